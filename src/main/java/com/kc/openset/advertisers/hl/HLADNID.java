/*
 * Normalizes the winning bidder's name in a lost-auction report to one of six known keys or
 * "other".
 */
package com.kc.openset.advertisers.hl;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

/**
 * 海量竞败上报中的竞胜方名称
 */
public class HLADNID {

    private static final String OTHER = "other";   //未知的竞胜方

    //已接入的广告来源厂商key
    private static final Set<String> BIDDERS = new HashSet<>(Arrays.asList(
            "tanx", "baidu", "kuaishou", "hailiang", "jingdong", "zhangyu"));

    /**
     * 竞胜方厂商key为已接入的厂商时返回该key，否则返回other
     */
    public static String getWinBidder(String advertisers) {
        // Matching is exact and case-sensitive: "baidu" stays "baidu", while "Baidu" or null
        // becomes "other".
        return BIDDERS.contains(advertisers) ? advertisers : OTHER;
    }
}

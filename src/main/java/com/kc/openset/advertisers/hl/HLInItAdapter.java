/*
 * Static helpers that pull an error code out of a load-failure message and format the key=value
 * strings sent with win and loss reports.
 */
package com.kc.openset.advertisers.hl;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 海量错误码与竞价上报信息处理类
 */
public class HLInItAdapter {

    private static final Pattern CODE = Pattern.compile("-?\\d+");

    private static final String UNKNOWN_CODE = "-1";   //失败信息中没有错误码

    /**
     * 从加载失败信息中取错误码（信息中的第一个整数），若无则返回-1
     */
    public static String getErrorCode(String msg) {
        if (msg == null) {
            return UNKNOWN_CODE;
        }
        Matcher matcher = CODE.matcher(msg);
        // find takes the first match with its sign, so "error -3 at 12" gives "-3", and a message
        // with no digits gives "-1".
        return matcher.find() ? matcher.group() : UNKNOWN_CODE;
    }

    /**
     * 竞败上报结果信息：竞胜方价格、竞败原因、竞胜方
     */
    public static String getBidFailExtraInfo(int winPrice, String reason, String winBidder) {
        // For example (350, "r", "baidu") gives "winPrice=350,reason=r,winBidder=baidu".
        return "winPrice=" + winPrice + ",reason=" + reason + ",winBidder=" + winBidder;
    }

    /**
     * 竞胜上报结果信息：上报的二价
     */
    public static String getBidSuccessExtraInfo(int secondPrice) {
        return "secondPrice=" + secondPrice;
    }
}

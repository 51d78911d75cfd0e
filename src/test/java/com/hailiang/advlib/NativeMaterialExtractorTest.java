/*
 * Checks that NativeMaterialExtractor walks an ad object's own, inherited and nested fields to a
 * material of class k and reports its impression hosts, landing url and click hosts.
 */
package com.hailiang.advlib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.hailiang.advlib.__remote__.core.c.b.k;
import com.kc.openset.advertisers.hl.NativeMaterialExtractor;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import org.junit.Test;

/** Outside com.kc.openset, whose classes the extractor skips. */
public class NativeMaterialExtractorTest {

    static class Base {
        Object material;
    }

    static class Node extends Base {
        Object next;
    }

    @Test
    public void findsTheMaterialHostsThroughNestedObjects() {
        Node inner = new Node();
        inner.material = new k(Arrays.asList("https://imp.example.com/p?a=1", "ftp://x.org/", 7),
                "https://land.example.com/x", new String[]{"http://clk.example.net/c", "http://a b/", "clk"});
        Node ad = new Node();
        ad.next = inner;
        assertEquals("imp=[imp.example.com], url=https://land.example.com/x, clk=[clk.example.net]",
                NativeMaterialExtractor.findNativeMaterialFields(ad).toString());
    }

    @Test
    public void skipsSystemClassesAndStopsAtCycles() {
        Node a = new Node();
        Node b = new Node();
        a.next = b;
        b.next = a;
        // The material sits inside an ArrayList, which the walk does not enter, and the a-b cycle
        // must still end, so nothing is found and the result is null.
        a.material = new ArrayList<>(List.of(new k(null, "https://land.example.com/", null)));
        assertNull(NativeMaterialExtractor.findNativeMaterialFields(a));
    }
}

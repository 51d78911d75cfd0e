package com.hailiang.advlib.__remote__.core.c.b;

/** A material of the class name that NativeMaterialExtractor matches. */
public class k {
    /**
     * The extractor's output labels imp, url and clk match these field names.
     */
    Object imp;
    String url;
    Object clk;

    public k(Object imp, String url, Object clk) {
        this.imp = imp;
        this.url = url;
        this.clk = clk;
    }
}

package com.kc.openset.advertisers.jd;

/**
 * 配置属性
 */
public final class BuildConfig {
    public static final boolean DEBUG = false;
    public static final String LIBRARY_PACKAGE_NAME = "com.kc.openset.advertisers.jd";
    public static final String BUILD_TYPE = "release";

    /**
     * 适配器版本号
     */
    public static final String ADVERTISERS_ADAPTER_VERSION = "2.6.32.1";
}

/*
 * Registers the JD ad network with the host's mediation layer and forwards its lifecycle calls.
 * initialize adds one init-config entry that describes the SDK and this adapter. addAdapter adds
 * one load-config entry per supported ad format, each naming the adapter class that serves it. The
 * remaining overrides keep no state of their own: each looks up JDInitAdapter through
 * BaseInit.getInstance and delegates to it, so SDK setup and version lookup live in that class.
 */
package com.kc.openset.advertisers.jd;

import android.app.Activity;

import com.kc.openset.ad.base.bridge.utils.LogUtilsBridge;
import com.kc.openset.ad.config.AdapterType;
import com.kc.openset.advertisers.bash.AdvertisersConfigBridge;
import com.kc.openset.advertisers.bash.BaseConfig;
import com.kc.openset.advertisers.bash.BaseInit;
import com.kc.openset.advertisers.bash.OriginalInitConfigBeanBridge;
import com.kc.openset.advertisers.bash.OriginalLoadConfigBeanBridge;

public class JDConfig extends BaseConfig {
    /**
     * 日志标签
     */
    private static final String TAG = "JDConfig";


    /**
     * 前缀
     */
    public static final String FRONT = "JD";

    /**
     * 广告商名称
     */
    public static final String ADVERTISERS = "jingdong";

    /**
     * 广告商中文名称
     */
    public static final String ADVERTISERS_NAME = "京东";

    /**
     * 最低支持版本
     */
    public static final String MINI_SUPPORT_VERSION = "2.6.8";

    /**
     * 需要检测的包路径
     */
    public static final String CHECK_PACKAGE = "com.jd.ad.sdk.bl.initsdk.JADYunSdkConfig";

    /**
     * Records the SDK metadata the host uses to detect the SDK: CHECK_PACKAGE is the class looked
     * up to see whether the SDK is present, and MINI_SUPPORT_VERSION is the lowest SDK version
     * accepted.
     */
    @Override
    public void initialize() {
        LogUtilsBridge.writeD(TAG, "京东调用了配置");
        // The adapter version is read from BuildConfig rather than written out here.
        AdvertisersConfigBridge.addOriginalInitConfigBeanList(new OriginalInitConfigBeanBridge.Builder()
                .setSdkConfigClass(JDConfig.class)
                .setAdvertisers(ADVERTISERS)
                .setAdvertisersName(ADVERTISERS_NAME)
                .setMiniSupportVersion(MINI_SUPPORT_VERSION)
                .setCheckPackageList(CHECK_PACKAGE)
                .setAdapterVersion(BuildConfig.ADVERTISERS_ADAPTER_VERSION)
                .build());
    }

    /**
     * Registers five formats under the same advertiser key. The regular and the horizontal
     * interstitial both map to JDInterstitialAdapter, whose getAdSize handles both orientations,
     * and the two native formats map to separate classes.
     */
    @Override
    public void addAdapter() {
        LogUtilsBridge.writeD(TAG, "京东初始化适配器");
        //开屏
        AdvertisersConfigBridge.addOriginalLoadConfigBeanList(new OriginalLoadConfigBeanBridge.Builder()
                .setAdapterType(AdapterType.ADAPTER_TYPE_SPLASH)
                .setAdvertisers(ADVERTISERS)
                .setSdkAdapterClass(JDSplashAdapter.class)
                .build());

        //插屏
        AdvertisersConfigBridge.addOriginalLoadConfigBeanList(new OriginalLoadConfigBeanBridge.Builder()
                .setAdapterType(AdapterType.ADAPTER_TYPE_INTERSTITIAL)
                .setAdvertisers(ADVERTISERS)
                .setSdkAdapterClass(JDInterstitialAdapter.class)
                .build());

        //横版插屏
        AdvertisersConfigBridge.addOriginalLoadConfigBeanList(new OriginalLoadConfigBeanBridge.Builder()
                .setAdapterType(AdapterType.ADAPTER_TYPE_INTERSTITIAL_HORIZONTAL)
                .setAdvertisers(ADVERTISERS)
                .setSdkAdapterClass(JDInterstitialAdapter.class)
                .build());

        //原生
        AdvertisersConfigBridge.addOriginalLoadConfigBeanList(new OriginalLoadConfigBeanBridge.Builder()
                .setAdapterType(AdapterType.ADAPTER_TYPE_NATIVE)
                .setAdvertisers(ADVERTISERS)
                .setSdkAdapterClass(JDNativeAdapter.class)
                .build());

        //原生渲染
        AdvertisersConfigBridge.addOriginalLoadConfigBeanList(new OriginalLoadConfigBeanBridge.Builder()
                .setAdapterType(AdapterType.ADAPTER_TYPE_NATIVE_VIEW)
                .setAdvertisers(ADVERTISERS)
                .setSdkAdapterClass(JDNativeViewAdapter.class)
                .build());
    }


    /**
     * JDInitAdapter.init only records the start and success states without touching the SDK; the
     * SDK itself is brought up by start below.
     */
    @Override
    public void init(String appId, String appKey) {
        BaseInit.getInstance(JDInitAdapter.class).init(appId, appKey);
    }

    @Override
    public void start(String appId, String appKey) {
        BaseInit.getInstance(JDInitAdapter.class).start(appId, appKey);
    }

    /**
     * Returns the version reported by the JD SDK at run time, not
     * BuildConfig.ADVERTISERS_ADAPTER_VERSION, which is the adapter's own version sent with the
     * init entry.
     */
    @Override
    public String getCurrentVersion() {
        return BaseInit.getInstance(JDInitAdapter.class).getCurrentVersion();
    }

    /**
     * JDInitAdapter does not override startTestTool, so this runs BaseInit's implementation.
     */
    @Override
    public void startTestTool(Activity activity) {
        BaseInit.getInstance(JDInitAdapter.class).startTestTool(activity);
    }
}

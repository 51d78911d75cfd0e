/*
 * Registers the zhangyu network with the bridge. initialize adds one init config bean that carries
 * this config class, the network name, the minimum supported SDK version, a class name used to
 * check that the SDK is present, and the adapter version. addAdapter adds a load config bean that
 * maps each ad format to an adapter class, all under the same network key. getCurrentVersion, init
 * and start pass through to the instance that BaseInit.getInstance returns for ZYInit.
 */
package com.kc.openset.advertisers.zy;

import com.kc.openset.ad.base.bridge.utils.LogUtilsBridge;
import com.kc.openset.ad.config.AdapterType;
import com.kc.openset.advertisers.bash.AdvertisersConfigBridge;
import com.kc.openset.advertisers.bash.BaseConfig;
import com.kc.openset.advertisers.bash.BaseInit;
import com.kc.openset.advertisers.bash.OriginalInitConfigBeanBridge;
import com.kc.openset.advertisers.bash.OriginalLoadConfigBeanBridge;

public class ZYConfig extends BaseConfig {

    /**
     * The same constant goes into both the init bean and every load bean, so their network keys
     * always match.
     */
    public static final String ADVERTISERS = "zhangyu";//与广告商名称一致
    private static final String TAG = "ZYConfig";
    public static final String FRONT = "ZY";
    /**
     * A fully qualified SDK class name, passed as the check package list in initialize.
     */
    public static final String CHECK_PACKAGE = "com.octopus.ad.Octopus";
    public static final String ADVERTISERS_NAME = "章鱼";

    /**
     * Sent as the minimum supported version in the init bean.
     */
    private static final String MINI_SUPPORT_VERSION = "1.6.0.2";

    @Override
    public void initialize() {
        LogUtilsBridge.writeD(TAG, "章鱼调用了配置");

        AdvertisersConfigBridge.addOriginalInitConfigBeanList(
                new OriginalInitConfigBeanBridge.Builder()
                        .setSdkConfigClass(ZYConfig.class)
                        .setAdvertisers(ADVERTISERS)//与广告商名称一致
                        .setAdvertisersName(ADVERTISERS_NAME)
                        .setMiniSupportVersion(MINI_SUPPORT_VERSION)//适配mini的起始版本号
                        .setCheckPackageList(CHECK_PACKAGE)//SDK工程中的一个class路径
                        .setAdapterVersion("2.5.11.17.1")
                        .build());
    }

    @Override
    public void addAdapter() {
        // Seven formats are registered; portrait and landscape interstitials share
        // InterstitialAdapter, while native and native-view use separate classes.
        LogUtilsBridge.writeD(TAG, "章鱼初始化适配器");

        //开屏
        AdvertisersConfigBridge.addOriginalLoadConfigBeanList(
                new OriginalLoadConfigBeanBridge.Builder()
                        .setAdapterType(AdapterType.ADAPTER_TYPE_SPLASH)
                        .setAdvertisers(ADVERTISERS)
                        .setSdkAdapterClass(SplashAdapter.class)
                        .build());
        //banner
        AdvertisersConfigBridge.addOriginalLoadConfigBeanList(
                new OriginalLoadConfigBeanBridge.Builder()
                        .setAdapterType(AdapterType.ADAPTER_TYPE_BANNER)
                        .setAdvertisers(ADVERTISERS)
                        .setSdkAdapterClass(BannerAdapter.class)
                        .build());

        //插屏#竖屏
        AdvertisersConfigBridge.addOriginalLoadConfigBeanList(
                new OriginalLoadConfigBeanBridge.Builder()
                        .setAdapterType(AdapterType.ADAPTER_TYPE_INTERSTITIAL)
                        .setAdvertisers(ADVERTISERS)
                        .setSdkAdapterClass(InterstitialAdapter.class)
                        .build());

        //插屏#横屏
        AdvertisersConfigBridge.addOriginalLoadConfigBeanList(
                new OriginalLoadConfigBeanBridge.Builder()
                        .setAdapterType(AdapterType.ADAPTER_TYPE_INTERSTITIAL_HORIZONTAL)
                        .setAdvertisers(ADVERTISERS)
                        .setSdkAdapterClass(InterstitialAdapter.class)
                        .build());

        //奖励激励视频
        AdvertisersConfigBridge.addOriginalLoadConfigBeanList(
                new OriginalLoadConfigBeanBridge.Builder()
                        .setAdapterType(AdapterType.ADAPTER_TYPE_REWARD)
                        .setAdvertisers(ADVERTISERS)
                        .setSdkAdapterClass(RewardAdapter.class)
                        .build());

        //原生
        AdvertisersConfigBridge.addOriginalLoadConfigBeanList(
                new OriginalLoadConfigBeanBridge.Builder()
                        .setAdapterType(AdapterType.ADAPTER_TYPE_NATIVE)
                        .setAdvertisers(ADVERTISERS)
                        .setSdkAdapterClass(NativeAdapter.class)
                        .build());

        //原生#视图
        AdvertisersConfigBridge.addOriginalLoadConfigBeanList(
                new OriginalLoadConfigBeanBridge.Builder()
                        .setAdapterType(AdapterType.ADAPTER_TYPE_NATIVE_VIEW)
                        .setAdvertisers(ADVERTISERS)
                        .setSdkAdapterClass(NativeViewAdapter.class)
                        .build());

    }

    @Override
    public String getCurrentVersion() {
        // The version comes from the ZYInit instance, not from this config.
        return BaseInit.getInstance(ZYInit.class).getCurrentVersion();
    }

    @Override
    public void init(String appId, String appKey) {
        // Both credentials go unchanged to the ZYInit instance; start below passes the same pair
        // to its own entry point.
        BaseInit.getInstance(ZYInit.class).init(appId, appKey);
    }

    @Override
    public void start(String appId, String appKey) {
        BaseInit.getInstance(ZYInit.class).start(appId, appKey);
    }
}

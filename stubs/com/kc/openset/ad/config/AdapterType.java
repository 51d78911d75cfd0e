// Stand-in for the OSET ad host's ad types, under which adapters are registered.
package com.kc.openset.ad.config;

public enum AdapterType {
    ADAPTER_TYPE_SPLASH,
    ADAPTER_TYPE_BANNER,
    ADAPTER_TYPE_INTERSTITIAL,
    ADAPTER_TYPE_INTERSTITIAL_HORIZONTAL,
    ADAPTER_TYPE_REWARD,
    ADAPTER_TYPE_NATIVE,
    ADAPTER_TYPE_NATIVE_VIEW
}

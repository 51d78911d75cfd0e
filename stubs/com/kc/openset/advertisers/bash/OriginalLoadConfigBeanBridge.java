// Stand-in for the OSET ad host's load bean: which adapter class serves a network's ad type.
package com.kc.openset.advertisers.bash;

import com.kc.openset.ad.config.AdapterType;

public class OriginalLoadConfigBeanBridge {

    public AdapterType adapterType;
    public String advertisers;
    public Class<?> sdkAdapterClass;

    public static class Builder {

        private final OriginalLoadConfigBeanBridge bean = new OriginalLoadConfigBeanBridge();

        public Builder setAdapterType(AdapterType adapterType) {
            bean.adapterType = adapterType;
            return this;
        }

        public Builder setAdvertisers(String advertisers) {
            bean.advertisers = advertisers;
            return this;
        }

        public Builder setSdkAdapterClass(Class<?> sdkAdapterClass) {
            bean.sdkAdapterClass = sdkAdapterClass;
            return this;
        }

        public OriginalLoadConfigBeanBridge build() {
            return bean;
        }
    }
}

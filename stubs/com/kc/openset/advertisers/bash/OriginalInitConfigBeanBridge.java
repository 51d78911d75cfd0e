// Stand-in for the OSET ad host's init bean: what a network registers about its SDK.
package com.kc.openset.advertisers.bash;

import java.util.Arrays;
import java.util.List;

public class OriginalInitConfigBeanBridge {

    public Class<? extends BaseConfig> sdkConfigClass;
    public String advertisers;
    public String advertisersName;
    public String miniSupportVersion;
    /** Classes whose presence shows that the network's SDK is bundled. */
    public List<String> checkPackageList;
    public String adapterVersion;

    public static class Builder {

        private final OriginalInitConfigBeanBridge bean = new OriginalInitConfigBeanBridge();

        public Builder setSdkConfigClass(Class<? extends BaseConfig> sdkConfigClass) {
            bean.sdkConfigClass = sdkConfigClass;
            return this;
        }

        public Builder setAdvertisers(String advertisers) {
            bean.advertisers = advertisers;
            return this;
        }

        public Builder setAdvertisersName(String advertisersName) {
            bean.advertisersName = advertisersName;
            return this;
        }

        public Builder setMiniSupportVersion(String miniSupportVersion) {
            bean.miniSupportVersion = miniSupportVersion;
            return this;
        }

        public Builder setCheckPackageList(String... checkPackages) {
            bean.checkPackageList = Arrays.asList(checkPackages);
            return this;
        }

        public Builder setAdapterVersion(String adapterVersion) {
            bean.adapterVersion = adapterVersion;
            return this;
        }

        public OriginalInitConfigBeanBridge build() {
            return bean;
        }
    }
}

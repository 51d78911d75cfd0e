// Stand-in for the JD ad SDK's start config: the app id and the privacy controller that the app
// sets (logging and multi-process support are taken and not kept).
package com.jd.ad.sdk.bl.initsdk;

public class JADYunSdkConfig {

    public String appId;
    public JADPrivateController privateController;

    public static class Builder {

        private final JADYunSdkConfig config = new JADYunSdkConfig();

        public Builder setAppId(String appId) {
            config.appId = appId;
            return this;
        }

        public Builder setEnableLog(boolean enableLog) {
            return this;
        }

        public Builder setPrivateController(JADPrivateController privateController) {
            config.privateController = privateController;
            return this;
        }

        public Builder setSupportMultiProcess(boolean supportMultiProcess) {
            return this;
        }

        public JADYunSdkConfig build() {
            return config;
        }
    }
}

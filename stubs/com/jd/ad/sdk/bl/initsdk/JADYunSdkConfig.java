// Stand-in for the JD ad SDK's start config: the app id, logging, the privacy controller and
// multi-process support that the app sets.
package com.jd.ad.sdk.bl.initsdk;

public class JADYunSdkConfig {

    public String appId;
    public boolean enableLog;
    public JADPrivateController privateController;
    public boolean supportMultiProcess;

    public static class Builder {

        private final JADYunSdkConfig config = new JADYunSdkConfig();

        public Builder setAppId(String appId) {
            config.appId = appId;
            return this;
        }

        public Builder setEnableLog(boolean enableLog) {
            config.enableLog = enableLog;
            return this;
        }

        public Builder setPrivateController(JADPrivateController privateController) {
            config.privateController = privateController;
            return this;
        }

        public Builder setSupportMultiProcess(boolean supportMultiProcess) {
            config.supportMultiProcess = supportMultiProcess;
            return this;
        }

        public JADYunSdkConfig build() {
            return config;
        }
    }
}

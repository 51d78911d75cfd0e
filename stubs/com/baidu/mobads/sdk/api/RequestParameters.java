// Stand-in for the Baidu ad SDK's RequestParameters: the ad's wanted spec for a load; the adapters
// ask for the defaults.
package com.baidu.mobads.sdk.api;

public class RequestParameters {

    public static class Builder {

        public RequestParameters build() {
            return new RequestParameters();
        }
    }
}

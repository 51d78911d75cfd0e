// Stand-in for the Hailiang ad SDK's ad request: loads the ad that a request param describes.
package com.hailiang.advlib.core;

public interface IMultiAdRequest {

    void invokeADV(AdRequestParam param);
}

// Stand-in for the Kuaishou ad SDK's lost-auction reason: who won and at what price.
package com.kwad.sdk.api.model;

public class AdExposureFailedReason {

    public int winEcpm;
    /** 1: another Kuaishou ad won, 2: another network won. */
    public int adnType;
    public String adnName;
}

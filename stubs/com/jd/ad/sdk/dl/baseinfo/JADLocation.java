// Stand-in for the JD ad SDK's device location, which a privacy controller may hand.
package com.jd.ad.sdk.dl.baseinfo;

public class JADLocation {
}

// Stand-in for the Baidu ad SDK's answer to a bid win or loss notice: whether it was sent.
package com.baidu.mobads.sdk.api;

import java.util.HashMap;

public interface BiddingListener {

    void onBiddingResult(boolean result, String msg, HashMap<String, Object> data);
}

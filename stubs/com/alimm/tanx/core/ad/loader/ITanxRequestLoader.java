// Stand-in for the Tanx ad SDK's ITanxRequestLoader: requests self-rendered feed ads for a slot and
// reports bid results.
package com.alimm.tanx.core.ad.loader;

import com.alimm.tanx.core.ad.ITanxAdBidding;
import com.alimm.tanx.core.ad.ad.feed.ITanxFeedAd;
import com.alimm.tanx.core.ad.listener.ITanxAdLoader;
import com.alimm.tanx.core.request.TanxAdSlot;
import com.alimm.tanx.core.request.TanxError;

import java.util.List;

public interface ITanxRequestLoader {

    void request(TanxAdSlot slot, ITanxRequestListener<ITanxFeedAd> listener);

    void biddingResult(List<? extends ITanxAdBidding> ads, ITanxAdLoader.OnBiddingListener listener);

    interface ITanxRequestListener<T> {

        void onSuccess(List<T> ads);

        void onError(TanxError error);

        void onTimeOut();
    }
}

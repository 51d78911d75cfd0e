// Stand-in for the Tanx ad SDK's loaders: answers a load at once with the slot's count of ads
// built from the request, or with the answer the caller set on the manager; destroy destroys the
// ads it loaded.
package com.alimm.tanx.core.ad;

import com.alimm.tanx.core.TanxCoreManager;
import com.alimm.tanx.core.ad.ad.feed.ITanxFeedAd;
import com.alimm.tanx.core.ad.ad.template.rendering.feed.ITanxFeedExpressAd;
import com.alimm.tanx.core.ad.ad.template.rendering.reward.ITanxRewardExpressAd;
import com.alimm.tanx.core.ad.ad.template.rendering.splash.ITanxSplashExpressAd;
import com.alimm.tanx.core.ad.ad.template.rendering.table.screen.ITanxTableScreenExpressAd;
import com.alimm.tanx.core.ad.listener.ITanxAdLoader;
import com.alimm.tanx.core.ad.loader.ITanxRequestLoader;
import com.alimm.tanx.core.request.TanxAdSlot;
import com.alimm.tanx.core.request.TanxError;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;
import java.util.function.Function;

public class TanxAdLoader implements ITanxAdLoader, ITanxRequestLoader {

    private final TanxCoreManager manager;
    private final List<TanxAd> ads = new ArrayList<>();

    public TanxAdLoader(TanxCoreManager manager) {
        this.manager = manager;
    }

    @Override
    public void loadSplashAd(TanxAdSlot slot, OnAdLoadListener<ITanxSplashExpressAd> listener) {
        answer(slot, TanxAd.Splash::new, listener::onLoaded, listener::onError, listener::onTimeOut);
    }

    @Override
    public void loadTableScreenAd(TanxAdSlot slot, OnAdLoadListener<ITanxTableScreenExpressAd> listener) {
        answer(slot, TanxAd.TableScreen::new, listener::onLoaded, listener::onError, listener::onTimeOut);
    }

    @Override
    public void loadFeedAd(TanxAdSlot slot, OnAdLoadListener<ITanxFeedExpressAd> listener) {
        answer(slot, TanxAd.FeedExpress::new, listener::onLoaded, listener::onError, listener::onTimeOut);
    }

    @Override
    public void loadRewardAd(TanxAdSlot slot, OnRewardAdLoadListener<ITanxRewardExpressAd> listener) {
        this.<ITanxRewardExpressAd>answer(slot, TanxAd.Reward::new, list -> {
            listener.onLoaded(list);
            for (ITanxRewardExpressAd ad : list) {
                listener.onRewardVideoCached(ad);
            }
        }, listener::onError, listener::onTimeOut);
    }

    @Override
    public void request(TanxAdSlot slot, ITanxRequestListener<ITanxFeedAd> listener) {
        answer(slot, TanxAd.Feed::new, listener::onSuccess, listener::onError, listener::onTimeOut);
    }

    @Override
    public void biddingResult(List<? extends ITanxAdBidding> list, OnBiddingListener listener) {
        listener.onResult(list);
    }

    @Override
    public void destroy() {
        for (TanxAd ad : ads) {
            ad.destroy();
        }
        ads.clear();
    }

    private <T> void answer(TanxAdSlot slot, Function<String, T> make, Consumer<List<T>> onLoaded, Consumer<TanxError> onError, Runnable onTimeOut) {
        TanxError error = manager.nextError;
        boolean timeOut = manager.nextTimeOut;
        int count = manager.nextEmpty ? 0 : Math.max(1, slot.getAdCount());
        manager.nextError = null;
        manager.nextTimeOut = false;
        manager.nextEmpty = false;
        manager.lastAds.clear();
        manager.lastSlot = slot;
        if (error != null) {
            onError.accept(error);
        } else if (timeOut) {
            onTimeOut.run();
        } else {
            List<T> list = new ArrayList<>();
            for (int i = 0; i < count; i++) {
                T ad = make.apply(manager.requestId(slot.getPid()));
                list.add(ad);
                ads.add((TanxAd) ad);
                manager.lastAds.add((TanxAd) ad);
            }
            onLoaded.accept(list);
        }
    }
}

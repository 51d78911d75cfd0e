/*
 * Sends ExpressSplashAdModel requests through one shared listener and checks how real-time
 * answers, the splash cache and time-outs decide what that listener hears. The listener records a
 * delivered ad's fromType, or an error message, in got, a copy-on-write list that can take
 * additions from other threads; the tests poll it with until instead of blocking. The cache
 * manager is one shared instance, so each test uses its own pid to keep entries apart, and
 * SplashModel.answer is set before a request to choose what the real-time path returns.
 */
package com.alimm.tanx.core.ad.ad.splash.model;

import static org.junit.Assert.*;

import com.alimm.tanx.core.ad.ad.splash.TanxSplashAd;
import com.alimm.tanx.core.ad.ad.splash.cache.ExpressSplashCacheManager;
import com.alimm.tanx.core.ad.bean.AdInfo;
import com.alimm.tanx.core.ad.loader.ITanxRequestLoader;
import com.alimm.tanx.core.request.TanxAdSlot;
import com.alimm.tanx.core.request.TanxError;
import com.alimm.tanx.core.ut.UtErrorCode;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ExpressSplashAdModelTest {
    final ExpressSplashCacheManager cache = ExpressSplashCacheManager.getInstance();
    final List<Object> got = new CopyOnWriteArrayList<>();
    final ITanxRequestLoader.ITanxRequestListener<TanxSplashAd> listener = new ITanxRequestLoader.ITanxRequestListener<>() {
        public void onSuccess(List<TanxSplashAd> ads) { got.add(ads.get(0).fromType); }
        public void onError(TanxError error) { got.add(error.getMessage()); }
        public void onTimeOut() { }
    };

    ExpressSplashAdModel request(boolean sync, String pid) {
        ExpressSplashAdModel model = new ExpressSplashAdModel();
        // Only the pid "timedOut" marks the model as already timed out before it sends.
        model.hasTimeOut = pid.equals("timedOut");
        model.sendRequest(sync, new TanxAdSlot.Builder().pid(pid).build(), listener);
        return model;
    }

    static void until(BooleanSupplier done) throws InterruptedException {
        // Polls every 5 ms for at most 1000 rounds, about five seconds, then returns without
        // failing; the assertion that follows reports any condition that never came true.
        for (int i = 0; i < 1000 && !done.getAsBoolean(); i++) Thread.sleep(5);
    }

    @Test
    public void realTimeAnswerIsCachedAndServesTheNextRequest() throws Exception {
        SplashModel.answer = null;
        request(true, "p1");
        until(() -> cache.getAdInfo("p1") != null);
        request(true, "p1");
        until(() -> got.size() == 2);
        // The first entry, 1, is the real-time answer; the second, 0, is served from the cache
        // that answer filled.
        assertEquals(List.of(1, 0), got);
    }

    @Test
    public void expiredCacheFallsBackToRealTimeWhoseEmptyAnswerErrsOnce() throws Exception {
        AdInfo expired = SplashModel.ad("b");
        // A release end time of 0 leaves the cached ad's bid in the past, so the entry counts as
        // expired and the request goes real-time.
        expired.getBidInfoList().get(0).releaseEndTime = 0;
        cache.putAdInfo("p2", expired);
        SplashModel.answer = new AdInfo();
        ExpressSplashAdModel model = request(true, "p2");
        until(() -> !got.isEmpty());
        // A second empty answer to the same model must add nothing, so the listener hears the
        // empty-answer error only once.
        model.onSuccess(new AdInfo());
        assertEquals(List.of("adInfo adCount is null"), got);
    }

    @Test
    public void preRequestOnlyFillsTheCacheWhoseAdReachesNobodyAfterTimeOut() throws Exception {
        SplashModel.answer = null;
        // sync false is a pre-request that only fills the cache; the later timed-out request then
        // records the time-out code and delivers nothing to the listener.
        request(false, "timedOut");
        until(() -> cache.getAdInfo("timedOut") != null);
        ExpressSplashAdModel model = request(true, "timedOut");
        until(() -> model.mLoadDataCode != 0);
        assertEquals(UtErrorCode.ERROR_AD_TIME_OUT.getIntCode(), model.mLoadDataCode);
        assertTrue(got.isEmpty());
    }
}

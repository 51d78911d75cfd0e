// Stand-in for the OSET ad host's common bridge base (the host that loads the ad adapters): keeps
// what the host sets (context, activity, position id, price, cache start time) and records every
// do... call of an adapter as one event string in events, in call order.
package com.kc.openset.ad.base.bridge;

import android.app.Activity;
import android.content.Context;
import android.os.SystemClock;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseBridge {

    /** What the adapter reported to the host, e.g. "loadFailed 70020 msg", "imp", "click TanxAdView". */
    public final List<String> events = new ArrayList<>();
    /** The view the adapter handed to the host to show, or reported as rendered. */
    public View shownView;

    private Context context;
    private Activity activity;
    private String posId;
    private int price;
    private long startCacheTime;

    public abstract void bidFail(WinAdData winAdData, boolean isSkip);

    public abstract void bidSuccess(LossAdData lossAdData);

    public abstract void destroyAd();

    public abstract String getAdFront();

    public abstract String getAdvertisers();

    public abstract String getLogTag();

    public abstract int getEcpm();

    public abstract String getParentAdId();

    public abstract boolean isUsable();

    public abstract void toLoadAd();

    public String getRawEcpm() {
        return null;
    }

    public String getAdTitle() {
        return "";
    }

    public String getAdUserName() {
        return "";
    }

    public Object getAdObj() {
        return null;
    }

    public boolean isLoadByActivity() {
        return true;
    }

    public boolean isInitBeforeLoad() {
        return true;
    }

    public void onShowActivityPaused() {
    }

    public void onShowActivityResumed() {
    }

    public Context getContext() {
        return context;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public Activity getActivity() {
        return activity;
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    public String getPosId() {
        return posId;
    }

    public void setPosId(String posId) {
        this.posId = posId;
    }

    /** The price the host's auction gave this ad. */
    public int getPrice() {
        return price;
    }

    public void setPrice(int price) {
        this.price = price;
    }

    /** When the loaded ad entered the cache (elapsedRealtime); set on load success. */
    public long getStartCacheTime() {
        return startCacheTime;
    }

    public void setStartCacheTime(long startCacheTime) {
        this.startCacheTime = startCacheTime;
    }

    public int getDefaultCacheTime() {
        return 30 * 60 * 1000;
    }

    public int getExceptionBidDefaultPrice() {
        return 1;
    }

    public int getAdObjIsNullBidDefaultPrice() {
        return 0;
    }

    public String getErrorTypeOther() {
        return "other";
    }

    public void doAdLoadSuccess() {
        startCacheTime = SystemClock.elapsedRealtime();
        events.add("loadSuccess");
    }

    public void doAdLoadFailed(String code) {
        events.add("loadFailed " + code);
    }

    public void doAdLoadFailed(String code, String msg) {
        events.add("loadFailed " + code + " " + msg);
    }

    public void doAdLoadFailed(String code, Exception e) {
        doAdLoadFailed(code, String.valueOf(e));
    }

    public void doAdImp() {
        events.add("imp");
    }

    public void doAdImp(View view) {
        events.add("imp " + name(view));
    }

    public void doAdClick() {
        events.add("click");
    }

    public void doAdClick(View view) {
        events.add("click " + name(view));
    }

    public void doAdClose() {
        events.add("close");
    }

    public void doAdClose(View view) {
        events.add("close " + name(view));
    }

    public void doAdSkip() {
        events.add("skip");
    }

    public void doAdReward() {
        events.add("reward");
    }

    public void doAdVideoStart() {
        events.add("videoStart");
    }

    public void doAdVideoEnd() {
        events.add("videoEnd");
    }

    public void doAdShowFail(String code) {
        events.add("showFail " + code);
    }

    public void doAdShowFail(String code, String msg) {
        events.add("showFail " + code + " " + msg);
    }

    public void doAdRenderSuccess(View view) {
        shownView = view;
        events.add("renderSuccess " + name(view));
    }

    public void doAdRenderFail(View view, String code, String msg) {
        events.add("renderFail " + code + " " + msg);
    }

    public void doBidSuccess(String extraInfo) {
        events.add("bidSuccess " + extraInfo);
    }

    public void doBidFail(String extraInfo) {
        events.add("bidFail " + extraInfo);
    }

    public void requestErrorLogUpLoad(String code, String msg) {
        events.add("errorLog " + code + " " + msg);
    }

    public void requestErrorLogUpLoad(String code, String msg, String errorType) {
        events.add("errorLog " + code + " " + msg + " (" + errorType + ")");
    }

    /** The adapter hands its rendered view to the host, which shows it. */
    public void viewLoadToShow(View view) {
        shownView = view;
        events.add("show " + name(view));
    }

    private static String name(View view) {
        return view == null ? "null" : view.getClass().getSimpleName();
    }
}

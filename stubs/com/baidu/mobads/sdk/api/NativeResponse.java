// Stand-in for the Baidu ad SDK's NativeResponse: one self-rendered feed ad. Its values are set by
// the caller (plain defaults otherwise); a click on a registered view calls onAdClick, and the
// registered container's first attach to a window calls onADExposed.
package com.baidu.mobads.sdk.api;

import android.content.Context;
import android.view.View;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class NativeResponse {

    public enum MaterialType {
        NORMAL,
        VIDEO
    }

    public interface AdInteractionListener {

        void onAdClick();

        void onADStatusChanged();

        void onADExposed();

        void onADExposureFailed(int code);

        void onAdUnionClick();
    }

    public String title = "";
    public String desc = "";
    public String brandName = "";
    public String imageUrl = "";
    public String videoUrl = "";
    public List<String> multiPicUrls = new ArrayList<>();
    public String ecpmLevel = "";
    public String actButtonString = "";
    /** 2 for an app download ad. */
    public int adActionType;
    /** -1 not started, 0..100 progress, 101 complete, 102 paused, 103 installed, 104 failed. */
    public int downloadStatus = -1;
    public MaterialType materialType = MaterialType.NORMAL;
    public List<DislikeEvent> dislikeList = new ArrayList<>();
    /** The ad's extra data; the load sets "request_id". */
    public final Map<String, Object> adData = new HashMap<>();

    private final List<View> registeredViews = new ArrayList<>();
    private View container;
    private AdInteractionListener listener;
    private boolean exposed;
    private final View.OnAttachStateChangeListener exposure = new View.OnAttachStateChangeListener() {
        @Override
        public void onViewAttachedToWindow(View view) {
            expose();
        }

        @Override
        public void onViewDetachedFromWindow(View view) {
        }
    };

    public boolean isAdAvailable(Context context) {
        return true;
    }

    public String getTitle() {
        return title;
    }

    public String getDesc() {
        return desc;
    }

    public String getBrandName() {
        return brandName;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public List<String> getMultiPicUrls() {
        return multiPicUrls;
    }

    public String getECPMLevel() {
        return ecpmLevel;
    }

    public String getActButtonString() {
        return actButtonString;
    }

    public int getAdActionType() {
        return adActionType;
    }

    public int getDownloadStatus() {
        return downloadStatus;
    }

    public MaterialType getMaterialType() {
        return materialType;
    }

    public List<DislikeEvent> getDislikeList() {
        return dislikeList;
    }

    public Object getAdDataForKey(String key) {
        return adData.get(key);
    }

    /** Binds the views and listener; a null container unbinds the earlier ones. */
    public void registerViewForInteraction(View container, List<View> clickViews, List<View> creativeViews,
                                           AdInteractionListener listener) {
        for (View view : registeredViews) {
            view.setOnClickListener(null);
        }
        registeredViews.clear();
        if (this.container != null) {
            this.container.removeOnAttachStateChangeListener(exposure);
        }
        this.container = container;
        this.listener = listener;
        if (container == null) {
            return;
        }
        registeredViews.addAll(clickViews);
        registeredViews.addAll(creativeViews);
        for (View view : registeredViews) {
            view.setOnClickListener(v -> this.listener.onAdClick());
        }
        if (container.isAttachedToWindow()) {
            expose();
        } else {
            container.addOnAttachStateChangeListener(exposure);
        }
    }

    private void expose() {
        if (!exposed && listener != null) {
            exposed = true;
            listener.onADExposed();
        }
    }

    /** Sends the win notice; the stand-in sends nothing and answers success. */
    public void biddingSuccess(HashMap<String, Object> info, BiddingListener listener) {
        listener.onBiddingResult(true, "", info);
    }

    /** Sends the loss notice; the stand-in sends nothing and answers success. */
    public void biddingFail(HashMap<String, Object> info, BiddingListener listener) {
        listener.onBiddingResult(true, "", info);
    }

    /** Reports the user's dislike reason to the network; the stand-in sends nothing. */
    public void dislikeClick(DislikeEvent event) {
    }
}

/*
 * Loads one JD self-rendered native ad and shows it as an interstitial inside a Dialog. toLoadAd
 * builds a slot sized by getAdSize, creates the JADNative and loads it; the listener keeps the
 * first material item and reports success or failure to the base bridge. toShowAd inflates the
 * layout and plays the video through ApiVideoPlayer, or else loads the first image. It then
 * registers the views so exposure, click and close come back as doAdImp, doAdClick and doAdClose.
 * A successful load must come before toShowAd, which otherwise shows nothing.
 */
package com.kc.openset.advertisers.jd;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.media.MediaPlayer;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.jd.ad.sdk.dl.addata.JADMaterialData;
import com.jd.ad.sdk.dl.model.JADSlot;
import com.jd.ad.sdk.nativead.JADNative;
import com.jd.ad.sdk.nativead.JADNativeInteractionListener;
import com.jd.ad.sdk.nativead.JADNativeLoadListener;
import com.jd.ad.sdk.nativead.JADNativeWidget;
import com.kc.openset.ad.base.bridge.BaseInterstitialBridge;
import com.kc.openset.ad.base.bridge.LossAdData;
import com.kc.openset.ad.base.bridge.WinAdData;
import com.kc.openset.ad.base.bridge.utils.ImgLoadUtilsBridge;
import com.kc.openset.ad.base.bridge.utils.LogUtilsBridge;
import com.kc.openset.ad.base.bridge.utils.ScreenUtilBridge;
import com.kc.openset.sdk.apiad.tools.ApiVideoPlayer;

import java.util.ArrayList;
import java.util.List;

public class JDInterstitialAdapter extends BaseInterstitialBridge {
    /**
     * 日志标签
     */
    private static final String TAG = "JDInterstitialAdapter";

    /**
     * Created only when the material has a video URL; while it is null, the mute button and the
     * pause and resume hooks do nothing to playback.
     */
    private ApiVideoPlayer mVideoPlayer;
    private static final String FRONT = "JD";
    private static final String ADVERTISERS = "jingdong";
    /**
     * Total duration passed to onVideoStart. Complete and error reports divide it by 1000 and
     * round, so 15400 becomes 15, and it stays 0 if playback never started.
     */
    private long videoTotalDuration;
    /**
     * Mute choice that persists across the button's toggles and is applied to the MediaPlayer when
     * playback starts.
     */
    private boolean isMute = false;

    /**
     * Set by toLoadAd and cleared by destroyAd; isUsable, getEcpm and getRawEcpm all test it for
     * null.
     */
    private JADNative jadNative;
    /**
     * First item of the loaded data list; createNativeAd shows nothing while it is null.
     */
    private JADMaterialData jadMaterialData;


    /**
     * 初始化播放器
     */
    private void createAndPlayVideo(String videoUrl, TextureView textureView, ImageView ivVoice, Context context) {
        mVideoPlayer = new ApiVideoPlayer().init(context, textureView);
        mVideoPlayer.start(videoUrl, new ApiVideoPlayer.ADVPlayerListener() {
            @Override
            public void onVideoStart(MediaPlayer mediaPlayer, long totalDuration) {
                LogUtilsBridge.writeD(TAG, "开始播放: ");
                videoTotalDuration = totalDuration;
                mVideoPlayer.changeVideoSize();
                ivVoice.setVisibility(View.VISIBLE);
                // Applies the current mute flag to the new MediaPlayer, so a muted state set
                // earlier carries over to this playback.
                if (isMute){
                    mediaPlayer.setVolume(0,0);
                }
                jadNative.getJADVideoReporter().reportVideoStart(1.0f);
            }

            @Override
            public void onVideoPause() {
                LogUtilsBridge.writeD(TAG, "暂停播放，当前状态: ");
                int currentPosition = mVideoPlayer.getCurrentPosition();

                // The position is divided by 1000 and rounded before it is reported: 2600 becomes
                // 2.6, reported as 3.
                int progress = Math.round((float) currentPosition / 1000);
                jadNative.getJADVideoReporter().reportVideoPause(progress);
            }

            @Override
            public void onVideoResume(long pauseProgress) {
                LogUtilsBridge.writeD(TAG, "恢复播放，当前状态=");
                // 重新开始播放时
                int progress = Math.round((float) pauseProgress / 1000);
                jadNative.getJADVideoReporter().reportVideoResume(progress);
            }

            @Override
            public void onVideoComplete() {
                LogUtilsBridge.writeD(TAG, "视频播放结束");
                int progress = Math.round((float) videoTotalDuration / 1000);
                jadNative.getJADVideoReporter().reportVideoCompleted(progress);
            }

            @Override
            public void onVideoError(String error) {
                LogUtilsBridge.writeE(TAG, "视频播放错误: " + error);
                // Errors report the full duration rather than the current position, along with the
                // player's error what and extra codes.
                int progress = Math.round((float) videoTotalDuration / 1000);
                jadNative.getJADVideoReporter().reportVideoError(progress, mVideoPlayer.getOnErrorWhat(), mVideoPlayer.getOnErrorExtra());
            }
        });
        // Will-start is reported as soon as start() has been called, without waiting for the
        // onVideoStart callback.
        jadNative.getJADVideoReporter().reportVideoWillStart();
    }


    private JADNativeLoadListener createAndSetAdLoadListener() {
        return new JADNativeLoadListener() {
            @Override
            public void onLoadSuccess() {
                // Only the first material is used; a null or empty list, or a null first item,
                // fails the load with code 70020.
                List<JADMaterialData> dataList = jadNative.getDataList();
                if (dataList == null || dataList.isEmpty()) {
                    doAdLoadFailed(String.valueOf(70020), "京东插屏自渲染广告加载成功，但是返回对象为空。list=" + dataList);
                    return;
                }
                jadMaterialData = dataList.get(0);
                if (jadMaterialData == null) {
                    doAdLoadFailed(String.valueOf(70020), "京东插屏自渲染广告加载成功，但返回素材为空。");
                    return;
                }
                LogUtilsBridge.writeD(getLogTag(), "onLoadSuccess");

                doAdLoadSuccess();
            }

            @Override
            public void onLoadFailure(int errCode, String errMsg) {
                LogUtilsBridge.writeD(getLogTag(), "onLoadFailure: " +errCode+", "+ errMsg);
                doAdLoadFailed(String.valueOf(errCode), errMsg);
            }
        };
    }

    private void createNativeAd(Activity activity) {
        // Without loaded material or an Activity, the method returns quietly: no dialog is shown
        // and no callback is reported.
        if (jadMaterialData == null) {
            return;
        }
        if (activity == null){
            return;
        }
        final Dialog nativeInterstitialDialog = new Dialog(activity, R.style.jad_native_insert_dialog);
        ViewGroup nativeInsertRootViewParent = (ViewGroup) activity.getLayoutInflater().inflate(R.layout.layout_jad_native_interstitial, null);
        ImageView logoImage = nativeInsertRootViewParent.findViewById(R.id.jad_logo);
        FrameLayout jadVideoLayout = nativeInsertRootViewParent.findViewById(R.id.jad_video_layout);
        TextureView jadTextureView = nativeInsertRootViewParent.findViewById(R.id.jad_texture_view);
        ImageView ivVoice = nativeInsertRootViewParent.findViewById(R.id.jad_iv_voice);
        ImageView jadIvInsertAd = nativeInsertRootViewParent.findViewById(R.id.jad_native_insert_ad_img);
        View jadIvClose = nativeInsertRootViewParent.findViewById(R.id.jad_close);


        List<String> imageUrls = jadMaterialData.getImageUrls();
        String resource = jadMaterialData.getResource();
        String mediaType = jadMaterialData.getMediaStyle();
        String videoUrl = jadMaterialData.getVideoUrl();

        LogUtilsBridge.writeD(getLogTag(), "createNativeAd: " + mediaType + ", " + resource + ", " + videoUrl);
        logoImage.setImageBitmap(JADNativeWidget.getLogo(activity));

        List<View> clickViews = new ArrayList<>();
        // A video URL takes precedence over images. If there is neither a video nor any image URL,
        // clickViews stays empty and only the close view is registered.
        if (!TextUtils.isEmpty(videoUrl)) {
            jadVideoLayout.setVisibility(View.VISIBLE);
            createAndPlayVideo(videoUrl,jadTextureView,ivVoice,activity);
            clickViews.add(jadTextureView);
            // Flips the shared mute flag, applies it to the player and swaps the icon to match.
            ivVoice.setOnClickListener(v -> {
                if (mVideoPlayer == null) {
                    return;
                }
                isMute = !isMute;
                mVideoPlayer.setVolume(isMute);
                ivVoice.setImageResource(isMute ? R.mipmap.oset_jad_mute : R.mipmap.oset_jad_voiced);

            });
        } else {
            jadVideoLayout.setVisibility(View.GONE);
            if (imageUrls != null && imageUrls.size() > 0) {
                ImgLoadUtilsBridge.loadImage(activity,imageUrls.get(0),jadIvInsertAd);
                clickViews.add(jadIvInsertAd);
            }
        }

        List<View> closeViews = new ArrayList<>();
        closeViews.add(jadIvClose);
        // Hands the root view, the click views and the close view to JADNative; its callbacks are
        // forwarded to the base bridge as impression, click and close.
        jadNative.registerNativeView(activity, nativeInsertRootViewParent, clickViews, closeViews, new JADNativeInteractionListener() {
            @Override
            public void onExposure() {
                doAdImp();
            }

            @Override
            public void onClick(View view) {
                doAdClick();
            }

            // The SDK close callback dismisses the dialog while it is still showing; the back key
            // cancels it and reports the close through the cancel listener below.
            @Override
            public void onClose(View view) {
                doAdClose();
                if (nativeInterstitialDialog.isShowing()) {
                    nativeInterstitialDialog.dismiss();
                }
            }
        });

        nativeInterstitialDialog.setCancelable(true);
        nativeInterstitialDialog.setOnCancelListener(dialog -> doAdClose());
        nativeInterstitialDialog.setContentView(nativeInsertRootViewParent);
        nativeInterstitialDialog.show();
        nativeInterstitialDialog.setCanceledOnTouchOutside(false);
        // Window width and height are set after show() from getAdSize, matching the dimensions
        // requested for the slot in toLoadAd.
        WindowManager.LayoutParams attributes = nativeInterstitialDialog.getWindow().getAttributes();
        int[] widthHeight = getAdSize();
        attributes.width = widthHeight[0];
        attributes.height = widthHeight[1];
        nativeInterstitialDialog.getWindow().setAttributes(attributes);
    }


    /**
     * Computes the ad size in pixels with a 9:16 shape. In landscape the height fills the screen
     * and the width is height × 0.5625, so 1920x1080 gives 607x1080. In portrait, 15% of the width
     * is cut from each side and the height is width × 16/9, truncated: a 1000-pixel-wide screen
     * loses 150 per side, giving 700x1244.
     */
    private int[] getAdSize() {
        DisplayMetrics dm = ScreenUtilBridge.getMetrics(getContext());
        int screenWidth;
        int screenHeight;

        // 宽>高，则为横屏(此处是模拟横屏的情况，优先保证高能放下)
        if (dm.widthPixels > dm.heightPixels) {
            screenWidth = (int) (dm.heightPixels * 0.5625);
            screenHeight = dm.heightPixels;
        } else {
            screenWidth = dm.widthPixels - (int) (dm.widthPixels * 0.15) * 2;
            screenHeight = (int) (screenWidth * 1.7777777777777777);

        }
        return new int[]{screenWidth, screenHeight};
    }

    /**
     * Both bid outcomes are only logged; no win or loss notice is sent to the JD SDK.
     */
    @Override
    public void bidFail(WinAdData winAdData, boolean isSkip) {
        LogUtilsBridge.writeD(TAG, "京东广告竞价失败，无需上报，竞胜方= " + winAdData.getAdvertisers() + ", " + winAdData.getPrice());
    }

    @Override
    public void bidSuccess(LossAdData lossAdData) {
        LogUtilsBridge.writeD(TAG, "京东广告竞价成功，无需上报 = " + getPrice());
    }

    /**
     * Nulling jadNative makes isUsable false and sends later getEcpm calls to the ad-null default
     * price.
     */
    @Override
    public void destroyAd() {
        if (jadNative != null) {
            jadNative.destroy();
            jadNative = null;
        }

        if (mVideoPlayer != null) {
            mVideoPlayer.destroy();
        }
    }

    @Override
    public String getAdFront() {
        return FRONT;
    }

    @Override
    public String getAdvertisers() {
        return ADVERTISERS;
    }

    /**
     * The price comes from JADExtra. An exception logs code 70035 and returns the exception
     * default price; a missing ad object logs 70043 and returns the ad-null default price.
     */
    @Override
    public int getEcpm() {
        if (jadNative != null) {
            try {
                return jadNative.getJADExtra().getPrice();
            }catch (Exception e){
                requestErrorLogUpLoad(String.valueOf(70035),"价格返回异常，异常信息="+e.getMessage());
                return getExceptionBidDefaultPrice();
            }
        } else {
            requestErrorLogUpLoad(String.valueOf(70043),"价格获取异常，广告对象为空");
            return getAdObjIsNullBidDefaultPrice();
        }
    }

    @Override
    public String getLogTag() {
        return TAG;
    }

    @Override
    public String getParentAdId() {
        return "jd_interstitial";
    }

    /**
     * Returns the same price as getEcpm but as text, and returns null without an error log when
     * there is no ad object.
     */
    @Override
    public String getRawEcpm() {
        if (jadNative != null) {
            return String.valueOf(jadNative.getJADExtra().getPrice());
        } else {
            return null;
        }
    }

    /**
     * Usable only while the ad object exists and less than the cache time has passed since caching
     * began, measured on elapsedRealtime. An ad cached at 10000 ms with a 60000 ms limit expires
     * at 70000 ms.
     */
    @Override
    public boolean isUsable() {
        return jadNative != null && (SystemClock.elapsedRealtime() - getStartCacheTime()) < getDefaultCacheTime();
    }

    /**
     * Video playback pauses and resumes along with the showing Activity; without a video these
     * hooks only call the base class.
     */
    @Override
    public void onShowActivityPaused() {
        super.onShowActivityPaused();
        if (mVideoPlayer != null) {
            mVideoPlayer.pause();
        }
    }

    @Override
    public void onShowActivityResumed() {
        super.onShowActivityResumed();
        if (mVideoPlayer != null) {
            mVideoPlayer.resume();
        }
    }

    @Override
    public void toLoadAd() {
        // The slot's image size is getAdSize's pixel size converted to dp, so the request matches
        // the dialog size used at show time.
        int[] adSize = getAdSize();
        JADSlot slot = new JADSlot.Builder()
                .setSlotID(getPosId())
                .setImageSize(ScreenUtilBridge.px2dip(getContext(), adSize[0]), ScreenUtilBridge.px2dip(getContext(), adSize[1]))
                .setAdType(4) // 广告类型(自渲染为4)
                .build();

        // Each load replaces jadNative; the load listener reads its result back through this field
        // rather than receiving it as a parameter.
        jadNative = new JADNative(slot);
        jadNative.loadAd(createAndSetAdLoadListener());
    }

    @Override
    public void toShowAd(Activity activity) {
        createNativeAd(activity);
    }
}

/*
 * Wraps a KS SDK native (self-rendered) ad as a banner for the bridge. toLoadAd builds a one-ad
 * scene from the position id. The load listener checks the first returned ad by material and
 * interaction type, stores it in mKsNativeAd and signals success. toShowAd then inflates the
 * banner layout, fills it from the stored ad, registers the clickable views and passes the view to
 * bannerLoadToShow, so showing needs a successful load first. Show, click and close events reach
 * the bridge with the container held through a weak reference. Download states rewrite the action
 * button, bid results are reported through bidSuccess and bidFail, and destroyAd drops all three
 * references.
 */
package com.kc.openset.advertisers.ks;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.kc.openset.ad.base.bridge.BaseBannerBridge;
import com.kc.openset.ad.base.bridge.LossAdData;
import com.kc.openset.ad.base.bridge.WinAdData;
import com.kc.openset.ad.base.bridge.utils.ImgLoadUtilsBridge;
import com.kc.openset.ad.base.bridge.utils.LogUtilsBridge;
import com.kc.openset.advertisers.bash.BaseConfig;
import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsAdVideoPlayConfig;
import com.kwad.sdk.api.KsApkDownloadListener;
import com.kwad.sdk.api.KsAppDownloadListener;
import com.kwad.sdk.api.KsImage;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsNativeAd;
import com.kwad.sdk.api.KsScene;
import com.kwad.sdk.api.model.AdExposureFailedReason;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

/**
 * Implements View.OnClickListener only for the close icon, which createNativeAd wires to this;
 * other clicks are handled by the SDK through registerView.
 */
public class KSBannerAdapter extends BaseBannerBridge implements View.OnClickListener {

    /**
     * Held weakly so that download callbacks arriving after the view is gone touch nothing; every
     * download callback checks both the reference and its target, and destroyAd sets it to null.
     */
    private WeakReference<Button> mBtnActWeakReference;
    /**
     * Root of the inflated banner, passed to doAdClick, doAdImp and doAdClose; those receive null
     * once destroyAd clears it or the view is collected.
     */
    private WeakReference<ViewGroup> mContainerWeakReference;
    /**
     * Set only by the load listener after its checks pass, and before the filter check, so a
     * filtered ad is still held and bidFail can report on it.
     */
    private KsNativeAd mKsNativeAd;

    private final static String ADVERTISERS = "kuaishou";
    private final static String FRONT = "KS";
    private final static String TAG = "KSBannerAdapter";


    /**
     * Requires mKsNativeAd from a successful load. Inflating with a null parent leaves the view
     * unattached until bannerLoadToShow takes it.
     */
    private void createNativeAd(Activity activity) {
        View containerView = LayoutInflater.from(activity).inflate(R.layout.oset_ks_banner, null);
        mContainerWeakReference = new WeakReference<>((ViewGroup) containerView);
        ImageView ivClose = containerView.findViewById(R.id.iv_ks_banner_close);
        ImageView ivIcon = containerView.findViewById(R.id.iv_ks_banner_img);
        TextView tvDesc = containerView.findViewById(R.id.tv_ks_banner_content);
        TextView tvTitle = containerView.findViewById(R.id.tv_ks_banner_title);
        FrameLayout flVideo = containerView.findViewById(R.id.fl_ks_banner_video);
        Button tvButton = containerView.findViewById(R.id.btn_ks_banner_act);
        RelativeLayout rlMedia = containerView.findViewById(R.id.rl_media);

        // When the ad enables rotation, the SDK's rotate view is centred inside the media area on
        // top of the image or video.
        if (mKsNativeAd.enableRotate()) {
            // 摇一摇 view 添加到媒体区域
            View rotateView = mKsNativeAd.getRotateView(getContext());
            if (rotateView != null) {
                RelativeLayout.LayoutParams rotateLayoutParams =
                        new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                                ViewGroup.LayoutParams.WRAP_CONTENT);
                rotateLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
                rlMedia.addView(rotateView, rotateLayoutParams);
            }
        }


        mBtnActWeakReference = new WeakReference<>(tvButton);
        String adDescription = mKsNativeAd.getAdDescription();
        String productName = mKsNativeAd.getProductName();
        KsAdVideoPlayConfig videoPlayConfig = new KsAdVideoPlayConfig.Builder().build();
        // The video view is requested for every material type but attached only when isVideo is
        // true.
        View videoView = mKsNativeAd.getVideoView(getContext(), videoPlayConfig);//获取播放器 view
        String actionDescription = mKsNativeAd.getActionDescription();//按钮描述
        int materialType = mKsNativeAd.getMaterialType();//素材类型
        int interactionType = mKsNativeAd.getInteractionType();
        List<KsImage> imageList = mKsNativeAd.getImageList();//图片列表
        KsImage adImage = null;
        boolean isVideo = false;
        // Types 1 and 8 render as video and type 2 shows only the first image, so a type 2 ad with
        // three images shows the first. The load listener rejects other types and empty image
        // lists, so get(0) has an element here.
        switch (materialType) {
            case 1:
            case 8:
                isVideo = true;
                break;
            case 2:
                if (imageList != null) {
                    adImage = imageList.get(0);
                }
                break;
        }
        // Interaction type 1 is treated as a download ad and titled with the app name, otherwise
        // the product name; getAdTitle instead uses the app name whenever it is non-empty.
        boolean isDownLoadType = interactionType == 1;
        if (isDownLoadType) {
            String apkName = mKsNativeAd.getAppName();
            tvTitle.setText(apkName);
        } else {
            tvTitle.setText(productName);
        }
        ivClose.setOnClickListener(this);
        tvButton.setText(actionDescription);
        tvDesc.setText(adDescription);
        if (isVideo) {
            ivIcon.setVisibility(View.GONE);
            flVideo.addView(videoView);
            flVideo.setClipToOutline(true);
        } else {
            flVideo.setVisibility(View.GONE);
            if (adImage != null) {
                String imageUrl = adImage.getImageUrl();
                ivIcon.setClipToOutline(true);
                ImgLoadUtilsBridge.loadImage(activity, imageUrl, ivIcon);
            }
        }

        // Every view, including the root, is mapped to click type 2. Clicks on these views are
        // handled by the SDK and come back through onAdClicked in registerView.
        HashMap<View, Integer> clickViewList = new HashMap<>();
        // 设置监听起作用的view及view的点击类型
        clickViewList.put(ivIcon, 2);
        clickViewList.put(tvDesc, 2);
        clickViewList.put(tvTitle, 2);
        clickViewList.put(flVideo, 2);
        clickViewList.put(tvButton, 2);
        clickViewList.put(containerView, 2);

        // 注册下载回调
        mKsNativeAd.setDownloadListener(getDownloadListener());
        // The download listener is set just before this registration, so the button can follow
        // download state once the ad is interactive.
        registerView(mKsNativeAd, activity, (ViewGroup) containerView, clickViewList);
        bannerLoadToShow(containerView);

    }

    /**
     * Each download state writes a fixed label to the action button. Progress is shown as a
     * fraction of 100, so progress 45 reads "45/100". A paused download shows the resume label and
     * does not show its progress.
     */
    private KsAppDownloadListener getDownloadListener() {
        return new KsApkDownloadListener() {
            @Override
            public void onIdle() {
                if (mBtnActWeakReference != null && mBtnActWeakReference.get() != null) {
                    mBtnActWeakReference.get().setText("立即下载");
                }
            }

            @Override
            public void onDownloadStarted() {
                if (mBtnActWeakReference != null && mBtnActWeakReference.get() != null) {
                    mBtnActWeakReference.get().setText("立即下载");
                }
            }

            @Override
            public void onDownloadFinished() {
                if (mBtnActWeakReference != null && mBtnActWeakReference.get() != null) {
                    mBtnActWeakReference.get().setText("立即安装");
                }
            }

            @Override
            public void onProgressUpdate(int progress) {
                if (mBtnActWeakReference != null && mBtnActWeakReference.get() != null) {
                    mBtnActWeakReference.get().setText(String.format(Locale.CHINA, "%d/100", progress));
                }
            }

            @Override
            public void onDownloadFailed() {
                if (mBtnActWeakReference != null && mBtnActWeakReference.get() != null) {
                    mBtnActWeakReference.get().setText("重新下载");
                }
            }

            @Override
            public void onInstalled() {
                if (mBtnActWeakReference != null && mBtnActWeakReference.get() != null) {
                    mBtnActWeakReference.get().setText("立即打开");
                }
            }

            @Override
            public void onPaused(int progress) {
                if (mBtnActWeakReference != null && mBtnActWeakReference.get() != null) {
                    mBtnActWeakReference.get().setText("继续下载");
                }
            }

        };
    }

    //加载广告
    private void loadAndSetAdLoadListener(KsScene scene) {

        // Only the first ad in the list is used, matching the scene's adNum(1). Each failure path
        // reports a code and returns before mKsNativeAd is touched, so a rejected ad is never
        // stored.
        KsLoadManager.NativeAdListener nativeAdListener = new KsLoadManager.NativeAdListener() {
            @Override
            public void onError(int code, String msg) {
                doAdLoadFailed(String.valueOf(code), msg);
            }

            @Override
            public void onNativeAdLoad(@Nullable List<KsNativeAd> list) {
                if (list == null || list.isEmpty() || list.get(0) == null) {
                    doAdLoadFailed(String.valueOf(70020), "快手原生自渲染加载成功，但是返回的广告集合为空，" +
                            "list=" + list);
                    return;
                }
                KsNativeAd ksNativeAd = list.get(0);
                //素材
                int materialType = ksNativeAd.getMaterialType();
                switch (materialType) {
                    case 1:
                    case 8:
                        // This video view only proves one can be created; createNativeAd calls
                        // getVideoView again when rendering.
                        View videoView = ksNativeAd.getVideoView(getContext(), new KsAdVideoPlayConfig.Builder().build());
                        if (videoView == null) {
                            doAdLoadFailed(String.valueOf(70020), "快手自渲染广告加载成功，视频view对象返回空");
                            return;
                        }
                        break;
                    case 2:
                        List<KsImage> imageList = ksNativeAd.getImageList();
                        if (imageList == null || imageList.isEmpty()) {
                            doAdLoadFailed(String.valueOf(70020), "快手自渲染广告加载成功，图片集合返回空");
                            return;
                        }
                        break;
                    default:
                        doAdLoadFailed(String.valueOf(70025), "快手自渲染广告加载成功，" +
                                "但是返回的广告素材类型不是当前适配支持的广告类型，目前支持的广告类型有\"1、8、2\"，当前返回的广告素材类型是\"" + materialType + "\"");
                        return;
                }

                int interactionType = ksNativeAd.getInteractionType();
                // Interaction type 0 is rejected here, so rendering only sees non-zero interaction
                // types, of which only 1 changes the title.
                if (interactionType == 0) {
                    doAdLoadFailed(String.valueOf(70025), "快手自渲染广告加载成功，" +
                            "但是返回的广告素材交互类型不是当前所支持的类型，返回的广告交互类型是 interactionType=" + interactionType);
                    return;
                }

                mKsNativeAd = ksNativeAd;

                // A filtered ad fails the load with 70063 but stays in mKsNativeAd, where bidFail
                // later checks isFilter again.
                if (isFilter()) {
                    doAdLoadFailed(String.valueOf(70063), "广告已过滤");
                    return;
                }
                doAdLoadSuccess();
            }
        };

        // The outcome arrives only through nativeAdListener, which calls either doAdLoadFailed or
        // doAdLoadSuccess.
        KsAdSDK.getLoadManager().loadNativeAd(scene, nativeAdListener);
    }

    /**
     * Registers the banner and its click map with the SDK. Impressions go to doAdImp and clicks to
     * doAdClick, each with the container or null. The download dialog callbacks only log.
     */
    private void registerView(KsNativeAd nativeAd, Activity activity, ViewGroup viewGroup, HashMap<View, Integer> clickableViews) {
        nativeAd.registerViewForInteraction(activity, viewGroup, clickableViews, new KsNativeAd.AdInteractionListener() {
            @Override
            public void onAdClicked(View viewRoot, KsNativeAd ad) {
                doAdClick(mContainerWeakReference == null ? null : mContainerWeakReference.get());
            }


            @Override
            public void onAdShow(KsNativeAd ksNativeAd) {
                doAdImp(mContainerWeakReference == null ? null : mContainerWeakReference.get());
            }

            @Override
            public void onDownloadTipsDialogShow() {
                LogUtilsBridge.writeD(TAG, "onDownloadTipsDialogShow");

            }

            @Override
            public void onDownloadTipsDialogDismiss() {
                LogUtilsBridge.writeD(TAG, "onDownloadTipsDialogDismiss");
            }

            @Override
            public boolean handleDownloadDialog(DialogInterface.OnClickListener downloadConfirmListener) {
                LogUtilsBridge.writeD(TAG, "handleDownloadDialog");
                return false;
            }
        });
    }

    @Override
    public boolean isUsable() {
        // Usable only while an ad is held and its cache age is below the default cache time;
        // started at 10,000 ms and checked at 40,000 ms, the age is 30,000 ms.
        return mKsNativeAd != null && (SystemClock.elapsedRealtime() - getStartCacheTime()) < getDefaultCacheTime();
    }

    @Override
    public void toShowAd(Activity activity) {
        createNativeAd(activity);
    }

    @Override
    public int getEcpm() {
        // Without an ad, an error log with 70043 is uploaded and the bridge's default bid price
        // for a missing ad object is returned instead.
        if (mKsNativeAd != null) {
            return mKsNativeAd.getECPM();
        } else {
            requestErrorLogUpLoad(String.valueOf(70043), "价格获取异常，广告对象为空");
        }
        return getAdObjIsNullBidDefaultPrice();
    }

    @Override
    public void destroyAd() {
        mKsNativeAd = null;
        mBtnActWeakReference = null;
        mContainerWeakReference = null;
    }

    @Override
    public boolean isLoadByActivity() {
        // Loading needs no Activity: toLoadAd builds its scene from the position id alone, and the
        // Activity is only used at show time.
        return false;
    }

    @Override
    public Object getAdObj() {
        return mKsNativeAd;
    }

    @Override
    public void toLoadAd() {
        try {
            // A non-numeric position id makes parseLong throw. The catch reports it as 70015, as
            // it does any exception from building the scene or starting the load.
            KsScene scene = new KsScene.Builder(Long.parseLong(getPosId()))
                    .adNum(1).build();
            loadAndSetAdLoadListener(scene);
        } catch (Exception e) {
            doAdLoadFailed(String.valueOf(70015), e);
        }

    }

    @Override
    public String getAdvertisers() {
        return ADVERTISERS;
    }

    @Override
    public String getLogTag() {
        return TAG;
    }

    @Override
    public String getParentAdId() {
        return "ks_banner";
    }

    @Override
    public void bidSuccess(LossAdData lossAdData) {
        if (mKsNativeAd != null) {
            // The second price is derived from this adapter's own price, then both go to the ad
            // through setBidEcpm and into the success extra info.
            int secondPrice = BaseConfig.getSecondPrice(getPrice());
            mKsNativeAd.setBidEcpm(getPrice(), secondPrice);
            doBidSuccess(KSInitAdapter.getBidSuccessExtraInfo(getPrice(), secondPrice));

            // getEcpm here reads the ad's own ECPM, which can differ from getPrice used in the
            // report.
            LogUtilsBridge.writeD(TAG, "竞胜上报成功 快手价格:" + getEcpm() + " 上报二价:" + secondPrice);

        } else {
            LogUtilsBridge.writeD(TAG, "竞胜上报失败，广告对象为空");
            requestErrorLogUpLoad(String.valueOf(70016), " mKsNativeAd=" + mKsNativeAd, getErrorTypeOther());

        }
    }

    @Override
    public void bidFail(WinAdData winAdData, boolean isLoadFail) {
        // A load failure returns here with nothing reported.
        if (isLoadFail) return;
        if (mKsNativeAd == null) {
            LogUtilsBridge.writeD(TAG, "竞败上报失败，广告对象为空");
            requestErrorLogUpLoad(String.valueOf(70017), " mKsNativeAd=" + mKsNativeAd, getErrorTypeOther());
            return;
        }
        AdExposureFailedReason reason = KSInitAdapter.getBiddingFailReason(winAdData);
        // Usable and filtered reports 0, usable and unfiltered reports 2, and an expired cache
        // reports 3. The same value and reason go to the SDK and into doBidFail's extra info.
        int resultExplanation = 0;
        if (isUsable()) {
            if (isFilter()) {
                resultExplanation = 0;
                mKsNativeAd.reportAdExposureFailed(resultExplanation, reason);
            } else {
                resultExplanation = 2;
                mKsNativeAd.reportAdExposureFailed(resultExplanation, reason);
            }
        } else {
            resultExplanation = 3;
            mKsNativeAd.reportAdExposureFailed(resultExplanation, reason);
        }
        doBidFail(KSInitAdapter.getBidFailExtraInfo(reason, resultExplanation));
        LogUtilsBridge.writeD(TAG, "竞败上报成功 快手价格:" + getEcpm() + "  竞胜信息:" + winAdData + " isLoadFail:" + isLoadFail);
    }


    @Override
    public void onClick(View v) {
        // The close icon is the only view using this listener; it passes the container, or null
        // after destroyAd.
        doAdClose(mContainerWeakReference == null ? null : mContainerWeakReference.get());
    }

    @Override
    public String getAdTitle() {
        if (mKsNativeAd == null) return "";
        // Example: an empty app name with product name "P" gives "P"; returns "" when no ad is
        // held.
        return TextUtils.isEmpty(mKsNativeAd.getAppName()) ? mKsNativeAd.getProductName() : mKsNativeAd.getAppName();
    }

    @Override
    public String getAdUserName() {
        if (mKsNativeAd == null) return "";
        // The ad description serves as the user name; this returns "" when no ad is held.
        return mKsNativeAd.getAdDescription();
    }

    @Override
    public String getAdFront() {
        return FRONT;
    }
}

/*
 * Loads a Baidu self-rendered feed ad and shows it as a banner through the base banner bridge.
 * toLoadAd creates a BaiduNativeManager, and the feed callback keeps the first NativeResponse,
 * reporting success only when it carries a video or image URL. toShowAd inflates a layout, fills
 * in the title, description, video or image and an action label chosen from the download status,
 * registers the click views with the response, and then hands the view to bannerLoadToShow. Bid
 * results go back to the SDK as maps holding the adn id, price, bid type, time and reason. The
 * nativeResponse field is shared state: load sets it, show, pricing and bidding read it, and
 * destroyAd clears it.
 */
package com.kc.openset.advertisers.bd;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.mobads.sdk.api.BDRefinedActButton;
import com.baidu.mobads.sdk.api.BaiduNativeManager;
import com.baidu.mobads.sdk.api.DislikeEvent;
import com.baidu.mobads.sdk.api.NativeResponse;
import com.baidu.mobads.sdk.api.RequestParameters;
import com.baidu.mobads.sdk.api.XNativeView;
import com.kc.openset.ad.base.bridge.BaseBannerBridge;
import com.kc.openset.ad.base.bridge.LossAdData;
import com.kc.openset.ad.base.bridge.WinAdData;
import com.kc.openset.ad.base.bridge.utils.ImgLoadUtilsBridge;
import com.kc.openset.ad.base.bridge.utils.LogUtilsBridge;
import com.kc.openset.advertisers.bash.BaseConfig;
import com.kc.openset.util.TrackUtils;

import java.lang.ref.WeakReference;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * Implements View.OnClickListener so the close icon can open the local dislike dialog; onClick
 * reacts only to that icon's id.
 */
public class BDBannerAdapter extends BaseBannerBridge implements View.OnClickListener {
    private static final String TAG = "BDBannerAdapter";
    private static final String FRONT = "BD";
    private static final String ADVERTISERS = "baidu";

    // 构造广告数据的句柄
    private NativeResponse nativeResponse;

    /**
     * Status codes compared against getDownloadStatus() when choosing the action label: 0 to 100
     * is a progress percent, 101 is complete, 103 is installed, 104 is failed and -1 means not
     * started.
     */
    private static final int DOWNLOAD_PROGRESS_START = 0;
    private static final int DOWNLOAD_PROGRESS_END = 100;
    private static final int DOWNLOAD_COMPLETE = 101;
    private static final int DOWNLOAD_PAUSE_OR_CANCEL = 102;
    private static final int DOWNLOAD_INSTALLED = 103;
    private static final int DOWNLOAD_FAIL = 104;
    private static final int DOWNLOAD_NORMAL = -1;

    /**
     * Appended after the progress number, so a status of 45 is shown as "45%".
     */
    private static final String DOWNLOAD_PROGRESS_PREFIX = "%";
    private static final String DOWNLOAD_COMPLETE_TEXT = "点击安装";
    private static final String DOWNLOAD_PAUSE_OR_CANCEL_TEXT = "继续下载";
    private static final String DOWNLOAD_INSTALLED_TEXT = "去看看";
    private static final String DOWNLOAD_FAIL_TEXT = "重新下载";
    private static final String DOWNLOAD_NORMAL_TEXT = "立即下载";

    /**
     * Captured at show time; the close dialog lists these entries and reports the one at the
     * chosen position.
     */
    private List<DislikeEvent> dislikeList;

    /**
     * Set in createNativeAd and cleared by destroyAd, so callbacks that arrive later must
     * null-check both the reference and its referent.
     */
    private WeakReference<Button> weakReferenceBtnActSub;
    private WeakReference<View> weakContainerView;

    /**
     * Set in onNativeFail when BDInitAdapter.isTimeout recognizes either the reason code or the
     * message; bidFail reads it to choose floor-loss reason 100 over 900.
     */
    private boolean adnLoadTimeout;

    @Override
    public String getLogTag() {
        return TAG;
    }

    @Override
    public boolean isInitBeforeLoad() {
        return false;
    }

    @Override
    public boolean isLoadByActivity() {
        return false;
    }

    @Override
    public boolean isUsable() {
        // Usable only when a response has loaded and the SDK still reports it as available for the
        // current context.
        return this.nativeResponse != null && this.nativeResponse.isAdAvailable(getContext());
    }

    @Override
    public String getAdFront() {
        return FRONT;
    }

    @Override
    public String getAdvertisers() {
        return ADVERTISERS;
    }

    @Override
    public String getAdTitle() {
        if (nativeResponse == null) {
            return "";
        }
        return nativeResponse.getTitle();
    }

    @Override
    public String getAdUserName() {
        if (nativeResponse == null) {
            return "";
        }
        return nativeResponse.getBrandName();
    }

    @Override
    public void destroyAd() {
        if (nativeResponse != null) {
            // Registers nulls in place of the views and listener bound at show time before the
            // response reference is dropped.
            nativeResponse.registerViewForInteraction(null, null, null, null);
            nativeResponse = null;
        }

        weakContainerView = null;
        weakReferenceBtnActSub = null;
    }

    @Override
    public int getEcpm() {
        // Parses the ECPM level string with BigDecimal and truncates it to int, so "123.9" gives
        // 123. An empty string or a parse exception uploads error 70035 and returns the exception
        // default price. A missing response uploads 70043 and returns the null-object default
        // instead.
        if (this.nativeResponse != null) {
            try {
                String priceStr = this.nativeResponse.getECPMLevel();
                if (!TextUtils.isEmpty(priceStr)) {
                    return new BigDecimal(priceStr).intValue();
                } else {
                    requestErrorLogUpLoad(String.valueOf(70035), "价格返回异常，价格为空，原始价格 ecpm=" + nativeResponse.getECPMLevel());
                    return getExceptionBidDefaultPrice();
                }
            } catch (Exception e) {
                requestErrorLogUpLoad(String.valueOf(70035), "价格返回异常，原始价格 ecpm=" + nativeResponse.getECPMLevel() + " 异常信息=" + TrackUtils.getTrackStr(e));
                return getExceptionBidDefaultPrice();
            }
        } else {
            // 价格获取异常，广告对象为空
            requestErrorLogUpLoad(String.valueOf(70043), "价格获取异常，广告对象为空");
            return getAdObjIsNullBidDefaultPrice();
        }
    }

    @Override
    public String getRawEcpm() {
        // Returns the unparsed SDK string, or null when nothing has loaded.
        return nativeResponse != null ? nativeResponse.getECPMLevel() : null;
    }

    @Override
    public void bidSuccess(LossAdData lossAdData) {
        // A null lossAdData means this ad won with no named loser, so it reports adn 10 and bid_t
        // 4. Otherwise the loser's advertiser supplies the adn id and its bidding flag picks bid_t
        // 3 or 1. The ecpm field is the second price derived from this adapter's own price, and
        // ad_time is in seconds.
        if (nativeResponse != null) {
            LinkedHashMap<String, Object> winInfo = new LinkedHashMap<>();
            if (lossAdData == null) {
                winInfo.put("adn", 10);
                winInfo.put("ecpm", BaseConfig.getSecondPrice(getPrice()));
                winInfo.put("bid_t", 4);// 自己竞胜
            } else {
                int adnId = BDInitAdapter.getADNID(lossAdData.getAdvertisers());
                // The mapped adn id 9 is reported as 1; every other id passes through unchanged.
                winInfo.put("adn", adnId == 9 ? 1 : adnId);
                winInfo.put("ecpm", BaseConfig.getSecondPrice(getPrice()));
                winInfo.put("bid_t", lossAdData.isBidding() ? 3 : 1);
            }

            winInfo.put("ad_time", System.currentTimeMillis() / 1000);
            // The SDK callback only uploads error 70018 on failure; doBidSuccess runs straight
            // away without waiting for it.
            nativeResponse.biddingSuccess(winInfo, (isSuccess, msg, data) -> {
                if (!isSuccess) {
                    requestErrorLogUpLoad(String.valueOf(70018), msg, getErrorTypeOther());
                }
            });
            doBidSuccess(BDInitAdapter.getBidExtraInfo(winInfo));
            LogUtilsBridge.writeD(TAG, "竞胜上报成功 = " + getPrice());
        } else {
            LogUtilsBridge.writeD(TAG, "竞胜上报失败 = " + getPrice());
            requestErrorLogUpLoad(String.valueOf(70016), " nativeResponse=" + nativeResponse, getErrorTypeOther());
        }
    }

    @Override
    public void bidFail(WinAdData winAdData, boolean isSelfPriceBid) {
        if (nativeResponse != null) {
            LinkedHashMap<String, Object> winInfo = new LinkedHashMap<>();
            // Reports the winner's adn id and price. The reason code depends on the kind of loss:
            // a floor-price loss gives 100 when the load timed out and 900 otherwise. A loss to
            // another bidder gives 201 when this side's price fell back to the exception default,
            // else 203.
            winInfo.put("adn", BDInitAdapter.getADNID(winAdData.getAdvertisers()));//竞胜方adn id
            winInfo.put("ecpm", winAdData.getPrice());//竞胜方价格

            String reason = "";
            if (isSelfPriceBid) {// 底价竞败
                if (adnLoadTimeout){
                    reason = "100";
                } else {
                    reason = "900";
                }
            } else {
                // Calling getEcpm here parses the price again, so a bad price string also uploads
                // the 70035 log a second time.
                if (getEcpm() == getExceptionBidDefaultPrice()) {// 本方价格异常
                    reason = "201";
                } else {
                    reason = "203";
                }
            }

            winInfo.put("ad_time", System.currentTimeMillis() / 1000);
            winInfo.put("bid_t", winAdData.isBidding() ? 3 : 1);
            winInfo.put("reason", reason);

            nativeResponse.biddingFail(winInfo, (isSuccess, msg, data) -> {
                    if (!isSuccess) {
                        requestErrorLogUpLoad(String.valueOf(70019), msg, getErrorTypeOther());
                    }
                }
            );
            doBidFail(BDInitAdapter.getBidExtraInfo(winInfo));
            LogUtilsBridge.writeD(TAG, "竞价失败上报成功 reason=" + reason + " winInfo=" + winInfo);
        } else {
            LogUtilsBridge.writeD(TAG, "竞价失败上报失败 rewardVideoAd=null");
            requestErrorLogUpLoad(String.valueOf(70017), " nativeResponse=" + nativeResponse, getErrorTypeOther());
        }
    }

    @Override
    public String getParentAdId() {
        // Falls back to "bd_banner" when nothing has loaded; otherwise it uses the response's
        // request_id through String.valueOf, so a missing key yields "null".
        String adId = "bd_banner";
        if (nativeResponse != null) {
            adId = String.valueOf(nativeResponse.getAdDataForKey("request_id"));
        }
        return adId;
    }

    @Override
    public void toLoadAd() {
        // A new manager is built for each load, with the app sid taken from BDInitAdapter.
        BaiduNativeManager baiduNativeManager = new BaiduNativeManager(getContext(), getPosId());
        baiduNativeManager.setAppSid(BDInitAdapter.getBdAppKey());
        loadAndBind(baiduNativeManager);
    }

    @Override
    public void toShowAd(Activity activity) {
        // Requires a loaded nativeResponse, which createNativeAd dereferences directly.
        createNativeAd(activity);
    }

    private void createNativeAd(Activity activity) {
        LayoutInflater inflater = LayoutInflater.from(activity);
        // Inflated without a parent; the view is attached only when bannerLoadToShow receives it
        // at the end of createNativeAd.
        View containerView = inflater.inflate(R.layout.oset_bd_banner, null);
        weakContainerView = new WeakReference<>(containerView);

        ImageView itImage = containerView.findViewById(R.id.iv_bd_banner_img);
        FrameLayout itVideo = containerView.findViewById(R.id.fl_bd_banner_video);
        TextView itDesc = containerView.findViewById(R.id.tv_bd_banner_content);
        TextView itTitle = containerView.findViewById(R.id.tv_bd_banner_title);
        BDRefinedActButton itActButton = containerView.findViewById(R.id.btn_bd_banner_act);
        weakReferenceBtnActSub = new WeakReference<>(containerView.findViewById(R.id.btn_bd_banner_act_sub));
        ImageView itClose = containerView.findViewById(R.id.iv_bd_banner_close);

        itActButton.setAdData(nativeResponse);
        itTitle.setText(nativeResponse.getTitle());
        itDesc.setText(nativeResponse.getDesc());

        // 判断是否为下载类广告
        boolean isDownloadAd = nativeResponse.getAdActionType() == 2;

        // 1.判断视频
        boolean isVideo = NativeResponse.MaterialType.VIDEO == nativeResponse.getMaterialType();
        // A video ad hides the image and renders an XNativeView with sound on inside the video
        // frame. Any other ad hides the video frame and loads the image URL with the banner corner
        // radius.
        if (isVideo) {
            itImage.setVisibility(View.GONE);
            XNativeView nativeVideoView = new XNativeView(getContext());
            RelativeLayout.LayoutParams rlp = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT
            );
            nativeVideoView.setLayoutParams(rlp);

            nativeVideoView.setNativeItem(nativeResponse);
            nativeVideoView.setVideoMute(false);
            nativeVideoView.render();
            itVideo.addView(nativeVideoView);
        } else {
            itVideo.setVisibility(View.GONE);
            // 2.显示大图
            ImgLoadUtilsBridge.loadImage(activity, nativeResponse.getImageUrl(), itImage, getBannerImgRadius());
        }

        // 3. 按钮文案
        String actStr = nativeResponse.getActButtonString();
        // A non-empty SDK button string always wins. Otherwise download ads (action type 2) map
        // their status, so 37 gives "37%", 101 gives "点击安装" and 104 gives "立即下载", while other
        // codes leave the text unchanged. Non-download ads show "查看详情".
        if (TextUtils.isEmpty(actStr)) {
            if (isDownloadAd) {
                int progress = nativeResponse.getDownloadStatus();

                if (progress == DOWNLOAD_NORMAL) {
                    weakReferenceBtnActSub.get().setText(DOWNLOAD_NORMAL_TEXT);
                } else if (progress >= DOWNLOAD_PROGRESS_START && progress <= DOWNLOAD_PROGRESS_END) {
                    weakReferenceBtnActSub.get().setText(progress + DOWNLOAD_PROGRESS_PREFIX);
                } else if (progress == DOWNLOAD_COMPLETE) {
                    weakReferenceBtnActSub.get().setText(DOWNLOAD_COMPLETE_TEXT);
                } else if (progress == DOWNLOAD_INSTALLED) {
                    weakReferenceBtnActSub.get().setText(DOWNLOAD_INSTALLED_TEXT);
                } else if (progress == DOWNLOAD_FAIL) {
                    // 下载失败时仍显示“立即下载”
                    weakReferenceBtnActSub.get().setText(DOWNLOAD_NORMAL_TEXT);
                }
            } else {
                weakReferenceBtnActSub.get().setText("查看详情");
            }
        } else {
            weakReferenceBtnActSub.get().setText(actStr);
        }

        // 本地处理不喜欢回调
        dislikeList = nativeResponse.getDislikeList();
        // The close icon routes to onClick, which opens the dislike dialog instead of treating the
        // tap as an ad click.
        itClose.setOnClickListener(this);

        // Plain click views are the container, image, video frame, description, title and the sub
        // button; the refined action button goes into the separate button list passed to
        // registerViewForInteraction.
        ArrayList<View> clickViews = new ArrayList<>();
        clickViews.add(containerView);
        clickViews.add(itImage);
        clickViews.add(itVideo);
        clickViews.add(itDesc);
        clickViews.add(itTitle);

        int downloadStatus = nativeResponse.getDownloadStatus();
        // The sub button is visible only before a download starts or after it fails; for every
        // other status it is hidden.
        if (downloadStatus == DOWNLOAD_NORMAL || downloadStatus == DOWNLOAD_FAIL) {
            weakReferenceBtnActSub.get().setVisibility(View.VISIBLE);
        } else {
            weakReferenceBtnActSub.get().setVisibility(View.GONE);
        }
        clickViews.add(weakReferenceBtnActSub.get());
        ArrayList<View> buttonViews = new ArrayList<>();
        buttonViews.add(itActButton);

        // Binding happens after all views are filled and registered, and the container is handed
        // to the banner only as the last step.
        bindAndRegisterListener(clickViews, buttonViews);

        bannerLoadToShow(containerView);
    }

    /**
     * Binds the container and both view lists to the response. The listener forwards clicks,
     * exposures and exposure failures to the bridge's doAdClick, doAdImp and doAdShowFail, passing
     * the container when it is still referenced.
     */
    private void bindAndRegisterListener(ArrayList<View> clickViews, ArrayList<View> buttonViews) {
        // 注册交互事件
        nativeResponse.registerViewForInteraction(weakContainerView.get(), clickViews, buttonViews,
                new NativeResponse.AdInteractionListener() {
                    @Override
                    public void onAdClick() {
                        doAdClick(weakContainerView == null ? null : weakContainerView.get());
                    }

                    // 可通过getDownloadStatus获取当前下载状态
                    @Override
                    public void onADStatusChanged() {
                        // nativeResponse is cleared in destroyAd, so a status change arriving
                        // after destruction logs a null status.
                        LogUtilsBridge.writeD(TAG, "设置监听-下载进度=" + (nativeResponse == null ? null : nativeResponse.getDownloadStatus()));

                        // Any download status change hides the sub button once, so the refined
                        // action button alone shows progress from then on.
                        if (weakReferenceBtnActSub != null && weakReferenceBtnActSub.get() != null) {
                            Button button = weakReferenceBtnActSub.get();
                            if (button.getVisibility() == View.VISIBLE) {
                                button.setVisibility(View.GONE);
                            }
                        }
                    }

                    @Override
                    public void onADExposed() {
                        doAdImp(weakContainerView == null ? null : weakContainerView.get());
                    }

                    @Override
                    public void onADExposureFailed(int code) {
                        // The SDK's numeric code is passed to the bridge as a string.
                        doAdShowFail(String.valueOf(code), "百度自渲染信息流广告曝光失败");
                    }

                    @Override
                    public void onAdUnionClick() {
                        LogUtilsBridge.writeD(TAG, "onAdUnionClick");
                    }
                }
        );
    }

    private void loadAndBind(BaiduNativeManager baiduNativeManager) {
        // 使用RequestParameters可以告知广告的规格等属性
        RequestParameters requestParameters = new RequestParameters.Builder().build();
        baiduNativeManager.loadFeedAd(requestParameters, new BaiduNativeManager.FeedAdListener() {
            @Override
            public void onNativeFail(int reason, String message, NativeResponse nativeResponse) {
                doAdLoadFailed(String.valueOf(reason), message);
                // The timeout flag is recorded after the failure has already been reported.
                adnLoadTimeout = BDInitAdapter.isTimeout(String.valueOf(reason)) || BDInitAdapter.isTimeout(message);
            }

            @Override
            public void onNativeLoad(List<NativeResponse> list) {
                // 只取第一个广告
                if (list != null && !list.isEmpty()) {
                    // Assigns the field, not a callback parameter; only the first response is
                    // kept, and any others in the list are ignored.
                    nativeResponse = list.get(0);
                    // A response with neither a video nor an image URL is rejected with 70020, and
                    // the message depends on whether only multi-picture material came back, which
                    // the banner layout cannot show.
                    if (TextUtils.isEmpty(nativeResponse.getVideoUrl()) && TextUtils.isEmpty(nativeResponse.getImageUrl())) {
                        List<String> picUrls = nativeResponse.getMultiPicUrls();
                        if (picUrls != null && !picUrls.isEmpty()) {
                            doAdLoadFailed(String.valueOf(70020), "百度信息流自渲染广告加载成功，但是返回的是三图素材，banner不支持三图素材");
                        } else {
                            doAdLoadFailed(String.valueOf(70020), "百度信息流自渲染广告加载成功，但返回素材为空。");
                        }
                    } else {
                        doAdLoadSuccess();
                    }
                } else {
                    // 返回的对象为空
                    doAdLoadFailed(String.valueOf(70020), "百度信息流自渲染广告加载成功，但是返回对象为空。list=" + list);
                }
            }

            @Override
            public void onNoAd(int reason, String message, NativeResponse nativeResponse) {
                // A no-fill result is reported as a load failure, with "onNoAd:" prefixed to the
                // message so it can be told apart from onNativeFail.
                doAdLoadFailed(String.valueOf(reason), "onNoAd:" + message);
            }

            @Override
            public void onVideoDownloadSuccess() {
                LogUtilsBridge.writeD(getLogTag(), "onVideoDownloadSuccess");
            }

            @Override
            public void onVideoDownloadFailed() {
                // A failed video download is reported as load failure 70037 with no message.
                doAdLoadFailed(String.valueOf(70037));
            }

            // 关闭落地页时回调
            @Override
            public void onLpClosed() {
                LogUtilsBridge.writeD(getLogTag(), "onLpClosed");
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Choosing an item reports that dislike entry to the response while it still exists, then
        // closes the ad through doAdClose even after destroyAd has run.
        if (v.getId() == R.id.iv_bd_banner_close) {
            // 本地处理不喜欢
            BDNativeViewDialog dialog = new BDNativeViewDialog(v.getContext(), dislikeList);
            dialog.setOnDislikeItemClickListener(position -> { // 处理不喜欢
                if (nativeResponse != null) {
                    nativeResponse.dislikeClick(dislikeList.get(position));
                }

                doAdClose(weakContainerView == null ? null : weakContainerView.get());
            });

            dialog.show();
        }
    }
}

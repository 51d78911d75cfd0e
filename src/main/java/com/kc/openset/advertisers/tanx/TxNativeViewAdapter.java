/*
 * Wraps one Tanx SDK feed ad as a self-rendered native ad for the base bridge: it loads a single
 * ad, fills a caller-supplied view holder with its text, images or video, and reports load, show,
 * click, close and bidding outcomes. toLoadAd stores the loader and, on a checked success, the ad
 * object. createNativeAd, bidSuccess, bidFail and the getters then read both. destroyAd releases
 * the ad, holder and player and clears them to null, so isUsable turns false and the getters fall
 * back to defaults.
 */
package com.kc.openset.advertisers.tanx;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.alimm.tanx.core.TanxCoreSdk;
import com.alimm.tanx.core.ad.ITanxAdBidding;
import com.alimm.tanx.core.ad.ad.feed.ITanxFeedAd;
import com.alimm.tanx.core.ad.ad.feed.ITanxFeedInteractionListener;
import com.alimm.tanx.core.ad.ad.feed.ITanxFeedVideoAdListener;
import com.alimm.tanx.core.ad.ad.feed.ITanxFeedVideoPlayer;
import com.alimm.tanx.core.ad.bean.CreativeItem;
import com.alimm.tanx.core.ad.bean.TanxBiddingInfo;
import com.alimm.tanx.core.ad.loader.ITanxRequestLoader;
import com.alimm.tanx.core.ad.view.TanxAdView;
import com.alimm.tanx.core.request.TanxAdSlot;
import com.alimm.tanx.core.request.TanxError;
import com.alimm.tanx.core.request.TanxPlayerError;
import com.kc.openset.ad.base.ViewHolderManager;
import com.kc.openset.ad.base.bridge.BaseNativeViewBridge;
import com.kc.openset.ad.base.bridge.LossAdData;
import com.kc.openset.ad.base.bridge.WinAdData;
import com.kc.openset.ad.base.bridge.utils.ImgLoadUtilsBridge;
import com.kc.openset.ad.base.bridge.utils.LogUtilsBridge;
import com.kc.openset.util.LoadDrawableListener;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * 信息流自适应，点击事件，上报事件，适用于信息流
 */
public class TxNativeViewAdapter extends BaseNativeViewBridge {

    /**
     * The single ad kept from the last successful load; it is null before loading and after
     * destroyAd, and the price, title and id getters check it before use.
     */
    private ITanxFeedAd mITanxFeedAd;
    /**
     * Created on each load and kept so the bidding reports in bidSuccess and bidFail can go
     * through the same loader; isUsable also requires it.
     */
    private ITanxRequestLoader mITanxRequestLoader;
    /**
     * Set when the ad is shown; image and interaction callbacks check it for null because
     * destroyAd can clear it before they arrive.
     */
    private ViewHolderManager.ViewHolder mViewHolder;
    /**
     * Only assigned on the video branch of createNativeAd, so destroyAd may find it null.
     */
    private ITanxFeedVideoPlayer mITanxFeedVideoPlayer;

    private final static String TAG = "TxNativeViewAdapter";
    private static final String FRONT = "TX";
    private static final String ADVERTISERS = "tanx";

    @Override
    public void toLoadAd() {
        // A fresh loader replaces any earlier one on every load call.
        mITanxRequestLoader = TanxCoreSdk.getSDKManager().createRequestLoader(getActivity());

        // Exactly one ad is requested, so the success callback reads only the first list element.
        TanxAdSlot adSlot = new TanxAdSlot.Builder()
                .adCount(1)
                .pid(getPosId())
                .setFeedBackDialog(false)
                .build();

        loadAndSetAdLoadListener(mITanxRequestLoader, adSlot);
    }

    @Override
    public void toShowAd(Activity activity, ViewHolderManager.ViewHolder viewHolder) {
        createNativeAd(activity,viewHolder);
    }


    /**
     * Expects a load that passed every check in onSuccess, because it reads the bid info and
     * creative item with no null checks of its own; a null view holder returns before any work.
     */
    private void createNativeAd(Activity activity,ViewHolderManager.ViewHolder viewHolder) {

        mViewHolder = viewHolder;
        if (mViewHolder == null) {
            return;
        }

        // The holder's container is moved inside a TanxAdView, which then becomes the holder's
        // content view; this wrapper is what bindFeedAdView later attaches to for clicks and
        // exposure.
        TanxAdView tanxAdView = new TanxAdView(activity);
        tanxAdView.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        View contentView = mViewHolder.getContainerView();
        tanxAdView.addView(contentView);
        mViewHolder.setContentView(tanxAdView);
        CreativeItem creativeItem = mITanxFeedAd.getBidInfo().getCreativeItem();
        String title = creativeItem.getTitle();
        String desc = creativeItem.getDescription();

        //广告商名称
        String advName = creativeItem.getAdvName();
        //广告小图
        String iconUrl = creativeItem.getImgSm();
        //广告大图
        String imgUrl = creativeItem.getImageUrl();
        //广告商logo
        String advLogo = creativeItem.getAdvLogo();
        //按钮文案
        String actionText = creativeItem.getActionText();

        int adType = mITanxFeedAd.getAdType();
        // Only ad types 11 and 13 take the video path: for example adType 13 sets interactionType
        // to 1 and builds a video player, while adType 2 leaves it 0 and loads the large image.
        int interactionType = 0;
        if (adType == 11 || adType == 13) {
            interactionType = 1;
        }
        mViewHolder.setAppInfoVisibility(false);
        mViewHolder.setTitle(title);
        mViewHolder.setContent(desc);

        // An empty or null action text falls back to the fixed button label.
        if (!TextUtils.isEmpty(actionText)) {
            mViewHolder.setAct(actionText);
        } else {
            mViewHolder.setAct("查看详情");
        }


        // The logo and icon load asynchronously, and a logo or icon failure is only logged and
        // does not fail the show.
        ImgLoadUtilsBridge.getDrawable(getContext(), advLogo, new LoadDrawableListener() {
            @Override
            public void onSuccess(Drawable drawable) {
                ImageView adSourceImg = mViewHolder == null ? null : mViewHolder.getAdSourceImg();
                if (adSourceImg != null) {
                    adSourceImg.setImageDrawable(drawable);
                }
            }

            @Override
            public void onFail() {
                LogUtilsBridge.writeD(TAG,"广告曝光异常，logo加载失败");
            }
        });
        mViewHolder.setSource(advName);
        //加载小图
        ImgLoadUtilsBridge.getDrawable(getContext(), iconUrl, new LoadDrawableListener() {
            @Override
            public void onSuccess(Drawable drawable) {
                ImageView imageView = mViewHolder == null ? null : mViewHolder.getIconView();
                if (imageView != null) {
                    imageView.setImageDrawable(drawable);
                }
            }

            @Override
            public void onFail() {
                LogUtilsBridge.writeD(TAG,"广告图标加载失败");
            }
        });

        ViewGroup mediaView = mViewHolder.getMediaView();
        //加载大图
        if (mediaView != null) {
            //视频或图片
            if (interactionType != 0) {
                mITanxFeedVideoPlayer = mITanxFeedAd.getITanxVideoView(activity);

                View videoView = getVideoViewAndSetListener(mITanxFeedVideoPlayer);
                mediaView.addView(videoView);

            } else {
                // An image ad with an empty image URL leaves the media view empty and reports
                // nothing.
                if (!TextUtils.isEmpty(imgUrl)) {
                    ImgLoadUtilsBridge.getDrawable(getContext(), imgUrl, new LoadDrawableListener() {
                        @Override
                        public void onSuccess(Drawable drawable) {
                            ImageView largeImg = mViewHolder == null ? null : mViewHolder.getAdImgView(activity);
                            // The image view is filled and added to mediaView only when
                            // getAdImgView returns one.
                            if (largeImg != null) {
                                largeImg.setImageDrawable(drawable);
                                mediaView.addView(largeImg);
                            }
                        }

                        @Override
                        public void onFail() {
                            // Unlike logo or icon failures, a failed large image counts as a show
                            // failure.
                            doAdShowFail(String.valueOf(70031), "阿里妈妈自渲染广告曝光失败，Glide图片加载失败");
                            LogUtilsBridge.writeD(TAG,"广告曝光失败，图片加载失败");
                        }
                    });
                }
            }
        }

        //父布局
        View container = mViewHolder.getContainerView();
        //设置广告事件监听
        setAdPlayEventListener(tanxAdView);
        //广告上屏显示，上报
        viewLoadToShow(container);
    }

    @Override
    public void bidSuccess(LossAdData lossAdData) {

        // Without an ad and a loader there is nothing to report to the SDK, so only an error log
        // is sent.
        if (mITanxFeedAd == null || mITanxRequestLoader == null) {
            requestErrorLogUpLoad(String.valueOf(70016), " mITanxFeedAd=" + mITanxFeedAd + ",mITanxRequestLoader=" + mITanxRequestLoader, getErrorTypeOther());

            return;
        }

        // On a win, both the win price and the ad price are set to this adapter's own price before
        // the result is handed back to the ad.
        TanxBiddingInfo tanxBiddingInfo = mITanxFeedAd.getBiddingInfo();
        tanxBiddingInfo.setBidResult(true);
        tanxBiddingInfo.setWinPrice(getPrice());
        tanxBiddingInfo.setAdPrice(getPrice());
        mITanxFeedAd.setBiddingResult(tanxBiddingInfo);

        List<ITanxAdBidding> adBiddingList = new ArrayList<>();
        adBiddingList.add(mITanxFeedAd);

        LogUtilsBridge.writeD(getLogTag(),"阿里妈妈信息流自渲染广告发起竞胜上报");
        // The SDK callback only logs; doBidSuccess runs right after the request, without waiting
        // for it.
        mITanxRequestLoader.biddingResult(adBiddingList, resultList -> LogUtilsBridge.writeD(getLogTag(),"阿里妈妈信息流自渲染广告竞胜上报回调"));

        //上报代码
        doBidSuccess(TXInitAdapter.getBidExtraInfo(tanxBiddingInfo));
    }

    @Override
    public void bidFail(WinAdData winAdData, boolean isSkip) {

        // When the caller asks to skip, neither the SDK nor the base class gets a loss report.
        if (isSkip) {
            return;
        }

        if (mITanxFeedAd == null || mITanxRequestLoader == null) {
            requestErrorLogUpLoad(String.valueOf(70017), " mITanxFeedAd=" + mITanxFeedAd + ",mITanxRequestLoader=" + mITanxRequestLoader, getErrorTypeOther());

            return;
        }

        TanxBiddingInfo tanxBiddingInfo = mITanxFeedAd.getBiddingInfo();
        tanxBiddingInfo.setBidResult(false);
        // The win price comes from the winning ad's data, while the ad price stays this adapter's
        // own price.
        tanxBiddingInfo.setWinPrice(winAdData.getPrice());
        tanxBiddingInfo.setAdPrice(getPrice());
        mITanxFeedAd.setBiddingResult(tanxBiddingInfo);

        List<ITanxAdBidding> adBiddingList = new ArrayList<>();
        adBiddingList.add(mITanxFeedAd);

        LogUtilsBridge.writeD(getLogTag(),"阿里妈妈信息流自渲染广告发起竞败上报");
        mITanxRequestLoader.biddingResult(adBiddingList, resultList -> LogUtilsBridge.writeD(getLogTag(),"阿里妈妈信息流自渲染广告竞败上报回调"));

        //上报代码
        doBidFail(TXInitAdapter.getBidExtraInfo(tanxBiddingInfo));
    }

    @Override
    public void destroyAd() {
        // Each resource is destroyed and then set to null, so repeated calls do nothing and later
        // getters see an empty adapter.
        if (mITanxFeedAd != null) {
            mITanxFeedAd.destroy();
            mITanxFeedAd = null;
        }
        mITanxRequestLoader = null;
        if (mViewHolder != null) {
            mViewHolder.destroy();
            mViewHolder = null;
        }

        if (mITanxFeedVideoPlayer != null) {
            mITanxFeedVideoPlayer.destroy();
            mITanxFeedVideoPlayer = null;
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

    @Override
    public String getLogTag() {
        return TAG;
    }

    @Override
    public int getEcpm() {
        // Reads the bid price and converts it to int through BigDecimal; a bid price of 1500
        // returns 1500. Any exception, such as missing bid info, reports the price and returns the
        // exception default; a null ad reports separately and returns the null-object default.
        long ecpm = 0L;
        if (mITanxFeedAd != null) {
            try {
                ecpm = mITanxFeedAd.getBidInfo().getBidPrice();
                return new BigDecimal(ecpm).intValue();
            } catch (Exception e) {
                requestErrorLogUpLoad(String.valueOf(70035), "价格返回异常，原始价格 ecpm=" + ecpm + " 异常信息=" + e);
                return getExceptionBidDefaultPrice();
            }
        } else {
            requestErrorLogUpLoad(String.valueOf(70043), "价格获取异常，广告对象为空");
        }

        return getAdObjIsNullBidDefaultPrice();
    }

    @Override
    public String getRawEcpm() {
        if (mITanxFeedAd != null) {
            // Returns the unconverted bid price as text, or null when no ad is held.
            return String.valueOf(mITanxFeedAd.getBidInfo().getBidPrice());
        } else {
            return null;
        }
    }

    @Override
    public boolean isUsable() {
        // Usable only while both SDK objects exist and the cache has not expired: with a start
        // time of 10,000 ms and a cache time of 60,000 ms, it stays true until elapsedRealtime
        // reaches 70,000.
        return mITanxRequestLoader != null && mITanxFeedAd != null && SystemClock.elapsedRealtime() - getStartCacheTime() < getDefaultCacheTime();
    }

    @Override
    public String getAdTitle() {
        // Each link of the ad, bid info and creative chain is checked, so a missing link yields an
        // empty string instead of an exception.
        if (mITanxFeedAd == null) {
            return "";
        }
        if (mITanxFeedAd.getBidInfo() == null) {
            return "";
        }
        if (mITanxFeedAd.getBidInfo().getCreativeItem() == null) {
            return "";
        }
        return mITanxFeedAd.getBidInfo().getCreativeItem().getTitle();
    }

    @Override
    public String getAdUserName() {

        if (mITanxFeedAd == null) {
            return "";
        }
        if (mITanxFeedAd.getBidInfo() == null) {
            return "";
        }
        if (mITanxFeedAd.getBidInfo().getCreativeItem() == null) {
            return "";
        }
        return mITanxFeedAd.getBidInfo().getCreativeItem().getAdvName();
    }

    @Override
    public String getParentAdId() {
        // Returns the request id, the fixed prefix with the exception text appended if reading it
        // throws, or the bare prefix when no ad is held.
        if (mITanxFeedAd != null) {
            try {
                return mITanxFeedAd.getRequestId();
            } catch (Exception e) {
                return "tx_native_view" + e;
            }
        }
        return "tx_native_view";
    }

    /**
     * 获取广告视频view 并且进行事件监听
     *
     * @param videoPlayer 视频播放器
     * @return 视频view
     */
    private View getVideoViewAndSetListener(ITanxFeedVideoPlayer videoPlayer) {
        // Video errors and general errors both become show failures carrying the SDK code and
        // message; every other event is only logged.
        return videoPlayer.getVideoAdView(new ITanxFeedVideoAdListener() {
            @Override
            public View onCustomPlayIcon() {
                return null;
            }

            @Override
            public View onCustomLoadingIcon() {
                return null;
            }

            @Override
            public void onVideoLoad(ITanxFeedAd iTanxFeedAd) {
                LogUtilsBridge.writeD(getLogTag(), "onVideoLoad");

            }

            @Override
            public void onVideoError(TanxPlayerError tanxPlayerError) {
                doAdShowFail(String.valueOf(tanxPlayerError.getCode()), tanxPlayerError.getMessage());

            }

            @Override
            public void onVideoAdStartPlay(ITanxFeedAd iTanxFeedAd) {
                LogUtilsBridge.writeD(getLogTag(), "onVideoAdStartPlay");

            }

            @Override
            public void onVideoAdPaused(ITanxFeedAd iTanxFeedAd) {
                LogUtilsBridge.writeD(getLogTag(), "onVideoAdPaused");
            }

            @Override
            public void onVideoComplete() {
                LogUtilsBridge.writeD(getLogTag(), "onVideoComplete");

            }

            @Override
            public void onProgressUpdate(long current, long duration) {
                LogUtilsBridge.writeD(getLogTag(), "onProgressUpdate + ");
            }

            @Override
            public void onError(TanxError tanxError) {
                doAdShowFail(String.valueOf(tanxError.getCode()), tanxError.getMessage());

            }
        });
    }

    /**
     * 广告请求
     *
     * @param iTanxRequestLoader 广告请求对象
     * @param tanxAdSlot         广告位配置信息对象
     */
    private void loadAndSetAdLoadListener(ITanxRequestLoader iTanxRequestLoader, TanxAdSlot tanxAdSlot) {
        // Each outcome ends in exactly one of doAdLoadSuccess or doAdLoadFailed, so the base class
        // always hears back from a request.
        iTanxRequestLoader.request(tanxAdSlot, new ITanxRequestLoader.ITanxRequestListener<ITanxFeedAd>() {

            @Override
            public void onSuccess(List<ITanxFeedAd> feedAdList) {

                //返回结果并非为空
                if (feedAdList == null || feedAdList.isEmpty()) {
                    doAdLoadFailed(String.valueOf(70020), "阿里妈妈信息流自渲染广告加载成功，但是返回对象为空。list=" + feedAdList);

                    return;
                }

                // The field is assigned before the checks below, so a rejected ad can remain
                // stored even though failure is reported.
                mITanxFeedAd = feedAdList.get(0);

                if (mITanxFeedAd == null) {

                    doAdLoadFailed(String.valueOf(70020), "阿里妈妈信息流自渲染广告加载成功，但是返回对象为空。iTanxFeedAd=" + mITanxFeedAd);

                    return;
                }
                // Bid info and creative item must both be present, because createNativeAd reads
                // them without checking.
                if (mITanxFeedAd.getBidInfo() == null) {

                    doAdLoadFailed(String.valueOf(70020), "阿里妈妈信息流自渲染广告加载成功，但是返回对象为空。BidInfo=" + mITanxFeedAd.getBidInfo());

                    return;
                }
                if (mITanxFeedAd.getBidInfo().getCreativeItem() == null) {

                    doAdLoadFailed(String.valueOf(70020), "阿里妈妈信息流自渲染广告加载成功，但是返回对象为空。CreativeItem=" + mITanxFeedAd.getBidInfo().getCreativeItem());

                    return;
                }
                //加载信息流自渲染广告成功
                doAdLoadSuccess();
            }


            @Override
            public void onError(TanxError tanxError) {

                // SDK errors pass their own code and message through unchanged.
                doAdLoadFailed(String.valueOf(tanxError.getCode()), tanxError.getMessage());

            }

            @Override
            public void onTimeOut() {
                //广告请求超时
                doAdLoadFailed(String.valueOf(70038), "阿里妈妈信息流自渲染广告请求超时");
            }

        });
    }

    /**
     * 设置广告事件监听
     *
     * @param nativeAdView 原生类型广告 view
     */
    private void setAdPlayEventListener(TanxAdView nativeAdView) {
        // Binds the wrapper view, the holder's click views and close view to the ad; click, close
        // and show events are forwarded to the base reporting methods with the container view, or
        // null if the holder has been cleared.
        mITanxFeedAd.bindFeedAdView(nativeAdView, mViewHolder.getClickViews(), mViewHolder.getCloseView(), new ITanxFeedInteractionListener() {
            @Override
            public void onAdClicked(TanxAdView tanxAdView, ITanxFeedAd iTanxFeedAd) {
                //点击事件上报
                doAdClick(mViewHolder ==null ?null : mViewHolder.getContainerView());

            }

            // Exposure and click commit confirmations need no action, because impressions and
            // clicks are already reported from onAdShow and onAdClicked.
            @Override
            public void onExposureCommitSuccess(ITanxFeedAd iTanxFeedAd) {

            }

            @Override
            public void onClickCommitSuccess(ITanxFeedAd iTanxFeedAd) {

            }

            @Override
            public void onAdClose() {

                doAdClose(mViewHolder ==null ?null : mViewHolder.getContainerView());

            }

            @Override
            public void onAdShow(ITanxFeedAd iTanxFeedAd) {

                //曝光
                doAdImp(mViewHolder ==null ?null : mViewHolder.getContainerView());

            }

            @Override
            public void onAdDislike() {
                // A dislike is only logged and does not close the ad or report it.
                LogUtilsBridge.writeD(getLogTag(), "onAdDislike");
            }
        });
    }

}

// Stand-in for the Tanx ad SDK's ads, one nested class per ad form that the loaders answer. Each
// is built from the request (the slot's pid gives its request id); the caller may set its bid info
// (price and creative; null for an ad without one) and a show error. Showing posts the show
// callbacks to the main looper; a click on the ad's view calls the click callbacks and a click on
// its close view (the view's first child) the close callback. A splash counts down and a video
// plays on the main looper's clock.
package com.alimm.tanx.core.ad;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.alimm.tanx.core.ad.ad.feed.ITanxFeedAd;
import com.alimm.tanx.core.ad.ad.feed.ITanxFeedInteractionListener;
import com.alimm.tanx.core.ad.ad.feed.ITanxFeedVideoAdListener;
import com.alimm.tanx.core.ad.ad.feed.ITanxFeedVideoPlayer;
import com.alimm.tanx.core.ad.ad.reward.ITanxRewardVideoAd;
import com.alimm.tanx.core.ad.ad.template.rendering.feed.ITanxFeedExpressAd;
import com.alimm.tanx.core.ad.ad.template.rendering.reward.ITanxRewardExpressAd;
import com.alimm.tanx.core.ad.ad.template.rendering.splash.ITanxSplashExpressAd;
import com.alimm.tanx.core.ad.ad.template.rendering.table.screen.ITanxTableScreenExpressAd;
import com.alimm.tanx.core.ad.bean.BidInfo;
import com.alimm.tanx.core.ad.bean.TanxBiddingInfo;
import com.alimm.tanx.core.ad.view.TanxAdView;
import com.alimm.tanx.core.request.TanxError;
import com.alimm.tanx.core.request.TanxPlayerError;

import java.util.HashMap;
import java.util.List;
import java.util.function.Consumer;

public abstract class TanxAd implements ITanxAd {

    public static final long SPLASH_MILLIS = 5000;
    public static final long VIDEO_MILLIS = 15000;

    public BidInfo bidInfo = new BidInfo();
    /** Set by the caller: showing raises this error instead of showing. */
    public TanxError showError;

    final Handler handler = new Handler(Looper.getMainLooper());
    private final String requestId;
    private TanxBiddingInfo biddingInfo = new TanxBiddingInfo();
    private View view;

    TanxAd(String requestId) {
        this.requestId = requestId;
    }

    @Override
    public TanxBiddingInfo getBiddingInfo() {
        return biddingInfo;
    }

    @Override
    public void setBiddingResult(TanxBiddingInfo biddingInfo) {
        this.biddingInfo = biddingInfo;
    }

    @Override
    public BidInfo getBidInfo() {
        return bidInfo;
    }

    @Override
    public String getRequestId() {
        return requestId;
    }

    /** Stops the ad's countdown or video and takes its view off the screen. */
    @Override
    public void destroy() {
        handler.removeCallbacksAndMessages(null);
        remove();
    }

    /** The ad's view, with its close view as first child. */
    TanxAdView adView(Context context, Consumer<TanxAdView> onClick, Runnable onClose) {
        TanxAdView adView = new TanxAdView(context);
        ImageView closeView = new ImageView(context);
        adView.addView(closeView);
        adView.setOnClickListener(v -> onClick.accept(adView));
        closeView.setOnClickListener(v -> onClose.run());
        view = adView;
        return adView;
    }

    void remove() {
        if (view != null && view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }

    void post(Runnable runnable) {
        handler.post(runnable);
    }

    public static class TableScreen extends TanxAd implements ITanxTableScreenExpressAd {

        private OnTableScreenAdListener listener;

        public TableScreen(String requestId) {
            super(requestId);
        }

        @Override
        public void setOnTableScreenAdListener(OnTableScreenAdListener listener) {
            this.listener = listener;
        }

        @Override
        public void showAd(Activity activity) {
            if (showError != null) {
                post(() -> listener.onError(showError));
                return;
            }
            TanxAdView adView = adView(activity, v -> {
                listener.onAdClicked(v, this);
                listener.onClickCommitSuccess(this);
            }, () -> {
                remove();
                listener.onAdClose();
            });
            activity.addContentView(adView, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            post(() -> {
                listener.onAdShow(this);
                listener.onExposureCommitSuccess(this);
            });
        }
    }

    public static class Splash extends TanxAd implements ITanxSplashExpressAd {

        private OnSplashAdListener listener;
        private final Runnable finish = () -> {
            remove();
            listener.onAdFinish();
        };

        public Splash(String requestId) {
            super(requestId);
        }

        @Override
        public void setOnSplashAdListener(OnSplashAdListener listener) {
            this.listener = listener;
        }

        @Override
        public View getAdView(Activity activity) {
            if (showError != null) {
                post(() -> listener.onShowError(showError));
                return new TanxAdView(activity);
            }
            View adView = adView(activity, v -> {
                listener.onAdClicked();
                listener.onClickCommitSuccess(this);
            }, () -> {
                handler.removeCallbacks(finish);
                remove();
                listener.onAdClosed();
            });
            post(() -> {
                listener.onAdRender(this);
                listener.onAdShow();
                listener.onExposureCommitSuccess(this);
            });
            handler.postDelayed(finish, SPLASH_MILLIS);
            return adView;
        }
    }

    public static class FeedExpress extends TanxAd implements ITanxFeedExpressAd {

        private OnFeedAdListener listener;

        public FeedExpress(String requestId) {
            super(requestId);
        }

        @Override
        public void setOnFeedAdListener(OnFeedAdListener listener) {
            this.listener = listener;
        }

        @Override
        public View getAdView(Activity activity) {
            if (showError != null) {
                post(() -> listener.onError(showError.getMessage()));
                return new TanxAdView(activity);
            }
            View adView = adView(activity, v -> {
                listener.onClick(this);
                listener.onClickCommitSuccess(this);
            }, () -> {
                remove();
                listener.onAdClose(this);
            });
            post(() -> {
                listener.onAdShow(this);
                listener.onExposureCommitSuccess(this);
            });
            return adView;
        }
    }

    public static class Reward extends TanxAd implements ITanxRewardExpressAd, ITanxRewardVideoAd {

        /** Set by the caller: the video fails with this error instead of playing. */
        public TanxPlayerError playerError;
        /** Set by the caller: whether the finished video earns the reward. */
        public boolean rewardValid = true;
        private OnRewardAdListener listener;
        private boolean complete;
        private final Runnable end = () -> {
            complete = true;
            listener.onVideoComplete();
            listener.onRewardArrived(rewardValid, 1, new HashMap<>());
        };

        public Reward(String requestId) {
            super(requestId);
        }

        @Override
        public void setOnRewardAdListener(OnRewardAdListener listener) {
            this.listener = listener;
        }

        @Override
        public void showAd(Activity activity) {
            if (showError != null) {
                post(() -> listener.onError(showError));
                return;
            }
            TanxAdView adView = adView(activity, v -> {
                listener.onAdClicked(v, this);
                listener.onClickCommitSuccess(this);
            }, () -> {
                handler.removeCallbacks(end);
                remove();
                if (!complete) {
                    listener.onSkippedVideo();
                }
                listener.onAdClose();
            });
            activity.addContentView(adView, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            post(() -> {
                listener.onAdShow(this);
                listener.onExposureCommitSuccess(this);
                if (playerError != null) {
                    listener.onVideoError(playerError);
                } else {
                    handler.postDelayed(end, VIDEO_MILLIS);
                }
            });
        }
    }

    public static class Feed extends TanxAd implements ITanxFeedAd {

        /** Set by the caller: 11 and 13 are video ads. */
        public int adType;
        /** Set by the caller: the video fails with this error instead of playing. */
        public TanxPlayerError playerError;

        public Feed(String requestId) {
            super(requestId);
        }

        @Override
        public int getAdType() {
            return adType;
        }

        @Override
        public void bindFeedAdView(TanxAdView adView, List<View> clickViews, View closeView, ITanxFeedInteractionListener listener) {
            for (View clickView : clickViews) {
                clickView.setOnClickListener(v -> {
                    listener.onAdClicked(adView, this);
                    listener.onClickCommitSuccess(this);
                });
            }
            closeView.setOnClickListener(v -> listener.onAdClose());
            post(() -> {
                listener.onAdShow(this);
                listener.onExposureCommitSuccess(this);
            });
        }

        @Override
        public ITanxFeedVideoPlayer getITanxVideoView(Activity activity) {
            return new ITanxFeedVideoPlayer() {
                private Runnable complete;

                @Override
                public View getVideoAdView(ITanxFeedVideoAdListener listener) {
                    complete = listener::onVideoComplete;
                    post(() -> {
                        if (playerError != null) {
                            listener.onVideoError(playerError);
                            return;
                        }
                        listener.onVideoLoad(Feed.this);
                        listener.onVideoAdStartPlay(Feed.this);
                        handler.postDelayed(complete, VIDEO_MILLIS);
                    });
                    return new TanxAdView(activity);
                }

                @Override
                public void destroy() {
                    handler.removeCallbacks(complete);
                }
            };
        }
    }
}

// Stand-in for AppLovin MAX's rewarded ad. No ad server exists here: a load takes the fill in
// nextFill (null answers "no fill"), and a show plays the loaded ad through its callbacks, all on the main
// looper: the display and the revenue paid at once, the rest of the video (started, completed, rewarded,
// hidden) after PLAY_TIME_MS, as a watched video takes some seconds before it closes.
package com.applovin.mediation.ads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdRevenueListener;
import com.applovin.mediation.MaxAdReviewListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.MaxReward;
import com.applovin.mediation.MaxRewardedAdListener;

import java.util.HashMap;
import java.util.Map;

public class MaxRewardedAd {
    /** The next fill of any rewarded ad unit; a load takes it. */
    public static MaxAd nextFill;
    /** How long a shown video plays before it closes; longer than the adapter's 2 s revenue wait. */
    public static final long PLAY_TIME_MS = 5000;

    private static final Map<String, MaxRewardedAd> instances = new HashMap<>();
    private final String adUnitId;
    private final Handler main = new Handler(Looper.getMainLooper());
    private final Map<String, Object> localExtraParameters = new HashMap<>();
    private MaxRewardedAdListener listener;
    private MaxAdReviewListener reviewListener;
    private MaxAdRevenueListener revenueListener;
    private MaxAd loaded;

    private MaxRewardedAd(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    /** One instance per ad unit id. */
    public static synchronized MaxRewardedAd getInstance(String adUnitId, Activity activity) {
        MaxRewardedAd ad = instances.get(adUnitId);
        if (ad == null) {
            ad = new MaxRewardedAd(adUnitId);
            instances.put(adUnitId, ad);
        }
        return ad;
    }

    public void setListener(MaxRewardedAdListener listener) {
        this.listener = listener;
    }

    public void setAdReviewListener(MaxAdReviewListener reviewListener) {
        this.reviewListener = reviewListener;
    }

    public void setRevenueListener(MaxAdRevenueListener revenueListener) {
        this.revenueListener = revenueListener;
    }

    public void setLocalExtraParameter(String key, Object value) {
        localExtraParameters.put(key, value);
    }

    public boolean isReady() {
        return loaded != null;
    }

    public void loadAd() {
        final MaxAd fill = nextFill;
        nextFill = null;
        main.post(new Runnable() {
            @Override
            public void run() {
                if (listener == null) {
                    return;
                }
                if (fill == null) {
                    listener.onAdLoadFailed(adUnitId, new MaxError(204, "no fill"));
                    return;
                }
                loaded = fill;
                if (reviewListener != null) {
                    reviewListener.onCreativeIdGenerated(fill.getCreativeId(), fill);
                }
                listener.onAdLoaded(fill);
            }
        });
    }

    public void showAd() {
        final MaxAd ad = loaded;
        loaded = null;
        main.post(new Runnable() {
            @Override
            public void run() {
                if (listener == null || ad == null) {
                    return;
                }
                listener.onAdDisplayed(ad);
                if (revenueListener != null) {
                    revenueListener.onAdRevenuePaid(ad);
                }
                main.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        listener.onRewardedVideoStarted(ad);
                        listener.onRewardedVideoCompleted(ad);
                        listener.onUserRewarded(ad, new MaxReward());
                        listener.onAdHidden(ad);
                    }
                }, PLAY_TIME_MS);
            }
        });
    }
}

/*
 * Through one shared instance, puts an adz's Amazon video slot on a MAX rewarded ad as the local
 * extra parameter "amazon_video_slot" and logs it. An adz whose slot is null or empty leaves the
 * ad untouched and logs nothing.
 */
package com.ads.adapters;

import android.content.Context;
import android.text.TextUtils;

import com.applovin.mediation.ads.MaxRewardedAd;

import config.AdzConfig;
import utils.AdLogger;

/** Attaches an adz's Amazon slots to the MAX ads that bid for it. */
public class AmazonAdManager {
    private static final AmazonAdManager instance = new AmazonAdManager();

    public static AmazonAdManager getInstance() {
        return instance;
    }

    public void addMaxAmazonVideo(Context context, AdzConfig adzConfig, MaxRewardedAd rewardedAd) {
        if (TextUtils.isEmpty(adzConfig.amazonVideoSlot)) {
            return;
        }
        rewardedAd.setLocalExtraParameter("amazon_video_slot", adzConfig.amazonVideoSlot);
        AdLogger.LogDByDebug("Amazon video slot " + adzConfig.amazonVideoSlot + " added to adz " + adzConfig.adzCode);
    }
}

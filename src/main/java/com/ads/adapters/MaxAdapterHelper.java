package com.ads.adapters;

import com.applovin.mediation.MaxAd;

import config.AdzConfig;

public class MaxAdapterHelper {
    /** A bidding fill reports under its network placement, a waterfall fill under its adz. */
    public static String getReportPid(MaxAd ad, AdzConfig adzConfig, boolean bidding) {
        return bidding ? ad.getNetworkPlacement() : adzConfig.adzCode;
    }
}

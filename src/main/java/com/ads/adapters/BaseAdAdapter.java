package com.ads.adapters;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.Map;
import java.util.Objects;

import config.AdPlatConfig;
import config.AdzConfig;

/**
 * What video and banner adapters share: their configs, the host's request entry point with its
 * timer, and the auction outcome.
 */
public abstract class BaseAdAdapter {
    /** How long a request may take before requestTimeOut. */
    public static final long REQUEST_OUT_TIME = 10 * 1000;

    protected Context ctx;
    protected AdPlatConfig adPlatConfig;
    protected AdzConfig adzConfig;
    protected volatile boolean isTimeOut;
    /** Whether this adapter's own fill is reported under its plat. */
    protected boolean canReportData = true;
    protected String creativeId = "";
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable requestTimer = new Runnable() {
        @Override
        public void run() {
            isTimeOut = true;
            requestTimeOut();
        }
    };
    private double secondPrice;
    private Map<String, Object> winInfo;

    BaseAdAdapter(Context context, AdPlatConfig adPlatConfig, AdzConfig adzConfig) {
        this.ctx = context;
        this.adPlatConfig = adPlatConfig;
        this.adzConfig = adzConfig;
    }

    /** The host's entry point: starts the request and, when it started, its timer. */
    public boolean handle() {
        isTimeOut = false;
        handler.removeCallbacks(requestTimer);
        if (!startRequestAd()) {
            return false;
        }
        handler.postDelayed(requestTimer, REQUEST_OUT_TIME);
        return true;
    }

    /** Called when the request has answered, so the timer cannot fire any more. */
    void stopRequestTimer() {
        handler.removeCallbacks(requestTimer);
    }

    public abstract boolean startRequestAd();

    public abstract void startShowAd();

    public abstract void onFinishClearCache();

    public void requestTimeOut() {
        finish();
    }

    public void finish() {
        stopRequestTimer();
        onFinishClearCache();
    }

    protected void setCreativeId(String creativeId) {
        this.creativeId = creativeId;
    }

    public boolean isBidding() {
        return adPlatConfig.bidding == 1;
    }

    /** The host tells the auction's outcome; winInfo may name the best losing plat as "losePlat". */
    public void receiveBidResult(boolean isSuccess, double secondPrice, String lossReason, Map<String, Object> winInfo) {
        this.secondPrice = secondPrice;
        this.winInfo = winInfo;
    }

    public double getLosePrice() {
        return secondPrice;
    }

    public String getLosePlat() {
        return winInfo == null ? "" : Objects.toString(winInfo.get("losePlat"), "");
    }
}

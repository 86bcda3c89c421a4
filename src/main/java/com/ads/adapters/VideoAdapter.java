/*
 * Base for video adapters. Subclasses load and show the ad and call the notify methods, which
 * forward each event to the host's VideoAdListener, and the report methods, which log events with
 * the adapter's platId and adzCode attached. A request's success or failure stops BaseAdAdapter's
 * timer. If a subclass has asked for it, closing the video starts a new request through handle.
 * The other public methods are defaults that subclasses override.
 */
package com.ads.adapters;

import android.content.Context;
import android.os.SystemClock;

import analytics.EventReporter;
import callback.VideoAdListener;
import config.AdPlatConfig;
import config.AdzConfig;

import java.util.HashMap;
import java.util.Map;

/** The base of video adapters: the host's video callbacks and the reports of a request and show. */
public abstract class VideoAdapter extends BaseAdAdapter {
    /**
     * 15 seconds, in milliseconds like REQUEST_OUT_TIME.
     */
    private static final int SHOW_OUT_TIME = 15 * 1000;
    private final VideoAdListener callback;
    private boolean needOnHiddenReLoad;
    private long rotaRequestTime;

    public VideoAdapter(Context context, AdPlatConfig adPlatConfig, AdzConfig adzConfig, VideoAdListener callback) {
        super(context, adPlatConfig, adzConfig);
        this.callback = callback;
    }

    public abstract boolean isLoaded();

    public boolean isCacheRequest() {
        return true;
    }

    /** How long a show may take to start. */
    public int getShowOutTime() {
        return SHOW_OUT_TIME;
    }

    public double getSDKPrice() {
        return 0;
    }

    /** Parameters added to the request report. */
    public HashMap<String, Object> getExtraReportParameter() {
        return null;
    }

    public String getAdNetworkName() {
        return "";
    }

    public int getMediationType() {
        return 0;
    }

    public boolean isCanReportWFUserValueGroup() {
        return true;
    }

    public void onPause() {
    }

    public void onResume() {
    }

    /** With true, the adapter requests again once its video has closed. */
    protected void setNeedOnHiddenReLoad(boolean needOnHiddenReLoad) {
        this.needOnHiddenReLoad = needOnHiddenReLoad;
    }

    protected void setRotaRequestTime() {
        rotaRequestTime = SystemClock.elapsedRealtime();
    }

    /** The bidding price, or the configured one in waterfall. */
    public double getAdPrice() {
        // Example: a bidding adapter that does not override getSDKPrice yields 0, and a waterfall
        // adapter yields adPlatConfig.price as configured.
        return isBidding() ? getSDKPrice() : adPlatConfig.price;
    }

    protected void notifyRequestAdSuccess() {
        stopRequestTimer();
        callback.onRequestAdSuccess();
    }

    /**
     * Drops a success that arrives after the timer fired, because the host has already gone
     * through requestTimeOut and finish for this request.
     */
    protected void notifyWFRequestAdSuccessWithTimeOut() {
        if (!isTimeOut) {
            notifyRequestAdSuccess();
        }
    }

    protected void notifyRequestAdFail(String error) {
        stopRequestTimer();
        callback.onRequestAdFail(error);
    }

    protected void notifyVideoStarted() {
        callback.onVideoStarted();
    }

    protected void notifyVideoCompleted() {
        callback.onVideoCompleted();
    }

    protected void notifyVideoRewarded(String reward) {
        callback.onVideoRewarded(reward);
    }

    protected void notifyClickAd() {
        callback.onClickAd();
    }

    protected void notifyShowAdError(int code, String error) {
        callback.onShowAdError(code, error);
    }

    protected void notifyCloseVideoAd() {
        callback.onCloseVideoAd();
        // The host hears of the close first. handle then resets the timeout flag and starts the
        // next request with a fresh timer.
        if (needOnHiddenReLoad) {
            handle();
        }
    }

    /** Reports the request, with the time since the load was sent and the extra parameters. */
    protected void reportRequestAd() {
        // loadTime is 0 until setRotaRequestTime has been called. After that it is the
        // milliseconds elapsed on the monotonic clock, so changes to the device clock do not skew
        // it.
        long loadTime = rotaRequestTime == 0 ? 0 : SystemClock.elapsedRealtime() - rotaRequestTime;
        report("request_ad", getExtraReportParameter(), "loadTime", loadTime);
    }

    protected void reportFilledValueEvent(String network, String pid, double value) {
        report("filled_value", null, "network", network, "pid", pid, "value", value);
    }

    protected void saveUserValueGroupPrice(double price) {
        report("user_value_group_price", null, "price", price);
    }

    protected void reportAdvPrice(String price, int priceType) {
        report("adv_price", null, "price", price, "priceType", priceType);
    }

    protected void reportUnionAdvPrice(String price) {
        report("union_adv_price", null, "price", price);
    }

    protected void reportUnionRequest() {
        report("union_request", null);
    }

    protected void reportBidPriceRequest(int platformId, int adzPlat, String virId, int mediationType, int parentPlatId) {
        report("bid_price_request", null, "platformId", platformId, "adzPlat", adzPlat, "virId", virId,
                "mediationType", mediationType, "pPlatId", parentPlatId);
    }

    /**
     * Merges in this order: extra, then platId and adzCode, then the key/value pairs, so a later
     * put replaces an earlier one with the same key. keyValues must alternate a String key and its
     * value and have an even count. An odd count throws ArrayIndexOutOfBoundsException, and a key
     * that is not a String throws ClassCastException.
     */
    private void report(String event, Map<String, Object> extra, Object... keyValues) {
        HashMap<String, Object> params = new HashMap<>();
        if (extra != null) {
            params.putAll(extra);
        }
        params.put("platId", adPlatConfig.platId);
        params.put("adzCode", adzConfig.adzCode);
        for (int i = 0; i < keyValues.length; i += 2) {
            params.put((String) keyValues[i], keyValues[i + 1]);
        }
        EventReporter.report(event, params);
    }
}

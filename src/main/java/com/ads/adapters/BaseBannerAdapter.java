/*
 * Base for banner adapters: subclasses add their views to the host's root view and report through
 * the notify methods, which forward each event to the AdListener. The request success and fail
 * notices also cancel the request timer kept by BaseAdAdapter. preLoadBid and onBidResult do
 * nothing here, and subclasses can override them. notifyDisplayWinner sends the auction outcome to
 * the win or loss URL on a thread of its own.
 */
package com.ads.adapters;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

import bid.BidRequest;
import bid.BidResult;
import config.AdPlatConfig;
import config.AdzConfig;
import format.NumberFormatUtil;
import listener.AdListener;
import util.Logger;

/** The base of banner adapters: the root view, the host's banner callbacks and the bid notices. */
public abstract class BaseBannerAdapter extends BaseAdAdapter {
    protected ViewGroup rootView;
    private final AdListener adListener;

    public BaseBannerAdapter(ViewGroup rootView, Context context, AdPlatConfig adPlatConfig, AdzConfig adzConfig, AdListener adListener) {
        super(context, adPlatConfig, adzConfig);
        this.rootView = rootView;
        this.adListener = adListener;
    }

    /** The request for the host's auction; null when this adapter does not bid now. */
    public BidRequest preLoadBid() {
        return null;
    }

    public void onBidResult(BidResult bidResult) {
    }

    protected void addAdView(View view) {
        rootView.addView(view);
    }

    protected void addAdView(View view, ViewGroup.LayoutParams layoutParams) {
        rootView.addView(view, layoutParams);
    }

    /**
     * Stops the timer before telling the host, so the timer's requestTimeOut and finish do not
     * follow an answer that has already been given.
     */
    protected void notifyRequestAdSuccess() {
        stopRequestTimer();
        adListener.onRequestAdSuccess();
    }

    protected void notifyRequestAdFail(String error) {
        stopRequestTimer();
        adListener.onRequestAdFail(error);
    }

    protected void notifyShowAd() {
        adListener.onShowAd();
    }

    protected void notifyClickAd() {
        adListener.onClickAd();
    }

    protected void notifyShowAdError(int code, String error) {
        adListener.onShowAdError(code, error);
    }

    protected void notifyBidPrice(double price) {
        adListener.onBidPrice(price);
    }

    /**
     * Sends the win notice to nurl or the loss notice to lurl, off the main thread, with the
     * auction macros ${AUCTION_PRICE} and ${AUCTION_LOSS} filled in.
     */
    protected void notifyDisplayWinner(boolean win, String nurl, String lurl, double secondPrice, String lossReason) {
        // A win picks nurl and a loss picks lurl; a null or empty URL means there is no notice to
        // send.
        String url = win ? nurl : lurl;
        if (TextUtils.isEmpty(url)) {
            return;
        }
        // Example: secondPrice 2500.0 fills ${AUCTION_PRICE} as "2500". A null lossReason fills
        // ${AUCTION_LOSS} with the empty string, and any other reason is URL-encoded in UTF-8.
        String notice = url.replace("${AUCTION_PRICE}", NumberFormatUtil.formatDouble(secondPrice))
                .replace("${AUCTION_LOSS}", URLEncoder.encode(lossReason == null ? "" : lossReason, StandardCharsets.UTF_8));
        // The request runs on a new thread named bid-notice because Android does not allow network
        // calls on the main thread. Only the response code is read and logged; an IOException is
        // logged and then dropped.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    HttpURLConnection connection = (HttpURLConnection) new URL(notice).openConnection();
                    Logger.LogDByDebug("bid notice " + notice + " answered " + connection.getResponseCode());
                    connection.disconnect();
                } catch (IOException e) {
                    Logger.LogDByDebug("bid notice " + notice + " failed: " + e);
                }
            }
        }, "bid-notice").start();
    }
}

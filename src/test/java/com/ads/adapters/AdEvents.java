/*
 * Records every ad callback from the adapters as a short string in one list. Tests compare that
 * list with an expected sequence, and the example prints it. Because the class implements both
 * listener interfaces, request, show, click and reward events from any adapter land in the order
 * they arrived.
 */
package com.ads.adapters;

import java.util.ArrayList;
import java.util.List;

import callback.VideoAdListener;
import listener.AdListener;

/** The host's side of the callbacks: each one is kept as a word, and printed when print is set. */
public class AdEvents implements VideoAdListener, AdListener {
    /**
     * Public so that callers can read its size before a request and wait until it grows.
     */
    public final List<String> events = new ArrayList<>();
    private final boolean print;

    public AdEvents(boolean print) {
        this.print = print;
    }

    private void add(String event) {
        events.add(event);
        if (print) {
            System.out.println("[ad] " + event);
        }
    }

    @Override
    public void onRequestAdSuccess() {
        add("success");
    }

    @Override
    public void onRequestAdFail(String error) {
        add("fail " + error);
    }

    @Override
    public void onVideoStarted() {
        add("started");
    }

    @Override
    public void onVideoCompleted() {
        add("completed");
    }

    /**
     * The reward string is dropped, so every reward records simply as "rewarded".
     */
    @Override
    public void onVideoRewarded(String reward) {
        add("rewarded");
    }

    @Override
    public void onCloseVideoAd() {
        add("closed");
    }

    @Override
    public void onClickAd() {
        add("click");
    }

    /**
     * The code is dropped and only the message kept, for example "show error placement null is not
     * ready".
     */
    @Override
    public void onShowAdError(int code, String error) {
        add("show error " + error);
    }

    @Override
    public void onShowAd() {
        add("shown");
    }

    @Override
    public void onBidPrice(double price) {
        add("bid price " + price);
    }
}

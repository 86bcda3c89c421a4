package com.ads.adapters;

import android.content.Context;

import com.applovin.sdk.AppLovinSdk;

/** Initialises AppLovin MAX. */
public class MaxInitManager extends SdkInitManager {
    private static final MaxInitManager instance = new MaxInitManager();

    public static MaxInitManager getInstance() {
        return instance;
    }

    /** MAX is initialised by a request, never at start-up, so every request may go on to initSDK. */
    public boolean InitAtRequest() {
        return true;
    }

    public AppLovinSdk getApplovinSdk(Context context) {
        return AppLovinSdk.getInstance(context);
    }

    @Override
    protected void startInit(Context context, String id) {
        getApplovinSdk(context).initialize(new Runnable() {
            @Override
            public void run() {
                initSucceed(id);
            }
        });
    }
}

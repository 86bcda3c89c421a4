/*
 * Starts Unity Ads through the shared SdkInitManager flow with the given game id. When Unity's
 * completion callback runs, initSucceed marks the SDK ready and hands that same id to each waiting
 * listener.
 */
package com.ads.adapters;

import android.content.Context;

import com.unity3d.ads.UnityAds;

/** Initialises Unity Ads; the id is the game id. */
public class UnityInitManager extends SdkInitManager {
    private static final UnityInitManager instance = new UnityInitManager();

    public static UnityInitManager getInstance() {
        return instance;
    }

    @Override
    protected void startInit(Context context, String gameId) {
        UnityAds.initialize(context, gameId, new Runnable() {
            @Override
            public void run() {
                initSucceed(gameId);
            }
        });
    }
}

/*
 * Initialises the Vungle SDK through SdkInitManager: startInit passes the app id to
 * VungleAds.init, and its callback calls initSucceed, which answers every waiting listener.
 */
package com.ads.adapters;

import android.content.Context;

import com.vungle.ads.VungleAds;

/** Initialises Vungle; the id is the app id. */
public class VungleManager extends SdkInitManager {
    private static final VungleManager instance = new VungleManager();

    public static VungleManager getInstance() {
        return instance;
    }

    @Override
    protected void startInit(Context context, String appId) {
        VungleAds.init(context, appId, new Runnable() {
            @Override
            public void run() {
                // Listeners receive the app id itself as the init result.
                initSucceed(appId);
            }
        });
    }
}

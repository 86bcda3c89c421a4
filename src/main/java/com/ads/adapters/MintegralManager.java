/*
 * Starts Mintegral through the shared SdkInitManager flow. The comma-separated ids give the app id
 * (first part) and the key (second part, or empty if there is none), so "a,b,c" passes "a" and
 * "b". The full string goes to the waiting listeners.
 */
package com.ads.adapters;

import android.content.Context;

import com.mbridge.msdk.out.MBridgeSDK;

/** Initialises Mintegral; the id is "appID,appKey,unitid". */
public class MintegralManager extends SdkInitManager {
    private static final MintegralManager instance = new MintegralManager();

    public static MintegralManager getInstance() {
        return instance;
    }

    @Override
    protected void startInit(Context context, String ids) {
        String[] parts = ids.split(",");
        MBridgeSDK.init(context, parts[0], parts.length > 1 ? parts[1] : "", new Runnable() {
            @Override
            public void run() {
                initSucceed(ids);
            }
        });
    }
}

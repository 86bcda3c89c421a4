// Stand-in for the Vungle SDK's entry class. No ad server exists here: init answers success on the
// main looper and makes this install's bidding token.
package com.vungle.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.UUID;

public class VungleAds {
    private static String biddingToken;

    public static void init(Context context, String appId, final Runnable onInitialized) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                biddingToken = UUID.randomUUID().toString();
                onInitialized.run();
            }
        });
    }

    /** The token a bid request carries; null before init. */
    public static String getBiddingToken(Context context) {
        return biddingToken;
    }
}

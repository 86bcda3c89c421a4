// Stand-in for the Mintegral SDK's init. No ad server exists here: init answers success on the
// main looper.
package com.mbridge.msdk.out;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class MBridgeSDK {
    public static void init(Context context, String appId, String appKey, Runnable onInitialized) {
        new Handler(Looper.getMainLooper()).post(onInitialized);
    }
}

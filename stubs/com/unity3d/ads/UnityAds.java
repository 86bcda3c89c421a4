// Stand-in for the Unity Ads SDK. No ad server exists here: initialize answers success, a load
// takes the fill in nextFill (false answers "no fill"), and a show of a loaded placement plays it
// through its callbacks, all on the main looper.
package com.unity3d.ads;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.HashSet;
import java.util.Set;

public class UnityAds {
    public enum UnityAdsLoadError { NO_FILL }

    public enum UnityAdsShowError { NOT_READY }

    public enum UnityAdsShowCompletionState { COMPLETED }

    /** Whether the next load fills; a load takes it. */
    public static boolean nextFill;

    private static final Handler main = new Handler(Looper.getMainLooper());
    private static final Set<String> loaded = new HashSet<>();

    public static void initialize(Context context, String gameId, Runnable onInitialized) {
        main.post(onInitialized);
    }

    public static void load(final String placementId, final IUnityAdsLoadListener listener) {
        final boolean fill = nextFill;
        nextFill = false;
        main.post(new Runnable() {
            @Override
            public void run() {
                if (fill) {
                    loaded.add(placementId);
                    listener.onUnityAdsAdLoaded(placementId);
                } else {
                    listener.onUnityAdsFailedToLoad(placementId, UnityAdsLoadError.NO_FILL, "no fill");
                }
            }
        });
    }

    public static void show(Activity activity, final String placementId, final IUnityAdsShowListener listener) {
        final boolean ready = loaded.remove(placementId);
        main.post(new Runnable() {
            @Override
            public void run() {
                if (!ready) {
                    listener.onUnityAdsShowFailure(placementId, UnityAdsShowError.NOT_READY, "placement " + placementId + " is not ready");
                    return;
                }
                listener.onUnityAdsShowStart(placementId);
                listener.onUnityAdsShowComplete(placementId, UnityAdsShowCompletionState.COMPLETED);
            }
        });
    }
}

// Stand-in for the SafeDK ad-review SDK's touch detection: logs each touch it is given.
package com.safedk.android.analytics.brandsafety;

import android.util.Log;
import android.view.MotionEvent;

public class DetectTouchUtils {
    public static void activityOnTouch(String sdk, MotionEvent event) {
        Log.d("SafeDK", "activityOnTouch " + sdk + " " + MotionEvent.actionToString(event.getAction()));
    }
}

// Stand-in for the AppLovin SDK's entry class. No ad server exists here: initialize answers
// success on the main looper.
package com.applovin.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

public class AppLovinSdk {
    private static AppLovinSdk instance;

    public static synchronized AppLovinSdk getInstance(Context context) {
        if (instance == null) {
            instance = new AppLovinSdk();
        }
        return instance;
    }

    public void setMediationProvider(String provider) {
        Log.d("AppLovinSdk", "mediation provider " + provider);
    }

    public void initialize(Runnable onInitialized) {
        new Handler(Looper.getMainLooper()).post(onInitialized);
    }
}

// Stand-in for the Mintegral SDK's native ad handler. No ad server exists here: a load takes the
// campaigns in nextFill (null answers "no fill"); a registered view logs an impression and answers
// its clicks; all on the main looper.
package com.mbridge.msdk.out;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class MBNativeHandler {
    /** The campaigns of the next load; a load takes them. */
    public static List<Campaign> nextFill;

    private final Handler main = new Handler(Looper.getMainLooper());
    private final Map<String, Object> properties;
    private NativeListener.NativeAdListener listener;
    private String requestId;
    private View registered;

    /**
     * The context is ignored here, while Mintegral's handler uses it for its requests.
     */
    public MBNativeHandler(Map<String, Object> properties, Context context) {
        this.properties = properties;
    }

    public static Map<String, Object> getNativeProperties(String placementId, String unitId) {
        Map<String, Object> properties = new HashMap<>();
        properties.put("placement_id", placementId);
        properties.put("unit_id", unitId);
        return properties;
    }

    public void setAdListener(NativeListener.NativeAdListener listener) {
        this.listener = listener;
    }

    public void load() {
        final List<Campaign> fill = nextFill;
        nextFill = null;
        requestId = properties.get("unit_id") + "-" + UUID.randomUUID();
        main.post(new Runnable() {
            @Override
            public void run() {
                if (listener == null) {
                    return;
                }
                if (fill == null) {
                    listener.onAdLoadError("no fill");
                } else {
                    listener.onAdLoaded(fill, 0);
                }
            }
        });
    }

    public String getRequestId() {
        return requestId;
    }

    public void registerView(View view, final Campaign campaign) {
        registered = view;
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onAdClick(campaign);
                }
            }
        });
        main.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onLoggingImpression(0);
                }
            }
        });
    }

    public void release() {
        if (registered != null) {
            registered.setOnClickListener(null);
            registered = null;
        }
    }
}

package com.ads.adapters;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * Initialises one ad SDK once. Callers that come while it runs wait for the same answer; callers
 * after it get it at once.
 */
public abstract class SdkInitManager {
    public interface OnInitListener {
        void onInitSucceed(Object o);

        void onInitFail(Object o);
    }

    private boolean init;
    private boolean initing;
    private final List<OnInitListener> waiting = new ArrayList<>();

    public boolean isInit() {
        return init;
    }

    /** id is the SDK's own app id; listener may be null. */
    public void initSDK(Context context, String id, OnInitListener listener) {
        if (init) {
            if (listener != null) {
                listener.onInitSucceed(id);
            }
            return;
        }
        if (listener != null) {
            waiting.add(listener);
        }
        if (!initing) {
            initing = true;
            startInit(context, id);
        }
    }

    /** Starts the SDK's init, which ends in initSucceed. */
    protected abstract void startInit(Context context, String id);

    protected void initSucceed(Object result) {
        init = true;
        initing = false;
        List<OnInitListener> listeners = new ArrayList<>(waiting);
        waiting.clear();
        for (OnInitListener listener : listeners) {
            listener.onInitSucceed(result);
        }
    }
}

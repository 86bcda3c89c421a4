// Stand-in for the Vungle SDK's native ad. No ad server exists here: a load of a bid's markup takes
// the fill in nextFill (null, or no markup, answers "no fill"); registered views log an impression
// and answer their clicks; all on the main looper.
package com.vungle.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.vungle.ads.internal.ui.view.MediaView;

import java.util.ArrayList;
import java.util.List;

public class NativeAd extends BaseAd {
    /** The next fill; a load takes it. */
    public static NativeAd nextFill;

    private final Handler main = new Handler(Looper.getMainLooper());
    private NativeAdListener listener;
    private String adTitle;
    private String adBodyText;
    private String adCallToActionText;
    private final List<View> clickableViews = new ArrayList<>();

    /**
     * Both arguments are ignored here, while Vungle's NativeAd keeps its placement id for loading.
     */
    public NativeAd(Context context, String placementId) {
    }

    /** A fill for nextFill. */
    public NativeAd(String creativeId, String adTitle, String adBodyText, String adCallToActionText) {
        this.creativeId = creativeId;
        this.adTitle = adTitle;
        this.adBodyText = adBodyText;
        this.adCallToActionText = adCallToActionText;
    }

    public void setAdListener(NativeAdListener listener) {
        this.listener = listener;
    }

    public void load(String adMarkup) {
        // No markup means no fill here, while Vungle's load without markup requests the placement
        // without bidding.
        final NativeAd fill = TextUtils.isEmpty(adMarkup) ? null : nextFill;
        nextFill = null;
        main.post(new Runnable() {
            @Override
            public void run() {
                if (listener == null) {
                    return;
                }
                if (fill == null) {
                    listener.onAdFailedToLoad(NativeAd.this, new VungleError(10001, "no fill"));
                    return;
                }
                creativeId = fill.creativeId;
                adTitle = fill.adTitle;
                adBodyText = fill.adBodyText;
                adCallToActionText = fill.adCallToActionText;
                listener.onAdLoaded(NativeAd.this);
            }
        });
    }

    public String getAdTitle() {
        return adTitle;
    }

    public String getAdBodyText() {
        return adBodyText;
    }

    public String getAdCallToActionText() {
        return adCallToActionText;
    }

    /**
     * The root, media and icon views are ignored and the impression is posted at once, while
     * Vungle renders media and icon into them.
     */
    public void registerViewForInteraction(FrameLayout rootView, MediaView mediaView, ImageView iconView, List<View> clickable) {
        for (View view : clickable) {
            clickableViews.add(view);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onAdClicked(NativeAd.this);
                    }
                }
            });
        }
        main.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onAdImpression(NativeAd.this);
                }
            }
        });
    }

    public void unregisterView() {
        for (View view : clickableViews) {
            view.setOnClickListener(null);
        }
        clickableViews.clear();
    }
}

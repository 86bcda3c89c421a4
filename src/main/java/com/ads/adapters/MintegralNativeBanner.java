/*
 * Loads one Mintegral native campaign and shows it in the banner slot that BaseBannerAdapter
 * manages. startRequestAd reads a comma-separated config; if the SDK is not yet initialised it
 * starts init and reports no request, otherwise it builds an MBNativeHandler on the UI thread and
 * loads. The shared listener checks the returned campaign, builds and renders a NativeBannerView,
 * and reports success only from the render callback. startShowAd then registers that view with the
 * handler and adds it centred. onFinishClearCache drops the listener, the handler, the view and
 * the campaign.
 */
package com.ads.adapters;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.mbridge.msdk.out.Campaign;
import com.mbridge.msdk.out.Frame;
import com.mbridge.msdk.out.MBNativeHandler;
import com.mbridge.msdk.out.NativeListener;
import com.mbridge.msdk.widget.MBAdChoice;

import java.util.List;
import java.util.Map;

import config.AdPlatConfig;
import config.AdzConfig;
import listener.AdListener;
import util.Logger;
import view.NativeBannerView;

public class MintegralNativeBanner extends BaseBannerAdapter {
    private static final String TAG = "------Mintegral Native Banner ";
    //平台id
    public final static int ADPLAT_ID = 821;
    private NativeBannerView mNativeBannerView;
    //广告
    private MBNativeHandler mMBNativeHandler;
    private Campaign campaign;

    public MintegralNativeBanner(ViewGroup viewGroup, Context context, AdPlatConfig platConfig
            , AdzConfig adzConfig, AdListener adListener) {
        super(viewGroup,  context,  platConfig,  adzConfig,  adListener);
    }

    @Override
    public boolean startRequestAd() {
        log(" 广告开始");
        // adIdVals is split as appId,appKey,unitId at the indices defined near the end of the
        // class, so "a,b" gives only two parts and the request fails.
        String[] strings = adPlatConfig.adIdVals.split(",");
        if (strings.length < ONLINE_CONFIG_SIZE) {
            return false;
        }
        String appID = strings[ONLINE_CONFIG_APPID];
        String appKey = strings[ONLINE_CONFIG_APPKEY];
        String unitid = strings[ONLINE_CONFIG_UNITID];
        log(" unitid: " + unitid);
        // ctx is cast to Activity here and in every later check, so the adapter must be built with
        // an Activity context.
        if (TextUtils.isEmpty(appID) || TextUtils.isEmpty(unitid) || ctx == null
                || ((Activity) ctx).isFinishing()) {
            return false;
        } else if (!MintegralManager.getInstance().isInit()) {
            MintegralManager.getInstance().initSDK(ctx, adPlatConfig.adIdVals, null);
        } else {
            loadBannerAd(unitid);
            return true;
        }
        return false;
    }

    @Override
    public void startShowAd() {
        log(" startShowAd ");
        if (ctx == null || ((Activity) ctx).isFinishing()) {
            return;
        }
        ((Activity)ctx).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Both checks make show a no-op until the render callback has stored
                // nativeBannerView and the load has stored campaign.
                if (mMBNativeHandler == null) {
                    return;
                }
                if (nativeBannerView == null || campaign == null) {
                    return;
                }
                // The campaign is registered on the rendered view before that view is attached to
                // the banner container.
                mMBNativeHandler.registerView(nativeBannerView, campaign);
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
                layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
                addAdView(nativeBannerView, layoutParams);

            }
        });
    }

    @Override
    public void onFinishClearCache() {
        if (mNativeAdListener != null) {
            mNativeAdListener = null;
        }
        if (mMBNativeHandler != null) {
            // The handler is released before its listener is cleared and its reference is dropped.
            mMBNativeHandler.release();
            mMBNativeHandler.setAdListener(null);
            mMBNativeHandler = null;
        }
        if (nativeBannerView != null){
            nativeBannerView = null;
        }
        if (campaign != null) {
            campaign = null;
        }
    }

    private void loadBannerAd(String unitid) {
        log("loadBannerAd");
        ((Activity) ctx).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // ad_num is set to 1 because onAdLoaded only ever uses list.get(0).
                Map<String, Object> properties = MBNativeHandler.getNativeProperties("", unitid);
                properties.put("ad_num", 1);
                properties.put("videoSupport", true);
                // A new handler is created on each load and kept in the field, so startShowAd and
                // onFinishClearCache work on the latest one.
                mMBNativeHandler = new MBNativeHandler(properties, ctx);
                mMBNativeHandler.setAdListener(mNativeAdListener);
                mMBNativeHandler.load();
            }
        });
    }

    /**
     * Set only in onRenderSuccess and read by startShowAd; mNativeBannerView instead holds the
     * builder output before rendering.
     */
    private NativeBannerView nativeBannerView;
    private NativeListener.NativeAdListener mNativeAdListener = new NativeListener.NativeAdListener() {

        @Override
        public void onAdLoaded(List<Campaign> list, int i) {
            log("onAdLoaded");
            if (list == null || list.isEmpty()) {
                log("素材加载错误");
                notifyRequestAdFail("素材加载错误");
                return;
            }
            campaign = list.get(0);
            // A campaign with no app name counts as bad material, because that name becomes the
            // banner title.
            if (campaign == null || TextUtils.isEmpty(campaign.getAppName())) {
                log("素材加载错误");
                notifyRequestAdFail("素材加载错误");
                return;
            }
            String mediaUrl = campaign.getImageUrl();
            if (TextUtils.isEmpty(mediaUrl)) {
                notifyRequestAdFail("url is null");
                return;
            }

            String title = campaign.getAppName();
            String des = campaign.getAppDesc();
            String cta = campaign.getAdCall();
            // Only a null call-to-action gets the fixed fallback; an empty string is kept as it
            // is.
            if(cta == null){
                cta = "look over now";
            }
            if (mMBNativeHandler != null) {
                // The handler's request id is what gets reported as the creative id.
                String creativeId = mMBNativeHandler.getRequestId();
                log("creativeId:" + creativeId);
                setCreativeId(creativeId);
            }
            // If the Activity is gone by now, the callback returns without reporting either
            // success or failure.
            if (ctx == null || ((Activity) ctx).isFinishing()) {
                return;
            }

            MBAdChoice adChoice = new MBAdChoice(ctx);
            adChoice.setCampaign(campaign);
            NativeBannerView.Builder builder = new NativeBannerView.Builder();
            // Render type 0 uses a fresh RelativeLayout as the ad layout, with the Mintegral
            // AdChoice view as the options view.
            mNativeBannerView = builder.setRenderType(0)
                    .setNativeAdLayout(new RelativeLayout(ctx))
                    .setTitle(title)
                    .setMediaUrl(campaign.getImageUrl())
                    .setDesc(des)
                    .setCtaText(cta)
                    .setAdOptionsView(adChoice)
                    .build(ctx);
            mNativeBannerView.render(new NativeBannerView.RenderCallback() {
                @Override
                public void onRenderSuccess(NativeBannerView nativeBannerView) {
                    log("onRenderSuccess");
                    MintegralNativeBanner.this.nativeBannerView = nativeBannerView;
                    // Success is reported only after rendering, so a show that follows the success
                    // notice finds a non-null view.
                    notifyRequestAdSuccess();
                }

                @Override
                public void onRenderFail(String msg) {
                    log("onRenderFail: " + msg);
                    notifyRequestAdFail("onRenderFail");
                }
            });
        }

        @Override
        public void onAdLoadError(String msg) {
            log("onAdLoadError: " + msg);
            notifyRequestAdFail("onAdLoadError");
        }

        @Override
        public void onAdClick(Campaign campaign) {
            log("onAdClick");
            notifyClickAd();
        }

        @Override
        public void onAdFramesLoaded(List<Frame> list) {
            log("onAdFramesLoaded");
        }

        // The impression callback, not addAdView, is what reports the ad as shown.
        @Override
        public void onLoggingImpression(int i) {
            log("onLoggingImpression");
            notifyShowAd();
        }
    };

    /**
     * Positions inside the split adIdVals; SIZE is the least number of parts startRequestAd
     * accepts.
     */
    private static final int ONLINE_CONFIG_APPID = 0, ONLINE_CONFIG_APPKEY = 1, ONLINE_CONFIG_UNITID = 2, ONLINE_CONFIG_SIZE = 3;

    private void log(String log) {
        Logger.LogDByDebug(adPlatConfig.platId + TAG + log);
    }
}

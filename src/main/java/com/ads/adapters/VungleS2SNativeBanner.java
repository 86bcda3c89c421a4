/*
 * Serves a Vungle native ad won through server-to-server bidding and shows it in the banner slot.
 * preLoadBid reads appId,placementId from the config and starts SDK init, returning null until
 * init is done; after that it builds a BidRequest carrying a bidding token. onBidResult keeps the
 * bid and its payload and reports the price, and receiveBidResult forwards win or loss together
 * with the bid's notice URLs. startRequestAd loads a NativeAd with that payload; startShowAd later
 * renders a NativeBannerView on the UI thread and registers the layout for interaction.
 * onFinishClearCache removes the banner and unregisters the ad.
 */
package com.ads.adapters;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;

import com.common.common.UserAppHelper;
import com.common.common.utils.CommonUtil;
import com.vungle.ads.BaseAd;
import com.vungle.ads.NativeAd;
import com.vungle.ads.NativeAdListener;
import com.vungle.ads.VungleAds;
import com.vungle.ads.VungleError;
import com.vungle.ads.internal.ui.view.MediaView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import bid.BidRequest;
import bid.BidResult;
import codec.StringCodec;
import config.AdPlatConfig;
import config.AdzConfig;
import listener.AdListener;
import util.Logger;
import view.NativeBannerView;

public class VungleS2SNativeBanner extends BaseBannerAdapter {
    private static final String TAG = "------Vungle S2S Native Banner ";
    /**
     * Assigned only in preLoadBid, so startRequestAd needs preLoadBid to have run first.
     */
    private String placementId = null;
    public final static int ADPLAT_S2S_ID = 195;
    private NativeAd mNativeAd;
    private FrameLayout mBannerLayout;
    private BidResult resultBidder;
    /**
     * Payload of the stored bid; startRequestAd passes it to NativeAd.load.
     */
    private String adMarkup;

    public VungleS2SNativeBanner(ViewGroup viewGroup, Context context, AdPlatConfig adPlatConfig,
                                 AdzConfig adzConfig, AdListener adListener) {
        super(viewGroup, context, adPlatConfig, adzConfig, adListener);
    }

    @Override
    public void onBidResult(BidResult resultBidder) {
        log(" onBidResult" );
        this.resultBidder = resultBidder;
        this.adMarkup = resultBidder.getPayLoad();
        notifyBidPrice(resultBidder.getPrice());
    }

    @Override
    public BidRequest preLoadBid() {
        log(" preLoadBid:" + adPlatConfig.adIdVals);
        String[] strings = adPlatConfig.adIdVals.split(",");
        // Fewer than two comma-separated parts gives no bid request at all.
        if(strings.length < 2){
            return null;
        }
        placementId = strings[1];
        // The first call only starts init and returns null; a bid is built on a later call once
        // isInit() is true.
        if(!VungleManager.getInstance().isInit()){
            VungleManager.getInstance().initSDK(ctx,strings[0], null);
            log(" vungle s2s not init");
            return null;
        }
        // The bidding token is taken with the application context rather than ctx.
        String token = VungleAds.getBiddingToken(UserAppHelper.curApp().getApplicationContext());
        // The zone code and zone type come from adzConfig; the remaining ids come from the split
        // config and platId.
        return new BidRequest()
                .setAppId(strings[0])
                .setPlacementId(placementId)
                .setPlatId(StringCodec.decode(7))
                .setAdzTag(StringCodec.decode(adPlatConfig.platId))
                .setInstl(0)
                .setToken(token)
                .setzKey(adzConfig.adzCode)
                .setAdzType(adzConfig.adzType);
    }


    /**
     *
     * @param isSuccess 竞价结果
     * @param secondPrice  竞价的第二价格（对手的出价价格）
     * @param lossReason    竞价失败报告的原因
     * @param winInfo
     */
    @Override
    public void receiveBidResult(boolean isSuccess, double secondPrice, String lossReason, Map<String, Object> winInfo) {
        super.receiveBidResult(isSuccess, secondPrice, lossReason, winInfo);
        // With no stored bid there are no win or loss URLs to report, so only the base class sees
        // the result.
        if(resultBidder == null){
            return;
        }
        notifyDisplayWinner(isSuccess, resultBidder.getNurl(), resultBidder.getLurl(), secondPrice, lossReason);
    }

    @Override
    public boolean startRequestAd() {
        log(" 广告开始");
        if (ctx == null || ((Activity) ctx).isFinishing()) {
            return false;
        }
        // A new NativeAd is created for each request, and the listener is attached before load so
        // that the load callbacks reach this adapter.
        mNativeAd = new NativeAd(ctx, placementId);
        mNativeAd.setAdListener(mNativeAdListener);
        mNativeAd.load(adMarkup);
        return true;
    }

    @Override
    public void startShowAd() {
        log(" startShowAd ");
        if (ctx == null || ((Activity) ctx).isFinishing()) {
            return;
        }
        ((Activity) ctx).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // An empty title is treated as not yet loaded, so nothing is rendered.
                if (mNativeAd == null || TextUtils.isEmpty(mNativeAd.getAdTitle())) {
                    return;
                }
                renderBannerView();
            }
        });
    }

    private void renderBannerView() {
        // Kept in a field so that onFinishClearCache can reach the rendered banner through this
        // layout's parent.
        mBannerLayout = new FrameLayout(ctx);
        MediaView mediaView = new MediaView(ctx);
        NativeBannerView.Builder builder = new NativeBannerView.Builder();
        // Render type 1 uses the Vungle MediaView with media layout type 1, sized 100x56 dp
        // converted to pixels for this screen.
        builder.setRenderType(1)
                .setNativeAdLayout(mBannerLayout)
                .setMediaView(mediaView)
                .setTitle(mNativeAd.getAdTitle())
                .setDesc(mNativeAd.getAdBodyText())
                .setCtaText(mNativeAd.getAdCallToActionText())
                .setMediaLayoutType(1)
                .setMediaH(CommonUtil.dip2px(ctx, 56))
                .setMediaW(CommonUtil.dip2px(ctx, 100))
                .build(ctx).render(new NativeBannerView.RenderCallback() {
            @Override
            public void onRenderSuccess(NativeBannerView nativeBannerView) {
                log("onRenderSuccess ");
                List<View> clickableViews = new ArrayList<>();
                // The whole layout is the only clickable view passed to the ad.
                clickableViews.add(mBannerLayout);
                // Interaction is registered only after rendering succeeds and before the banner is
                // added to the container.
                mNativeAd.registerViewForInteraction(mBannerLayout, mediaView, null, clickableViews);
                addAdView(nativeBannerView);
            }

            @Override
            public void onRenderFail(String msg) {
                log("onRenderFail ");
                // A render failure during show is reported through the request-failure path.
                notifyRequestAdFail(msg);
            }
        });
    }

    public NativeAdListener mNativeAdListener = new NativeAdListener() {

        @Override
        public void onAdLoaded(@NonNull BaseAd baseAd) {
            log("onAdLoaded ");
            String creatId = "";
            // The creative id stays empty when baseAd is null.
            if (baseAd != null) {
                creatId = baseAd.getCreativeId();
            }
            setCreativeId(creatId);
            notifyRequestAdSuccess();
        }

        @Override
        public void onAdStart(@NonNull BaseAd baseAd) {
        }

        @Override
        public void onAdFailedToLoad(@NonNull BaseAd baseAd, @NonNull VungleError vungleError) {
            // Load failures that arrive after a timeout, or after the Activity has closed, are
            // dropped without any notice.
            if (isTimeOut || ctx == null || ((Activity) ctx).isFinishing()) {
                return;
            }
            log("onAdFailedToLoad " + vungleError.getErrorMessage());
            notifyRequestAdFail(vungleError.getErrorMessage());
        }

        @Override
        public void onAdImpression(@NonNull BaseAd baseAd) {
            log("onAdImpression ");
            notifyShowAd();
        }

        @Override
        public void onAdEnd(@NonNull BaseAd baseAd) {
            log("onAdEnd ");
        }

        @Override
        public void onAdFailedToPlay(@NonNull BaseAd baseAd, @NonNull VungleError vungleError) {
            // Playback failures go to the show-error path with Vungle's error code and message.
            notifyShowAdError(vungleError.getCode(),vungleError.getErrorMessage());
        }

        @Override
        public void onAdClicked(@NonNull BaseAd baseAd) {
            log("onAdClicked ");
            notifyClickAd();
        }

        @Override
        public void onAdLeftApplication(@NonNull BaseAd baseAd) {
        }
    };

    @Override
    public void onFinishClearCache() {
        log("onFinishClearCache");
        mNativeAdListener = null;
        // The rendered banner that holds the layout is the view in rootView.
        if (rootView != null && mBannerLayout != null) {
            rootView.removeView((View) mBannerLayout.getParent());
        }
        // The ad's views are unregistered before the reference is dropped.
        if (mNativeAd != null) {
            mNativeAd.unregisterView();
            mNativeAd = null;
        }
    }

    private void log(String log) {
        Logger.LogDByDebug(adPlatConfig.platId + TAG + log);
    }

}

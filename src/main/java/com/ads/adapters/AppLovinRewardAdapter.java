/*
 * Adapts an AppLovin MAX rewarded ad unit to the VideoAdapter lifecycle. startRequestAd checks the
 * first configured id and the activity, initializes MAX through MaxInitManager, and then loadAd
 * builds or reuses the MaxRewardedAd and attaches its review, ad and revenue listeners. The load
 * callback runs 200 ms later on the main thread: it resolves the serving child placement and
 * price, sets the reporting flags and signals success. startShowAd saves bidding prices and shows
 * on the UI thread, while paid revenue goes to the price managers and, two seconds later, to
 * RevenueReportManager together with the creative id captured by the review listener.
 */
package com.ads.adapters;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.adv.core.AdsManager;
import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdRevenueListener;
import com.applovin.mediation.MaxAdReviewListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.MaxReward;
import com.applovin.mediation.MaxRewardedAdListener;
import com.applovin.mediation.ads.MaxRewardedAd;

import bidding.BiddingPriceManager;
import callback.VideoAdListener;
import config.AdPlatConfig;
import config.AdVirIds;
import config.AdzConfig;
import format.NumberFormatUtil;
import gson.config.bean.local.VirIds;
import utils.AdLogger;
import utils.MaxPlacementHelper;
import utils.PurchaseReportUtil;
import utils.RevenueReportManager;
import utils.RevenueReportManager.AdsRevenueBean;

import java.util.HashMap;
import java.util.List;

public class AppLovinRewardAdapter extends VideoAdapter {

    public static final int ADPLAT_ID = 760;
    private static final String NETWORKNAME = "AppLovin";
    private static final String NETWORKNAME_EXCHANGE = "APPLOVIN_EXCHANGE";
    private String mPid;
    private MaxRewardedAd rewardedAd;
    private AdVirIds mVirIds = null;
    /**
     * Price of the latest fill. It is reset to 0 at every load, raised to the configured floor for
     * Facebook fills by isErrorMetaPrice, and returned by getSDKPrice.
     */
    private double ecpm = 0;
    //子平台id
    private String childPlacementId;
    // 添加参数
    private volatile HashMap<String, Object> extraReportParameter = new HashMap<>();

    /**
     * Network name of the latest fill, kept only when that fill carried a positive or
     * floor-corrected price. It is cleared at every request.
     */
    private String adNetWorkName = "";

    public AppLovinRewardAdapter(Context context, AdPlatConfig adzPlatCfg, AdzConfig adzCfgBean, VideoAdListener callback) {
        super(context, adzPlatCfg, adzCfgBean, callback);
    }

    @Override
    public boolean isLoaded() {
        if (rewardedAd != null && rewardedAd.isReady()) {
            log(" isLoad true : ");
            return true;
        }
        return false;
    }


    @Override
    public void onFinishClearCache() {
        log(" onFinishClearCache");
        if (rewardedAd != null) {
            rewardedAd.setListener(null);
            rewardedAd = null;
        }
    }

    @Override
    public boolean isCacheRequest() {
        return false;
    }

    @Override
    public void requestTimeOut() {
        log(" requestTimeOut");
        finish();
    }

    @Override
    public boolean startRequestAd() {
        setNeedOnHiddenReLoad(true);
        // Clears the exchange-only keys written by setWFPlatformId, so they do not carry over onto
        // a later direct AppLovin fill.
        if (extraReportParameter.size() > 0) {
            extraReportParameter.clear();
        }
        String adzId = adPlatConfig.adIdVals;
        // Only the first comma-separated value is used as the MAX unit id. For example, "," splits
        // to an empty array and is rejected below, while "" splits to one empty string, which the
        // isEmpty check catches.
        final String[] adzIds = adzId.split(",");
        if (adzIds.length < 1) {
            return false;
        }
        final String pid = adzIds[0];
        log("广告开始 pid : " + pid);
        if (TextUtils.isEmpty(pid)) {
            return false;
        }
        // The context is cast to Activity here and throughout, so the adapter assumes it was built
        // with an Activity.
        if (ctx == null || ((Activity) ctx).isFinishing()) {
            return false;
        }

        // Resets fill metadata so a previous ad's creative id and network are not reported with
        // the new request.
        setCreativeId("");
        adNetWorkName = "";

        // When InitAtRequest returns false, the request is reported as not started and no SDK work
        // happens.
        if (!MaxInitManager.getInstance().InitAtRequest()) {
            return false;
        }

        MaxInitManager.getInstance().getApplovinSdk(ctx).setMediationProvider("max");
        MaxInitManager.getInstance().initSDK(ctx, "", new SdkInitManager.OnInitListener() {
            @Override
            public void onInitSucceed(Object o) {
                // The activity can finish while the SDK initializes, and in that case no load is
                // started.
                if (ctx == null || ((Activity) ctx).isFinishing()) {
                    return;
                }
                log("onInitSucceed");
                loadAd(pid);
            }

            @Override
            public void onInitFail(Object o) {
                notifyRequestAdFail("init fail");
            }
        });
        return true;
    }

    private void loadAd(final String pid) {
        // The MaxRewardedAd is reused only for the same unit id. A new instance is made for a
        // changed pid, and only new instances get the Amazon setup attached.
        if (rewardedAd == null || !pid.equals(this.mPid)) {
            rewardedAd = MaxRewardedAd.getInstance(pid, (Activity) ctx);
            // 加载亚马逊广告
            AmazonAdManager.getInstance().addMaxAmazonVideo(ctx, adzConfig, rewardedAd);
        }
        this.mPid = pid;
        // Cleared so getSDKPrice cannot return the previous fill's price before this load
        // completes.
        ecpm = 0;

        rewardedAd.setAdReviewListener(new MaxAdReviewListener() {
            @Override
            public void onCreativeIdGenerated(@NonNull String creativeId, @NonNull MaxAd ad) {
                log("creativeId:" + creativeId);
                setCreativeId(creativeId);
            }
        });

        rewardedAd.setListener(new MaxRewardedAdListener() {
            @Override
            public void onAdLoaded(MaxAd maxAd) {
                log(" onAdLoaded");
                // The timeout and activity checks run inside the delayed task, so a fill that
                // arrives after requestTimeOut, or during the 200 ms delay, is dropped without
                // notifying.
                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (isTimeOut || ctx == null || ((Activity) ctx).isFinishing()) {
                            return;
                        }

                        String adName = "";
                        if (maxAd.getNetworkName() != null) {
                            adName = maxAd.getNetworkName();
                        }
                        log(" Video Loaded name : " + adName + " pid " + maxAd.getNetworkPlacement());
                        // childPlacementId is later passed to saveBiddingPrice in startShowAd, so
                        // it always reflects the most recent fill.
                        childPlacementId = MaxPlacementHelper.getInstance().getMaxBiddingReportPid(adName, maxAd.getNetworkPlacement(), adzConfig, mPid);
                        mVirIds = MaxPlacementHelper.getInstance().getMaxVirIdsByUnitid(childPlacementId, mPid);
                        ecpm = maxAd.getRevenue();
                        // isErrorMetaPrice may overwrite ecpm, so it must run first. For example,
                        // a Facebook fill with revenue 0.001 against a floor of 0.005 sets ecpm to
                        // 0.005 and passes the check, but reportFilledValueEvent still receives
                        // the raw 0.001.
                        if (isErrorMetaPrice(adName) || ecpm > 0) {
                            reportFilledValueEvent(adName, childPlacementId, maxAd.getRevenue());
                            adNetWorkName = adName;
                        }
                        // Decides canReportData, and whether reportRequestAd is sent, from the
                        // serving network before success is signalled.
                        setWFPlatformId(adName);
                        notifyWFRequestAdSuccessWithTimeOut();
                    }
                }, 200);
            }

            @Override
            public void onAdLoadFailed(String s, MaxError maxError) {
                log("onAdLoadFailed: " + maxError.getMessage());
                // Failures after a timeout or after the activity closed are ignored, so the caller
                // does not get a second outcome.
                if (isTimeOut || ctx == null || ((Activity) ctx).isFinishing()) {
                    return;
                }
                reportRequestAd();
                notifyRequestAdFail(maxError.getMessage());
            }

            @Override
            public void onAdDisplayed(MaxAd maxAd) {
                log(" onAdDisplayed");
                notifyVideoStarted();
            }

            @Override
            public void onAdHidden(MaxAd maxAd) {
                log(" onAdHidden");
                notifyCloseVideoAd();
            }

            @Override
            public void onAdClicked(MaxAd maxAd) {
                log("  onAdClicked : ");
                notifyClickAd();
            }

            @Override
            public void onAdDisplayFailed(MaxAd maxAd, MaxError maxError) {
                log("  onAdDisplayFailed : ");
                notifyShowAdError(maxError.getCode(), maxError.getMessage());
            }

            @Override
            public void onRewardedVideoStarted(MaxAd maxAd) {
                log("onRewardedVideoStarted");
            }

            @Override
            public void onRewardedVideoCompleted(MaxAd maxAd) {
                log(" onRewardedVideoCompleted");
            }

            @Override
            public void onUserRewarded(MaxAd maxAd, MaxReward maxReward) {
                log(" onUserRewarded");
                // Completion and reward are both sent from the reward callback. The SDK's video
                // started and completed callbacks above only log.
                notifyVideoCompleted();
                notifyVideoRewarded("");
            }
        });
        rewardedAd.setRevenueListener(new MaxAdRevenueListener() {
            @Override
            public void onAdRevenuePaid(MaxAd ad) {
                log("onAdRevenuePaid ad " + ad);
                if (ad != null) {
                    double singleShowPrice = ad.getRevenue();
                    log("onAdRevenuePaid  singleShowPrice：" + singleShowPrice);

                    // Only non-bidding configurations save the per-impression price for the user
                    // value group.
                    if (!isBidding()) {
                        saveUserValueGroupPrice(singleShowPrice);
                    }

                    AdsManager.getInstance().ecpmCallBack(adzConfig.adzType, ad.getRevenue());

                    String sourceName = ad.getNetworkName();
                    // True only when the impression was served by AppLovin itself or its exchange;
                    // other sources route their price through BiddingPriceManager.
                    boolean canReportBidPrice = TextUtils.equals(sourceName, NETWORKNAME) || TextUtils.equals(sourceName, NETWORKNAME_EXCHANGE);
                    boolean canReportPurchase = PurchaseReportUtil.canReportPurchase(ad.getRevenue(), PurchaseReportUtil.getAdzPlatByName(sourceName), adzConfig.priceFilterMap);
                    String pid = MaxAdapterHelper.getReportPid(ad, adzConfig, isBidding());
                    if (canReportPurchase && ad.getRevenue() > 0) {
                        // Revenue is scaled by one million before formatting. For example, 0.0025
                        // becomes 2500.
                        String singlePriceStr = NumberFormatUtil.formatDouble(ad.getRevenue() * 1000000);
                        if (canReportBidPrice) {
                            reportAdvPrice(singlePriceStr, 1);
                        } else {
                            BiddingPriceManager.getInstance().reportPrice(pid, singlePriceStr, mPid);
                        }

                        reportUnionAdvPrice(singlePriceStr);
                    }

                    // A revenue bean is built for every paid impression, even when the purchase
                    // report is not allowed; canReportPurchase is passed along so the manager can
                    // decide.
                    AdsRevenueBean adsRevenueBean = new AdsRevenueBean(ad.getRevenue(), adPlatConfig.platId,
                            adzConfig.adzCode, sourceName, 0);
                    adsRevenueBean.setPrecisionTypeStr(ad.getRevenuePrecision());
                    reportMaxValue(adsRevenueBean, canReportBidPrice, pid, canReportPurchase);
                }
            }
        });
        rewardedAd.loadAd();
        setRotaRequestTime();
        reportUnionRequest();
    }

    @Override
    public double getSDKPrice() {
        return ecpm;
    }

    private boolean isErrorMetaPrice(String adnName) {
        // Only Facebook fills priced below the configured floor are corrected. Any other network,
        // or a price at or above the floor, leaves ecpm unchanged.
        if (ecpm < adPlatConfig.price && "Facebook".equalsIgnoreCase(adnName)) {
            ecpm = adPlatConfig.price;
            return true;
        }

        return false;
    }

    private void reportMaxValue(final AdsRevenueBean adsRevenueBean, final boolean canReportBidPrice, final String pid, final boolean canReportPurchase) {
        // 延时2秒后读取creativeId再上报收益
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                // creativeId is read when the delayed task runs, not when revenue was paid, so it
                // takes whatever the review listener has stored by then.
                adsRevenueBean.setCreativeIdPrimary(creativeId);
                if (canReportBidPrice) {
                    adsRevenueBean.setCreativeId(creativeId);
                } else {
                    String creativeId = BiddingPriceManager.getInstance().getCreativeId(pid);
                    adsRevenueBean.setCreativeId(creativeId);
                }
                RevenueReportManager.getInstance().reportMaxAppPurchase(adsRevenueBean, canReportPurchase);
            }
        }, 2000);
    }

    @Override
    public void startShowAd() {
        log("startShowAd");
        if (ctx == null || ((Activity) ctx).isFinishing()) {
            return;
        }
        // Prices are saved before showing, keyed by the child placement from the last load, which
        // is null if no load has completed.
        BiddingPriceManager.getInstance().saveBiddingPrice(
                childPlacementId,
                getAdPrice(),
                getLosePrice(),
                getLosePlat());
        ((Activity) ctx).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Readiness is checked again on the UI thread. If the ad expired meanwhile,
                // nothing is shown and no callback fires.
                if (rewardedAd != null && rewardedAd.isReady()) {
                    rewardedAd.showAd();
                }
            }
        });
    }

    private void log(String content) {
        String tag = adPlatConfig.platId + "------Max Video ";
        AdLogger.LogDByDebug(tag + content);
    }

    public void reportChildBidRequest() {
        List<VirIds> gsonVirIdsList = adPlatConfig.admobPlatVirIds;
        if (null != gsonVirIdsList && !gsonVirIdsList.isEmpty()) {
            for (VirIds cloudItemDes : gsonVirIdsList) {
                // Only entries flagged as bidding are reported; the others in the list are
                // skipped.
                if (cloudItemDes.getBidding() == 1) {
                    reportBidPriceRequest(cloudItemDes.getPlatformId(), cloudItemDes.getAdzPlat(), cloudItemDes.getVirId(), 3, adPlatConfig.platId);
                }
            }
        }
    }

    //    请求成功后 额外上报参数
    @Override
    public HashMap<String, Object> getExtraReportParameter() {
        return extraReportParameter;
    }

    private void setWFPlatformId(String adName) {
        // adName is never null here because the load callback defaults it to an empty string.
        switch (adName) {
            case NETWORKNAME:
                canReportData = true;
                reportRequestAd();
                break;
            case NETWORKNAME_EXCHANGE:
                canReportData = true;
                // Exchange fills add sub-platform keys, which getExtraReportParameter hands to the
                // caller after a successful request.
                extraReportParameter.put("platformId", 805);
                extraReportParameter.put("isSubPlat", 3);
                extraReportParameter.put("pPlatId", adPlatConfig.platId);
                reportRequestAd();
                break;
            // Any other network turns off data reporting and skips reportRequestAd.
            default:
                canReportData = false;
        }
    }


    @Override
    public String getAdNetworkName() {
        return adNetWorkName;
    }

    @Override
    public int getMediationType() {
        return 3;
    }

    @Override
    public boolean isCanReportWFUserValueGroup() {
        return false;
    }
}

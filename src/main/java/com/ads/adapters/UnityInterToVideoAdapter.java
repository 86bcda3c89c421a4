/*
 * Adapts a Unity Ads placement to the VideoAdapter lifecycle. startRequestAd reads the game id and
 * placement id from the first two configured values, initializes Unity through UnityInitManager,
 * and then loads the placement; the load listener sets adLoaded and signals success once per load.
 * startShowAd shows the placement on the UI thread and clears adLoaded at once. The show listener
 * maps start, click, failure and completion to notifications, and grants the reward only after a
 * show actually started. adLoaded is the shared state: isLoaded reads it, and timeout, cache clear
 * and show reset it.
 */
package com.ads.adapters;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.common.common.utils.SharedPreferencesUtil;
import com.unity3d.ads.IUnityAdsLoadListener;
import com.unity3d.ads.IUnityAdsShowListener;
import com.unity3d.ads.UnityAds;

import callback.VideoAdListener;
import config.AdPlatConfig;
import config.AdzConfig;
import utils.AdLogger;

public class UnityInterToVideoAdapter extends VideoAdapter {

    //广告平台id
    public static final int ADPLAT_ID = 244;
    public static final String TAG = "------Unity Inters To Video ";

    //广告是否加载成功
    private boolean adLoaded = false;

    private String placementId = null;

    public UnityInterToVideoAdapter(Context context, AdPlatConfig adzPlatCfg, AdzConfig adzCfgBean, VideoAdListener callback) {
        super(context, adzPlatCfg, adzCfgBean, callback);
    }

    @Override
    public int getShowOutTime() {
        // The show timeout is 60 seconds unless the stored flag is true, in which case the base
        // class value applies.
        if (SharedPreferencesUtil.getInstance().getBoolean("UNITY_IS_SHOW_FLAG", false)) {
            return super.getShowOutTime();
        }
        log("getShowOutTime unity set 60 s");
        return  60 * 1000;
    }

    @Override
    public boolean isLoaded() {  //广告是否加载成功
        log("isLoaded " + adLoaded);
        return adLoaded;
    }

    @Override
    public void onFinishClearCache() {  //清除广告
        log("onFinishClearCache");
        // When the activity is finishing, this returns early and adLoaded keeps its value.
        if (ctx == null || ((Activity) ctx).isFinishing()) {
            return;
        }
        adLoaded = false;
    }

    @Override
    public void requestTimeOut() {  //请求 未能在 规定时间返回
        log("requestTimeOut 请求超时");
        adLoaded = false;
        finish();
    }


    @Override  //请求广告id
    public boolean startRequestAd() {  // 开始广告请求

        final String[] adsIds = adPlatConfig.adIdVals.split(",");
        // Needs both "gameId,placementId". For example, a single value such as "123" fails here.
        if (adsIds.length < 2) {
            return false;
        }

        final String gameId = adsIds[0];
        placementId = adsIds[1];
        log("广告开始 pid : " + placementId);
        if (TextUtils.isEmpty(placementId)) {
            return false;
        }
        UnityInitManager.getInstance().initSDK(ctx, gameId, new SdkInitManager.OnInitListener() {
            @Override
            public void onInitSucceed(Object o) {
                log("广告正在请求 placementId:" + placementId);
                // Reset before loading so the once-guard in the load listener can fire for this
                // request.
                adLoaded = false;
                UnityAds.load(placementId, unityAdsLoadListener);
            }

            @Override
            public void onInitFail(Object o) {
                notifyRequestAdFail("init fail");
            }
        });
        
        return true;
    }

    @Override
    public void startShowAd() {  //需要展示页面的，去展示页面 显示 广告
        log("startShowAd 展示广告");
        if (ctx == null || ((Activity) ctx).isFinishing()) {
            return;
        }

        ((Activity) ctx).runOnUiThread(new Runnable() {
            @Override
            public void run() {

                log("startShowAd:" + placementId);
                // Cleared before each show so that a completion without a start does not grant the
                // reward.
                canReportVideoComplete = false;
                UnityAds.show((Activity) ctx, placementId,unityAdsShowListener);
            }
        });

        // Cleared right after the show is posted, before it runs, so isLoaded reports false from
        // then on.
        adLoaded = false;
    }


    private void log(String content) {
        AdLogger.LogDByDebug(adPlatConfig.platId + TAG + content);
    }

    /**
     * Set true only when a show starts, and cleared before each show and on show failure.
     */
    private volatile boolean canReportVideoComplete = false;

    private IUnityAdsLoadListener unityAdsLoadListener = new IUnityAdsLoadListener() {
        @Override
        public void onUnityAdsAdLoaded(String placementId) {
            log("onUnityAdsAdLoaded s " + placementId);
            //用于回调 广告加载完成
            if (!adLoaded) {  //防止屡次请求
                 adLoaded = true;
                notifyRequestAdSuccess();
            }
        }

        @Override
        public void onUnityAdsFailedToLoad(String placementId, UnityAds.UnityAdsLoadError unityAdsLoadError, String message) {
            log("onUnityAdsFailedToLoad 广告 error :" + unityAdsLoadError.name());
            ///用于回调 广告加载失败
            notifyRequestAdFail(message);
        }
    };

    private IUnityAdsShowListener unityAdsShowListener = new IUnityAdsShowListener() {
        @Override
        public void onUnityAdsShowFailure(String placementId, UnityAds.UnityAdsShowError unityAdsShowError, String message) {
            //用于回调 广告展示失败

            log("onUnityAdsShowFailure error: " + message);
            // A failed show also sends a close, so the caller gets a close after the error just as
            // after a normal show.
            canReportVideoComplete = false;

            notifyShowAdError(0,message);  //广告展示失败
            notifyCloseVideoAd();
        }

        @Override
        public void onUnityAdsShowStart(String placementId) {
            ///用于回调 广告开始展示

            log("onUnityAdsShowStart:" + placementId);

            canReportVideoComplete = true;
            notifyVideoStarted();

        }

        @Override
        public void onUnityAdsShowClick(String placementId) {
            //广告被点击

            log("onUnityAdsShowClick:" + placementId);
            notifyClickAd();
        }

        @Override
        public void onUnityAdsShowComplete(String placementId, UnityAds.UnityAdsShowCompletionState unityAdsShowCompletionState) {
            //广告展示结束

            log("onUnityAdsShowComplete 广告关闭:" + placementId);
            // The completion state is not inspected, so any completion that follows a started show
            // grants the reward.
            if (canReportVideoComplete) {
                notifyVideoCompleted();
                notifyVideoRewarded("");
            }

            notifyCloseVideoAd();
        }
    };

    /**
     * Pause and resume need no handling for this network.
     */
    @Override
    public void onPause() {
    }


    @Override
    public void onResume() {
    }
}

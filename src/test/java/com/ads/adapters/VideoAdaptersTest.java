/*
 * Robolectric tests of the AppLovin MAX rewarded and Unity video adapters, plus helpers that the
 * other adapter tests import. Each test sets the fill that the SDK returns next, requests through
 * handle, moves the main looper's clock with pass, and checks the AdEvents list and the analytics
 * lines EventReporter logs under its tag. The AppLovin cases cover revenue reports, other
 * networks' fills, the request time-out and child bid requests. The Unity cases cover the ready
 * state, missing ids and the show time-out.
 */
package com.ads.adapters;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.ads.MaxRewardedAd;
import com.common.common.UserApp;
import com.common.common.onlinetime.OnlineTimeAgentTest;
import com.unity3d.ads.UnityAds;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import config.AdPlatConfig;
import config.AdzConfig;
import gson.config.bean.local.VirIds;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class VideoAdaptersTest {
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    private final AdEvents events = new AdEvents(false);

    @After
    public void tearDown() throws ReflectiveOperationException {
        OnlineTimeAgentTest.stopTimer();
    }

    /**
     * Moves Robolectric's main-looper clock forward by the given time and runs every task due by
     * then, so delayed posts fire without real waiting. Unlike waitFor, it never sleeps.
     */
    static void pass(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /**
     * Keeps only messages that begin with the event name and a space. A union_adv_price line
     * therefore never matches adv_price, because the prefix must start the message.
     */
    static List<String> reports(String event) {
        List<String> lines = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("EventReporter")) {
            if (item.msg.startsWith(event + " ")) {
                lines.add(item.msg);
            }
        }
        return lines;
    }

    static AdPlatConfig plat(int platId, String ids) {
        AdPlatConfig plat = new AdPlatConfig();
        plat.platId = platId;
        plat.adIdVals = ids;
        return plat;
    }

    static AdzConfig adz() {
        AdzConfig adz = new AdzConfig();
        adz.adzType = 4;
        adz.adzCode = "video_main";
        return adz;
    }

    /**
     * A null network sets no fill, so the load fails, but handle must still return true. The
     * creative id is "cr_" plus the network, for example cr_AppLovin, and 300 ms of looper time
     * lets the load answer arrive.
     */
    private AppLovinRewardAdapter appLovin(AdPlatConfig plat, String network, double revenue) {
        MaxRewardedAd.nextFill = network == null ? null : new MaxAd(network, "net_pl", revenue, "exact", "cr_" + network);
        AppLovinRewardAdapter adapter = new AppLovinRewardAdapter(activity, plat, adz(), events);
        assertTrue(adapter.handle());
        pass(300);
        return adapter;
    }

    @Test
    public void appLovinRequestsShowsRewardsAndReportsRevenue() {
        AppLovinRewardAdapter adapter = appLovin(plat(760, "max_unit,other"), "AppLovin", 0.0025);
        assertEquals(List.of("success"), events.events);
        assertTrue(adapter.isLoaded() && adapter.canReportData);
        assertEquals(1, reports("request_ad").size());
        assertTrue(reports("filled_value").get(0).contains("network=AppLovin"));
        assertEquals("AppLovin", adapter.getAdNetworkName());

        MaxRewardedAd.nextFill = new MaxAd("AppLovin", "net_pl", 0.003, "exact", "cr_next");
        adapter.startShowAd();
        pass(10);
        assertEquals(List.of("success", "started"), events.events);
        // Revenue 0.0025 is reported as ecpm 2.5 (times a thousand) and as adv_price 2500 (times a
        // million). ad_revenue only follows about two seconds into play.
        assertTrue(reports("ecpm").get(0).contains("ecpm=2.5"));
        assertTrue(reports("adv_price").get(0).contains("price=2500"));
        assertEquals(1, reports("union_adv_price").size());
        assertTrue(reports("ad_revenue").isEmpty());
        pass(2000);
        // The revenue is reported while the video still plays, with the shown fill's creative id.
        String revenue = reports("ad_revenue").get(0);
        assertTrue(revenue, revenue.contains("creativeIdPrimary=cr_AppLovin") && revenue.contains("creativeId=cr_AppLovin"));
        pass(MaxRewardedAd.PLAY_TIME_MS);
        // The closed video's reload answers with the next fill.
        assertEquals(List.of("success", "started", "completed", "rewarded", "closed", "success"), events.events);
    }

    @Test
    public void appLovinRejectsEmptyIdsAndFailsWithoutAFill() {
        // A lone comma gives no usable unit id, so handle refuses. The second adapter then makes
        // the only request_ad report.
        AppLovinRewardAdapter empty = new AppLovinRewardAdapter(activity, plat(760, ","), adz(), events);
        assertFalse(empty.handle());
        appLovin(plat(760, "max_unit"), null, 0);
        assertEquals(List.of("fail no fill"), events.events);
        assertEquals(1, reports("request_ad").size());
    }

    @Test
    public void appLovinFillsOfOtherNetworks() {
        AppLovinRewardAdapter exchange = appLovin(plat(760, "max_unit"), "APPLOVIN_EXCHANGE", 0.001);
        assertTrue(exchange.canReportData);
        // A fill from the exchange network stays reportable and carries these three extra
        // parameters, which also appear on its request report.
        assertEquals(Map.of("platformId", 805, "isSubPlat", 3, "pPlatId", 760), exchange.getExtraReportParameter());
        assertTrue(reports("request_ad").get(0).contains("isSubPlat=3"));

        // With a configured price of 0.01 and a Facebook fill of 0.002, data reporting turns off
        // and the SDK price is the configured one. The filled value still reports the actual
        // 0.002.
        AdPlatConfig priced = plat(760, "max_unit");
        priced.price = 0.01;
        AppLovinRewardAdapter meta = appLovin(priced, "Facebook", 0.002);
        assertFalse(meta.canReportData);
        assertEquals(0.01, meta.getSDKPrice(), 0);
        assertTrue(reports("filled_value").get(1).contains("value=0.002"));
        assertEquals("Facebook", meta.getAdNetworkName());

        ShadowLog.clear();
        meta.startShowAd();
        pass(2010);
        assertTrue(reports("adv_price").isEmpty());
        // The shown revenue of 0.002 goes out as a bidding_price of 2000 (times a million) instead
        // of adv_price. The 2010 ms covers the delay before ad_revenue, which still names the
        // network.
        assertTrue(reports("bidding_price").get(0).contains("pid=video_main price=2000"));
        assertTrue(reports("ad_revenue").get(0).contains("network=Facebook"));
    }

    @Test
    public void appLovinDropsAFillAfterTheTimeOutAndTheTimerClears() {
        AppLovinRewardAdapter adapter = new AppLovinRewardAdapter(activity, plat(760, "max_unit"), adz(), events);
        MaxRewardedAd.nextFill = new MaxAd("AppLovin", "net_pl", 0.001, "exact", "cr");
        assertTrue(adapter.handle());
        // idle runs only the tasks already due, so the request has started but the clock has not
        // moved when the time-out flag is set.
        shadowOf(Looper.getMainLooper()).idle();
        adapter.isTimeOut = true;
        // A fill arriving after the time-out adds no event but still marks the ad loaded. Once
        // REQUEST_OUT_TIME more passes, the loaded state is cleared.
        pass(300);
        assertTrue(events.events.isEmpty());
        assertTrue(adapter.isLoaded());
        pass(BaseAdAdapter.REQUEST_OUT_TIME);
        assertFalse(adapter.isLoaded());
    }

    @Test
    public void appLovinReportsOnlyBiddingChildRequests() {
        AdPlatConfig plat = plat(760, "max_unit");
        // Two virtual ids that differ in their last field; exactly one bid_price_request goes out,
        // and it is for vir_bid.
        plat.admobPlatVirIds = List.of(new VirIds(108, 1, "vir_bid", 1), new VirIds(109, 1, "vir_wf", 0));
        new AppLovinRewardAdapter(activity, plat, adz(), events).reportChildBidRequest();
        List<String> requests = reports("bid_price_request");
        assertEquals(1, requests.size());
        assertTrue(requests.get(0).contains("virId=vir_bid"));
    }

    @Test
    public void unityRequestsShowsAndRewards() {
        UnityInterToVideoAdapter adapter = new UnityInterToVideoAdapter(activity, plat(244, "123,video"), adz(), events);
        UnityAds.nextFill = true;
        assertTrue(adapter.handle());
        pass(10);
        assertTrue(adapter.isLoaded());
        adapter.startShowAd();
        // startShowAd clears the ready state at once, before the show callbacks run on the looper.
        assertFalse(adapter.isLoaded());
        pass(10);
        assertEquals(List.of("success", "started", "completed", "rewarded", "closed"), events.events);
    }

    @Test
    public void unityRulesOfIdsShowsWithoutALoadAndTheShowTimeout() {
        UnityInterToVideoAdapter adapter = new UnityInterToVideoAdapter(activity, plat(244, "123"), adz(), events);
        // A single id with no placement is refused. Showing anyway reports a show error naming a
        // null placement, then "closed".
        assertFalse(adapter.handle());
        adapter.startShowAd();
        pass(10);
        assertEquals(List.of("show error placement null is not ready", "closed"), events.events);

        // The show time-out is 60 s by default and 15 s once UNITY_IS_SHOW_FLAG is true in
        // common_prefs. commit writes synchronously, so the next read sees the new value.
        assertEquals(60 * 1000, adapter.getShowOutTime());
        UserApp.curApp().getSharedPreferences("common_prefs", 0).edit().putBoolean("UNITY_IS_SHOW_FLAG", true).commit();
        assertEquals(15 * 1000, adapter.getShowOutTime());
    }
}

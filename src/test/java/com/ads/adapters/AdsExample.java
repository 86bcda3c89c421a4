/*
 * Runs each of the four ad adapters once in a row, printing what the host sees through one
 * printing AdEvents. For each adapter it sets the fill that the next request gets, then
 * requestAndShow starts the request, retries once if the first call only began SDK init, waits for
 * the first callback and shows the ad. The Vungle banner first goes through its bid step:
 * preLoadBid twice, a bid result, and only then the request.
 */
package com.ads.adapters;

import static com.ads.adapters.BannerAdaptersTest.waitFor;
import static com.ads.adapters.VideoAdaptersTest.pass;

import android.app.Activity;
import android.widget.RelativeLayout;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.ads.MaxRewardedAd;
import com.common.common.onlinetime.OnlineTimeAgentTest;
import com.mbridge.msdk.out.Campaign;
import com.mbridge.msdk.out.MBNativeHandler;
import com.unity3d.ads.UnityAds;
import com.vungle.ads.NativeAd;

import java.util.List;

import bid.BidResult;
import config.AdPlatConfig;
import config.AdzConfig;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The host's part of the mediation, as short as it goes: each adapter is requested through the
 * base class's entry point and shown once loaded, with a fill put into its SDK's stand-in.
 * Run: mvn -B -q test -Dtest=AdsExample
 */
@RunWith(RobolectricTestRunner.class)
public class AdsExample {
    @After
    public void tearDown() throws ReflectiveOperationException {
        OnlineTimeAgentTest.stopTimer();
    }

    /**
     * The ids string is comma-separated and each adapter needs its own count, for example three
     * ids for the Mintegral banner.
     */
    private static AdPlatConfig plat(int platId, String ids) {
        AdPlatConfig plat = new AdPlatConfig();
        plat.platId = platId;
        plat.adIdVals = ids;
        return plat;
    }

    private static void requestAndShow(String name, BaseAdAdapter adapter, AdEvents printer) throws InterruptedException {
        // Counted before the request so the wait below is for a new callback, not one left from an
        // earlier adapter.
        int before = printer.events.size();
        boolean started = adapter.handle();
        System.out.println("[ad] == " + name + ": request started " + started);
        // A false from handle means the SDK was not yet initialised. Ten ms of main-looper time
        // lets init finish, and the second handle starts the real request.
        if (!started) {
            pass(10);
            System.out.println("[ad] SDK initialised, request started " + adapter.handle());
        }
        // waitFor gives up after about five seconds without failing, so the show goes ahead even
        // if no callback came.
        waitFor(() -> printer.events.size() > before);
        pass(300);
        adapter.startShowAd();
        pass(10);
    }

    @Test
    public void requestAndShowEachAdapter() throws InterruptedException {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RelativeLayout root = new RelativeLayout(activity);
        AdzConfig adz = new AdzConfig();
        adz.adzType = 4;
        adz.adzCode = "main";
        AdEvents printer = new AdEvents(true);

        MaxRewardedAd.nextFill = new MaxAd("AppLovin", "max_placement", 0.0025, "exact", "creative-1");
        requestAndShow("AppLovin MAX rewarded", new AppLovinRewardAdapter(activity, plat(760, "max_unit"), adz, printer), printer);
        // Lets the rewarded video play to its end, so its completed, rewarded and closed callbacks
        // print before the next adapter starts.
        pass(MaxRewardedAd.PLAY_TIME_MS);

        UnityAds.nextFill = true;
        requestAndShow("Unity video", new UnityInterToVideoAdapter(activity, plat(244, "1234567,rewardedVideo"), adz, printer), printer);

        MBNativeHandler.nextFill = List.of(new Campaign("Sticker World", "Colour by number", AdsExample.class.getResource("/ad.png").toString(), "Install"));
        requestAndShow("Mintegral native banner", new MintegralNativeBanner(root, activity, plat(821, "app,key,unit"), adz, printer), printer);
        // Clicks the shown Mintegral banner, the first child of root, to print its click callback.
        root.getChildAt(0).performClick();

        VungleS2SNativeBanner vungle = new VungleS2SNativeBanner(root, activity, plat(195, "vungle_app,placement"), adz, printer);
        // The first preLoadBid only starts SDK init. After 10 ms the second call returns the
        // request carrying the bidding token.
        vungle.preLoadBid();
        pass(10);
        System.out.println("[ad] == Vungle S2S native banner: bid token " + vungle.preLoadBid().token);
        // Supplies the markup and the price 1.5. This price is printed as a bid-price callback
        // once the request runs.
        vungle.onBidResult(new BidResult("bid-markup", 1.5, null, null));
        NativeAd.nextFill = new NativeAd("creative-2", "Puzzle Time", "Relax with puzzles", "Play");
        requestAndShow("Vungle S2S native banner", vungle, printer);
        System.out.println("[ad] banners in the root view: " + root.getChildCount());
    }
}

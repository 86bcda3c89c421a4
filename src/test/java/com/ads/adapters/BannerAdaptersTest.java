/*
 * Robolectric tests of the Mintegral and Vungle S2S native banner adapters. Both draw into a
 * shared RelativeLayout root and report to an AdEvents list. Each test builds an adapter on an
 * activity, sets the campaigns or native ad that the next load returns, and checks the recorded
 * callbacks and the views placed in root. waitFor, which other test classes also use, polls a
 * condition while draining the main looper.
 */
package com.ads.adapters;

import static com.ads.adapters.VideoAdaptersTest.adz;
import static com.ads.adapters.VideoAdaptersTest.pass;
import static com.ads.adapters.VideoAdaptersTest.plat;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.common.common.onlinetime.OnlineTimeAgentTest;
import com.common.common.utils.CommonUtil;
import com.mbridge.msdk.out.Campaign;
import com.mbridge.msdk.out.MBNativeHandler;
import com.sun.net.httpserver.HttpServer;
import com.vungle.ads.NativeAd;
import com.vungle.ads.VungleAds;
import com.vungle.ads.internal.ui.view.MediaView;

import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import bid.BidRequest;
import bid.BidResult;

import org.junit.After;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.MethodSorters;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Runs in name order: the first test of each SDK sees it before its init. */
@RunWith(RobolectricTestRunner.class)
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class BannerAdaptersTest {
    /**
     * File URL of the test resource ad.png, used as a campaign image that loads successfully.
     */
    private static final String IMAGE = BannerAdaptersTest.class.getResource("/ad.png").toString();
    /**
     * JUnit makes a new instance for each test method, so activity, root and events start fresh in
     * every test.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    private final RelativeLayout root = new RelativeLayout(activity);
    private final AdEvents events = new AdEvents(false);

    @After
    public void tearDown() throws ReflectiveOperationException {
        OnlineTimeAgentTest.stopTimer();
    }

    /**
     * Polls up to 500 times, each time sleeping 10 ms and then running every ready main-looper
     * task, so background work that posts back to the main thread gets delivered. After about five
     * seconds it returns even if done never became true, and the assertion that follows fails
     * instead.
     */
    static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /**
     * Depth-first search for a TextView whose text exactly equals the given string; any other leaf
     * view counts as no match.
     */
    private static boolean hasText(View view, String text) {
        if (view instanceof TextView) {
            return text.equals(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (hasText(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Needs Mintegral already initialised, since handle must return true. Calling mintegral() with
     * no arguments passes an empty array, so the fill becomes an empty list, not null.
     */
    private MintegralNativeBanner mintegral(Campaign... campaigns) throws InterruptedException {
        MintegralNativeBanner adapter = new MintegralNativeBanner(root, activity, plat(821, "app,key,unit"), adz(), events);
        MBNativeHandler.nextFill = campaigns == null ? null : List.of(campaigns);
        int before = events.events.size();
        assertTrue(adapter.handle());
        waitFor(() -> events.events.size() > before);
        return adapter;
    }

    @Test
    public void a_mintegralInitsLoadsRendersShowsAndClicks() throws InterruptedException {
        MintegralNativeBanner first = new MintegralNativeBanner(root, activity, plat(821, "app,key,unit"), adz(), events);
        // The first handle only starts Mintegral init and returns false; 10 ms of main-looper time
        // completes it.
        assertFalse(first.handle());
        pass(10);
        assertTrue(MintegralManager.getInstance().isInit());

        // The call-to-action is null, and the banner is expected to show "look over now" in its
        // place.
        MintegralNativeBanner adapter = mintegral(new Campaign("Sticker World", "Colour by number", IMAGE, null));
        assertEquals(List.of("success"), events.events);
        adapter.startShowAd();
        View banner = root.getChildAt(0);
        assertTrue(hasText(banner, "look over now") && hasText(banner, "Sticker World"));
        assertEquals(RelativeLayout.TRUE, ((RelativeLayout.LayoutParams) banner.getLayoutParams()).getRule(RelativeLayout.CENTER_IN_PARENT));
        pass(10);
        banner.performClick();
        assertEquals(List.of("success", "shown", "click"), events.events);

        // After finish, a click on the same view adds no event, so the count stays at three.
        adapter.finish();
        banner.performClick();
        assertEquals(3, events.events.size());
    }

    @Test
    public void b_mintegralFailsOnBadIdsEmptyListsAndMissingNamesOrImages() throws InterruptedException {
        // Two ids instead of three are refused before any request is made.
        assertFalse(new MintegralNativeBanner(root, activity, plat(821, "app,key"), adz(), events).handle());
        mintegral();
        mintegral(new Campaign(null, "d", IMAGE, "Go"));
        mintegral(new Campaign("App", "d", null, "Go"));
        mintegral(new Campaign("App", "d", "file:/no/such/image.png", "Go"));
        // The empty list and the null title give the same load error, a null image URL gives "url
        // is null", and an image that cannot be read fails at render.
        assertEquals(List.of("fail 素材加载错误", "fail 素材加载错误", "fail url is null", "fail onRenderFail"), events.events);
    }

    @Test
    public void c_vungleBidsLoadsShowsAndClears() throws Exception {
        VungleS2SNativeBanner adapter = new VungleS2SNativeBanner(root, activity, plat(195, "vapp,vplace"), adz(), events);
        // A config without a placement id gives no bid request. For the valid adapter, the first
        // call returns null while init starts, and 10 ms later the request arrives.
        assertNull(new VungleS2SNativeBanner(root, activity, plat(195, "vapp"), adz(), events).preLoadBid());
        assertNull(adapter.preLoadBid());
        pass(10);
        BidRequest request = adapter.preLoadBid();
        // The configured app and placement ids come first, followed by the tags, the instl flag,
        // the token the SDK gives for this activity, the key and the adz type.
        assertEquals(List.of("vapp", "vplace", "7", "195", 0, VungleAds.getBiddingToken(activity), "video_main", 4),
                List.of(request.appId, request.placementId, request.platId, request.adzTag, request.instl, request.token, request.zKey, request.adzType));

        // The bid result must come before handle. The load reports the bid price first, so the
        // events begin with "bid price 1.5".
        adapter.onBidResult(new BidResult("markup", 1.5, null, null));
        NativeAd.nextFill = new NativeAd("vcr", "Puzzle Time", "Relax", "Play");
        assertTrue(adapter.handle());
        pass(10);
        assertEquals(List.of("bid price 1.5", "success"), events.events);
        assertEquals("vcr", adapter.creativeId);

        adapter.startShowAd();
        ViewGroup banner = (ViewGroup) root.getChildAt(0);
        View layout = banner.getChildAt(0);
        List<View> media = new ArrayList<>();
        // Walks down the first child at each level from the ad layout, collecting each one. The
        // last item collected is the deepest first child, which must be the MediaView.
        for (View view = layout; view instanceof ViewGroup; view = ((ViewGroup) view).getChildAt(0)) {
            media.add(((ViewGroup) view).getChildAt(0));
        }
        MediaView mediaView = (MediaView) media.get(media.size() - 1);
        // The media size must be 100 by 56 dp, converted to pixels for this activity's density.
        assertEquals(CommonUtil.dip2px(activity, 100), mediaView.getLayoutParams().width);
        assertEquals(CommonUtil.dip2px(activity, 56), mediaView.getLayoutParams().height);
        pass(10);
        layout.performClick();
        assertEquals(List.of("bid price 1.5", "success", "shown", "click"), events.events);

        // finish removes the banner from root, and a later click on the old layout adds no event.
        adapter.finish();
        assertEquals(0, root.getChildCount());
        layout.performClick();
        assertEquals(4, events.events.size());
    }

    @Test
    public void d_vungleSendsTheWinOrLossNoticeOnlyAfterABidResult() throws Exception {
        LinkedBlockingQueue<String> notices = new LinkedBlockingQueue<>();
        // A local HTTP server on a free port records each notice path. A 204 status with length -1
        // sends no body.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            notices.add(exchange.getRequestURI().toString());
            exchange.sendResponseHeaders(204, -1);
            exchange.close();
        });
        server.start();
        try {
            String base = "http://127.0.0.1:" + server.getAddress().getPort();
            VungleS2SNativeBanner adapter = new VungleS2SNativeBanner(root, activity, plat(195, "vapp,vplace"), adz(), events);
            // This call comes before any bid result, so there are no URLs to call and nothing is
            // sent. The first poll therefore sees only the win notice that follows onBidResult.
            adapter.receiveBidResult(true, 1.2, null, null);
            // The placeholders are filled from receiveBidResult. A win at price 1.2 gives
            // /win?p=1.2, and a loss with reason "outbid" gives /loss?r=outbid.
            adapter.onBidResult(new BidResult("m", 2, base + "/win?p=${AUCTION_PRICE}", base + "/loss?r=${AUCTION_LOSS}"));
            adapter.receiveBidResult(true, 1.2, null, null);
            assertEquals("/win?p=1.2", notices.poll(5, TimeUnit.SECONDS));
            adapter.receiveBidResult(false, 2.5, "outbid", null);
            assertEquals("/loss?r=outbid", notices.poll(5, TimeUnit.SECONDS));
            // A 200 ms poll that returns null shows that no further notice was sent.
            assertNull(notices.poll(200, TimeUnit.MILLISECONDS));
        } finally {
            // Stops the server even when an assertion above fails.
            server.stop(0);
        }
    }

    @Test
    public void e_vungleDropsALoadFailureAfterTheTimeOut() {
        VungleS2SNativeBanner adapter = new VungleS2SNativeBanner(root, activity, plat(195, "vapp,vplace"), adz(), events);
        // While isTimeOut is set, the load's failure adds no event. Once the flag is cleared, the
        // next failing load reports "fail no fill".
        adapter.isTimeOut = true;
        assertTrue(adapter.startRequestAd());
        pass(10);
        assertTrue(events.events.isEmpty());
        adapter.isTimeOut = false;
        adapter.startRequestAd();
        pass(10);
        assertEquals(List.of("fail no fill"), events.events);
    }
}

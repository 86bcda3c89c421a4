/*
 * Robolectric tests of OnlineTimeAgent's foreground-time counting, driven by a GameAct activity's
 * lifecycle and a simulated main-looper clock. Each test registers a callback that records
 * "total/seconds" strings, advances time with pass, then backgrounds or finishes the screen. It
 * then checks the recorded callbacks, the stored total and the EventReporter log lines. tearDown
 * shuts the agent's timer so no flush from one test lands in the next.
 */
package com.common.common.onlinetime;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.common.common.UserApp;
import com.common.common.utils.SharedPreferencesUtil;

import coloring.sticker.number.color.stickers.GameAct;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ScheduledExecutorService;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class OnlineTimeAgentTest {
    private final List<String> callbacks = new ArrayList<>();

    /** Each test's app starts a timer thread; it is stopped so it cannot flush into a later test. */
    public static void stopTimer() throws ReflectiveOperationException {
        Field timer = OnlineTimeAgent.class.getDeclaredField("timer");
        timer.setAccessible(true);
        ((ScheduledExecutorService) timer.get(OnlineTimeAgent.instance())).shutdownNow();
    }

    @After
    public void tearDown() throws ReflectiveOperationException {
        stopTimer();
    }

    private static void pass(int millis) {
        // idleFor moves Robolectric's simulated clock forward and runs the main-looper tasks that
        // come due, so foreground time passes without real waiting.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    private static long liveTime() {
        // Throws on a non-numeric stored total, which is why the last test reads getLiveTimeSp
        // directly instead.
        return Long.parseLong(OnlineTimeAgent.instance().getLiveTimeSp());
    }

    private static List<String> events() {
        List<String> lines = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("EventReporter")) {
            lines.add(item.msg);
        }
        return lines;
    }

    private ActivityController<GameAct> frontScreen() {
        // Registered before setup so the first resume is already observed; total is the running
        // stored sum and seconds the span just ended.
        OnlineTimeAgent.instance().addTimeCallbck((total, seconds) -> callbacks.add(total + "/" + seconds));
        // setup drives create, start and resume, putting the app in front.
        return Robolectric.buildActivity(GameAct.class).setup();
    }

    @Test
    public void foregroundSecondsAreSavedAndReportedWhenTheAppGoesToBackground() {
        long before = liveTime();
        ActivityController<GameAct> screen = frontScreen();
        pass(7400);
        screen.pause().stop();
        // 7400 ms is stored as whole seconds: 7.
        assertEquals(before + 7, liveTime());
        assertTrue(events().contains("user_time duration=7000 label=user_time"));
        assertTrue(events().contains("app_run _duration=7"));
        assertEquals(List.of((before + 7) + "/7"), callbacks);
    }

    @Test
    public void frontResumesTheCountOnlyAfterABackground() {
        ActivityController<GameAct> screen = frontScreen();
        pass(4000);
        // Called while already in front, so the span is not restarted: 4000 + 1000 ms give "5/5".
        OnlineTimeAgent.instance().inReFront();
        pass(1000);
        screen.pause().stop();
        // Background time is not counted: the next span is 3 s, and the total becomes 5 + 3 = 8.
        pass(30000);
        screen.restart().resume();
        pass(3000);
        screen.pause().stop();
        assertEquals(List.of("5/5", "8/3"), callbacks);
    }

    @Test
    public void theLastScreenFinishingFlushes() {
        ActivityController<GameAct> screen = frontScreen();
        pass(2000);
        screen.get().finish();
        // Finishing, then pausing without stop, is enough to flush the 2 s span.
        screen.pause();
        assertEquals(List.of("2/2"), callbacks);
    }

    @Test
    public void anUnparsableTotalStartsAtZeroAndSubSecondsAreNotStored() throws ReflectiveOperationException {
        stopTimer();
        UserApp app = UserApp.curApp();
        SharedPreferencesUtil.getInstance().setString(app, OnlineTimeAgent.SP_KEY_LIVETIME, "abc");
        OnlineTimeAgent.init(app);
        ActivityController<GameAct> screen = frontScreen();
        // 900 ms rounds down to 0 seconds, so nothing is stored and no callback fires; the later 2
        // s span counts from 0 because "abc" cannot be parsed.
        pass(900);
        screen.pause().stop();
        assertEquals("abc", OnlineTimeAgent.instance().getLiveTimeSp());
        assertTrue(callbacks.isEmpty());
        screen.restart().resume();
        pass(2000);
        screen.pause().stop();
        assertEquals(List.of("2/2"), callbacks);
    }
}

/*
 * Robolectric tests of the app's launch path: the application object, the launcher StartAct
 * handing over to GameAct, and touch dispatch in the game screen. Log lines captured by ShadowLog
 * check the order of the start-up hooks and the touch hook, and step prints progress. After each
 * test the online-time timer is stopped whenever a current app exists.
 */
package coloring.sticker.number.color.stickers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.MotionEvent;

import com.common.common.UserApp;
import com.common.common.onlinetime.OnlineTimeAgentTest;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

/** The app's start as its user meets it: the README's start command runs launchWalk. */
@RunWith(RobolectricTestRunner.class)
public class LaunchTest {
    @After
    public void tearDown() throws ReflectiveOperationException {
        if (UserApp.curApp() != null) {
            OnlineTimeAgentTest.stopTimer();
        }
    }

    private static void step(String text) {
        System.out.println("[launch] " + text);
    }

    /**
     * Flattens each captured log item into "tag: message" so indexOf can match on a prefix. For
     * example, tag MultiDex with message "install ..." becomes "MultiDex: install ...".
     */
    private static List<String> logs() {
        List<String> lines = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            lines.add(item.tag + ": " + item.msg);
        }
        return lines;
    }

    /**
     * Returns the index of the first line that starts with the prefix, or -1. A missing line
     * therefore fails the ordering check below: a -1 index breaks multiDex >= 0 or one of the two
     * less-than comparisons.
     */
    private static int indexOf(List<String> lines, String start) {
        for (int i = 0; i < lines.size(); i++) {
            if (lines.get(i).startsWith(start)) {
                return i;
            }
        }
        return -1;
    }

    @Test
    public void launchWalk() {
        Application app = RuntimeEnvironment.getApplication();
        step("application created: " + app.getClass().getName());
        assertTrue(app instanceof GameApp);
        assertSame(app, UserApp.curApp());
        List<String> lines = logs();
        int multiDex = indexOf(lines, "MultiDex: install");
        int safeDk = indexOf(lines, "SafeDK: SafeDK|SafeDK: App>");
        int hook = indexOf(lines, "SafeDK: appClassOnCreateBefore " + GameApp.class.getName());
        // The three start-up lines must all exist and appear in this order: multidex install, then
        // the SafeDK line, then the hook before GameApp's onCreate. The full log becomes the
        // failure message.
        assertTrue(lines.toString(), multiDex >= 0 && multiDex < safeDk && safeDk < hook);

        // setup runs the activity through create, start and resume. StartAct must have started
        // GameAct and be finishing by then.
        StartAct start = Robolectric.buildActivity(StartAct.class).setup().get();
        Intent next = shadowOf(start).getNextStartedActivity();
        step("StartAct opened " + next.getComponent().getShortClassName() + ", finishing: " + start.isFinishing());
        assertEquals(GameAct.class.getName(), next.getComponent().getClassName());
        assertTrue(start.isFinishing());

        GameAct game = Robolectric.buildActivity(GameAct.class, next).setup().get();
        step("GameAct opened, restored: " + UserApp.curApp().isRestored());
        assertFalse(UserApp.curApp().isRestored());

        // own is what the window and onTouchEvent return on their own. dispatchTouchEvent must
        // return the same value.
        MotionEvent touch = MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0);
        boolean own = game.getWindow().superDispatchTouchEvent(touch) || game.onTouchEvent(touch);
        // Clearing here drops any log lines written while computing own, so logs().get(0) is the
        // first line written by dispatchTouchEvent.
        ShadowLog.clear();
        boolean result = game.dispatchTouchEvent(touch);
        step("touch dispatched, result: " + result);
        assertEquals(own, result);
        assertEquals("SafeDK: activityOnTouch org.coco2dx ACTION_DOWN", logs().get(0));
    }

    @Test
    public void aGameScreenWithoutTheLauncherIsRestoredAndAFinishingLauncherOpensNothing() {
        // Opening GameAct without going through StartAct must mark the app as restored.
        Robolectric.buildActivity(GameAct.class).setup();
        assertTrue(UserApp.curApp().isRestored());

        StartAct start = Robolectric.buildActivity(StartAct.class).create().get();
        // Reads and drops any activity already started during create, so the null check below sees
        // only what initFail started.
        shadowOf(start).getNextStartedActivity();
        start.initFail();
        assertNull(shadowOf(start).getNextStartedActivity());
    }

    @Test
    @Config(application = Application.class)
    public void anAppThatIsNotSetUpFailsTheStartAndStillOpensTheGame() {
        // With a plain Application instead of GameApp, StartAct must still open GameAct.
        StartAct start = Robolectric.buildActivity(StartAct.class).setup().get();
        assertEquals(GameAct.class.getName(), shadowOf(start).getNextStartedActivity().getComponent().getClassName());
    }
}

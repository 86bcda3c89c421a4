/*
 * The app's Application: onCreate stores the instance for static access, registers the lifecycle
 * callbacks and starts OnlineTimeAgent. The callbacks count started and live activities. From
 * those counts they tell OnlineTimeAgent when the app comes to the front, goes to the background
 * or finishes its last screen. They also record whether a screen was created before any launcher
 * screen.
 */
package com.common.common;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;

import com.common.common.onlinetime.OnlineTimeAgent;
import com.common.game.WelcomeGameAct;

/**
 * The framework's Application: the current app, the launcher and background state, and the
 * online-time agent.
 */
public class UserApp extends Application {
    private static UserApp curApp;
    private boolean created;
    private boolean launcherRan;
    private boolean restored;
    private int startedActivities;
    private int liveActivities;

    public static UserApp curApp() {
        return curApp;
    }

    public static void startActivity(Activity from, Class<?> to, boolean finishFrom, Bundle extras) {
        Intent intent = new Intent(from, to);
        if (extras != null) {
            intent.putExtras(extras);
        }
        from.startActivity(intent);
        if (finishFrom) {
            from.finish();
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Set first, so curApp() returns this instance from the moment onCreate begins.
        curApp = this;
        registerActivityLifecycleCallbacks(new LifecycleCallbacks());
        OnlineTimeAgent.init(this);
        // Set last, so isCreated() is true only after OnlineTimeAgent.init has returned;
        // WelcomeGameAct checks it to choose between initSuccess and initFail.
        created = true;
    }

    /** True once onCreate has completed. */
    public boolean isCreated() {
        return created;
    }

    /** True when this process reached a screen without the launcher having run. */
    public boolean isRestored() {
        return restored;
    }

    private class LifecycleCallbacks implements ActivityLifecycleCallbacks {
        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            liveActivities++;
            if (activity instanceof WelcomeGameAct) {
                launcherRan = true;
            } else if (!launcherRan) {
                restored = true;
            }
        }

        @Override
        public void onActivityStarted(Activity activity) {
            // Only the step from 0 to 1 counts as coming to the front. With A started, starting B
            // takes the count to 2 and calls nothing.
            if (startedActivities++ == 0) {
                UserAppHelper.background = false;
                OnlineTimeAgent.instance().inReFront();
            }
        }

        @Override
        public void onActivityResumed(Activity activity) {
        }

        @Override
        public void onActivityPaused(Activity activity) {
            // Finishing the only live activity is taken as leaving the app. liveActivities is
            // still 1 at this point because onActivityDestroyed comes later.
            if (activity.isFinishing() && liveActivities == 1) {
                OnlineTimeAgent.instance().inFinish();
            }
        }

        @Override
        public void onActivityStopped(Activity activity) {
            // Mirrors onActivityStarted: only the step from 1 to 0 marks the app as in the
            // background.
            if (--startedActivities == 0) {
                UserAppHelper.background = true;
                OnlineTimeAgent.instance().inBackground();
            }
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
            liveActivities--;
        }
    }
}

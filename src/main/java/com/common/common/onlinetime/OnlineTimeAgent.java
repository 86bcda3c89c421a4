/*
 * Tracks how long the app runs in the foreground and keeps the running total in shared
 * preferences. A lazily created single agent starts a one-thread scheduler that runs an inner
 * timer task every 20 seconds. Each foreground run after the first adds the whole seconds since
 * the last mark to the total, saves it, reports duration events and passes the total and increment
 * to registered callbacks. inBackground flushes and cancels the schedule, inReFront restarts it,
 * and inFinish only flushes; all three do nothing until init has created the task.
 */
package com.common.common.onlinetime;

import analytics.EventReporter;

import android.app.Application;
import android.content.Context;
import android.os.SystemClock;

import androidx.annotation.Keep;

import callbacks.LongIntCallback;

import com.common.common.BaseActivityHelper;
import com.common.common.UserAppHelper;
import com.common.common.utils.SharedPreferencesUtil;

import helpers.LogHelper;
import helpers.NamedThreadFactory;
import helpers.ParseUtil;

import java.util.HashMap;
import java.util.List;
import java.util.TimerTask;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

@Keep
public class OnlineTimeAgent {

    /**
     * Volatile so the double-checked locking in instance() never hands out a partly built agent.
     */
    private static volatile OnlineTimeAgent instance;
    private static final String TAG = "COM-OnlineTimeAgent";
    public static String SP_KEY_LIVETIME = "liveTime";
    private OnlineTimeTask task;
    private ScheduledFuture<?> future;
    private ScheduledExecutorService timer;
    private boolean isInBack = false;
    /**
     * Polling interval in seconds, converted to milliseconds where it is used.
     */
    private static final int DTIME = 20;
    /**
     * Created on the first add as a copy-on-write list, so flush can iterate it on the scheduler
     * thread while callbacks are being added.
     */
    public List<LongIntCallback> timeCallbcks;

    public static void init(Application application) {
        OnlineTimeAgent.instance().startTimer(application);
    }

    public static OnlineTimeAgent instance() {
        if (instance == null) {
            synchronized (OnlineTimeAgent.class) {
                if (instance == null) {
                    instance = new OnlineTimeAgent();
                }
            }
        }
        return instance;
    }

    private OnlineTimeAgent() {
    }

    private void log(String msg) {
        LogHelper.log(TAG, msg);
    }

    private static void logD(String msg) {
        LogHelper.logDebug(TAG, msg);
    }

    private void startRuning(long initialDelay) {
        // Each call replaces future, so stopRuning cancels only the most recently started
        // schedule.
        future = timer.scheduleAtFixedRate(task, initialDelay, DTIME * 1000, TimeUnit.MILLISECONDS); // 20s
    }

    private void startTimer(Context context) {
        //在线时长
        String liveTime = getLiveTimeSp();
        //时间轮询线程池
        timer = Executors.newScheduledThreadPool(1, new NamedThreadFactory("OnlineTimeAgentThreadPool"));
        // The stored total defaults to "0" when absent, and the task parses it with a fallback of
        // 0.
        task = new OnlineTimeTask(liveTime);
        startRuning(0);
    }

    private void stopRuning() {
        if (future != null) {
            // Passing false lets a run that is already in progress finish its flush.
            future.cancel(false);
        }
    }

    private class OnlineTimeTask extends TimerTask {

        private long totalTime;
        /**
         * The first foreground run only logs, so the time since construction is counted at the
         * following run.
         */
        private boolean firstRun;
        private String liveTimeSp;
        private long lastStartTime;

        private OnlineTimeTask(String liveTime) {
            this.liveTimeSp = liveTime;
            totalTime = ParseUtil.parseLong(liveTime, 0);
            firstRun = true;//第一次运行
            markStart();
        }

        //记录处理时间
        private void markStart() {
            lastStartTime = SystemClock.elapsedRealtime();
        }

        //回到前台时重新计时并恢复轮询
        public void onForeground() {
            markStart();
            // Delays the first run by a full interval, so a resumed schedule starts with a flush
            // of real foreground time.
            startRuning(DTIME * 1000);
        }

        //backpauser时保存数据
        public void onBackground() {
            flush();
            stopRuning();
        }

        public void onFinish() {
            flush();
        }

        @Override
        public void run() {
            try {
                logD("定时器轮询开始");
                //如果在后台，直接返回
                if (UserAppHelper.isBackground()) {
                    logD("应用在后台结束此次轮询,isFirstOnce:" + firstRun);
                    // lastStartTime is not advanced here, so the skipped time is included in the
                    // next flush.
                    return;
                }
                if (firstRun) {
                    firstRun = false;
                    log("第一次运行，获取上次在线时长（秒）：" + totalTime);
                } else {
                    flush();
                }
            } catch (Exception e) {
                log("定时器出现异常" + e.getMessage());
            }
        }

        /**
         * Synchronized because both the scheduler thread and the lifecycle calls flush the same
         * totals.
         */
        private synchronized void flush() {
            //以秒为单位
            int du = elapsedSeconds();
            // Nothing is saved or reported for an interval under one second.
            if (du <= 0) {
                return;
            }
            totalTime += du;
            SharedPreferencesUtil.getInstance().setString(UserAppHelper.curApp(), SP_KEY_LIVETIME, totalTime + "");
            // The event duration is in milliseconds, while the app_run report and the callbacks
            // get seconds.
            BaseActivityHelper.onEventDuration("user_time", "user_time", du * 1000);
            HashMap<String, Object> map = new HashMap<>();
            map.put("_duration", du);
            EventReporter.report("app_run", map);
            if (timeCallbcks != null && !timeCallbcks.isEmpty()) {
                for (LongIntCallback callbck : timeCallbcks) {
                    if (callbck != null) {
                        callbck.onValue(totalTime, du);
                    }
                }
            }
        }

        private int elapsedSeconds() {
            return (int) measureDuration();
        }

        private long measureDuration() {
            long dd = SystemClock.elapsedRealtime() - lastStartTime;
            // Only whole seconds are counted; the sub-second remainder stays in the next interval.
            dd = dd / 1000;
            log("获取时间区间getDu:" + dd);
            // For example, if 45,700 ms have elapsed, 45 seconds are returned and lastStartTime
            // advances by 45,000 ms, leaving 700 ms for the next measurement.
            lastStartTime += dd * 1000;
            return dd;
        }

    }

    public void addTimeCallbck(LongIntCallback callbck) {
        if (timeCallbcks == null) {
            timeCallbcks = new CopyOnWriteArrayList<>();
        }
        timeCallbcks.add(callbck);
    }

    public String getLiveTimeSp() {
        return SharedPreferencesUtil.getInstance().getString(UserAppHelper.curApp(), SP_KEY_LIVETIME, "0");
    }

    public void inBackground() {
        if (task != null) {
            logD("触发后台");
            task.onBackground();
            // inReFront resumes only after this flag is set, so repeated foreground calls never
            // start a second schedule.
            isInBack = true;
        }
    }

    public void inFinish() {
        if (task != null) {
            logD("触发结束");
            // Unlike inBackground, this leaves the schedule running.
            task.onFinish();
        }
    }

    public void inReFront() {
        if (task != null) {
            if (isInBack) {
                logD("触发前台");
                task.onForeground();
                isInBack = false;
            }
        }
    }
}

/*
 * Drives all registered PollCallbacks from one shared tick whose interval is the shortest callback
 * interval, floored at 10 seconds. Two timers feed the tick: a fixed-rate task on a single-thread
 * executor, and a self-rescheduling main-thread message that posts the same task there. start also
 * starts the alarm manager at a period of at least 60 seconds. notifyPollCallbacks lets at most
 * one tick per interval through, and each callback then applies its own interval. init should run
 * before the first getInstance, since the constructor reads appContext once to register the
 * activity-resume hook that restarts stalled polling.
 */
package me.ele.poll.lib;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Application;
import android.app.Application.ActivityLifecycleCallbacks;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;

import com.socks.library.KLog;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import me.ele.poll.lib.alarm.AlarmPollManager;

public class PollManager {

    private static Context appContext;
    private static volatile PollManager sInstance;
    /**
     * Guarded by this manager's lock; registerPollCallback keeps duplicates out.
     */
    private final List<PollCallback> pollCallbacks = new LinkedList<>();
    private long pollInterval = 10 * 1000;
    private long alarmInterval = 60 * 1000;
    private ScheduledThreadPoolExecutor scheduledThreadPoolExecutor;
    private long lastPollTimestamp, lastNotifyTimestamp;
    /**
     * Smallest interval any registered callback has asked for; it never increases, and
     * unregistering a callback does not raise it.
     */
    private long minPollInterval = Long.MAX_VALUE;
    /**
     * True between start and stop; start does nothing while it is set, and the handler chain ends
     * once it is cleared.
     */
    private boolean hasManualStart = false;

    private final ActivityLifecycleCallbacks lifecycleCallbacks = new ActivityLifecycleCallbacks() {

        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

        }

        @Override
        public void onActivityStarted(Activity activity) {

        }

        @Override
        public void onActivityResumed(Activity activity) {
            // Resuming any activity checks for a stalled tick and restarts it.
            PollManager.getInstance().restartIfNeed();
        }

        @Override
        public void onActivityPaused(Activity activity) {

        }

        @Override
        public void onActivityStopped(Activity activity) {

        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

        }

        @Override
        public void onActivityDestroyed(Activity activity) {

        }
    };

    public static void init(Context context) {
        if (context == null) {
            throw new IllegalArgumentException("context can not be null");
        }
        // Only the first call stores a context and initialises the alarm manager; later calls are
        // ignored.
        if (appContext == null) {
            appContext = context.getApplicationContext();
            AlarmPollManager.getInstance().init(appContext);
        }
    }

    public static PollManager getInstance() {
        if (sInstance == null) {
            synchronized (PollManager.class) {
                if (sInstance == null) {
                    sInstance = new PollManager();
                }
            }
        }
        return sInstance;
    }

    @TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
    private PollManager() {
        // Registration happens only if init ran first; otherwise appContext is null and this
        // instance has no resume hook.
        if (appContext instanceof Application) {
            ((Application) appContext).registerActivityLifecycleCallbacks(lifecycleCallbacks);
        }
    }

    public void setAlarmInterval(long alarmInterval) {
        // Floored at 60000 ms and read only by start, so a new value takes effect on the next
        // start.
        this.alarmInterval = Math.max(60 * 1000, alarmInterval);
    }

    final protected synchronized void adjustPollIntervalIfNeed(long interval) {
        // Example: callbacks of 30000 and 15000 ms give 15000; adding one of 5000 gives the 10000
        // floor.
        minPollInterval = Math.min(minPollInterval, interval);
        minPollInterval = Math.max(10 * 1000, minPollInterval);
        // A change restarts both timers at the new rate, and because stop then start runs either
        // way, this also starts polling if it was not running.
        if (pollInterval != minPollInterval) {
            pollInterval = minPollInterval;
            KLog.e("POLL", "PollManager-->adjustPollIntervalIfNeed,pollInterval:" + pollInterval);
            stop();
            start(getPollInterval());
        }
    }

    public final synchronized void registerPollCallback(PollCallback pollCallback) {
        // contains uses equals, so a callback already present is skipped and its interval is not
        // applied again.
        if (pollCallback != null && !pollCallbacks.contains(pollCallback)) {
            pollCallbacks.add(pollCallback);
            adjustPollIntervalIfNeed(pollCallback.getPollTime());
            // Any immediate onPoll runs on the caller's thread while this manager's lock is held.
            pollCallback.tryImmediateExecute();
        }
    }

    public final synchronized void registerPollCallbacks(PollCallback... pollCallbacks) {
        if (pollCallbacks != null && pollCallbacks.length != 0) {
            for (int i = 0; i < pollCallbacks.length; i++) {
                registerPollCallback(pollCallbacks[i]);
            }
        }
    }

    public final synchronized void unregisterPollCallback(PollCallback pollCallback) {
        if (pollCallback != null) {
            pollCallbacks.remove(pollCallback);
        }
    }

    final protected void notifyPollCallbacks() {
        // A snapshot lets callbacks register or unregister while the loop runs without changing
        // the list being walked.
        List<PollCallback> callbacks = new ArrayList<>();
        synchronized (this) {
            lastPollTimestamp = SystemClock.elapsedRealtime();
            // Both timers reach here each interval; this check lets only the first one through.
            // Example: with a 10000 ms interval, a tick 3000 ms after the last notify is dropped.
            if ((lastPollTimestamp - lastNotifyTimestamp) >= getPollInterval()) {
                lastNotifyTimestamp = lastPollTimestamp;
                callbacks.addAll(pollCallbacks);
            }
        }
        // Callbacks run outside this lock, so register, unregister and restart calls from other
        // threads do not wait for them.
        for (int i = 0; i < callbacks.size(); i++) {
            PollCallback pollCallback = callbacks.get(i);
            pollCallback.onPollCallback();
        }
    }

    public final synchronized void clearPollCallbacks() {
        int size = pollCallbacks.size();
        // Walking backwards keeps the indices of entries not yet visited valid as entries are
        // removed.
        for (int i = size - 1; i >= 0; i--) {
            PollCallback callback = pollCallbacks.get(i);
            if (!callback.isPersisted()) {
                pollCallbacks.remove(i);
            }
        }
    }

    public final long getPollInterval() {
        // Also lifts any lower value to the 10000 ms floor before returning it.
        if (pollInterval <= 10 * 1000) {
            pollInterval = 10 * 1000;
        }
        return pollInterval;
    }

    final public synchronized boolean isPollExecuting() {
        // True before the first tick after start, or while the last tick is within one interval;
        // example: a 10000 ms interval with the last tick 25000 ms ago gives false.
        return lastPollTimestamp == 0 || (SystemClock.elapsedRealtime() - lastPollTimestamp) <= getPollInterval();
    }

    /**
     * What both tick sources run on the executor.
     */
    private final Runnable notifyTask = new Runnable() {
        @Override
        public void run() {
            try {
                notifyPollCallbacks();
            } catch (RuntimeException e) {
                // A failing callback must not cancel the periodic task.
                KLog.e("POLL", "PollManager-->notifyPollCallbacks," + e);
            }
        }
    };

    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 19:
                    // Drops any queued tick so only one self-rescheduling chain exists. The next
                    // delay uses the current interval. A tick that waited while stop ran ends the
                    // chain; callbacks run on the executor, off the main thread.
                    synchronized (PollManager.this) {
                        removeMessages(19);
                        if (!hasManualStart) {
                            break;
                        }
                        scheduledThreadPoolExecutor.execute(notifyTask);
                        sendEmptyMessageDelayed(19, getPollInterval());
                    }
                    break;
            }
        }
    };

    final public synchronized void start(long pollPeriod) {
        if (!hasManualStart) {
            pollInterval = Math.max(10 * 1000, pollPeriod);
            alarmInterval = Math.max(60 * 1000, alarmInterval);
            // Zeroed timestamps make the first tick after start notify at once and make
            // isPollExecuting report true until that tick.
            lastPollTimestamp = 0;
            lastNotifyTimestamp = 0;
            AlarmPollManager.getInstance().start(alarmInterval);
            scheduledThreadPoolExecutor = new ScheduledThreadPoolExecutor(1);
            // Makes shutdown leave no delayed or periodic task running.
            scheduledThreadPoolExecutor.setExecuteExistingDelayedTasksAfterShutdownPolicy(false);
            scheduledThreadPoolExecutor.setContinueExistingPeriodicTasksAfterShutdownPolicy(false);
            // The first fixed-rate run comes one interval after start, the same delay as the first
            // handler message.
            scheduledThreadPoolExecutor.scheduleAtFixedRate(notifyTask, pollInterval, pollInterval, TimeUnit.MILLISECONDS);
            handler.removeMessages(19);
            handler.sendEmptyMessageDelayed(19, pollInterval);
            hasManualStart = true;
        }
    }

    final public synchronized void stop() {
        AlarmPollManager.getInstance().stop();
        if (scheduledThreadPoolExecutor != null) {
            // A callback may stop polling from this executor's own thread; shutdown lets it finish.
            scheduledThreadPoolExecutor.shutdown();
            scheduledThreadPoolExecutor = null;
        }
        // Passing null removes every pending message and posted callback of this handler, ending
        // the main-thread chain.
        handler.removeCallbacksAndMessages(null);
        // Cleared so the next start call is not ignored.
        hasManualStart = false;
        lastPollTimestamp = 0;
        lastNotifyTimestamp = 0;
    }

    final public synchronized void restartIfNeed() {
        // Restarts only after a manual start; a manager that was stopped stays stopped.
        if (!isPollExecuting() && hasManualStart) {
            KLog.e("POLL", "PollManager-->restartIfNeed,restart");
            stop();
            start(getPollInterval());
        }
    }

    @TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
    public void destroy() {
        stop();
        if (appContext instanceof Application) {
            ((Application) appContext).unregisterActivityLifecycleCallbacks(lifecycleCallbacks);
        }
        // The next getInstance builds a fresh manager with an empty callback list and default
        // intervals.
        sInstance = null;
    }
}

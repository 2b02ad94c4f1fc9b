/*
 * Wraps the system AlarmManager for wake-up polling, using one PendingIntent that broadcasts to
 * AlarmReceiver with the period in an extra. init must run before start, and start must run before
 * startNextIntentIfNeed or stop can act on an alarm.
 */
package me.ele.poll.lib.alarm;

import android.annotation.TargetApi;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.SystemClock;

public class AlarmPollManager {

    private static volatile AlarmPollManager sInstance;
    private AlarmManager alarmManager;
    private PendingIntent pendingIntent;
    private Context appContext;

    public static AlarmPollManager getInstance() {
        if (sInstance == null) {
            synchronized (AlarmPollManager.class) {
                if (sInstance == null) {
                    sInstance = new AlarmPollManager();
                }
            }
        }
        return sInstance;
    }

    private AlarmPollManager() {

    }

    public void init(Context context) {
        appContext = context.getApplicationContext();
        alarmManager = (AlarmManager) appContext.getSystemService(Context.ALARM_SERVICE);
    }

    public void start(long period) {
        // Floored at 60000 ms; a 30000 ms request becomes 60000.
        period = Math.max(60 * 1000, period);
        Intent intent = new Intent(appContext, AlarmReceiver.class);
        intent.putExtra("ExtraPollInterval", period);
        // The fixed request code and FLAG_UPDATE_CURRENT keep one PendingIntent whose extra is
        // replaced on each start.
        pendingIntent = PendingIntent.getBroadcast(appContext, 18, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // On API 19 and later no repeating alarm is set here; the broadcast goes out at once,
            // and later alarms are one-shot ones set only by startNextIntentIfNeed.
            appContext.sendBroadcast(intent);
        } else {
            // Before API 19, a repeating wake-up alarm fires at once and then once every period.
            alarmManager.setRepeating(AlarmManager.ELAPSED_REALTIME_WAKEUP,
                    SystemClock.elapsedRealtime(), period, pendingIntent);
        }
    }

    public void stop() {
        if (alarmManager != null && pendingIntent != null) {
            alarmManager.cancel(pendingIntent);
        }
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public void startNextIntentIfNeed(long period) {
        // Below API 19 this does nothing, because start has already set a repeating alarm there.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // AlarmClockInfo takes a wall-clock time, hence currentTimeMillis here instead of
            // elapsed realtime.
            AlarmManager.AlarmClockInfo info = new AlarmManager.AlarmClockInfo(System.currentTimeMillis() + period, null);
            alarmManager.setAlarmClock(info, pendingIntent);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            alarmManager.setExact(AlarmManager.ELAPSED_REALTIME_WAKEUP, SystemClock.elapsedRealtime() + period, pendingIntent);
        }
    }
}

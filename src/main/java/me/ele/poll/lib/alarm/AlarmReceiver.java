package me.ele.poll.lib.alarm;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import me.ele.poll.lib.PollManager;

/**
 * Woken by AlarmPollManager's alarm: revives a stalled poll and arms the next alarm.
 */
public class AlarmReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        long period = intent.getLongExtra("ExtraPollInterval", 60 * 1000);
        PollManager.getInstance().restartIfNeed();
        AlarmPollManager.getInstance().startNextIntentIfNeed(period);
    }
}

/*
 * Supplies the period, in milliseconds, between uploads and lengthens it while uploads fail. It
 * starts from RemoteControl.period(), takes up a changed config value, doubles after every second
 * failed upload up to RemoteControl.PERIOD_MAX, and returns to the configured value on the first
 * success.
 */
package me.ele.gandalf;

import me.ele.common.Debuger;
import me.ele.configmanager.ConfigManager;
import me.ele.configmanager.OnlineConfig;

class DynamicTimer implements ConfigManager.OnChangedListener, PostPolicy.PeriodProvider {

    private int seconds;
    private int count = 0;
    private int lastConfigSeconds;

    private final String tag;

    public DynamicTimer(String tag) {
        this.tag = tag;
        lastConfigSeconds = seconds = RemoteControl.period();
        ConfigManager.addOnConfigChangedListener(this);
    }

    @Override
    public void onChanged(OnlineConfig onlineConfig) {
        final int newSecond = RemoteControl.period();
        if (newSecond != lastConfigSeconds) {
            seconds = newSecond;
            lastConfigSeconds = newSecond;
            count = 0;
        }
    }

    @Override
    public long provide() {
        return seconds * 1000L;
    }

    @Override
    public void onUploadResult(boolean success) {
        if (!success) {
            count++;
            // Each second consecutive failure doubles the period and restarts the count, so 60 s
            // becomes 120 s after two failures and 240 s after four.
            if (count >= 2) {
                count = 0;
                seconds = (seconds << 1);
                if (seconds > RemoteControl.PERIOD_MAX) {
                    seconds = RemoteControl.PERIOD_MAX; // 1 hour
                }
            }
        } else {
            lastConfigSeconds = seconds = RemoteControl.period();
            count = 0;
        }
        Debuger.debug(tag, seconds + " " + count);
    }

    public void detach() {
        ConfigManager.removeOnConfigChangedListener(this);
    }
}

/*
 * Reads Gandalf's switches from the GANDALF SDK online config on every call. Key ganmo holds the
 * Mode ordinal: 0 is open (the default), 1 is close, which makes enable false, and 2 is primary,
 * which narrows the permitted event types. ganpe and ganma are clamped into range, so a batch of 5
 * becomes 20, 5000 becomes 1000, and a period of 10 becomes 30.
 */
package me.ele.gandalf;

import java.util.Set;

import me.ele.common.Debuger;
import me.ele.configmanager.ConfigManager;
import me.ele.configmanager.OnlineConfig;
import me.ele.configmanager.RegisteredSdk;

public class RemoteControl {

    static final int BATCH_MIN = 20;
    static final int BATCH_DEFAULT = 100;
    static final int BATCH_MAX = 1000;
    static final int PERIOD_MIN = 30;
    static final int PERIOD_DEFAULT = 30;
    static final int PERIOD_MAX = 60 * 60;
    private static final String TAG = "Gandalf.RemoteControl";

    public static boolean enable() {
        return globalConfig().getInt("ganmo", Mode.open.ordinal()) != Mode.close.ordinal();
    }

    public static Set<EventType> primaryTypes() {
        int mode = globalConfig().getInt("ganmo", Mode.open.ordinal());
        Debuger.debug(TAG, "mode: " + mode);
        return EventType.permittedTypes(mode == Mode.primary.ordinal());
    }

    public static int period() {
        int period = globalConfig().getInt("ganpe", PERIOD_DEFAULT);
        if (period < PERIOD_MIN) {
            period = PERIOD_MIN;
        }
        if (period > PERIOD_MAX) {
            period = PERIOD_MAX;
        }
        Debuger.debug(TAG, "period: " + period);
        return period;
    }

    public static int batchSize() {
        int batch = globalConfig().getInt("ganma", BATCH_DEFAULT);
        if (batch < BATCH_MIN) {
            batch = BATCH_MIN;
        }
        if (batch > BATCH_MAX) {
            batch = BATCH_MAX;
        }
        Debuger.debug(TAG, "batch: " + batch);
        return batch;
    }

    private static OnlineConfig globalConfig() {
        return ConfigManager.getInstance().getSdkConfig(RegisteredSdk.GANDALF, true);
    }

    /**
     * The config stores these ordinals, so reordering the constants changes the meaning of remote
     * values.
     */
    private static enum Mode {
        open, close, primary
    }
}

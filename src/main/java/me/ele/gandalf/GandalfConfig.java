/*
 * Process-wide singleton of tracking defaults: a 30000 ms upload period, a batch size of 100, and
 * byte ceilings for network and image traffic that Gandalf's TrafficTrackers start with.
 * getTrackPolicy returns trackPolicy when it is non-null; otherwise it picks BATCHED in production
 * and REALTIME elsewhere.
 */
package me.ele.gandalf;

import java.util.concurrent.TimeUnit;

import me.ele.foundation.EnvManager;

@Deprecated
public final class GandalfConfig {

    /**
     * The value is in milliseconds (30000 is 30 seconds) and seeds the period field.
     */
    public final static long DEFAULT_PERIOD_MILLIS = 30000;
    public final static long DEFAULT_MAX_NETWORK_TRAFFIC = 2000000;
    public final static long DEFAULT_MAX_IMAGE_TRAFFIC = 10000000;
    public final static int DEFAULT_PACKAGE_SIZE = 100;
    final private static GandalfConfig instance = new GandalfConfig();
    private OnConfigChangeListener onConfigChangeListener;
    private TrackPolicy trackPolicy = TrackPolicy.BATCHED;
    private int batchSize = DEFAULT_PACKAGE_SIZE;
    private long period = DEFAULT_PERIOD_MILLIS;

    private GandalfConfig() {

    }

    public static GandalfConfig getInstance() {
        return instance;
    }

    public void setOnConfigChangeListener(OnConfigChangeListener onConfigChangeListener) {

    }

    public void setTrackPolicy(TrackPolicy trackPolicy) {

    }

    public TrackPolicy getTrackPolicy() {
        return trackPolicy == null ? getDefaultSyncPolicy() : trackPolicy;
    }

    private TrackPolicy getDefaultSyncPolicy() {
        return EnvManager.isProduction() ? TrackPolicy.BATCHED : TrackPolicy.REALTIME;
    }

    public void setBatchSize(int size) {

    }

    public int getBatchSize() {
        return batchSize;
    }

    public void setPeriod(long period, TimeUnit timeUnit) {
    }

    public long getPeriod() {
        return period;
    }
}

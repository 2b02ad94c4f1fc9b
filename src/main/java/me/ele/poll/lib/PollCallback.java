/*
 * Holds one periodic task's interval and timing state, and on each shared tick from PollManager
 * decides whether enough time has passed to run onPoll. Subclasses implement onPoll and may
 * override getPollTime, isPersisted and the flags to change their interval, to survive
 * clearPollCallbacks, or to run once on registration.
 */
package me.ele.poll.lib;

import android.os.SystemClock;

public abstract class PollCallback {

    private long pollTime;
    private String pollName;
    private boolean enablePoll = true;
    private boolean isImmediateExecute = false;
    private long lastPollTimestamp = 0;

    public PollCallback(String pollName, long pollTime) {
        this.pollName = pollName;
        this.pollTime = pollTime;
        // Starting the clock here means the first onPoll comes a full interval after construction,
        // not on the first tick.
        lastPollTimestamp = SystemClock.elapsedRealtime();
    }

    protected final void onPollCallback() {
        if (isEnablePoll()) {
            long tickNow = SystemClock.elapsedRealtime();
            // Re-reads getPollTime so an overriding subclass can change its interval; a changed
            // value is passed to PollManager, which may shorten the shared tick.
            setPollTime(getPollTime());
            // Example: a pollTime of 30000 with 10000 ms ticks runs onPoll on roughly every third
            // tick.
            if (lastPollTimestamp > 0 && (tickNow - lastPollTimestamp) >= pollTime) {
                lastPollTimestamp = tickNow;
                onPoll();
            } else if (lastPollTimestamp <= 0) {
                lastPollTimestamp = tickNow;
            }
        }
    }

    public abstract void onPoll();

    public void setEnablePoll(boolean enablePoll) {
        this.enablePoll = enablePoll;
    }

    public boolean isEnablePoll() {
        return enablePoll;
    }

    protected boolean isPersisted() {
        return false;
    }


    public boolean isImmediateExecute() {
        return isImmediateExecute;
    }

    public void setIsImmediateExecute(boolean isImmediateExecute) {
        this.isImmediateExecute = isImmediateExecute;
    }

    public final String getPollName() {
        return pollName;
    }

    public long getPollTime() {
        return pollTime;
    }

    public void setPollTime(long pollTime) {
        if (this.pollTime != pollTime) {
            PollManager.getInstance().adjustPollIntervalIfNeed(pollTime);
            this.pollTime = pollTime;
        }
    }

    /**
     * Runs onPoll at once without touching lastPollTimestamp, so the timed schedule is unchanged.
     */
    protected final void tryImmediateExecute() {
        if (isImmediateExecute() && isEnablePoll()) {
            onPoll();
        }
    }

    @Deprecated
    public final void setPollThreshold(long pollPeriod) {
        setPollTime(pollPeriod);
    }

    @Deprecated
    public final int getPollThreshold() {
        return (int) pollTime;
    }
}

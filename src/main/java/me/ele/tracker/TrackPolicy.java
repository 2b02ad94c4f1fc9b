/*
 * Lets tracker callers pick a policy in the tracker's own type; getRealPolicy gives the Gandalf
 * constant of the same name.
 */
package me.ele.tracker;

/**
 * The tracker's name for Gandalf's upload policies.
 */
public enum TrackPolicy {
    BATCHED(me.ele.gandalf.TrackPolicy.BATCHED),
    REALTIME(me.ele.gandalf.TrackPolicy.REALTIME);

    private final me.ele.gandalf.TrackPolicy realPolicy;

    TrackPolicy(me.ele.gandalf.TrackPolicy realPolicy) {
        this.realPolicy = realPolicy;
    }

    public me.ele.gandalf.TrackPolicy getRealPolicy() {
        return realPolicy;
    }
}

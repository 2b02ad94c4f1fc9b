/*
 * Gandalf's two ways to upload events: queued in batches, or at once.
 */
package me.ele.gandalf;

public enum TrackPolicy {
    BATCHED, REALTIME
}

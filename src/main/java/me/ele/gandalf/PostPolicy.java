/*
 * Gives each upload category its own repeating schedule on the EventQueue handler. A policy's
 * provider, initially a DynamicTimer, supplies the delay, and the timer message carries the
 * ordinal as what and the policy as obj. dispatch maps what back to a policy, and handle posts a
 * SyncTask for it. The task's callback reports success to the provider and schedules the next
 * message, so the cycle continues as long as each task finishes. startPeriodicSync starts the
 * cycle.
 */
package me.ele.gandalf;

import android.os.Message;

public enum PostPolicy {

    EVENT(new DynamicTimer("EventTimer")),
    DEV_EVENT(new DynamicTimer("DevEventTimer")),
    OTHERS(new DynamicTimer("OtherEventTimer")),;

    private PeriodProvider provider;

    PostPolicy(PeriodProvider provider) {
        this.provider = provider;
    }

    public PeriodProvider getProvider() {
        return provider;
    }

    /**
     * A replaced DynamicTimer is detached before the new provider takes over.
     */
    public void setProvider(PeriodProvider provider) {
        if (provider == null) {
            throw new NullPointerException();
        }
        if (this.provider instanceof DynamicTimer) {
            ((DynamicTimer) this.provider).detach();
        }
        this.provider = provider;
    }

    static boolean dispatch(final EventQueue queue, Message msg) {
        boolean dispatched = false;
        // Returns false for any what outside 0..2 so the handler can process that message itself.
        if (msg.what >= 0 && msg.what < values().length) {
            values()[msg.what].handle(queue);
            dispatched = true;
        }
        return dispatched;
    }

    private void handle(final EventQueue queue) {
        queue.post(new EventQueue.SyncTask(queue, this, new UploadCallBack() {

            @Override
            public void onFinish(boolean success) {
                getProvider().onUploadResult(success);
                maySendForNext(queue);
            }
        }));
    }

    private void maySendForNext(EventQueue queue) {
        queue.getHandler().sendMessageDelayed(queue.getHandler().obtainMessage(ordinal(), this), getProvider().provide());
    }

    static void startPeriodicSync(EventQueue eventQueue) {
        for (PostPolicy policy : values()) {
            // Pending timers are removed first so repeated calls never stack several timers for
            // one policy. Timers carry their policy, so queued saves and syncs (what 0) stay.
            eventQueue.getHandler().removeMessages(policy.ordinal(), policy);
            policy.maySendForNext(eventQueue);
        }
    }

    public interface PeriodProvider {
        /**
         * @return interval.
         */
        long provide();

        /**
         * @param success the result of upload
         */
        void onUploadResult(boolean success);
    }
}

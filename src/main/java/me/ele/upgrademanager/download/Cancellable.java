/*
 * Handle for an operation that can be cancelled and asked whether it has been.
 */
package me.ele.upgrademanager.download;

public interface Cancellable {

    /**
     * Shared handle for "nothing to cancel": it always reports cancelled, and cancel does nothing.
     */
    Cancellable NONE = new Cancellable() {
        @Override
        public boolean isCancelled() {
            return true;
        }

        @Override
        public void cancel() {
        }
    };

    boolean isCancelled();

    void cancel();
}

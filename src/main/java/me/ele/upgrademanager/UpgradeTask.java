/*
 * Deprecated wrapper that forwards isCancelled and cancel to another Cancellable; cancel(boolean)
 * ignores its flag and just cancels.
 */
package me.ele.upgrademanager;

import me.ele.upgrademanager.download.Cancellable;

@Deprecated
public class UpgradeTask implements Cancellable {
    private Cancellable cancellable;

    public UpgradeTask(Cancellable cancellable) {
        this.cancellable = cancellable;
    }

    @Override
    public boolean isCancelled() {
        return cancellable.isCancelled();
    }

    @Override
    public void cancel() {
        cancellable.cancel();
    }

    public void cancel(boolean mayInterruptIfRunning) {
        cancel();
    }


}

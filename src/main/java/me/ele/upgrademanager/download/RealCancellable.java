/*
 * Stops one running download for DownloadManager. It unsubscribes the chain, empties the shared
 * listener set, frees the manager's reference so a new download can start, and then tells the
 * previous listeners they were cancelled.
 */
package me.ele.upgrademanager.download;

import android.os.Looper;

import java.util.concurrent.atomic.AtomicReference;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;

class RealCancellable implements Cancellable {

    private Subscription subscription;
    private CompositeDownloadCallback listener;
    private boolean main;
    private AtomicReference<String> reference;

    public RealCancellable(boolean main, AtomicReference<String> reference, CompositeDownloadCallback listener, Subscription subscription) {
        super();
        this.main = main;
        this.reference = reference;
        this.subscription = subscription;
        this.listener = listener;
    }

    @Override
    public boolean isCancelled() {
        return subscription.isUnsubscribed();
    }

    @Override
    public void cancel() {
        // Only the first cancel acts; later calls, or calls after unsubscription, do nothing.
        if (!subscription.isUnsubscribed()) {
            // The copy is taken before clear() so the cancelled listeners can still be told after
            // the shared set is emptied.
            final CompositeDownloadCallback cloned = listener.cloneSelf();
            subscription.unsubscribe();
            listener.clear();
            reference.set(null);
            if (main && Looper.myLooper() != Looper.getMainLooper()) {
                AndroidSchedulers.mainThread().createWorker().schedule(new Action0() {
                    @Override
                    public void call() {
                        cloned.onCancelled();
                    }
                });
            } else {
                cloned.onCancelled();
            }
        }
    }
    
}

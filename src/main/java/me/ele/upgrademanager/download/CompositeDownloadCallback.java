/*
 * Fans each download event out to a set of callbacks in registration order. Duplicates are
 * collapsed by the set. Dispatch, registration, clear and open all synchronize on the set, so an
 * event never overlaps a change to the set.
 */
package me.ele.upgrademanager.download;

import java.io.File;
import java.util.Collection;
import java.util.LinkedHashSet;
import java.util.Set;

class CompositeDownloadCallback implements DownloadCallback {

    /**
     * Gates addListener: while false, registrations are ignored.
     */
    private boolean open = false;
    private final Set<DownloadCallback> callbacks;

    /**
     * Copies the given collection, so later changes to it do not reach this instance.
     */
    public CompositeDownloadCallback(Collection<DownloadCallback> collection) {
        callbacks = new LinkedHashSet<>(collection);
    }

    public CompositeDownloadCallback() {
        this(new LinkedHashSet<DownloadCallback>());
    }

    /**
     * A null callback throws IllegalArgumentException. Before open is called, the callback is
     * silently not added. After open, a new callback is added and a duplicate throws
     * IllegalStateException.
     */
    public void addListener(DownloadCallback callback) {
        if (callback == null) {
            throw new IllegalArgumentException("callback == null");
        }
        synchronized (callbacks) {
            //allow register when open
            if (!open || callbacks.add(callback)) {
                return;
            } else {
                // but once open, only allow add once
                throw new IllegalStateException("DownloadCallback is already exists.");
            }
        }
    }

    /**
     * The copy holds the current callbacks but starts closed, so addListener on it does nothing
     * until its own open is called.
     */
    public CompositeDownloadCallback cloneSelf() {
        synchronized (callbacks) {
            return new CompositeDownloadCallback(callbacks);
        }
    }

    /**
     * Also closes registration again, so callbacks added afterwards are ignored until the next
     * open.
     */
    public void clear() {
        synchronized (callbacks) {
            callbacks.clear();
            open = false;
        }
    }

    // listeners can only be registered after opening
    public void open() {
        synchronized (callbacks) {
            open = true;
        }
    }

    /**
     * Each dispatch runs the callbacks while holding the set's lock, so a slow callback delays
     * events and registrations from other threads.
     */
    @Override
    public void onProgressChanged(int progress) {
        synchronized (callbacks) {
            for (DownloadCallback callback : callbacks) {
                callback.onProgressChanged(progress);
            }
        }
    }

    @Override
    public void onSuccess(File file) {
        synchronized (callbacks) {
            for (DownloadCallback callback : callbacks) {
                callback.onSuccess(file);
            }
        }
    }

    @Override
    public void onCancelled() {
        synchronized (callbacks) {
            for (DownloadCallback callback : callbacks) {
                callback.onCancelled();
            }
        }

    }

    @Override
    public void onFailure(Throwable throwable) {
        synchronized (callbacks) {
            for (DownloadCallback callback : callbacks) {
                callback.onFailure(throwable);
            }
        }
    }
}

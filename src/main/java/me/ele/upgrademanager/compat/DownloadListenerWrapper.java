/*
 * Adapts a listener of the older me.ele.upgrademanager.DownloadListener type to the
 * callback.DownloadListener interface. It maps success, cancellation and failure onto that type's
 * downloadSuccess, downloadCanceled and downloadError methods. A null listener turns every event
 * into a no-op.
 */
package me.ele.upgrademanager.compat;

import me.ele.upgrademanager.DownloadedApk;
import me.ele.upgrademanager.UpgradeError;
import me.ele.upgrademanager.callback.DownloadListener;

public class DownloadListenerWrapper implements DownloadListener {

    /**
     * Fully qualified because the simple name DownloadListener already refers to the imported
     * callback interface.
     */
    private me.ele.upgrademanager.DownloadListener listener;

    public DownloadListenerWrapper(me.ele.upgrademanager.DownloadListener listener) {
        this.listener = listener;
    }

    @Override
    public void onProgressChanged(int progress) {
        if (listener != null) {
            listener.onProgressChanged(progress);
        }
    }

    @Override
    public void onDownloadSuccess(DownloadedApk apk) {
        if (listener != null) {
            listener.downloadSuccess(apk);
        }
    }

    @Override
    public void onDownloadCancelled() {
        if (listener != null) {
            listener.downloadCanceled();
        }
    }

    @Override
    public void onDownloadFailure(UpgradeError error) {
        if (listener != null) {
            listener.downloadError(error);
        }
    }
}

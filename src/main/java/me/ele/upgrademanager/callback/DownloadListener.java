/*
 * Callback for an APK download, with hooks for percentage progress and for success with the
 * downloaded APK, cancellation, or failure with an UpgradeError.
 */
package me.ele.upgrademanager.callback;

import me.ele.upgrademanager.DownloadedApk;
import me.ele.upgrademanager.UpgradeError;

public interface DownloadListener {

    void onProgressChanged(int progress);

    void onDownloadSuccess(DownloadedApk apk);

    void onDownloadCancelled();

    void onDownloadFailure(UpgradeError error);
}

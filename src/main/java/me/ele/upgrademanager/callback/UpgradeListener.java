/*
 * Callback for an upgrade check and its download. It is told of a new version with its info
 * (annotated non-null), of no new version, of a downloaded APK, or of a failure with an
 * UpgradeError.
 */
package me.ele.upgrademanager.callback;

import android.support.annotation.NonNull;

import me.ele.upgrademanager.AppVersionInfo;
import me.ele.upgrademanager.DownloadedApk;
import me.ele.upgrademanager.UpgradeError;

public interface UpgradeListener {

    void onApkDownloaded(DownloadedApk apk);

    void onNewVersion(@NonNull AppVersionInfo info);

    void onNoNewVersion();

    void onFailure(UpgradeError reason);
}

/*
 * Adapter whose UpgradeListener methods all have empty bodies, so a subclass overrides only the
 * upgrade events it cares about: a downloaded APK, a new version, no new version, or a failure.
 */
package me.ele.upgrademanager.callback;

import android.support.annotation.NonNull;

import me.ele.upgrademanager.AppVersionInfo;
import me.ele.upgrademanager.DownloadedApk;
import me.ele.upgrademanager.UpgradeError;

public abstract class SimpleUpgradeListener implements UpgradeListener {

    @Override
    public void onApkDownloaded(DownloadedApk apk) {

    }

    @Override
    public void onNewVersion(@NonNull AppVersionInfo info) {

    }

    @Override
    public void onNoNewVersion() {

    }

    @Override
    public void onFailure(UpgradeError reason) {

    }
}

/*
 * Adapter whose DownloadListener methods all have empty bodies, so a subclass overrides only the
 * download events it cares about.
 */
package me.ele.upgrademanager.callback;

import me.ele.upgrademanager.DownloadedApk;
import me.ele.upgrademanager.UpgradeError;

public abstract class SimpleDownloadListener implements DownloadListener {

    @Override
    public void onProgressChanged(int progress) {

    }

    @Override
    public void onDownloadSuccess(DownloadedApk apk) {

    }

    @Override
    public void onDownloadCancelled() {

    }

    @Override
    public void onDownloadFailure(UpgradeError error) {

    }
}

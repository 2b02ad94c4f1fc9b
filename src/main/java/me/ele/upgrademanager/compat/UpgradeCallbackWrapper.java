/*
 * Adapts an UpgradeManager.UpgradeCallback to UpgradeListener by forwarding each of the four
 * events to the callback's method of the same name. A null callback turns every event into a
 * no-op.
 */
package me.ele.upgrademanager.compat;

import android.support.annotation.NonNull;

import me.ele.upgrademanager.AppVersionInfo;
import me.ele.upgrademanager.DownloadedApk;
import me.ele.upgrademanager.UpgradeError;
import me.ele.upgrademanager.UpgradeManager;
import me.ele.upgrademanager.callback.UpgradeListener;

public class UpgradeCallbackWrapper implements UpgradeListener {

    private UpgradeManager.UpgradeCallback callback;

    public UpgradeCallbackWrapper(UpgradeManager.UpgradeCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onApkDownloaded(DownloadedApk apk) {
        if (callback != null) {
            callback.onApkDownloaded(apk);
        }
    }

    @Override
    public void onNewVersion(@NonNull AppVersionInfo info) {
        if (callback != null) {
            callback.onNewVersion(info);
        }
    }

    @Override
    public void onNoNewVersion() {
        if (callback != null) {
            callback.onNoNewVersion();
        }
    }

    @Override
    public void onFailure(UpgradeError reason) {
        if (callback != null) {
            callback.onFailure(reason);
        }
    }
}

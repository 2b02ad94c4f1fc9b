/*
 * Gives empty implementations of every DownloadCallback method, so subclasses override only the
 * events they need.
 */
package me.ele.upgrademanager.download;

import java.io.File;

public abstract class SimpleDownloadCallback implements DownloadCallback {

    @Override
    public void onProgressChanged(int progress) {
    }

    @Override
    public void onCancelled() {
    }

    @Override
    public void onFailure(Throwable t) {
    }

    @Override
    public void onSuccess(File file) {
    }
}

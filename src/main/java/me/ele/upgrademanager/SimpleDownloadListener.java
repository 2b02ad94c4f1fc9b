/*
 * Implements each DownloadListener callback with an empty body, so a subclass overrides only the
 * callbacks it needs.
 */
package me.ele.upgrademanager;

/**
 * 已废弃
 */
@Deprecated
public class SimpleDownloadListener implements DownloadListener {
    @Override
    public void onProgressChanged(int percentage) {}

    @Override
    public void downloadSuccess(DownloadedApk apk) {}

    @Override
    public void downloadCanceled() {}

    @Override
    public void downloadError(Exception e) {}
}

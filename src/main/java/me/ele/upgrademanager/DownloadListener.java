/*
 * Older download callback contract, which Mount adapts through DownloadListenerWrapper.
 */
package me.ele.upgrademanager;

@Deprecated
public interface DownloadListener {
    void onProgressChanged(int progress);

    void downloadSuccess(DownloadedApk apk);

    void downloadCanceled();

    void downloadError(Exception e);
}

/*
 * Receives a download's progress percentage and then its outcome: the finished file, cancellation,
 * or the failure cause.
 */
package me.ele.upgrademanager.download;

import java.io.File;

public interface DownloadCallback {

    void onProgressChanged(int percent);

    void onSuccess(File file);

    void onCancelled();

    void onFailure(Throwable throwable);
}

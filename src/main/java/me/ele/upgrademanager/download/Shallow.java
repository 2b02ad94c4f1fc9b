/*
 * Singleton entry point: with() returns the one instance, download() starts a request builder, and
 * the other methods forward to a single DownloadManager, so all downloads in the process share one
 * cache and one running download.
 */
package me.ele.upgrademanager.download;

import android.content.Context;

import java.io.File;

import okhttp3.OkHttpClient;

public final class Shallow {

    private static volatile Shallow instance;

    /**
     * Double-checked locking on a volatile field. Only the first call's context is used; later
     * contexts are ignored.
     */
    public static Shallow with(Context context) {
        if (instance == null) {
            synchronized (Shallow.class) {
                if (instance == null) {
                    instance = new Shallow(context);
                }
            }
        }
        return instance;
    }

    private DownloadManager manager;

    private Shallow(Context context) {
        if (context == null) {
            throw new IllegalArgumentException("context == null");
        }
        // Keeps the application context rather than the one passed in, so the long-lived singleton
        // holds no Activity.
        context = context.getApplicationContext();
        manager = new DownloadManager(context);
    }

    public DownloadRequest.Builder download(String url, OkHttpClient client) {
        return new DownloadRequest.Builder(this).url(url).client(client);
    }

    public void clear() {
        manager.clearCache();
    }

    public File getDownloadedFile() {
        return manager.getDownloadedFile();
    }

    public String getVerifyCode() {
        return manager.getVerifyCode();
    }

    public boolean isDownloading() {
        return manager.isDownloading();
    }

    Cancellable dispatchDownload(DownloadRequest downloadRequest) {
        return manager.handleDownload(downloadRequest);
    }
}

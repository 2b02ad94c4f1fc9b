/*
 * Downloads an upgrade package through shallow, checks it against the server's MD5, and remembers
 * which version and build the stored file belongs to. handleDownload validates its input, reports
 * DOWNLOAD and starts the download; on success it stores version and build in SpCache before
 * reporting DOWNLOADED. getDownloadedApk later rebuilds a DownloadedApk from the file, its verify
 * code and those cached values. clear and clearIfDifferent drop the stored file when a new MD5 no
 * longer matches it.
 */
package me.ele.upgrademanager;

import android.content.Context;
import android.text.TextUtils;

import java.io.File;

import me.ele.okhttp.OkHttpFactory;
import me.ele.upgrademanager.callback.DownloadListener;
import me.ele.upgrademanager.download.Cancellable;
import me.ele.upgrademanager.download.DownloadCallback;
import me.ele.upgrademanager.download.Shallow;
import me.ele.upgrademanager.download.builtin.DigestVerifyHandler;
import me.ele.upgrademanager.report.Reporter;
import me.ele.upgrademanager.report.Status;

class UpgradeDownloader {
    private Shallow shallow;
    private SpCache cache;

    public UpgradeDownloader(Context context, SpCache cache) {
        this.shallow = Shallow.with(context);
        this.cache = cache;
    }

    /**
     * internal goes straight to useInternal and callbacks are requested on the main thread; a
     * failed precheck returns Cancellable.NONE without reporting or downloading.
     */
    public Cancellable handleDownload(boolean internal, AppVersionInfo appVersionInfo, final DownloadListener listener) {
        if (!preCheck(appVersionInfo.getDownloadUrl(), appVersionInfo.getMd5(), listener))
            return Cancellable.NONE;
        Reporter.report(Status.DOWNLOAD, appVersionInfo.getVersion(), appVersionInfo.getAppBuildNo());

        return shallow.download(appVersionInfo.getDownloadUrl(), OkHttpFactory.newClient())
                .useInternal(internal)
                .verifyCode(appVersionInfo.getMd5())
                .verifyHandler(new DigestVerifyHandler("md5"))
                .callbackOnMain(true)
                .execute(new DownloadCallback() {
                    @Override
                    public void onProgressChanged(int progress) {
                        listener.onProgressChanged(progress);
                    }

                    @Override
                    public void onCancelled() {
                        listener.onDownloadCancelled();
                    }

                    @Override
                    public void onFailure(Throwable e) {
                        listener.onDownloadFailure(UpgradeError.downloadError(e));
                    }

                    @Override
                    public void onSuccess(File response) {
                        // Written before the listener runs, so getDownloadedApk can later pair the
                        // same file with this version and build.
                        cache.putVersion(appVersionInfo.getVersion());
                        cache.putAppBuildNo(appVersionInfo.getAppBuildNo());

                        Reporter.report(Status.DOWNLOADED, appVersionInfo.getVersion(), appVersionInfo.getAppBuildNo());
                        listener.onDownloadSuccess(new DownloadedApk(response, appVersionInfo.getMd5(), appVersionInfo.getVersion(), appVersionInfo.getAppBuildNo()));
                    }
                });
    }

    /**
     * Fails when the URL or MD5 is empty or the listener is null; only a non-null listener is
     * told, through Util.wrapToMain, so a null listener just gets false.
     */
    private boolean preCheck(String downloadUrl, String md5, DownloadListener listener) {
        boolean verified = true;
        if (TextUtils.isEmpty(downloadUrl) || TextUtils.isEmpty(md5) || listener == null) {
            verified = false;
            if (listener != null) {
                DownloadListener uiListener = Util.wrapToMain(DownloadListener.class, listener);
                uiListener.onDownloadFailure(UpgradeError.downloadError(new IllegalArgumentException("url or md5 is illegal")));
            }
        }
        return verified;
    }

    public void clear() {
        shallow.clear();
    }


    public void clearIfDifferent(String md5) {
        String lastMd5 = shallow.getVerifyCode();
        // A null md5 always clears, as does any value that differs from the verify code of the
        // stored file.
        if (md5 == null || !md5.equals(lastMd5)) {
            clear();
        }
    }

    public DownloadedApk getDownloadedApk() {
        File file = shallow.getDownloadedFile();
        String verifyCode = shallow.getVerifyCode();

        // The file is verified again on every call; a failed MD5 check drops it through clear and
        // yields null, as does having no file at all.
        if (file != null) {
            DigestVerifyHandler verifyHandler = new DigestVerifyHandler("md5");
            if (verifyHandler.verify(file, verifyCode)) {
                return new DownloadedApk(file, verifyCode, cache.getVersion(), cache.getAppBuildNo());
            } else {
                clear();
            }
        }
        return null;
    }

    public boolean isDownloading() {
        return shallow.isDownloading();
    }
}

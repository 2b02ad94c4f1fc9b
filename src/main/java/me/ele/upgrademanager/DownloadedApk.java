/*
 * Serializable record of a downloaded package file with its md5, version and build number. It can
 * travel in an Intent, and it builds the Uri an installer receives: a file Uri before Android N
 * and a provider content Uri from N on.
 */
package me.ele.upgrademanager;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;

import java.io.File;
import java.io.Serializable;

import me.ele.foundation.Application;
import me.ele.upgrademanager.provider.UpgradeFileProvider;

public class DownloadedApk implements Serializable {

    /**
     * Computed once when the class loads, from the package name; this is the authority passed to
     * UpgradeFileProvider.getUriForFile.
     */
    public static final String AUTHORITY = Application.getPackageName() + ".me.ele.sdk.upgrademanager";
    public static final String TAG = "DownloadedApk";

    private File apk;
    private String md5;
    private String version;
    private String appBuildNo;

    /**
     * Package-private, so instances come only from code in this package.
     */
    DownloadedApk(File f, String md5, String version, String appBuildNo) {
        this.apk = f;
        this.md5 = md5;
        this.version = version;
        this.appBuildNo = appBuildNo;
    }

    public File getApk() {

        return apk;
    }

    public String getMd5() {

        return md5;
    }

    String getVersion() {
        return version;
    }

    String getAppBuildNo() {
        return appBuildNo;
    }

    /**
     * 废弃的公开API, 内部实现请用{@link #install(Context)}
     */
    @Deprecated
    public void install() {
        install(null);
    }

    public void install(Context applicationContext) {

        // Does nothing when the file no longer exists.
        if (this.apk.exists()) {
            Util.install(applicationContext, this);
        }
    }

    Uri findPlatformUri(Context context, Intent intent) {

        Uri uri;
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            uri = Uri.fromFile(apk);
        } else {
            // Changes the caller's intent so that the app receiving the content Uri may read it.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            uri = UpgradeFileProvider.getUriForFile(context, AUTHORITY, apk);
        }
        return uri;
    }

    /**
     * 返回true
     */
    @Deprecated
    public boolean verify() {
        // Always returns true; no check is done.
        return true;
    }

    @Override
    public String toString() {
        return "DownloadedApk{" +
                "apk=" + apk +
                ", md5='" + md5 + '\'' +
                ", version='" + version + '\'' +
                ", appBuildNo='" + appBuildNo + '\'' +
                '}';
    }
}

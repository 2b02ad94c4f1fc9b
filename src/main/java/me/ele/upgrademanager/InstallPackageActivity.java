/*
 * On Android O and later, hosts the unknown-sources prompt and the install. install starts the
 * activity with the apk. onCreate builds an Installer over two queued steps and shows the
 * AndroidOInstall dialog. Each onResume asks the Installer whether the activity should stay.
 */
package me.ele.upgrademanager;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;

import java.util.LinkedList;

import me.ele.upgrademanager.Installer.InstallRunnable;

@RequiresApi(api = Build.VERSION_CODES.O)
public class InstallPackageActivity extends Activity {
    private static final String EXTRA_APK = "extra_apk";
    private DownloadedApk downloadedApk;
    private Installer installer;

    public static void install(Context context, DownloadedApk downloadedApk) {
        Intent intent = new Intent(context, InstallPackageActivity.class);
        // NEW_TASK lets a non-Activity context start this activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra(EXTRA_APK, downloadedApk);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getIntent() != null) {
            downloadedApk = (DownloadedApk) getIntent().getSerializableExtra(EXTRA_APK);
            if (downloadedApk != null) {
                initAndroidOInstall();
                return;
            }
        }
        // With no intent or no apk extra there is nothing to install.
        finish();
    }

    private void initAndroidOInstall() {
        AndroidOInstall aOInstall = Mount.getAndroidOInstall();
        LinkedList<InstallRunnable> installRunnables = new LinkedList<>();
        // Step one runs when the user confirms: it opens the unknown-sources settings and returns
        // true to keep the activity.
        installRunnables.add(new InstallRunnable() {
            @Override
            public boolean call() {
                Intent intent = new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES);
                InstallPackageActivity.this.startActivity(intent);
                return true;
            }
        });
        // Step two runs on the onResume after returning from settings. It installs only if
        // permission is now granted and returns false, so the activity finishes either way.
        installRunnables.add(new InstallRunnable() {
            @Override
            public boolean call() {
                if (getPackageManager().canRequestPackageInstalls()) {
                    Util.install19(InstallPackageActivity.this, downloadedApk);
                }
                return false;
            }
        });
        installer = new Installer(installRunnables, new Runnable() {
            @Override
            public void run() {
                InstallPackageActivity.this.finish();
            }
        });
        aOInstall.onInstall(this, downloadedApk, installer);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Trace: the first onResume, before confirming, returns true. After confirming, step one
        // has run, and the next onResume runs step two and finishes. Once the queue is empty or
        // after cancel, call returns false.
        if (!installer.call()) {
            finish();
        }
    }
}

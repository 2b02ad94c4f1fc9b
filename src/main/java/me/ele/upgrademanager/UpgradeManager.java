package me.ele.upgrademanager;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import java.util.Map;

import me.ele.upgrademanager.callback.UpgradeListener;
import me.ele.upgrademanager.download.Cancellable;

/**
 * 升级管理器
 * 不要直接运用这个类, 用Mount
 */
@Deprecated
public class UpgradeManager {
    public static int getProgress() {
        return 0;
    }

    public static void setAutoDownloadOnWifi(boolean autoDownloadOnWifi) {
        Mount.setAutoDownloadOnWifi(autoDownloadOnWifi);
    }

    public static void setEnv(@NonNull UpgradeEnv env) {
        Mount.setEnv(env);
    }

    /**
     * get last downloaded apk
     *
     * @return the result
     */
    @Deprecated
    public static DownloadedApk getDownloadedApk() {
        return Mount.getDownloadedApk();
    }

    /**
     * upgrade and download newest version apk
     *
     * @param upgradeCallback upgrade check result callback
     */
    public static Cancellable upgrade(@Nullable final UpgradeCallback upgradeCallback) {
        return Mount.upgrade(upgradeCallback);
    }

    public static Cancellable upgrade(@Nullable Map<String, ?> appParams, @Nullable final UpgradeCallback upgradeCallback) {
        return Mount.upgrade(appParams, upgradeCallback);
    }

    /**
     * get downloading status
     *
     * @return is downloading
     */
    public static boolean isDownloading() {
        return Mount.isDownloading();
    }

    /**
     * download apk interface
     *
     * @param appVersionInfo app version info
     * @param downloadCallback download callback
     * @return result
     */
    public static UpgradeTask download(@NonNull AppVersionInfo appVersionInfo, @Nullable final DownloadListener downloadCallback) {
        Cancellable cancellable = Mount.download(appVersionInfo, downloadCallback);
        return new UpgradeTask(cancellable);
    }

    @Deprecated
    public interface UpgradeCallback extends UpgradeListener {
    }
}

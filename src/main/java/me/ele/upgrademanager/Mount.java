/*
 * Process-wide singleton that holds the upgrade components and routes the public static API to
 * them. Downloads go to UpgradeDownloader, and upgrade checks go through UpgradeRequest.Builder to
 * dispatchUpgrade and the Upgrader. The constructor also registers an UpgradeSubmodule with Grand;
 * its init creates the Upgrader, and its onRequest starts an automatic check using the
 * AutoUpgradeAdapter. init must run with a usable context before any other static call.
 */
package me.ele.upgrademanager;

import android.content.Context;
import android.support.annotation.NonNull;

import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import me.ele.common.BaseValueProvider;
import me.ele.mt.grand.Grand;
import me.ele.mt.grand.InitializerCoordinator;
import me.ele.upgrademanager.callback.SimpleUpgradeListener;
import me.ele.upgrademanager.compat.DownloadListenerWrapper;
import me.ele.upgrademanager.compat.UpgradeCallbackWrapper;
import me.ele.upgrademanager.download.Cancellable;
import me.ele.upgrademanager.grand.UpgradeSubmodule;

public final class Mount {
    private UpgradeDownloader downloader;
    private Upgrader upgrader;
    private SpCache spCache;
    /**
     * Shared builder changed by setAutoDownloadOnWifi and setEnv and used by upgrade(callback), so
     * those settings carry over to later calls.
     */
    private UpgradeRequest.Builder builder;
    private volatile static Mount instance;
    private UpgradeSubmodule submodule;
    /**
     * Counts every dispatchUpgrade call; see dispatchUpgrade.
     */
    private AtomicInteger counter = new AtomicInteger(0);
    private AndroidOInstall androidOInstall = new AndroidOInstall();

    static void setAutoDownloadOnWifi(boolean v) {
        instance().builder.autoDownloadOnWifi(v);
    }

    static void setEnv(UpgradeEnv env) {
        instance().builder.env(env);
    }

    static Cancellable upgrade(UpgradeManager.UpgradeCallback upgradeCallback) {
        return instance().builder.upgrade(new UpgradeCallbackWrapper(upgradeCallback));
    }

    static Cancellable upgrade(Map<String, ?> params, UpgradeManager.UpgradeCallback upgradeCallback) {
        return upgrade(upgradeCallback);
    }

    static boolean isDownloading() {
        return instance().downloader.isDownloading();
    }

    static Cancellable download(AppVersionInfo appVersionInfo, DownloadListener downloadListener) {
        // Wraps the old-style listener and turns auto-install on.
        return download(true, appVersionInfo, new DownloadListenerWrapper(downloadListener));
    }

    public static DownloadedApk getDownloadedApk() {
        return instance().downloader.getDownloadedApk();
    }

    static AndroidOInstall getAndroidOInstall() {
        return instance().androidOInstall;
    }

    public static Cancellable download(AppVersionInfo appVersionInfo, me.ele.upgrademanager.callback.DownloadListener downloadListener) {
        return download(true, appVersionInfo, downloadListener);
    }

    public static Cancellable download(boolean autoInstall, AppVersionInfo appVersionInfo, me.ele.upgrademanager.callback.DownloadListener downloadListener) {
        return instance().internalDownload(autoInstall, appVersionInfo, downloadListener);
    }

    public static UpgradeRequest.Builder buildUpgrade() {
        return instance().internalBuildUpgrade();
    }

    /**
     * Null is ignored, and the current dialog is kept.
     */
    public static void setAndroidOInstall(AndroidOInstall install){
        if(install!=null){
            instance().androidOInstall = install;
        }
    }

    public static void setAutoUpgradeAdapter(final AutoUpgradeAdapter adapter) {
        if (adapter != null) {
            instance().submodule.setAdapter(adapter);
        }
    }

    public static void clear() {
        instance().clearCache();
    }

    /**
     * Double-checked locking on the volatile instance creates it only once; later calls are
     * ignored whatever context they pass.
     */
    public static void init(Context context) {
        if (instance == null) {
            synchronized (Mount.class) {
                if (instance == null) {
                    instance = new Mount(Util.findAppContext(context));
                }
            }
        }
    }

    static Mount instance() {
        // If no instance exists yet, init(null) passes null to Util.findAppContext, and the
        // constructor throws IllegalArgumentException when the result is null.
        init(null);
        return instance;
    }

    private Mount(Context context) {
        if (context == null) {
            throw new IllegalArgumentException("context == null");
        }
        // spCache must come first because the downloader takes it, and the submodule is registered
        // only after every field is set.
        this.spCache = new SpCache(context);
        this.downloader = new UpgradeDownloader(context, spCache);
        this.builder = new UpgradeRequest.Builder(this);
        this.submodule = new UpgradeSubmodule(context, BaseValueProvider.singleGson()) {
            @Override
            public void init(@NonNull InitializerCoordinator coordinator) {
                // The Upgrader is created here, when the coordinator runs this init, not in the
                // constructor. Its new-version and pre-finish hooks are delegated to onResult and
                // onFinish.
                Mount.this.upgrader = new Upgrader(Mount.this, coordinator.grandContext().newBuilder(true, false).build(), BaseValueProvider.singleGson()) {
                    @Override
                    protected boolean onInterceptNewVersion(@NonNull AppVersionInfo info, @NonNull UpgradeRequest request) {
                        return onResult(info, request);
                    }

                    @Override
                    protected void onPreFinish(UpgradeRequest request) {
                        onFinish(request);
                    }
                };
            }

            @Override
            public void onRequest() {
                // Automatic check: the request is tagged with this submodule so dispatchUpgrade
                // can recognize it. It takes path, env and conditions from the adapter, which also
                // receives any new version.
                final AutoUpgradeAdapter adapter = getAdapter();
                new UpgradeRequest.Builder(Mount.this)
                        .tag(this)
                        .path(adapter.path())
                        .env(adapter.env())
                        .setConditions(adapter.conditions())
                        .upgrade(new SimpleUpgradeListener() {
                            @Override
                            public void onNewVersion(@NonNull AppVersionInfo result) {
                                adapter.onResult(result);
                            }
                        });
            }
        };
        Grand.instance().register(submodule);
    }

    Cancellable internalDownload(boolean autoInstall, AppVersionInfo appVersionInfo, me.ele.upgrademanager.callback.DownloadListener downloadListener) {
        // Both arguments are required; a null throws before the downloader is touched.
        if (appVersionInfo == null || downloadListener == null) {
            throw new IllegalArgumentException("AppVersionInfo == null || DownloadListener == null");
        }
        return dispatchDownload(autoInstall, appVersionInfo, downloadListener);
    }

    Cancellable dispatchDownload(boolean autoInstall, AppVersionInfo appVersionInfo, me.ele.upgrademanager.callback.DownloadListener downloadListener) {
        return downloader.handleDownload(autoInstall, appVersionInfo, downloadListener);
    }

    UpgradeRequest.Builder internalBuildUpgrade() {
        return new UpgradeRequest.Builder(this);
    }

    Cancellable dispatchUpgrade(UpgradeRequest request) {
        // The increment always runs, so the skip applies only when the very first dispatch overall
        // is tagged with a submodule. Example: a submodule request comes first, the count becomes
        // 1 and NONE is returned; a manual request next makes it 2 and reaches the Upgrader. If a
        // manual request comes first, no submodule request is ever skipped.
        if (counter.incrementAndGet() == 1 && request.tag() instanceof UpgradeSubmodule) {
            //ignored
            return Cancellable.NONE;
        }
        return upgrader.call(request);
    }

    void clearCache() {
        downloader.clear();
    }

    void clearIfDifferent(String newVerifyCode) {
        downloader.clearIfDifferent(newVerifyCode);
    }
}

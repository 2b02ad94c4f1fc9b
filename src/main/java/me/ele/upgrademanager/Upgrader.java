/*
 * Runs one update check over OkHttp and turns the server's answer into listener callbacks. call
 * builds the request from the UpgradeRequest's path and environment, enqueues it asynchronously
 * and returns a Cancellable that also covers any automatic download. The callback parses the JSON
 * reply, reports REQUESTED, asks mount to clear by the new MD5 and notifies the wrapped listener.
 * When asked and on Wi-Fi, it also starts a download through mount. Subclasses hook in through
 * onPreFinish and onInterceptNewVersion.
 */
package me.ele.upgrademanager;

import android.support.annotation.NonNull;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.annotations.SerializedName;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.Map;

import me.ele.common.BaseValueProvider;
import me.ele.foundation.Application;
import me.ele.foundation.Device;
import me.ele.upgrademanager.callback.SimpleDownloadListener;
import me.ele.upgrademanager.callback.UpgradeListener;
import me.ele.upgrademanager.download.Cancellable;
import me.ele.upgrademanager.report.Reporter;
import me.ele.upgrademanager.report.Status;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Upgrader
 */

class Upgrader {
    private OkHttpClient client;
    private Mount mount;
    /**
     * Shared by every call on this Upgrader and replaced by each automatic download. It is held
     * weakly, so it may read as null once nothing else references the download, and it is volatile
     * because the OkHttp callback thread writes it while cancel may read it on another thread.
     */
    private volatile WeakReference<Cancellable> downloadCancellable = new WeakReference<Cancellable>(null);
    private final Gson gson;

    public Upgrader(Mount mount, OkHttpClient client, Gson gson) {
        this.mount = mount;
        this.client = client;
        this.gson = gson;

    }

    public Cancellable call(final UpgradeRequest upgradeRequest) {
        final Call call = client.newCall(createOkRequest(upgradeRequest));
        Logger.log("=====> start upgrade, request:" + upgradeRequest);
        call.enqueue(createCallback(upgradeRequest));
        return new Cancellable() {
            @Override
            public boolean isCancelled() {
                Cancellable c = downloadCancellable.get();
                // Reports cancelled only when the check call is cancelled and either no download
                // is held or that download is cancelled too.
                return call.isCanceled() && (c == null || c.isCancelled());
            }

            @Override
            public void cancel() {
                // The download read here is the latest one this Upgrader started.
                Cancellable c = downloadCancellable.get();
                if (c != null) {
                    c.cancel();
                }
                call.cancel();
            }
        };
    }

    private Request createOkRequest(final UpgradeRequest upgradeRequest) {
        // The body factory is invoked only for paths that post, so no JSON body is built for
        // LATEST_RELEASE_WITH_VERSION.
        return upgradeRequest.path().withEnv(upgradeRequest.env()).create(new UpgradeEnv.RequestBodyFactory() {
            @Override
            public RequestBody create() {
                return createPostBody(upgradeRequest.city(), upgradeRequest.getCustomConditions(), upgradeRequest.getLocation());
            }
        });
    }


    private RequestBody createPostBody(String city, Map<String, String> customConditions, Map<String, Object> location) {
        MediaType MEDIA_TYPE_JSON = MediaType.parse("application/json; charset=utf-8");
        // The body carries app, device and network details from UpgradeEntity plus the request's
        // city, conditions and location.
        String content = gson.toJson(UpgradeEntity.create(city, customConditions, location));
        Logger.log("check upgrade body: " + content);
        return RequestBody.create(MEDIA_TYPE_JSON, content);
    }

    private Callback createCallback(final UpgradeRequest upgradeRequest) {
        // All listener calls below go through the Util.wrapToMain wrapper, not the raw listener.
        final UpgradeListener listener = Util.wrapToMain(UpgradeListener.class, upgradeRequest.listener());
        return new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // onPreFinish runs before any listener callback on both the failure path and the
                // response path.
                onPreFinish(upgradeRequest);
                listener.onFailure(UpgradeError.checkNewVersionError(e));
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                onPreFinish(upgradeRequest);
                if (response != null && response.isSuccessful()) {
                    // Reads the whole body as a string; OkHttp closes the body once it has been
                    // read.
                    String responseBody = response.body().string();
                    Logger.log("upgrade response string: " + responseBody);
                    AppVersionInfo appVersionInfo;
                    try {
                        // A parse failure, and a null result such as Gson returns for an empty
                        // body, both end in the catch below.
                        UpgradeResult result = gson.fromJson(responseBody, UpgradeResult.class);
                        // For example, {"code":500,"msg":"x"} fails with message x, while
                        // {"code":200} without data means no new version.
                        if (result.code() != 200) {
                            listener.onFailure(UpgradeError.checkNewVersionError(result.message(), null));
                            return;
                        }

                        appVersionInfo = result.data();
                        if (appVersionInfo == null) {
                            listener.onNoNewVersion();
                            return;
                        }
                    } catch (JsonSyntaxException | NullPointerException e) {
                        listener.onFailure(UpgradeError.checkNewVersionError("data format is illegal", e));
                        return;
                    }
                    Reporter.report(Status.REQUESTED, appVersionInfo.getVersion(), appVersionInfo.getAppBuildNo());
                    // Asks mount to clear by this version's MD5 before the listener hears of it.
                    mount.clearIfDifferent(appVersionInfo.getMd5());
                    // An intercept suppresses only onNewVersion; the report, the clearing and the
                    // Wi-Fi download still happen.
                    if (!onInterceptNewVersion(appVersionInfo, upgradeRequest)) {
                        listener.onNewVersion(appVersionInfo);
                    }

                    // An automatic download needs both the request flag and a network type of WIFI
                    // in any letter case; only a successful download is passed on, as
                    // onApkDownloaded.
                    if (upgradeRequest.autoDownloadOnWifi() && Device.getNetworkTypeAsString().equalsIgnoreCase("WIFI")) {
                        downloadCancellable = new WeakReference<Cancellable>(mount.internalDownload(true, appVersionInfo, new SimpleDownloadListener() {
                            @Override
                            public void onDownloadSuccess(DownloadedApk apk) {
                                listener.onApkDownloaded(apk);
                            }
                        }));
                    }
                } else {
                    // An unsuccessful response is closed here because its body is never read.
                    if (response != null) {
                        response.close();
                    }
                    // The failure carries the HTTP status message, or a fixed text when there is
                    // no response.
                    listener.onFailure(UpgradeError.checkNewVersionError(response != null ? response.message() : "response is empty", null));
                }
            }
        };
    }

    /**
     * Hook for subclasses, called on the OkHttp callback thread before the listener hears any
     * outcome; it does nothing here.
     */
    protected void onPreFinish(UpgradeRequest request) {
        //ignore
    }

    /**
     * Returning true keeps onNewVersion from firing for this version; the default lets every new
     * version through.
     */
    protected boolean onInterceptNewVersion(@NonNull AppVersionInfo appVersionInfo, @NonNull UpgradeRequest request) {
        return false;
    }

    private static class UpgradeEntity {
        @SerializedName("appId")
        public String appId;
        @SerializedName("appBuildNo")
        public String appBuildNo;
        @SerializedName("deviceId")
        public String deviceId;
        @SerializedName("networkType")
        public String networkType;
        @SerializedName("appVersion")
        public String appVersion;
        @SerializedName("platform")
        public String platform;
        @SerializedName("osVersion")
        public String osVersion;
        @SerializedName("brand")
        public String brand;
        @SerializedName("model")
        public String model;
        @SerializedName("city")
        public String city;
        @SerializedName("channel")
        public String channel;
        @SerializedName("customConditions")
        public Map<String, String> customConditions;
        @SerializedName("location")
        public Map<String, Object> location;

        /**
         * Fills the app and device fields from Application, Device and BaseValueProvider at call
         * time, with platform fixed to Android and the build number taken from the version code as
         * a string.
         */
        public static UpgradeEntity create(String city, Map<String, String> customConditions, Map<String, Object> location) {

            return new UpgradeEntity(
                    Application.getPackageName(),
                    String.valueOf(Application.getVersionCode()),
                    Device.getAppUUID(),
                    Device.getNetworkTypeAsString(),
                    Application.getVersionName(),
                    "Android",
                    Device.getOSVersion(),
                    Device.getBrand(),
                    Device.getModel(),
                    city,
                    BaseValueProvider.channel(),
                    customConditions,
                    location
            );
        }

        public UpgradeEntity(String appId, String appBuildNo, String deviceId, String networkType, String appVersion, String platform,
                             String osVersion, String brand, String model, String city, String channel, Map<String, String> customConditions,
                             Map<String, Object> location) {
            this.appId = appId;
            this.appBuildNo = appBuildNo;
            this.deviceId = deviceId;
            this.networkType = networkType;
            this.appVersion = appVersion;
            this.platform = platform;
            this.osVersion = osVersion;
            this.brand = brand;
            this.model = model;
            this.city = city;
            this.channel = channel;
            this.customConditions = customConditions;
            this.location = location;
        }
    }

}

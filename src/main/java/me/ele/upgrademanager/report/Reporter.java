/*
 * Sends an upgrade status report as a JSON POST to the URL of the currently selected ReportEnv,
 * without waiting for the response. The body combines the status label, the target version and
 * build, the installed version and version code, the package name and the device UUID. The call is
 * queued asynchronously on a newly created client, and the caller gets back a Cancellable wrapping
 * that Call. The environment is a static setting, so changing it affects every later report.
 */
package me.ele.upgrademanager.report;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import java.io.IOException;

import me.ele.foundation.Application;
import me.ele.foundation.Device;
import me.ele.okhttp.OkHttpFactory;
import me.ele.upgrademanager.download.Cancellable;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class Reporter {
    /**
     * Decides both the target URL and the flag passed to OkHttpFactory.newClient for every report.
     */
    private static ReportEnv env = ReportEnv.PRODUCTION;

    public static void setEnv(ReportEnv e) {
        if (e != null) {
            env = e;
        } else {
            throw new IllegalArgumentException("ReportEnv == null");
        }
    }

    public static Cancellable report(Status status, String destVersion, String destBuildNo) {
        if (status == null) {
            throw new IllegalArgumentException("status == null");
        }
        // A new client is built for every report through client(), using the environment at call
        // time.
        final Call call = client().newCall(new Request.Builder()
                .post(createBody(status, destVersion, destBuildNo))
                .url(env.url())
                .build());
        // Failures are ignored and the response is never inspected, so the caller cannot learn
        // whether the report arrived.
        call.enqueue(new Callback() {

            @Override
            public void onFailure(Call call, IOException e) {
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // Closing the body releases the connection; the response content itself is not
                // used.
                if (response != null && response.body() != null) {
                    response.body().close();
                }
            }
        });
        // Delegates to the Call. Cancelling after the request has already been sent cannot undo
        // the report.
        return new Cancellable() {

            @Override
            public boolean isCancelled() {
                return call.isCanceled();
            }

            @Override
            public void cancel() {
                call.cancel();
            }
        };
    }

    private static OkHttpClient client() {
        // The first argument is true only for PRODUCTION.
        return OkHttpFactory.newClient(env == ReportEnv.PRODUCTION, false);
    }

    private static RequestBody createBody(Status status, String destVersion, String destBuildNo) {
        // A fresh Gson is used per call. The SerializedName values on RequestEntity, not the field
        // names, define the JSON keys.
        return RequestBody.create(
                MediaType.parse("application/json;charset=utf-8"),
                new Gson().toJson(RequestEntity.create(status, destVersion, destBuildNo))
        );
    }

    private static class RequestEntity {
        @SerializedName("appId")
        public String appId;
        @SerializedName("appVersion")
        public String appVersion;
        /**
         * The Java field appBuildNo is sent as "buildNo", and releaseStatLabel is sent as "stat".
         */
        @SerializedName("buildNo")
        public String appBuildNo;
        @SerializedName("localAppVersion")
        public String localAppVersion;
        @SerializedName("localAppBuildNo")
        public String localAppBuildNo;
        @SerializedName("deviceId")
        public String deviceId;
        @SerializedName("platform")
        public String platform;
        @SerializedName("type")
        public String type;
        @SerializedName("stat")
        public int releaseStatLabel;

        /**
         * The target version and build fill appVersion and buildNo, while the installed version
         * name and version code fill the local fields. The version code is converted to a string,
         * and platform and type are fixed literals.
         */
        private static RequestEntity create(Status status, String version, String buildNo) {
            return new RequestEntity(
                    Application.getPackageName(),
                    version,
                    buildNo,
                    Application.getVersionName(),
                    String.valueOf(Application.getVersionCode()),
                    Device.getAppUUID(),
                    "Android",
                    "upgrade",
                    status.label());
        }

        public RequestEntity(String appId, String appVersion, String appBuildNo, String localAppVersion, String localAppBuildNo, String deviceId, String platform, String type, int releaseStatLabel) {
            this.appId = appId;
            this.appVersion = appVersion;
            this.appBuildNo = appBuildNo;
            this.localAppVersion = localAppVersion;
            this.localAppBuildNo = localAppBuildNo;
            this.deviceId = deviceId;
            this.platform = platform;
            this.type = type;
            this.releaseStatLabel = releaseStatLabel;
        }
    }
}

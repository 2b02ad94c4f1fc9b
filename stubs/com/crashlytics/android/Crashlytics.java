// Stand-in for Crashlytics, a crash-reporting service that is not rebuilt here: calls go to the
// Android log and nothing leaves the device.
package com.crashlytics.android;

import android.util.Log;

import io.fabric.sdk.android.Fabric;

public class Crashlytics implements Fabric.Kit {
    private static final String TAG = "Crashlytics";
    private static final Crashlytics INSTANCE = new Crashlytics();

    public static Crashlytics getInstance() {
        return INSTANCE;
    }

    public static void log(String message) {
        Log.i(TAG, message);
    }

    public static void logException(Throwable throwable) {
        Log.e(TAG, "exception", throwable);
    }

    /**
     * Unlike Crashlytics, which attaches the user identifier to later crash reports, this stub
     * only writes it to the Android log.
     */
    public static void setUserIdentifier(String value) {
        log("user id " + value);
    }

    public static void setUserName(String value) {
        log("user name " + value);
    }

    public static void setUserEmail(String value) {
        log("user email " + value);
    }

    public static void setString(String key, String value) {
        log(key + "=" + value);
    }

    public static void setBool(String key, boolean value) {
        log(key + "=" + value);
    }

    public static void setDouble(String key, double value) {
        log(key + "=" + value);
    }

    public static void setFloat(String key, float value) {
        log(key + "=" + value);
    }

    public static void setInt(String key, int value) {
        log(key + "=" + value);
    }

    public static void setLong(String key, long value) {
        log(key + "=" + value);
    }

    public void crash() {
        throw new RuntimeException("This is a crash");
    }
}

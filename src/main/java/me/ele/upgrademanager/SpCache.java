/*
 * Persists, in a private SharedPreferences file named after the package, the version and build
 * number of the last downloaded package plus a longitude and latitude. Each setter writes
 * asynchronously with apply, and each getter reads the value back, with a default when the key is
 * absent.
 */
package me.ele.upgrademanager;

import android.content.Context;
import android.content.SharedPreferences;

class SpCache {
    private static final String SP_NAME = "_upgrade_sp_cache";
    private static final String KEY_VERSION = "version";
    private static final String KEY_BUILD_NO = "build_no";
    private static final String KEY_LONGITUDE = "longitude";
    private static final String KEY_LATITUDE = "latitude";

    private SharedPreferences sp;

    public SpCache(Context context) {
        sp = context.getSharedPreferences(context.getPackageName() + SP_NAME, Context.MODE_PRIVATE);
    }

    public String getVersion() {
        return sp.getString(KEY_VERSION, "");
    }

    public void putVersion(String version) {
        sp.edit().putString(KEY_VERSION, version).apply();
    }

    public String getAppBuildNo() {
        return sp.getString(KEY_BUILD_NO, "");
    }

    public void putAppBuildNo(String appBuildNo) {
        sp.edit().putString(KEY_BUILD_NO, appBuildNo).apply();
    }

    public void putLongitude(double longitude) {
        // SharedPreferences has no double type, so the exact bits are stored as a long and
        // getLongitude turns them back without rounding.
        sp.edit().putLong(KEY_LONGITUDE, Double.doubleToRawLongBits(longitude)).apply();

    }

    public double getLongitude() {
        // With nothing stored, the default long 0 decodes to 0.0.
        return Double.longBitsToDouble(sp.getLong(KEY_LONGITUDE, 0));
    }

    public void putLatitude(double latitude) {
        sp.edit().putLong(KEY_LATITUDE, Double.doubleToRawLongBits(latitude)).apply();
    }

    public double getLatitude() {
        return Double.longBitsToDouble(sp.getLong(KEY_LATITUDE, 0));
    }
}

package me.ele.foundation;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import java.lang.reflect.Method;

/**
 * Static access to the app context and package details. Each detail is cached only after it is
 * read successfully. A failed read returns the fallback value and is tried again on the next call.
 */
public class Application {
    private static Context CONTEXT;
    /**
     * Integer.MIN_VALUE marks "not loaded yet", which keeps it apart from the -1 fallback.
     */
    private static int verCode = Integer.MIN_VALUE;
    private static String appName;
    private static String pkgName;
    private static String verName;

    private Application() {
    }

    public static void setApplicationContext(Context context) {
        CONTEXT = context;
    }

    /**
     * Without an explicit context, falls back to the static ActivityThread.currentApplication()
     * through reflection. The invoke target is null because the method is static. Any failure
     * returns null and is not cached.
     */
    public static Context getApplicationContext() {
        if (CONTEXT != null) {
            return CONTEXT;
        }
        Context ret = null;
        try {
            Class<?> activityThreadClass = Class
                    .forName("android.app.ActivityThread");
            Method method = activityThreadClass
                    .getMethod("currentApplication");
            CONTEXT = (Context) method.invoke(null);
            ret = CONTEXT;
        } catch (Exception ignore) {
        }
        return ret;
    }

    /**
     * Get app name
     *
     * @return The app name, or "" if not found.
     */
    public static String getAppName() {
        if (appName != null) {
            return appName;
        }
        Context context = getApplicationContext();
        String label = "";
        if (context != null) {
            try {
                PackageManager pm = context.getPackageManager();
                ApplicationInfo appInfo = pm.getApplicationInfo(
                        context.getPackageName(), 0);
                // Only a non-null label is cached. The "" fallback is never stored, so a later
                // call can still succeed.
                if (appInfo != null) {
                    CharSequence name = pm.getApplicationLabel(appInfo);
                    if (name != null) {
                        label = name.toString();
                        appName = label;
                    }
                }
            } catch (PackageManager.NameNotFoundException e) {
            }
        }
        return label;
    }

    /**
     * Get current apk package name.
     *
     * @return The package name of current application, or "" if not found.
     */
    public static String getPackageName() {
        if (pkgName != null) {
            return pkgName;
        }
        Context context = getApplicationContext();
        String packageName = "";
        if (context != null) {
            try {
                PackageManager pm = context.getPackageManager();
                PackageInfo packageInfo = pm.getPackageInfo(context.getPackageName(), 0);
                // Caching happens only here. When the lookup fails, "" is returned and the next
                // call tries again.
                if (packageInfo != null && packageInfo.packageName != null) {
                    packageName = packageInfo.packageName;
                    pkgName = packageName;
                }
            } catch (PackageManager.NameNotFoundException e) {
            }
        }
        return packageName;
    }

    /**
     * Get app version name.
     *
     * @return The version of current application, or "0.0.0" if not found.
     */
    public static String getVersionName() {
        if (verName != null) {
            return verName;
        }
        Context context = getApplicationContext();
        String version = "0.0.0";
        if (context != null) {
            try {
                PackageManager pm = context.getPackageManager();
                PackageInfo packageInfo = pm.getPackageInfo(context.getPackageName(), 0);
                // "0.0.0" is returned on failure but never cached.
                if (packageInfo != null && packageInfo.versionName != null) {
                    version = packageInfo.versionName;
                    verName = version;
                }
            } catch (PackageManager.NameNotFoundException e) {
            }
        }
        return version;
    }

    /**
     * Get app version code.
     *
     * @return The version code of current application, or -1 if not got.
     */
    public static int getVersionCode() {
        if (verCode != Integer.MIN_VALUE) {
            return verCode;
        }
        Context context = getApplicationContext();
        int versionCode = -1;
        if (context != null) {
            PackageManager manager = context.getPackageManager();
            // Unlike the other getters, this catches every Exception, not only
            // NameNotFoundException.
            try {
                PackageInfo info = manager.getPackageInfo(context.getPackageName(), 0);
                versionCode = info.versionCode;
                verCode = versionCode;
            } catch (Exception e) {
            }
        }
        return versionCode;
    }

    /**
     * Get metadata Bundle used for fetching application configuration.
     *
     * @return The application info metadata, or Bundle.EMPTY if not got.
     */
    public static Bundle getMetaData() {
        // Not cached, so each call queries the PackageManager. Bundle.EMPTY is returned when there
        // is no context, the package is not found or the manifest declares no meta-data.
        Context context = getApplicationContext();
        if (context != null) {
            final PackageManager pm = context.getPackageManager();
            try {
                String pkgName = context.getPackageName();
                ApplicationInfo ai = pm.getApplicationInfo(pkgName, PackageManager.GET_META_DATA);
                return ai.metaData != null ? ai.metaData : Bundle.EMPTY;
            } catch (PackageManager.NameNotFoundException ex) {
            }
        }
        return Bundle.EMPTY;
    }
}

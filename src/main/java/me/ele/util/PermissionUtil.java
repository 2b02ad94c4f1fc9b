/*
 * Static helpers for runtime permission and external storage checks. Below Android 6.0 the
 * permission checks report granted without querying anything. On 6.0 and above they call
 * Settings.System.canWrite or Context.checkPermission for the current process. The sdcard checks
 * additionally require the external storage state to be "mounted". Results and denials are written
 * to the log at error level.
 */
package me.ele.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Environment;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;

public class PermissionUtil {

    static final String TAG = PermissionUtil.class.getName();

    private PermissionUtil() {
        // Throwing here also blocks instantiation through reflection.
        throw new AssertionError("no instance");
    }

    static void notNull(final Object obj, final String errorMessage) {
        if(obj == null) {
            throw new NullPointerException(errorMessage);
        }
    }

    /**
     * check system version is above android 6.0
     */
    public static boolean isAboveAndroid60(){
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
    }

    /**
     * check has android.permission.WRITE_SETTINGS
     */
    public static boolean canWriteSetting(Context context) {
        // The context is checked on every version here, whereas checkPermission checks it only on
        // 6.0 and above.
        notNull(context, "context is null");

        boolean hasPermission = true;
        if (isAboveAndroid60()) {
            hasPermission = Settings.System.canWrite(context);
        }

        // Logged at error level on every call, whether or not the permission is granted.
        Log.e(TAG, "canWrite = " + hasPermission);
        return hasPermission;
    }

    /**
     * check can write sdcard
     */
    public static boolean canWriteToSdcard(Context context) {
        boolean canWriteSdcard = checkPermission(context, "android.permission.WRITE_EXTERNAL_STORAGE");
        // "mounted" is the value of Environment.MEDIA_MOUNTED. Storage that is unmounted or
        // read-only makes the result false even when the permission is granted.
        boolean canMount = "mounted".equals(Environment.getExternalStorageState());

        return canWriteSdcard && canMount;
    }

    /**
     * check can read sdcard
     */
    public static boolean canReadFromSdcard(Context context) {
        String permission = "android.permission.WRITE_EXTERNAL_STORAGE";
        // READ_EXTERNAL_STORAGE is used above API 16. checkPermission only queries on 6.0 and
        // above, so in practice the READ permission is always the one tested.
        if(Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN) {
            permission = "android.permission.READ_EXTERNAL_STORAGE";
        }
        boolean canReadSdcard = checkPermission(context, permission);
        boolean canMount = "mounted".equals(Environment.getExternalStorageState());

        return canReadSdcard && canMount;
    }

    /**
     * is has permisson
     */
    public static boolean checkPermission(Context context, String ...permissions) {
        // Every non-empty permission must be granted. Null or empty entries are skipped, and an
        // empty array returns true. The loop continues after a denial so that each denied
        // permission is logged.
        boolean hasPermission = true;

        if(isAboveAndroid60()) {
            notNull(context, "context is null");
            for(String permission : permissions) {
                if(!TextUtils.isEmpty(permission)) {
                    int result = context.checkPermission(permission, android.os.Process.myPid(), android.os.Process.myUid());
                    if(result != PackageManager.PERMISSION_GRANTED) {
                        Log.e(TAG, "permission " + permission + " denied");
                        hasPermission =  false;
                    }
                }
            }
        }

        return hasPermission;
    }

}

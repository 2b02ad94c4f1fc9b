/*
 * Reports whether external storage write permission is held. Devices below Android M count as
 * granted, and a positive runtime check is cached in a static flag so later calls skip the check.
 */
package me.ele.trojan.helper;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v4.content.ContextCompat;

public class PermissionHelper {

    private static boolean hasStoragePermission = false;

    private PermissionHelper() {

    }

    public static boolean hasWriteAndReadStoragePermission(Context context) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M || hasStoragePermission) {
            return true;
        }

        // Only WRITE_EXTERNAL_STORAGE is checked. A denial is not cached, so each call rechecks
        // until a grant is seen.
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager
                .PERMISSION_GRANTED) {
            return false;
        }

        hasStoragePermission = true;
        return true;

    }
}

/*
 * Blocks app start until a fixed set of runtime permission groups is granted, each group marked
 * required or optional. check requests whatever is missing through the host activity. That
 * activity must pass its permission and activity results to onRequestPermissionsResult and
 * onActivityResult, which re-run check or report through the registered callback. Once a prompt
 * can no longer be shown, isNeverAsked makes check show a dialog that leads to the app's settings
 * screen. Returning from that screen rechecks only the required groups.
 */
package me.ele.teemo

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager.PERMISSION_DENIED
import android.net.Uri
import android.os.Build
import android.provider.Settings
import android.support.v4.app.ActivityCompat
import android.support.v4.content.ContextCompat
import org.jetbrains.anko.alert
import org.jetbrains.anko.appcompat.v7.Appcompat

class LauncherPermissionsGuard(private val context: Activity) {

    /**
     * If no callback is set, the granted and denied outcomes are dropped without notice.
     */
    private var callback: LauncherPermissionsCallback? = null

    /**
     * Set once a denied required permission can no longer be prompted. It is never reset, so every
     * later unmet check shows the dialog instead of requesting.
     */
    private var isNeverAsked = false

    companion object {
        const val REQUEST_LAUNCHER_PERMISSIONS = 100
        const val REQUEST_APPLICATION_DETAILS = 101
    }

    /**
     * A group counts as ungranted if any of its permissions is denied. In a non-strict check, only
     * the required groups block start.
     */
    enum class PermissionInfo(val permissions: Array<String>, val required: Boolean) {
        CALL(arrayOf(android.Manifest.permission.CALL_PHONE), false),
        CAMERA(arrayOf(android.Manifest.permission.CAMERA), true),
        PHONE(arrayOf(android.Manifest.permission.READ_PHONE_STATE), true),
        STORAGE(arrayOf(android.Manifest.permission.WRITE_EXTERNAL_STORAGE), true),
        LOCATION(arrayOf(android.Manifest.permission.ACCESS_FINE_LOCATION), true)
    }

    interface LauncherPermissionsCallback {
        fun onPermissionsGranted()
        fun onPermissionsDenied()
    }

    fun setCallback(callback: LauncherPermissionsCallback) {
        this.callback = callback
    }

    @SuppressLint("NewApi")
    fun check(strict: Boolean = true) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {  // permissions were granted on installing ver < 6.0
            callback?.onPermissionsGranted()
        } else {
            // Example: with only CALL_PHONE denied, a strict check fails and requests it, while a
            // non-strict check passes because CALL is optional.
            val granted = when (strict) {
                true -> getUnGrantedPermissions().isEmpty()
                false -> getUnGrantedPermissions().none { it.required }
            }
            if (granted) {
                callback?.onPermissionsGranted()
            } else {
                // The request also includes optional permissions, flattened from every ungranted
                // group.
                val permissions = getUnGrantedPermissions().flatMap { it.permissions.toList() }.toTypedArray()
                if (!isNeverAsked) {
                    context.requestPermissions(permissions, REQUEST_LAUNCHER_PERMISSIONS)
                } else {
                    alertPermissionsRequired()
                }
            }
        }
    }

    private fun alertPermissionsRequired() {
        // The dialog cannot be dismissed without a choice: the positive button opens app settings
        // and the negative button reports denial.
        context.alert(Appcompat, {
            message = "请开启权限后再使用\"示例应用\""
            isCancelable = false
            positiveButton("去设置") {
                openAppDetailsSettingsActivity()
            }
            negativeButton("取消") {
                callback?.onPermissionsDenied()
            }
        }).show()
    }

    /**
     * Groups come back in enum order.
     */
    private fun getUnGrantedPermissions() = PermissionInfo.values().filter { it.permissions.any { ContextCompat.checkSelfPermission(context, it) == PERMISSION_DENIED} }.toTypedArray()

    internal fun openAppDetailsSettingsActivity() {
        val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:" + context.packageName))
        context.startActivityForResult(intent, REQUEST_APPLICATION_DETAILS)
    }

    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        when (requestCode) {
            // Other request codes are ignored.
            REQUEST_APPLICATION_DETAILS -> check(strict = false)  // only required permissions need to be granted
        }
    }

    fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        when (requestCode) {
            REQUEST_LAUNCHER_PERMISSIONS -> {
                // Pairs each permission with its grant result by index.
                val denied = permissions.filterIndexed { i, _ -> grantResults[i] == PERMISSION_DENIED }
                // Drops denials that belong to optional groups that are still ungranted. Example:
                // denying CALL_PHONE and CAMERA leaves only CAMERA, so start stays blocked.
                val denies = denied.filter { d -> getUnGrantedPermissions().filter { !it.required }.flatMap { it.permissions.toList() }.none {it == d} }
                if (denies.isEmpty()) {  // only optional permissions were denied
                    callback?.onPermissionsGranted()
                } else {
                    // This returns false once the user chose not to be asked again, so an empty
                    // list means no prompt can be shown anymore.
                    val rationale = denies.filter {
                        ActivityCompat.shouldShowRequestPermissionRationale(context, it)
                    }
                    if (rationale.isEmpty()) {  // never ask
                        isNeverAsked = true
                        alertPermissionsRequired()
                    } else {
                        // Otherwise the strict check asks again for every missing permission,
                        // optional ones included.
                        check()
                    }
                }
            }
        }
    }
}

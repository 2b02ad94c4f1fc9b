package me.ele.teemo

import android.Manifest
import android.app.Activity
import android.content.Intent
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * Starts the app as Android does, with Robolectric as the device: the application from the
 * manifest, then the activity the launcher intent resolves to. It prints the screen the user
 * reaches. With -Dgrant=true the user has granted the permissions the app asks for.
 */
@RunWith(RobolectricTestRunner::class)
class Start {
    @Test
    fun start() {
        val app = RuntimeEnvironment.getApplication()
        if (System.getProperty("grant") == "true") {
            shadowOf(app).grantPermissions(*LauncherPermissionsGuard.PermissionInfo.values().flatMap { it.permissions.toList() }.toTypedArray())
        }
        val launch = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.packageName)
        val launcher = app.packageManager.resolveActivity(launch, 0)!!.activityInfo
        @Suppress("UNCHECKED_CAST")
        val activity = Robolectric.buildActivity(Class.forName(launcher.name) as Class<Activity>, launch).setup().get()
        val next = shadowOf(activity).nextStartedActivity
        val asked = shadowOf(activity).lastRequestedPermission
        println(when {
            next?.component != null -> "${app.packageName} started ${launcher.name}, which opened ${next.component!!.className}"
            asked != null -> "${app.packageName} started ${launcher.name}, which asks for permissions: ${asked.requestedPermissions.joinToString()}"
            else -> "${app.packageName} started ${launcher.name} and stays there"
        })
    }
}

/*
 * Runs LauncherActivity under Robolectric and answers its permission request the way the system
 * would. answer() grants the chosen permissions on the shadow application and calls the activity's
 * own dispatchRequestPermissionsResult with matching names and result codes. Each case then checks
 * whether the activity started SplashActivity and finished, asked again, or showed the settings
 * dialog. That dialog's buttons either finish the activity or open the app's detail settings, and
 * the activity goes on once that result comes back.
 */
package me.ele.teemo

import android.Manifest
import android.app.Application
import android.content.Intent
import android.content.pm.PackageManager
import android.content.pm.PackageManager.PERMISSION_DENIED
import android.content.pm.PackageManager.PERMISSION_GRANTED
import android.os.Looper
import android.provider.Settings
import android.support.v7.app.AlertDialog
import me.ele.teemo.react.navigation.SplashActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.util.ReflectionHelpers

/**
 * The launcher's permission gate: the app goes on to the splash only once the required
 * permissions are granted; CALL_PHONE is optional.
 */
@RunWith(RobolectricTestRunner::class)
class LauncherActivityTest {
    private val app = RuntimeEnvironment.getApplication() as Application
    /**
     * The four permissions whose denial keeps the launcher from the splash in these cases.
     */
    private val required = arrayOf(Manifest.permission.CAMERA, Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.ACCESS_FINE_LOCATION)

    /**
     * setup() runs create, start and resume, during which the activity either requests permissions
     * or goes straight on.
     */
    private fun launch() = Robolectric.buildActivity(LauncherActivity::class.java).setup().get()

    /**
     * Both must hold: SplashActivity was started and the launcher finished itself.
     */
    private fun wentToSplash(activity: LauncherActivity) =
            shadowOf(activity).nextStartedActivity?.component?.className == SplashActivity::class.java.name && activity.isFinishing

    /**
     * Answers the last permission request the way the system does, through the activity's own
     * result dispatch, granting all but [denied].
     */
    private fun answer(activity: LauncherActivity, vararg denied: String) {
        val request = shadowOf(activity).lastRequestedPermission
        // Checks the request code first, so a request from some other path fails here instead of
        // being answered.
        assertEquals(LauncherPermissionsGuard.REQUEST_LAUNCHER_PERMISSIONS, request.requestCode)
        // Grants on the shadow app too, so later permission checks agree with the result codes
        // sent below.
        shadowOf(app).grantPermissions(*request.requestedPermissions.filter { it !in denied }.toTypedArray())
        val results = Intent()
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, request.requestedPermissions)
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS,
                        request.requestedPermissions.map { if (it in denied) PERMISSION_DENIED else PERMISSION_GRANTED }.toIntArray())
        // Goes through reflection to the activity's non-public result dispatch, which reaches the
        // guard the way a real result would.
        ReflectionHelpers.callInstanceMethod<Unit>(activity, "dispatchRequestPermissionsResult",
                ReflectionHelpers.ClassParameter.from(Int::class.javaPrimitiveType, request.requestCode),
                ReflectionHelpers.ClassParameter.from(Intent::class.java, results))
        // Runs what the result handler posted, such as a dialog or a new request.
        shadowOf(Looper.getMainLooper()).idle()
    }

    /**
     * Null when no dialog has been shown.
     */
    private fun settingsDialog() = ShadowDialog.getLatestDialog() as AlertDialog?

    @Test
    fun allPermissionsGrantedGoesToSplash() {
        // With everything granted before launch, no request is made and the activity goes straight
        // on.
        shadowOf(app).grantPermissions(Manifest.permission.CALL_PHONE, *required)
        assertTrue(wentToSplash(launch()))
    }

    @Test
    fun onlyCallDeniedStillLaunches() {
        val activity = launch()
        answer(activity, Manifest.permission.CALL_PHONE)
        assertTrue(wentToSplash(activity))
    }

    @Test
    fun aRequiredDenialWithRationaleAsksAgainAndCancelInSettingsDialogFinishes() {
        val activity = launch()
        // Rationale true for CAMERA makes its denial a plain refusal, so the guard is expected to
        // ask again for CAMERA alone.
        shadowOf(app.packageManager).setShouldShowRequestPermissionRationale(Manifest.permission.CAMERA, true)
        answer(activity, Manifest.permission.CAMERA)
        assertEquals(listOf(Manifest.permission.CAMERA), shadowOf(activity).lastRequestedPermission.requestedPermissions.toList())
        assertFalse(activity.isFinishing)

        // Rationale false after a denial reads as never-ask, which brings up the settings dialog
        // instead of another request.
        shadowOf(app.packageManager).setShouldShowRequestPermissionRationale(Manifest.permission.CAMERA, false)
        answer(activity, Manifest.permission.CAMERA)
        val dialog = settingsDialog()!!
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(activity.isFinishing)
        // Drains every started activity so a splash start cannot hide behind another one.
        assertTrue(generateSequence { shadowOf(activity).nextStartedActivity }.none { it.component?.className == SplashActivity::class.java.name })
    }

    @Test
    fun neverAskOpensTheSettingsAndComingBackWithThemGrantedLaunches() {
        val activity = launch()
        // No rationale is set, so denying CAMERA counts as never-ask and the dialog appears at
        // once; CALL_PHONE stays denied too.
        answer(activity, Manifest.permission.CAMERA, Manifest.permission.CALL_PHONE)
        settingsDialog()!!.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val settings = shadowOf(activity).nextStartedActivityForResult
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.intent.action)
        // The data URI names this app's own package.
        assertEquals("package:me.ele.teemo", settings.intent.dataString)

        shadowOf(app).grantPermissions(Manifest.permission.CAMERA)
        // Only CAMERA has been granted in the settings; the result is fed back as the system would
        // deliver it.
        shadowOf(activity).receiveResult(settings.intent, 0, null)
        assertTrue("CALL_PHONE is still missing, but it is optional after the settings", wentToSplash(activity))
    }
}

/*
 * Starts the app once runtime permissions are settled. onCreate sets up crash reporting and gives
 * LauncherPermissionsGuard a callback that either opens SplashActivity or closes this screen, then
 * runs the guard's check. Permission and activity results that arrive here are passed on to the
 * guard. An overlay-permission settings round trip repeats until drawing over other apps is
 * allowed.
 */
package me.ele.teemo

import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.support.v7.app.AppCompatActivity
import android.widget.Toast
import com.crashlytics.android.Crashlytics
import io.fabric.sdk.android.Fabric
import me.ele.teemo.react.navigation.SplashActivity
import org.jetbrains.anko.startActivity

class LauncherActivity : AppCompatActivity() {

    /**
     * Built with this activity as its host; the guard only stores it until check or a result
     * callback uses it.
     */
    private val guard = LauncherPermissionsGuard(this)

    companion object {
        const val OVERLAY_PERMISSION_REQ_CODE = 201
    }

    /**
     * Finishing after starting the splash removes this activity from the back stack, so going back
     * from the splash does not return here.
     */
    private fun appStarted() {
        startActivity<SplashActivity>()
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Fabric.with(this, Crashlytics())

        guard.setCallback(object : LauncherPermissionsGuard.LauncherPermissionsCallback {

            override fun onPermissionsGranted() {
                appStarted()
            }

            override fun onPermissionsDenied() {
                finish()
            }
        })

        guard.check()
    }

    private fun requestOverlayPermission() {
        Toast.makeText(this, "Overlay permissions needs to be granted in order for react native apps to run in dev mode", Toast.LENGTH_LONG).show()
        val intent = Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + packageName))
        startActivityForResult(intent, OVERLAY_PERMISSION_REQ_CODE)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // canDrawOverlays exists only from API 23, hence the gate. While the overlay permission is
        // still missing, the settings screen is opened again; once it is allowed, the guard's
        // strict check runs.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (requestCode == OVERLAY_PERMISSION_REQ_CODE) {
                if (!Settings.canDrawOverlays(this)) {
                    requestOverlayPermission()
                } else {
                    guard.check()
                }
            }
        }

        // Every result is passed on; the guard acts only on its own code 101, so the overlay code
        // 201 does not collide with it.
        guard.onActivityResult(requestCode, resultCode, data)
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // The guard reads grantResults by the same index as permissions, so both arrays must come
        // through unchanged.
        guard.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }
}

/*
 * Walks RiderHomeActivity through one scripted session. A port is fixed before the app starts and
 * routed in @BeforeClass, and a Local server answers /upgrade with code 200 and no data. The user
 * from the intent becomes User.current, and the scan button starts ScanCodeActivity. Logout asks
 * for confirmation: declining emits nothing on the bridge, and confirming emits Unauthorized once.
 */
package me.ele.teemo.ui

import android.content.Intent
import android.os.Looper
import android.support.v7.app.AlertDialog
import android.view.View
import me.ele.teemo.R
import me.ele.teemo.TeemoApplication
import me.ele.teemo.data.domain.model.User
import me.ele.teemo.react.Bridge
import me.ele.teemo.react.BridgeShadows
import me.ele.testing.Local
import okhttp3.mockwebserver.MockResponse
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog

/**
 * The rider's home screen: the user from the intent, the scan button, logout, and the upgrade
 * check on opening (against a local upgrade server).
 */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [BridgeShadows.ShadowArguments::class, BridgeShadows.ShadowReactBridge::class],
        instrumentedPackages = ["com.facebook.react.bridge.Arguments", "com.facebook.react.bridge.ReactBridge"])
class RiderHomeActivityTest {
    companion object {
        private val port = Local.freePort()

        @JvmStatic
        @BeforeClass
        fun routeHere() = Local.routeSdkClients(port)
    }

    @Test
    fun homeTakesTheUserScansChecksForUpgradesAndLogsOutOnConfirm() {
        val app = RuntimeEnvironment.getApplication() as TeemoApplication
        // Built inside the test, after the app has started, as Local requires.
        val upgrades = Local(port) { if (it.path == "/upgrade") Local.json("""{"code":200}""") else MockResponse() }
        val bridge = Bridge(app).start()
        val rider = User(9, "Wang", "137", "token-9", "id-9")
        val home = Robolectric.buildActivity(RiderHomeActivity::class.java,
                Intent(app, RiderHomeActivity::class.java).putExtra(RiderHomeActivity.EXTRA_USER, rider)).setup().get()
        assertEquals(rider, User.current)
        // Waiting for the POST shows that opening the screen sent the upgrade check.
        Local.await(what = "the upgrade check") { upgrades.sent("POST", "/upgrade").isNotEmpty() }

        home.findViewById<View>(R.id.scan).performClick()
        assertEquals(ScanCodeActivity::class.java.name, shadowOf(home).nextStartedActivity.component!!.className)

        shadowOf(home).clickMenuItem(R.id.logout)
        val confirm = ShadowDialog.getLatestDialog() as AlertDialog
        // Declining must not log out: after idling, no Unauthorized event has been emitted.
        confirm.getButton(AlertDialog.BUTTON_NEGATIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(0, bridge.emitted("Unauthorized").size)
        // The first dialog is gone, so logout is clicked again and the newest dialog is the fresh
        // one.
        shadowOf(home).clickMenuItem(R.id.logout)
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        // Idling lets the posted logout work run before the events are counted.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(1, bridge.emitted("Unauthorized").size)
    }
}

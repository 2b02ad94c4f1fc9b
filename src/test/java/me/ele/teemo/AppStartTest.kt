/*
 * Checks what TeemoApplication.onCreate leaves behind when Robolectric creates the app: the
 * instance registrations, today's log file, the poll alarm, the production config environment, no
 * downloaded upgrade, and the first requests of config, host switching and tracking. The SDK
 * clients are routed to a local server in @BeforeClass, ahead of the test's application, so those
 * first requests reach it.
 */
package me.ele.teemo

import android.app.AlarmManager
import android.content.Context
import android.os.Looper
import me.ele.configmanager.ConfigEnv
import me.ele.configmanager.ConfigManager
import me.ele.poll.lib.alarm.AlarmReceiver
import me.ele.testing.Local
import me.ele.upgrademanager.Mount
import okhttp3.mockwebserver.MockResponse
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * TeemoApplication.onCreate brings the SDKs up, with their servers on this machine.
 */
@RunWith(RobolectricTestRunner::class)
class AppStartTest {
    companion object {
        /**
         * Picked once for the class, so the routing and the server agree on the same port.
         */
        private val port = Local.freePort()
        private lateinit var local: Local

        @JvmStatic
        @BeforeClass
        fun serveHere() {
            // Routing is set before the server is created, so no SDK request can go anywhere else.
            Local.routeSdkClients(port)
            local = Local(port) { MockResponse() }
        }
    }

    @Test
    fun theStartBringsUpFoundationLoggingPollTrackingConfigAndUpgrade() {
        val app = RuntimeEnvironment.getApplication() as TeemoApplication
        assertSame(app, TeemoApplication.instance)
        assertSame(app, me.ele.foundation.Application.getApplicationContext())

        // Locale.US keeps the digits of the date folder name in ASCII whatever the default locale
        // is.
        val today = SimpleDateFormat("yyyy-MM-dd", Locale.US).format(Date())
        // Tabs on both sides make sure Basic and 1 are whole fields of a log line, not parts of
        // longer words.
        assertTrue(File(app.getExternalFilesDir(null), "trojan_log/$today").readText().contains("\tBasic\t1\t"))

        // Runs the work the start posted, so the poll's alarm is scheduled before it is read.
        shadowOf(Looper.getMainLooper()).idle()
        val alarms = shadowOf(app.getSystemService(Context.ALARM_SERVICE) as AlarmManager)
        assertEquals(AlarmReceiver::class.java.name, shadowOf(alarms.peekNextScheduledAlarm()!!.operation).savedIntent.component!!.className)

        assertEquals(ConfigEnv.PRODUCTION, ConfigManager.getEnv())
        assertNull(Mount.getDownloadedApk())

        // Awaited, since these requests and the tracker's database come from background threads.
        Local.await(what = "the first requests of config, host switching and tracking") {
            listOf("/appconfig", "/init", "/batch").all { path -> local.requests.any { it.path == path } } &&
                    app.databaseList().any { it.endsWith("Gandalf") }
        }
    }
}

/*
 * A shared base and five tests for the upgrade flow, each test class running in its own
 * Robolectric environment. The companion fixes a port before the app starts, routes SDK clients to
 * it, and builds a 200,000-byte APK with its MD5 as lower-case hex. Each instance starts a Local
 * server that answers /upgrade with check and /app.apk through apkAnswer. Both fields are volatile
 * so that tests can swap them while the server thread reads them. newVersion builds the check
 * answer, info parses it as the app does, and reports lists the stat codes posted to /report.
 */
package me.ele.upgrademanager

import android.app.Application
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.os.Looper
import android.provider.Settings
import android.support.v7.app.AlertDialog
import android.widget.TextView
import com.google.gson.Gson
import com.daimajia.numberprogressbar.NumberProgressBar
import me.ele.teemo.R
import me.ele.teemo.ui.UpgradeActivity
import me.ele.testing.Local
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.RecordedRequest
import okio.Buffer
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowNetworkInfo
import org.robolectric.util.ReflectionHelpers
import org.robolectric.shadows.ShadowToast
import java.security.MessageDigest
import java.util.concurrent.TimeUnit

/**
 * The upgrade as the app runs it (UpgradeActivity.upgradeApp, the upgrade screen, the installer),
 * with the upgrade, report and package servers on this machine.
 */
abstract class UpgradeCase {
    companion object {
        private val port = Local.freePort()
        /**
         * The values 0 to 250 repeat, so any byte offset maps to a known value when a download is
         * resumed from the middle.
         */
        val apk = ByteArray(200_000) { (it % 251).toByte() }
        /**
         * %02x turns each byte into two lower-case hex digits, giving the 32-character digest that
         * the check answer carries.
         */
        val md5: String = MessageDigest.getInstance("MD5").digest(apk).joinToString("") { "%02x".format(it) }

        @JvmStatic
        @BeforeClass
        fun routeHere() = Local.routeSdkClients(port)
    }

    protected val app: Application = RuntimeEnvironment.getApplication()

    @Volatile
    protected var check: MockResponse = newVersion(md5)

    @Volatile
    protected var apkAnswer: (RecordedRequest) -> MockResponse = { MockResponse().setBody(Buffer().write(apk)) }

    protected val local = Local(port) { request ->
        when (request.path) {
            "/upgrade" -> check
            "/app.apk" -> apkAnswer(request)
            else -> MockResponse()
        }
    }

    /**
     * type defaults to normal and goes into upgradeType. url names this machine and port, so the
     * download reaches apkAnswer.
     */
    protected fun newVersion(md5: String, type: String = "normal") = Local.json(JSONObject().put("code", 200).put("data", JSONObject()
            .put("url", "http://127.0.0.1:$port/app.apk").put("md5", md5).put("version", "2.0.0").put("appBuildNo", "200")
            .put("size", "200KB").put("releaseNotes", "faster,safer").put("upgradeType", type)).toString())

    /** The version the check answers with, as the app parses it. */
    protected fun info(md5: String): AppVersionInfo =
            Gson().fromJson(JSONObject(newVersion(md5).body.readUtf8()).getJSONObject("data").toString(), AppVersionInfo::class.java)

    /** The reports sent so far, by their status number. */
    protected fun reports() = local.sent("POST", "/report").map { JSONObject(it.body.clone().readUtf8()).getInt("stat") }

    /** Runs the check as the app does and returns the upgrade screen it opens. */
    protected fun checkAndOpenUpgradeScreen(): Intent {
        // upgradeApp sends the check and starts the screen on the application when a new version
        // comes back, so the application's shadow holds the intent.
        UpgradeActivity.upgradeApp(app, hashMapOf("city" to "sh"))
        var opened: Intent? = null
        // nextStartedActivity removes the intent it returns, so the loop keeps it in opened rather
        // than reading it twice.
        Local.await(what = "the upgrade screen") {
            opened = shadowOf(app).nextStartedActivity
            opened != null
        }
        return opened!!
    }

    protected fun latestDialog() = ShadowDialog.getLatestDialog() as AlertDialog

    /**
     * Makes the active network a connected Wi-Fi network whose type name is WIFI.
     */
    protected fun onWifi() {
        val wifi = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED)
        ReflectionHelpers.setField(wifi, "mTypeName", "WIFI")
        shadowOf(app.getSystemService(ConnectivityManager::class.java)).setActiveNetworkInfo(wifi)
    }
}

@RunWith(RobolectricTestRunner::class)
class UpgradeCheckTest : UpgradeCase() {
    @Test
    fun aNewVersionOpensTheUpgradeScreenAndOtherAnswersDoNot() {
        val opened = checkAndOpenUpgradeScreen()
        assertEquals(UpgradeActivity::class.java.name, opened.component!!.className)
        val info = opened.getSerializableExtra(UpgradeActivity.VERSION_INFO) as AppVersionInfo
        assertEquals("2.0.0", info.version)
        assertEquals(listOf("faster", "safer"), info.releaseNotes)
        val sent = JSONObject(local.sent("POST", "/upgrade").single().body.readUtf8())
        assertEquals("sh", sent.getJSONObject("customConditions").getString("city"))
        // The Host header keeps the SDK's own host name, because routeSdkClients rewrites only the
        // scheme and port and resolves every name to 127.0.0.1.
        assertEquals("upgrade-service.example:${local.server.port}", local.sent("POST", "/upgrade").single().getHeader("Host"))
        // The report with stat 1 follows the check asynchronously.
        Local.await(what = "the REQUESTED report") { reports() == listOf(1) }

        // Four answers that must not open the screen: code 200 with no data, a non-200 code, a
        // body that is not JSON, and HTTP 502.
        for (answer in listOf(Local.json("""{"code":200}"""), Local.json("""{"code":500,"msg":"busy"}"""),
                Local.json("not json"), MockResponse().setResponseCode(502))) {
            check = answer
            // Counting the POSTs first lets the wait below detect the request made in this round.
            val asked = local.sent("POST", "/upgrade").size
            UpgradeActivity.upgradeApp(app, hashMapOf())
            Local.await(what = "the check") { local.sent("POST", "/upgrade").size > asked }
            // Runs anything the answer posted before checking that no screen started.
            shadowOf(Looper.getMainLooper()).idle()
            assertNull(shadowOf(app).nextStartedActivity)
        }
    }
}

@RunWith(RobolectricTestRunner::class)
class UpgradeDownloadTest : UpgradeCase() {
    @Test
    fun theUpdateButtonDownloadsWithProgressAndInstalls() {
        // With installs allowed, the finished download goes straight to the installer rather than
        // to the permission prompt.
        shadowOf(app.packageManager).setCanRequestPackageInstalls(true)
        val screen = Robolectric.buildActivity(UpgradeActivity::class.java, checkAndOpenUpgradeScreen()).setup().get()
        val offer = latestDialog()
        assertTrue(offer.findViewById<TextView>(android.R.id.message)!!.text.contains("版本：2.0.0"))
        // Accepting the offer puts up a progress dialog, and idling makes it the latest dialog.
        offer.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val progress = latestDialog().findViewById<NumberProgressBar>(R.id.progress)!!

        // The install intent is started on the screen, so seeing it means the download has
        // finished.
        Local.await(what = "the install") { shadowOf(screen).nextStartedActivity?.action == Intent.ACTION_VIEW }
        assertEquals(100, progress.progress)
        assertEquals("安装包下载成功", ShadowToast.getTextOfLatestToast())
        Local.await(what = "the reports") { reports().containsAll(listOf(2, 3, 4)) }
        // Sorted so the check does not depend on the order the reports arrive in.
        assertEquals(listOf(1, 2, 3, 4), reports().sorted())
    }
}

@RunWith(RobolectricTestRunner::class)
class UpgradeInstallTest : UpgradeCase() {
    @Test
    fun withoutTheInstallPermissionThePromptLeadsToSettingsThenInstalls() {
        val pm = shadowOf(app.packageManager)
        // Without the permission, install opens InstallPackageActivity instead of the installer.
        pm.setCanRequestPackageInstalls(false)
        var downloaded: DownloadedApk? = null
        Mount.download(info(md5), object : me.ele.upgrademanager.callback.SimpleDownloadListener() {
            override fun onDownloadSuccess(apk: DownloadedApk) {
                downloaded = apk
            }
        })
        Local.await(what = "the download") { downloaded != null }
        downloaded!!.install(app)
        val prompt = shadowOf(app).nextStartedActivity
        assertEquals(InstallPackageActivity::class.java.name, prompt.component!!.className)

        val host = Robolectric.buildActivity(InstallPackageActivity::class.java, prompt).setup()
        latestDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // The positive button sends the user to the unknown-sources settings.
        assertEquals(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, shadowOf(host.get()).nextStartedActivity.action)
        pm.setCanRequestPackageInstalls(true)
        // Returning with the permission now granted starts the installer and finishes the host.
        host.pause().resume()
        val install = shadowOf(host.get()).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, install.action)
        assertEquals("application/vnd.android.package-archive", install.type)
        // The APK is offered through a content URI whose authority is the app id followed by the
        // upgrade manager's suffix.
        assertEquals("me.ele.teemo.me.ele.sdk.upgrademanager", install.data!!.authority)
        assertTrue(host.get().isFinishing)
    }

}

@RunWith(RobolectricTestRunner::class)
class UpgradeDownloadRulesTest : UpgradeCase() {
    @Test
    fun aCancelledDownloadResumesTheCachedApkIsOfferedAndAWrongMd5Fails() {
        // throttleBody sends 16,384 bytes and then waits 50 ms, so the 200,000 bytes take 13
        // chunks and about 600 ms. That leaves time to cancel after 20 percent.
        apkAnswer = { MockResponse().setBody(Buffer().write(apk)).throttleBody(16_384, 50, TimeUnit.MILLISECONDS) }
        var progress = 0
        val download = Mount.download(info(md5), object : me.ele.upgrademanager.callback.SimpleDownloadListener() {
            override fun onProgressChanged(p: Int) {
                progress = p
            }
        })
        Local.await(what = "some progress") { progress >= 20 }
        download.cancel()
        assertTrue(download.isCancelled)
        // The cancelled transfer notices only after its next read, as on a device; resume after.
        Thread.sleep(500)

        // The resumed request must carry Range bytes=N-, and the answer is a 206 with the APK from
        // byte N onward. For example, bytes=40000- serves the last 160,000 bytes.
        apkAnswer = { request ->
            val from = request.getHeader("Range")!!.removePrefix("bytes=").removeSuffix("-").toInt()
            MockResponse().setResponseCode(206).setBody(Buffer().write(apk, from, apk.size - from))
        }
        var done: DownloadedApk? = null
        Mount.download(info(md5), object : me.ele.upgrademanager.callback.SimpleDownloadListener() {
            override fun onDownloadSuccess(apk: DownloadedApk) {
                done = apk
            }
        })
        Local.await(what = "the resumed download") { done != null }
        val resumed = local.sent("GET", "/app.apk").last().getHeader("Range")!!
        // A start of 0 fails the regex, so a match shows that the partial file was kept.
        assertTrue(resumed, resumed.matches(Regex("bytes=[1-9]\\d*-")))

        // With a matching APK already downloaded, the offer's button reads install directly
        // instead of update now.
        val withCache = Intent(app, UpgradeActivity::class.java).putExtra(UpgradeActivity.VERSION_INFO, info(md5))
        Robolectric.buildActivity(UpgradeActivity::class.java, withCache).setup()
        assertEquals("直接安装", latestDialog().getButton(AlertDialog.BUTTON_POSITIVE).text)

        // Mount.clear drops the downloaded APK, so the next screen must download again.
        Mount.clear()
        apkAnswer = { MockResponse().setBody(Buffer().write(apk)) }
        // With an MD5 that the APK cannot match, the download ends in the download-failed toast
        // and the screen finishes.
        val wrongMd5 = Intent(app, UpgradeActivity::class.java).putExtra(UpgradeActivity.VERSION_INFO, info("0123456789abcdef0123456789abcdef"))
        val screen = Robolectric.buildActivity(UpgradeActivity::class.java, wrongMd5).setup().get()
        assertEquals("现在更新", latestDialog().getButton(AlertDialog.BUTTON_POSITIVE).text)
        latestDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        Local.await(what = "the failure") { ShadowToast.getTextOfLatestToast() == "安装包下载失败" }
        assertTrue(screen.isFinishing)
    }
}

@RunWith(RobolectricTestRunner::class)
class UpgradeAutoDownloadTest : UpgradeCase() {
    @Test
    fun onWifiTheNewVersionIsDownloadedWithoutAsking() {
        onWifi()
        checkAndOpenUpgradeScreen()
        // The screen is never built here, so on Wi-Fi the download starts from the check itself,
        // and it fetches the APK exactly once.
        Local.await(what = "the automatic download") { Mount.getDownloadedApk() != null }
        assertEquals(1, local.sent("GET", "/app.apk").size)
    }
}

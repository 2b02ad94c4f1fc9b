/*
 * Runs Repo and TeemoApplication.runtime against a local server while a real Bridge is started.
 * The companion holds one Local server on a port chosen before any test runs, and routeHere sends
 * every SDK client to that port. orderAnswer is volatile because the server thread reads it while
 * each step of a test replaces it. The await helper turns an rx Single into a Result by pumping
 * the main looper until one of the two callbacks has fired.
 */
package me.ele.teemo.react

import android.content.Intent
import com.facebook.react.bridge.JavaOnlyMap
import me.ele.configmanager.ConfigManager
import me.ele.teemo.TeemoApplication
import me.ele.teemo.data.domain.Repo
import me.ele.teemo.data.domain.model.Order
import me.ele.teemo.data.domain.model.User
import me.ele.teemo.ui.UpgradeActivity
import me.ele.teemo.util.getMessage
import me.ele.testing.Local
import okhttp3.mockwebserver.MockResponse
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast
import java.io.File
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * The Runtime module and the orders API, once the bridge has reported its context to the app
 * (TeemoApplication.onReactInitialized builds the runtime and Retrofit).
 */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [BridgeShadows.ShadowArguments::class, BridgeShadows.ShadowReactBridge::class],
        instrumentedPackages = ["com.facebook.react.bridge.Arguments", "com.facebook.react.bridge.ReactBridge"])
class RuntimeModuleTest {
    companion object {
        /**
         * The port is chosen before the app starts so that routeHere can point clients at it. The
         * server itself starts only when local is first touched.
         */
        private val port = Local.freePort()
        @Volatile
        private var orderAnswer: MockResponse = MockResponse()
        /**
         * Lazy, so the server starts after the app does, as Local requires; the init block touches
         * it on each test instance. The /appconfig answer carries configValue as JSON inside a
         * string.
         */
        private val local by lazy {
            Local(port) { request ->
                when {
                    request.path!!.startsWith("/upstair/order/") -> orderAnswer
                    request.path == "/upgrade" -> Local.json("""{"code":200,"data":{"version":"2.0.0","md5":"00","url":"http://127.0.0.1/app.apk"}}""")
                    request.path == "/appconfig" -> Local.json("""{"code":200,"data":{"configVersion":"1","configValue":"{\"notice\":\"rain\"}"}}""")
                    else -> MockResponse()
                }
            }
        }

        @JvmStatic
        @BeforeClass
        fun routeHere() = Local.routeSdkClients(port)
    }

    private val app = RuntimeEnvironment.getApplication() as TeemoApplication
    /**
     * A fresh bridge for each test instance; its emitted events are how the logout on a 401 is
     * observed.
     */
    private val bridge = Bridge(app).start()

    init {
        local
    }

    /**
     * Local.await idles the main looper every 20 ms until result is set, and fails the test after
     * 20 s. Success and failure both come back as a Result, so a failure can be inspected instead
     * of thrown.
     */
    private fun <T> await(single: rx.Single<T>): Result<T> {
        var result: Result<T>? = null
        single.subscribe({ result = Result.success(it) }, { result = Result.failure(it) })
        Local.await(what = "the answer") { result != null }
        return result!!
    }

    @Test
    fun theOrdersApiGoesToTheBaseUrlWithTheUsersHeadersAndA401LogsOut() {
        orderAnswer = Local.json("""{"customer_phone":"13800000000","door":"A-3","door_effect":true}""")
        // The base URL points at the local server, so /upstair/order/42 reaches the prefix branch
        // of the dispatcher.
        TeemoApplication.runtime.setBaseUrl(local.url("/"))
        // The user's id and token become the S-ID and S-TOKEN headers, here 7 and token-7.
        User.current = User(7, "Li", "139", "token-7", null)
        val order = await(Repo.getOrder(42)).getOrThrow()
        assertEquals(Order("13800000000", "A-3", true), order)
        val sent = local.requests.last()
        assertEquals("/upstair/order/42", sent.path)
        assertEquals("token-7", sent.getHeader("S-TOKEN"))
        assertEquals("7", sent.getHeader("S-ID"))

        // A 401 with a name and a message gives an error reading the message followed by the name
        // in full-width brackets. It also emits Unauthorized on the bridge and shows the
        // expired-identity toast.
        orderAnswer = Local.json("""{"name":"TOKEN_EXPIRED","message":"登录已过期"}""", 401)
        val failure = await(Repo.confirmDelivery(42)).exceptionOrNull()!!
        assertEquals("登录已过期（TOKEN_EXPIRED）", failure.message)
        // The logout arrives later, so the test waits for the event before it reads the toast.
        Local.await(what = "the logout") { bridge.emitted("Unauthorized").isNotEmpty() }
        assertEquals("您的身份已失效，请重新登录", ShadowToast.getTextOfLatestToast())

        // A 500 with a body that is not JSON gives a message that starts with the generic
        // server-error text and an opening bracket.
        orderAnswer = MockResponse().setResponseCode(500).setBody("oops")
        assertTrue(await(Repo.openDoor(42)).exceptionOrNull()!!.message!!.startsWith("服务器未知错误 ("))
        // getMessage maps an IOException to the network-failure text, and an exception without a
        // message to the generic server-error text.
        assertEquals("网络连接失败，请检查网络后重试", getMessage(IOException("down")))
        assertEquals("服务器未知错误", getMessage(IllegalStateException()))
    }

    @Test
    fun runtimeMethodsCallTheSdksAndThePhone() {
        val runtime = TeemoApplication.runtime
        // Both calls start their intents on the application, so the application's shadow records
        // them: ACTION_CALL first, then ACTION_DIAL with tel:10010.
        runtime.makeCall("10086")
        assertEquals(Intent.ACTION_CALL, shadowOf(app).nextStartedActivity.action)
        runtime.dial("10010")
        val dial = shadowOf(app).nextStartedActivity
        assertEquals(Intent.ACTION_DIAL, dial.action)
        assertEquals("tel:10010", dial.dataString)

        // The line lands in a file under trojan_log in the external files directory, named by
        // today's date as yyyy-MM-dd. It holds the tag, a 1 and the message, separated by tabs.
        runtime.logWithTag("JS", "from js")
        val today = SimpleDateFormat("yyyy-MM-dd", Locale.US).format(Date())
        assertTrue(File(app.getExternalFilesDir(null), "trojan_log/$today").readText().contains("\tJS\t1\tfrom js\n"))

        // The map is sent as customConditions in the POST body to /upgrade. That answer has a
        // version, so the upgrade screen opens.
        runtime.upgrade(JavaOnlyMap.of("city", "sh"))
        Local.await(what = "the upgrade screen") {
            shadowOf(app).peekNextStartedActivity()?.component?.className == UpgradeActivity::class.java.name
        }
        assertEquals("sh", JSONObject(local.sent("POST", "/upgrade").single().body.readUtf8()).getJSONObject("customConditions").getString("city"))

        // update is called again on each pass until the notice key is present, so a fetch that has
        // not landed yet is simply repeated.
        Local.await(what = "the app config") {
            ConfigManager.update()
            ConfigManager.getConfig().getString("notice", null) != null
        }
        var config: String? = null
        // The callback gets the whole config as a JSON string, which is parsed here to read
        // notice.
        runtime.getRemoteConfigForKey(com.facebook.react.bridge.Callback { config = it[0] as String })
        assertEquals("rain", JSONObject(config!!).getString("notice"))
    }
}

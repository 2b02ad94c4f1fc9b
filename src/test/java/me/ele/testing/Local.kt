package me.ele.testing

import android.os.Looper
import me.ele.okhttp.OkHttpFactory
import okhttp3.OkHttpClient
import org.conscrypt.Conscrypt
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import org.junit.Assert.fail
import org.robolectric.Shadows.shadowOf
import java.net.InetAddress
import java.net.ServerSocket
import java.security.Security
import java.util.concurrent.CopyOnWriteArrayList

/**
 * A server on 127.0.0.1 for the SDKs to talk to, keeping every request it was sent. Start it only
 * after the app has started (see [routeSdkClients] for settings made before).
 */
class Local(port: Int = 0, private val answer: (RecordedRequest) -> MockResponse) {
    val requests = CopyOnWriteArrayList<RecordedRequest>()
    val server = MockWebServer().apply {
        setDispatcher(object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse {
                requests.add(request)
                return answer(request)
            }
        })
        start(InetAddress.getByName("127.0.0.1"), port)
    }

    fun url(path: String = "/") = server.url(path).toString()

    fun sent(method: String, path: String) = requests.filter { it.method == method && it.path == path }

    /** Every SDK client built from now on reaches this server; see [routeSdkClients]. */
    fun routeSdkClients() = routeSdkClients(server.port)

    companion object {
        /**
         * Every SDK client built from now on reaches [port] on this machine: names resolve to
         * 127.0.0.1 and requests go over plain HTTP, keeping their host, path and query. Before the
         * app starts, Conscrypt is installed first, as the app's security set-up would, since
         * OkHttp picks its platform on first use.
         */
        fun routeSdkClients(port: Int) {
            Security.insertProviderAt(Conscrypt.newProvider(), 1)
            OkHttpFactory.setBaseBuilder(OkHttpClient.Builder()
                    .dns { listOf(InetAddress.getByName("127.0.0.1")) }
                    .addInterceptor { chain ->
                        val url = chain.request().url().newBuilder().scheme("http").port(port).build()
                        chain.proceed(chain.request().newBuilder().url(url).build())
                    })
        }

        /** A port that is free now, for settings that must be made before the app starts. */
        fun freePort(): Int = ServerSocket(0, 1, InetAddress.getByName("127.0.0.1")).use { it.localPort }

        fun json(body: String, code: Int = 200): MockResponse =
                MockResponse().setResponseCode(code).setHeader("Content-Type", "application/json").setBody(body)

        /**
         * Runs the main looper until [done] holds; fails after [seconds]. Where the main looper
         * never runs dry (frame callbacks), [idle] is false and [done] moves it on itself.
         */
        fun await(seconds: Long = 20, what: String = "condition", idle: Boolean = true, done: () -> Boolean) {
            val end = System.currentTimeMillis() + seconds * 1000
            while (System.currentTimeMillis() < end) {
                if (idle) shadowOf(Looper.getMainLooper()).idle()
                if (done()) return
                Thread.sleep(20)
            }
            fail("timed out waiting for $what")
        }
    }
}

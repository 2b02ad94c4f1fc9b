/*
 * Checks the shared OkHttp setup against a local server that answers ok. Clients from the
 * factory's builders must share one connection pool and dispatcher, with fixed limits and
 * timeouts. The interceptors must gzip request bodies and add an X-Shard location header once a
 * location is saved, leaving a caller's own header alone. A SecurityException thrown in the chain
 * must come back as an empty 400 response.
 */
package me.ele.okhttp

import me.ele.common.BaseValueProvider
import me.ele.testing.Local
import okhttp3.Interceptor
import okhttp3.MediaType
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.mockwebserver.MockResponse
import okio.GzipSource
import okio.Okio
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The clients every SDK builds through OkHttpFactory.
 */
@RunWith(RobolectricTestRunner::class)
class OkHttpFactoryTest {

    private val local = Local { MockResponse().setBody("ok") }

    @Test
    fun clientsShareThePoolAndTimeOutAfterFifteenSeconds() {
        val a = OkHttpFactory.newClient()
        val b = OkHttpFactory.newSdkClient(false, true)
        // assertSame, not equals: clients built with different arguments must still hold the very
        // same pool and dispatcher.
        assertSame(a.connectionPool(), b.connectionPool())
        assertSame(a.dispatcher(), b.dispatcher())
        assertEquals(7, a.dispatcher().maxRequestsPerHost)
        assertEquals(15_000, a.connectTimeoutMillis())
        assertEquals(15_000, b.readTimeoutMillis())
    }

    @Test
    fun gzipBodiesAndTheShardHeaderOnceALocationIsKnown() {
        val client = OkHttpFactory.newClient(false, true)
        val body = RequestBody.create(MediaType.parse("text/plain"), "hello")
        // Each response is closed so its connection goes back to the shared pool for the next
        // call.
        client.newCall(Request.Builder().url(local.url("/a")).post(body).build()).execute().close()
        val first = local.requests.last()
        assertEquals("gzip", first.getHeader("Content-Encoding"))
        assertEquals("hello", Okio.buffer(GzipSource(first.body)).readUtf8())
        // No location has been saved in this process yet, so no header is expected.
        assertEquals(null, first.getHeader("X-Shard"))

        // Saved as 121.47, 31.23 and expected back as loc=121.47,31.23, longitude-first as passed.
        BaseValueProvider.saveLocation(121.47f, 31.23f)
        client.newCall(Request.Builder().url(local.url("/b")).build()).execute().close()
        assertEquals("loc=121.47,31.23", local.requests.last().getHeader("X-Shard"))
        client.newCall(Request.Builder().url(local.url("/c")).header("X-Shard", "loc=1,2").build()).execute().close()
        // values() rather than getHeader, so a second X-Shard appended by the interceptor would
        // show up as a second entry.
        assertEquals(listOf("loc=1,2"), local.requests.last().headers.values("X-Shard"))
    }

    @Test
    fun aSecurityExceptionBecomesA400() {
        // This interceptor throws before any request leaves; execute must still return a response
        // instead of throwing.
        val client = OkHttpFactory.newClientBuilder(false, false)
                .addInterceptor(Interceptor { throw SecurityException("no permission") }).build()
        val response = client.newCall(Request.Builder().url(local.url("/")).build()).execute()
        assertEquals(400, response.code())
        // The 400 built from the exception has an empty body.
        assertEquals(0, response.body()!!.contentLength())
    }
}

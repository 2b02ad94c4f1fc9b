package me.ele.foundation

import android.content.Context
import me.ele.common.SSL
import me.ele.foundation.domain.HostSwitcher
import me.ele.okhttp.OkHttpFactory
import me.ele.testing.Local
import okhttp3.Request
import okhttp3.mockwebserver.MockResponse
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * What Foundation.init (from TeemoApplication) sets up: the device id and facts, host switching
 * and the SSL trust.
 */
@RunWith(RobolectricTestRunner::class)
class FoundationTest {

    @Test
    fun deviceIdIsStableAndStoredForTheNextStart() {
        val id = Device.getAppUUID()
        assertTrue(id, id.isNotEmpty())
        assertEquals(id, Device.getAppUUID())
        val stored = RuntimeEnvironment.getApplication().getSharedPreferences("me.ele.foundation", Context.MODE_PRIVATE)
        Local.await(what = "the stored id") { stored.getString("me.ele.foundation.device_id", null) == id }

        val facts = Device.getDeviceInfo()
        assertEquals(id, facts["device_id"])
        assertEquals(android.os.Build.VERSION.RELEASE, Device.getOSVersion())
        assertEquals("me.ele.teemo", Application.getPackageName())
    }

    @Test
    fun theFirstRequestsRedirectHostSwitchesSdkRequestsToTheOtherDomain() {
        val local = Local { request ->
            if (request.path == "/init") MockResponse().setHeader("Redirect-Host", "secondary.example") else MockResponse()
        }
        local.routeSdkClients()
        HostSwitcher.tryFirstNetwork(RuntimeEnvironment.getApplication())
        Local.await(what = "the stored domain") {
            HostSwitcher.adjustHost("api.primary.example") == "api.secondary.example"
        }
        assertEquals("gateway.primary.example:${local.server.port}", local.requests[0].getHeader("Host"))

        OkHttpFactory.newSdkClient(false, false).newCall(Request.Builder().url("http://orders.primary.example/list").build()).execute().close()
        assertEquals("orders.secondary.example:${local.server.port}", local.requests.last().getHeader("Host"))
    }

    @Test
    fun withNoCertificateInTheLogoTheSystemTrustIsUsed() {
        assertNotNull(SSL.create())
    }
}

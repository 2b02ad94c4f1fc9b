package me.ele.foundation

import android.content.Context
import android.text.SpannedString
import me.ele.foundation.domain.HostSwitcher
import me.ele.okhttp.OkHttpFactory
import me.ele.testing.Local
import me.ele.util.MTPngReader
import okhttp3.Request
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.conscrypt.Conscrypt
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.io.File
import java.io.IOException
import java.net.InetAddress
import java.security.KeyStore
import java.security.Security
import javax.net.ssl.KeyManagerFactory
import javax.net.ssl.SSLContext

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
        // Polled, since the saved value may appear only after the getter has returned.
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
        // Sends the SDK clients' traffic to the local server. The Host assertions below show that
        // the original host names are kept.
        local.routeSdkClients()
        // The first request goes to /init, and its Redirect-Host names the domain adjustHost then
        // substitutes, e.g. api.primary.example becomes api.secondary.example.
        HostSwitcher.tryFirstNetwork(RuntimeEnvironment.getApplication())
        Local.await(what = "the stored domain") {
            HostSwitcher.adjustHost("api.primary.example") == "api.secondary.example"
        }
        // The first request is addressed to the gateway host of the primary domain.
        assertEquals("gateway.primary.example:${local.server.port}", local.requests[0].getHeader("Host"))

        // A later SDK request for the primary domain must go out under the secondary one.
        OkHttpFactory.newSdkClient(false, false).newCall(Request.Builder().url("http://orders.primary.example/list").build()).execute().close()
        assertEquals("orders.secondary.example:${local.server.port}", local.requests.last().getHeader("Host"))
    }

    @Test
    fun withNoCertificateInTheLogoTheSystemTrustIsUsed() {
        val keys = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm())
        // Loads the store that was made before the class as the server's key material.
        keys.init(KeyStore.getInstance("PKCS12").apply { store.inputStream().use { load(it, "secret".toCharArray()) } }, "secret".toCharArray())
        val server = MockWebServer()
        // The server side uses the default trust managers and random source.
        server.useHttps(SSLContext.getInstance("TLS").apply { init(keys.keyManagers, null, null) }.socketFactory, false)
        server.enqueue(MockResponse().setBody("trusted"))
        server.start(InetAddress.getByName("127.0.0.1"), 0)

        val call = OkHttpFactory.newHttpsClient().newCall(Request.Builder().url(server.url("/")).build())
        // The client can only succeed by trusting the certificate through the system trust store.
        assertEquals("trusted", call.execute().body()!!.string())
    }

    companion object {
        /**
         * A fresh temporary path, deleted so that keytool creates the store there instead of
         * finding an empty file.
         */
        private val store = File.createTempFile("server", ".p12").apply { delete() }

        /** Before the app starts: the system's trust store holds a local server's certificate. */
        @BeforeClass
        @JvmStatic
        fun systemTrustsALocalServer() {
            // waitFor makes sure the store exists before the properties point at it and a test
            // loads it.
            ProcessBuilder("keytool", "-genkeypair", "-alias", "server", "-keyalg", "RSA", "-dname", "CN=localhost",
                    "-ext", "san=ip:127.0.0.1,dns:localhost", "-validity", "2", "-storetype", "PKCS12",
                    "-keystore", store.path, "-storepass", "secret").inheritIO().start().waitFor()
            // Makes the JVM's default trust come from the new store, so the certificate counts as
            // system trust.
            System.setProperty("javax.net.ssl.trustStore", store.path)
            System.setProperty("javax.net.ssl.trustStorePassword", "secret")
            // As on Android, where Conscrypt is the first provider.
            Security.insertProviderAt(Conscrypt.newProvider(), 1)
        }
    }
}

/**
 * Application's facts and the logo reader on input that falls outside the usual. A class of its
 * own, since deviceIdIsStableAndStoredForTheNextStart must see the process's first start.
 */
@RunWith(RobolectricTestRunner::class)
class FoundationFallbacksTest {

    @Test
    fun theAppFactsFallBackWithoutMetaDataOrAPlainLabel() {
        // With no meta-data in the manifest, the bundle is empty rather than null.
        assertTrue(Application.getMetaData().isEmpty)
        // A non-localized label set on the package's application info must come back as plain
        // text.
        shadowOf(RuntimeEnvironment.getApplication().packageManager)
                .getInternalMutablePackageInfo("me.ele.teemo").applicationInfo.nonLocalizedLabel = SpannedString("Rider")
        assertEquals("Rider", Application.getAppName())
    }

    @Test
    fun aLogoChunkWithANegativeLengthIsAFormatError() {
        val png = byteArrayOf(0x89.toByte(), 0x50, 0x4e, 0x47, 0x0d, 0x0a, 0x1a, 0x0a, 0x80.toByte(), 0, 0, 0) + "mtCt".toByteArray()
        // readBlock must reject this chunk with an IOException rather than go on to read it.
        assertThrows(IOException::class.java) { MTPngReader(png.inputStream()).readBlock() }
    }
}

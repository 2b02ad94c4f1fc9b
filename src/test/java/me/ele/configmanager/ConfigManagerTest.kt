/*
 * Robolectric tests of the online config, run against a local server that answers /appconfig with
 * whatever answer holds. The first test calls update until the server has received enough POSTs.
 * It then checks the parsed config, the listener, the SDK section, the request body and the
 * per-environment cache in the config_manager preferences, and that bad answers leave the cached
 * value and version in place. The second test sends one request through a Grand client to a second
 * server, then decodes the gateway header in both directions to check which modules report
 * versions and that a newer config version triggers a fetch.
 */
package me.ele.configmanager

import android.content.Context
import android.util.Base64
import me.ele.mt.grand.Grand
import me.ele.mt.grand.GrandContext
import me.ele.mt.grand.SubmoduleImpl
import me.ele.mt.grand.VersionProvider
import me.ele.mt.grand.internal.model.Gateway
import me.ele.testing.Local
import me.ele.upgrademanager.AppVersionInfo
import me.ele.upgrademanager.AutoUpgradeAdapter
import me.ele.upgrademanager.Mount
import okhttp3.Request
import okhttp3.mockwebserver.MockResponse
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * The online config as TeemoApplication sets it up (init, PRODUCTION, update), against a local
 * config server, and the gateway header that makes it refresh.
 */
@RunWith(RobolectricTestRunner::class)
class ConfigManagerTest {

    /**
     * The server's thread reads this and the test thread replaces it, hence volatile. It starts as
     * version 3 with greeting hi.
     */
    @Volatile
    private var answer: MockResponse = config(3, """{"greeting":"hi"}""")
    /**
     * Any other path gets an empty default response.
     */
    private val local = Local { request -> if (request.path == "/appconfig") answer else MockResponse() }

    /**
     * A successful answer: code 200, an SDK section that gives Gandalf ganma 50, and the config
     * value tagged with its version as a string.
     */
    private fun config(version: Int, value: String) =
            Local.json(JSONObject().put("code", 200).put("sdkData", """{"me.ele.sdk.gandalf":{"ganma":50}}""")
                    .put("data", JSONObject().put("configVersion", "$version").put("configValue", value)).toString())

    private fun configRequests() = local.sent("POST", "/appconfig")

    /** Asks for the config the way the app does; a call made while one is in flight is dropped. */
    private fun updateUntilSent(count: Int) {
        // Checking the count before calling means no further update is sent once count requests
        // have arrived. Until then each poll tries again.
        Local.await(what = "config request $count") {
            if (configRequests().size < count) ConfigManager.update()
            configRequests().size >= count
        }
    }

    @Test
    fun updateFetchesCachesAndNotifiesAndABadAnswerKeepsTheCache() {
        ConfigEnv.PRODUCTION.setUrl(local.url("/appconfig"))
        val changes = mutableListOf<OnlineConfig>()
        // Registered before the first update, so the first change is caught.
        ConfigManager.addOnConfigChangedListener { changes.add(it) }

        updateUntilSent(1)
        Local.await(what = "the listener") { changes.isNotEmpty() }
        assertEquals("hi", ConfigManager.getConfig().getString("greeting", null))
        assertEquals("hi", changes.last().getString("greeting", null))
        assertEquals(50, ConfigManager.getInstance().getSdkConfig(RegisteredSdk.GANDALF, true).getInt("ganma", 0))
        val sent = JSONObject(configRequests()[0].body.readUtf8())
        assertEquals("me.ele.teemo", sent.getString("appId"))
        assertEquals("Android", sent.getString("platform"))
        // The cache key follows the environment: app_config_prod here, and app_config_test after
        // the switch below.
        val sp = RuntimeEnvironment.getApplication().getSharedPreferences("config_manager", Context.MODE_PRIVATE)
        assertEquals("""{"greeting":"hi"}""", sp.getString("app_config_prod", null))

        // Three failures: HTTP 500, a 200 whose code field is 500, and a body that is not JSON.
        // Each must reach the server before the next one is set.
        for (bad in listOf(MockResponse().setResponseCode(500), Local.json("""{"code":500}"""), Local.json("not json"))) {
            answer = bad
            updateUntilSent(configRequests().size + 1)
        }
        answer = config(4, """{"greeting":"hello"}""")
        updateUntilSent(configRequests().size + 1)
        // Version 3 is still sent, so none of the bad answers replaced the cached version.
        assertEquals("the cached version is sent after the bad answers", 3,
                JSONObject(configRequests().last().body.readUtf8()).getInt("configVersion"))
        Local.await(what = "the new config") { ConfigManager.getConfig().getString("greeting", null) == "hello" }
        // The failed fetches notified no listener with the old config again, so hi appears once.
        assertEquals(1, changes.count { it.getString("greeting", null) == "hi" })

        // Both environments point at the same server, so only the cache key tells them apart.
        ConfigEnv.TESTING.setUrl(local.url("/appconfig"))
        ConfigManager.setEnv(ConfigEnv.TESTING)
        answer = config(1, """{"greeting":"test"}""")
        updateUntilSent(configRequests().size + 1)
        Local.await(what = "the testing config") { sp.getString("app_config_test", null) != null }
        assertEquals("""{"greeting":"test"}""", sp.getString("app_config_test", null))
        assertEquals("each environment keeps its own cache", """{"greeting":"hello"}""", sp.getString("app_config_prod", null))
    }

    @Test
    fun gatewayHeaderCarriesTheConfigVersionAndANewerOneRefreshesTheConfig() {
        ConfigEnv.PRODUCTION.setUrl(local.url("/appconfig"))
        lateinit var grand: GrandContext
        // The provider says needCurrent is false for every request, which is why this module is
        // expected to be absent from the header.
        Grand.instance().register(SubmoduleImpl.Builder(RuntimeEnvironment.getApplication())
                .nameAndVersion("caller", "1.0")
                .provider(object : VersionProvider {
                    override fun provideValue() = "caller-version"
                    override fun needCurrent(request: Request) = false
                    override fun onVersion(version: String) {}
                })
                .initializer { grand = it.grandContext() }
                .build())
        // The assertion below relies on this adapter to put the upgrade module into the header.
        Mount.setAutoUpgradeAdapter(object : AutoUpgradeAdapter() {
            override fun onResult(result: AppVersionInfo) {}
        })
        // A gateway answer that gives the config manager cnum 9, which is newer than the 0
        // asserted below.
        val gatewayResp = Gateway.GatewayResp.newBuilder().addBusiness(Gateway.BusinessResp.newBuilder()
                .setName(RegisteredSdk.CONFIG_MANAGER.sdkName).setVersion("""{"cnum":"9"}""")).build()
        // A second server that answers every request with that proto, Base64 encoded into
        // X-ELM-GW.
        val withHeader = Local { MockResponse().setHeader("X-ELM-GW", Base64.encodeToString(gatewayResp.toByteArray(), Base64.NO_WRAP)) }

        // Only the headers in each direction matter, so the response is closed at once.
        grand.newBuilder(false, false).build().newCall(Request.Builder().url(withHeader.url("/orders")).build()).execute().close()

        val header = withHeader.requests.single().getHeader("X-ELM-GW")
        // The outgoing header is decoded back into the request proto, so each module's composed
        // version can be read.
        val gatewayReq = Gateway.GatewayReq.parseFrom(Base64.decode(header, Base64.NO_WRAP))
        val versions = gatewayReq.businessList.associate { it.name to it.composedVersion }
        assertEquals("the caller's module did not ask; config and, with an adapter, upgrade did",
                setOf(RegisteredSdk.CONFIG_MANAGER.sdkName, "me.ele.sdk.upgrademanager"), versions.keys)
        assertTrue(versions[RegisteredSdk.CONFIG_MANAGER.sdkName]!!.contains("\"cnum\":\"0\""))
        assertTrue(versions["me.ele.sdk.upgrademanager"]!!.contains("\"ver\":\"1.0\""))
        assertEquals("me.ele.teemo", gatewayReq.app.appId)
        // The newer cnum in the response header must lead to a config fetch on the first server.
        Local.await(what = "the config refresh the gateway asked for") { configRequests().isNotEmpty() }
    }
}

/*
 * Drives the Gandalf event tracker end to end under Robolectric. Each case extends GandalfCase,
 * which points the production upload URL at a local mock server whose response code the case
 * switches through status. The cases then read back what the tracker stored in its database and
 * what it uploaded. Since uploads come from the tracker's own threads, the cases wait on
 * conditions with Local.await rather than asserting at once.
 */
package me.ele.gandalf

import android.telephony.TelephonyManager
import com.facebook.react.bridge.JavaOnlyMap
import com.facebook.react.bridge.ReactApplicationContext
import me.ele.configmanager.LocalConfig
import me.ele.gandalf.deadpool.DeadPoolTracker
import me.ele.gandalf.extend.devubt.DevUbtEvent
import me.ele.gandalf.extend.devubt.DevUbtType
import me.ele.teemo.react.ReactRuntime
import me.ele.teemo.ui.ScanCodeActivity
import me.ele.testing.Local
import okhttp3.Headers
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.RecordedRequest
import okio.Buffer
import okio.GzipSource
import okio.Okio
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * Event tracking as the app sets it up (Gandalf.setUp and the batch sync from TeemoApplication),
 * uploading to a local server. Gandalf is a process-wide singleton, so each case runs in a class,
 * and so a process, of its own.
 */
internal abstract class GandalfCase {
    /**
     * Volatile because the server's response lambda reads status, possibly off the test thread,
     * while the test changes it between phases.
     */
    @Volatile
    protected var status = 200
    /**
     * Each request gets an empty response with whatever status holds at that moment, so a case can
     * refuse uploads and later accept them without rebuilding the server.
     */
    protected val server = Local { MockResponse().setResponseCode(status) }
    /**
     * Reads the tracker's database through a GandalfDAO of its own, so assertions see exactly what
     * was persisted.
     */
    protected val dao = GandalfDAO(RuntimeEnvironment.getApplication())

    init {
        // Runs at construction, before any test method touches Gandalf, so every upload in the
        // case goes to this server's /batch path.
        GandalfEnv.PRODUCTION.setUrl(server.url("/batch"))
    }

    /**
     * Called with the default null by most cases; GandalfExtrasTest passes PostPolicy.DEV_EVENT to
     * read the dev-log records.
     */
    protected fun stored(policy: PostPolicy? = null) = dao.query(false, policy, mutableListOf())

    /** The events of one upload: gzip, then joined by byte 0x05. */
    protected fun events(upload: RecordedRequest): List<String> {
        assertEquals("gzip", upload.getHeader("Content-Encoding"))
        // Clones the body before reading it, because reading consumes the buffer and the await
        // conditions decode the same recorded requests again and again.
        return Okio.buffer(GzipSource(Buffer().write(upload.body.clone().readByteArray()))).readUtf8().split("\u0005")
    }

    /**
     * Counts stored records that carry a page_name key, so a case can see both pages persisted and
     * then both removed.
     */
    protected fun pages() = stored().count { it.contains("\"page_name\"") }
}

@RunWith(RobolectricTestRunner::class)
internal class GandalfSetUpTest : GandalfCase() {
    @Test
    fun setUpQueuesTheDeviceInfoAndFollowsTheActivities() {
        // Forces a sync so the queued device-info event, the one containing type 5, is uploaded
        // without waiting for the timer.
        Gandalf.sync()
        Local.await(what = "the device info upload") {
            server.requests.any { upload -> events(upload).any { it.contains("\"type\":5") } }
        }
        // No activity has been started yet, so the tracker reports background; building
        // ScanCodeActivity through setup must flip it to foreground.
        assertTrue(Gandalf.isInBackground())
        Robolectric.buildActivity(ScanCodeActivity::class.java).setup()
        assertFalse(Gandalf.isInBackground())
    }
}

@RunWith(RobolectricTestRunner::class)
internal class GandalfTrackTest : GandalfCase() {
    @Test
    fun aTrackedEventIsStoredWithTheUsersDefaultParameter() {
        // A 500 keeps every upload from succeeding, so the event stays in the database where the
        // test looks for it.
        status = 500
        val runtime = ReactRuntime(ReactApplicationContext(RuntimeEnvironment.getApplication()))
        // The sole id must be set before the event is tracked, since it is expected back as that
        // event's user_id.
        runtime.refreshSoleId("rider-7")
        // Page id 12 is expected as the string page_name "12", and the map's orderId as a field of
        // its own.
        runtime.trackEventWithID(1001, 12, JavaOnlyMap.of("orderId", "o-1"))
        Local.await(what = "the stored event") { stored().any { it.contains("\"event_id\":\"1001\"") } }
        // single also fails if the event was stored twice.
        val event = stored().single { it.contains("\"event_id\":\"1001\"") }
        assertTrue(event, event.contains("\"page_name\":\"12\""))
        assertTrue(event, event.contains("\"user_id\":\"rider-7\""))
        assertTrue(event, event.contains("\"orderId\":\"o-1\""))
    }
}

@RunWith(RobolectricTestRunner::class)
internal class GandalfUploadTest : GandalfCase() {
    @Test
    fun aBatchIsDeletedOnlyOnceTheServerTookIt() {
        // 503 makes the first sync fail, so the test can check that a refused batch stays stored.
        status = 503
        Gandalf.trackPage("home", hashMapOf<String, Any>("from" to "a"))
        Gandalf.trackPage("orders", hashMapOf<String, Any>("from" to "b"))
        Local.await(what = "two stored pages") { pages() == 2 }
        Gandalf.sync()
        // Waits for the upload that carried the orders page; only after it is the count of
        // still-stored pages meaningful.
        Local.await(what = "a refused upload") { server.requests.any { events(it).any { e -> e.contains("orders") } } }
        assertEquals(2, pages())

        status = 200
        // The request count so far lets the next await tell the accepted upload apart from the
        // refused ones already recorded.
        val refused = server.requests.size
        Gandalf.sync()
        // Both conditions must hold: a new request arrived and the stored pages dropped to zero,
        // so deletion followed the 200.
        Local.await(what = "an accepted upload") { server.requests.size > refused && pages() == 0 }
        val sent = events(server.requests.last())
        // The accepted batch must carry both pages, so the refused events were resent rather than
        // dropped.
        assertTrue(sent.toString(), sent.any { it.contains("\"page_name\":\"home\"") } && sent.any { it.contains("\"page_name\":\"orders\"") })
    }
}

@RunWith(RobolectricTestRunner::class)
class GandalfBackoffTest {
    @Test
    fun twoFailuresInARowDoubleTheSyncPeriodAndASuccessResetsIt() {
        // Uses DynamicTimer on its own, without Gandalf or the server.
        val timer = DynamicTimer("test")
        timer.onUploadResult(false)
        // After one failure the period is still the 30 000 ms base, so a single failure does not
        // back off.
        assertEquals(30_000, timer.provide())
        timer.onUploadResult(false)
        assertEquals(60_000, timer.provide())
        timer.onUploadResult(true)
        // One success goes straight back to the base rather than stepping down from 60 000.
        assertEquals(30_000, timer.provide())
    }
}

@RunWith(RobolectricTestRunner::class)
internal class GandalfRealTimeTest : GandalfCase() {
    @Test
    fun aRealTimeEventIsSentAtOnceAndNotStored() {
        // No sync is called, so any request with event 9 must come from the real-time path.
        Gandalf.sendEvent(Event.typeEvent("9", "pay", null).setRealTime(true))
        Local.await(what = "the real-time event") { server.requests.any { events(it).any { e -> e.contains("\"event_id\":\"9\"") } } }
        assertTrue(stored().none { it.contains("\"event_id\":\"9\"") })
    }
}

@RunWith(RobolectricTestRunner::class)
internal class GandalfRemoteControlTest : GandalfCase() {
    /**
     * Nests the given settings under the me.ele.sdk.gandalf key of the served config.
     */
    private fun gandalfConfig(config: String) = JSONObject().put("me.ele.sdk.gandalf", JSONObject(config))

    @Test
    fun theOnlineConfigSwitchesTrackingAndSetsPeriodAndBatch() {
        // 500 keeps everything in the database until the batch phase below.
        status = 500
        // ganmo 1 is expected to turn tracking off: the two closed pages tracked under it must
        // never be stored.
        LocalConfig.serve(gandalfConfig("""{"ganmo":1}"""))
        Gandalf.trackPage("closed", null)
        Gandalf.trackPage("closed", null)

        LocalConfig.serve(gandalfConfig("""{"ganmo":2,"ganpe":100,"ganma":5}"""))
        // ganpe 100 and ganma 5 are read back as period 100 and batch size 20, so a batch is held
        // to at least 20 events.
        assertEquals(100, RemoteControl.period())
        assertEquals(20, RemoteControl.batchSize())
        // A debug event under ganmo 2 is expected not to be stored either, checked together with
        // the closed pages below.
        Gandalf.debug("skipped", "value")
        // 25 pages exceed the batch size of 20, so one sync should send exactly 20 and leave the
        // rest.
        repeat(25) { Gandalf.trackPage("primary-$it", null) }
        Local.await(what = "25 stored pages") { dao.count() >= 25 }
        assertTrue(stored().none { it.contains("closed") || it.contains("skipped") })

        status = 200
        val before = server.requests.size
        Gandalf.sync()
        Local.await(what = "one batch") { server.requests.size > before }
        assertEquals("a batch holds ganma events, at least 20", 20, events(server.requests.last()).size)
        // 100 in the config becomes 100 000 ms on the EVENT policy's timer, so ganpe counts
        // seconds.
        Local.await(what = "the new period") { PostPolicy.EVENT.provider.provide() == 100_000L }
    }
}

@RunWith(RobolectricTestRunner::class)
internal class GandalfExtrasTest : GandalfCase() {
    @Test
    fun trafficDevLogsAndRiskDataGoOutAsTheirCallsSay() {
        // The one total record is expected to carry 2 100 000, which is both the first two sizes
        // summed (1 500 000 + 600 000) and the third alone; all three summed would give 4 200 000.
        Gandalf.trackNetworkTraffic("http://api.example/a", 1_500_000, null)
        Gandalf.trackNetworkTraffic("http://api.example/b", 600_000, null)
        Gandalf.trackNetworkTraffic("http://api.example/c", 2_100_000, null)
        // Type 3, which the stored dev_log must echo.
        val devType = object : DevUbtType {
            override fun getType() = 3
        }
        // Set before the dev event is sent, since its dev_log is expected to carry this carrier
        // name.
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(TelephonyManager::class.java)).setNetworkOperatorName("Rider Mobile")
        Gandalf.sendEvent(DevUbtEvent.of(devType, 42, mapOf<String, Any>("screen" to "home")))
        Local.await(what = "traffic and dev events") {
            // Waits for all three traffic records and the dev event in the DEV_EVENT queue before
            // any assertion reads them.
            stored().count { it.contains("\"name\":\"networkTraffic\"") } == 3 && stored(PostPolicy.DEV_EVENT).isNotEmpty()
        }
        val totals = stored().filter { it.contains("totalNetworkTraffic") }
        assertEquals("one total, then none", 1, totals.size)
        assertTrue(totals[0], totals[0].contains("\"totalTraffic\":2100000"))
        val devLog = JSONObject(stored(PostPolicy.DEV_EVENT).single()).getJSONObject("dev_log")
        assertEquals(3, devLog.getInt("type"))
        assertEquals(42, devLog.getLong("user_id"))
        assertEquals("home", devLog.getJSONObject("params").getString("screen"))
        assertEquals("Rider Mobile", devLog.getString("carrier_name"))

        // Written by the upload listener; the await below polls it until the risk upload reports
        // its URL and headers.
        var sent: Pair<String, Headers>? = null
        Gandalf.setUploadListener { _, headers, url -> sent = url to headers }
        // The gps "(1.5,2.5)" and order_id o9 are expected back as the X-Shard values loc=1.5,2.5
        // and eosid=o9, in that order.
        DeadPoolTracker.sendRiskTracker(mapOf("extraMap" to mapOf("gps" to "(1.5,2.5)", "order_id" to "o9")))
        Local.await(what = "the risk upload") { sent != null }
        // The risk data goes to its own collection URL, not to the local /batch server.
        assertEquals("https://risk-api.example/collection/info", sent!!.first)
        assertEquals(listOf("loc=1.5,2.5", "eosid=o9"), sent!!.second.values("X-Shard"))
    }
}

/*
 * Robolectric tests of Doge logging and of the log upload the server orders. They run against one
 * local server on a fixed free port that plays both the task service and object storage. Before
 * the class runs, the companion object points Doge's hosts at that server through system
 * properties. Each test writes entries or drives the poll, then reads today's file under
 * trojan_log and the requests the server recorded: the task poll, the status call that returns
 * storage credentials, the PUT of the gzipped log, and the PATCH result report. Assigning tasks
 * changes what a poll orders.
 */
package me.ele.dogger

import android.Manifest
import android.app.Application
import android.content.Context
import android.os.Looper
import android.support.design.widget.BottomSheetDialogFragment
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import me.ele.dogger.bean.http.PollTaskItem
import me.ele.dogger.utils.ConfigManager
import me.ele.teemo.ui.ScanCodeActivity
import me.ele.testing.Local
import me.ele.trojan.executor.TrojanExecutor
import me.ele.trojan.support.TrojanLog
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.RecordedRequest
import org.json.JSONObject
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.io.ByteArrayOutputStream
import java.io.File
import java.security.MessageDigest
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import java.util.zip.GZIPInputStream

/**
 * Logging and the server-ordered log upload, from the app's own start (TeemoApplication runs
 * Doge.init with its config) against a local task server and storage.
 */
@RunWith(RobolectricTestRunner::class)
class DogeTest {

    companion object {
        val today: String = SimpleDateFormat("yyyy-MM-dd", Locale.US).format(Date())
        /**
         * Chosen once, so the properties set before the class and the server started later share
         * the same port.
         */
        private val port = Local.freePort()
        /** The tasks the server orders; a test may change them. */
        @Volatile
        var tasks = """[{"taskId":7,"logType":"Trojan","logTime":"$today"}]"""
        /**
         * Lazy, so the server starts only when an instance first touches it, after the properties
         * have been set.
         */
        val local by lazy {
            // Routes by path: the task list, the status call with credentials, and the result
            // report. Any other PUT is answered as a storage upload, and everything else gets 404.
            Local(port) { request ->
                when (request.path) {
                    "/dogger/tasks" -> Local.json("""{"code":200,"data":$tasks}""")
                    "/dogger/tasks/status" -> Local.json("""{"code":200,"data":{"accessKeyId":"id","secretAccessKey":"secret","sessionToken":"token","bucket":"logs"}}""")
                    "/dogger/tasks/result" -> Local.json("""{"code":200}""")
                    else -> if (request.method == "PUT") stored(payload(request)) else MockResponse().setResponseCode(404)
                }
            }
        }

        @JvmStatic
        @BeforeClass
        fun pointDogeHere() {
            // Set before any test runs, so Doge's task and storage calls go to the local server.
            System.setProperty("doge.grandHost", "http://127.0.0.1:$port/dogger/")
            System.setProperty("doge.efsHost", "http://127.0.0.1:$port/")
        }

        /** The object a PUT carries, taken out of the signed chunks it comes in when streamed. */
        fun payload(request: RecordedRequest): ByteArray {
            // Cloned, so later assertions can still read the recorded body.
            val raw = request.body.clone().readByteArray()
            // Without the streaming header, the raw body is the object itself.
            if (request.getHeader("x-amz-content-sha256")?.startsWith("STREAMING") != true) return raw
            val out = ByteArrayOutputStream()
            // Each chunk is a hex size, an optional ;signature, CRLF, the data and CRLF. E.g. a
            // header ending at end 80 with size a means 10 data bytes from 82, and the next chunk
            // at 94.
            var at = 0
            while (true) {
                var end = at
                while (raw[end] != '\r'.code.toByte()) end++
                val size = String(raw, at, end - at).substringBefore(';').toInt(16)
                // A zero-size chunk ends the stream.
                if (size == 0) return out.toByteArray()
                out.write(raw, end + 2, size)
                at = end + 2 + size + 2
            }
        }

        /** What S3 answers to a PUT: the body's MD5 as ETag, and a version id. */
        private fun stored(body: ByteArray): MockResponse {
            // Lower-case hex MD5 in quotes. v-1 is the version id the result report must echo.
            val md5 = MessageDigest.getInstance("MD5").digest(body).joinToString("") { "%02x".format(it) }
            return MockResponse().setHeader("ETag", "\"$md5\"").setHeader("x-amz-version-id", "v-1")
        }

        @JvmStatic
        @AfterClass
        fun stop() {
            // Cleared so that later test classes in the same JVM do not inherit the local hosts.
            System.clearProperty("doge.grandHost")
            System.clearProperty("doge.efsHost")
        }
    }

    private val context: Context = RuntimeEnvironment.getApplication()

    init {
        // Touching local starts the lazy server before the test body runs.
        local
    }

    private fun todaysLog(): String {
        // The file is named by today's date in yyyy-MM-dd. A missing file reads as empty, so a
        // failed assertion prints what was found.
        val file = File(context.getExternalFilesDir(null), "trojan_log/$today")
        return if (file.exists()) file.readText() else ""
    }

    @Test
    fun logCallsWriteTheDaysFileAndEncryptFlaggedEntries() {
        TrojanLog.logI("Net", 1, "plain entry")
        Doge.log("Pay", 1, "card 4111", true)
        Doge.logToJson("Order", 1, mapOf("id" to 7))
        Doge.log("Click", listOf("button", "ok"))

        val log = todaysLog()
        // Each entry reads tab, tag, tab, version, tab, body, newline. A list is joined with
        // commas, and a map is written as JSON.
        assertTrue(log, log.contains("\tNet\t1\tplain entry\n"))
        assertTrue(log, log.contains("\tOrder\t1\t{\"id\":7}\n"))
        assertTrue(log, log.contains("\tClick\t1\tbutton,ok\n"))
        // The entry flagged for encryption must not contain the card digits; its body is marked E:
        // instead.
        val pay = log.lines().single { it.contains("\tPay\t") }
        assertFalse(pay, pay.contains("4111"))
        assertTrue(pay, pay.contains("\t1\tE:"))
    }

    @Test
    fun dialogFragmentHooksLogShowLifecycleAndDismiss() {
        // A real activity hosts the sheet, so its fragment manager can show it.
        val activity = Robolectric.buildActivity(ScanCodeActivity::class.java).setup().get()
        val sheet = BottomSheetDialogFragment()
        sheet.show(activity.supportFragmentManager, "sheet")
        // Idling the main looper runs the pending fragment transaction, so the show and lifecycle
        // hooks fire.
        shadowOf(Looper.getMainLooper()).idle()
        // Called directly so that the onHiddenChanged hook logs an entry.
        sheet.onHiddenChanged(true)
        sheet.dismiss()
        shadowOf(Looper.getMainLooper()).idle()

        val name = BottomSheetDialogFragment::class.java.name
        val log = todaysLog()
        assertTrue(log, log.contains("\tDialog\t1\t$name,show\n"))
        assertTrue(log, log.contains("\tFLife\t1\t$name,onCreate:Bundle=null\n"))
        assertTrue(log, log.contains("\tFLife\t1\t$name,onHiddenChanged\n"))
        assertTrue(log, log.contains("\tDialog\t1\t$name,dismiss\n"))
    }

    @Test
    fun serverOrderedTaskUploadsTheDaysLogAndReportsIt() {
        shadowOf(context as Application).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        Doge.log("Net", "to be uploaded")
        Doge.startCheckPollTask()
        // The PATCH report is waited for last, and the assertions below then expect the PUT to be
        // recorded already.
        Local.await(what = "the result report") { local.sent("PATCH", "/dogger/tasks/result").isNotEmpty() }

        val put = local.requests.single { it.method == "PUT" }
        val key = put.path!!.removePrefix("/logs/")
        // The key must end with the log type, a number, today's date and -up.gz.
        assertTrue(key, key.matches(Regex("-Trojan-\\d+-$today-up\\.gz")))
        // payload first strips any streaming chunk framing, and the object is then gunzipped.
        val uploaded = GZIPInputStream(payload(put).inputStream()).reader().readText()
        assertTrue(uploaded, uploaded.contains("\tNet\t1\tto be uploaded\n"))

        val result = JSONObject(local.sent("PATCH", "/dogger/tasks/result").last().body.readUtf8())
                .getJSONArray("logResults").getJSONObject(0)
        // The report must echo task 7 from tasks, along with the key and the version id that
        // storage returned.
        assertEquals(7, result.getLong("taskId"))
        assertEquals(today, result.getString("logTime"))
        assertEquals(key, result.getString("key"))
        assertEquals("v-1", result.getString("versionId"))
        assertTrue(result.getBoolean("success"))
        // Once its result has been reported, the task must leave the stored task list.
        Local.await(what = "the task to be deleted") { !ConfigManager.getInstance().hasDogeTask(7) }
    }

    @Test
    fun refreshSoleIdRekeysTheLogAndTheRequests() {
        Doge.refreshSoleId("rider-42")
        Doge.startCheckPollTask()
        // The new id must appear in a later poll's body and in the Basic entry written to the log.
        Local.await(what = "a task poll as rider-42") {
            local.sent("POST", "/dogger/tasks").any { it.body.clone().readUtf8().contains("\"soleId\":\"rider-42\"") }
        }
        assertTrue(todaysLog().contains("\tBasic\t1\trider-42,"))
    }

    @Test
    fun aTaskForADayWithoutLogFailsAndIsReportedWithItsReason() {
        shadowOf(context as Application).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        // A day with no log file: the poll must report a failure with its reason and upload
        // nothing for that date.
        tasks = """[{"taskId":8,"logType":"Trojan","logTime":"2001-01-01"}]"""
        Doge.startCheckPollTask()
        Local.await(what = "the failure report") {
            local.sent("PATCH", "/dogger/tasks/result").any { it.body.clone().readUtf8().contains("\"taskId\":8") }
        }
        val result = JSONObject(local.sent("PATCH", "/dogger/tasks/result").last().body.readUtf8())
                .getJSONArray("logResults").getJSONObject(0)
        assertFalse(result.getBoolean("success"))
        assertEquals("log file not exist in local", result.getString("reason"))
        assertEquals("2001-01-01", result.getString("logTime"))
        assertTrue(local.requests.none { it.method == "PUT" && it.path!!.contains("2001-01-01") })
    }

    @Test
    fun polledTasksAreMergedKeptAcrossRestartsAndClearedWhenNoneAreOrdered() {
        val gson = Gson()
        // Parses task JSON into PollTaskItem, the type polled tasks arrive as.
        val polled = { json: String -> gson.fromJson<List<PollTaskItem>>(json, object : TypeToken<List<PollTaskItem>>() {}.type) }
        val startPassDone = CountDownLatch(1)
        // The latch is counted down by a job queued on the upload executor; the test takes that
        // job's run to mean the start's poll has finished.
        TrojanExecutor.getInstance().executeUpload { startPassDone.countDown() }
        assertTrue("the start's task poll has run", startPassDone.await(20, TimeUnit.SECONDS))
        val tasks = ConfigManager.getInstance()
        tasks.mergeDogeTasks(polled("""[{"taskId":1,"logType":"Trojan","logTime":"$today"},{"taskId":2,"logType":"Trojan","logTime":"$today"}]"""))
        tasks.mergeDogeTasks(polled("""[{"taskId":2,"logType":"Trojan","logTime":"$today"},{"taskId":3,"logType":"Net","logTime":"$today"}]"""))
        // A merge replaces the list rather than joining it: after tasks 1 and 2, then 2 and 3,
        // only 2 and 3 remain.
        assertEquals(listOf(2L, 3L), tasks.dogeTaskList.map { it.taskId })

        val stored = context.getSharedPreferences("doge", Context.MODE_PRIVATE).getString("doge_task_list", null)!!
        // Rewriting task 3 as 4 in the stored JSON and running init again shows the list is read
        // from the doge preferences.
        context.getSharedPreferences("doge", Context.MODE_PRIVATE).edit().putString("doge_task_list", stored.replace("\"taskId\":3", "\"taskId\":4")).commit()
        tasks.init(DogeConfig.Builder(context).build())
        assertEquals("a restart reads the stored tasks", listOf(2L, 4L), tasks.dogeTaskList.map { it.taskId })

        // An empty poll clears the list in memory and stores [].
        tasks.mergeDogeTasks(emptyList())
        assertTrue(tasks.isDogeTaskListEmpty)
        assertEquals("[]", context.getSharedPreferences("doge", Context.MODE_PRIVATE).getString("doge_task_list", null))
    }

    @Test
    fun aWhiteListThatCannotGrowIsCopiedAndGetsBothCollectors() {
        val hosts = listOf("https://mine.example/")
        val whiteList = DogeConfig.Builder(context).whiteList(hosts).build().whiteList
        // The built list adds two collector endpoints after the caller's hosts, while the caller's
        // read-only list stays as it was given.
        assertEquals(listOf("https://mine.example/", "https://collector.example/apm", "http://collector-alpha.example/apm"), whiteList)
        assertEquals(listOf("https://mine.example/"), hosts)
    }
}

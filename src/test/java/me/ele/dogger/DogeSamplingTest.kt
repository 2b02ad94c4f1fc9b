package me.ele.dogger

import android.os.Looper
import me.ele.testing.Local
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.io.File
import java.text.SimpleDateFormat
import java.time.Duration
import java.util.Date
import java.util.Locale

/**
 * The app's poll (30 s) drives Doge's memory and thread sampling into the day's log; threads are
 * listed once there are at least ten.
 */
@RunWith(RobolectricTestRunner::class)
class DogeSamplingTest {

    @Test
    fun thePollSamplesMemoryAndThreads() {
        val today = SimpleDateFormat("yyyy-MM-dd", Locale.US).format(Date())
        val log = File(RuntimeEnvironment.getApplication().getExternalFilesDir(null), "trojan_log/$today")
        val busy = List(10) { Thread { Thread.sleep(60_000) }.apply { isDaemon = true; name = "busy-$it"; start() } }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30))
        Local.await(what = "a memory and a thread sample") {
            val text = log.readText()
            text.contains(Regex("\tMem\t2\t[0-9.]+MB,[0-9.]+MB,[0-9.]+MB\n")) && text.contains(Regex("\tThreads\t1\t\\d+,.*busy-9"))
        }
    }
}

/*
 * Tests PollManager under Robolectric's main looper. Recorder callbacks put their thread in a
 * queue, and the test advances looper time, then polls the queue with a timeout because callbacks
 * run on another thread. The first class checks the period and the AlarmReceiver alarm re-arming.
 * The second checks a stop racing a tick under the manager's lock and a manager first made on a
 * thread without a looper, destroying the manager after each case.
 */
package me.ele.poll.lib

import android.app.AlarmManager
import android.content.Context
import android.os.Looper
import me.ele.poll.lib.alarm.AlarmReceiver
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration
import java.util.concurrent.CountDownLatch
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit.SECONDS
import kotlin.concurrent.thread

/** Each onPoll puts its thread in [polls]. */
private fun recorder(period: Long, polls: LinkedBlockingQueue<Thread>) = object : PollCallback("test", period) {
    override fun onPoll() {
        polls.add(Thread.currentThread())
    }
}

/**
 * The poll the app starts (30 s): callbacks run once their period has passed, off the main thread,
 * and the alarm keeps re-arming through AlarmReceiver.
 */
@RunWith(RobolectricTestRunner::class)
class PollManagerTest {

    /**
     * idleFor on this shadow advances the fake clock and runs whatever came due, which is how the
     * poll ticks here.
     */
    private val looper = shadowOf(Looper.getMainLooper())

    @Test
    fun callbacksRunOnTheirPeriodOffTheMainThreadAndTheAlarmRearms() {
        val polls = LinkedBlockingQueue<Thread>()
        PollManager.getInstance().registerPollCallback(recorder(60_000, polls))
        // 30 s passes the app's poll tick but only half of this callback's 60 s period, so nothing
        // should run yet.
        looper.idleFor(Duration.ofSeconds(30))
        // One second is enough for a negative check; positive checks allow ten because the
        // callback runs off the main thread.
        assertNull("not yet a full period", polls.poll(1, SECONDS))
        looper.idleFor(Duration.ofSeconds(30))
        // After 60 s in total the period has passed; the recorded thread must not be the main
        // looper's.
        assertNotEquals(Looper.getMainLooper().thread, polls.poll(10, SECONDS)!!)
        looper.idleFor(Duration.ofSeconds(60))
        assertNotNull(polls.poll(10, SECONDS))

        val alarms = shadowOf(RuntimeEnvironment.getApplication().getSystemService(Context.ALARM_SERVICE) as AlarmManager)
        // The next scheduled alarm must target AlarmReceiver and carry the callback's 60 000 ms
        // interval as ExtraPollInterval.
        val alarm = alarms.peekNextScheduledAlarm()!!
        val intent = shadowOf(alarm.operation).savedIntent
        assertEquals(AlarmReceiver::class.java.name, intent.component!!.className)
        assertEquals(60_000L, intent.getLongExtra("ExtraPollInterval", 0))

        // Fires the alarm as the system would; idle then lets the receiver run and schedule the
        // next one.
        alarm.operation!!.send()
        looper.idle()
        // Exactly one alarm remains, and it is later than the fired one, so firing replaced the
        // alarm rather than stacking another.
        assertEquals("the receiver armed the next alarm", 1, alarms.scheduledAlarms.size)
        assert(alarms.peekNextScheduledAlarm()!!.triggerAtTime > alarm.triggerAtTime)
    }
}

/**
 * Stopping and making the poll from other threads. In a class of its own, since these cases leave
 * the poll's process-wide state apart from the app's start.
 */
@RunWith(RobolectricTestRunner::class)
class PollManagerThreadsTest {

    private val looper = shadowOf(Looper.getMainLooper())

    /** The next case starts from the app's own poll again. */
    @After
    fun destroy() = PollManager.getInstance().destroy()

    @Test
    fun aTickThatWaitedWhileStopRanEndsThePoll() {
        val polls = LinkedBlockingQueue<Thread>()
        val manager = PollManager.getInstance()
        manager.registerPollCallback(recorder(30_000, polls))
        // Lets the start that registration triggers settle before the stopper takes the lock.
        looper.idle()
        val held = CountDownLatch(1)
        val stopper = thread {
            // Holds the manager's monitor for 300 ms before stop runs, so a tick that synchronizes
            // on the manager must wait for the stop.
            synchronized(manager) {
                held.countDown()
                Thread.sleep(300)
                manager.stop()
            }
        }
        // The 30 s tick is driven only once the stopper holds the lock, so the tick starts while
        // the stop is pending.
        held.await()
        looper.idleFor(Duration.ofSeconds(30))
        stopper.join()
        // 120 s more spans four 30 s periods; none may produce a poll once stopped.
        looper.idleFor(Duration.ofSeconds(120))
        assertNull(polls.poll(1, SECONDS))
    }

    @Test
    fun aManagerFirstMadeOnAThreadWithoutALooperTicks() {
        // Drops the app's manager so the getInstance calls below make a new one on the worker
        // thread.
        PollManager.getInstance().destroy()
        val polls = LinkedBlockingQueue<Thread>()
        // This plain thread has no Looper; the manager made there must still tick when the main
        // looper is advanced.
        thread {
            PollManager.getInstance().registerPollCallback(recorder(30_000, polls))
            PollManager.getInstance().start(30_000)
        }.join()
        looper.idleFor(Duration.ofSeconds(30))
        assertNotNull(polls.poll(10, SECONDS))
    }
}

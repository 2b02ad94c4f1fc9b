package me.ele.poll.lib

import android.app.AlarmManager
import android.content.Context
import android.os.Looper
import me.ele.poll.lib.alarm.AlarmReceiver
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/**
 * The poll the app starts (30 s): callbacks run once their period has passed, and the alarm keeps
 * re-arming through AlarmReceiver.
 */
@RunWith(RobolectricTestRunner::class)
class PollManagerTest {

    @Test
    fun callbacksRunOnTheirPeriodAndTheAlarmRearms() {
        var polls = 0
        PollManager.getInstance().registerPollCallback(object : PollCallback("test", 60_000) {
            override fun onPoll() {
                polls++
            }
        })
        val looper = shadowOf(Looper.getMainLooper())
        looper.idleFor(Duration.ofSeconds(30))
        assertEquals("not yet a full period", 0, polls)
        looper.idleFor(Duration.ofSeconds(30))
        assertEquals(1, polls)
        looper.idleFor(Duration.ofSeconds(60))
        assertEquals(2, polls)

        val alarms = shadowOf(RuntimeEnvironment.getApplication().getSystemService(Context.ALARM_SERVICE) as AlarmManager)
        val alarm = alarms.peekNextScheduledAlarm()!!
        val intent = shadowOf(alarm.operation).savedIntent
        assertEquals(AlarmReceiver::class.java.name, intent.component!!.className)
        assertEquals(60_000L, intent.getLongExtra("ExtraPollInterval", 0))

        alarm.operation!!.send()
        looper.idle()
        assertEquals("the receiver armed the next alarm", 1, alarms.scheduledAlarms.size)
        assert(alarms.peekNextScheduledAlarm()!!.triggerAtTime > alarm.triggerAtTime)
    }
}

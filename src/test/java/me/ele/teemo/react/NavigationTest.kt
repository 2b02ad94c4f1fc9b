/*
 * Drives NavigationReactModule from Kotlin with the same maps JS would send, under Robolectric
 * with the bridge's Arguments and ReactBridge classes shadowed. The single test keeps a fixed
 * order: load the native libraries, see isAppLaunched answer false, push, idle the main looper,
 * read the started intent, build a ReactActivity from that intent, then pop and idle again.
 * isAppLaunched answers false before the screen is set up and true after. The registry keyed by
 * navigatorId connects the built screen to the later pop.
 */
package me.ele.teemo.react

import android.content.Intent
import android.graphics.Color
import android.view.View
import com.facebook.react.bridge.JavaOnlyMap
import com.facebook.react.bridge.PromiseImpl
import com.facebook.react.bridge.ReactApplicationContext
import me.ele.teemo.TeemoApplication
import me.ele.teemo.react.navigation.NavigationReactModule
import me.ele.teemo.react.navigation.ReactActivity
import me.ele.teemo.react.navigation.ReactActivityRegistry
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper

/**
 * The navigation module as JS calls it: push opens a ReactActivity for a screen, pop closes the
 * top one of a navigator, isAppLaunched answers the promise.
 */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [BridgeShadows.ShadowArguments::class, BridgeShadows.ShadowReactBridge::class], instrumentedPackages = ["com.facebook.react.bridge.Arguments", "com.facebook.react.bridge.ReactBridge"])
class NavigationTest {
    private val app = RuntimeEnvironment.getApplication() as TeemoApplication
    private val navigation = NavigationReactModule(ReactApplicationContext(app))

    /**
     * Resolves through a PromiseImpl whose resolve callback stores the first argument, and a
     * rejection fails the test. If the module answers neither way synchronously, the result stays
     * null, so comparing it with false or true also catches a promise that is answered late.
     */
    private fun launched(): Boolean? {
        var answer: Boolean? = null
        navigation.isAppLaunched(PromiseImpl({ answer = it[0] as Boolean }, { throw AssertionError("rejected") }))
        return answer
    }

    @Test
    fun pushOpensTheScreenWithItsOptionsAndPopClosesIt() {
        Bridge.hostNativeLibraries(app)
        assertEquals(false, launched())
        // flags is a map from index strings to flag names. Here CLEAR_TASK arrives as
        // FLAG_ACTIVITY_CLEAR_TASK together with FLAG_ACTIVITY_NEW_TASK. orderId is a key outside
        // screenId, flags and screenParams, and it reaches the launch-options bundle as the int
        // 42.
        navigation.push(JavaOnlyMap.of(
                "screenId", "OrderDetail",
                "orderId", 42,
                "flags", JavaOnlyMap.of("0", "CLEAR_TASK"),
                "screenParams", JavaOnlyMap.of("statusBarColor", "#FF0000", "lightStatusBar", true)))
        // Runs the work posted to the main looper before the started intent is read.
        ShadowLooper.idleMainLooper()
        val intent = shadowOf(app).nextStartedActivity
        assertEquals(ReactActivity::class.java.name, intent.component!!.className)
        assertEquals("OrderDetail", intent.getStringExtra(ReactActivity.EXTRA_SCREEN))
        assertEquals(42, intent.getBundleExtra(ReactActivity.EXTRA_LAUNCH_OPTIONS)!!.getInt("orderId"))
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK, intent.flags)

        // setup() creates, starts and resumes the screen, so screenParams take effect: #FF0000
        // parses to Color.RED, and lightStatusBar sets SYSTEM_UI_FLAG_LIGHT_STATUS_BAR.
        val screen = Robolectric.buildActivity(ReactActivity::class.java, intent).setup().get()
        assertEquals(Color.RED, screen.window.statusBarColor)
        assertTrue(screen.window.decorView.systemUiVisibility and View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR != 0)
        // The id is generated, for example navigatorId3_native. It is passed as the assertion
        // message so that a mismatch shows it.
        assertTrue(screen.navigatorId, screen.navigatorId.matches(Regex("navigatorId\\d+_native")))
        // Each navigatorId maps to a stack whose top (peek) is the newest screen; pop below uses
        // the same id to find the screen to finish.
        assertEquals(screen, ReactActivityRegistry.registry[screen.navigatorId]!!.peek())
        assertEquals(true, launched())

        navigation.pop(JavaOnlyMap.of("navigatorId", screen.navigatorId))
        ShadowLooper.idleMainLooper()
        assertTrue(screen.isFinishing)
    }
}

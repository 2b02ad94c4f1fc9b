/*
 * Checks SplashActivity in three app states under Robolectric with the bridge classes shadowed.
 * Without a React context, building the splash starts creating one, and the splash stays open
 * across a pause and resume. With a started Bridge, setup emits Teemo.appLaunched exactly once and
 * finishes the splash. The last test shows that the React host keeps its instance through an
 * activity's recreate and drops it once that activity is destroyed.
 */
package me.ele.teemo.react

import me.ele.teemo.TeemoApplication
import me.ele.teemo.react.navigation.SplashActivity
import me.ele.teemo.ui.ScanCodeActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(shadows = [BridgeShadows.ShadowArguments::class, BridgeShadows.ShadowReactBridge::class], instrumentedPackages = ["com.facebook.react.bridge.Arguments", "com.facebook.react.bridge.ReactBridge"])
class SplashActivityTest {
    private val app = RuntimeEnvironment.getApplication() as TeemoApplication

    @Test
    fun withoutAReactContextTheSplashStartsCreatingOneAndStays() {
        Bridge.hostNativeLibraries(app)
        // Getting the manager does not by itself start creating the context, as the next assertion
        // checks; building the splash is what starts it.
        val manager = app.reactNativeHost.reactInstanceManager
        assertFalse(manager.hasStartedCreatingInitialContext())
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup()
        assertTrue(manager.hasStartedCreatingInitialContext())
        splash.pause().resume()
        assertFalse(splash.get().isFinishing)
        assertTrue(SplashActivity.isResumed)
    }

    @Test
    fun withAReactContextTheSplashTellsJsTheAppLaunchedAndCloses() {
        val bridge = Bridge(app).start()
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        assertEquals(1, bridge.emitted("Teemo.appLaunched").size)
        assertTrue(splash.isFinishing)
    }

    @Test
    fun theReactHostOutlivesARotationAndGoesWithTheLastActivity() {
        Bridge.hostNativeLibraries(app)
        // Touched so the host has an instance before the activity is built.
        app.reactNativeHost.reactInstanceManager
        val screen = Robolectric.buildActivity(ScanCodeActivity::class.java).setup()
        screen.recreate()
        assertTrue(app.reactNativeHost.hasInstance())
        screen.pause().stop().destroy()
        assertFalse(app.reactNativeHost.hasInstance())
    }
}

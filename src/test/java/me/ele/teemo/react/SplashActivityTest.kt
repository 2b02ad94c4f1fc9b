package me.ele.teemo.react

import me.ele.teemo.TeemoApplication
import me.ele.teemo.react.navigation.SplashActivity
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
        val manager = app.reactNativeHost.reactInstanceManager
        assertFalse(manager.hasStartedCreatingInitialContext())
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        assertTrue(manager.hasStartedCreatingInitialContext())
        assertFalse(splash.isFinishing)
        assertTrue(SplashActivity.isResumed)
    }

    @Test
    fun withAReactContextTheSplashTellsJsTheAppLaunchedAndCloses() {
        val bridge = Bridge(app).start()
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        assertEquals(1, bridge.emitted("Teemo.appLaunched").size)
        assertTrue(splash.isFinishing)
    }
}

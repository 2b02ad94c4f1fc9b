/*
 * Builds the scanner's view manager from AppReactPackage on a Bridge context with a real
 * UIManagerModule, resumes the host with ScanCodeActivity and makes two views tagged 11 and 13.
 * read() feeds a decoded result into view 11's ZXing result handler. It then steps the paused
 * choreographer and the main looper until a new receiveEvent call reaches JS, and returns that
 * call's arguments. The test then pauses and resets view 11 and checks the next event still
 * carries tag 11.
 */
package me.ele.teemo.react

import android.os.Looper
import com.facebook.react.bridge.JavaOnlyMap
import com.facebook.react.uimanager.ThemedReactContext
import com.facebook.react.uimanager.UIImplementationProvider
import com.facebook.react.uimanager.UIManagerModule
import com.google.zxing.BarcodeFormat
import com.google.zxing.Result
import me.ele.teemo.TeemoApplication
import me.ele.teemo.react.views.ReactCodeScannerManager
import me.ele.teemo.react.views.ReactCodeScannerView
import me.ele.teemo.ui.ScanCodeActivity
import me.ele.testing.Local
import me.dm7.barcodescanner.zxing.ZXingScannerView
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowChoreographer
import org.robolectric.util.ReflectionHelpers
import java.time.Duration

/**
 * The RCTCodeScanner view the app registers: a decoded code reaches JS as topBarCodeRead for that
 * view; resetCodeScan re-arms decoding and pauseCodeScan stops it.
 */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [BridgeShadows.ShadowArguments::class, BridgeShadows.ShadowReactBridge::class],
        instrumentedPackages = ["com.facebook.react.bridge.Arguments", "com.facebook.react.bridge.ReactBridge"])
class CodeScannerTest {

    @Test
    fun aDecodedCodeBecomesAnEventForItsViewAndCommandsRearmOrPause() {
        // The event dispatcher asks for a frame on every frame while the app is in front; frames
        // come 16 ms apart here, as on a device.
        ShadowChoreographer.setPaused(true)
        ShadowChoreographer.setFrameDelay(Duration.ofMillis(16))
        val app = RuntimeEnvironment.getApplication() as TeemoApplication
        val bridge = Bridge(app).start()
        // single: the package is expected to register only this one view manager.
        val manager = AppReactPackage().createViewManagers(bridge.context).single()
        // The event dispatcher is reached through UIManagerModule, so the bridge must hand out
        // this instance built with the scanner's manager.
        bridge.put(UIManagerModule::class.java, UIManagerModule(bridge.context, listOf(manager), UIImplementationProvider(), -1))
        val activity = Robolectric.buildActivity(ScanCodeActivity::class.java).setup().get()
        // The host must be resumed for the dispatcher to post its frame callbacks.
        bridge.context.onHostResume(activity)

        val themed = ThemedReactContext(bridge.context, activity)
        val view = manager.createView(themed, null)
        view.id = 11
        // A second scan screen pushed over the first.
        manager.createView(themed, null).id = 13
        // The command ids JS sends: reset is 1, pause is 2.
        assertEquals(mapOf("resetCodeScan" to 1, "pauseCodeScan" to 2), manager.commandsMap)

        fun read(code: String): List<Any?> {
            val before = bridge.toJs.count { it.second == "receiveEvent" }
            // Takes the handler from the view's field, the same object the scanner calls after a
            // decode.
            ReflectionHelpers.getField<ZXingScannerView.ResultHandler>(view, "mResultHandler")
                    .handleResult(Result(code, null, null, BarcodeFormat.CODE_128))
            // idle = false because the condition itself advances the main looper 50 ms per check,
            // about three 16 ms frames, until the event reaches JS.
            Local.await(what = "the event in JS", idle = false) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
                bridge.toJs.count { it.second == "receiveEvent" } > before
            }
            return bridge.toJs.last { it.second == "receiveEvent" }.third
        }
        val args = read("1234567890")
        assertEquals(11, args[0])
        assertEquals("topBarCodeRead", args[1])
        // The payload repeats the tag as target and names the barcode format CODE_128.
        assertEquals(JavaOnlyMap.of("target", 11, "data", "1234567890", "type", "CODE_128"), args[2])

        manager.receiveCommand(view, ReactCodeScannerManager.PAUSE_CODE_SCANNER, null)
        // Clears the handler after the pause; reset must install a new one, or the next read would
        // find no handler to call.
        ReflectionHelpers.setField(view, "mResultHandler", null)
        manager.receiveCommand(view, ReactCodeScannerManager.RESET_CODE_SCANNER, null)
        assertEquals("a reset view reports under its own tag", 11, read("SF-AGAIN-01")[0])
    }
}

/*
 * Exposes the scanner view to React Native as RCTCodeScanner and routes its results out and its
 * commands in. Each new view is set to autofocus, CODE_128 only and a 0.5 aspect tolerance, and
 * gets a result handler that wraps each Result in a ReactCodeScannerEvent and sends it through the
 * UIManagerModule event dispatcher, surfacing in JavaScript as onBarCodeRead. The commands
 * resetCodeScan (1) and pauseCodeScan (2) resume or stop the camera preview.
 */
package me.ele.teemo.react.views

import com.facebook.react.bridge.ReadableArray
import com.facebook.react.common.MapBuilder
import com.facebook.react.uimanager.ThemedReactContext
import com.facebook.react.uimanager.UIManagerModule
import com.facebook.react.uimanager.ViewGroupManager
import com.google.zxing.BarcodeFormat
import com.google.zxing.Result
import me.dm7.barcodescanner.zxing.ZXingScannerView

class ReactCodeScannerManager : ViewGroupManager<ReactCodeScannerView>() {

    companion object {
        const val REACT_CLASS = "RCTCodeScanner"
        const val RESET_CODE_SCANNER = 1
        const val PAUSE_CODE_SCANNER = 2
    }

    override fun getName(): String = REACT_CLASS

    override fun createViewInstance(context: ThemedReactContext): ReactCodeScannerView {
        val view = ReactCodeScannerView(context)
        view.setAutoFocus(true)
        view.setFormats(listOf(BarcodeFormat.CODE_128))
        view.setAspectTolerance(0.5f)

        // Each view keeps the handler made for it; addEventEmitters attaches it and a reset re-arms it.
        view.barCodeHandler = object : ZXingScannerView.ResultHandler {
            override fun handleResult(barCode: Result) {
                // The id is read when a result arrives, not when the handler is built, so it is
                // whatever id the view holds at that moment.
                val id = view.id
                val event = ReactCodeScannerEvent(id, barCode)

                context.getNativeModule(UIManagerModule::class.java).eventDispatcher.dispatchEvent(event)
            }
        }

        return view
    }

    override fun addEventEmitters(context: ThemedReactContext, view: ReactCodeScannerView) {
        // Relies on createViewInstance having stored the handler; if barCodeHandler were still
        // null, no results would be delivered.
        view.setResultHandler(view.barCodeHandler)
    }

    override fun getExportedCustomDirectEventTypeConstants(): Map<String, Any> =
            MapBuilder.builder<String, Any>().put(
                    ReactCodeScannerEvent.EVENT_NAME,
                    MapBuilder.of("registrationName", "onBarCodeRead")
            ).build()

    override fun getCommandsMap(): Map<String, Int> =
            MapBuilder.of("resetCodeScan", RESET_CODE_SCANNER, "pauseCodeScan", PAUSE_CODE_SCANNER)

    override fun receiveCommand(view: ReactCodeScannerView, commandId: Int, args: ReadableArray?) {
        // Any other command id matches no branch and does nothing; args is never read.
        when (commandId) {
            RESET_CODE_SCANNER -> view.resumeCameraPreview(view.barCodeHandler)
            PAUSE_CODE_SCANNER -> view.stopCameraPreview()
        }
    }
}

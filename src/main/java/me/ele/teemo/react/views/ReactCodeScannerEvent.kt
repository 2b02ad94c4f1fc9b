/*
 * Carries one decoded barcode from the native scanner to JavaScript as the direct event
 * topBarCodeRead, with a payload holding the view tag, the decoded text and the barcode format
 * name.
 */
package me.ele.teemo.react.views

import com.facebook.react.bridge.Arguments
import com.facebook.react.bridge.WritableMap
import com.facebook.react.uimanager.events.Event
import com.facebook.react.uimanager.events.RCTEventEmitter
import com.google.zxing.Result

class ReactCodeScannerEvent(viewId: Int, private val barCode: Result) : Event<ReactCodeScannerEvent>(viewId) {

    companion object {
        const val EVENT_NAME = "topBarCodeRead"
    }

    override fun getEventName(): String = EVENT_NAME

    /**
     * The remainder keeps the key between -32766 and 32766, so the Short cast never wraps; codes
     * with equal text get equal keys.
     */
    override fun getCoalescingKey(): Short = (barCode.text.hashCode() % Short.MAX_VALUE).toShort()

    override fun dispatch(rctEventEmitter: RCTEventEmitter) =
            rctEventEmitter.receiveEvent(viewTag, eventName, serializeEventData())

    private fun serializeEventData(): WritableMap {
        val event = Arguments.createMap()

        event.putInt("target", viewTag)
        event.putString("data", barCode.text)
        event.putString("type", barCode.barcodeFormat.toString())

        return event
    }
}

/*
 * Exposes native app services to JavaScript under the module name Runtime: base URL switching,
 * upgrades, calls and dialing, logging, event tracking, user id refresh and remote config reads.
 * Each @ReactMethod turns bridge arguments into plain values and hands them to a helper, while
 * emit goes the other way and pushes events to JavaScript listeners. The module keeps no state
 * beyond the bridge context.
 */
package me.ele.teemo.react

import com.facebook.react.bridge.Callback
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.bridge.ReactMethod
import com.facebook.react.bridge.ReadableMap
import com.facebook.react.modules.core.DeviceEventManagerModule
import me.ele.configmanager.ConfigManager
import me.ele.dogger.Doge
import me.ele.gandalf.Gandalf
import me.ele.teemo.data.ApiInterceptor
import me.ele.teemo.ui.UpgradeActivity
import me.ele.teemo.util.MapUtil
import me.ele.teemo.util.TrackerUtil
import me.ele.teemo.util.dial
import me.ele.teemo.util.makeCall
import okhttp3.HttpUrl

class ReactRuntime(private val context: ReactApplicationContext) : ReactContextBaseJavaModule(context) {
    override fun getName() = "Runtime"

    @ReactMethod
    fun setBaseUrl(baseUrl: String) {
        // HttpUrl.parse returns null for text it cannot parse, so a malformed baseUrl throws here
        // and the interceptor keeps its previous URL.
        val url = HttpUrl.parse(baseUrl)!!
        ApiInterceptor.baseUrl = url
    }

    @ReactMethod
    fun upgrade(params: ReadableMap) {
        val hashMap = MapUtil.toHashMap(params)
        UpgradeActivity.upgradeApp(context, hashMap)
    }

    @ReactMethod
    fun makeCall(number: String) {
        context.makeCall(number)
    }

    @ReactMethod
    fun dial(number: String) {
        context.dial(number)
    }

    @ReactMethod
    fun logWithTag(tag: String, message: String) {
        Doge.log(tag, message)
    }

    @ReactMethod
    fun trackEventWithID(eventId: Int, page: Int, params: ReadableMap) {
        val tracker = TrackerUtil(page).addEventId(eventId)
        val iterator = params.keySetIterator()
        // Copies each key of the map into the tracker before the single trackEvent call; an empty
        // map tracks the event with no extra parameters.
        while (iterator.hasNextKey()) {
            val key = iterator.nextKey()
            tracker.appendParameter(key, params.getString(key))
        }
        tracker.trackEvent()
    }

    @ReactMethod
    fun refreshSoleId(userId: String) {
        Doge.refreshSoleId(userId)
        Doge.startCheckPollTask()
        Gandalf.setDefaultParameter(hashMapOf<String, Any>("user_id" to userId))
    }

    @ReactMethod
    fun getRemoteConfigForKey(callback: Callback) {
        try {
            val config = ConfigManager.getConfig()
            // The callback fires only when the config loads; on an exception it is never called,
            // so the JavaScript side gets no reply.
            callback(config.jsonObject.toString())
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun emit(eventName: String, data: Any? = null) {
        context.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter::class.java).emit(eventName, data)
    }
}

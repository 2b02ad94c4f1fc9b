package me.ele.teemo.react

import com.facebook.react.bridge.CatalystInstance
import com.facebook.react.bridge.NativeModule
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.queue.ReactQueueConfigurationImpl
import com.facebook.react.bridge.queue.ReactQueueConfigurationSpec
import me.ele.teemo.TeemoApplication
import org.robolectric.util.ReflectionHelpers
import java.lang.reflect.Proxy
import java.util.concurrent.CopyOnWriteArrayList

/**
 * Does the part of React Native's native bridge that the app's Java side meets, since the bridge
 * and its JS engine are native and cannot load here: a context whose JS modules record every call
 * made to JS, whose native modules are the app's own classes, and which the host is told about as
 * the bridge would tell it. No JS runs.
 */
class Bridge(private val app: TeemoApplication) {
    /** Calls made to JS modules: module simple name, method and arguments. */
    val toJs = CopyOnWriteArrayList<Triple<String, String, List<Any?>>>()
    private val modules = mutableMapOf<Class<*>, NativeModule>()
    val context = ReactApplicationContext(app)

    init {
        hostNativeLibraries(app)
        val queues = ReactQueueConfigurationImpl.create(ReactQueueConfigurationSpec.createDefault()) { throw it }
        context.initializeWithInstance(Proxy.newProxyInstance(javaClass.classLoader, arrayOf(CatalystInstance::class.java)) { _, method, args ->
            when (method.name) {
                "getReactQueueConfiguration" -> queues
                "getJSModule" -> jsModule(args[0] as Class<*>)
                "getNativeModule" -> nativeModule(args[0] as Class<*>)
                "hasNativeModule" -> true
                "hasRunJSBundle", "isDestroyed" -> false
                else -> null
            }
        } as CatalystInstance)
    }

    /** Puts this context in place as the host's current one and reports it initialized. */
    fun start(): Bridge {
        val manager = app.reactNativeHost.reactInstanceManager
        ReflectionHelpers.setField(manager, "mHasStartedCreatingInitialContext", true)
        ReflectionHelpers.setField(manager, "mCurrentReactContext", context)
        app.reactNativeHost.onReactContextInitialized(context)
        return this
    }

    fun emitted(event: String) = toJs.filter { it.second == "emit" && it.third[0] == event }

    private fun jsModule(type: Class<*>) = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(type)) { _, method, args ->
        toJs.add(Triple(type.simpleName, method.name, args?.toList() ?: emptyList()))
        null
    }

    @Suppress("UNCHECKED_CAST")
    private fun nativeModule(type: Class<*>) = modules.getOrPut(type) {
        type.getConstructor(ReactApplicationContext::class.java).newInstance(context) as NativeModule
    }

    fun <T : NativeModule> put(type: Class<T>, module: T) {
        modules[type] = module
    }

    companion object {
        /** Where the device would unpack the app's native libraries; React Native's loader asks. */
        fun hostNativeLibraries(app: TeemoApplication) {
            app.applicationInfo.nativeLibraryDir = app.getDir("lib", 0).path
        }
    }
}

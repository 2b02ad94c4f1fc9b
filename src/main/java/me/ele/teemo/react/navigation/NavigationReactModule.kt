/*
 * Gives JavaScript a navigation stack built from native activities: push opens a ReactActivity for
 * a screen, pop finishes the top activity of a navigator, and isAppLaunched reports whether any UI
 * is showing. Push and pop run on the UI thread, and pop and isAppLaunched read
 * ReactActivityRegistry, which holds resumed ReactActivity instances by navigator id.
 */
package me.ele.teemo.react.navigation

import android.content.Intent
import android.os.Build
import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.bridge.ReactMethod
import com.facebook.react.bridge.ReadableMap
import me.ele.teemo.react.navigation.params.FlagParamsParser
import me.ele.teemo.react.util.BundleConverter
import org.jetbrains.anko.intentFor
import org.jetbrains.anko.runOnUiThread

class NavigationReactModule(private val reactContext: ReactApplicationContext) : ReactContextBaseJavaModule(reactContext) {
    override fun getName(): String {
        return "NavigationReactModule"
    }

    @ReactMethod
    fun push(params: ReadableMap) {
        reactContext.runOnUiThread {
            val intent = reactContext.intentFor<ReactActivity>(ReactActivity.EXTRA_SCREEN to params.getString(SCREEN_ID))
            // The whole params map becomes the launch options, and its nested screenParams map
            // travels separately for ReactActivity to style the status bar.
            val options = BundleConverter.toBundle(params)
            intent.putExtra(ReactActivity.EXTRA_LAUNCH_OPTIONS, options)
            intent.putExtra(ReactActivity.EXTRA_SCREEN_PARAMS,
                    BundleConverter.toBundle(params.getMap(SCREEN_PARAMS)))
            // The bridge context is not an Activity, so FLAG_ACTIVITY_NEW_TASK is always needed;
            // from Lollipop on, extra flags parsed from the options are OR-ed in.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or FlagParamsParser.parse(options)
            } else {
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            }
            reactContext.startActivity(intent)
        }
    }

    @ReactMethod
    fun pop(params: ReadableMap) {
        reactContext.runOnUiThread {
            val navigatorId = params.getString(NAVIGATOR_ID)
            val registry = ReactActivityRegistry.registry
            val activityStack = registry[navigatorId]
            // An unknown navigator id or an empty stack makes pop a no-op.
            if (activityStack != null && !activityStack.isEmpty()) {
                activityStack.peek().finish()
            }
        }
    }

    @ReactMethod
    fun isAppLaunched(promise: Promise) {
        var isAppLaunched = false
        // True when the splash screen is resumed or any navigator still has a resumed
        // ReactActivity.
        if (SplashActivity.isResumed || !ReactActivityRegistry.registry.isEmpty()) {
            isAppLaunched = true
        }
        promise.resolve(isAppLaunched)
    }

    companion object {
        const val SCREEN_ID = "screenId"
        const val SCREEN_PARAMS = "screenParams"
        const val NAVIGATOR_ID = "navigatorId"

        /**
         * Shared counter that ReactActivity increments to build ids for screens launched without a
         * navigator id.
         */
        var navigatorIdCounter = 0
    }
}

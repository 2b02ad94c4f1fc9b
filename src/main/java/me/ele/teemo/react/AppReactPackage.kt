/*
 * Registers the app's native bridge pieces with React Native: one Runtime module for JavaScript
 * calls and one code scanner view manager per context.
 */
package me.ele.teemo.react

import com.facebook.react.ReactPackage
import com.facebook.react.bridge.ReactApplicationContext
import me.ele.teemo.react.views.ReactCodeScannerManager

class AppReactPackage : ReactPackage {
    override fun createNativeModules(reactContext: ReactApplicationContext): List<ReactRuntime> {
        return listOf(ReactRuntime(reactContext))
    }

    override fun createViewManagers(reactContext: ReactApplicationContext): List<ReactCodeScannerManager> {
        return listOf(ReactCodeScannerManager())
    }
}

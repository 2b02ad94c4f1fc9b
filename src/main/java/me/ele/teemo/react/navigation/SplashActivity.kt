/*
 * Acts as a launch screen for a React Native app. Each time it resumes, it either tells an already
 * running JS side that the app was opened and then closes, or starts building the React context
 * and stays open. onCreate fetches the manager from the application's host before onResume reads
 * it. A companion flag, shared by every instance, is true only between onResume and onPause.
 */
package me.ele.teemo.react.navigation

import android.os.Bundle
import android.support.v7.app.AppCompatActivity

import com.facebook.react.ReactApplication
import com.facebook.react.ReactInstanceManager
import com.facebook.react.bridge.Arguments
import com.facebook.react.modules.core.DeviceEventManagerModule

class SplashActivity : AppCompatActivity() {

    /**
     * Assigned in onCreate; reading it before then throws because it is lateinit.
     */
    private lateinit var reactInstanceManager: ReactInstanceManager

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val reactApplication = (application as ReactApplication)
        reactInstanceManager = reactApplication.reactNativeHost.reactInstanceManager
    }

    override fun onResume() {
        super.onResume()
        SplashActivity.isResumed = true

        // 存在ReactContext，直接发送事件，通知打开应用。否则，在App重新创建ReactContext。
        if (reactInstanceManager.hasStartedCreatingInitialContext() && reactInstanceManager.currentReactContext != null) {
            reactInstanceManager.currentReactContext!!
                    .getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter::class.java)
                    .emit("Teemo.appLaunched", Arguments.createMap())

            // The return skips the context-building check below once the activity is finishing.
            finish()
            return
        }

        // With no context yet, one is built in the background while this activity stays open;
        // a resume while it is being built starts no second build.
        if (!reactInstanceManager.hasStartedCreatingInitialContext()) {
            reactInstanceManager.createReactContextInBackground()
        }
    }

    override fun onPause() {
        super.onPause()
        SplashActivity.isResumed = false
    }

    companion object {
        var isResumed = false
    }
}

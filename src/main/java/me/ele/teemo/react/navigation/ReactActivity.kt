/*
 * Hosts one React Native screen per activity and forwards lifecycle, key, back, result and
 * permission events to a ReactActivityDelegate that renders the component named in the intent. The
 * intent carries three extras: the screen name, launch options that also hold the navigator id,
 * and screen params used only for status bar styling. The delegate is built lazily on first use in
 * onCreate, and building it is what assigns navigatorId, so that field can be read only after
 * onCreate starts.
 */
package me.ele.teemo.react.navigation

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.support.v7.app.AppCompatActivity
import android.text.TextUtils
import android.view.KeyEvent
import com.facebook.react.ReactActivityDelegate
import com.facebook.react.modules.core.DefaultHardwareBackBtnHandler
import com.facebook.react.modules.core.PermissionAwareActivity
import com.facebook.react.modules.core.PermissionListener
import me.ele.teemo.react.navigation.NavigationReactModule.Companion.NAVIGATOR_ID
import me.ele.teemo.react.navigation.NavigationReactModule.Companion.navigatorIdCounter
import me.ele.teemo.util.SystemUIUtils

class ReactActivity : AppCompatActivity(), DefaultHardwareBackBtnHandler, PermissionAwareActivity {

    private val reactDelegate: CustomReactActivityDelegate by lazy {
        CustomReactActivityDelegate(this, getScreenName(), getLaunchOptions())
    }

    lateinit var navigatorId: String

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        reactDelegate.onCreate(savedInstanceState)
        val params = intent.getBundleExtra(EXTRA_SCREEN_PARAMS)
        var statusBarColor = params.getString(KEY_STATUS_BAR_COLOR)
        if (!TextUtils.isEmpty(statusBarColor)) {
            // A color string that Color.parseColor rejects is ignored, which leaves the default
            // status bar color.
            try {
                SystemUIUtils.setStatusBarColor(window, Color.parseColor(statusBarColor))
            } catch (ignored: IllegalArgumentException) {
            }
        }
        // getBoolean yields false when the key is absent, so the light status bar is turned on
        // only when asked for.
        val lightStatusBar = params.getBoolean(KEY_LIGHT_STATUS_BAR)
        if (lightStatusBar) {
            SystemUIUtils.setLightStatusBar(window, true)
        }
    }

    private fun getScreenName(): String {
        return intent.getStringExtra(EXTRA_SCREEN)
    }

    private fun getLaunchOptions(): Bundle {
        val options = intent.getBundleExtra(EXTRA_LAUNCH_OPTIONS)
        // Reuse the navigator id passed in, otherwise generate a native one and hand it on
        if (options.containsKey(NAVIGATOR_ID)) {
            navigatorId = options.getString(NAVIGATOR_ID)
        } else {
            navigatorId = "$NAVIGATOR_ID${navigatorIdCounter++}_native"
            options.putString(NAVIGATOR_ID, navigatorId)
        }
        return options
    }

    override fun onResume() {
        super.onResume()
        reactDelegate.onResume()
    }

    override fun onPause() {
        super.onPause()
        reactDelegate.onPause()
    }

    override fun onDestroy() {
        super.onDestroy()
        reactDelegate.onDestroy()
    }

    override fun onNewIntent(intent: Intent?) {
        if (!reactDelegate.onNewIntent(intent)) {
            super.onNewIntent(intent)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        reactDelegate.onActivityResult(requestCode, resultCode, data)
    }

    override fun onKeyUp(keyCode: Int, event: KeyEvent?): Boolean {
        // The delegate sees the key first; only a key it leaves unhandled falls through to the
        // default behavior.
        return reactDelegate.onKeyUp(keyCode, event) || super.onKeyUp(keyCode, event)
    }

    override fun onBackPressed() {
        // The delegate gets the first chance at back; when it returns false, the default back
        // behavior runs.
        if (!reactDelegate.onBackPressed()) {
            super.onBackPressed()
        }
    }

    override fun requestPermissions(permissions: Array<out String>?, requestCode: Int, listener: PermissionListener?) {
        reactDelegate.requestPermissions(permissions, requestCode, listener)
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        reactDelegate.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }

    override fun invokeDefaultOnBackPressed() {
        // Runs when JavaScript leaves a back press unhandled; it goes straight to super so the
        // press is not sent through the delegate again.
        super.onBackPressed()
    }

    /**
     * Any two ReactActivity instances compare equal and share one hash, so equality-based lookups
     * cannot tell screens apart.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        return true
    }

    override fun hashCode(): Int {
        return javaClass.hashCode()
    }

    /**
     * Takes launch options from the constructor instead of building them, and reopens the
     * lifecycle hooks as public so the outer activity can call them.
     */
    class CustomReactActivityDelegate : ReactActivityDelegate {

        private val options: Bundle?

        constructor(activity: Activity, componentName: String, options: Bundle?) : super(activity, componentName) {
            this.options = options
        }

        override fun getLaunchOptions(): Bundle? {
            return options
        }

        public override fun onCreate(savedInstanceState: Bundle?) {
            super.onCreate(savedInstanceState)
        }

        public override fun onResume() {
            super.onResume()
        }

        public override fun onPause() {
            super.onPause()
        }

        public override fun onDestroy() {
            super.onDestroy()
        }
    }

    companion object {
        const val EXTRA_SCREEN: String = "react.screen"
        const val EXTRA_SCREEN_PARAMS: String = "react.screen.params"
        const val EXTRA_LAUNCH_OPTIONS: String = "react.launch_options"
        const val KEY_STATUS_BAR_COLOR = "statusBarColor"
        const val KEY_LIGHT_STATUS_BAR = "lightStatusBar"
    }
}

/*
 * Toggles status-bar appearance and layout flags on a Window. Each public call is skipped below
 * the API level it needs. The private helpers edit the decor view's systemUiVisibility bits in
 * place, so the flags other code has set are kept.
 */
package me.ele.teemo.util

import android.os.Build
import android.view.View
import android.view.Window

object SystemUIUtils {

    /**
     * Toggles the light status bar (dark status bar icons) on API 23 and above.
     */
    fun setLightStatusBar(window: Window, enable: Boolean) {
        // On API levels below 23, neither enabling nor disabling changes anything.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (enable) {
                addSystemUiFlag(window, View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR)
            } else {
                removeSystemUiFlag(window, View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR)
            }
        }
    }

    fun setStatusBarColor(window: Window, color: Int) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.statusBarColor = color
        }
    }

    fun enableFullscreen(window: Window) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            addSystemUiFlag(window, View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN)
        }
    }

    private fun addSystemUiFlag(window: Window, flag: Int) {
        window.decorView?.apply {
            systemUiVisibility = systemUiVisibility or flag
        }
    }

    private fun removeSystemUiFlag(window: Window, flag: Int) {
        window.decorView?.apply {
            val uiFlag = systemUiVisibility
            // The xor only runs when the flag is already set, so it can only clear the flag. For
            // example, 0b1010 with flag 0b1000 becomes 0b0010, while 0b0010 is left as it is.
            if (systemUiVisibility and flag > 0) {
                systemUiVisibility = uiFlag xor flag
            }
        }
    }
}

/*
 * Converts dp to pixels and reads drawables, dimensions and colours through the application-wide
 * Resources object res.
 */
package me.ele.teemo.util

import android.graphics.drawable.Drawable
import android.support.annotation.ColorRes
import android.support.annotation.DimenRes
import android.support.annotation.DrawableRes
import android.support.v4.content.res.ResourcesCompat

import me.ele.teemo.TeemoApplication.Companion.res

/**
 * Adding 0.5 before truncating rounds to the nearest pixel: at density 2.75, 5 dp gives 13.75 +
 * 0.5 = 14.25, so 14.
 */
fun dp(dp: Float): Int = (res.displayMetrics.density * dp + 0.5F).toInt()

fun dp(dp: Int): Int = (dp * res.displayMetrics.density + 0.5F).toInt()

fun dpf(dp: Float): Float = res.displayMetrics.density * dp

fun dpf(dp: Int): Float = dp * res.displayMetrics.density

fun getDrawable(@DrawableRes id: Int): Drawable? = ResourcesCompat.getDrawable(res, id, null)

fun getDimension(@DimenRes id: Int): Float = res.getDimension(id)

fun getDimensionPixelSize(@DimenRes id: Int): Int = res.getDimensionPixelSize(id)

fun getColor(@ColorRes  id: Int): Int = ResourcesCompat.getColor(res, id, null)

fun getNavigationBarHeight(): Int {
    // Looks up the platform's navigation bar height dimension by name; an id of 0 means it was not
    // found, so the height is 0.
    val id = res.getIdentifier("navigation_bar_height", "dimen", "android")
    return if (id > 0) {
        res.getDimensionPixelSize(id)
    } else {
        0
    }
}

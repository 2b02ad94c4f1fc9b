/*
 * Tests spanny, a builder of styled text, and buildIndicator, a loading dialog. In the builder,
 * assignments set the style of the current region and unary plus appends text. A nested spanny
 * opens a child region whose spans cover only its own text; it keeps the parent's colour and adds
 * its own style and click handler. The indicator shows its message view only when the message is
 * not empty, and cancel reaches the callback once the main looper idles.
 */
package me.ele.teemo.util

import android.graphics.Color
import android.graphics.Typeface
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.os.Looper
import android.view.View
import android.widget.TextView
import me.ele.teemo.R
import me.ele.teemo.ui.ScanCodeActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class SpannyTest {

    @Test
    fun nestedRegionsInheritAndOverrideTheirParentsStyle() {
        var clicked = false
        val text = spanny {
            textColor = Color.RED
            +"red "
            spanny {
                textStyle = "bold"
                onClick = { clicked = true }
                +"bold"
            }
            +" tail"
        }
        assertEquals("red bold tail", text.toString())
        // The child covers characters 4 to 8, the word bold after "red ". Exactly one StyleSpan
        // lies in that range.
        val bold = text.getSpans(4, 8, StyleSpan::class.java).single()
        assertEquals(Typeface.BOLD, bold.style)
        assertEquals(listOf(4, 8), listOf(text.getSpanStart(bold), text.getSpanEnd(bold)))
        assertTrue("the child keeps the parent's colour", text.getSpans(4, 8, ForegroundColorSpan::class.java).any { it.foregroundColor == Color.RED })
        // No bold span covers the parent's own text.
        assertTrue(text.getSpans(0, 4, StyleSpan::class.java).isEmpty())
        // onClick needs a View, and a View needs a Context; an activity built without setup is
        // enough.
        text.getSpans(4, 8, ClickableSpan::class.java).single().onClick(View(Robolectric.buildActivity(ScanCodeActivity::class.java).get()))
        assertTrue(clicked)
        // The form that takes the text first styles the whole string, all 5 characters of white.
        val white = spanny("white") { textColor = Color.WHITE }
        assertEquals(Color.WHITE, white.getSpans(0, 5, ForegroundColorSpan::class.java).single().foregroundColor)
    }

    @Test
    fun theIndicatorShowsItsMessageOnlyWhenThereIsOneAndReportsCancel() {
        val activity = Robolectric.buildActivity(ScanCodeActivity::class.java).setup().get()
        var cancelled = false
        val loading = buildIndicator(activity, "加载中", true) { cancelled = true }
        loading.show()
        assertEquals(View.VISIBLE, loading.findViewById<TextView>(R.id.message).visibility)
        assertEquals("加载中", loading.findViewById<TextView>(R.id.message).text.toString())
        loading.cancel()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(cancelled)
        assertEquals(View.GONE, buildIndicator(activity, "", false) {}.findViewById<TextView>(R.id.message).visibility)
    }
}

/*
 * A SpannableStringBuilder that styles each piece of text appended with the unary plus operator.
 * Its colour, size, style and click properties start as copies of an optional parent's. +text
 * records the current length, appends the text, then calls setSpans over exactly that new range,
 * adding one span for each property that is set. Changing a property affects only text appended
 * afterwards, and a child built from a parent copies its values once, at construction.
 */
package me.ele.teemo.util

import android.graphics.Typeface
import android.support.annotation.ColorInt
import android.support.annotation.ColorRes
import android.support.annotation.DimenRes
import android.support.annotation.Dimension
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextPaint
import android.text.TextUtils
import android.text.style.AbsoluteSizeSpan
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.view.View

class Spanny(
        val parent: Spanny? = null
) : SpannableStringBuilder() {
    var text: CharSequence = ""

    @ColorRes var textColorRes: Int = parent?.textColorRes ?: ID_NULL

    // Null when unset, since every int, white (-1) too, is a colour.
    @ColorInt var textColor: Int? = parent?.textColor

    @DimenRes var textSizeRes: Int = parent?.textSizeRes ?: ID_NULL

    @Dimension(unit = Dimension.PX) var textSize: Int  = parent?.textSize ?: UNSPECIFIED

    var textStyle: String = parent?.textStyle ?: ""

    var onClick: (() -> Unit)? = parent?.onClick

    fun setSpans(start: Int, end: Int) {
        mutableListOf<Any>().run {
            // A colour resource, when set, takes precedence over textColor, and textSizeRes
            // likewise takes precedence over textSize.
            if (textColorRes != ID_NULL) {
                add(ForegroundColorSpan(getColor(textColorRes)))
            } else if (textColor != null) {
                add(ForegroundColorSpan(textColor!!))
            }

            if (textSizeRes != ID_NULL) {
                add(AbsoluteSizeSpan(getDimensionPixelSize(textSizeRes)))
            } else if (textSize != UNSPECIFIED) {
                add(AbsoluteSizeSpan(textSize))
            }

            if (!TextUtils.isEmpty(textStyle)) {
                // Any textStyle other than "normal" or "bold" throws when the spans are set.
                add(StyleSpan(when (textStyle) {
                    "normal" -> Typeface.NORMAL
                    "bold" -> Typeface.BOLD
                    else -> throw RuntimeException()
                }))
            }

            if (onClick != null) {
                add(object : ClickableSpan() {
                    override fun updateDrawState(ds: TextPaint) {
                        // Paints clickable text in the link colour and, by not calling the default
                        // ClickableSpan drawing, leaves it without an underline.
                        ds.color = ds.linkColor
                    }

                    override fun onClick(widget: View) {
                        onClick?.invoke()
                    }
                })
            }

            forEach {
                // SPAN_EXCLUSIVE_EXCLUSIVE keeps the spans from spreading over text that is later
                // appended right after them.
                setSpan(it, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
        }
    }

    operator fun CharSequence.unaryPlus(): CharSequence {
        val start = this@Spanny.length
        // append returns this builder, so the result is the whole Spanny, not just the text that
        // was added.
        return append(this).also { setSpans(start, this@Spanny.length) }
    }

    companion object {
        val ID_NULL = 0
        var UNSPECIFIED = -1
            private set
    }
}

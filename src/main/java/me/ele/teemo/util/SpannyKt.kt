/*
 * Builds Spanny text through lambda receivers. The top-level forms create a new Spanny and run
 * init on it. The extension forms build a child from Spanny(this), append that child to the
 * receiver and return the receiver, so calls can be nested and chained.
 */
package me.ele.teemo.util

import android.text.TextUtils

inline fun spanny(init: Spanny.() -> Unit): Spanny {
    return Spanny().apply(init
    )
}

inline fun spanny(text: CharSequence, init: Spanny.() -> Unit): Spanny {
    return Spanny().apply {
        // init runs first, so text ends up after anything init appended.
        init()
        +text
    }
}

inline fun Spanny.spanny(init: Spanny.() -> Unit = {}): Spanny {
    Spanny(this).apply {
        init()
        if (!TextUtils.isEmpty(text)) {
            // Re-insert the copied text so this region's spans are applied to it
            insert(0, text)
            setSpans(0, this.text.length)
        }
    }.also {
        this.append(it)
    }
    return this
}

inline fun Spanny.spanny(text: CharSequence, init: Spanny.() -> Unit = {}): Spanny {
    Spanny(this).apply {
        init()
        +text
    }.also {
        this.append(it)
    }
    return this
}

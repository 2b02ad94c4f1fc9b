// Stand-in for the Anko library, which no registry serves: only the functions this project calls,
// doing what their callers expect (start activities, build intents, show an alert, post to the UI
// thread).
package org.jetbrains.anko

import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Parcelable
import java.io.Serializable

fun <T> Context.intentFor(clazz: Class<T>, vararg params: Pair<String, Any?>): Intent {
    val intent = Intent(this, clazz)
    // Values other than null, String, Int, Long, Boolean, Bundle, Parcelable or Serializable throw
    // IllegalArgumentException in this stub, so a SpannableString fails, while Anko stores any
    // CharSequence and throws AnkoException for unsupported types.
    params.forEach { (key, value) ->
        when (value) {
            null -> intent.putExtra(key, null as Serializable?)
            is String -> intent.putExtra(key, value)
            is Int -> intent.putExtra(key, value)
            is Long -> intent.putExtra(key, value)
            is Boolean -> intent.putExtra(key, value)
            is Bundle -> intent.putExtra(key, value)
            is Parcelable -> intent.putExtra(key, value)
            is Serializable -> intent.putExtra(key, value)
            else -> throw IllegalArgumentException("Intent extra $key has wrong type ${value.javaClass.name}")
        }
    }
    return intent
}

inline fun <reified T : Any> Context.intentFor(vararg params: Pair<String, Any?>): Intent =
        intentFor(T::class.java, *params)

inline fun <reified T : Activity> Context.startActivity(vararg params: Pair<String, Any?>) =
        startActivity(intentFor(T::class.java, *params))

fun Context.runOnUiThread(f: Context.() -> Unit) {
    if (Looper.getMainLooper() == Looper.myLooper()) f() else Handler(Looper.getMainLooper()).post { f() }
}

interface AlertBuilderFactory<out D : DialogInterface> {
    fun create(context: Context): AlertBuilder<D>
}

interface AlertBuilder<out D : DialogInterface> {
    var message: CharSequence
    var isCancelable: Boolean
    fun positiveButton(buttonText: String, onClicked: (dialog: DialogInterface) -> Unit)
    fun negativeButton(buttonText: String, onClicked: (dialog: DialogInterface) -> Unit)
    fun show(): D
}

fun <D : DialogInterface> Context.alert(factory: AlertBuilderFactory<D>, init: AlertBuilder<D>.() -> Unit): AlertBuilder<D> =
        factory.create(this).apply { init() }

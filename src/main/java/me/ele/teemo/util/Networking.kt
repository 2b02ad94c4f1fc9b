/*
 * Helpers for Retrofit and RxJava calls. getMessage turns a failure into text for the user. The
 * scheduler extensions run Completable and Single work on the IO scheduler and deliver results on
 * the Android main thread. The error extensions replace any error with a RuntimeException that
 * carries that text. buildIndicator builds a transparent progress dialog.
 */
package me.ele.teemo.util

import android.app.Dialog
import android.content.Context
import android.text.TextUtils
import android.view.View
import android.widget.TextView

import java.io.IOException

import me.ele.teemo.R

import okhttp3.ResponseBody

import org.json.JSONObject

import retrofit2.HttpException

import rx.Completable
import rx.Single
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

fun getMessage(e: Throwable): String =
        if (e is HttpException) {
            // An HTTP error body is parsed as JSON, and its "message" is shown with its "name" in
            // parentheses. Unparsable JSON or a missing field lands in the catch, and a missing
            // body falls to the text after ?:.
            e.response().errorBody()?.let {
                try {
                    JSONObject(it.string()).let {
                        val code = it.getString("name")
                        it.getString("message") + "（$code）"
                    }
                } catch (e: Throwable) {
                    "服务器未知错误 (${e.message})"
                }
            } ?: "服务器未知错误 (${e.message()})"
        } else if (e is IOException) {
            "网络连接失败，请检查网络后重试"
        } else {
            "服务器未知错误"
        }

fun Completable.applyNetworkingSchedulers() =
        this.compose {
            // subscribeOn moves the upstream work to io wherever it sits in the chain, while
            // observeOn hands the results to the main thread.
            it.observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io())
        }

fun Completable.applyErrorTransformer() =
        this.compose {
            it.onErrorResumeNext { Completable.error(RuntimeException(getMessage(it))) }
        }

fun <T> Single<T>.applyNetworkingSchedulers() =
        this.compose {
            it.observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io())
        }

fun <T> Single<T>.applyErrorTransformer() =
        this.compose {
            it.onErrorResumeNext { Single.error(RuntimeException(getMessage(it))) }
        }

fun buildIndicator(context: Context,
                   message: CharSequence,
                   cancelable: Boolean,
                   onCancel: () -> Unit
) = Dialog(context, R.style.Theme_Holo_Dialog_Transparent).apply {
    setContentView(R.layout.view_indicator)

    findViewById<TextView>(R.id.message).apply {
        // An empty or null message hides the text view.
        visibility = if (TextUtils.isEmpty(message)) View.GONE else View.VISIBLE
    }
    findViewById<TextView>(R.id.message).text = message
    setCancelable(cancelable)
    setOnCancelListener({ onCancel() })
}

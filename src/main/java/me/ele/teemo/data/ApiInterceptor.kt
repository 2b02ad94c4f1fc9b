/*
 * Rewrites each outgoing OkHttp request to the scheme, host and port of baseUrl, and adds the
 * current user's token and id as headers. On a 401 reply it posts a toast and an "Unauthorized"
 * event to the main thread, and the response is still returned to the caller. baseUrl must be
 * assigned before the first request, or reading the lateinit property throws.
 */
package me.ele.teemo.data

import android.os.Handler
import android.os.Looper
import android.widget.Toast

import me.ele.teemo.TeemoApplication
import me.ele.teemo.data.domain.model.User

import okhttp3.HttpUrl
import okhttp3.Interceptor
import okhttp3.Response

class ApiInterceptor : Interceptor {


    companion object {
        const val UNAUTHORIZED = 401
        lateinit var baseUrl: HttpUrl
    }


    override fun intercept(chain: Interceptor.Chain?): Response {
        val request = chain!!.request()
        val builder = request.newBuilder()
        // Point every request at the configured server, keeping its path and query
        val httpUrl = request.url()
                .newBuilder()
                .scheme(baseUrl.scheme())
                .host(baseUrl.host())
                .port(baseUrl.port())
                .build()
        builder.url(httpUrl)
        val token = User.current?.token
        val id = User.current?.id?.toString()
        // Both headers are set together or not at all, so a request made while no user is stored
        // goes out without auth headers.
        if (token != null && id != null) {
            builder.header("S-TOKEN", token)
            builder.header("S-ID", id)
        }
        val response = chain.proceed(builder.build())
        val status = response.code()
        if (status == UNAUTHORIZED) {
            // Toasts need a looper thread, and intercept may run off the main thread, so both
            // steps are posted to the main looper.
            Handler(Looper.getMainLooper()).post {
                Toast.makeText(TeemoApplication.instance, "您的身份已失效，请重新登录", Toast.LENGTH_LONG).show()
                TeemoApplication.runtime.emit("Unauthorized")
            }
        }
        return response
    }
}

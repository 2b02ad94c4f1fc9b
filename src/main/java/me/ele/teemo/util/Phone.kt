package me.ele.teemo.util

import android.content.Context
import android.content.Intent
import android.net.Uri

/**
 * Calls the number at once; without CALL_PHONE no call is placed.
 */
fun Context.makeCall(number: String) = try {
    startPhoneActivity(Intent.ACTION_CALL, number)
} catch (e: SecurityException) {
}

/**
 * Opens the dialer with the number filled in.
 */
fun Context.dial(number: String) = startPhoneActivity(Intent.ACTION_DIAL, number)

private fun Context.startPhoneActivity(action: String, number: String) =
        startActivity(Intent(action, Uri.parse("tel:$number")).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))

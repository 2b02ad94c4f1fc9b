/*
 * Turns the nested "flags" bundle of navigation params into Intent flag bits. Each entry whose
 * value is "CLEAR_TASK" adds FLAG_ACTIVITY_CLEAR_TASK, and params without "flags" give 0.
 */
package me.ele.teemo.react.navigation.params

import android.content.Intent
import android.os.Bundle

object FlagParamsParser {

    private const val FLAGS = "flags"

    fun parse(params: Bundle): Int {
        var flags = 0

        if (hasKey(params, FLAGS)) {
            val flagParams = params.getBundle(FLAGS)

            // Only values are checked, so keys can be anything, such as "0" and "1".
            for (key in flagParams.keySet()) {
                if (flagParams.get(key) == "CLEAR_TASK")
                    flags = flags or Intent.FLAG_ACTIVITY_CLEAR_TASK
            }
        }

        return flags
    }

    private fun hasKey(bundle: Bundle, key: String): Boolean {
        return bundle.keySet().contains(key)
    }

}

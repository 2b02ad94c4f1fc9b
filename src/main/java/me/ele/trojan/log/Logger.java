package me.ele.trojan.log;

import android.util.Log;

/**
 * Trojan's own diagnostics, echoed to Logcat only when logging is enabled in its config.
 */
public class Logger {
    private static volatile boolean enabled = false;

    public static void setEnabled(boolean enable) {
        enabled = enable;
    }

    public static void i(String tag, String msg) {
        if (enabled) {
            Log.i(tag, msg);
        }
    }

    public static void e(String tag, String msg) {
        if (enabled) {
            Log.e(tag, msg);
        }
    }
}

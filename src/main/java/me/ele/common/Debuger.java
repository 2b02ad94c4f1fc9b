/*
 * Gates debug logging behind a three-state switch: until set() is called, output follows the
 * testing-environment check, and afterwards it is forced on or off. Each message is logged with a
 * stack trace string appended after a newline.
 */
package me.ele.common;

import android.util.Log;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.net.UnknownHostException;

import me.ele.foundation.EnvManager;
import me.ele.util.IOUtils;

public class Debuger {
    private static final int STATE_ENV = 0;
    private static final int STATE_OPEN = 1;
    private static final int STATE_CLOSED = 2;
    private static int state = STATE_ENV;

    public static void set(boolean enable) {
        state = enable ? STATE_OPEN : STATE_CLOSED;
    }

    // prints when explicitly enabled, or by default in the testing environment
    public static void debug(String TAG, String msg) {
        debug(TAG, msg, null);
    }

    public static void debug(String TAG, String msg, Throwable tr) {
        if (state == STATE_OPEN || (state == STATE_ENV && EnvManager.isTesting())) {
            // With no throwable the trace string is empty, so the message is logged followed by a
            // bare newline.
            Log.d(TAG, msg + "\n" + getStackTraceString(tr));
        }
    }

    public static String getStackTraceString(Throwable tr) {
        if (tr != null) {
            Throwable cause = tr;
            // An UnknownHostException anywhere in the cause chain short-circuits to its one-line
            // toString instead of the full trace.
            while (cause != null) {
                if (cause instanceof UnknownHostException) {
                    return cause.toString();
                }
                cause = cause.getCause();
            }
            StringWriter sw = new StringWriter();
            PrintWriter pw = new PrintWriter(sw);
            tr.printStackTrace(pw);
            pw.flush();
            IOUtils.closeQuietly(pw);
            return sw.toString();
        }
        return "";
    }
}

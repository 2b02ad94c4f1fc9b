/*
 * Sends debug messages to Debuger under the tag "UpgradeManager"; enableLog switches Debuger on or
 * off.
 */
package me.ele.upgrademanager;

import me.ele.common.Debuger;

public class Logger {

    private static final String TAG = "UpgradeManager";

    public static void log(String fmt, Object... args) {
        String msg;
        // Formats only when args are given, so a message with a stray % and no args is logged as
        // is.
        if (fmt != null && args.length > 0) {
            msg = String.format(fmt, args);
        } else {
            msg = fmt;
        }
        Debuger.debug(TAG, msg);
    }

    public static void enableLog(boolean forLog) {
        Debuger.set(forLog);
    }
}

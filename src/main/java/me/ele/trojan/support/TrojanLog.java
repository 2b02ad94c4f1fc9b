/*
 * Static logging front end. The logD, logI, logW and logE methods can print to the Android console
 * with a "(Class.java:line)" prefix taken from the call stack. They then pass tag, version and
 * message to log, which hands them to TrojanLog$_lancet.insertLog. The justLog methods print to
 * the console only. Console output depends on the shared static enableConsole flag, which starts
 * false.
 */
package me.ele.trojan.support;

import android.util.Log;

public class TrojanLog {
    /**
     * Every console branch in this class reads it at call time, so changing it affects all later
     * calls from any caller.
     */
    public static boolean enableConsole = false;
    private static final String SUFFIX = ".java";
    /**
     * Stack frame that wrapperContent reads. Which frame that is depends on call depth: each
     * caller is a public log method that calls wrapperContent directly, and adding a call level in
     * between shifts the reported location.
     */
    private static final int STACK_INDEX_4 = 4;

    private static String wrapperContent(String msg, int stackIndex) {
        StackTraceElement[] stackTrace = Thread.currentThread().getStackTrace();
        StackTraceElement targetElement = stackTrace[stackIndex];
        String className = targetElement.getClassName();
        // Example: "a.b.MainActivity$1" becomes "MainActivity$1.java" here, and the "$" branch
        // below cuts it to "MainActivity.java", so inner and anonymous classes report their outer
        // file.
        String[] classNameInfo = className.split("\\.");
        if (classNameInfo.length > 0) {
            className = classNameInfo[classNameInfo.length - 1] + SUFFIX;
        }
        if (className.contains("$")) {
            className = className.split("\\$")[0] + SUFFIX;
        }
        int lineNumber = targetElement.getLineNumber();
        // getLineNumber is negative when the line is unknown or the method is native; such values
        // print as 0.
        if (lineNumber < 0) {
            lineNumber = 0;
        }
        StringBuilder msgBuilder = new StringBuilder();
        // Result looks like "(MainActivity.java:42) hello".
        msgBuilder.append("(").append(className).append(":")
                .append(lineNumber).append(") ").append(msg);
        return msgBuilder.toString();
    }

    public static void log(String tag, int version, String msg) {

        log(tag, version, msg, false);
    }

    // Original log body, called after the Doge hook in TrojanLog$_lancet
    static void logOriginal(String tag, int version, String msg, boolean needEncrypt) {

    }

    public static void logD(String tag, int version, String msg) {
        if (enableConsole) {
            Log.d(tag, wrapperContent(msg, STACK_INDEX_4));
        }
        log(tag, version, msg, false);
    }

    public static void logD(String tag, int version, String msg, boolean needEncrypt) {
        if (enableConsole) {
            Log.d(tag, wrapperContent(msg, STACK_INDEX_4));
        }
        log(tag, version, msg, needEncrypt);
    }

    public static void logI(String tag, int version, String msg) {

        if (enableConsole) {
            Log.i(tag, wrapperContent(msg, STACK_INDEX_4));
        }
        log(tag, version, msg, false);
    }

    public static void logI(String tag, int version, String msg, boolean needEncrypt) {
        if (enableConsole) {
            Log.i(tag, wrapperContent(msg, STACK_INDEX_4));
        }
        log(tag, version, msg, needEncrypt);
    }

    public static void logW(String tag, int version, String msg) {

        if (enableConsole) {
            Log.w(tag, wrapperContent(msg, STACK_INDEX_4));
        }
        log(tag, version, msg, false);
    }

    public static void logW(String tag, int version, String msg, boolean needEncrypt) {
        if (enableConsole) {
            Log.w(tag, wrapperContent(msg, STACK_INDEX_4));
        }
        log(tag, version, msg, needEncrypt);
    }

    public static void logE(String tag, int version, String msg) {

        if (enableConsole) {
            Log.e(tag, wrapperContent(msg, STACK_INDEX_4));
        }
        log(tag, version, msg, false);
    }

    public static void logE(String tag, int version, String msg, boolean needEncrypt) {
        if (enableConsole) {
            Log.e(tag, wrapperContent(msg, STACK_INDEX_4));
        }
        log(tag, version, msg, needEncrypt);
    }

    /**
     * Console only: unlike logD and the others, this never reaches log, so nothing goes to
     * insertLog.
     */
    public static void justLogD(String tag, String msg) {
        if (enableConsole) {
            Log.d(tag, wrapperContent(msg, STACK_INDEX_4));
        }
    }

    public static void justLogI(String tag, String msg) {
        if (enableConsole) {
            Log.i(tag, wrapperContent(msg, STACK_INDEX_4));
        }
    }

    public static void justLogW(String tag, String msg) {
        if (enableConsole) {
            Log.w(tag, wrapperContent(msg, STACK_INDEX_4));
        }
    }

    public static void justLogE(String tag, String msg) {
        if (enableConsole) {
            Log.e(tag, wrapperContent(msg, STACK_INDEX_4));
        }
    }

    /**
     * Every non-justLog method ends here, and the needEncrypt flag is passed on unchanged.
     */
    public static void log(String tag, int version, String msg, boolean needEncrypt) {
        TrojanLog$_lancet.insertLog(tag, version, msg, needEncrypt);
    }
}

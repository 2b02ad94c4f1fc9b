/*
 * Holds shared values for on-device log storage: directory name, free-space floor, a five-day
 * span, size units, file-name suffixes and a thread threshold.
 */
package me.ele.trojan.config;

public class TrojanConstants {

    public static final String LOG_DIR = "trojan_log";

    public static final long MIN_FREE_SPACE_MB = 100;

    /**
     * Evaluates to 432,000,000 milliseconds.
     */
    public static final long FIVE_DAY_MILLS = 5 * 24 * 60 * 60 * 1000L;

    public static final String MB = "MB";

    /**
     * These two are not final, so any code can reassign them.
     */
    public static int FORMAT_KB = 1024;
    public static int FORMAT_MB = 1024 * 1024;

    public static final String UP = "-up";
    public static final String GZ = ".gz";
    public static final String MMAP = "-mmap";

    public static final int MIN_THREAD_NUM = 10;
    public static final String TAG_THREAD = "Threads";
}

/*
 * Shared limits, defaults and keys for the log-upload tasks; the time defaults are in
 * milliseconds.
 */
package me.ele.dogger.constant;

import java.util.concurrent.TimeUnit;

/**
 * doge 相关常量
 */

public class DogeConstants {

    public static final String X_ELEME_REQUESTID = "X-Eleme-RequestID";
    /**
     * Size of the fixed thread pool the controller uses for task runs, so at most five tasks run
     * at the same time.
     */
    public static final int MAX_DOGE_THREADS_NUM = 5;

    public static final int FORMAT_KB = 1024;
    public static final int FORMAT_MB = 1024 * 1024;

    public static final long DEFAULT_LIMIT_FILE_SIZE = 5L;
    public static final int DEFAULT_LIMIT_RETRY_COUNT = 2;
    /**
     * 30 × 1000 = 30000 ms.
     */
    public static final long DEFAULT_MEMORY_POLL_PERIOD = 30 * TimeUnit.SECONDS.toMillis(1);
    /**
     * 5 × 60000 = 300000 ms.
     */
    public static final long DEFAULT_CHECK_POLL_PERIOD = 5 * TimeUnit.MINUTES.toMillis(1);
    public static final long DEFAULT_RETRY_DELAY_MILLS = 30 * TimeUnit.SECONDS.toMillis(1);

    public static final String PROD_SKY_NET = "https://skynet-prod.example/skynet";
    public static final String TEST_SKY_NET = "http://skynet-test.example/apm.collector_service/skynet";

    public static final String SP_DOGE_TASK_LIST = "doge_task_list";

}

package me.ele.trojan.executor;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * One background thread for upload work, so uploads and their checks run one at a time.
 */
public class TrojanExecutor {
    private static final TrojanExecutor INSTANCE = new TrojanExecutor();

    private final ExecutorService uploadExecutor = Executors.newSingleThreadExecutor();

    public static TrojanExecutor getInstance() {
        return INSTANCE;
    }

    public void executeUpload(Runnable runnable) {
        uploadExecutor.execute(runnable);
    }
}

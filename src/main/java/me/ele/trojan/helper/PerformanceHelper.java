package me.ele.trojan.helper;

import android.os.Debug;

import java.util.ArrayList;
import java.util.List;

import me.ele.trojan.Trojan;
import me.ele.trojan.config.TrojanConstants;
import me.ele.trojan.utils.TagUtil;

/**
 * Samples the process's memory and threads into the log.
 */
public class PerformanceHelper {
    private static final String TAG_MEMORY = "Mem";

    /**
     * Java heap used and max, and native heap allocated, in MB.
     */
    public static void recordMemory() {
        Runtime runtime = Runtime.getRuntime();
        List<String> memory = new ArrayList<>();
        memory.add(toMb(runtime.totalMemory() - runtime.freeMemory()));
        memory.add(toMb(runtime.maxMemory()));
        memory.add(toMb(Debug.getNativeHeapAllocatedSize()));
        Trojan.log(TAG_MEMORY, TagUtil.getVersionByTag(TAG_MEMORY), memory);
    }

    /**
     * The thread count and names, once there are at least MIN_THREAD_NUM threads.
     */
    public static void recordThread() {
        Thread[] threads = new Thread[Thread.activeCount() * 2];
        int count = Thread.enumerate(threads);
        if (count < TrojanConstants.MIN_THREAD_NUM) {
            return;
        }
        List<String> names = new ArrayList<>();
        names.add(String.valueOf(count));
        for (int i = 0; i < count; i++) {
            names.add(threads[i].getName());
        }
        Trojan.log(TrojanConstants.TAG_THREAD, TagUtil.getVersionByTag(TrojanConstants.TAG_THREAD), names);
    }

    private static String toMb(long bytes) {
        return String.format(java.util.Locale.US, "%.2f%s", bytes / (double) TrojanConstants.FORMAT_MB, TrojanConstants.MB);
    }
}

/*
 * Initializes the framework once per process: it stores the app context that
 * Application.getApplicationContext later returns, then starts HostSwitcher's startup request.
 */
package me.ele.foundation;

import java.util.concurrent.atomic.AtomicBoolean;

import me.ele.foundation.domain.HostSwitcher;

public class Foundation {
    private static AtomicBoolean initLock = new AtomicBoolean(false);

    /**
     * 全量框架初始化方法，只在第一次调用时生效。
     */
    public static void init(android.app.Application app) {
        // The null check comes before the flag is set, so a failed call leaves init still
        // available to a later valid call.
        if(app == null){
            throw new NullPointerException();
        }
        // compareAndSet lets exactly one caller through, even under concurrent calls.
        if (initLock.compareAndSet(false, true)) {
            Application.setApplicationContext(app);
            HostSwitcher.tryFirstNetwork(app);
        }
    }
}

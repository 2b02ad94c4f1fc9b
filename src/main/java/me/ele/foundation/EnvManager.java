/*
 * Holds the current environment in a volatile static, so every thread reads the latest value.
 * Listeners go in a copy-on-write list, which may be added to while it is iterated.
 */
package me.ele.foundation;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The environment the framework SDKs run against. Production unless changed.
 */
public class EnvManager {

    public enum Env {
        PRODUCTION, TESTING
    }

    public interface EnvChangeListener {
        void onEnvChanged(Env env);
    }

    private static volatile Env env = Env.PRODUCTION;
    private static final CopyOnWriteArrayList<EnvChangeListener> listeners = new CopyOnWriteArrayList<>();

    public static boolean isProduction() {
        return env == Env.PRODUCTION;
    }

    public static boolean isTesting() {
        return env == Env.TESTING;
    }

    public static void addEnvChangeListener(EnvChangeListener listener) {
        // addIfAbsent keeps one entry per listener, so adding the same listener twice changes
        // nothing.
        listeners.addIfAbsent(listener);
    }
}

/*
 * Keeps the older framework tracking API by handing each call, arguments unchanged, to the gandalf
 * framework tracker. The private constructor prevents instances.
 */
package me.ele.tracker;

import java.util.Map;

import me.ele.foundation.FrameworkApp;

@Deprecated
public class FrameworkTracker {

    @Deprecated
    public static void debug(FrameworkApp app, String message, Object entity) {
        me.ele.gandalf.framework.FrameworkTracker.debug(app, message, entity);
    }

    @Deprecated
    public static void event(FrameworkApp app, String eventType, Map params) {
        me.ele.gandalf.framework.FrameworkTracker.event(app, eventType, params);
    }

    public static void exception(FrameworkApp app, String error) {
        me.ele.gandalf.framework.FrameworkTracker.exception(app, error);
    }

    public static void exception(FrameworkApp app, Throwable error) {
        // Only the localized message is forwarded, so the stack trace is not sent. A null error
        // throws NullPointerException here.
        exception(app, error.getLocalizedMessage());
    }

    public static void trackerInstalledApp() {
        me.ele.gandalf.framework.FrameworkTracker.trackerInstalledApp();
    }

    private FrameworkTracker() {
    }

}

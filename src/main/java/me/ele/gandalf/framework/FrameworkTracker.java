package me.ele.gandalf.framework;

import android.content.Context;
import android.content.pm.PackageInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import me.ele.foundation.FrameworkApp;
import me.ele.gandalf.Event;
import me.ele.gandalf.Gandalf;

/**
 * What the framework SDKs report about themselves.
 */
public class FrameworkTracker {

    public static void debug(FrameworkApp app, String message, Object entity) {
        Gandalf.debug(app, message, entity);
    }

    public static void event(FrameworkApp app, String eventType, Map params) {
        Gandalf.trackFrameWork(app, eventType, params);
    }

    /**
     * Queued as it is: Event.combine reports its own failures here, so this must not combine
     * again.
     */
    public static void exception(FrameworkApp app, String error) {
        Gandalf.sendExternalEvent(Event.getExceptionParameters(app, error));
    }

    /**
     * Reports the packages installed on the device.
     */
    public static void trackerInstalledApp() {
        Context context = Gandalf.getApplication();
        List<String> packages = new ArrayList<>();
        for (PackageInfo info : context.getPackageManager().getInstalledPackages(0)) {
            packages.add(info.packageName);
        }
        event(FrameworkApp.TRACKER, "installed_app", Collections.singletonMap("packages", packages));
    }

    private FrameworkTracker() {
    }
}

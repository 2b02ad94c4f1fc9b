/*
 * Turns activity start and stop callbacks into app-state notifications for registered listeners,
 * based on the base class's started-activity count. A start that arrives while the count is zero
 * or less reports false (foreground). A stop that leaves the count there reports true
 * (background).
 */
package me.ele.mt.grand.internal;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

import me.ele.mt.grand.GrandContext;
import me.ele.util.SimpleActivityLifecycleCallbacks;

public class AppStateDispatcher extends SimpleActivityLifecycleCallbacks {
    private List<GrandContext.AppStateListener> listeners = new ArrayList<>();

    @Override
    public void onActivityStarted(Activity activity) {
        // This check runs before super, so it reads the count as it stood before the base class
        // handles this start.
        if (isBackground()) dispatchState(false);
        super.onActivityStarted(activity);
    }

    @Override
    public void onActivityStopped(Activity activity) {
        super.onActivityStopped(activity);
        if (isBackground()) dispatchState(true);
    }

    public boolean isBackground() {
        return getStartedActivityCount() <= 0;
    }

    public synchronized void addStateListener(GrandContext.AppStateListener listener) {
        if (listener == null) throw new NullPointerException();

        listeners.add(listener);
    }

    private synchronized void dispatchState(boolean isBackground) {
        for (GrandContext.AppStateListener listener : listeners) {
            listener.onState(isBackground);
        }
    }
}

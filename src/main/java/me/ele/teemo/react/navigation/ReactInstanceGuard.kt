package me.ele.teemo.react.navigation

import android.app.Activity
import android.app.Application
import android.os.Bundle

import com.facebook.react.ReactNativeHost

/**
 * Counts activities created minus destroyed across the app, so the shared React host is cleared
 * once no activity is left.
 */
class ReactInstanceGuard(private val reactHost: ReactNativeHost) : Application.ActivityLifecycleCallbacks {

    var activityInstanceCount = 0

    override fun onActivityCreated(activity: Activity?, savedInstanceState: Bundle?) {
        activityInstanceCount++
    }

    override fun onActivityDestroyed(activity: Activity?) {
        activityInstanceCount--

        if (activityInstanceCount == 0 && activity?.isChangingConfigurations != true && reactHost.hasInstance()) {
            // The hasInstance check means a host that was never started is left alone; an
            // activity destroyed for a configuration change comes back, so the host stays.
            reactHost.clear()
        }
    }

    override fun onActivityResumed(activity: Activity?) {
    }

    override fun onActivityPaused(activity: Activity?) {
    }

    override fun onActivityStarted(activity: Activity?) {
    }

    override fun onActivityStopped(activity: Activity?) {
    }

    override fun onActivitySaveInstanceState(activity: Activity?, outState: Bundle?) {
    }
}

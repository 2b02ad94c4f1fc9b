/*
 * Tracks resumed ReactActivity instances as a stack per navigator id once it receives activity
 * lifecycle callbacks. Each resume pushes onto its navigator's stack, creating it if needed, and
 * each pause pops the top and drops the stack once empty, so the map holds only navigators with a
 * resumed screen. NavigationReactModule reads it to finish top screens and to check whether the
 * app is showing.
 */
package me.ele.teemo.react.navigation

import android.app.Activity
import android.app.Application
import android.os.Bundle
import java.util.Stack

object ReactActivityRegistry : Application.ActivityLifecycleCallbacks {

    val registry = mutableMapOf<String, Stack<ReactActivity>>()

    override fun onActivityPaused(activity: Activity) {
        if (activity is ReactActivity) {
            val navigatorId = activity.navigatorId
            // A pause must follow a resume for the same id; otherwise no stack exists and the !!
            // throws.
            val activityStack = registry[navigatorId]!!
            if (!activityStack.isEmpty()) {
                activityStack.pop()
                if (activityStack.isEmpty()) {
                    registry.remove(navigatorId)
                }
            }
        }
    }

    override fun onActivityResumed(activity: Activity) {
        if (activity is ReactActivity) {
            val navigatorId = activity.navigatorId
            var activityStack = registry[navigatorId]
            if (activityStack == null) {
                activityStack = Stack<ReactActivity>()
                registry.put(navigatorId, activityStack)
            }
            activityStack.push(activity)
        }
    }

    override fun onActivityStarted(activity: Activity) {

    }

    override fun onActivityDestroyed(activity: Activity) {

    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle?) {

    }

    override fun onActivityStopped(activity: Activity) {

    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {

    }
}

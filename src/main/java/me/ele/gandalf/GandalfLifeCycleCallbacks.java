package me.ele.gandalf;

import me.ele.util.SimpleActivityLifecycleCallbacks;

/**
 * Counts started activities, so Gandalf can tell when the app is in the background.
 */
class GandalfLifeCycleCallbacks extends SimpleActivityLifecycleCallbacks {
}

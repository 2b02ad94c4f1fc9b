/*
 * Gathers a page id, an event id and string parameters through chained calls. It then sends them
 * to Gandalf on AsyncTaskManager's executor. Set the values before calling trackPage or
 * trackEvent.
 */
package me.ele.teemo.util

import me.ele.gandalf.Gandalf

class TrackerUtil {

    private var pageName: Int = 0
    private var params: MutableMap<String, Any>? = null

    private var eventId: Int = 0

    constructor()

    constructor(pageName: Int) {
        this.pageName = pageName
    }

    fun appendParameter(key: String, value: String): TrackerUtil {
        if (params == null) {
            // The map is created on the first append, so params stays null if nothing was
            // appended.
            params = HashMap()
        }
        params!!.put(key, value)
        return this
    }

    fun addEventId(eventId: Int): TrackerUtil {
        this.eventId = eventId
        return this
    }


    fun trackPage(): TrackerUtil {
        // pageName is sent as a decimal string and params may be null.
        AsyncTaskManager.get().execute(Runnable { Gandalf.trackPage(pageName.toString(), params) })
        return this
    }


    fun trackEvent(): TrackerUtil {
        AsyncTaskManager.get().execute(Runnable { Gandalf.trackEvent(eventId.toString(), pageName.toString(), params) })
        return this
    }
}

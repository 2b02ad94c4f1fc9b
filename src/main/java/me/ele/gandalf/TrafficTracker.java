/*
 * Reports each transfer of one kind as a framework event and keeps a running byte total. The limit
 * comes from the TRACKER config key max_<name>_traffic, with the constructor or setLimit value as
 * fallback. Once the total reaches it, one total event is sent and the total is set to -1, which
 * stops accumulation while per-transfer events continue. For the name image, the events are
 * imageTraffic and totalImageTraffic.
 */
package me.ele.gandalf;

import java.util.HashMap;
import java.util.Map;

import me.ele.configmanager.ConfigManager;
import me.ele.foundation.FrameworkApp;

class TrafficTracker {

    private long limit;
    private String eventName;
    private long totalTraffic = 0;

    public TrafficTracker(String eventName, long limit) {
        this.eventName = eventName;
        this.limit = limit;
    }

    public void setLimit(long limit) {
        this.limit = limit;
    }

    void track(String url, long totalSizeInBytes, Map<String, Object> details) {
        Map<String, Object> params = new HashMap<>();
        params.put("url", url);
        params.put("traffic", totalSizeInBytes);
        params.put("trafficDetails", details);
        Gandalf.trackFrameWork(FrameworkApp.TRACKER, eventName + "Traffic", params);
        if (totalTraffic == -1) {
            return;
        }
        totalTraffic += totalSizeInBytes;
        long max = ConfigManager.getLong(FrameworkApp.TRACKER, "max_" + eventName + "_traffic", limit);
        if (totalTraffic >= max && totalTraffic != -1) {
            Map<String, Object> totalTrafficParams = new HashMap<>();
            totalTrafficParams.put("totalTraffic", totalTraffic);
            Gandalf.trackFrameWork(FrameworkApp.TRACKER, "total" + capitalize(eventName) + "Traffic", totalTrafficParams);
            totalTraffic = -1;
        }
    }

    /**
     * Needs a non-empty word, since substring(0, 1) throws on an empty one.
     */
    String capitalize(String word) {
        return word.substring(0, 1).toUpperCase() + word.substring(1);
    }
}

/*
 * Singleton holder for per-event track counters. It names the preference keys for total, success,
 * write, file-request and upload counts, and the TrackCount event name.
 */
package me.ele.gandalf;

import android.content.SharedPreferences;

import java.util.Collections;
import java.util.Map;

class GandalfCounter {
    final static String KEY_COUNTER = "trackCount";
    final static String KEY_SUCCESS_COUNTER = "successCount";
    final static String KEY_WRITE_COUNTER = "writeCount";
    final static String KEY_SEND_FILE_REQUEST_COUNTER = "sendFileRequestCount";
    final static String KEY_TRACKER_UPLOAD_COUNT = "trackUploadCount";
    final static String EVENT_NAME = "TrackCount";
    final private static GandalfCounter instance = new GandalfCounter();
    private SharedPreferences trackerCountPreference;

    private GandalfCounter() {
    }

    public static void increaseTrackerCount(String eventIdentifier) {
        increaseTrackerCount(eventIdentifier, 1);
    }

    public static synchronized void increaseTrackerCount(String eventIdentifier,
                                                         int valueInterval) {
    }

    public static int getTrackerCount(String eventIdentifier) {
        return 0;
    }

    /**
     * Collections.emptyMap is immutable and shared, so callers must copy it before adding entries.
     */
    public static Map getTrackerCounts() {
        return Collections.emptyMap();
    }
}

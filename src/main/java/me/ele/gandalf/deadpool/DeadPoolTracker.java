/*
 * Builds a real-time risk event from a caller's data map and passes it to Gandalf to send to a
 * collection server chosen by environment. Routing hints in the map's extraMap entry become
 * repeated X-Shard headers. App version and package fields are merged into the event, which
 * serializes through a factory that wraps its serialized form as a JSON body.
 */
package me.ele.gandalf.deadpool;

import java.util.LinkedHashMap;
import java.util.Map;

import me.ele.foundation.Application;
import me.ele.foundation.EnvManager;
import me.ele.gandalf.Event;
import me.ele.gandalf.EventType;
import me.ele.gandalf.Gandalf;
import me.ele.gandalf.RequestBodyFactory;

import okhttp3.Headers;
import okhttp3.RequestBody;

public class DeadPoolTracker {

    static final String TEST_DEADPOOL_SERVER = "http://risk-beta.example/collection/info";
    static final String RELEASE_DEADPOOL_SERVER = "https://risk-api.example/collection/info";

    private static final String KEY_SHARD = "X-Shard";

    /**
     * Turns each event's serialize() output into a JSON request body.
     */
    private static RequestBodyFactory<Event> factory = new RequestBodyFactory<Event>() {
        @Override
        public RequestBody createBody(Event input) {
            return JSON.createBody(input.serialize());
        }
    };

    public static void sendRiskTracker(Map<String, Object> riskData) {
        String serverUrl = EnvManager.isProduction() ? RELEASE_DEADPOOL_SERVER : TEST_DEADPOOL_SERVER;

        // extraHeaders
        Object raw = riskData.get("extraMap");
        Headers.Builder headerBuilder = new Headers.Builder();
        if (raw != null) {
            // extraMap must be a Map, otherwise this cast throws ClassCastException. Each present,
            // non-empty gps, order_id or restaurant_id adds one X-Shard header, so up to three can
            // be sent.
            Map<String, Object> extraMap = (Map<String, Object>) raw;
            Object sub = extraMap.get("gps");
            if (sub != null) {
                String gps = String.valueOf(sub);
                // Strips one pair of enclosing parentheses. For example, gps "(31.2,121.4)" gives
                // header value "loc=31.2,121.4", while "()" becomes empty and adds no header.
                if (gps.length() > 0 && gps.charAt(0) == '(' && gps.charAt(gps.length() - 1) == ')') {
                    gps = gps.substring(1, gps.length() - 1);
                }
                if (gps.length() > 0) {
                    headerBuilder.add(KEY_SHARD, "loc=" + gps);
                }

            }
            sub = extraMap.get("order_id");
            if (sub != null) {
                String orderId = String.valueOf(sub);
                if (orderId.length() > 0) {
                    headerBuilder.add(KEY_SHARD, "eosid=" + orderId);
                }
            }
            sub = extraMap.get("restaurant_id");
            if (sub != null) {
                String restaurantId = String.valueOf(sub);
                if (restaurantId.length() > 0) {
                    headerBuilder.add(KEY_SHARD, "shopid=" + restaurantId);
                }
            }
        }

        // The event is real-time, targets serverUrl and carries the shard headers. That header set
        // is empty when extraMap is absent or holds none of the three keys.
        Event event = Event.ofType(EventType.RISK)
                .putAll(getCustomRiskSdkParams())
                .withFactory(factory)
                .put("params", riskData)
                .setRealTime(true)
                .setServerUrl(serverUrl)
                .extraHeaders(headerBuilder.build());
        Gandalf.sendExternalEvent(event);
    }

    private static Map<String, Object> getCustomRiskSdkParams() {
        Map<String, Object> map = new LinkedHashMap<>();
        map.put("app_version_name", Application.getVersionName());
        map.put("app_version_code", Application.getVersionCode());
        map.put("app_package", Application.getPackageName());
        return map;
    }

}

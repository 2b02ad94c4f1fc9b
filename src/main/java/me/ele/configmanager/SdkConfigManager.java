/*
 * Keeps the registry of SDK names and versions sent with each request, plus two SDK config objects
 * keyed by SDK name: a global one and a version-gated one. Each object is loaded lazily from Cache
 * and replaced by newConfig, which also saves the raw string; configByName picks one SDK's section
 * from the chosen object. Both config methods share this instance's lock.
 */
package me.ele.configmanager;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import me.ele.common.Debuger;

import org.json.JSONException;
import org.json.JSONObject;

public class SdkConfigManager {
    private static final String TAG = "SdkConfigManager";
    /**
     * SDK name to version; registering a name again replaces its version.
     */
    private final Map<String, String> regedit = new HashMap<>();

    private final Cache cache;
    private OnlineConfig sdkConfig;
    private OnlineConfig globalSdkConfig;


    public SdkConfigManager(Cache cache) {
        this.cache = cache;

    }

    public void register(String name, String version) {
        regedit.put(name, version);
    }

    public void unregister(String name) {
        regedit.remove(name);
    }

    public synchronized OnlineConfig configByName(String name, boolean global) {
        OnlineConfig config;
        if (!global) {
            if (sdkConfig == null) {
                sdkConfig = fromJsonString(cache.getSdkConfig(false));
            }

            // Example: with stored {"me.ele.sdk.pay":{"x":1}}, configByName("me.ele.sdk.pay",
            // false).getInt("x", 0) gives 1, and an absent name makes getters return their
            // defaults.
            config = sdkConfig.getConfig(name);
        } else {
            if (globalSdkConfig == null) {
                globalSdkConfig = fromJsonString(cache.getSdkConfig(true));
            }
            config = globalSdkConfig.getConfig(name);
        }
        return config;
    }

    public synchronized void newConfig(String config, boolean global) {
        if (!global) {
            // Null or malformed text becomes EMPTY in memory, while the raw string is still saved,
            // so a later lazy load gives EMPTY as well.
            this.sdkConfig = fromJsonString(config);
        } else {
            this.globalSdkConfig = fromJsonString(config);
        }

        cache.updateSdkConfig(config, global);
    }

    public Map<String, String> getRegedit() {
        // A read-only view, so later register calls show up in it.
        return Collections.unmodifiableMap(regedit);
    }

    private static OnlineConfig fromJsonString(String configString) {
        JSONObject jo = null;
        if (configString != null) {
            try {
                jo = new JSONObject(configString);
            } catch (JSONException e) {
                Debuger.debug(TAG, "got malformed json", e);
            }
        }
        return jo == null ? OnlineConfig.EMPTY : new OnlineConfig(jo);
    }
}

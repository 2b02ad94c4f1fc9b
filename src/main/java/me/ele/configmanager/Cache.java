/*
 * Persists the app config, its version and two SDK config strings in one private preferences file,
 * with every key suffixed by environment so testing and production values are kept apart. The app
 * config, the config version and the non-global SDK config are returned only while the stored app
 * version equals the running app's version name, so an app upgrade hides them until a new response
 * is saved. The global SDK config has no such check. updateEnv switches the suffix for all later
 * reads and writes.
 */
package me.ele.configmanager;

import android.content.Context;
import android.content.SharedPreferences;

import me.ele.foundation.Application;
import me.ele.util.SharedPreferencesUtils;

public class Cache {
    private static final String KEY_APP_CONFIG = "app_config";
    private static final String KEY_APP_VERSION = "app_version";
    private static final String KEY_CONFIG_VERSION = "config_version";
    private static final String KEY_GLOBAL_SDK_CONFIG = "sdk_config";
    private static final String KEY_PARAM_SDK_CONFIG = "param_sdk_config";
    private final SharedPreferences sp;
    private boolean testing;

    public Cache(Context context, boolean testing) {
        sp = SharedPreferencesUtils.provideUnified(context, "config_manager", Context.MODE_PRIVATE);
        this.testing = testing;
    }

    /**
     * Exposed so ConfigManager can hand these same preferences to its ConfigVersionProvider.
     */
    SharedPreferences getSp() {
        return sp;
    }

    public void updateEnv(boolean testing) {
        this.testing = testing;
    }

    public String getConfigVersion() {
        // A missing stored version reads as null, and equals(null) is false, so the result is null
        // and the next request carries no config version.
        if (Application.getVersionName().equals(getString(KEY_APP_VERSION))) {
            return getString(KEY_CONFIG_VERSION);
        } else {
            return null;
        }
    }

    public String getConfigString() {
        if (Application.getVersionName().equals(getString(KEY_APP_VERSION))) {
            return getString(KEY_APP_CONFIG);
        } else {
            return null;
        }
    }

    public String getSdkConfig(boolean global) {
        if (global) {
            return getString(KEY_GLOBAL_SDK_CONFIG);
        } else {
            if (Application.getVersionName().equals(getString(KEY_APP_VERSION))) {
                return getString(KEY_PARAM_SDK_CONFIG);
            } else {
                return null;
            }
        }
    }

    public void updateSdkConfig(String sdkConfig, boolean global) {
        String key = global ? KEY_GLOBAL_SDK_CONFIG : KEY_PARAM_SDK_CONFIG;
        sp.edit().putString(joinKey(key), sdkConfig).apply();
    }

    /**
     * Saved in one edit so the version gate and the config it guards are written together.
     */
    public void putConfigVersion(String configVersion, String appVersion, String config) {
        sp.edit().putString(joinKey(KEY_CONFIG_VERSION), configVersion)
                .putString(joinKey(KEY_APP_VERSION), appVersion)
                .putString(joinKey(KEY_APP_CONFIG), config)
                .apply();
    }

    private String getString(String key) {
        return sp.getString(joinKey(key), null);
    }

    private String joinKey(String key) {
        // Example: "app_config" becomes "app_config_test" when testing and "app_config_prod"
        // otherwise.
        return key + (testing ? "_test" : "_prod");
    }
}

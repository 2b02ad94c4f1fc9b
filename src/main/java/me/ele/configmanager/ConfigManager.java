/*
 * Holds one process-wide instance that serves the app's online config and per-SDK configs, fetches
 * new values through ConfigUpdater and notifies listeners on the main thread. Reads go through
 * internalGetConfig or SdkConfigManager, which load lazily from Cache and fall back to an empty
 * config. update() first runs init() once, which registers each SDK whose build version can be
 * found and picks the environment, then sends the stored config version. The reply arrives in
 * onConfigRequested, which saves it, replaces the in-memory configs and posts a config to each
 * listener, kept per SDK with a null key for the app itself.
 */
package me.ele.configmanager;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import me.ele.common.BaseValueProvider;
import me.ele.common.Debuger;
import me.ele.configmanager.grand.ConfigVersionProvider;
import me.ele.foundation.EnvManager;
import me.ele.foundation.FrameworkApp;
import me.ele.mt.grand.Grand;
import me.ele.mt.grand.Initializer;
import me.ele.mt.grand.InitializerCoordinator;
import me.ele.mt.grand.SubmoduleImpl;

import okhttp3.OkHttpClient;

import org.json.JSONException;
import org.json.JSONObject;

public class ConfigManager implements ConfigUpdater.ConfigRequestedListener {
    private final static String TAG = "ConfigManager";
    /**
     * Set before the SDKs are registered, so init does its work at most once per process.
     */
    private volatile static boolean inited = false;

    /**
     * Declared before INSTANCE, so it is already PRODUCTION when the constructor builds the cache;
     * until init or setEnv runs, keys use the production suffix.
     */
    private static ConfigEnv env = ConfigEnv.PRODUCTION;

    private static ConfigManager INSTANCE = new ConfigManager((Application) me.ele.foundation.Application.getApplicationContext());
    private final Cache cache;
    private final SdkConfigManager sdkConfigManager;
    private final ConfigVersionProvider provider;
    private OnlineConfig config;
    private final Handler handler;
    private ConfigUpdater updater;

    /**
     * SDKs whose getVersion is empty because no BuildConfig was found are left out of the sdkInfo
     * sent with each request.
     */
    public synchronized static void init() {
        if (!inited) {
            inited = true;
            for (RegisteredSdk sdk : RegisteredSdk.values()) {
                String version = sdk.getVersion();
                if (!TextUtils.isEmpty(version)) {
                    INSTANCE.registerSdk(sdk);
                }
            }
            setEnv(EnvManager.isProduction() ? ConfigEnv.PRODUCTION : ConfigEnv.TESTING);
        }
    }

    private final Map<RegisteredSdk, List<OnChangedListener>> listenerMap;

    public static ConfigManager getInstance() {
        return INSTANCE;
    }

    public static ConfigEnv getEnv() {
        return env;
    }

    public static void setEnv(ConfigEnv env) {
        // Only later requests and cache reads follow the new environment; a config already loaded
        // into memory stays until the next response arrives.
        ConfigManager.env = env;
        INSTANCE.cache.updateEnv(env == ConfigEnv.TESTING);
    }

    public static void update() {
        // Running init here means a bare update() still registers SDKs and chooses the environment
        // before the first request.
        init();
        INSTANCE.internalUpdate();
    }

    public static void addOnConfigChangedListener(ConfigManager.OnChangedListener listener) {
        addOnConfigChangedListener(FrameworkApp.APP, listener);
    }

    public static void addOnConfigChangedListener(FrameworkApp app, ConfigManager.OnChangedListener listener) {
        INSTANCE.internalAddOnConfigChangedListener(app, listener);
    }

    public static void setGrayConditionsProvider(GrayConditionsProvider provider) {
        // Requires the updater to exist, which it does only after the submodule initializer has
        // run.
        INSTANCE.updater.setGrayConditionsProvider(provider);
    }

    public static void removeOnConfigChangedListener(ConfigManager.OnChangedListener listener) {
        removeOnConfigChangedListener(FrameworkApp.APP, listener);
    }

    public static void removeOnConfigChangedListener(FrameworkApp app, ConfigManager.OnChangedListener listener) {
        INSTANCE.internalRemoveOnConfigChangedListener(app, listener);
    }

    public static OnlineConfig getConfig(FrameworkApp app) {
        // APP maps to the main config and other apps to their SDK's non-global section;
        // RegisteredSdk.from throws AssertionError for an app it has no mapping for.
        if (app == FrameworkApp.APP) {
            return getConfig();
        } else if (app == null) {
            throw new NullPointerException("FrameworkApp == null");
        } else {
            return getInstance().getSdkConfig(RegisteredSdk.from(app), false);
        }
    }

    public static OnlineConfig getConfig() {
        return INSTANCE.internalGetConfig();
    }

    /**
     * Each typed getter returns defaultValue when no config is stored, the key is missing or the
     * value cannot be converted.
     */
    public static String getString(FrameworkApp app, String key, String defaultValue) {
        return getConfig(app).getString(key, defaultValue);
    }

    public static boolean getBoolean(FrameworkApp app, String key, boolean defaultValue) {
        return getConfig(app).getBoolean(key, defaultValue);
    }


    public static int getInt(FrameworkApp app, String key, int defaultValue) {
        return getConfig(app).getInt(key, defaultValue);
    }


    public static long getLong(FrameworkApp app, String key, long defaultValue) {
        return getConfig(app).getLong(key, defaultValue);
    }


    public static double getDouble(FrameworkApp app, String key, double defaultValue) {
        return getConfig(app).getDouble(key, defaultValue);
    }



    public static String getString(String key, String defaultValue) {
        return getConfig().getString(key, defaultValue);
    }

    public static boolean getBoolean(String key, boolean defaultValue) {
        return getConfig().getBoolean(key, defaultValue);
    }

    public static int getInt(String key, int defaultValue) {
        return getConfig().getInt(key, defaultValue);
    }

    public static long getLong(String key, long defaultValue) {
        return getConfig().getLong(key, defaultValue);
    }

    public static double getDouble(String key, double defaultValue) {
        return getConfig().getDouble(key, defaultValue);
    }



    private ConfigManager(Application application) {
        cache = new Cache(application.getApplicationContext(), env == ConfigEnv.TESTING);
        handler = new Handler(Looper.getMainLooper());
        listenerMap = new HashMap<>();
        sdkConfigManager = new SdkConfigManager(cache);
        // Lets the submodule registry ask for a refresh; the outcome is reported back through
        // onResult in onConfigRequested and onFailure.
        provider = new ConfigVersionProvider(cache.getSp()) {
            @Override
            public void onRequest() {
                ConfigManager.update();
            }
        };
        // Registers this module under its SDK name and version "1.3.1"; the initializer builds the
        // HTTP client from the coordinator's context and only then creates the updater.
        Grand.instance().register(new SubmoduleImpl.Builder(application)
                .nameAndVersion(RegisteredSdk.CONFIG_MANAGER.getSdkName(), "1.3.1")
                .provider(provider)
                .initializer(new Initializer() {
                    @Override
                    public void onInit(@NonNull InitializerCoordinator coordinator) {
                        OkHttpClient client = coordinator.grandContext().newBuilder(true, false).build();
                        updater = new ConfigUpdater(sdkConfigManager, client, BaseValueProvider.singleGson());
                    }
                })
                .build());
        // The updater is assigned only inside onInit, so this line needs that initializer to have
        // run before register returns.
        updater.setConfigRequestedListener(this);
    }

    public OnlineConfig getSdkConfig(RegisteredSdk sdk, boolean global) {
        return sdkConfigManager.configByName(sdk.getSdkName(), global);
    }

    public void registerSdk(RegisteredSdk sdk) {
        registerSdk(sdk.getSdkName(), sdk.getVersion());
    }

    public void registerSdk(String name, String version) {
        sdkConfigManager.register(name, version);
    }

    private void internalAddOnConfigChangedListener(FrameworkApp app, OnChangedListener listener) {
        if (app == null) {
            throw new NullPointerException("FrameworkApp== null ");
        }
        // The app itself is stored under a null key, which HashMap permits, so its listeners sit
        // beside the per-SDK lists.
        internalAddListener(app == FrameworkApp.APP ? null : RegisteredSdk.from(app), listener);
    }

    private void internalRemoveOnConfigChangedListener(FrameworkApp app, OnChangedListener listener) {
        if (app == null) {
            throw new NullPointerException("FrameworkApp== null ");
        }
        internalRemoveListener(app == FrameworkApp.APP ? null : RegisteredSdk.from(app), listener);
    }

    public void addListener(RegisteredSdk sdk, ConfigManager.OnChangedListener listener) {
        // Rejecting null here keeps SDK callers from landing in the app's null-keyed list.
        if (sdk == null) {
            throw new NullPointerException("sdk == null");
        }
        internalAddListener(sdk, listener);
    }

    public void removeListener(RegisteredSdk sdk, ConfigManager.OnChangedListener listener) {
        if (sdk == null) {
            throw new NullPointerException("sdk == null");
        }
        internalRemoveListener(sdk, listener);
    }

    private void internalAddListener(RegisteredSdk sdk, ConfigManager.OnChangedListener listener) {
        if (listener == null) {
            throw new NullPointerException("listener == null");
        }
        List<OnChangedListener> listeners;
        // The map lock is held only to find or create the list and is released before the list
        // lock is taken, matching the map-then-list order used in onConfigRequested.
        synchronized (listenerMap) {
            listeners = listenerMap.get(sdk);
            if (listeners == null) {
                listeners = new LinkedList<>();
                listenerMap.put(sdk, listeners);
            }
        }
        synchronized (listeners) {
            listeners.add(listener);
        }
    }

    private void internalRemoveListener(RegisteredSdk sdk, OnChangedListener listener) {
        if (listener == null) {
            throw new NullPointerException("listener == null");
        }
        List<OnChangedListener> listeners;
        // Removing an unknown listener or SDK does nothing, and an emptied list stays in the map.
        synchronized (listenerMap) {
            listeners = listenerMap.get(sdk);
        }
        if (listeners != null) {
            synchronized (listeners) {
                listeners.remove(listener);
            }
        }
    }

    private OnlineConfig internalGetConfig() {
        // Locks on cache, the same lock onConfigRequested writes under. An absent or outdated
        // cache yields EMPTY rather than null, so after the first call the field is set and the
        // cache is not read again.
        if (config == null) {
            synchronized (cache) {
                config = fromJsonString(cache.getConfigString());
            }
        }
        return config;
    }

    /**
     * Null or malformed input gives EMPTY; for example "{" is logged and EMPTY is returned.
     */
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

    private void internalUpdate() {
        // After a fresh install or an app upgrade the cache returns null here, so the request is
        // sent without a configVersion.
        updater.update(env, cache.getConfigVersion());
    }

    @Override
    public void onConfigRequested(String appVersion, String configVersion, String newConfig, String sdkConfig) {
        provider.onResult(true);
        synchronized (cache) {
            if (appVersion != null) {
                cache.putConfigVersion(configVersion, appVersion, newConfig);
                config = fromJsonString(newConfig);
                sdkConfigManager.newConfig(sdkConfig, false);
            }
        }
        // Every registered key is notified on each successful reply, changed or not: the app key
        // gets the main config and SDK keys get their non-global section.
        synchronized (listenerMap) {
            for (RegisteredSdk sdk : listenerMap.keySet()) {
                List<OnChangedListener> listeners = listenerMap.get(sdk);
                callListeners(sdk == null ? internalGetConfig() : getSdkConfig(sdk, false), listeners);
            }
        }
    }

    @Override
    public void onFailure() {
        provider.onResult(false);
    }

    /**
     * The config is captured now and each onChanged runs later on the main looper; the list lock
     * is held while posting, so a concurrent add or remove waits.
     */
    private void callListeners(final OnlineConfig config, List<OnChangedListener> listeners) {
        synchronized (listeners) {
            for (final ConfigManager.OnChangedListener listener : listeners) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onChanged(config);
                    }
                });
            }
        }
    }

    public interface OnChangedListener {
        void onChanged(OnlineConfig config);
    }
}

/*
 * Sends one config request at a time to the environment's URL and turns the reply into calls on a
 * ConfigRequestedListener. createRequest builds a JSON body from app and device details, the
 * registered SDK versions, the cached config version and optional gray conditions, and update
 * posts it asynchronously. On a reply with code 200, the global SDK config goes straight to
 * SdkConfigManager and the rest is handed to the listener; every other outcome ends in onFailure.
 * The listener must be set before the first reply arrives, since both callbacks call it directly.
 */
package me.ele.configmanager;

import com.google.gson.Gson;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

import me.ele.common.Debuger;
import me.ele.foundation.Application;
import me.ele.foundation.Device;
import me.ele.okhttp.OkHttpFactory;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class ConfigUpdater {

    private final static String TAG = "ConfigUpdater";

    /**
     * True while a request is in flight.
     */
    private AtomicBoolean lock = new AtomicBoolean(false);
    private SdkConfigManager sdkConfigManager;
    private OkHttpClient client;
    private Gson gson;
    private ConfigRequestedListener listener;
    private GrayConditionsProvider provider;

    public ConfigUpdater(SdkConfigManager sdkConfigManager, OkHttpClient client, Gson gson) {
        this.sdkConfigManager = sdkConfigManager;
        this.client = client;
        this.gson = gson;
    }

    public void setConfigRequestedListener(ConfigRequestedListener listener) {
        this.listener = listener;
    }

    public void setGrayConditionsProvider(GrayConditionsProvider provider) {
        this.provider = provider;
    }

    public void update(ConfigEnv env, String configVersion) {
        // A call made while a request is in flight is dropped, with no request sent and no
        // callback for it.
        if (lock.compareAndSet(false, true)) {
            Request request = createRequest(env, configVersion);
            client.newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    // Released before the listener runs, so a listener that starts another update
                    // is not turned away.
                    lock.set(false);
                    listener.onFailure();
                    Debuger.debug(TAG, "", e);
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    lock.set(false);
                    JSONObject jo;
                    if (response != null && response.body() != null) {
                        try {
                            String resp = response.body().string();
                            Debuger.debug(TAG, resp);
                            jo = new JSONObject(resp);
                            // Only code 200 counts as success. A missing body, a missing code, a
                            // parse error or a broken read all end in onFailure.
                            if (200 == jo.getInt("code")) {

                                // The global SDK data is saved even when the reply has no data
                                // object.
                                sdkConfigManager.newConfig(jo.optString("sdkData", null), true);
                                String sdkParam = jo.optString("sdkParam", null);
                                jo = jo.optJSONObject("data");
                                if (jo != null) {
                                    // The running version name is passed as appVersion and becomes
                                    // the gate Cache later checks before returning stored config.
                                    listener.onConfigRequested(Application.getVersionName(), jo.optString("configVersion", null),
                                            jo.optString("configValue", null), sdkParam);
                                } else {
                                    // A 200 reply without data still counts as success;
                                    // ConfigManager then stores null config values and an empty
                                    // non-global SDK config.
                                    listener.onConfigRequested(Application.getVersionName(), null, null, null);
                                }

                                return;
                            }

                        } catch (JSONException | IOException | RuntimeException e) {
                            Debuger.debug(TAG, "response error", e);
                        }
                    }

                    // Reached for a null response or body, a non-200 code, or any exception caught
                    // above.
                    listener.onFailure();


                }
            });
        }
    }


    private Request createRequest(ConfigEnv env, String configVersion) {
        Map<String, Object> map = new HashMap<>();
        map.put("appId", Application.getPackageName());
        map.put("platform", "Android");
        map.put("appVersion", Application.getVersionName());
        map.put("buildNo", Application.getVersionCode());
        map.put("deviceId", Device.getAppUUID());
        map.put("osVersion", Device.getOSVersion());
        // SDK name to version pairs collected by SdkConfigManager.register.
        map.put("sdkInfo", sdkConfigManager.getRegedit());

        try {
            // parseInt throws NumberFormatException on null or non-numeric text, so configVersion
            // is then left out; "7" is sent as 7.
            map.put("configVersion", Integer.parseInt(configVersion));
        } catch (RuntimeException ignored) {
        }
        // Read once into a local so the null check and the call use the same provider.
        GrayConditionsProvider provider = this.provider;
        if (provider != null) {
            map.put("grayConditions", provider.conditions());
        }

        Debuger.debug(TAG, gson.toJson(map));

        // The map is serialized a second time here for the request body.
        return new Request.Builder()
                .addHeader("User-Agent", OkHttpFactory.getUserAgent())
                .url(env.getUrl())
                .post(RequestBody.create(MediaType.parse("application/json;charset=utf-8"), gson.toJson(map)))
                .build();
    }

    /**
     * onConfigRequested is called for a 200 reply and onFailure otherwise; both run on the HTTP
     * client's callback thread.
     */
    interface ConfigRequestedListener {

        void onConfigRequested(String appVersion, String configVersion, String newConfig, String sdkConfig);

        void onFailure();
    }
}

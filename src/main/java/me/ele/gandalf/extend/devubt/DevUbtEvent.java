/*
 * Wraps a developer log record as an event whose JSON body holds the app package and a dev_log
 * map. The factory methods reject a null type or null params. They then gather device, network,
 * location, app state and caller fields into that map once, at construction. The event uses the
 * DEV_EVENT post policy and reports itself immediate only in the testing environment.
 */
package me.ele.gandalf.extend.devubt;

import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicInteger;

import me.ele.common.BaseValueProvider;
import me.ele.foundation.Application;
import me.ele.foundation.Device;
import me.ele.foundation.EnvManager;
import me.ele.gandalf.Gandalf;
import me.ele.gandalf.PostPolicy;
import me.ele.gandalf.extend.SimpleEvent;

public final class DevUbtEvent extends SimpleEvent {

    private static Gson GSON = new Gson();

    /**
     * Sequence counter shared by all instances. nextId cycles it through 0 to 10000.
     */
    private static final AtomicInteger id = new AtomicInteger(0);

    private Map<String, Object> data = new HashMap<>();

    public static DevUbtEvent of(DevUbtType type, long userId, Map<String, Object> params) {
        if (type == null) {
            throw new NullPointerException("type == null");
        }
        return of(type.getType(), userId, params);
    }

    public static DevUbtEvent of(int type, long userId, Map<String, Object> params) {
        if (params == null) {
            throw new NullPointerException("params == null");
        }
        return new DevUbtEvent(getDevLog(type, userId, params));
    }

    private DevUbtEvent(Map<String, Object> devLogs) {
        data.put("app_id", Application.getPackageName());
        data.put("dev_log", devLogs);
    }

    @Override
    public boolean immediate() {
        return EnvManager.isTesting();
    }

    @Override
    public String serialize() {
        return GSON.toJson(data);
    }

    private static Map<String, Object> getDevLog(int type, long userId, Map<String, Object> params) {
        // Each record gets a fresh random uuid and the current time in milliseconds.
        // is_in_background is stored as 1 or 0, and the map is built again for every event.
        Map<String, Object> map = new HashMap<>();
        map.put("uuid", UUID.randomUUID().toString());
        map.put("start_id", BaseValueProvider.startId());
        map.put("id", nextId());
        map.put("device_id", Device.getAppUUID());
        map.put("channel", BaseValueProvider.channel());
        map.put("timestamp_ms", System.currentTimeMillis());
        map.put("client_version", Application.getVersionName());
        map.put("client_os", Device.getOSVersion());
        map.put("brand", Device.getBrand());
        map.put("model", Device.getModel());
        map.put("rooted", Device.rooted());
        putIfNotZero(map, "longitude", BaseValueProvider.getLastLongitude());
        putIfNotZero(map, "latitude", BaseValueProvider.getLastLatitude());
        map.put("is_wifi", Util.isWifi());
        map.put("carrier_name", Util.carrierName());
        map.put("iso_country_code", Util.isoCountryCode());
        map.put("mobile_country_code", Util.mcc());
        map.put("mobile_net_code", Util.mnc());
        map.put("network_type", Device.getNetworkTypeAsString());
        map.put("is_in_background", Gandalf.isInBackground() ? 1 : 0);
        map.put("user_id", userId);
        map.put("type", type);
        map.put("params", params);

        return map;
    }

    @Override
    public PostPolicy policy() {
        return PostPolicy.DEV_EVENT;
    }


    /**
     * A value of exactly zero leaves the key absent instead of storing 0.0.
     */
    private static void putIfNotZero(Map<String, Object> map, String key, float value) {
        if (value != 0) {
            map.put(key, value);
        }
    }

    /**
     * Lock-free increment: it reads the counter, computes the successor modulo 10001, and retries
     * if another thread changed the counter in between. It returns the value before the increment,
     * so prev 10000 yields id 10000 and sets the counter back to 0.
     */
    private static int nextId() {
        int prev;
        int next;
        while (true) {
            prev = id.get();
            next = (prev + 1) % 10001;
            if (id.compareAndSet(prev, next)) {
                break;
            }
        }
        return prev;
    }

}

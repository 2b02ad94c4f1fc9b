/*
 * Wraps a JSON object, possibly null, and reads typed values from it with caller-given defaults.
 * Each getter returns defaultValue when no object is held, the key is missing or the value cannot
 * be converted. getConfig wraps a nested object the same way, so a chain such as
 * getConfig("a").getInt("b", 0) reaches a default instead of a null.
 */
package me.ele.configmanager;

import org.json.JSONObject;

public class OnlineConfig {
    /**
     * Shared instance holding no object; every getter on it returns its default.
     */
    public static final OnlineConfig EMPTY = new OnlineConfig(null);
    JSONObject jsonObject;

    OnlineConfig(JSONObject jsonObject) {
        this.jsonObject = jsonObject;
    }

    public JSONObject getJsonObject() {
        return jsonObject;
    }

    public String getString(String key, String defaultValue) {
        return jsonObject != null ? jsonObject.optString(key, defaultValue) : defaultValue;
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        return jsonObject != null ? jsonObject.optBoolean(key, defaultValue) : defaultValue;
    }

    public int getInt(String key, int defaultValue) {
        return jsonObject != null ? jsonObject.optInt(key, defaultValue) : defaultValue;
    }

    public long getLong(String key, long defaultValue) {
        return jsonObject != null ? jsonObject.optLong(key, defaultValue) : defaultValue;
    }

    public double getDouble(String key, double defaultValue) {
        return jsonObject != null ? jsonObject.optDouble(key, defaultValue) : defaultValue;
    }

    public OnlineConfig getConfig(String key) {
        // A missing or non-object nested key wraps null; getters then behave as on EMPTY, though
        // getJsonObject returns null.
        return jsonObject != null ? new OnlineConfig(jsonObject.optJSONObject(key)) : EMPTY;
    }

    @Override
    public String toString() {
        return "OnlineConfig{" +
                "jsonObject=" + jsonObject +
                '}';
    }
}

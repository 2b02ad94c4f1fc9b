/*
 * Wraps one shared Gson instance: toJson turns null into an empty string, and fromJson returns
 * null for null input instead of parsing it.
 */
package me.ele.trojan.utils;

import com.google.gson.Gson;

import java.lang.reflect.Type;

public class GsonUtils {

    private static final Gson GSON = new Gson();

    public static String toJson(Object src) {
        return (src == null ? "" : GSON.toJson(src));
    }

    public static Object fromJson(String jsonVal, Type classType) {
        if (null == jsonVal) {
            return null;
        }
        return GSON.fromJson(jsonVal, classType);
    }
}

/*
 * Stores lists as JSON strings under a key in the private "doge" preferences and reads them back
 * with Gson. init must run first, since both methods use the handle it sets.
 */
package me.ele.dogger.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;

import java.lang.reflect.Type;
import java.util.List;

/**
 * Keeps lists in SharedPreferences as JSON, so they survive restarts.
 */
public class ReferencesUtil {
    private static final String NAME = "doge";
    private static final Gson GSON = new Gson();
    private static SharedPreferences sp;

    public static void init(Context context) {
        sp = context.getApplicationContext().getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    public static <T> List<T> getList(String key, Type type) {
        String json = sp.getString(key, null);
        // Returns null when nothing was stored under the key, which callers must tell apart from
        // an empty list.
        return json == null ? null : GSON.<List<T>>fromJson(json, type);
    }

    public static void setList(String key, List<?> list) {
        sp.edit().putString(key, GSON.toJson(list)).apply();
    }
}

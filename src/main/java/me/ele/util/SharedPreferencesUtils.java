package me.ele.util;

import android.content.Context;
import android.content.SharedPreferences;

import me.ele.foundation.Application;

/**
 * The framework's shared preferences file, and the files the SDKs ask for by name.
 */
public class SharedPreferencesUtils {
    private static final String NAME = "me.ele.foundation";

    public static SharedPreferences provideUnified(Context context, String name, int mode) {
        return context.getSharedPreferences(name, mode);
    }

    /**
     * Null until the framework has an application context.
     */
    public static SharedPreferences getSharedPreferences() {
        Context context = Application.getApplicationContext();
        return context == null ? null : provideUnified(context, NAME, Context.MODE_PRIVATE);
    }

    public static String getString(String key, String defaultValue) {
        SharedPreferences sp = getSharedPreferences();
        return sp == null ? defaultValue : sp.getString(key, defaultValue);
    }

    public static void putString(String key, String value) {
        SharedPreferences sp = getSharedPreferences();
        if (sp != null) {
            sp.edit().putString(key, value).apply();
        }
    }
}

/*
 * Stores Boolean flags in the private preferences file lzys; put uses apply, which writes to disk
 * later.
 */
package com.norvaro.lzys;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Keeps the app's Boolean settings in one preferences file.
 */
public class SPUtil {

    private static SharedPreferences sp(Context context) {
        return context.getSharedPreferences("lzys", Context.MODE_PRIVATE);
    }

    /**
     * value and defaultValue must be Booleans, or the cast throws ClassCastException.
     */
    public static void put(Context context, String key, Object value) {
        sp(context).edit().putBoolean(key, (Boolean) value).apply();
    }

    public static Object get(Context context, String key, Object defaultValue) {
        return sp(context).getBoolean(key, (Boolean) defaultValue);
    }
}

package com.aries.library.fast.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Stand-in for FastLib's SPUtil: string values kept in the app's SharedPreferences.
 */
public class SPUtil {
    private static final String FILE_NAME = "share_data";

    private static SharedPreferences getSp(Context context) {
        return context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Only strings are stored in this stub. FastLib's SPUtil takes any object value and picks the
     * matching SharedPreferences type.
     */
    public static void put(Context context, String key, String value) {
        getSp(context).edit().putString(key, value).apply();
    }

    public static Object get(Context context, String key, String defaultValue) {
        return getSp(context).getString(key, defaultValue);
    }

    public static void remove(Context context, String key) {
        getSp(context).edit().remove(key).apply();
    }
}

package com.aries.library.fast.manager;

import android.util.Log;

/**
 * Stand-in for FastLib's LoggerManager: info lines to the Android log.
 */
public class LoggerManager {
    private static final String TAG = "FastLib";

    public static void i(Object msg) {
        i(TAG, msg);
    }

    public static void i(String tag, Object msg) {
        Log.i(tag, String.valueOf(msg));
    }
}

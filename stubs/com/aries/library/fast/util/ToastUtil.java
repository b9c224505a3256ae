package com.aries.library.fast.util;

import android.widget.Toast;

import com.aries.library.fast.FastManager;

/**
 * Stand-in for FastLib's ToastUtil: a short toast over the application context.
 */
public class ToastUtil {

    public static void show(CharSequence content) {
        Toast.makeText(FastManager.getInstance().getApplication(), content, Toast.LENGTH_SHORT).show();
    }
}

package com.aries.ui.util;

import android.app.Activity;
import android.os.Build;
import android.view.View;

/**
 * Stand-in for UIWidget's StatusBarUtil: dark status bar text on a light status bar.
 */
public class StatusBarUtil {

    public static boolean isSupportStatusBarFontChange() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
    }

    public static void setStatusBarLightMode(Activity activity) {
        if (isSupportStatusBarFontChange()) {
            View decor = activity.getWindow().getDecorView();
            decor.setSystemUiVisibility(decor.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
    }
}

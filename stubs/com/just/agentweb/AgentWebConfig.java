// Stand-in for AgentWeb (com.just.agentweb): cookie sync and disk cache clearing for WebViews.
package com.just.agentweb;

import android.content.Context;
import android.webkit.CookieManager;

import java.io.File;

public class AgentWebConfig {

    private AgentWebConfig() {
    }

    public static void syncCookie(String url, String cookies) {
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setCookie(url, cookies);
        cookieManager.flush();
    }

    /** Deletes the WebView cache folders that Chromium keeps in the app's cache directory. */
    public static void clearDiskCache(Context context) {
        File[] files = context.getCacheDir().listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            String name = file.getName();
            if (name.startsWith("org.chromium.android_webview") || name.startsWith("WebView")) {
                delete(file);
            }
        }
    }

    private static void delete(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                delete(child);
            }
        }
        file.delete();
    }
}

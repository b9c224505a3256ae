// Stand-in for DoKit's OkGo cookie store (com.didichuxing.doraemonkit.okgo.cookie.store): cookies kept in
// SharedPreferences, one entry per domain + path + name, each stored as "url\nSet-Cookie text".
package com.didichuxing.doraemonkit.okgo.cookie.store;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import okhttp3.Cookie;
import okhttp3.HttpUrl;

public class SPCookieStore {

    private final SharedPreferences prefs;

    public SPCookieStore(Context context) {
        prefs = context.getSharedPreferences("okgo_cookie", Context.MODE_PRIVATE);
    }

    /** Every stored cookie that has not expired, ordered by domain, path and name. */
    public List<Cookie> getAllCookie() {
        long now = System.currentTimeMillis();
        List<Cookie> cookies = new ArrayList<>();
        for (Object value : new TreeMap<>(prefs.getAll()).values()) {
            Cookie cookie = value instanceof String ? decode((String) value) : null;
            if (cookie != null && cookie.expiresAt() > now) {
                cookies.add(cookie);
            }
        }
        return cookies;
    }

    public void saveCookie(HttpUrl url, List<Cookie> cookies) {
        long now = System.currentTimeMillis();
        SharedPreferences.Editor editor = prefs.edit();
        for (Cookie cookie : cookies) {
            String key = cookie.domain() + cookie.path() + "|" + cookie.name();
            if (cookie.expiresAt() <= now) {
                editor.remove(key);
            } else {
                editor.putString(key, url + "\n" + cookie);
            }
        }
        editor.apply();
    }

    public List<Cookie> loadCookie(HttpUrl url) {
        List<Cookie> matching = new ArrayList<>();
        for (Cookie cookie : getAllCookie()) {
            if (cookie.matches(url)) {
                matching.add(cookie);
            }
        }
        return matching;
    }

    private static Cookie decode(String text) {
        int split = text.indexOf('\n');
        HttpUrl url = split > 0 ? HttpUrl.parse(text.substring(0, split)) : null;
        return url == null ? null : Cookie.parse(url, text.substring(split + 1));
    }
}

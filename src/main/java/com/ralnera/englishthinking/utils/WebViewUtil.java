package com.ralnera.englishthinking.utils;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;

/**
 * Helpers for the urls the web pages are opened with.
 */
public class WebViewUtil {

    /**
     * 解析url中?后面的参数，名称和值都按UTF-8解码；没有?时返回空Map
     * @param url 地址，可含未编码的中文
     * @return 参数名到参数值
     */
    public static Map<String, String> getParameters(String url) {
        Map<String, String> parameters = new HashMap<>();
        if (url == null) {
            return parameters;
        }
        // Everything after the first '?' is the query; e.g. page?a=1&b=x%3Dy gives a=1 and b=x=y.
        int start = url.indexOf('?');
        if (start < 0) {
            return parameters;
        }
        String query = url.substring(start + 1);
        // Empty pieces from "&&" or a trailing '&' are skipped; a repeated name keeps its last
        // value.
        for (String pair : query.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            // Only the first '=' separates name and value, so a value may itself hold '='.
            int eq = pair.indexOf('=');
            // A name with no '=' gets an empty value.
            String name = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            parameters.put(decode(name), decode(value));
        }
        return parameters;
    }

    /**
     * Raw (already readable) text passes through unchanged; text that is not valid percent
     * encoding is kept as it is.
     */
    private static String decode(String text) {
        try {
            // URLDecoder also turns '+' into a space.
            return URLDecoder.decode(text, "UTF-8");
        } catch (UnsupportedEncodingException | IllegalArgumentException e) {
            return text;
        }
    }
}

package com.ralnera.englishthinking.utils;

import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * General helpers used by the request layer.
 */
public class AppUtil {

    /**
     * 32位小写MD5：对字符串的UTF-8字节求MD5，返回32个小写十六进制字符
     * @param content 原文
     * @return MD5摘要
     */
    public static String md5Decode32(String content) {
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            // UTF-8 is fixed so the digest does not depend on the device charset; e.g. "abc" gives
            // 900150983cd24fb0d6963f7d28e17f72.
            byte[] hash = digest.digest(content.getBytes(Charset.forName("UTF-8")));
            StringBuilder hex = new StringBuilder(hash.length * 2);
            for (byte b : hash) {
                // Mask to an unsigned value and keep the leading zero of each byte.
                int value = b & 0xff;
                // toHexString drops leading zeros: byte 0x0a gives "a", so the '0' keeps the
                // result at 32 characters.
                if (value < 0x10) {
                    hex.append('0');
                }
                hex.append(Integer.toHexString(value));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            // Every Java and Android runtime provides MD5.
            throw new IllegalStateException("MD5 not available", e);
        }
    }
}

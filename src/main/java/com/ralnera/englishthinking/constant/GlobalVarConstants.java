package com.ralnera.englishthinking.constant;

/**
 * Process-wide flags; they are not persisted and reset when the process restarts.
 */
public class GlobalVarConstants {

    /**
     * 是否已登录
     */
    public static boolean isLogin;
}

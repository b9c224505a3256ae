/*
 * Saves and restores the logged-in user through SPUtil key-value storage under fixed string keys.
 * setUserModelUtils writes eleven fields of a UserModelEntity, and getUserModelUtils reads the
 * same eleven keys back into a new entity. The key names in the two methods must match one for
 * one, or a saved value reads back as the default. Any entity field outside these eleven is not
 * persisted and stays unset on a restored entity.
 */
package com.ralnera.englishthinking.module.loginPage.entity;

import android.content.Context;

import com.aries.library.fast.util.SPUtil;

public class UserModelHelper {

    /**
     * 保存当前登录用户信息
     */
    public static void setUserModelUtils(Context context, UserModelEntity userModelEntity) {
        // Each null getter result is stored as "", so every key written here holds a String, which
        // the String casts in getUserModelUtils depend on.
        SPUtil.put(context, "user_id", nullToEmpty(userModelEntity.getUser_id()));
        SPUtil.put(context, "gender", nullToEmpty(userModelEntity.getGender()));
        SPUtil.put(context, "mobile", nullToEmpty(userModelEntity.getMobile()));
        SPUtil.put(context, "nike_name", nullToEmpty(userModelEntity.getNike_name()));
        SPUtil.put(context, "real_name", nullToEmpty(userModelEntity.getReal_name()));
        SPUtil.put(context, "head_image_url", nullToEmpty(userModelEntity.getHead_image_url()));
        SPUtil.put(context, "state", nullToEmpty(userModelEntity.getState()));
        SPUtil.put(context, "create_time", nullToEmpty(userModelEntity.getCreate_time()));
        SPUtil.put(context, "operation_time", nullToEmpty(userModelEntity.getOperation_time()));
        SPUtil.put(context, "last_login_time", nullToEmpty(userModelEntity.getLast_login_time()));
        SPUtil.put(context, "token", nullToEmpty(userModelEntity.getToken()));
    }

    /**
     * 获取当前登录用户信息
     */
    public static UserModelEntity getUserModelUtils(Context context) {
        // Always returns a new entity, never null; with nothing saved, every one of the eleven
        // fields is "".
        UserModelEntity userModelEntity = new UserModelEntity();
        // The default "" covers a missing key, so a value that was never saved and one saved as
        // null both read back as "".
        userModelEntity.setUser_id((String) SPUtil.get(context, "user_id", ""));
        userModelEntity.setGender((String) SPUtil.get(context, "gender", ""));
        userModelEntity.setMobile((String) SPUtil.get(context, "mobile", ""));
        userModelEntity.setNike_name((String) SPUtil.get(context, "nike_name", ""));
        userModelEntity.setReal_name((String) SPUtil.get(context, "real_name", ""));
        userModelEntity.setHead_image_url((String) SPUtil.get(context, "head_image_url", ""));
        userModelEntity.setState((String) SPUtil.get(context, "state", ""));
        userModelEntity.setCreate_time((String) SPUtil.get(context, "create_time", ""));
        userModelEntity.setOperation_time((String) SPUtil.get(context, "operation_time", ""));
        userModelEntity.setLast_login_time((String) SPUtil.get(context, "last_login_time", ""));
        userModelEntity.setToken((String) SPUtil.get(context, "token", ""));

        return userModelEntity;
    }

    /**
     * Maps null to "" and returns any other value unchanged, including "".
     */
    private static String nullToEmpty(String value) {
        return (value == null) ? "" : value;
    }

}

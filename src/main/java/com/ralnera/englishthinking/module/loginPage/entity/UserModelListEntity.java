/*
 * Pairs one UserModelEntity, under the name user_info, with a code string, each exposed through a
 * plain getter and setter.
 */
package com.ralnera.englishthinking.module.loginPage.entity;

public class UserModelListEntity {

    private UserModelEntity user_info;
    private String code;

    public UserModelEntity getUser_info() {
        return user_info;
    }

    public void setUser_info(UserModelEntity user_info) {
        this.user_info = user_info;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }
}

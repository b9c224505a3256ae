/*
 * Response wrapper whose my_page_info field holds the user model for the "mine" page.
 */
package com.ralnera.englishthinking.module.minePage.entity;

import com.ralnera.englishthinking.module.loginPage.entity.UserModelEntity;

public class MyPageInfoEntity {

    private UserModelEntity my_page_info;

    public UserModelEntity getMy_page_info() {
        return my_page_info;
    }

    public void setMy_page_info(UserModelEntity my_page_info) {
        this.my_page_info = my_page_info;
    }
}

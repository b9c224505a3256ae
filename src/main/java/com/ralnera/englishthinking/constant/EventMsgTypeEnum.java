package com.ralnera.englishthinking.constant;

/**
 * Kinds of EventBus message sent between screens.
 */
public enum EventMsgTypeEnum {
    //登录成功
    E_TYPE_LOGIN_SUCESS,
    //退出登录
    E_TYPE_LOGIN_OUT,
    //更新头像
    E_TYPE_UPDATE_HEAD,
    //更新昵称
    E_TYPE_UPDATE_NICKNAME
}

package com.ralnera.englishthinking.retrofit.JPush;

import cn.jpush.android.service.JCommonService;

/**
 * 推送声明服务
 */
public class JPushService extends JCommonService {
}

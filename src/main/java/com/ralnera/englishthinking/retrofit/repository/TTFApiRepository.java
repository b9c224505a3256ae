/*
 * Builds the request maps for the server calls and hands them to a Retrofit FastApiService
 * obtained from FastRetrofit, returning each call as an RxJava Observable. One shared instance is
 * reached through getInstance. Each request method fills a map with an operation_type that names
 * the server action and a fixed version_id of "1.0", then adds its own parameters. It wraps the
 * service call with FastRetryWhen retries and FastTransformer scheduler switching. The static
 * addSign and addJustStringSign helpers compute an MD5 signature over a parameter map plus the
 * token stored in SPUtil.
 */
package com.ralnera.englishthinking.retrofit.repository;

import android.content.Context;

import com.aries.library.fast.retrofit.FastRetrofit;
import com.aries.library.fast.retrofit.FastRetryWhen;
import com.aries.library.fast.retrofit.FastTransformer;
import com.aries.library.fast.util.FastUtil;
import com.aries.library.fast.util.SPUtil;
import com.ralnera.englishthinking.App;
import com.ralnera.englishthinking.base.AnyIdSucessEntity;
import com.ralnera.englishthinking.base.BasisEntity;
import com.ralnera.englishthinking.base.UpdateEntity;
import com.ralnera.englishthinking.module.homePage.entity.GradeSubjectListEntity;
import com.ralnera.englishthinking.module.homePage.entity.UnitListEntity;
import com.ralnera.englishthinking.module.loginPage.entity.UserModelListEntity;
import com.ralnera.englishthinking.module.minePage.entity.MyPageInfoEntity;
import com.ralnera.englishthinking.module.minePage.entity.VersionListEntity;
import com.ralnera.englishthinking.module.rankingPage.entity.RankingListEntity;
import com.ralnera.englishthinking.retrofit.service.FastApiService;
import com.ralnera.englishthinking.utils.AppUtil;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * description： API数据仓库
 */
public class TTFApiRepository extends TTFBaseRepository {
    /**
     * The double-checked locking in getInstance relies on this field being volatile, so another
     * thread never sees a partly constructed instance.
     */
    private static volatile TTFApiRepository instance = null;
    private FastApiService mFastApiService;
    private boolean isProduct = false;

    /**
     * The constructor is private, so instances come only from getInstance; it resolves the API
     * service once when the instance is created.
     */
    private TTFApiRepository() {
        mFastApiService = getApiService();
    }

    public static TTFApiRepository getInstance() {
        // The outer check skips locking once the instance exists. The inner check, under the class
        // lock, stops two threads that both passed the outer check from each building an instance.
        if (instance == null) {
            synchronized (TTFApiRepository.class) {
                if (instance == null) {
                    instance = new TTFApiRepository();
                }
            }
        }
        return instance;
    }

    /**
     * Asks FastRetrofit for a FastApiService on every call and overwrites mFastApiService with the
     * result; the request methods below call this method rather than reading the field.
     */
    private FastApiService getApiService() {
        mFastApiService = FastRetrofit.getInstance().createService(FastApiService.class);
        return mFastApiService;
    }

    /**
     * 用户登录接口
     * @param loginType 登录方式  验证码(verify_code)  微信(wx)  QQ(qq)  登陆以后
     * @param loginValue 登录方式值      手机号码  微信openid  qqopenid   用户access_token
     * @param verifyCode 验证码   只有登录方式为（verify_code）时需要输入
     * @return
     */
    public Observable<BasisEntity<UserModelListEntity>> doUserLogin(String loginType, String loginValue, String verifyCode) {
        // Every argument is put as given, including verifyCode for login types that do not use it.
        Map<String, Object> map = new HashMap<>();
        map.put("operation_type", "do_user_login");
        map.put("version_id", "1.0");
        map.put("login_type", loginType);
        map.put("login_value", loginValue);
        map.put("verify_code", verifyCode);
        // retryWhen sits before switchSchedulers, so a failed request is resubscribed under
        // FastRetryWhen's policy before delivery. The BasisEntity wrapper is returned as is,
        // leaving result_code checks to the caller, unlike TTFBaseRepository.transform.
        return FastTransformer.switchSchedulers(getApiService().doUserLogin(map).retryWhen(new FastRetryWhen()));
    }

    /**
     * 绑定qq登录
     * @param head_image_url 用户的头像
     * @param open_id qq用户的openid
     * @param mobile 手机号
     * @param verify_code 验证码
     * @param gender 性别
     * @param nike_name 昵称
     * @return
     */
    public Observable<BasisEntity<UserModelListEntity>> bindQqLogin(String head_image_url, String open_id,
                                                                    String mobile, String verify_code,String gender,String nike_name) {
        Map<String, Object> map = new HashMap<>();
        // The map has the same fields as bindWxLogin; only operation_type tells the server which
        // provider the open_id belongs to.
        map.put("operation_type", "bind_qq_login");
        map.put("version_id", "1.0");
        map.put("head_image_url", head_image_url);
        map.put("open_id", open_id);
        map.put("mobile", mobile);
        map.put("verify_code", verify_code);
        map.put("gender", gender);
        map.put("nike_name", nike_name);
        return FastTransformer.switchSchedulers(getApiService().bindQqLogin(map).retryWhen(new FastRetryWhen()));
    }

    /**
     * 微信登录绑定
     * @param head_image_url 用户的头像
     * @param open_id 微信用户的openid
     * @param mobile 手机号
     * @param gender 性别
     * @param nike_name 昵称
     * @return
     */
    public Observable<BasisEntity<UserModelListEntity>> bindWxLogin(String head_image_url, String open_id,
                                                                    String mobile, String verify_code,String gender,String nike_name) {
        Map<String, Object> map = new HashMap<>();
        // verify_code is sent here too, exactly as in bindQqLogin.
        map.put("operation_type", "bind_wx_login");
        map.put("version_id", "1.0");
        map.put("head_image_url", head_image_url);
        map.put("open_id", open_id);
        map.put("mobile", mobile);
        map.put("verify_code", verify_code);
        map.put("gender", gender);
        map.put("nike_name", nike_name);
        return FastTransformer.switchSchedulers(getApiService().bindWxLogin(map).retryWhen(new FastRetryWhen()));
    }

    /**
     * 消息确认
     * @param user_id 用户id
     * @param token 用户token
     * @param msg_id 消息id
     * @param update_state 修改的状态    是否确认或已读
     * @return
     */
    public Observable<BasisEntity> updateMsgInfo(String user_id, String token, String msg_id,String update_state) {
        // Authenticated calls like this one carry user_id and token inside the map itself. The
        // result is a raw BasisEntity with no typed payload.
        Map<String, Object> map = new HashMap<>();
        map.put("operation_type", "update_msg_info");
        map.put("version_id", "1.0");
        map.put("user_id", user_id);
        map.put("token", token);
        map.put("msg_id", msg_id);
        map.put("update_state", update_state);
        return FastTransformer.switchSchedulers(getApiService().updateMsgInfo(map).retryWhen(new FastRetryWhen()));
    }

    /**
     * 发送短信
     * @param smsType  发送短信类型     登录版本：login 注册版本：reg密码修改版本：reset
     * @param mobile  电话号码
     * @return
     */
    public Observable<BasisEntity<AnyIdSucessEntity>> sendSms(String smsType, String mobile) {
        Map<String, Object> map = new HashMap<>();
        map.put("operation_type", "send_sms");
        map.put("version_id", "1.0");
        map.put("sms_type", smsType);
        map.put("mobile", mobile);

        return FastTransformer.switchSchedulers(getApiService().sendSms(map).retryWhen(new FastRetryWhen()));
    }
    /**
     * 获取年级学科列表
     * @return
     */
    public Observable<BasisEntity<GradeSubjectListEntity>> getGradeSubjectList() {
        // Only the two common fields are sent; there are no user or paging parameters.
        Map<String, Object> map = new HashMap<>();
        map.put("operation_type", "get_grade_subject_list");
        map.put("version_id", "1.0");
        return FastTransformer.switchSchedulers(getApiService().getGradeSubjectList(map).retryWhen(new FastRetryWhen()));
    }

    /**
     * 获取年级学科单元列表
     * @param page_index  页码
     * @param user_id  用户ID
     * @param grade_subject_id   年级学科ID
     * @return
     */
    public Observable<BasisEntity<UnitListEntity>> getUnitLessonList(String page_index,String user_id,String grade_subject_id) {
        // page_size is fixed at "10". The caller supplies page_index as a string and is
        // responsible for advancing it.
        Map<String, Object> map = new HashMap<>();
        map.put("operation_type", "get_unit_lesson_list");
        map.put("version_id", "1.0");
        map.put("page_size", "10");
        map.put("page_index", page_index);
        map.put("user_id", user_id);
        map.put("grade_subject_id", grade_subject_id);

        return FastTransformer.switchSchedulers(getApiService().getUnitLessonList(map).retryWhen(new FastRetryWhen()));
    }

    /**
     * 获取排行榜列表
     * @param page_index  页码
     * @return
     */
    public Observable<BasisEntity<RankingListEntity>> getRankingList(String page_index) {
        // Uses the same fixed page size of ten as getUnitLessonList; only page_index varies, and
        // the request carries no user_id or token.
        Map<String, Object> map = new HashMap<>();
        map.put("operation_type", "get_ranking_list");
        map.put("version_id", "1.0");
        map.put("page_size", "10");
        map.put("page_index", page_index);
        return FastTransformer.switchSchedulers(getApiService().getRankingList(map).retryWhen(new FastRetryWhen()));
    }
    /**
     * 获取我的页面用户信息
     * @param user_id  用户ID
     * @param token  用户token
     * @return
     */
    public Observable<BasisEntity<MyPageInfoEntity>> getMyPageInfo(String user_id,String token) {
        Map<String, Object> map = new HashMap<>();
        map.put("operation_type", "get_my_page_info");
        map.put("version_id", "1.0");
        map.put("user_id", user_id);
        map.put("token", token);
        return FastTransformer.switchSchedulers(getApiService().getMyPageInfo(map).retryWhen(new FastRetryWhen()));
    }
    /**
     * 修改头像
     * @param user_id  用户ID
     * @param token  用户token
     * @param head_image_url  头像路径
     * @return
     */
    public Observable<BasisEntity> updateHeadImageUrl(String user_id,String token,String head_image_url) {
        Map<String, Object> map = new HashMap<>();
        map.put("operation_type", "upate_head_image_url");
        map.put("version_id", "1.0");
        map.put("head_image_url", head_image_url);
        map.put("token", token);
        map.put("user_id", user_id);
        return FastTransformer.switchSchedulers(getApiService().updateHeadImageUrl(map).retryWhen(new FastRetryWhen()));
    }

    /**
     * 修改手机号
     * @param user_id  用户ID
     * @param token  用户token
     * @param mobile  手机号
     * @param verify_code  验证码
     * @return
     */
    public Observable<BasisEntity> updateMobile(String user_id,String token,String mobile,String verify_code) {
        Map<String, Object> map = new HashMap<>();
        map.put("operation_type", "update_mobile");
        map.put("version_id", "1.0");
        map.put("mobile", mobile);
        map.put("verify_code", verify_code);
        map.put("token", token);
        map.put("user_id", user_id);
        return FastTransformer.switchSchedulers(getApiService().updateMobile(map).retryWhen(new FastRetryWhen()));
    }

    /**
     * 修改昵称
     * @param user_id  用户ID
     * @param token  用户token
     * @param mobile  手机号
     * @param nick_name  昵称
     * @return
     */
    public Observable<BasisEntity> modifyNickname(String user_id,String token,String mobile,String nick_name) {
        // The mobile number is sent along with the new nick_name, user_id and token.
        Map<String, Object> map = new HashMap<>();
        map.put("operation_type", "modify_nickname");
        map.put("version_id", "1.0");
        map.put("mobile", mobile);
        map.put("nick_name", nick_name);
        map.put("token", token);
        map.put("user_id", user_id);
        return FastTransformer.switchSchedulers(getApiService().modifyNickname(map).retryWhen(new FastRetryWhen()));
    }

    /**
     * 检测版本更新
     * @param application_type  应用类型   安卓：android  苹果：ios
     * @return
     */
    public Observable<BasisEntity<VersionListEntity>> getSoftwareVersionInfo(String application_type) {
        Map<String, Object> map = new HashMap<>();
        map.put("version_id", "1.0");
        map.put("operation_type", "get_software_version_info");
        map.put("application_type", application_type);
        return FastTransformer.switchSchedulers(getApiService().getSoftwareVersionInfo(map).retryWhen(new FastRetryWhen()));
    }

    public Observable<UpdateEntity> updateApp() {
        // Unlike the other calls, this map has no operation_type or version_id. It carries the
        // installed versionCode and versionName, read through FastUtil from the application
        // context, and the response is a bare UpdateEntity rather than a BasisEntity wrapper.
        Map<String, Object> map = new HashMap<>(2);
        map.put("versionCode", FastUtil.getVersionCode(App.getContext()));
        map.put("versionName", FastUtil.getVersionName(App.getContext()));
        return FastTransformer.switchSchedulers(getApiService().updateApp(map).retryWhen(new FastRetryWhen()));
    }

    /**
     * 生成签名并放入参数
     * @param map
     * @return
     */
    public static Map<String, Object> addSign(Context context, Map<String, Object> map) {
        // Any exception during signing is swallowed, and the map comes back without a new sign. On
        // success, the same map passed in is changed and returned.
        try {
            // Keys are sorted so the string does not depend on map iteration order. For example,
            // {version_id=1.0, operation_type=send_sms, token=t} yields
            // "operation_typesend_smsversion_id1.0" before the token suffix.
            ArrayList<String> keys = new ArrayList<>(map.keySet());
            Collections.sort(keys);
            String str = "";
            for (int i = 0; i < keys.size(); i++) {
                String key = keys.get(i);
                // sign is skipped so an earlier signature never feeds into a new one. token is
                // skipped because the stored token is always appended last, in place of the map's
                // own value.
                if (!"sign".equals(key)&&!"token".equals(key)) {
                    Object value = map.get(key);
                    // A null value is concatenated as the text "null".
                    str += key + value;
                }
            }
            // The token is read from SPUtil under the key "token", defaulting to an empty string
            // when none is stored. Continuing the example with a stored token of AbC gives
            // "operation_typesend_smsversion_id1.0tokenabc" after lowercasing.
            str += "token"+ SPUtil.get(context, "token", "");
            // Lowercasing the whole string, values included, means values that differ only in case
            // produce the same sign.
            String sign = AppUtil.md5Decode32(str.toLowerCase());
            map.put("sign", sign);
        } catch (Exception e) {
        }
        return map;
    }

    /**
     * 生成签名
     * @param map
     * @return
     */
    public static String addJustStringSign(Context context, Map<String, Object> map) {
        // Builds the same string as addSign but leaves the map untouched and returns only the
        // hash; the result stays an empty string if anything throws.
        String sign="";
        try {
            ArrayList<String> keys = new ArrayList<>(map.keySet());
            Collections.sort(keys);
            String str = "";
            for (int i = 0; i < keys.size(); i++) {
                String key = keys.get(i);
                if (!"sign".equals(key)&&!"token".equals(key)) {
                    Object value = map.get(key);
                    str += key + value;
                }
            }
            str += "token"+ SPUtil.get(context, "token", "");
            sign = AppUtil.md5Decode32(str.toLowerCase());
        } catch (Exception e) {
        }
        return sign;
    }
}

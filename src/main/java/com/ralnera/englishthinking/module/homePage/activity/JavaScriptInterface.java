/*
 * Methods exposed to page JavaScript through the "android" bridge that AgentWebviewActivity and
 * MessageListActivity register. A page can read the stored user profile as a JSON string, close
 * the hosting screen, or bring up the login screen. Each method that checks login reads the shared
 * GlobalVarConstants.isLogin flag and opens LoginPageActivity when it is false.
 */
package com.ralnera.englishthinking.module.homePage.activity;

import android.app.Activity;
import android.content.Context;
import android.webkit.JavascriptInterface;

import com.aries.library.fast.util.FastUtil;
import com.didichuxing.doraemonkit.kit.loginfo.util.StringUtil;
import com.ralnera.englishthinking.constant.GlobalVarConstants;
import com.ralnera.englishthinking.module.loginPage.LoginPageActivity;
import com.ralnera.englishthinking.module.loginPage.entity.UserModelEntity;
import com.ralnera.englishthinking.module.loginPage.entity.UserModelHelper;
import com.just.agentweb.AgentWeb;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 与js交互时用到的方法
 **/
public class JavaScriptInterface {

    private Context mContext;
    private AgentWeb agent;


    public JavaScriptInterface(AgentWeb agent, Context context) {
        this.agent = agent;
        this.mContext = context;

    }

    /**
     * When logged in, returns a JSON object with eleven string fields, including the token, with
     * each null value turned into an empty string. When logged out, it opens the login screen and
     * returns the literal text 未登录, which is not JSON, so callers must check the result before
     * parsing it.
     */
    @JavascriptInterface
    public String getUserModel() {
        if (GlobalVarConstants.isLogin){
            UserModelEntity mUserModel = UserModelHelper.getUserModelUtils(mContext);
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("user_id", StringUtil.nullToEmpty(mUserModel.getUser_id()));
                jsonObject.put("gender", StringUtil.nullToEmpty(mUserModel.getGender()));
                jsonObject.put("mobile", StringUtil.nullToEmpty(mUserModel.getMobile()));
                jsonObject.put("nike_name", StringUtil.nullToEmpty(mUserModel.getNike_name()));
                jsonObject.put("real_name", StringUtil.nullToEmpty(mUserModel.getReal_name()));
                jsonObject.put("head_image_url", StringUtil.nullToEmpty(mUserModel.getHead_image_url()));
                jsonObject.put("state", StringUtil.nullToEmpty(mUserModel.getState()));
                jsonObject.put("create_time", StringUtil.nullToEmpty(mUserModel.getCreate_time()));
                jsonObject.put("operation_time", StringUtil.nullToEmpty(mUserModel.getOperation_time()));
                jsonObject.put("last_login_time", StringUtil.nullToEmpty(mUserModel.getLast_login_time()));
                jsonObject.put("token", StringUtil.nullToEmpty(mUserModel.getToken()));
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return jsonObject.toString();
        }else {
            FastUtil.startActivity(mContext, LoginPageActivity.class);
            return "未登录";
        }

    }

    /**
     * Casts the context to Activity, so the bridge must be built with an Activity context.
     */
    @JavascriptInterface
    public void popView() {
        ((Activity) mContext).finish();
    }

    /**
     * Only acts when logged out, by opening the login screen. When logged in it does nothing.
     */
    @JavascriptInterface
    public void JumpToRequestRoadShows() {
        if (!GlobalVarConstants.isLogin){
            FastUtil.startActivity(mContext, LoginPageActivity.class);
        }
    }

    /**
     * Behaves the same as JumpToRequestRoadShows.
     */
    @JavascriptInterface
    public void JumpToRequestFinacings() {
        if (!GlobalVarConstants.isLogin){
            FastUtil.startActivity(mContext, LoginPageActivity.class);
        }

    }
}

/*
 * Drives the login screen, which offers three ways in: a phone number with an SMS code, QQ
 * authorization and WeChat authorization. Clicks arrive through onViewClicked, which either asks
 * the server to text a code (starting a 60-second resend countdown on success), submits the phone
 * and code, or asks the Umeng share SDK for the platform's user profile. That profile lands in
 * authListener and goes to the same doUserLogin endpoint with a different first argument. When the
 * server accepts a login outright, the screen stores the user model, sets the push alias to the
 * user id, sets the global isLogin flag, posts a sticky login-success event and closes. Every
 * request is bound to the activity's DESTROY event, so its callbacks stop once the screen is gone.
 */
package com.ralnera.englishthinking.module.loginPage;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import cn.jpush.android.api.JPushInterface;

import com.aries.library.fast.module.activity.FastTitleActivity;
import com.aries.library.fast.retrofit.FastObserver;
import com.aries.library.fast.util.FastUtil;
import com.aries.library.fast.util.SPUtil;
import com.aries.library.fast.util.ToastUtil;
import com.aries.ui.view.title.TitleBarView;
import com.ralnera.englishthinking.R;
import com.ralnera.englishthinking.base.AnyIdSucessEntity;
import com.ralnera.englishthinking.base.BasisEntity;
import com.ralnera.englishthinking.constant.EventMsgObject;
import com.ralnera.englishthinking.constant.EventMsgTypeEnum;
import com.ralnera.englishthinking.constant.GlobalVarConstants;
import com.ralnera.englishthinking.module.loginPage.entity.UserModelEntity;
import com.ralnera.englishthinking.module.loginPage.entity.UserModelHelper;
import com.ralnera.englishthinking.module.loginPage.entity.UserModelListEntity;
import com.ralnera.englishthinking.retrofit.repository.TTFApiRepository;
import com.ralnera.englishthinking.utils.KhudUtils;
import com.trello.rxlifecycle3.android.ActivityEvent;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * 登录
 */
public class LoginPageActivity extends FastTitleActivity {

    /**
     * Phone number field. Its text is both the SMS target and the login account, and initView
     * prefills it from the number saved after the last successful phone login.
     */
    @BindView(R.id.et_username_input)
    EditText etUserNameInput;
    /**
     * SMS verification code typed by the user; only requestLoginApp reads it.
     */
    @BindView(R.id.et_msgcode_input)
    EditText etMsgcodeInput;
    /**
     * Send-code button whose enabled state and label are driven by timer.
     */
    @BindView(R.id.btn_msg_send)
    Button btnMsgSend;

    /**
     * Resend countdown of 60 000 ms that ticks every 1 000 ms, started only after the server
     * accepts a send-code request. Each tick disables the button and shows whole seconds left
     * through integer division, so 42 500 ms left shows 42; on finish the button is enabled again
     * with a retry label.
     */
    CountDownTimer timer = new CountDownTimer(60 * 1000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            btnMsgSend.setEnabled(false);
            btnMsgSend.setText("已发送(" + millisUntilFinished / 1000 + ")");
        }

        @Override
        public void onFinish() {
            btnMsgSend.setEnabled(true);
            btnMsgSend.setText("重新获取");
        }
    };

    @Override
    public int getContentLayout() {
        return R.layout.activity_login_page;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // Reads the number that requestLoginApp stores under username_login after a successful
        // phone login; when the key is absent the field starts empty.
        String username = (String) SPUtil.get(mContext, "username_login", "");
        etUserNameInput.setText(username);
    }

    @Override
    public void setTitleBar(TitleBarView titleBarView) {
        titleBarView.setRightVisible(false);
        titleBarView.setTitleMainText("");
        titleBarView.setLeftTextDrawable(R.drawable.nav_back_black);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops pending onTick and onFinish calls that would otherwise touch the button
        // after the activity is destroyed.
        timer.cancel();
        timer = null;
    }

    /**
     * Single handler for the four clickable views wired up by the binding class. The QQ and WeChat
     * branches first check that the app is installed and toast otherwise; on success the profile
     * arrives later, asynchronously, in authListener.
     */
    @OnClick({R.id.btn_msg_send, R.id.btn_login_in, R.id.rl_wechat, R.id.rl_qq})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_msg_send:
                requestMsgCode();
                break;
            case R.id.btn_login_in:
                requestLoginApp();
                break;
            case R.id.rl_wechat:
                // The share API is fetched again on each click and kept in mShareAPI, while
                // onActivityResult fetches its own instance to relay the platform's result.
                mShareAPI = UMShareAPI.get(mContext);
                if (mShareAPI.isInstall(this, SHARE_MEDIA.WEIXIN)) {
                    mShareAPI.getPlatformInfo(this, SHARE_MEDIA.WEIXIN, authListener);
                } else {
                    ToastUtil.show("请安装并登陆微信");
                }
                break;
            case R.id.rl_qq:
                mShareAPI = UMShareAPI.get(mContext);
                if (mShareAPI.isInstall(this, SHARE_MEDIA.QQ)) {
                    mShareAPI.getPlatformInfo(this, SHARE_MEDIA.QQ, authListener);
                } else {
                    ToastUtil.show("请安装并登陆QQ");
                }
                break;
            default:
                break;
        }
    }

    /**
     * Asks the server to text a code to the entered number. Only emptiness is checked here; any
     * other validation is left to the server.
     */
    private void requestMsgCode() {
        if (etUserNameInput.getText().toString().length() == 0) {
            ToastUtil.show("请输入手机号");
            return;
        }

        String mobile = etUserNameInput.getText().toString();
        // The first argument is "1" on this path. The countdown starts only when result_code
        // equals "0", so a rejected request leaves the button usable, and err_msg is shown in both
        // cases.
        TTFApiRepository.getInstance().sendSms("1", mobile)
                .compose(bindUntilEvent(ActivityEvent.DESTROY)).subscribe(new FastObserver<BasisEntity<AnyIdSucessEntity>>() {
            @Override
            public void _onNext(BasisEntity<AnyIdSucessEntity> entity) {
                if (entity.result_code.equals("0")) {
                    timer.start();
                }
                ToastUtil.show(entity.err_msg);
            }

            @Override
            public void _onError(Throwable e) {
                super._onError(e);
            }
        });

    }

    /**
     * Logs in with phone and code, and both fields must be non-empty. The loading dialog started
     * here is closed in both _onNext and _onError, so a reply or a failure always dismisses it.
     */
    private void requestLoginApp() {
        if (etUserNameInput.getText().toString().length() == 0) {
            ToastUtil.show("请输入手机号");
            return;
        }

        if (etMsgcodeInput.getText().toString().length() == 0) {
            ToastUtil.show("请输入验证码");
            return;
        }

        String mobile = etUserNameInput.getText().toString();
        String msgCode = etMsgcodeInput.getText().toString();
        KhudUtils.startLoading(mContext, "登录中...", null);
        // Uses "1" as the first argument, the same value requestMsgCode sends. The QQ and WeChat
        // paths call this endpoint with "2" and "3", passing the uid in place of the mobile and an
        // empty code.
        TTFApiRepository.getInstance().doUserLogin("1", mobile, msgCode)
                .compose(bindUntilEvent(ActivityEvent.DESTROY)).subscribe(new FastObserver<BasisEntity<UserModelListEntity>>() {
            @Override
            public void _onNext(BasisEntity<UserModelListEntity> entity) {
                KhudUtils.endLoading(mContext);
                if (entity.result_code.equals("0")) {
                    // On result_code "0" the returned user is saved, the phone number is
                    // remembered for prefilling, and the push alias is set to the user id with
                    // sequence 1.
                    UserModelEntity userModelEntity = entity.result_info.getUser_info();
                    UserModelHelper.setUserModelUtils(mContext, userModelEntity);
                    SPUtil.put(mContext, "username_login", mobile);
                    JPushInterface.setAlias(mContext,//上下文
                            1,//请注意这个只能为int 类型
                            userModelEntity.getUser_id());
                    // The flag is set before the sticky event is posted, so any subscriber that
                    // reacts to the event, even one that registers later, already sees isLogin as
                    // true.
                    GlobalVarConstants.isLogin = true;
                    EventMsgObject object = new EventMsgObject();
                    object.setMsg_type(EventMsgTypeEnum.E_TYPE_LOGIN_SUCESS);
                    object.setObject(null);
                    object.setMsg_desc("登录成功");
                    EventBus.getDefault().postSticky(object);
                    finish();
                }
                // Runs for success and failure alike, so the server's message is shown even after
                // finish has been called.
                ToastUtil.show(entity.err_msg);
            }

            @Override
            public void _onError(Throwable e) {
                // The dialog is dismissed before the default error handling, so a network failure
                // does not leave it showing.
                KhudUtils.endLoading(mContext);
                super._onError(e);
            }
        });

    }

    /**
     * QQ/微信授权回调
     */
    UMAuthListener authListener = new UMAuthListener() {
        /**
         * @param platform 平台名称
         * @param action 行为序号
         * @param data 用户资料返回
         */
        @Override
        public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
            // Called by the Umeng SDK once getPlatformInfo succeeds; uid, gender, name and iconurl
            // are read from the returned profile map.
            String uid = data.get("uid");
            String gender = data.get("gender");
            String name = data.get("name");
            String iconurl = data.get("iconurl");
            String genderT;
            // Maps the profile's gender text to the codes sent on: 男 gives "1", 女 gives "2", and
            // anything else gives "0".
            if(gender.equals("男")){
                genderT = "1";
            }else if(gender.equals("女")){
                genderT = "2";
            }else{
                genderT = "0";
            }
            // The dialog opens only after a profile has arrived, which is why onError, onCancel
            // and onStart have nothing to close.
            KhudUtils.startLoading(mContext, "登录中...", null);

            // Only the QQ and WeChat clicks register this listener, so the else branch handles
            // WeChat.
            if(platform == SHARE_MEDIA.QQ) {
                TTFApiRepository.getInstance().doUserLogin("2", uid, "")
                        .compose(bindUntilEvent(ActivityEvent.DESTROY)).subscribe(new FastObserver<BasisEntity<UserModelListEntity>>() {
                    @Override
                    public void _onNext(BasisEntity<UserModelListEntity> entity) {
                        KhudUtils.endLoading(mContext);
                        if (entity.result_code.equals("0")) {
                            // A result_code of "0" with inner code "-1404" does not log in. The
                            // profile and typebind "2" are instead passed in a bundle to
                            // BindMobileActivity, and this screen closes.
                            if (entity.result_info.getCode().equals("-1404")) {
                                Bundle bundle = new Bundle();
                                bundle.putString("typebind", "2");
                                bundle.putString("uid", uid);
                                bundle.putString("gender", genderT);
                                bundle.putString("name", name);
                                bundle.putString("iconurl", iconurl);
                                FastUtil.startActivity(mContext, BindMobileActivity.class, bundle);
                                finish();
                            } else {
                                // Any other inner code runs the same steps as the phone login,
                                // except that no number is stored under username_login.
                                UserModelEntity userModelEntity = entity.result_info.getUser_info();
                                UserModelHelper.setUserModelUtils(mContext, userModelEntity);
                                JPushInterface.setAlias(mContext,//上下文
                                        1,//请注意这个只能为int 类型
                                        userModelEntity.getUser_id());
                                GlobalVarConstants.isLogin = true;
                                EventMsgObject object = new EventMsgObject();
                                object.setMsg_type(EventMsgTypeEnum.E_TYPE_LOGIN_SUCESS);
                                object.setObject(null);
                                object.setMsg_desc("登录成功");
                                EventBus.getDefault().postSticky(object);
                                finish();
                            }
                        }
                        // Shown for every reply, including the ones that redirect to
                        // BindMobileActivity.
                        ToastUtil.show(entity.err_msg);
                    }

                    @Override
                    public void _onError(Throwable e) {
                        KhudUtils.endLoading(mContext);
                        super._onError(e);
                    }
                });
            }else{
                // WeChat path, which mirrors the QQ branch with "3" as the first argument.
                TTFApiRepository.getInstance().doUserLogin("3", uid, "")
                        .compose(bindUntilEvent(ActivityEvent.DESTROY)).subscribe(new FastObserver<BasisEntity<UserModelListEntity>>() {
                    @Override
                    public void _onNext(BasisEntity<UserModelListEntity> entity) {
                        KhudUtils.endLoading(mContext);
                        if (entity.result_code.equals("0")) {
                            // Here the inner code that redirects to BindMobileActivity is "-1405",
                            // and typebind is "3".
                            if (entity.result_info.getCode().equals("-1405")) {
                                Bundle bundle = new Bundle();
                                bundle.putString("typebind", "3");
                                bundle.putString("uid", uid);
                                bundle.putString("gender", genderT);
                                bundle.putString("name", name);
                                bundle.putString("iconurl", iconurl);
                                FastUtil.startActivity(mContext, BindMobileActivity.class, bundle);
                                finish();
                            } else {
                                UserModelEntity userModelEntity = entity.result_info.getUser_info();
                                UserModelHelper.setUserModelUtils(mContext, userModelEntity);
                                JPushInterface.setAlias(mContext,//上下文
                                        1,//请注意这个只能为int 类型
                                        userModelEntity.getUser_id());
                                GlobalVarConstants.isLogin = true;
                                EventMsgObject object = new EventMsgObject();
                                object.setMsg_type(EventMsgTypeEnum.E_TYPE_LOGIN_SUCESS);
                                object.setObject(null);
                                object.setMsg_desc("登录成功");
                                EventBus.getDefault().postSticky(object);
                                finish();
                            }
                        }
                        ToastUtil.show(entity.err_msg);
                    }

                    @Override
                    public void _onError(Throwable e) {
                        KhudUtils.endLoading(mContext);
                        super._onError(e);
                    }
                });
            }
        }

        // Authorization errors, cancellation and start are ignored, so the user just stays on this
        // screen.
        @Override
        public void onError(SHARE_MEDIA platform, int action, Throwable t) {
        }

        @Override
        public void onCancel(SHARE_MEDIA platform, int action) {
        }

        @Override
        public void onStart(SHARE_MEDIA platform) {
        }
    };

    /**
     * Assigned on each QQ or WeChat click before getPlatformInfo is called.
     */
    private UMShareAPI mShareAPI;//分享API

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // QQ and WeChat authorization comes back through the activity result, and forwarding it to
        // the share API lets it finish the request started in onViewClicked.
        UMShareAPI.get(mContext).onActivityResult(requestCode, resultCode, data);
    }
}

/*
 * Binds a phone number to an account through an SMS verification code, in one of three flows
 * chosen by the "typebind" intent extra. initView reads that extra and, for values "2" and "3",
 * the social profile extras. The send button requests a code and, on success, starts a 60-second
 * countdown that keeps the button disabled. The bind button then runs the matching request: "2"
 * runs the QQ bind, "3" the WeChat bind, and any other value updates the mobile number of the
 * stored user. The QQ and WeChat flows, on success, persist the returned user, set the push alias,
 * mark the app logged in and post a sticky login event.
 */
package com.ralnera.englishthinking.module.loginPage;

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

import org.greenrobot.eventbus.EventBus;

public class BindMobileActivity extends FastTitleActivity {

    /**
     * Holds the "typebind" extra after initView; "2" and "3" select the QQ and WeChat flows,
     * anything else the plain update.
     */
    private String type = "1";

    @BindView(R.id.et_username_input)
    EditText etUserNameInput;
    @BindView(R.id.et_msgcode_input)
    EditText etMsgcodeInput;
    @BindView(R.id.btn_msg_send)
    Button btnMsgSend;

    /**
     * The stored user, read in initView; only its id and token are used, and only in the plain
     * update flow.
     */
    private UserModelEntity userModelEntity;


    /**
     * Social profile values from the intent, filled only when type is "2" or "3"; otherwise they
     * stay null.
     */
    private String openId, name, gender, iconurl;

    /**
     * Counts down 60 seconds in 1-second ticks; it is started only after the server confirms the
     * SMS was sent.
     */
    CountDownTimer timer = new CountDownTimer(60 * 1000, 1 * 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            btnMsgSend.setEnabled(false);
            // The label shows the whole seconds left, e.g. 42500 ms left gives 42500 / 1000 = 42.
            btnMsgSend.setText("已发送(" + millisUntilFinished / 1000 + ")");
        }

        @Override
        public void onFinish() {
            // Once the countdown ends the button is enabled again, so the user can ask for a fresh
            // code.
            btnMsgSend.setEnabled(true);
            btnMsgSend.setText("重新获取");
        }
    };



    @OnClick({R.id.btn_msg_send, R.id.btn_bind_mobile})
    public void onViewClicked(View view) {
        // Both buttons share this handler, which picks the action from the clicked view's id.
        switch (view.getId()) {
            case R.id.btn_msg_send:
                requestMsgCode();
                break;
            case R.id.btn_bind_mobile:
                /**
                 * 所有验证登录的逻辑
                 *
                 */
                if (type.equals("2")) {
                    requestQqLoginApp();
                } else if (type.equals("3")) {
                    requestWxLoginApp();
                } else {
                    requestLoginApp();
                }
                break;
        }
    }

    /**
     * 获取短信验证码
     *
     */
    private void requestMsgCode() {
        // An empty phone field stops here with a toast and sends no request; the number's format
        // is not checked.
        if (etUserNameInput.getText().toString().length() == 0) {
            ToastUtil.show("请输入手机号");
            return;
        }

        String userPhoneNumber = etUserNameInput.getText().toString();

        // bindUntilEvent(DESTROY) drops the response if the screen is destroyed first, so the
        // callback never touches a dead activity's views.
        TTFApiRepository.getInstance().sendSms("2", userPhoneNumber)
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new FastObserver<BasisEntity<AnyIdSucessEntity>>() {
                    @Override
                    public void _onNext(BasisEntity<AnyIdSucessEntity> basisEntity) {
                        // A result_code of "0" marks success; only then does the countdown start.
                        // The server's err_msg is shown as a toast in either case.
                        if (basisEntity.result_code.equals("0")) {
                            timer.start();
                        }
                        ToastUtil.show(basisEntity.err_msg);
                    }

                    @Override
                    public void _onError(Throwable throwable) {
                        super._onError(throwable);
                    }
                });
    }


    /*
     * 已登录用户绑定手机号
     * */
    private void requestLoginApp() {
        // Both fields must be non-empty before a request is sent; each missing field stops the
        // request with its own toast.
        if (etUserNameInput.getText().toString().length() == 0) {
            ToastUtil.show("请输入手机号");
            return;
        }
        if (etMsgcodeInput.getText().toString().length() == 0) {
            ToastUtil.show("请输入验证码");
            return;
        }

        String userName = etUserNameInput.getText().toString();
        String verifyCode = etMsgcodeInput.getText().toString();

        KhudUtils.startLoading(mContext, "绑定中...", null);
        // The update is made as the already stored user, using the id and token loaded in
        // initView.
        TTFApiRepository.getInstance().updateMobile(userModelEntity.getUser_id(), userModelEntity.getToken(), userName, verifyCode)
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new FastObserver<BasisEntity>() {
                    @Override
                    public void _onNext(BasisEntity basisEntity) {
                        // The loading dialog is closed on both the success path and the error
                        // path, so it never stays on screen after a response.
                        KhudUtils.endLoading(mContext);
                        if (basisEntity.result_code.equals("0")) {
                            ToastUtil.show("绑定成功");
                        } else {
                            ToastUtil.show(basisEntity.err_msg);
                        }
                        // The screen closes whether or not the server accepted the binding; the
                        // toast is the only sign of failure.
                        finish();
                    }

                    @Override
                    public void _onError(Throwable throwable) {
                        KhudUtils.endLoading(mContext);
                        super._onError(throwable);
                    }
                });
    }

    /*
     * qq登录
     * */
    private void requestQqLoginApp() {
        if (etUserNameInput.getText().toString().length() == 0) {
            ToastUtil.show("请输入手机号");
            return;
        }
        if (etMsgcodeInput.getText().toString().length() == 0) {
            ToastUtil.show("请输入验证码");
            return;
        }

        String userName = etUserNameInput.getText().toString();
        String verifyCode = etMsgcodeInput.getText().toString();

        KhudUtils.startLoading(mContext, "绑定中...", null);
        // Sends the QQ profile from the intent together with the phone number and code; the
        // response carries the full user record.
        TTFApiRepository.getInstance().bindQqLogin(iconurl, openId, userName, verifyCode, gender, name)
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new FastObserver<BasisEntity<UserModelListEntity>>() {
                    @Override
                    public void _onNext(BasisEntity<UserModelListEntity> userModelListEntity) {
                        KhudUtils.endLoading(mContext);
                        if (userModelListEntity.result_code.equals("0")) {
                            /**
                             * 持久化token, userId
                             */
                            UserModelEntity entity = userModelListEntity.result_info.getUser_info();
                            // The returned user, including its token and id, is saved before any
                            // listener learns of the login.
                            UserModelHelper.setUserModelUtils(mContext, entity);
                            //设置极光推送别名
                            JPushInterface.setAlias(mContext, 1, entity.getUser_id());

                            GlobalVarConstants.isLogin = true;
                            // 通知登录成功
                            EventMsgObject eventMsgObject = new EventMsgObject();
                            eventMsgObject.setMsg_type(EventMsgTypeEnum.E_TYPE_LOGIN_SUCESS);
                            eventMsgObject.setObject(null);
                            eventMsgObject.setMsg_desc("绑定成功");

                            // The event is posted sticky, so a subscriber that registers after
                            // this screen has finished still receives the login event.
                            EventBus.getDefault().postSticky(eventMsgObject);
                            finish();
                        } else {
                            // On failure the screen stays open, so the user can correct the number
                            // or code and try again.
                            ToastUtil.show(userModelListEntity.err_msg);
                        }
                    }

                    @Override
                    public void _onError(Throwable throwable) {
                        KhudUtils.endLoading(mContext);
                        super._onError(throwable);
                    }
                });
    }

    /**
     * Runs the same steps as the QQ flow but calls the WeChat bind endpoint; success saves the
     * user, sets the push alias and posts the sticky login event.
     */
    private void requestWxLoginApp() {
        if (etUserNameInput.getText().toString().length() == 0) {
            ToastUtil.show("请输入手机号");
            return;
        }
        if (etMsgcodeInput.getText().toString().length() == 0) {
            ToastUtil.show("请输入验证码");
            return;
        }

        String userName = etUserNameInput.getText().toString();
        String verifyCode = etMsgcodeInput.getText().toString();

        KhudUtils.startLoading(mContext, "绑定中...", null);
        TTFApiRepository.getInstance().bindWxLogin(iconurl, openId, userName, verifyCode, gender, name)
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new FastObserver<BasisEntity<UserModelListEntity>>() {

                    @Override
                    public void _onNext(BasisEntity<UserModelListEntity> userModelListEntity) {
                        KhudUtils.endLoading(mContext);
                        if (userModelListEntity.result_code.equals("0")) {
                            /**
                             * 持久化token, userId
                             */
                            UserModelEntity entity = userModelListEntity.result_info.getUser_info();
                            UserModelHelper.setUserModelUtils(mContext, entity);

                            //设置极光推送别名
                            JPushInterface.setAlias(mContext, 1, entity.getUser_id());

                            GlobalVarConstants.isLogin = true;
                            // 通知登录成功
                            EventMsgObject eventMsgObject = new EventMsgObject();
                            eventMsgObject.setMsg_type(EventMsgTypeEnum.E_TYPE_LOGIN_SUCESS);
                            eventMsgObject.setObject(null);
                            eventMsgObject.setMsg_desc("绑定成功");

                            EventBus.getDefault().postSticky(eventMsgObject);
                            finish();
                        } else {
                            ToastUtil.show(userModelListEntity.err_msg);
                        }
                    }

                    @Override
                    public void _onError(Throwable throwable) {
                        KhudUtils.endLoading(mContext);
                        super._onError(throwable);
                    }
                });
    }


    @Override
    public void initView(Bundle savedInstanceState) {
        userModelEntity = UserModelHelper.getUserModelUtils(mContext);
        // The extra is compared with equals on the next line, so every launch of this screen must
        // supply it.
        type = getIntent().getStringExtra("typebind");
        if (type.equals("2") || type.equals("3")) {
            openId = getIntent().getStringExtra("uid");
            gender = getIntent().getStringExtra("gender");
            name = getIntent().getStringExtra("name");
            iconurl = getIntent().getStringExtra("iconurl");
        }
    }

    @Override
    public void setTitleBar(TitleBarView titleBar) {
        //设置右边按钮是否显示
        titleBar.setRightVisible(false);
        titleBar.setTitleMainText(R.string.bind_mobile_hint);
        titleBar.setLeftTextDrawable(R.drawable.nav_back_black);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The countdown is cancelled so that no pending tick or finish call reaches the button
        // after the screen is gone.
        timer.cancel();
        timer = null;
    }

    @Override
    public int getContentLayout() {
        return R.layout.activity_bind_mobile;
    }
}

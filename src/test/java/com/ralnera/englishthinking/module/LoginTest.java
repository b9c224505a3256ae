/*
 * Checks each login route against the server: SMS login with what it saves and posts, and refusals
 * for empty or wrong input. It covers QQ and WeChat login, fed a made-up profile through the
 * authorisation result. It also covers binding a phone for a new WeChat account and changing the
 * phone from the account centre. authorise and profile build the social-login steps shared by
 * three tests.
 */
package com.ralnera.englishthinking.module;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.widget.EditText;

import com.ralnera.englishthinking.App;
import com.ralnera.englishthinking.AppTestCase;
import com.ralnera.englishthinking.MainActivity;
import com.ralnera.englishthinking.R;
import com.ralnera.englishthinking.constant.EventMsgObject;
import com.ralnera.englishthinking.constant.EventMsgTypeEnum;
import com.ralnera.englishthinking.constant.GlobalVarConstants;
import com.ralnera.englishthinking.module.loginPage.BindMobileActivity;
import com.ralnera.englishthinking.module.loginPage.LoginPageActivity;
import com.ralnera.englishthinking.module.minePage.activity.AccountCenterActivity;
import com.ralnera.englishthinking.retrofit.JPush.JPushService;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** SMS login, QQ/WeChat login, bind mobile, push alias. */
public class LoginTest extends AppTestCase {

    @Test
    public void smsLoginFromTheMineTabSavesTheUserAndClosesTheScreen() throws Exception {
        MainActivity main = start(MainActivity.class, null);
        // While logged out, this row of the mine tab opens the login screen.
        click(main.findViewById(R.id.ll_mine_msg));
        assertEquals(LoginPageActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        LoginPageActivity login = login("13911112222");
        assertEquals("13911112222", stored("mobile"));
        String userId = stored("user_id");
        // The saved token must be the one the server holds for that user.
        assertEquals(server.user(userId).get("token"), stored("token"));
        // The push alias, kept in the "jpush" preferences, is the user id.
        assertEquals(userId, App.getContext().getSharedPreferences("jpush", 0).getString("alias", null));
        assertTrue(GlobalVarConstants.isLogin);
        // The success event is sticky, so it can still be read after the login screen has
        // finished.
        assertEquals(EventMsgTypeEnum.E_TYPE_LOGIN_SUCESS, EventBus.getDefault().getStickyEvent(EventMsgObject.class).getMsg_type());
        assertTrue(login.isFinishing());
        // the push service is declared, and the last phone is pre-filled next time
        App.getContext().getPackageManager().getServiceInfo(new ComponentName(App.getContext(), JPushService.class), 0);
        LoginPageActivity again = start(LoginPageActivity.class, null);
        // The phone number saved at the last login is filled in on the next start.
        assertEquals("13911112222", ((EditText) again.findViewById(R.id.et_username_input)).getText().toString());
    }

    @Test
    public void emptyPhoneOrCodeOrWrongCodeIsRefused() {
        LoginPageActivity login = start(LoginPageActivity.class, null);
        // Input is checked phone first and then code, and the server is asked only after both are
        // present.
        click(login.findViewById(R.id.btn_login_in));
        assertEquals("请输入手机号", ShadowToast.getTextOfLatestToast());
        ((EditText) login.findViewById(R.id.et_username_input)).setText("13911113333");
        click(login.findViewById(R.id.btn_login_in));
        assertEquals("请输入验证码", ShadowToast.getTextOfLatestToast());
        ((EditText) login.findViewById(R.id.et_msgcode_input)).setText("000000x");
        click(login.findViewById(R.id.btn_login_in));
        waitFor(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(!login.isFinishing() && !GlobalVarConstants.isLogin);
    }

    private static Intent profile(String uid) {
        // The extras an authorisation result brings back, with gender "女".
        return new Intent().putExtra("uid", uid).putExtra("name", "小明").putExtra("gender", "女").putExtra("iconurl", "http://127.0.0.1:18080/i.png");
    }

    private static LoginPageActivity authorise(int rowId, String platformPackage, String uid) {
        PackageInfo app = new PackageInfo();
        app.packageName = platformPackage;
        // Registering a package under the platform's name makes the app treat that platform as
        // installed.
        shadowOf(App.getContext().getPackageManager()).installPackage(app);
        LoginPageActivity login = start(LoginPageActivity.class, null);
        click(login.findViewById(rowId));
        Intent auth = shadowOf(login).getNextStartedActivityForResult().intent;
        // The authorisation intent must be addressed to the platform's package.
        assertEquals(platformPackage, auth.getPackage());
        // Feeding the result back runs the app's result handling with the profile for uid.
        shadowOf(login).receiveResult(auth, Activity.RESULT_OK, profile(uid));
        return login;
    }

    @Test
    public void qqLoginOfABoundAccountLogsIn() {
        // The server has an account bound to this open id, user 10001, so login ends without a
        // bind step.
        LoginPageActivity login = authorise(R.id.rl_qq, "com.tencent.mobileqq", "qq-open-id-10001");
        waitFor(login::isFinishing);
        assertEquals("10001", stored("user_id"));
        assertTrue(GlobalVarConstants.isLogin);
    }

    @Test
    public void weChatMustBeInstalled() {
        LoginPageActivity login = start(LoginPageActivity.class, null);
        // No WeChat package is installed in this test, so the click only shows a toast.
        click(login.findViewById(R.id.rl_wechat));
        assertEquals("请安装并登陆微信", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void unboundWeChatAccountBindsAPhoneAndLogsIn() {
        LoginPageActivity login = authorise(R.id.rl_wechat, "com.tencent.mm", "wx-new-open-id");
        waitFor(login::isFinishing);
        // peek leaves the intent queued so that next can take it below.
        Intent bindIntent = shadowOf(login).peekNextStartedActivity();
        // For this WeChat account the bind screen gets typebind "3", and the profile's "女" arrives
        // as "2".
        assertEquals("3", bindIntent.getStringExtra("typebind"));
        assertEquals("2", bindIntent.getStringExtra("gender"));
        BindMobileActivity bind = next(login, BindMobileActivity.class);
        ((EditText) bind.findViewById(R.id.et_username_input)).setText("13911114444");
        click(bind.findViewById(R.id.btn_bind_mobile));
        // Without a code the bind is refused before any request is sent.
        assertEquals("请输入验证码", ShadowToast.getTextOfLatestToast());
        click(bind.findViewById(R.id.btn_msg_send));
        waitFor(() -> server.smsCode("13911114444") != null);
        ((EditText) bind.findViewById(R.id.et_msgcode_input)).setText(server.smsCode("13911114444"));
        click(bind.findViewById(R.id.btn_bind_mobile));
        waitFor(bind::isFinishing);
        assertTrue(GlobalVarConstants.isLogin);
        // The new user takes its nickname from the profile and its phone from the bind.
        assertEquals("小明", server.user(stored("user_id")).get("nike_name"));
        assertEquals("13911114444", server.user(stored("user_id")).get("mobile"));
    }

    @Test
    public void bindMobileFromTheAccountCentreChangesThePhone() {
        login("13911115555");
        String userId = stored("user_id");
        AccountCenterActivity account = start(AccountCenterActivity.class, null);
        // From the account centre, the same bind screen changes the logged-in user's phone.
        click(account.findViewById(R.id.ll_mine_bindmobile));
        BindMobileActivity bind = next(account, BindMobileActivity.class);
        ((EditText) bind.findViewById(R.id.et_username_input)).setText("13911116666");
        click(bind.findViewById(R.id.btn_msg_send));
        waitFor(() -> server.smsCode("13911116666") != null);
        ((EditText) bind.findViewById(R.id.et_msgcode_input)).setText(server.smsCode("13911116666"));
        click(bind.findViewById(R.id.btn_bind_mobile));
        waitFor(bind::isFinishing);
        assertEquals("绑定成功", ShadowToast.getTextOfLatestToast());
        // The server record of the same user id now holds the new phone.
        assertEquals("13911116666", server.user(userId).get("mobile"));
    }
}

/*
 * Account settings screen: shows the signed-in user's avatar and the installed app version, and
 * routes each row tap to another screen, a web page, a server version check or a logout prompt.
 * initView reads the cached user model once into userModelEntity, which later supplies the token
 * and user id for the feedback link. The version check asks the repository for version info and
 * offers a download dialog when the server's version id differs from the local versionName. Avatar
 * changes arrive as EventBus messages handled by modifyHeaderImage. Logout posts a sticky event
 * before closing the screen.
 */
package com.ralnera.englishthinking.module.minePage.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.aries.library.fast.manager.GlideManager;
import com.aries.library.fast.module.activity.FastTitleActivity;
import com.aries.library.fast.retrofit.FastObserver;
import com.aries.library.fast.util.FastUtil;
import com.aries.ui.view.title.TitleBarView;
import com.ralnera.englishthinking.R;
import com.ralnera.englishthinking.base.BasisEntity;
import com.ralnera.englishthinking.constant.EventMsgObject;
import com.ralnera.englishthinking.constant.EventMsgTypeEnum;
import com.ralnera.englishthinking.constant.GlobalVarConstants;
import com.ralnera.englishthinking.module.homePage.activity.AgentWebviewActivity;
import com.ralnera.englishthinking.module.loginPage.BindMobileActivity;
import com.ralnera.englishthinking.module.loginPage.entity.UserModelEntity;
import com.ralnera.englishthinking.module.loginPage.entity.UserModelHelper;
import com.ralnera.englishthinking.module.minePage.entity.VersionEntity;
import com.ralnera.englishthinking.module.minePage.entity.VersionListEntity;
import com.ralnera.englishthinking.retrofit.repository.TTFApiRepository;
import com.ralnera.englishthinking.widget.CustomDialogAlert;
import com.trello.rxlifecycle3.android.ActivityEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AccountCenterActivity extends FastTitleActivity {

    @BindView(R.id.iv_header_img)
    ImageView ivHeaderImg;
    @BindView(R.id.rjxx_version_code)
    TextView rjxxVersionCode;

    /**
     * Cached user model loaded in initView; the feedback case reads its token and user id, so it
     * must be set before any click is handled.
     */
    private UserModelEntity userModelEntity;
    @Override
    public void initView(Bundle savedInstanceState) {
        userModelEntity = UserModelHelper.getUserModelUtils(mContext);
        GlideManager.loadCircleImg(userModelEntity.getHead_image_url(),ivHeaderImg,R.drawable.ic_setting_head);
        // Prefixes "v", so versionName 1.2.0 shows as v1.2.0; a failed lookup leaves just "v".
        rjxxVersionCode.setText("v"+get_app_version());
    }

    /**
     * 获取应用版本
     */
    private String get_app_version(){
        PackageManager manager = getPackageManager();
        String name = getPackageName();
        PackageInfo info = null;
        // Looks up this app's own package with no extra flags; on NameNotFoundException the trace
        // is printed and info stays null.
        try {
            info = manager.getPackageInfo(name, 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // Starts empty so a failed lookup returns an empty string, not null; app_check_version
        // compares the server version against this value.
        String version = "";
        if (info != null) {
            version += info.versionName;
        }
        return version;
    }

    @Override
    public void setTitleBar(TitleBarView titleBarView) {
        // Hides the right title action; only the back drawable and title text are shown.
        titleBarView.setRightVisible(false);
        titleBarView.setTitleMainText(R.string.mine_account_set);
        titleBarView.setLeftTextDrawable(R.drawable.nav_back_black);

    }

    @Override
    public int getContentLayout() {
        return R.layout.activity_account_center;
    }


    @OnClick({R.id.ll_mine_nickname, R.id.ll_mine_accpasswd, R.id.ll_mine_accrjxx, R.id.ll_mine_bindmobile,
            R.id.ll_mine_acczcxy, R.id.ll_mine_accysxy, R.id.ll_mine_accaboutus, R.id.ll_mine_accyjfk,
            R.id.btn_update_headerimg, R.id.btn_exit_user})
    public void onViewClicked(View view) {
        // Stays null for the cases that start an activity without extras.
        Bundle bundle = null;
        String  fromUrl;

        // Switches on the clicked view's id; only ids listed in the @OnClick annotation above can
        // reach this method.
        switch (view.getId()) {
            case R.id.ll_mine_nickname:
                FastUtil.startActivity(mContext, UpdateNicknameActivity.class);
                break;
            case R.id.ll_mine_accpasswd:
                bundle = new Bundle();
                fromUrl = "http://h5.webhost.example/error_ti/yysw/html/aboutme.html?title_name=关于我们";
                bundle.putString("fromUrl", fromUrl);
                FastUtil.startActivity(mContext, AgentWebviewActivity.class, bundle);
                break;
            case R.id.ll_mine_accrjxx:
                app_check_version();
                break;
            case R.id.ll_mine_bindmobile:
                bundle = new Bundle();
                bundle.putString("typebind","1");
                FastUtil.startActivity(mContext, BindMobileActivity.class, bundle);
                break;
            case R.id.ll_mine_acczcxy:
                bundle = new Bundle();
                fromUrl = "http://h5.webhost.example/error_ti/yysw/html/registration.html?title_name=注册协议";
                bundle.putString("fromUrl", fromUrl);
                FastUtil.startActivity(mContext, AgentWebviewActivity.class, bundle);
                break;
            case R.id.ll_mine_accysxy:
                bundle = new Bundle();
                fromUrl = "http://h5.webhost.example/error_ti/yysw/html/privacy.html?title_name=隐私协议";
                bundle.putString("fromUrl", fromUrl);
                FastUtil.startActivity(mContext, AgentWebviewActivity.class, bundle);
                break;
            case R.id.ll_mine_accaboutus:
                bundle = new Bundle();
                fromUrl = "http://h5.webhost.example/error_ti/yysw/html/aboutme.html?title_name=关于我们";
                bundle.putString("fromUrl", fromUrl);
                FastUtil.startActivity(mContext, AgentWebviewActivity.class, bundle);
                break;
            case R.id.ll_mine_accyjfk:
                String url= "https://h5.webhost.example/error_ti/yysw/html/submate.html?title_name=意见反馈&token=%s&user_id=%s";
                // Fills the template's two %s slots in order, token first and user id second, both
                // taken from the model read in initView rather than a fresh read.
                fromUrl = String.format(url,userModelEntity.getToken(),userModelEntity.getUser_id());
                bundle = new Bundle();
                bundle.putString("fromUrl", fromUrl);
                FastUtil.startActivity(mContext, AgentWebviewActivity.class, bundle);
                break;
            case R.id.btn_update_headerimg:
                FastUtil.startActivity(mContext, SettingHeaderimgActivity.class);
                break;
            case R.id.btn_exit_user:
                // Nothing happens until the user taps confirm; the cancel callback is empty.
                new CustomDialogAlert(mContext).setCancel("取消").setSure("确定")
                        .setTitle("提示").setMessage("确定退出当前账号？")
                        .setOnClickBottomListener(new CustomDialogAlert.OnClickBottomListener() {
                            @Override
                            public void onSureClick() {
                                //退出登录
                                GlobalVarConstants.isLogin = false;
                                // Posted sticky so a subscriber that registers after this screen
                                // finishes still receives the logout message; the payload is null
                                // because logout carries no data.
                                EventMsgObject eventMsgObject = new EventMsgObject();
                                eventMsgObject.setMsg_type(EventMsgTypeEnum.E_TYPE_LOGIN_OUT);
                                eventMsgObject.setObject(null);
                                eventMsgObject.setMsg_desc("登出");
                                EventBus.getDefault().postSticky(eventMsgObject);

                                // Closes this screen only after the login flag is cleared and the
                                // event is posted.
                                finish();
                            }

                            @Override
                            public void onCancelClick() {

                            }
                        }).show();
                break;
        }
    }

    /**
     * Runs on the main thread because it updates the ImageView; every message type other than
     * avatar updates is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void modifyHeaderImage(EventMsgObject msgObject){
        switch (msgObject.getMsg_type()){
            case E_TYPE_UPDATE_HEAD://更新头像
                // For E_TYPE_UPDATE_HEAD the payload is the new image URL string, as posted by
                // SettingHeaderimgActivity after a successful update.
                String imgUrl = (String) msgObject.getObject();
                GlideManager.loadCircleImg(imgUrl,ivHeaderImg,R.drawable.ic_setting_head);
                break;
        }
    }

    /**
     * 检查app版本
     */
    private void app_check_version(){
        // Requests version info with argument "1"; bindUntilEvent(DESTROY) disposes the request if
        // the screen is destroyed first, so the callback never runs on a destroyed activity.
        TTFApiRepository.getInstance().getSoftwareVersionInfo("1")
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new FastObserver<BasisEntity<VersionListEntity>>() {
                    @Override
                    public void _onNext(BasisEntity<VersionListEntity> versionListEntityBasisEntity) {
                        // Only result_code "0" counts as success; any other code shows nothing.
                        if (versionListEntityBasisEntity.result_code.equals("0")) {
                            VersionEntity newVersion = versionListEntityBasisEntity.result_info.getVersion_info();
                            String currentVersionString = get_app_version();
                            // Plain string inequality, not an ordering: server 1.3.0 against local
                            // 1.2.0 shows the dialog, and so would server 1.1.0; only identical
                            // strings show nothing.
                            if (!newVersion.getApplication_version_id().equals(currentVersionString)) {
                                showNormalMoreButtonDialog(newVersion.getApplication_update_desc(),newVersion.getApplication_down_url());
                            }

                        }
                    }

                    @Override
                    public void _onError(Throwable e) {
                        // Falls back to FastObserver's default error handling; no update dialog
                        // appears on failure.
                        super._onError(e);


                    }
                });
    }
    /**
     * 通用多按钮dialog
     */
    private void showNormalMoreButtonDialog(String updateContent, String downUrl) {
        // Plain system dialog with the server's update description as its message.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("提示");
        builder.setMessage(updateContent);
        // 积极
        builder.setPositiveButton("去更新", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Hands the download URL to whichever app handles ACTION_VIEW for it, such as a
                // browser.
                Uri uri = Uri.parse(downUrl);
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(intent);
            }
        });
        // 中立
        builder.setNeutralButton("取消", new DialogInterface.OnClickListener() {
            // Empty listener: tapping the button just closes the dialog.
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        });

        Dialog dialog = builder.create();
        dialog.show();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }



}

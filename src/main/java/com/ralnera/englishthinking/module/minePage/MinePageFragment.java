/*
 * Shows the current user's profile screen and routes its taps. On every resume it reloads the
 * saved user through UserModelHelper; when GlobalVarConstants.isLogin is true it requests the page
 * info, and a result code of "0" fills the nickname, mobile number, avatar and four running
 * totals. The userModelEntity field is shared by these steps: onResume sets it from storage, a
 * successful response replaces it, and the message-list tap reads its token and user_id. Taps open
 * the login screen when no user is logged in, and otherwise open the account center, a web page,
 * the message list or a share panel. EventBus messages, handled on the main thread, update the
 * avatar or nickname or handle logout.
 */
package com.ralnera.englishthinking.module.minePage;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.aries.library.fast.manager.GlideManager;
import com.aries.library.fast.module.fragment.FastTitleFragment;
import com.aries.library.fast.retrofit.FastObserver;
import com.aries.library.fast.util.FastUtil;
import com.aries.library.fast.util.SPUtil;
import com.aries.ui.view.title.TitleBarView;
import com.ralnera.englishthinking.R;
import com.ralnera.englishthinking.base.BasisEntity;
import com.ralnera.englishthinking.constant.EventMsgObject;
import com.ralnera.englishthinking.constant.GlobalVarConstants;
import com.ralnera.englishthinking.module.homePage.activity.AgentWebviewActivity;
import com.ralnera.englishthinking.module.homePage.activity.MessageListActivity;
import com.ralnera.englishthinking.module.loginPage.LoginPageActivity;
import com.ralnera.englishthinking.module.loginPage.entity.UserModelEntity;
import com.ralnera.englishthinking.module.loginPage.entity.UserModelHelper;
import com.ralnera.englishthinking.module.minePage.activity.AccountCenterActivity;
import com.ralnera.englishthinking.module.minePage.entity.MyPageInfoEntity;
import com.ralnera.englishthinking.retrofit.repository.TTFApiRepository;
import com.trello.rxlifecycle3.android.FragmentEvent;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 我的界面
 */
public class MinePageFragment extends FastTitleFragment {

    /**
     * These view fields are filled by MinePageFragment_ViewBinding and set back to null when it
     * unbinds.
     */
    @BindView(R.id.iv_header_mine)
    ImageView ivHeaderMine;
    @BindView(R.id.tv_nick_name)
    TextView tvNickName;
    @BindView(R.id.iv_sexs)
    ImageView ivSexs;
    @BindView(R.id.tv_real_mobile)
    TextView tvRealMobile;
    @BindView(R.id.tv_ljxxkc_value)
    TextView tvLjxxkcValue;
    @BindView(R.id.tv_ljcwcs_value)
    TextView tvLjcwcsValue;
    @BindView(R.id.tv_ljdtcs_value)
    TextView tvLjdtcsValue;
    @BindView(R.id.tv_ljhdjf_value)
    TextView tvLjhdjfValue;
    @BindView(R.id.ll_tops_black)
    LinearLayout llTopsBlack;
    /**
     * Holds the stored user after onResume, or the my_page_info object after a successful request.
     */
    private UserModelEntity userModelEntity;
    private String shareUrl;

    /**
     * Passes an empty arguments Bundle, so the fragment reads no arguments from it.
     */
    public static MinePageFragment newInstance() {
        Bundle args = new Bundle();
        MinePageFragment fragment = new MinePageFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getContentLayout() {
        return R.layout.fragment_mine_page;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // Logged-out placeholders; onResume replaces them only after a successful request.
        tvNickName.setText("未登录");
        tvRealMobile.setText("---");
    }


    @OnClick({R.id.iv_tops_next, R.id.ll_mine_msg, R.id.ll_mine_aboutus, R.id.ll_mine_sysseting, R.id.ll_mine_share, R.id.rl_tops_next})
    public void onViewClicked(View view) {
        // This check runs before the switch, so every bound tap, including share and about, opens
        // the login screen while no user is logged in.
        if (!GlobalVarConstants.isLogin) {
            FastUtil.startActivity(mContext, LoginPageActivity.class);
            return;
        }
        switch (view.getId()) {
            // Both top ids fall through to the account center branch below.
            case R.id.iv_tops_next:
            case R.id.rl_tops_next:
                //系统设置
            case R.id.tv_nick_name:
                FastUtil.startActivity(mContext, AccountCenterActivity.class);
                break;
            case R.id.ll_mine_aboutus:
                //关于我们
                Bundle aboutBundle = new Bundle();
                aboutBundle.putString("fromUrl", "http://h5.app.example/error_ti/yysw/html/aboutme.html?title_name=关于我们");
                FastUtil.startActivity(mContext, AgentWebviewActivity.class,aboutBundle);
                break;
            case R.id.ll_mine_msg:
                //我的消息
                String  url =  "https://h5.app.example/da_ti/Thought/html/index.html?title_name=我的消息&token=" +
                        userModelEntity.getToken() + "&user_id=" + userModelEntity.getUser_id() ;
                Bundle page = new Bundle();
                page.putString("fromUrl", url);
                FastUtil.startActivity(mContext, MessageListActivity.class,page);
                break;
            case R.id.ll_mine_share:
                shareUrl = "http://h5.app.example/da_ti/Thought/html/download.html?title_name=下载";
                //分享
                UMWeb web = new UMWeb(shareUrl);
                web.setTitle(getString(R.string.app_name));//标题
                web.setThumb(new UMImage(mContext, R.mipmap.logo));  //缩略图
                web.setDescription(getString(R.string.app_name));//描述
                new ShareAction(mContext)
                        .withMedia(web)
                        .setDisplayList(SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE)
                        .setCallback(shareListener)
                        .open();
                break;
            case R.id.ll_mine_sysseting:
                FastUtil.startActivity(mContext, AccountCenterActivity.class);

                break;
        }
    }

    /**
     * Every callback is empty, so starting, finishing, failing or cancelling a share changes
     * nothing on this screen.
     */
    private UMShareListener shareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA platform) {
        }

        @Override
        public void onResult(SHARE_MEDIA platform) {
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
        }
    };

    @Override
    protected void onVisibleChanged(boolean isVisible) {
        super.onVisibleChanged(isVisible);

    }

    /**
     * Reloading on every resume lets values saved elsewhere show up when the user returns to this
     * screen.
     */
    @Override
    public void onResume() {
        super.onResume();
        //当前登录用户信息
        userModelEntity = UserModelHelper.getUserModelUtils(mContext);
        if (GlobalVarConstants.isLogin) {
            //当前用户已经登录，不应该跳转到登录界面
            requestMyPageInfo();
        }
    }

    /**
     * bindUntilEvent(DESTROY) ends the subscription when the fragment is destroyed, so a late
     * response does not run _onNext after that point.
     */
    private void requestMyPageInfo() {
        TTFApiRepository.getInstance().getMyPageInfo(userModelEntity.getUser_id(), userModelEntity.getToken())
                .compose(this.bindUntilEvent(FragmentEvent.DESTROY))
                .subscribe(new FastObserver<BasisEntity<MyPageInfoEntity>>() {
                    @Override
                    public void _onNext(BasisEntity<MyPageInfoEntity> result) {
                        // Only "0" updates the screen; any other code leaves the current text and
                        // images as they are.
                        if (result.result_code.equals("0")) {
                            // After this assignment, later taps build their URLs from the response
                            // object rather than from the stored one.
                            userModelEntity = result.result_info.getMy_page_info();
                            //昵称 
                            tvNickName.setText(userModelEntity.getNike_name());
                            //用户手机号码
                            tvRealMobile.setText(userModelEntity.getMobile());
                            //头像
                            GlideManager.loadCircleImg(userModelEntity.getHead_image_url(), ivHeaderMine, R.drawable.ic_setting_head);
                            //累计学习课程
                            tvLjxxkcValue.setText(userModelEntity.getLesson_total());
                            //累计错误次数
                            tvLjcwcsValue.setText(userModelEntity.getError_total());
                            //累计答题次数
                            tvLjdtcsValue.setText(userModelEntity.getAnswer_total());
                            //累计获得积分
                            tvLjhdjfValue.setText(userModelEntity.getIntegral_total());
                        }
                    }

                    @Override
                    public void _onError(Throwable e) {
                        // Leaves error handling to the default FastObserver behaviour; the views
                        // keep their previous content.
                        super._onError(e);
                    }
                });
    }


    @Override
    public void setTitleBar(TitleBarView titleBarView) {
        titleBarView.setTitleMainText(R.string.mine_page_title);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Runs on the main thread, which allows it to change views directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void modifyUserStatusInfo(EventMsgObject eventMsgObject) {
        switch (eventMsgObject.getMsg_type()) {
            // Resets the placeholders, removes the saved "username_login" value and opens the
            // login screen. This branch does not change GlobalVarConstants.isLogin.
            case E_TYPE_LOGIN_OUT:
                tvNickName.setText("未登录");
                tvRealMobile.setText("---");
                SPUtil.remove(mContext, "username_login");
                FastUtil.startActivity(mContext, LoginPageActivity.class);
                break;
            case E_TYPE_UPDATE_HEAD:
                // The event object is cast to String, so a head-update event must carry the new
                // image URL as a String.
                String headUrl = (String) eventMsgObject.getObject();
                GlideManager.loadCircleImg(headUrl, ivHeaderMine, R.drawable.ic_setting_head);
                break;
            case E_TYPE_UPDATE_NICKNAME:
                String userName = (String) eventMsgObject.getObject();
                tvNickName.setText(userName);
                break;
            default:
                break;
        }
    }


}

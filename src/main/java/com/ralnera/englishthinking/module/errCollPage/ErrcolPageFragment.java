/*
 * Shows the wrong-answer collection as a web page inside this fragment. The page is loaded into an
 * AgentWeb view placed in linWeb, with the current user's id and token in the query string. The
 * WebView client hands each navigation the page requests to a separate AgentWebviewActivity, and a
 * JavaScript bridge is exposed to the page scripts. The fragment forwards pause, resume and
 * destroy to the web view's lifecycle. On each resume it copies stored cookies into the WebView
 * and reloads. When a login-success event arrives, it loads the page again with fresh credentials.
 */
package com.ralnera.englishthinking.module.errCollPage;

import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Bundle;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.aries.library.fast.manager.LoggerManager;
import com.aries.library.fast.module.fragment.FastTitleFragment;
import com.aries.library.fast.util.FastUtil;
import com.aries.ui.view.title.TitleBarView;
import com.didichuxing.doraemonkit.okgo.cookie.store.SPCookieStore;
import com.ralnera.englishthinking.App;
import com.ralnera.englishthinking.R;
import com.ralnera.englishthinking.constant.EventMsgObject;
import com.ralnera.englishthinking.module.homePage.activity.AgentWebviewActivity;
import com.ralnera.englishthinking.module.homePage.activity.JavaScriptInterface;
import com.ralnera.englishthinking.module.loginPage.entity.UserModelEntity;
import com.ralnera.englishthinking.module.loginPage.entity.UserModelHelper;
import com.just.agentweb.AgentWeb;
import com.just.agentweb.AgentWebConfig;
import com.just.agentweb.WebViewClient;

import java.util.List;

import okhttp3.Cookie;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ErrcolPageFragment extends FastTitleFragment {

    /**
     * Built once in initWebClients. onPause, onResume, onDestroyView and the login handler all use
     * it, so they rely on initView having run first.
     */
    private AgentWeb agentWeb;
    private UserModelEntity mUserInfo = null;

    @BindView(R.id.lin_web)
    LinearLayout linWeb;
    @BindView(R.id.v_bottom)
    View vBottom;
    public static ErrcolPageFragment newInstance() {
        Bundle args = new Bundle();
        ErrcolPageFragment fragment = new ErrcolPageFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void initView(Bundle savedInstanceState) {

        // Reads the saved user model; its user id and token go into the page query string.
        mUserInfo = UserModelHelper.getUserModelUtils(mContext);
        String url = "https://h5.tutorapp.example/error_ti/yysw/html/wronglist.html?" +
                "user_id=" + mUserInfo.getUser_id() + "&token=" + mUserInfo.getToken() + "&" +
                "app_flag=wronglist&title_name=错题集";

        initWebClients(url);
    }


    private void initWebClients(String url) {

        WebViewClient client = new WebViewClient(){

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                String viewurl = request.getUrl().toString();
                Bundle bundle = new Bundle();
                bundle.putString("fromUrl", viewurl);
                FastUtil.startActivity(mContext, AgentWebviewActivity.class, bundle);
                // Returning true keeps the embedded view on its page. The requested URL is passed
                // under the key "fromUrl" to a new AgentWebviewActivity instead.
                return true;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
            }
            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Cancelling the handler stops the load when the certificate check fails rather
                // than proceeding with it.
                handler.cancel();
            }

        };

        // Attaches the web view to linWeb, filling it, with a progress indicator in color484E64 of
        // height 1, then starts loading url. linWeb must already be bound at this point.
        agentWeb = AgentWeb.with(this)
                .setAgentWebParent(linWeb, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT))//传入AgentWeb 的父控件
                .useDefaultIndicator(R.color.color484E64,1)
                .setWebViewClient(client)
                .createAgentWeb()
                .ready()
                .go(url);
        //init JS
        agentWeb.getAgentWebSettings().getWebSettings().setUseWideViewPort(true);
        agentWeb.getAgentWebSettings().getWebSettings().setLoadWithOverviewMode(true);
        // Exposes JavaScriptInterface to page scripts under the name android, handing it the
        // AgentWeb instance and the context.
        agentWeb.getJsInterfaceHolder().addJavaObject("android",
                new JavaScriptInterface(agentWeb, mContext));
    }


    @Override
    public void onPause() {
        // Pauses the web view ahead of the fragment itself; onResume likewise resumes it before
        // calling super.
        agentWeb.getWebLifeCycle().onPause();
        super.onPause();
    }
    @Override
    public void onResume() {
        agentWeb.getWebLifeCycle().onResume();
        super.onResume();
        //将本地保存的 cookie 同步到 WebView

        List<Cookie> cookies = new SPCookieStore(App.getContext()).getAllCookie();
        if (cookies!=null){
            for (int i = 0; i < cookies.size(); i++) {
                Cookie cookie = cookies.get(i);
                LoggerManager.i("value cookie name "+cookie.name());
                //每次同步一个cookie(逗号连起来的会成为一个cookie)
                AgentWebConfig.syncCookie(cookie.domain(),cookie.name()+"="+cookie.value());
            }
        }

        // Reloading after the sync makes the current page request again with the copied cookies.
        agentWeb.getUrlLoader().reload();
    }

    /**
     * EventBus 订阅：登录成功后重新加载页面
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void modifyReloadWeb(EventMsgObject msgObject) {
        // Only the login-success type is acted on; other message types pass through without
        // effect.
        switch (msgObject.getMsg_type()) {
            case E_TYPE_LOGIN_SUCESS:
               //登陆成功后重新加载
                mUserInfo = UserModelHelper.getUserModelUtils(mContext);

                // Rebuilt from the freshly read user model so the reloaded page uses the new user
                // id and token rather than the ones captured in initView.
                String url = "https://h5.tutorapp.example/error_ti/yysw/html/wronglist.html?" +
                        "user_id=" + mUserInfo.getUser_id() + "&token=" + mUserInfo.getToken() + "&" +
                        "app_flag=wronglist&title_name=错题集";

                agentWeb.getUrlLoader().loadUrl(url);

                break;
        }
    }

    @Override
    public int getContentLayout() {
        return R.layout.fragment_errcol_page;
    }

    @Override
    public void setTitleBar(TitleBarView titleBarView) {
        titleBarView.setTitleMainText(R.string.errcoll_page_title);
    }


    @Override
    public void onDestroyView() {
        // The web cache and disk cache are cleared before the view is torn down. The web view's
        // lifecycle destroy runs only after super.onDestroyView.
        agentWeb.clearWebCache();
        AgentWebConfig.clearDiskCache(getContext());
        super.onDestroyView();
        agentWeb.getWebLifeCycle().onDestroy();
    }
}

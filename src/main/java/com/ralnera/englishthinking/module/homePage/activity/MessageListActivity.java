/*
 * Shows a message list page, passed in the "fromUrl" intent extra, in an AgentWeb view set up much
 * like AgentWebviewActivity. The differences are these. The "android" JavaScript bridge is
 * attached with no host check. Each followed link opens in a new AgentWebviewActivity. The back
 * arrow closes the screen without stepping through web history. The right title action, 清除未读,
 * sends an update to the server and reloads on success. Every resume also reloads the page before
 * copying the stored cookies into the web view.
 */
package com.ralnera.englishthinking.module.homePage.activity;

import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;

import butterknife.BindView;

import com.aries.library.fast.manager.LoggerManager;
import com.aries.library.fast.module.activity.FastTitleActivity;
import com.aries.library.fast.retrofit.FastObserver;
import com.aries.library.fast.util.FastUtil;
import com.aries.library.fast.util.ToastUtil;
import com.aries.ui.view.title.TitleBarView;
import com.didichuxing.doraemonkit.okgo.cookie.store.SPCookieStore;
import com.ralnera.englishthinking.App;
import com.ralnera.englishthinking.R;
import com.ralnera.englishthinking.base.BasisEntity;
import com.ralnera.englishthinking.module.loginPage.entity.UserModelEntity;
import com.ralnera.englishthinking.module.loginPage.entity.UserModelHelper;
import com.ralnera.englishthinking.retrofit.repository.TTFApiRepository;
import com.ralnera.englishthinking.utils.WebViewUtil;
import com.just.agentweb.AgentWeb;
import com.just.agentweb.AgentWebConfig;
import com.just.agentweb.WebViewClient;
import com.trello.rxlifecycle3.android.ActivityEvent;

import java.util.List;
import java.util.Map;

import okhttp3.Cookie;

public class MessageListActivity extends FastTitleActivity {


    @BindView(R.id.lin_web)
    LinearLayout linWeb;
    @BindView(R.id.v_bottom)
    View vBottom;

    private UserModelEntity mUserInfo = null;
    /**
     * Set in initView, then read by setTitleBar for the title_name parameter.
     */
    private String fromUrl = null;

    private AgentWeb agentWeb;

    @Override
    public int getContentLayout() {
        return R.layout.activity_message_list;
    }

    @Override
    public void initView(Bundle state) {
        mUserInfo = UserModelHelper.getUserModelUtils(mContext);
        fromUrl = getIntent().getStringExtra("fromUrl");
        LoggerManager.i("AgentWebviewActivity -- " + fromUrl);
        initWebClients(fromUrl);
    }

    private void initWebClients(String fromUrl) {
        WebViewClient webViewClient = new WebViewClient() {

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
            }

            // Returning true keeps this screen on the list. The clicked URL opens in
            // AgentWebviewActivity, which applies its own js_bridge_hosts check.
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {

                // 在新的页面中打开链接
                String url = request.getUrl().toString();
                Bundle bundle = new Bundle();
                bundle.putString("fromUrl", url);
                FastUtil.startActivity(mContext, AgentWebviewActivity.class, bundle);
                return true;
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Aborts the load when certificate validation fails.
                handler.cancel();
            }
        };

        agentWeb = AgentWeb.with(this)
                .setAgentWebParent(linWeb, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT))
                .useDefaultIndicator(R.color.color484E64, 1)
                .setWebViewClient(webViewClient)
                .createAgentWeb()
                .ready()
                .go(fromUrl);

        agentWeb.getAgentWebSettings().getWebSettings().setUseWideViewPort(true);//设置此属性，可任意比例缩放。大视图模式
        agentWeb.getAgentWebSettings().getWebSettings().setLoadWithOverviewMode(true);//和setUseWideViewPort(true)一起解决网页自适应问题
        agentWeb.getAgentWebSettings().getWebSettings().setSupportZoom(true);//是否可以缩放
        // Unlike in AgentWebviewActivity, this bridge is exposed to whatever page fromUrl names,
        // and its getUserModel can return the user's token.
        agentWeb.getJsInterfaceHolder().addJavaObject("android", new JavaScriptInterface(agentWeb, mContext));
    }

    @Override
    public void setTitleBar(TitleBarView titleBarView) {
        Map<String, String> parameters = WebViewUtil.getParameters(fromUrl);
        // If fromUrl has no title_name parameter, get returns null.
        String title_name = parameters.get("title_name");
        titleBarView.setBackgroundColor(ContextCompat.getColor(mContext, R.color.white));
        titleBarView.setTitleMainText(title_name)
                .setTextColor(ContextCompat.getColor(mContext, R.color.colorAccent))
                .setLeftTextDrawable(R.drawable.nav_back_black)
                .setOnLeftTextClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Closes at once, without stepping back through the web view's history.
                        finish();
                    }
                });

        // The right action labelled 清除未读 runs clearMsgRead.
        titleBarView.setRightText("清除未读")
                .setOnRightTextClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        clearMsgRead();
                    }
                });
    }

    /**
     * Sends the user id and token from mUserInfo, which is read once in initView, together with
     * the fixed arguments "" and "2", to updateMsgInfo. The subscription ends when the activity is
     * destroyed, so no callback runs after that.
     */
    private void clearMsgRead() {
        TTFApiRepository.getInstance().updateMsgInfo(mUserInfo.getUser_id(), mUserInfo.getToken(),
                "", "2")
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new FastObserver<BasisEntity>() {
                    @Override
                    public void _onNext(BasisEntity basisEntity) {
                        // On success, shows the server's err_msg text as a toast and reloads the
                        // page so the list shows the change.
                        ToastUtil.show(basisEntity.err_msg);
                        agentWeb.getUrlLoader().reload();
                    }

                    @Override
                    public void _onError(Throwable e) {
                        // Errors go only to FastObserver's default handling, and the page is not
                        // reloaded.
                        super._onError(e);
                    }
                });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // AgentWeb gets the key first. Only keys it does not consume fall through to the default
        // handling.
        if (agentWeb.handleKeyEvent(keyCode, event)) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onPause() {
        agentWeb.getWebLifeCycle().onPause();
        super.onPause();
    }

    @Override
    public void onResume() {
        agentWeb.getWebLifeCycle().onResume();
        // Reloads on every resume, so the list is fresh after returning from a screen a link
        // opened. This reload runs before the cookies below are synced.
        agentWeb.getUrlLoader().reload();
        super.onResume();
        // Each stored cookie is synced on its own under its own domain. cookieValue is built only
        // for the log line.
        SPCookieStore baseCookieStore = new SPCookieStore(App.getContext());
        List<Cookie> cookieList = baseCookieStore.getAllCookie();
        if (cookieList != null) {
            String cookieValue = "";
            for (int i = 0; i < cookieList.size(); i++) {
                Cookie cookie = cookieList.get(i);
                if (i == 0) {
                    cookieValue = cookie.name() + "=" + cookie.value();
                } else {
                    cookieValue += "," + cookie.name() + "=" + cookie.value();
                }
                LoggerManager.i("value cookieList " + cookieValue);
                // 同步设置cookie, 每次一个(逗号连起来的会成为一个cookie)
                AgentWebConfig.syncCookie(cookie.domain(), cookie.name() + "=" + cookie.value());
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Destroys the web view, then clears AgentWeb's disk cache, before the activity's own
        // teardown.
        agentWeb.getWebLifeCycle().onDestroy();
        AgentWebConfig.clearDiskCache(this);
        super.onDestroy();
    }
}

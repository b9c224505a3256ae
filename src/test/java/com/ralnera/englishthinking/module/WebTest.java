/*
 * Robolectric tests of the in-app web screens: AgentWebviewActivity opened with a "fromUrl" extra,
 * the message list's clear-unread button, and the WebView inside MainActivity's second fragment.
 * Each test starts a screen with the AppTestCase helpers and reads its WebView through
 * Robolectric's shadow, which records the last loaded URL, the go-back and reload counts and the
 * registered JavaScript interfaces. Logging in changes what later screens see: the bridge's
 * answer, the cookies and the URL the error-collection page loads.
 */
package com.ralnera.englishthinking.module;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.webkit.CookieManager;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.widget.TextView;

import com.aries.ui.view.title.TitleBarView;
import com.ralnera.englishthinking.AppTestCase;
import com.ralnera.englishthinking.MainActivity;
import com.ralnera.englishthinking.module.homePage.activity.AgentWebviewActivity;
import com.ralnera.englishthinking.module.homePage.activity.JavaScriptInterface;
import com.ralnera.englishthinking.module.homePage.activity.MessageListActivity;
import com.ralnera.englishthinking.module.loginPage.LoginPageActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;
import java.util.Map;

/** Web pages with the JS bridge and cookies, messages, error collection. */
public class WebTest extends AppTestCase {
    /**
     * The title_name query value is the text the title bar is expected to show, and the page's
     * host is one that gets the JS bridge.
     */
    private static final String PAGE = "http://h5.app.example/error_ti/yysw/html/aboutme.html?title_name=关于我们";

    /**
     * Looks the WebView up from the decor view, so the tests need no view ids.
     */
    private static WebView webView(android.app.Activity activity) {
        return find(activity.getWindow().getDecorView(), WebView.class, null);
    }

    /**
     * A minimal request, so that shouldOverrideUrlLoading(WebView, WebResourceRequest) can be
     * called directly; it reports a main-frame GET with a user gesture, no redirect and no
     * headers.
     */
    private static WebResourceRequest request(String url) {
        return new WebResourceRequest() {
            public Uri getUrl() { return Uri.parse(url); }
            public boolean isForMainFrame() { return true; }
            public boolean isRedirect() { return false; }
            public boolean hasGesture() { return true; }
            public String getMethod() { return "GET"; }
            public Map<String, String> getRequestHeaders() { return Collections.emptyMap(); }
        };
    }

    @Test
    public void webPageLoadsWithItsTitleOpensLinksAndGoesBack() {
        AgentWebviewActivity page = start(AgentWebviewActivity.class, new Intent().putExtra("fromUrl", PAGE));
        WebView web = webView(page);
        // The shadow records the last loadUrl argument, so equality shows the extra was loaded
        // unchanged.
        assertEquals(PAGE, shadowOf(web).getLastLoadedUrl());
        // The back control is taken as the title bar's first child; the clicks on it below drive
        // both back cases.
        TextView back = (TextView) find(page.getWindow().getDecorView(), TitleBarView.class, null).getChildAt(0);
        assertTrue(find(page.getWindow().getDecorView(), TextView.class, "关于我们") != null);

        // the link opens in a new page only, not in this one too
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, request("http://h5.app.example/next.html?title_name=下一页")));
        // Returning true together with this started screen means the link went to a new screen as
        // its fromUrl, and the current WebView did not load it.
        assertEquals("http://h5.app.example/next.html?title_name=下一页", shadowOf(page).getNextStartedActivity().getStringExtra("fromUrl"));

        // While the WebView reports history, back steps back once inside it; only when there is no
        // history does the click finish the screen.
        shadowOf(web).setCanGoBack(true);
        click(back);
        assertEquals(1, shadowOf(web).getGoBackInvocations());
        shadowOf(web).setCanGoBack(false);
        click(back);
        assertTrue(page.isFinishing());
    }

    @Test
    public void jsBridgeGivesTheUserWhenLoggedInAndCookiesAreSynced() throws Exception {
        AgentWebviewActivity page = start(AgentWebviewActivity.class, new Intent().putExtra("fromUrl", PAGE));
        JavaScriptInterface bridge = (JavaScriptInterface) shadowOf(webView(page)).getJavascriptInterface("android");
        // When logged out, the bridge answers with fixed text and also starts the login screen,
        // which the next line checks.
        assertEquals("未登录", bridge.getUserModel());
        assertEquals(LoginPageActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());

        login("13933330001");
        // A fresh screen is started after login so that its bridge and cookies are set up with the
        // logged-in user.
        AgentWebviewActivity loggedIn = start(AgentWebviewActivity.class, new Intent().putExtra("fromUrl", PAGE));
        bridge = (JavaScriptInterface) shadowOf(webView(loggedIn)).getJavascriptInterface("android");
        assertEquals(stored("user_id"), new JSONObject(bridge.getUserModel()).getString("user_id"));
        String cookies = CookieManager.getInstance().getCookie("http://127.0.0.1");
        // Passing the cookie string as the assertion message shows what was actually set if either
        // the session cookie or the user_id cookie is missing.
        assertTrue(cookies, cookies.contains("SESSIONID=") && cookies.contains("user_id=" + stored("user_id")));

        // a page from elsewhere gets no bridge to the user
        AgentWebviewActivity other = start(AgentWebviewActivity.class, new Intent().putExtra("fromUrl", "http://elsewhere.example/a.html"));
        // A null interface shows the "android" bridge is added only for some hosts, not for this
        // one.
        assertNull(shadowOf(webView(other)).getJavascriptInterface("android"));
    }

    @Test
    public void clearingUnreadMarksAllMessagesReadAndReloads() {
        login("13933330002");
        MessageListActivity messages = start(MessageListActivity.class, new Intent().putExtra("fromUrl",
                "http://h5.tutorapp.example/da_ti/Thought/html/index.html?title_name=我的消息&user_id=" + stored("user_id")));
        // The reload count is read before the click, so the check below counts only the reload
        // that the click causes.
        int reloads = shadowOf(webView(messages)).getReloadInvocations();
        click(find(messages.getWindow().getDecorView(), TextView.class, "清除未读"));
        // The test waits for the toast because it comes back asynchronously; it expects the server
        // to report 3 updated messages.
        waitFor(() -> "已更新3条消息".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(reloads + 1, shadowOf(webView(messages)).getReloadInvocations());
    }

    @Test
    public void errorCollectionLoadsTheNewUsersPageAfterLogin() {
        MainActivity main = start(MainActivity.class, null);
        // The fragment at index 1 holds the error-collection WebView; logged out, its URL carries
        // empty user_id and token values.
        WebView web = find(main.getSupportFragmentManager().getFragments().get(1).getView(), WebView.class, null);
        assertTrue(shadowOf(web).getLastLoadedUrl().startsWith("https://") && shadowOf(web).getLastLoadedUrl().contains("wronglist.html?user_id=&token=&"));
        login("13933330003");
        // The same WebView, with no new screen started, now holds a URL with the stored user id
        // and token, so logging in alone triggers the new load.
        assertTrue(shadowOf(web).getLastLoadedUrl().startsWith("https://") && shadowOf(web).getLastLoadedUrl().contains("user_id=" + stored("user_id") + "&token=" + stored("token")));
    }
}

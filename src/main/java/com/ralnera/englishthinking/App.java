/*
 * Sets up the process at start-up: it keeps the Application as a static context and builds one
 * OkHttp client whose cookies go through SPCookieStore. It gives that client, the API base URL and
 * the JSONObject converter to FastRetrofit. It also sets one paging handler that every FastLib
 * list screen uses when a page request succeeds or fails.
 */
package com.ralnera.englishthinking;

import android.app.Application;
import android.content.Context;

import com.aries.library.fast.FastManager;
import com.aries.library.fast.i.HttpRequestControl;
import com.aries.library.fast.i.IHttpRequestControl;
import com.aries.library.fast.retrofit.FastRetrofit;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.didichuxing.doraemonkit.okgo.cookie.store.SPCookieStore;
import com.ralnera.englishthinking.retrofit.retrofitJSON.JsonConverterFactory;

import java.util.List;

import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;

/**
 * 应用入口: 初始化FastLib, 网络请求(API地址与cookie)及列表分页规则
 */
public class App extends Application {

    /**
     * Set in onCreate and null before it runs; it holds the Application, so it lives as long as
     * the process.
     */
    private static Context sContext;

    public static Context getContext() {
        return sContext;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        sContext = this;
        // The API's cookies are kept in SPCookieStore, where the web screens read them for the
        // WebView.
        SPCookieStore cookieStore = new SPCookieStore(this);
        // Each response's cookies are saved for their URL, and each request loads the cookies
        // stored for its URL, so a session cookie set by one call goes out with the next.
        OkHttpClient client = new OkHttpClient.Builder().cookieJar(new CookieJar() {
            @Override
            public void saveFromResponse(HttpUrl url, List<Cookie> cookies) {
                cookieStore.saveCookie(url, cookies);
            }

            @Override
            public List<Cookie> loadForRequest(HttpUrl url) {
                return cookieStore.loadCookie(url);
            }
        }).build();
        // The JSON converter is added here, so only responses declared as JSONObject use it; other
        // types fall to whatever FastRetrofit adds.
        FastRetrofit.getInstance()
                .setBaseUrl(getString(R.string.api_base_url))
                .setClient(client)
                .addConverterFactory(JsonConverterFactory.create());
        //列表分页: 第一页替换数据, 之后追加; 不足一页时不再加载更多; 失败时结束刷新和加载, 数据不变
        FastManager.init(this).setHttpRequestControl(new HttpRequestControl() {
            @Override
            public void httpRequestSuccess(IHttpRequestControl httpRequestControl, List<?> list, Object listener) {
                BaseQuickAdapter adapter = httpRequestControl.getRecyclerAdapter();
                httpRequestControl.getRefreshLayout().setRefreshing(false);
                // Page 1, or any lower page number, counts as a refresh, so the list is replaced
                // rather than extended.
                if (httpRequestControl.getCurrentPage() <= 1) {
                    adapter.setNewData(list);
                } else {
                    adapter.addData(list);
                }
                // Example: with a page size of 10, a page of 7 items ends loading more; a page of
                // exactly 10 allows one more request, which may then return 0 items and end it.
                if (list.size() < httpRequestControl.getPageSize()) {
                    adapter.loadMoreEnd();
                } else {
                    adapter.loadMoreComplete();
                }
            }

            @Override
            public void httpRequestError(IHttpRequestControl httpRequestControl, Throwable e) {
                // Without this, a failed request would leave the refresh spinner and the load-more
                // footer running.
                httpRequestControl.getRefreshLayout().setRefreshing(false);
                httpRequestControl.getRecyclerAdapter().loadMoreComplete();
            }
        });
    }
}

package com.aries.library.fast;

import android.app.Application;

import com.aries.library.fast.i.HttpRequestControl;

/**
 * Stand-in for FastLib's FastManager (com.aries.library.fast): keeps the application and the
 * app's {@link HttpRequestControl}, which puts a page of list data into a refresh-load screen.
 */
public class FastManager {
    private static final FastManager sInstance = new FastManager();
    private Application mApplication;
    private HttpRequestControl mHttpRequestControl;

    public static FastManager init(Application application) {
        sInstance.mApplication = application;
        return sInstance;
    }

    public static FastManager getInstance() {
        return sInstance;
    }

    public Application getApplication() {
        return mApplication;
    }

    public FastManager setHttpRequestControl(HttpRequestControl control) {
        mHttpRequestControl = control;
        return this;
    }

    public HttpRequestControl getHttpRequestControl() {
        return mHttpRequestControl;
    }
}

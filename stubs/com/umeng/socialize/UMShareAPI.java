// Stand-in for Umeng share (com.umeng.socialize): QQ/WeChat sign-in. It asks the platform's app for the
// user's profile with startActivityForResult and hands the returned extras to the listener.
package com.umeng.socialize;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.HashMap;
import java.util.Map;

public class UMShareAPI {

    private static final String ACTION_AUTH = "com.umeng.socialize.AUTH";
    private static final int REQUEST_CODE_AUTH = 0x5A01;

    private static final int ACTION_GET_INFO = 2;

    private static UMShareAPI instance;

    private SHARE_MEDIA platform;
    private UMAuthListener listener;

    private UMShareAPI() {
    }

    public static synchronized UMShareAPI get(Context context) {
        if (instance == null) {
            instance = new UMShareAPI();
        }
        return instance;
    }

    public boolean isInstall(Activity activity, SHARE_MEDIA platform) {
        try {
            activity.getPackageManager().getPackageInfo(platform.getPackageName(), 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public void getPlatformInfo(Activity activity, SHARE_MEDIA platform, UMAuthListener listener) {
        this.platform = platform;
        this.listener = listener;
        listener.onStart(platform);
        // Umeng signs in through each platform's own SDK. This stub instead sends one custom
        // intent to the platform's package and reads four string extras from the result.
        Intent intent = new Intent(ACTION_AUTH).setPackage(platform.getPackageName());
        try {
            activity.startActivityForResult(intent, REQUEST_CODE_AUTH);
        } catch (ActivityNotFoundException e) {
            this.platform = null;
            this.listener = null;
            listener.onError(platform, ACTION_GET_INFO, e);
        }
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != REQUEST_CODE_AUTH || listener == null) {
            return;
        }
        SHARE_MEDIA platform = this.platform;
        UMAuthListener listener = this.listener;
        this.platform = null;
        this.listener = null;
        if (resultCode == Activity.RESULT_OK && data != null) {
            Map<String, String> profile = new HashMap<>();
            profile.put("uid", data.getStringExtra("uid"));
            profile.put("name", data.getStringExtra("name"));
            profile.put("gender", data.getStringExtra("gender"));
            profile.put("iconurl", data.getStringExtra("iconurl"));
            listener.onComplete(platform, ACTION_GET_INFO, profile);
        } else {
            listener.onCancel(platform, ACTION_GET_INFO);
        }
    }
}

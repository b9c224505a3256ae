// Stand-in for Umeng share (com.umeng.socialize): shares a titled link through Android's ACTION_SEND,
// with the system chooser (open) or straight to one platform's app (share).
package com.umeng.socialize;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMWeb;

public class ShareAction {

    private final Activity activity;
    private UMWeb web;
    private String text;
    private SHARE_MEDIA platform;
    private UMShareListener listener;

    public ShareAction(Activity activity) {
        this.activity = activity;
    }

    public ShareAction withMedia(UMWeb web) {
        this.web = web;
        return this;
    }

    public ShareAction withText(String text) {
        this.text = text;
        return this;
    }

    /** The system chooser lists every app that takes the link, so the list is not used. */
    public ShareAction setDisplayList(SHARE_MEDIA... platforms) {
        return this;
    }

    public ShareAction setPlatform(SHARE_MEDIA platform) {
        this.platform = platform;
        return this;
    }

    public ShareAction setCallback(UMShareListener listener) {
        this.listener = listener;
        return this;
    }

    public void open() {
        Intent send = buildSendIntent(null);
        if (listener != null) {
            listener.onStart(platform);
        }
        activity.startActivity(Intent.createChooser(send, web != null ? web.getTitle() : null));
    }

    public void share() {
        Intent send = buildSendIntent(text);
        if (platform != null) {
            send.setPackage(platform.getPackageName());
        }
        if (listener != null) {
            listener.onStart(platform);
        }
        // Unlike Umeng, which reports onResult or onCancel when a share ends, this stub never
        // calls them. The listener hears only onStart and, when no app takes the intent, onError.
        try {
            activity.startActivity(send);
        } catch (ActivityNotFoundException e) {
            if (listener != null) {
                listener.onError(platform, e);
            }
        }
    }

    private Intent buildSendIntent(String text) {
        Intent send = new Intent(Intent.ACTION_SEND);
        send.setType("text/plain");
        if (web != null) {
            send.putExtra(Intent.EXTRA_SUBJECT, web.getTitle());
            if (text == null) {
                text = web.getTitle() != null ? web.getTitle() + "\n" + web.getUrl() : web.getUrl();
            }
        }
        send.putExtra(Intent.EXTRA_TEXT, text);
        return send;
    }
}

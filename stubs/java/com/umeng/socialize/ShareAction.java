/*
 * Stand-in for the Umeng share SDK, which no registry serves. It hands the content to the
 * system share sheet (ACTION_SEND) and tells the listener the outcome: a result once the sheet
 * is started, an error when no app on the device can take it.
 */
package com.umeng.socialize;

import android.app.Activity;
import android.content.Intent;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

public class ShareAction {
    private final Activity activity;
    private SHARE_MEDIA platform;
    private UMShareListener listener;
    private String title = "";
    private String text = "";
    private String url = "";
    private UMImage image;

    public ShareAction(Activity activity) {
        this.activity = activity;
    }

    public ShareAction setPlatform(SHARE_MEDIA platform) {
        this.platform = platform;
        return this;
    }

    public ShareAction setCallback(UMShareListener listener) {
        this.listener = listener;
        return this;
    }

    public ShareAction withTitle(String title) {
        this.title = title;
        return this;
    }

    public ShareAction withText(String text) {
        this.text = text;
        return this;
    }

    public ShareAction withTargetUrl(String url) {
        this.url = url;
        return this;
    }

    public ShareAction withMedia(UMImage image) {
        this.image = image;
        return this;
    }

    public void share() {
        StringBuilder body = new StringBuilder(text);
        if (image != null && image.getUrl().length() > 0) {
            body.append(body.length() > 0 ? "\n" : "").append(image.getUrl());
        }
        body.append(body.length() > 0 ? "\n" : "").append(url);
        Intent send = new Intent(Intent.ACTION_SEND);
        send.setType("text/plain");
        send.putExtra(Intent.EXTRA_SUBJECT, title);
        send.putExtra(Intent.EXTRA_TEXT, body.toString());
        if (send.resolveActivity(activity.getPackageManager()) == null) {
            if (listener != null) {
                listener.onError(platform, new IllegalStateException("no app can share this"));
            }
            return;
        }
        activity.startActivity(Intent.createChooser(send, platform.name()));
        if (listener != null) {
            listener.onResult(platform);
        }
    }
}

/*
 * Stand-in for the Umeng share SDK, which no registry serves: a picture to share, by its URL.
 */
package com.umeng.socialize.media;

import android.content.Context;

public class UMImage {
    final String url;

    public UMImage(Context context, String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }
}

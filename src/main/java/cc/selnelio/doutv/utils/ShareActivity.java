/*
 * Static helpers that share one ShareInfo through the Umeng social SDK. Each public method picks a
 * SHARE_MEDIA platform and hands off to share(). share() builds a ShareAction from the info's
 * title, text, target url and image, and reports the outcome to the caller's UMShareListener.
 */
package cc.selnelio.doutv.utils;

import android.app.Activity;

import cc.selnelio.doutv.mode.ShareInfo;

import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

/**
 * 分享到各平台，结果回调给 listener
 */
public class ShareActivity {

    public static void shareWeCircle(Activity activity, ShareInfo info, UMShareListener listener) {
        share(activity, SHARE_MEDIA.WEIXIN_CIRCLE, info, listener);
    }

    public static void shareWeChat(Activity activity, ShareInfo info, UMShareListener listener) {
        share(activity, SHARE_MEDIA.WEIXIN, info, listener);
    }

    public static void shareQQzone(Activity activity, ShareInfo info, UMShareListener listener) {
        share(activity, SHARE_MEDIA.QZONE, info, listener);
    }

    public static void shareQQ(Activity activity, ShareInfo info, UMShareListener listener) {
        share(activity, SHARE_MEDIA.QQ, info, listener);
    }

    public static void shareSina(Activity activity, ShareInfo info, UMShareListener listener) {
        share(activity, SHARE_MEDIA.SINA, info, listener);
    }

    /**
     * Uses every field of info, and info.img becomes a UMImage bound to the activity. The listener
     * is set as the action's callback, so it receives the share result.
     */
    private static void share(Activity activity, SHARE_MEDIA platform, ShareInfo info, UMShareListener listener) {
        new ShareAction(activity).setPlatform(platform).setCallback(listener)
                .withTitle(info.title)
                .withText(info.text)
                .withTargetUrl(info.url)
                .withMedia(new UMImage(activity, info.img))
                .share();
    }
}

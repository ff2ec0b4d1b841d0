/*
 * Stand-in for the Umeng share SDK, which no registry serves: the five platforms the app shares to.
 */
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
    WEIXIN_CIRCLE, WEIXIN, QZONE, QQ, SINA
}

/*
 * Stand-in for the Umeng share SDK, which no registry serves: takes the platforms' app keys.
 * The stand-in shares through the system share sheet, which needs no key, so they are not kept.
 */
package com.umeng.socialize;

public class PlatformConfig {

    public static void setQQZone(String appId, String appSecret) {
    }

    public static void setSinaWeibo(String appKey, String appSecret) {
    }

    public static void setWeixin(String appId, String appSecret) {
    }
}

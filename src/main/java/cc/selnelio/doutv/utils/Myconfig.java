package cc.selnelio.doutv.utils;

/**
 * 在线参数的键名
 */
public class Myconfig {
    /**
     * 分享给好友的链接
     */
    public static final String Treaty_share_friend = "Treaty_share_friend";
}

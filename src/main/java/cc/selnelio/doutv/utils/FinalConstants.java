package cc.selnelio.doutv.utils;

/**
 * 服务器地址与链接
 */
public class FinalConstants {
    /**
     * 内容服务器地址：本机的内容服务（stubs 中的 FeedServer）
     */
    public static final String SERVER = "http://localhost:8765";
    /**
     * 文章列表，参数 format、author
     */
    public static final String posts = SERVER + "/posts";
    /**
     * 服务条款
     */
    public static final String user_agreement = SERVER + "/agreement.html";
    /**
     * 分享给好友的链接，关于界面从在线参数取得
     */
    public static String share_friend = "";
}

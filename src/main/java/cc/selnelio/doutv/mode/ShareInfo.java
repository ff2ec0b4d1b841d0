package cc.selnelio.doutv.mode;

import java.io.Serializable;

/**
 * @ClassName: ShareInfo 
 */
public class ShareInfo implements Serializable{
	
	/**
	 * 分享的url
	 */
	public String url="";
	/**
	 * 文章类型，普通文章（aticle）/
	 */
	public String type="";
	/**
	 * 分享的图片
	 */
	public String img="";

	/**
	 * 分享的文章标题
	 */
	public String title="";

	/**
	 * 分享的文章图集的文段
	 */
	public String text="";
}

/*
 * Serializable float position and size of a clicked image, for preview use.
 */
package cc.selnelio.doutv.mode;

import java.io.Serializable;

/**
 * 被点击图片在屏幕上的位置与大小，预览时用
 * @ClassName: ImageBDInfo
 */
public class ImageBDInfo implements Serializable {

	public float x;
	public float y;
	public float width;
	public float height;
}

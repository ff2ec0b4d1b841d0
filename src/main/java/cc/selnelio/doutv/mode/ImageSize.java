/*
 * Plain width and height pair, filled by ImageInfo from integer JSON values.
 */
package cc.selnelio.doutv.mode;

import java.io.Serializable;

/**
* @ClassName: ImageSize 
*/
public class ImageSize implements Serializable{
	
	public float width;
	public float height;
	
}

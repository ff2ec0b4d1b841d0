/*
 * Parses one media entry into a url and an optional size.
 */
package cc.selnelio.doutv.mode;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

/**
* @ClassName: ImageInfo 
*/
public class ImageInfo implements Serializable {
	
	public String url;
	public ImageSize size;
	
	public ImageInfo(JSONObject jdate) throws JSONException {
		if(!jdate.isNull("url")){
			this.url = jdate.getString("url");
		}
		if(!jdate.isNull("size")){
			JSONObject objSize = jdate.getJSONObject("size");
			this.size = new ImageSize();
			// Once "size" is present, both "width" and "height" must be there and be numeric, or
			// getInt throws. The ints are widened into ImageSize's float fields.
			size.width = objSize.getInt("width");
			size.height = objSize.getInt("height");
		}
	}
	
}

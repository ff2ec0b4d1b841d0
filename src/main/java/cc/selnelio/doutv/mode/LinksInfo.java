/*
 * Reads the self and archives strings from a nested "links" object. When "links" is missing or
 * null, both fields stay null and nothing is thrown.
 */
package cc.selnelio.doutv.mode;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

/**
* @ClassName: LinksInfo 
*/
public class LinksInfo implements Serializable{
	
	public String self;
	public String archives;
	
	public LinksInfo(JSONObject jdate) throws JSONException {
		if(!jdate.isNull("links")){
			JSONObject links = jdate.getJSONObject("links");
			if(!links.isNull("self")){
				this.self = links.getString("self");
			}
			if(!links.isNull("archives")){
				this.archives = links.getString("archives");
			}
		}
		
	}
	
	
}

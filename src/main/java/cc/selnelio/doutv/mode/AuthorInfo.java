/*
 * Parses an author JSON object into its string fields. Each field is copied only when its key is
 * present and not JSON null, so an absent key leaves that field null. Any nested object of the
 * wrong type makes the getter throw JSONException to the caller, which aborts the enclosing
 * AllInfo parse as well.
 */
package cc.selnelio.doutv.mode;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @ClassName: AuthorInfo 
 */
public class AuthorInfo implements Serializable{
	
	public String id;
	public String name;
	public String slug;
	public String URL;
	public String avatar;
	public LinksInfo meta;
	public String description;

	public AuthorInfo(JSONObject jdate) throws JSONException {
		if(!jdate.isNull("ID")){
			this.id = jdate.getString("ID");
		}
		if(!jdate.isNull("name")){
			this.name = jdate.getString("name");
		}
		if(!jdate.isNull("slug")){
			this.slug = jdate.getString("slug");
		}
		if(!jdate.isNull("URL")){
			this.URL = jdate.getString("URL");
		}
		if(!jdate.isNull("avatar")){
			this.avatar = jdate.getString("avatar");
		}
		if(!jdate.isNull("description")){
			this.description = jdate.getString("description");
		}
		
	}
}

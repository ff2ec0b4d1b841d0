/*
 * Holds one article parsed from a JSON object. The constructor copies each key that is present and
 * not JSON null into its field, builds an AuthorInfo for "author", and builds ImageInfo lists for
 * "thumb", "image" and "video". A key that is missing or null leaves its field null, so callers
 * must null-check every field, lists included. The class and its nested types all implement
 * Serializable, so whole instances can travel as Intent extras; Act_article receives a list of
 * them that way.
 */
package cc.selnelio.doutv.mode;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 文章内容的对象
 * @ClassName: AllInfo
 */
public class AllInfo implements Serializable{
	
	public String id;
	public String link;
	public String title;
	public AuthorInfo author;
	public String date;
	public String format;
	public String excerpt;
	public String source_url;
	public ArrayList<String> text;
	public ArrayList<ImageInfo> thumb_url;
	public ArrayList<ImageInfo> image_url;
	public ArrayList<ImageInfo> video_url;
	public LinksInfo meta;
	public String code;
	public String message;
	
	public AllInfo() {
		super();
	}

	/**
	 * A key that is present but has the wrong JSON type throws JSONException out of the
	 * constructor, and no object is returned. Examples are an "author" that is not an object, or a
	 * "thumb" element that is not an object.
	 */
	public AllInfo(JSONObject jdate) throws JSONException {
		
		if(!jdate.isNull("ID")){
			this.id = jdate.getString("ID");
		}
		if(!jdate.isNull("link")){
			this.link = jdate.getString("link");
		}
		if(!jdate.isNull("title")){
			this.title = jdate.getString("title");
		}
		if(!jdate.isNull("author")){
			this.author = new AuthorInfo(jdate.getJSONObject("author"));
		}
		if(!jdate.isNull("date")){
			this.date = jdate.getString("date");
		}
		if(!jdate.isNull("format")){
			this.format = jdate.getString("format");
		}
		if(!jdate.isNull("excerpt")){
			this.excerpt = jdate.getString("excerpt");
		}
		if(!jdate.isNull("source_url")){
			this.source_url = jdate.getString("source_url");
		}
		// Kept after the "format" step because the shape of "text" depends on it: an array for
		// "video" or "image", otherwise (also with no format) one string stored as a single-item list.
		if(!jdate.isNull("text")){
			this.text = new ArrayList<String>();
			if("video".equals(format) || "image".equals(format)){
				JSONArray text_array = jdate.getJSONArray("text");
				for (int i = 0; i < text_array.length(); i++) {
					this.text.add(text_array.getString(i));
				}
			}else{
				this.text.add(jdate.getString("text"));
			}
		}
		// An empty array gives an empty list, not null, so a null list always means the key was
		// absent or null.
		if(!jdate.isNull("thumb")){
			JSONArray image_array = jdate.getJSONArray("thumb");
			thumb_url = new ArrayList<ImageInfo>();
			for (int i = 0; i < image_array.length(); i++) {
				JSONObject jsonObject = image_array.getJSONObject(i);
				ImageInfo imgInfo = new ImageInfo(jsonObject);
				thumb_url.add(imgInfo);
			}
		}
		if(!jdate.isNull("image")){
			JSONArray image_array = jdate.getJSONArray("image");
			image_url = new ArrayList<ImageInfo>();
			for (int i = 0; i < image_array.length(); i++) {
				JSONObject jsonObject = image_array.getJSONObject(i);
				ImageInfo imgInfo = new ImageInfo(jsonObject);
				image_url.add(imgInfo);
			}
		}
		// Video entries reuse ImageInfo, so each one is read as an object with "url" and an
		// optional "size", like the images.
		if(!jdate.isNull("video")){
			JSONArray video_array = jdate.getJSONArray("video");
			video_url  = new ArrayList<ImageInfo>();
			for (int i = 0; i < video_array.length(); i++) {
				JSONObject jsonObject = video_array.getJSONObject(i);
				ImageInfo imgInfo = new ImageInfo(jsonObject);
				video_url.add(imgInfo);
			}
		}
	}
}

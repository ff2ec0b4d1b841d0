/*
 * Looks up a media type code and a MIME type from a path's extension. A static map, filled once
 * when the class loads, keys upper-case extensions to MediaFileType entries. getFileType strips
 * any query and normalises the extension before the lookup. Type codes sit in contiguous ranges,
 * 1–6 audio, 21–26 video and 31–35 image, and the is…FileType checks test them by bounds alone.
 */
package tv.danmaku.ijk.media.player.widget;

import java.util.HashMap;
import java.util.Locale;

/**
 * The media type of a file, told by its extension
 */
public class MediaFile {
	// audio types
	public static final int FILE_TYPE_MP3 = 1;
	public static final int FILE_TYPE_M4A = 2;
	public static final int FILE_TYPE_WAV = 3;
	public static final int FILE_TYPE_AMR = 4;
	public static final int FILE_TYPE_AAC = 5;
	public static final int FILE_TYPE_OGG = 6;
	/**
	 * These FIRST/LAST pairs bound each range. A new code outside its bounds is rejected by the
	 * matching is…FileType check unless the bounds move.
	 */
	private static final int FIRST_AUDIO_FILE_TYPE = FILE_TYPE_MP3;
	private static final int LAST_AUDIO_FILE_TYPE = FILE_TYPE_OGG;

	// video types
	public static final int FILE_TYPE_MP4 = 21;
	public static final int FILE_TYPE_3GPP = 22;
	public static final int FILE_TYPE_MKV = 23;
	public static final int FILE_TYPE_WEBM = 24;
	public static final int FILE_TYPE_FLV = 25;
	public static final int FILE_TYPE_TS = 26;
	private static final int FIRST_VIDEO_FILE_TYPE = FILE_TYPE_MP4;
	private static final int LAST_VIDEO_FILE_TYPE = FILE_TYPE_TS;

	// image types
	public static final int FILE_TYPE_JPEG = 31;
	public static final int FILE_TYPE_GIF = 32;
	public static final int FILE_TYPE_PNG = 33;
	public static final int FILE_TYPE_BMP = 34;
	public static final int FILE_TYPE_WEBP = 35;
	private static final int FIRST_IMAGE_FILE_TYPE = FILE_TYPE_JPEG;
	private static final int LAST_IMAGE_FILE_TYPE = FILE_TYPE_WEBP;

	/**
	 * Keys are upper-case extensions, and several can share one type, as M4V does with MP4 and JPG
	 * with JPEG.
	 */
	private static final HashMap<String, MediaFileType> sFileTypeMap = new HashMap<String, MediaFileType>();

	static {
		addFileType("MP3", FILE_TYPE_MP3, "audio/mpeg");
		addFileType("M4A", FILE_TYPE_M4A, "audio/mp4");
		addFileType("WAV", FILE_TYPE_WAV, "audio/x-wav");
		addFileType("AMR", FILE_TYPE_AMR, "audio/amr");
		addFileType("AAC", FILE_TYPE_AAC, "audio/aac");
		addFileType("OGG", FILE_TYPE_OGG, "audio/ogg");
		addFileType("MP4", FILE_TYPE_MP4, "video/mp4");
		addFileType("M4V", FILE_TYPE_MP4, "video/mp4");
		addFileType("3GP", FILE_TYPE_3GPP, "video/3gpp");
		addFileType("MKV", FILE_TYPE_MKV, "video/x-matroska");
		addFileType("WEBM", FILE_TYPE_WEBM, "video/webm");
		addFileType("FLV", FILE_TYPE_FLV, "video/x-flv");
		addFileType("TS", FILE_TYPE_TS, "video/mp2ts");
		addFileType("JPG", FILE_TYPE_JPEG, "image/jpeg");
		addFileType("JPEG", FILE_TYPE_JPEG, "image/jpeg");
		addFileType("GIF", FILE_TYPE_GIF, "image/gif");
		addFileType("PNG", FILE_TYPE_PNG, "image/png");
		addFileType("BMP", FILE_TYPE_BMP, "image/x-ms-bmp");
		addFileType("WEBP", FILE_TYPE_WEBP, "image/webp");
	}

	private static void addFileType(String extension, int fileType, String mimeType) {
		// put replaces any earlier entry for the same extension.
		sFileTypeMap.put(extension, new MediaFileType(fileType, mimeType));
	}

	public static boolean isAudioFileType(int fileType) {
		return fileType >= FIRST_AUDIO_FILE_TYPE && fileType <= LAST_AUDIO_FILE_TYPE;
	}

	public static boolean isVideoFileType(int fileType) {
		return fileType >= FIRST_VIDEO_FILE_TYPE && fileType <= LAST_VIDEO_FILE_TYPE;
	}

	public static boolean isImageFileType(int fileType) {
		return fileType >= FIRST_IMAGE_FILE_TYPE && fileType <= LAST_IMAGE_FILE_TYPE;
	}

	/**
	 * @param path a file path or URL; a query after '?' is ignored
	 * @return the type of its extension, or null when the extension is unknown or missing
	 */
	public static MediaFileType getFileType(String path) {
		// A null path throws here. Everything from the first '?' is dropped, so "a/clip.mp4?t=3"
		// becomes "a/clip.mp4".
		int query = path.indexOf('?');
		if (query >= 0) path = path.substring(0, query);
		int dot = path.lastIndexOf('.');
		// No dot, or a dot only in a folder name, means there is no extension, so "dir.v1/clip"
		// gives null.
		if (dot < 0 || dot < path.lastIndexOf('/')) return null;
		// Locale.ROOT keeps upper-casing the same in every device locale, so "gif" always becomes
		// "GIF". An unknown or empty extension, as in "clip.", returns null.
		return sFileTypeMap.get(path.substring(dot + 1).toUpperCase(Locale.ROOT));
	}

	public static class MediaFileType {
		public final int fileType;
		public final String mimeType;

		/**
		 * Package-private, so only this package creates entries, and both fields are final.
		 */
		MediaFileType(int fileType, String mimeType) {
			this.fileType = fileType;
			this.mimeType = mimeType;
		}
	}
}

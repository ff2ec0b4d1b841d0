/*
 * Base for mapping urls to cache file paths: subclasses supply the paths, and getFile wraps them
 * as Files.
 */
package com.garmenia.fundation.download;

import java.io.File;

/**
 * 由url得到缓存文件的路径
 */
public abstract class AbstractFileCache {

	public abstract String getSavePath(String url);

	public abstract String getCacheDir();

	public abstract String getSavePath(String url, String fileType, Object info);

	public File getFile(String url) {
		return new File(getSavePath(url));
	}

	/**
	 * 没有该类型的路径时，用url本身的路径
	 */
	public File getFile(String url, String fileType, Object info) {
		String path = getSavePath(url, fileType, info);
		// A null typed path falls back to the url-only path.
		return path == null ? getFile(url) : new File(path);
	}
}

/*
 * Gives the download folder, "download" under Constants.ENVIROMENT_DIR.
 */
package com.garmenia.fundation.synimage.util;

import com.garmenia.fundation.cacheManager.Constants;

public class FileManager {

	/**
	 * 下载文件的保存目录
	 */
	public static String getSaveFilePath() {
		return Constants.ENVIROMENT_DIR + "/download";
	}
}

/*
 * Maps a download url to a local .zip path under the directory from FileManager.getSaveFilePath(),
 * naming the file with Utils.MD5Str of the url; the three-argument variant always returns null.
 */
package com.garmenia.fundation.download;

import com.garmenia.fundation.synimage.util.FileManager;
import com.garmenia.fundation.utils.Utils;

public class FileCache extends AbstractFileCache {

    @Override
    public String getSavePath(String url) {
        String filename = Utils.MD5Str(url);
        return getCacheDir() + "/" + filename + ".zip";
    }

    @Override
    public String getCacheDir() {
        return FileManager.getSaveFilePath();
    }

    @Override
    public String getSavePath(String url, String fileType, Object info) {
        return null;
    }
}

/*
 * Mutable holder for one download's progress: completed size, file size, url and percent.
 */
package com.garmenia.fundation.downtest;

/**
 * @描述 : 一条下载记录：已下载大小、文件大小、url 与百分比
 */
public class LoadInfo {
    private int complete;
    private int fileSize;
    /**
     * Has a setter but no getter in this class.
     */
    private String urlstring;
    /**
     * Set on its own, since nothing here derives it from complete and fileSize.
     */
    private int percent;

    public int getComplete() {
        return complete;
    }

    public void setComplete(int complete) {
        this.complete = complete;
    }

    public int getFileSize() {
        return fileSize;
    }

    public void setFileSize(int fileSize) {
        this.fileSize = fileSize;
    }

    public void setUrlstring(String urlstring) {
        this.urlstring = urlstring;
    }

    public int getPercent() {
        return percent;
    }

    public void setPercent(int percent) {
        this.percent = percent;
    }
}

/*
 * Callback contract for one download: initDownload receives the file length, onDownloadProcess
 * reports progress, and onDownloadDone delivers a status code, the result and the url. NULL is an
 * implementation whose every method does nothing and whose getThreadTag returns null, usable
 * wherever some listener is required.
 */
package com.garmenia.fundation.download;

public interface onDownloadListener {
    /**
     * 初始化下载
     * @param filesize 文件长度
     */
    public void initDownload(int filesize);

    /**
     * 下载过程
     * @param complete 完成的进度
     */
    public void onDownloadProcess(int complete);

    /**
     * 下载完成
     * @param callback_code 状态码
     * @param result 下载内容
     * @param url 下载链接
     */
    public void onDownloadDone(int callback_code, Object result, String url);

    public String getThreadTag();

    public void onDownloadCancer();
    /***
     * 下载完成一次
     */
    public static int DOWNLOAD_SUCCESS_CODE = 1;
    /**
     * Status codes passed to onDownloadDone; as interface fields they are implicitly public static
     * final constants.
     */
    public static int DOWNLOAD_SERVER_ERROR_CODE = 3;
    /**
     * 空对象
     */
     public onDownloadListener NULL = new onDownloadListener() {
        @Override
        public void onDownloadProcess(int complete) {

        }

        @Override
        public void onDownloadDone(int callback_code, Object result, String url) {
        }

        @Override
        public String getThreadTag() {
            return null;
        }

        @Override
        public void onDownloadCancer() {

        }

        @Override
        public void initDownload(int filesize) {

        }

    };
}

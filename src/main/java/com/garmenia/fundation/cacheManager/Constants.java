/*
 * Global app settings: the app name and package, and a set of storage paths under the root path
 * from Utils, built while the class is initialised. Building those paths also creates directories
 * on disk the first time any member of Constants is touched. The rest are fixed ad placement ids,
 * two mutable global values, and shortcuts to the app's private cache and files directories.
 */
package com.garmenia.fundation.cacheManager;

import android.content.Context;

import com.garmenia.fundation.utils.Utils;

import java.io.File;

public class Constants {
    public static String APPNAME = "douka_ribao";
    public static String APPPAKEGENAME = "cc.selnelio.doutv";
    public static boolean img_change = false;
    /**
     * 预定义缓存路径
     */
    public static String ENVIROMENT_DIR = makeParentDirs(Utils.getRootSDCardFilePath() + APPNAME);
    public static String ENVIROMENT_DIR_SDCard = makeParentDirs(Utils.getRootSDCardFilePath() + APPNAME);
    public static String ENVIROMENT_DIR_CACHE = makeParentDirs(ENVIROMENT_DIR + "/myspace");
    public static String ENVIROMENT_DIR_CACHEVIDEO = makeParentDirs(ENVIROMENT_DIR + "/video_cache");
    public static String ENVIROMENT_DIR_ALLJSON = makeParentDirs(ENVIROMENT_DIR + "/json/alljson");
    public static String ENVIROMENT_DIR_IMGJSON = makeParentDirs(ENVIROMENT_DIR + "/json/imgjson");
    public static String ENVIROMENT_DIR_VIDEOJSON = makeParentDirs(ENVIROMENT_DIR + "/json/videojson");
    public static String ENVIROMENT_DIR_EPISJSON = makeParentDirs(ENVIROMENT_DIR + "/json/episodejson");

    public static String ENVIROMENT_DIR_IMGCACHE = makeParentDirs(ENVIROMENT_DIR + "/imgcache");


    public static final String GuangDianTong = "http://e.qq.com/index.shtml";

    // 应用appid   开发者自己获取
    public static final String APPID = "YOUR_APP_ID";
    //信息流广告pos_id   开发者自己获取
    public final static String NativePosID_MAIN = "YOUR_NATIVE_POS_ID_MAIN";
    public final static String NativePosID_SAVE = "YOUR_NATIVE_POS_ID_SAVE";


    //插屏广告位ID  开发者自己获取
    public static final String InterteristalPosID = "YOUR_INTERSTITIAL_POS_ID";

    public static final String APPWallPosID = "YOUR_APPWALL_POS_ID";
    public static final String APPWallPosID_Item = "YOUR_APPWALL_POS_ID_ITEM";

    public static Double version;

    /**
     * Makes only the parent directories of path, not path itself, unless path already is a
     * directory, and returns the absolute path. For ENVIROMENT_DIR + "/json/alljson" it creates
     * the json folder, so the final level must be created by whoever writes into it.
     */
    private static String makeParentDirs(String path) {
        File file = new File(path);
        if (!file.isDirectory()) {
            file.getParentFile().mkdirs();
        }
        return file.getAbsolutePath();
    }

    /**
     * get App getCacheDir
     *
     * @param context
     * @return /data/data/package/cache
     */
    public static File getCacheDir(Context context) {
        return context.getCacheDir();
    }

    /**
     * get App getFilesDir
     *
     * @param context
     * @return /data/data/package/files
     */
    public static File getDir(Context context) {
        return context.getFilesDir();
    }


}

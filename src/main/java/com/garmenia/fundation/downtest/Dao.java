/*
 * Reads and writes rows of the SQLite table download_info through a DBHelper built from the given
 * Context, each row keyed by url and holding compelete_size and filesize. A row is created by
 * addDownloadUrl, then updataInfos and saveFileSize change it in place by url, so they store
 * nothing for a url without a row. The readers turn the stored sizes into a whole-number percent.
 * Only getLoadInfo is synchronized.
 */
package com.garmenia.fundation.downtest;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.HashMap;
import java.util.HashSet;

/**
 * @描述 : 对下载数据的SQL操作
 */

public class Dao {
    private DBHelper dbHelper;
    public Dao(Context context){
        dbHelper = new DBHelper(context);
    }

    /**
     * 删除指定url的记录
     * @param url
     */
    public void delete(String url){
        SQLiteDatabase database = dbHelper.getReadableDatabase();
        database.delete("download_info", "url=?",new String[] { url });
        database.close();

    }
    /**
     *
     * 查询是否有该条记录
     * @param urlstr
     */
    public boolean isHasInfors(String urlstr){
        SQLiteDatabase database=dbHelper.getReadableDatabase();
        String sql="select count(*)  from download_info where url=?";
        Cursor cursor=database.rawQuery(sql, new String[]{urlstr});
        // count(*) always yields exactly one row, so moveToFirst succeeds even when no url matches
        // and getInt(0) then reads 0.
        cursor.moveToFirst();
        int count=cursor.getInt(0);
        cursor.close();
        return count>0;
    }

    /**
     * 添加下载链接
     * @param url
     * @param compelete_size 当前下载大小
     */
    public void addDownloadUrl(String url,int compelete_size){
        SQLiteDatabase database=dbHelper.getWritableDatabase();
        // Inserts without checking for an existing row, which isHasInfors can answer; filesize is
        // not set here and is written later by saveFileSize.
        String sql="insert into download_info(compelete_size,url) values (?,?)";
        Object[] bindArgs={compelete_size,url};
        database.execSQL(sql, bindArgs);
    }

    /**
     * 修改downloadUrl的文件大小
     * @param url
     * @param filesize
     */
    public void saveFileSize(String url,int filesize){
        SQLiteDatabase database=dbHelper.getWritableDatabase();
        // Changes every row with this url; with no matching row nothing is stored.
        String sql="update download_info set filesize=? where url=?";
        Object[] bindArgs={filesize,url};
        database.execSQL(sql, bindArgs);
    }
    /**
     *
     * 返回指定的一条信息的下载长度
     * @param urlstr  下载链接
     * @return
     */
    public int getInfos(String urlstr){
        SQLiteDatabase database=dbHelper.getReadableDatabase();
        // Returns 0 both when no row matches and when the stored size is 0; only the first
        // matching row is read.
        int compelete_size=0;
        String sql="select compelete_size,url from download_info where url=?";
        Cursor cursor=database.rawQuery( sql, new String[]{urlstr});
        if (cursor!=null) {
            if (cursor.moveToNext()) {
                compelete_size=cursor.getInt(cursor.getColumnIndex("compelete_size"));

            }
            cursor.close();
        }
        return compelete_size;
    }

    /**
     * 返回指定的一条信息的下载长度,下载url 并 文件长度
     * @param urlstr 下载链接
     * @return
     */
    public synchronized LoadInfo getLoadInfo(String urlstr){
        // Stays null when dbHelper is null or no row matches the url.
        LoadInfo info = null;
        if(dbHelper!=null){
            SQLiteDatabase database=dbHelper.getReadableDatabase();
            String sql="select * from download_info where url=?";
            Cursor cursor=database.rawQuery( sql, new String[]{urlstr});
            if (cursor!=null) {
                if (cursor.moveToNext()) {
                    info = new LoadInfo();
                    info.setComplete(cursor.getInt(cursor.getColumnIndex("compelete_size")));
                    info.setFileSize(cursor.getInt(cursor.getColumnIndex("filesize")));
                    info.setUrlstring(urlstr);
                    // Avoids dividing by zero when filesize is 0.
                    if(info.getFileSize() == 0){
                        info.setPercent(0);
                    } else {
                        // 100L makes the product a long, so complete 30,000,000 gives
                        // 3,000,000,000 without int overflow; complete 512 of filesize 2048 gives
                        // 51200/2048 = 25.
                        info.setPercent((int) (info.getComplete()*100L/info.getFileSize()));
                    }
                }
                cursor.close();
            }
        }
        return info;
    }

    /**
     * 获得所有需要下载的string
     * @return
     */
    public HashSet<String> getDownloadUrlSet(){
        HashSet<String> set = null;
        if(dbHelper!=null){
            SQLiteDatabase database=dbHelper.getReadableDatabase();
            String sql="select url from download_info ";
            Cursor cursor=database.rawQuery(sql, null);
            if (cursor!=null) {
                // The set is null only if dbHelper or the cursor is null; an empty table gives an
                // empty set, and repeated urls collapse to one entry.
                set = new HashSet<String>();
                while (cursor.moveToNext()) {
                    set.add(cursor.getString(cursor.getColumnIndex("url")));
                }
                cursor.close();
            }
        }
        return set;
    }
    /**
     * 获得所下载的的Map结构
     * @return
     */
    public HashMap<String,Integer> getDownloadMap(){
        HashMap<String,Integer> map = null;
        if(dbHelper!=null){
            SQLiteDatabase database=dbHelper.getReadableDatabase();
            String sql="select * from download_info ";
            Cursor cursor=database.rawQuery(sql, null);
            if (cursor!=null) {
                map =  new HashMap<String,Integer>();
                while (cursor.moveToNext()) {
                    int compelete_size =  cursor.getInt(cursor.getColumnIndex("compelete_size"));
                    int fileseize = cursor.getInt(cursor.getColumnIndex("filesize"));
                    String url =  cursor.getString(cursor.getColumnIndex("url"));
                    int persent = 0;
                    // Same percent rule as getLoadInfo, truncated toward zero: 1023 of 1024 gives
                    // 102300/1024 = 99.
                    if(fileseize==0){
                        persent=0;
                    } else {
                        persent = (int) (compelete_size*100L/fileseize);
                    }
                    // If several rows share a url, the last one read wins.
                    map.put(url,persent);
                }
                cursor.close();
            }
        }
        return map;
    }

    /**
     *
     * 更新数据库中的下载信息
     * @param compeleteSize  当前已经下载的大小
     * @param urlstr 下载链接
     */
    public void updataInfos(int compeleteSize,String urlstr){
        SQLiteDatabase database=dbHelper.getReadableDatabase();
        // Only changes an existing row, so addDownloadUrl must have run for this url first or the
        // progress is not stored.
        String sql="update download_info set compelete_size=? where  url=?";
        Object[] bindArgs={compeleteSize,urlstr};
        database.execSQL(sql, bindArgs);
    }

    /**
     * 关闭数据库
     *
     */
    public void closeDb(){
        dbHelper.close();
    }

    /**
     * 清除所有缓存信息
     */
    public void cleanSQLInfo(){
        SQLiteDatabase database=dbHelper.getReadableDatabase();
        // Removes every row, after which getLoadInfo returns null and getInfos returns 0 for any
        // url.
        String sql="delete from download_info ";
        database.execSQL(sql);
    }


}

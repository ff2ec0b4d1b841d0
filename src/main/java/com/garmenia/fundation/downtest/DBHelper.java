/*
 * SQLite helper for download.db at version 1. Its download_info table holds a url, a completed
 * size and a file size per row.
 */
package com.garmenia.fundation.downtest;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * @描述 : 下载记录的数据库
 */
public class DBHelper extends SQLiteOpenHelper {

    public DBHelper(Context context) {
        super(context, "download.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("create table download_info(_id integer PRIMARY KEY AUTOINCREMENT, "
                + "url char, compelete_size integer, filesize integer)");
    }

    /**
     * Empty, so raising the version number keeps the existing table unchanged.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}

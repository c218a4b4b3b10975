/*
 * SQLite helper for public.db, at version 1, with one gesture table of an auto-increment id plus
 * pwd and type text columns. Callers pass in the database they obtained from this helper. Replace
 * deletes all rows and then inserts one, and reads take the newest row by id, so the stored
 * password is always the last one written.
 */
package com.yl.videoclip.encrypt.util;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * 手势密码表
 */
public class PublicSQLiteOpenHelper extends SQLiteOpenHelper {
    private static final String TABLE_GESTURE = "gesture";

    public PublicSQLiteOpenHelper(Context context) {
        super(context, "public.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Runs only when the database file is first created.
        db.execSQL("CREATE TABLE " + TABLE_GESTURE + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, pwd TEXT, type TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /**
     * 是否已有手势密码
     */
    public boolean queryGestureTableCount(SQLiteDatabase db) {
        // Counts all rows; returns true for one or more.
        return DatabaseUtils.queryNumEntries(db, TABLE_GESTURE) > 0;
    }

    public void insertGestureInfo(SQLiteDatabase db, String pwd, String type) {
        ContentValues values = new ContentValues();
        values.put("pwd", pwd);
        values.put("type", type);
        db.insert(TABLE_GESTURE, null, values);
    }

    /**
     * 保存的手势密码，没有时为 null
     */
    public String queryGesturePwd(SQLiteDatabase db) {
        // Ordering by _id DESC with limit "1" picks the newest row; try-with-resources closes the
        // cursor on every path.
        try (Cursor cursor = db.query(TABLE_GESTURE, new String[]{"pwd"}, null, null, null, null, "_id DESC", "1")) {
            return cursor.moveToFirst() ? cursor.getString(0) : null;
        }
    }

    /**
     * 用新的手势密码替换旧的
     */
    public void replaceGestureInfo(SQLiteDatabase db, String pwd, String type) {
        // A null where clause removes every row before the new one is inserted.
        db.delete(TABLE_GESTURE, null, null);
        insertGestureInfo(db, pwd, type);
    }
}

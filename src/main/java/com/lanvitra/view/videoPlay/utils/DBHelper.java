/*
 * Wraps a single SQLite database holding two tables, tb_play and tb_download, behind a lazily
 * created shared instance from getPlayHelper. Callers pass a table name plus a where clause and
 * bind arguments, and the helper forwards them to SQLiteDatabase. insert first checks for a
 * matching row through hasAdded, so it skips rows already present. The DownloadState codes are
 * stored in the download table's state column, and EduLessonKeys.markCached reads back the rows
 * whose state is STATE_COMPLETE.
 */
package com.lanvitra.view.videoPlay.utils;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

public class DBHelper extends SQLiteOpenHelper {
    private static final String DB_NAME = "lanvitra.db";
    public static final String TABLE_DOWNLOAD_NAME = "tb_download";

    public static final String TABLE_PLAY_NAME = "tb_play";
    public static final int DB_VERSION = 1;

    /**
     * Volatile, so the double-checked locking in getPlayHelper never hands out a partly built
     * instance.
     */
    private static volatile DBHelper helper;

    /**
     * Integer codes for the state column of tb_download; EduLessonKeys.markCached selects rows
     * equal to STATE_COMPLETE.
     */
    public interface DownloadState {
        int STATE_DOWNLOADING = 0;
        int STATE_PAUSE = 1;
        int STATE_COMPLETE = 2;
        int STATE_WAIT = 3;
        int STATE_IDLE = 4;
    }

    public interface PlayState {
        int Idle = 0;
        int Prepared = 1;
        int Started = 2;
        int Paused = 3;
        int Stopped = 4;
        int Completed = 5;
        int Released = 6;
        int ChangeQuality = 7;
        int Replay = 8;
        int Error = 9;
        int SeekLive = 10;
    }

    private DBHelper(Context context, int version) {
        this(context, DB_NAME, null, version);
    }

    /**
     * The name argument is not passed on; the file opened is always DB_NAME.
     */
    private DBHelper(Context context, String name, SQLiteDatabase.CursorFactory factory,
                     int version) {
        super(context, DB_NAME, factory, version);
    }

    /**
     * The condition is pasted into the SQL text, and its ? placeholders are bound from args. The
     * method is true when at least one row matches.
     */
    private boolean hasAdded(String tableName, String condition, String[] args) {
        String sql = "select * from " + tableName + " where " + condition;
        SQLiteDatabase db = getWritableDatabase();
        Cursor cursor = db.rawQuery(sql, args);
        boolean has = false;
        // Stops at the first row, since only existence matters.
        while (cursor.moveToNext()) {
            has = true;
            break;
        }
        cursor.close();

        return has;
    }

    /**
     * Returns the number of rows removed; a null condition deletes every row, which
     * EduDownloadOwner relies on to empty tb_download.
     */
    public int delete(String tableName, String condition, String[] args) {
        SQLiteDatabase db = getWritableDatabase();
        return db.delete(tableName, condition, args);
    }

    /**
     * Returns -1 without writing when a row matching condition already exists; db.insert also
     * returns -1 on failure, so callers cannot tell the two apart.
     */
    public long insert(String tableName, ContentValues contentValues,
                       String condition, String[] args) {
        if (hasAdded(tableName, condition, args)) {
            return -1;
        }

        SQLiteDatabase db = getWritableDatabase();
        return db.insert(tableName, null, contentValues);
    }

    public long insertOnly() {
        SQLiteDatabase db = getWritableDatabase();
        return 0;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Creates tb_play and tb_download; the "if not exists" clauses make a repeated run
        // harmless.
        db.execSQL(" create table if not exists " + TABLE_PLAY_NAME + " ("
                + " _id integer primary key autoincrement, "
                + " vid varchar(50), "
                + " alivid varchar(50), "
                + " progress double,"
                + " currentPosition long, "
                + " duration long, "
                + " state integer, "
                + " tutorialId varchar(50), "
                + " lastPlayTime long) ");
        db.execSQL("create table if not exists " + TABLE_DOWNLOAD_NAME + " ("
                        + " _id integer primary key autoincrement,"
                        + " vid varchar(50), "
                        + " alivid varchar(50), "
                        + " title varchar(50), "
                        + " cover varchar(255), "
                        + " size varchar(50), "
                        + " progress double, "
                        + " quality varchar(10), "
                        + " state integer, "
                        + " completeTime long)"
        );

    }

    /**
     * Only logs the new version, so tables stay unchanged across version bumps.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        Log.d("burning", "onUpgrade: " + newVersion);
    }

    /**
     * Shortcut with no grouping, having or ordering; the caller must close the returned cursor.
     */
    public Cursor query(String tableName, String[] columns, String selection,
                        String[] selectionArgs) {
        return query(tableName, columns, selection, selectionArgs, null, null, null);
    }

    public Cursor query(String tableName, String[] columns, String selection,
                        String[] selectionArgs, String groupBy, String having, String orderBy) {
        SQLiteDatabase db = getWritableDatabase();
        return db.query(tableName, columns, selection, selectionArgs, groupBy, having, orderBy);
    }

    /**
     * The table name is concatenated into the SQL, and the caller closes the cursor.
     */
    public Cursor queryAll(String tableName) {
        SQLiteDatabase db = getWritableDatabase();
        return db.rawQuery(" SELECT * FROM " + tableName, null);
    }

    /**
     * Returns how many rows were changed, which is 0 when none match.
     */
    public int update(String tableName, ContentValues contentValues,
                      String whereClause, String[] whereArgs) {
        SQLiteDatabase db = getWritableDatabase();

        return db.update(tableName, contentValues, whereClause, whereArgs);
    }

    /**
     * Only the context and version of the first call are used; later calls return the same
     * instance and ignore their arguments.
     */
    public static DBHelper getPlayHelper(Context context, int version) {
        if (helper == null) {
            synchronized (DBHelper.class) {
                if (helper == null) {
                    helper = new DBHelper(context, version);
                }
            }
        }
        return helper;
    }
}

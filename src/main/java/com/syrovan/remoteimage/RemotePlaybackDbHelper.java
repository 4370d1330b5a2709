/*
 * Opens the home_see1000 SQLite database and creates the tb_remote_playback table on first use.
 * Each column beside the autoincrement id is non-null text.
 */
package com.syrovan.remoteimage;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

final class RemotePlaybackDbHelper extends SQLiteOpenHelper {
    private static final String CREATE_TABLE = "create table IF NOT EXISTS tb_remote_playback (_id integer primary key autoincrement, user text not null, downloaded text not null, name text not null, type text not null, alarmtime text not null, endtime text not null, path text not null, sn text not null, duration text not null)";
    private static final String DATABASE_NAME = "home_see1000";
    /**
     * Raising this version makes the framework call onUpgrade, which only logs, so the existing
     * table and its rows stay as they are.
     */
    private static final int DATABASE_VERSION = 1;
    private static final String TAG = "DatabaseUtil";

    RemotePlaybackDbHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public final void onCreate(SQLiteDatabase db) {
        Log.i(TAG, "Creating DataBase: create table IF NOT EXISTS tb_remote_playback (_id integer primary key autoincrement, user text not null, downloaded text not null, name text not null, type text not null, alarmtime text not null, endtime text not null, path text not null, sn text not null, duration text not null)");
        // IF NOT EXISTS lets this run against a file that already holds the table without failing.
        db.execSQL(CREATE_TABLE);
    }

    @Override
    public final void onUpgrade(SQLiteDatabase db, int oldVersion,
                                int newVersion) {
        // Only logs the version change; no schema change or data migration is made.
        Log.w(TAG, "Upgrading database from version "
                + oldVersion + " to " + newVersion);
    }
}

/*
 * Reads and writes download records in the SQLite table tb_remote_playback: user, type, downloaded
 * flag, device name, path, sn, alarm and end times, duration. open must come before any query,
 * insert, update or delete, because database is null until then. Each open builds a new helper and
 * writable database, which close then closes. The downloaded flag is a string, compared as "0" or
 * "1" by callers.
 */
package com.syrovan.remoteimage;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

public final class RemotePlaybackDao {
    private SQLiteDatabase database;
    private final Context context;
    private RemotePlaybackDbHelper dbHelper;

    public RemotePlaybackDao(Context context) {
        this.context = context;
    }

    public final long insertRecord(String user, String type, String downloaded, String name,
            String path, String sn, String alarmTime, String endTime, String duration) {
        ContentValues values = new ContentValues();
        values.put("user", user);
        values.put("type", type);
        values.put("downloaded", downloaded);
        values.put("name", name);
        values.put("path", path);
        values.put("sn", sn);
        values.put("alarmtime", alarmTime);
        values.put("endtime", endTime);
        values.put("duration", duration);
        // SQLiteDatabase.insert returns the new row id, or -1 on error.
        long id = database.insert("tb_remote_playback", null, values);
        return id;
    }

 public final RemotePlaybackDao open() {
     dbHelper = new RemotePlaybackDbHelper(context);
     database = dbHelper.getWritableDatabase();
     return this;
 }

    public final Cursor queryAll() {
    	// Returns the listed columns only, with path, sn and endtime left out, newest row first.
    	return database.query("tb_remote_playback", new String[] {
                        "_id", "user", "name", "downloaded", "type", "alarmtime", "duration"}, null, null, null, null,
                "_id desc");
    }

    public final boolean deleteById(String id) {
        // True when at least one row was deleted.
        return database.delete("tb_remote_playback", "_id=?", new String[] {id}) > 0;
    }

    public final void close() {
        dbHelper.close();
    }

    public final boolean deleteByDownloaded(String downloaded) {
        return database.delete("tb_remote_playback", "downloaded=?", new String[] {downloaded}) > 0;
    }
    
	public final boolean updateDownloaded(String downloaded, String alarmTime) {
		ContentValues values = new ContentValues();
		values.put("downloaded", downloaded);
		values.put("alarmtime", alarmTime);
		// Matches on alarmtime alone, so every row with that alarm time is updated for every user;
		// alarmtime is written back unchanged.
		return database.update("tb_remote_playback", values, "alarmtime=?", new String[] {alarmTime}) > 0;
	}
	
    public final Cursor queryDownloaded(String downloaded, String user){
    	// Distinct query, newest first; the cursor is left on its first row, so read that row
    	// before calling moveToNext.
    	Cursor mCursor = database.query(true, "tb_remote_playback", null, "downloaded=? and user=?", new String[] {downloaded,user}, null, null, "_id desc", null);
        if (mCursor != null) {
            mCursor.moveToFirst();
        }
        return mCursor;
    }
}

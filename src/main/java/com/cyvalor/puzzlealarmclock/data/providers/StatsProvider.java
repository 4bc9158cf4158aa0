/*
 * Keeps the sleep records in one SQLite table, opened for writing when the provider is created,
 * and exposes it through CONTENT_URI. The URI passed in does not select rows: query, delete and
 * update act on the whole table, narrowed only by selection, and the URI serves only for change
 * notification. Inserts notify the new row's URI; the other changes notify the URI they were
 * given.
 */
package com.cyvalor.puzzlealarmclock.data.providers;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;

/**
 * Content provider over one SQLite table of sleep records (data.model.Stat), one row a day, with
 * the columns Stat reads and writes; every change notifies observers.
 */
public class StatsProvider extends ContentProvider {

    public static final String PROVIDER_NAME = "com.cyvalor.puzzlealarmclock.Stats";

    /**
     * Row URIs are this address plus the row id, as insert builds them.
     */
    public static final Uri CONTENT_URI = Uri.parse("content://" + PROVIDER_NAME + "/stats");

    private static final String DATABASE_NAME = "Stats";
    private static final String DATABASE_TABLE = "stats";
    private static final int DATABASE_VERSION = 1;

    private SQLiteDatabase statsDB;

    private static class DatabaseHelper extends SQLiteOpenHelper {
        DatabaseHelper(Context context) {
            super(context, DATABASE_NAME, null, DATABASE_VERSION);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            // hours is REAL, so it can hold fractions of an hour; the other columns are integers.
            db.execSQL("CREATE TABLE " + DATABASE_TABLE + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, "
                    + "is_set INTEGER, is_snoozed INTEGER, day_of_week INTEGER, day_of_year INTEGER, "
                    + "year INTEGER, hours REAL, hour_wake_up INTEGER, hour_went_to_sleep INTEGER);");
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        }
    }

    @Override
    public boolean onCreate() {
        // The database is opened once here and kept for the provider's lifetime. The helper
        // creates the table on first use.
        statsDB = new DatabaseHelper(getContext()).getWritableDatabase();
        return statsDB != null;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        Cursor c = statsDB.query(DATABASE_TABLE, projection, selection, selectionArgs, null, null, sortOrder);
        // Lets the cursor hear later notifyChange calls on this URI, so views built from it can
        // refresh.
        c.setNotificationUri(getContext().getContentResolver(), uri);
        return c;
    }

    @Override
    public String getType(Uri uri) {
        // Always the directory type, whatever the URI.
        return "vnd.android.cursor.dir/vnd.cyvalor.stats";
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        // SQLite returns -1 on failure; null is then returned and nothing is notified.
        long rowID = statsDB.insert(DATABASE_TABLE, null, values);
        if (rowID < 0)
            return null;
        Uri row = Uri.withAppendedPath(CONTENT_URI, String.valueOf(rowID));
        getContext().getContentResolver().notifyChange(row, null);
        return row;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        int count = statsDB.delete(DATABASE_TABLE, selection, selectionArgs);
        getContext().getContentResolver().notifyChange(uri, null);
        return count;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        int count = statsDB.update(DATABASE_TABLE, values, selection, selectionArgs);
        getContext().getContentResolver().notifyChange(uri, null);
        return count;
    }
}

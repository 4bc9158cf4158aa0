/*
 * Exposes one SQLite table of alarm settings through a ContentProvider. onCreate opens the
 * writable database through the nested helper, which creates or migrates the table, and query,
 * insert, update and delete all share that one handle. URIs match either the whole table
 * ("alarms") or one row ("alarms/#"), and single-row calls AND the row id into the caller's
 * selection. Successful writes call notifyChange, and query cursors register for notifications on
 * their URI, so observers see changes.
 */
package com.cyvalor.puzzlealarmclock.Data;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteQueryBuilder;
import android.net.Uri;
import android.text.TextUtils;

public class AlarmProvider extends ContentProvider {

    /**
     * Authority used both in CONTENT_URI and in the uriMatcher patterns, so the two must stay
     * equal.
     */
    public static final String PROVIDER_NAME = "com.cyvalor.puzzlealarmclock.Alarms";

    public static final Uri CONTENT_URI = Uri.parse("content://" + PROVIDER_NAME
            + "/alarms");

    /**
     * Column names for ContentValues keys and projections; each string must match a column in
     * DATABASE_CREATE, e.g. RINGTONE_URI_TYPE is the column "ringtone_type_uri".
     */
    public static final String _ID = "_id";
    public static final String IS_ACTIVE = "is_active";
    public static final String IS_VIBRATION = "is_vibration";
    public static final String IS_FACEBOOK_MOTIVATION = "is_facebook_motivation";
    public static final String IS_REPETABLE = "is_repetable";
    public static final String IS_AWAKE = "is_awake";
    public static final String IS_SNOOZE = "is_snooze";
    public static final String IS_SNOOZED = "is_snoozed";
    public static final String WAKE_TYPE = "wake_type";
    public static final String MINTUES = "minutes";
    public static final String HOUR = "hour";
    public static final String WEEKDAYS = "weekdays";
    public static final String VOLUME = "volume";
    public static final String SHAKE_STRENGTH = "shake_strength";
    public static final String SHAKE_NUMBER = "shake_number";
    public static final String PUZZLE_DIFFICULTY = "puzzle_difficulty";
    public static final String SNOOZE_LENGHT = "snooze_lenght";
    public static final String SNOOZE_REPETATION = "snooze_repetation";
    public static final String GAMES = "games";
    public static final String RINGTONE_URI_TYPE = "ringtone_type_uri";
    public static final String APPLICATION_TO_LAUNCH = "application_to_launch";
    public static final String RINGTONE_ID = "ringtone_id";
    public static final String RINGTONE = "ringtone";
    public static final String NAME = "name";
    public static final String EDIT_TIME = "edit_time";
    public static final String IS_TICKING = "is_ticking";
    public static final String PUZZLE_NUMBER = "puzzle_number";
    public static final String ALARM_TYPE = "alarm_type";

    /**
     * Codes uriMatcher returns for the whole-table and single-row URI patterns.
     */
    private static final int ALARMS = 1;
    private static final int ALARM_ID = 2;


    /**
     * Assigned once in onCreate and used by every query and write below.
     */
    private SQLiteDatabase alarmsDB;
    private static final String DATABASE_NAME = "Alarms";
    private static final String DATABASE_TABLE = "Alarms";
    /**
     * Raising this makes SQLiteOpenHelper call onUpgrade with the version stored on the device as
     * oldVersion.
     */
    private static final int DATABASE_VERSION = 13;
    /**
     * _id as INTEGER primary key aliases SQLite's rowid, so inserts without an _id get a new id.
     * Flags are stored as INTEGER columns.
     */
    private static final String DATABASE_CREATE =
            "create table " + DATABASE_TABLE + " (_id INTEGER primary key, "
                    + "is_active INTEGER,"
                    + "is_vibration INTEGER,"
                    + "is_facebook_motivation INTEGER,"
                    + "is_repetable INTEGER,"
                    + "is_awake INTEGER,"
                    + "is_snooze INTEGER,"
                    + "wake_type INTEGER,"
                    + "minutes INTEGER,"
                    + "hour INTEGER,"
                    + "weekdays INTEGER,"
                    + "is_snoozed INTEGER,"
                    + "games INTEGER,"
                    + "volume INTEGER,"
                    + "shake_strength INTEGER,"
                    + "puzzle_difficulty INTEGER,"
                    + "shake_number INTEGER,"
                    + "snooze_lenght INTEGER,"
                    + "edit_time INTEGER,"
                    + "is_ticking INTEGER,"
                    + "puzzle_number INTEGER,"
                    + "snooze_repetation INTEGER,"
                    + "ringtone_type_uri INTEGER,"
                    + "application_to_launch TEXT,"
                    + "ringtone_id INTEGER,"
                    + "ringtone TEXT,"
                    + "name TEXT,"
                    + "alarm_type INTEGER);";


    private static final UriMatcher uriMatcher;

    static {
        // Unmatched URIs yield NO_MATCH; delete, update and getType then throw, while query treats
        // them as the whole table.
        uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);
        uriMatcher.addURI(PROVIDER_NAME, "alarms", ALARMS);
        // "#" matches only a numeric segment, so "alarms/abc" does not match ALARM_ID.
        uriMatcher.addURI(PROVIDER_NAME, "alarms/#", ALARM_ID);
    }

    private static class DatabaseHelper extends SQLiteOpenHelper {

        DatabaseHelper(Context context) {
            super(context, DATABASE_NAME, null, DATABASE_VERSION);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            // DATABASE_NAME equals the table name, so this drops the "Alarms" table if one exists
            // before creating it.
            db.execSQL("DROP TABLE IF EXISTS " + DATABASE_NAME);
            db.execSQL(DATABASE_CREATE);
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            // Databases older than version 12 get three columns. Each ALTER has its own try, so a
            // column that already exists does not stop the others from being added.
            if(oldVersion < 12) {
                try {
                    db.execSQL("ALTER TABLE " + DATABASE_NAME + " ADD edit_time INTEGER");
                } catch (Exception e) {

                }
                try {
                    db.execSQL("ALTER TABLE " + DATABASE_NAME + " ADD puzzle_number INTEGER");
                } catch (Exception e) {

                }
                try {
                    db.execSQL("ALTER TABLE " + DATABASE_NAME + " ADD is_ticking INTEGER");
                } catch (Exception e) {

                }
            }
            // Runs on every upgrade. If is_snoozed already exists, ALTER throws and the exception
            // is ignored.
            try {
                db.execSQL("ALTER TABLE " + DATABASE_NAME + " ADD is_snoozed INTEGER");
            } catch (Exception e) {

            }
        }
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        int count;

        switch (uriMatcher.match(uri)) {
            case ALARMS:
                // A null selection deletes every row, and the count of deleted rows is returned.
                count = alarmsDB.delete(DATABASE_TABLE, selection, selectionArgs);
                break;
            case ALARM_ID:
                // For "alarms/5" the path segments are ["alarms", "5"], so index 1 is the id; the
                // "#" pattern guarantees it is numeric.
                String id = uri.getPathSegments().get(1);
                // With id 5 and selection "is_active = ?" the clause becomes "_id = 5 AND
                // (is_active = ?)"; selectionArgs still bind to the caller's placeholders.
                count = alarmsDB.delete(DATABASE_TABLE, _ID + " = " + id +
                                (!TextUtils.isEmpty(selection) ? " AND (" + selection + ')' : ""),
                        selectionArgs);
                break;

            default:
                throw new IllegalArgumentException("Unknown URI " + uri);
        }
        // Notifies observers of the URI the caller passed, even when no row was deleted.
        getContext().getContentResolver().notifyChange(uri, null);
        return count;
    }


    @Override
    public String getType(Uri uri) {
        String result;
        switch (uriMatcher.match(uri)) {
            case ALARMS:
                // Directory type for the whole table; the item type below is for a single row.
                result = "vnd.android.cursor.dir/vnd.cyvalor.alarms ";

                break;
            case ALARM_ID:
                result = "vnd.android.cursor.item/vnd.cyvalor.alarms ";

                break;
            default:
                throw new IllegalArgumentException("Unsupported URI: " + uri);
        }
        return result;
    }


    @Override
    public Uri insert(Uri uri, ContentValues values) {
        // SQLiteDatabase.insert returns the new rowid, or -1 when the insert fails.
        long rowID = alarmsDB.insert(
                DATABASE_TABLE, "", values);

        if (rowID > 0) {
            Uri _uri = ContentUris.withAppendedId(CONTENT_URI, rowID);
            getContext().getContentResolver().notifyChange(_uri, null);
            return _uri;
        }

        // Reached when insert returned -1, so nothing was written and nothing was notified.
        throw new SQLException("Failed to insert row into " + uri);
    }


    @Override
    public boolean onCreate() {
        Context context = getContext();
        DatabaseHelper dbHelper = new DatabaseHelper(context);
        // The first getWritableDatabase call runs the helper's onCreate or onUpgrade, so creation
        // and migration happen here when the provider starts.
        alarmsDB = dbHelper.getWritableDatabase();
        return alarmsDB != null;
    }


    @Override
    public Cursor query(Uri uri, String[] projection, String selection,
                        String[] selectionArgs, String sortOrder) {
        SQLiteQueryBuilder sqlBuilder = new SQLiteQueryBuilder();
        sqlBuilder.setTables(DATABASE_TABLE);

        // appendWhere is combined with the caller's selection by AND, limiting the result to that
        // one row.
        if (uriMatcher.match(uri) == ALARM_ID)
            sqlBuilder.appendWhere(_ID + " = " + uri.getPathSegments().get(1));

        // Without a sort order, rows come back by ascending _id.
        if (TextUtils.isEmpty(sortOrder))
            sortOrder = _ID;

        Cursor c = sqlBuilder.query(alarmsDB, projection, selection, selectionArgs, null,
                null, sortOrder);

        // Ties the cursor to this URI, so notifyChange from the write methods can refresh it.
        c.setNotificationUri(getContext().getContentResolver(), uri);
        return c;
    }


    @Override
    public int update(Uri uri, ContentValues values, String selection,
                      String[] selectionArgs) {
        int count;
        switch (uriMatcher.match(uri)) {
            case ALARMS:
                count = alarmsDB.update(DATABASE_TABLE, values, selection, selectionArgs);
                break;
            case ALARM_ID:
                // Same id plus optional selection clause as in delete, e.g. "_id = 5 AND (hour =
                // ?)".
                count = alarmsDB.update(DATABASE_TABLE, values, _ID + " = " + uri.getPathSegments().get(1) +
                        (!TextUtils.isEmpty(selection) ? " AND (" + selection + ')' : ""), selectionArgs);
                break;
            default:
                throw new IllegalArgumentException("Unknown URI " + uri);
        }

        // Notifies observers even when count is 0.
        getContext().getContentResolver().notifyChange(uri, null);
        return count;
    }

}

/*
 * Holds one day's sleep record and copies it to and from the StatsProvider content provider, with
 * booleans stored as 1 or 0. Each constructor except the no-argument one queries rows by Uri, row
 * id, explicit day and year, or a day counted back from today, then copies the first row into the
 * fields. LoadLatestStats collects matching ids and builds each Stat with a separate query by id.
 * SaveStat inserts when Id is 0 and updates otherwise, so Id 0 marks a record not yet saved, and
 * RemoveStat deletes by the same Id.
 */
package com.cyvalor.puzzlealarmclock.data.model;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import com.cyvalor.puzzlealarmclock.data.providers.StatsProvider;

import java.util.ArrayList;
import java.util.Calendar;

public class Stat {
    private int Id;
    private boolean IsSet;
    private int DayOfWeek;
    private int DayOfYear;
    private long HourWakeUp;
    private long HourWentToBed;
    private int Year;
    /**
     * -1 marks a record with no stored hours in the blank defaults set by the constructors.
     */
    private float Hours;
    private boolean IsSnoozed;

    /**
     * Blank record; Id 0 makes SaveStat insert it.
     */
    public Stat() {
        Id = 0;
        IsSet = false;
        IsSnoozed = false;
        DayOfWeek = 0;
        DayOfYear = 0;
        HourWakeUp = 0;
        HourWentToBed = 0;
        Year = 0;
        Hours = -1;
    }

    /**
     * Reads the first row at the given Uri. With no row or no cursor, the fields keep Java
     * defaults, so Hours is 0 rather than -1.
     */
    public Stat(Context context, Uri uri) {
        Cursor c = context.getContentResolver().query(uri, null, null, null, null);

        if (c != null) {
            if (c.moveToFirst()) {
                Id = c.getInt(c.getColumnIndex("_id"));
                // Stored as an integer; any value above 0 reads as true.
                IsSet = c.getInt(c.getColumnIndex("is_set")) > 0;
                IsSnoozed = c.getInt(c.getColumnIndex("is_snoozed")) > 0;
                DayOfWeek = c.getInt(c.getColumnIndex("day_of_week"));
                DayOfYear = c.getInt(c.getColumnIndex("day_of_year"));
                Year = c.getInt(c.getColumnIndex("year"));
                Hours = c.getFloat(c.getColumnIndex("hours"));
                HourWakeUp = c.getLong(c.getColumnIndex("hour_wake_up"));
                HourWentToBed = c.getLong(c.getColumnIndex("hour_went_to_sleep"));
            }
            c.close();
        }
    }

    /**
     * day is an offset counted back from yesterday: 0 gives yesterday, 2 gives three days before
     * today. Calendar.add rolls across years, so on January 1 an offset of 0 queries December 31
     * of the previous year.
     */
    public Stat(Context context, int day) {
        Calendar mCalendar = Calendar.getInstance();
        mCalendar.add(Calendar.DAY_OF_YEAR, -1 - day);
        // If several rows share the date, only the first returned is used.
        Cursor c = context.getContentResolver().query(StatsProvider.CONTENT_URI, null,
                "day_of_year='" + mCalendar.get(Calendar.DAY_OF_YEAR) + "' AND "
                        + "year='" + mCalendar.get(Calendar.YEAR) + "'", null, null);

        if (c != null) {
            if (c.moveToFirst()) {
                Id = c.getInt(c.getColumnIndex("_id"));
                IsSet = c.getInt(c.getColumnIndex("is_set")) > 0;
                IsSnoozed = c.getInt(c.getColumnIndex("is_snoozed")) > 0;
                DayOfWeek = c.getInt(c.getColumnIndex("day_of_week"));
                DayOfYear = c.getInt(c.getColumnIndex("day_of_year"));
                Year = c.getInt(c.getColumnIndex("year"));
                Hours = c.getFloat(c.getColumnIndex("hours"));
                HourWakeUp = c.getLong(c.getColumnIndex("hour_wake_up"));
                HourWentToBed = c.getLong(c.getColumnIndex("hour_went_to_sleep"));
            } else {
                Id = 0;
                IsSet = false;
                DayOfWeek = 0;
                DayOfYear = 0;
                Year = 0;
                Hours = -1;
            }

            c.close();
        } else {
            Id = 0;
            IsSet = false;
            DayOfWeek = 0;
            DayOfYear = 0;
            Year = 0;
            Hours = -1;
        }
    }

    /**
     * Same lookup as the offset constructor with day 0, that is yesterday's record.
     */
    public Stat(Context context) {
        Calendar mCalendar = Calendar.getInstance();
        mCalendar.add(Calendar.DAY_OF_YEAR, -1);
        Cursor c = context.getContentResolver().query(StatsProvider.CONTENT_URI, null,
                "day_of_year='" + mCalendar.get(Calendar.DAY_OF_YEAR) + "' AND "
                        + "year='" + mCalendar.get(Calendar.YEAR) + "'", null, null);

        if (c != null) {

            if (c.moveToFirst()) {
                Id = c.getInt(c.getColumnIndex("_id"));
                IsSet = c.getInt(c.getColumnIndex("is_set")) > 0;
                IsSnoozed = c.getInt(c.getColumnIndex("is_snoozed")) > 0;
                DayOfWeek = c.getInt(c.getColumnIndex("day_of_week"));
                DayOfYear = c.getInt(c.getColumnIndex("day_of_year"));
                Year = c.getInt(c.getColumnIndex("year"));
                Hours = c.getFloat(c.getColumnIndex("hours"));
                HourWakeUp = c.getLong(c.getColumnIndex("hour_wake_up"));
                HourWentToBed = c.getLong(c.getColumnIndex("hour_went_to_sleep"));
            } else {
                Id = 0;
                IsSet = false;
                DayOfWeek = 0;
                DayOfYear = 0;
                Year = 0;
                Hours = -1;
            }
            c.close();
        } else {
            Id = 0;
            IsSet = false;
            DayOfWeek = 0;
            DayOfYear = 0;
            Year = 0;
            Hours = -1;
        }
    }

    /**
     * Used by LoadLatestStats to reload each row. With no matching row, the fields keep Java
     * defaults and Hours is 0.
     */
    public Stat(Context context, long id) {
        Cursor c = context.getContentResolver().query(StatsProvider.CONTENT_URI, null,
                "_id='" + id + "'", null, null);

        if (c != null) {
            if (c.moveToFirst()) {
                Id = c.getInt(c.getColumnIndex("_id"));
                IsSet = c.getInt(c.getColumnIndex("is_set")) > 0;
                IsSnoozed = c.getInt(c.getColumnIndex("is_snoozed")) > 0;
                DayOfWeek = c.getInt(c.getColumnIndex("day_of_week"));
                DayOfYear = c.getInt(c.getColumnIndex("day_of_year"));
                Year = c.getInt(c.getColumnIndex("year"));
                Hours = c.getFloat(c.getColumnIndex("hours"));
                HourWakeUp = c.getLong(c.getColumnIndex("hour_wake_up"));
                HourWentToBed = c.getLong(c.getColumnIndex("hour_went_to_sleep"));
            }
            c.close();
        } else {
            Id = 0;
            IsSet = false;
            DayOfWeek = 0;
            DayOfYear = 0;
            Year = 0;
            Hours = -1;
        }
    }

    /**
     * day is a DAY_OF_YEAR value such as 1 to 366, not an offset.
     */
    public Stat(Context context, int day, int year) {
        Cursor c = context.getContentResolver().query(StatsProvider.CONTENT_URI, null,
                "day_of_year='" + day + "' AND "
                        + "year='" + year + "'", null, null);

        if (c != null) {

            if (c.moveToFirst()) {
                Id = c.getInt(c.getColumnIndex("_id"));
                IsSet = c.getInt(c.getColumnIndex("is_set")) > 0;
                IsSnoozed = c.getInt(c.getColumnIndex("is_snoozed")) > 0;
                DayOfWeek = c.getInt(c.getColumnIndex("day_of_week"));
                DayOfYear = c.getInt(c.getColumnIndex("day_of_year"));
                Year = c.getInt(c.getColumnIndex("year"));
                Hours = c.getFloat(c.getColumnIndex("hours"));
                HourWakeUp = c.getLong(c.getColumnIndex("hour_wake_up"));
                HourWentToBed = c.getLong(c.getColumnIndex("hour_went_to_sleep"));
            } else {
                Id = 0;
                IsSet = false;
                DayOfWeek = 0;
                DayOfYear = 0;
                Year = 0;
                Hours = -1;
            }
            c.close();
        } else {
            Id = 0;
            IsSet = false;
            DayOfWeek = 0;
            DayOfYear = 0;
            Year = 0;
            Hours = -1;
        }
    }

    /**
     * Matches rows from the date 12 days back onward, continuing into the following year,
     * including today if stored. On day 100 this covers days 88 and later. No sort order is given,
     * so the order is left to the provider.
     */
    public static ArrayList<Stat> LoadLatestStats(Context context) {
        Calendar mCalendar = Calendar.getInstance();
        mCalendar.add(Calendar.DAY_OF_YEAR, -12);
        ArrayList<Stat> toReturn = new ArrayList<Stat>();
        // Projects only _id because each row is reloaded in full through Stat(Context, long),
        // costing one extra query per row.
        Cursor c = context.getContentResolver().query(StatsProvider.CONTENT_URI, new String[]{"_id"},
                "((day_of_year>='" + mCalendar.get(Calendar.DAY_OF_YEAR) + "' AND "
                        + "year='" + mCalendar.get(Calendar.YEAR) + "') OR year>?)",
                new String[]{String.valueOf(mCalendar.get(Calendar.YEAR))}, null);

        if (c != null) {

            while (c.moveToNext()) {
                // Column 0 is _id, the only projected column.
                toReturn.add(new Stat(context, c.getLong(0)));
            }
            c.close();
        }

        return toReturn;
    }

    public static void RemoveAllStats(Context context) {
        // A null selection deletes every row.
        context.getContentResolver().delete(StatsProvider.CONTENT_URI, null, null);
    }

    public void RemoveStat(Context context) {
        context.getContentResolver().delete(StatsProvider.CONTENT_URI, "_id='" + Id + "'", null);
    }

    /**
     * Returns the new row's Uri only when inserting and null after an update. The new id is not
     * written back into Id, so a second call on the same object inserts again. Reloading through
     * the returned Uri gives an object whose Id matches the row.
     */
    public Uri SaveStat(Context context) {
        Uri r = null;

        ContentValues cv = new ContentValues();
        cv.put("day_of_week", DayOfWeek);
        cv.put("day_of_year", DayOfYear);
        cv.put("year", Year);
        cv.put("hours", Hours);
        cv.put("hour_wake_up", HourWakeUp);
        cv.put("hour_went_to_sleep", HourWentToBed);
        // Written as 1 or 0 so the constructors' "> 0" test reads them back as the same boolean.
        cv.put("is_set", IsSet ? 1 : 0);
        cv.put("is_snoozed", IsSnoozed ? 1 : 0);

        // Id 0 means never loaded from or saved to a row.
        if (Id == 0) {
            r = context.getContentResolver().insert(StatsProvider.CONTENT_URI, cv);
        } else {
            context.getContentResolver().update(StatsProvider.CONTENT_URI, cv,
                    "_id='" + Id + "'", null);
        }

        return r;
    }

    public int getId() {
        return Id;
    }

    public void setId(int id) {
        Id = id;
    }

    public boolean isIsSet() {
        return IsSet;
    }

    public void setIsSet(boolean isSet) {
        IsSet = isSet;
    }

    public int getDayOfWeek() {
        return DayOfWeek;
    }

    public void setDayOfWeek(int dayOfWeek) {
        DayOfWeek = dayOfWeek;
    }

    public int getDayOfYear() {
        return DayOfYear;
    }

    public void setDayOfYear(int dayOfYear) {
        DayOfYear = dayOfYear;
    }

    public int getYear() {
        return Year;
    }

    public void setYear(int year) {
        Year = year;
    }

    /**
     * Returns the Hours field, -1 on a blank record.
     */
    public float getHour() {
        return Hours;
    }

    public void setHour(float hour) {
        Hours = hour;
    }

    public long getHourWakeUp() {
        return HourWakeUp;
    }

    public void setHourWakeUp(long hourWakeUp) {
        HourWakeUp = hourWakeUp;
    }

    public long getHourWentToBed() {
        return HourWentToBed;
    }

    public void setHourWentToBed(long hourWentToBed) {
        HourWentToBed = hourWentToBed;
    }

    public boolean isIsSnoozed() {
        return IsSnoozed;
    }

    public void setIsSnoozed(boolean isSnoozed) {
        IsSnoozed = isSnoozed;
    }
}

/*
 * Stores ringtone choices for alarms as ORMLite table rows and resolves them to playable Uris.
 * Rows whose AlarmId is -1 act as a template: getDefaultRingtones copies them onto a given alarm
 * id. When no template rows exist, it builds one entry from the first row of the internal audio
 * media store instead. getRandomRingTone picks one of an alarm's rows, and getAlarmUri turns it
 * into a content or default Uri, falling back to the system alarm, notification, then ringtone
 * defaults. Parcel support writes and reads the five fields in one fixed order.
 */
package com.cyvalor.puzzlealarmclock.data.model;

import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;
import android.provider.MediaStore;
import android.util.Log;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.dao.RuntimeExceptionDao;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.table.DatabaseTable;
import com.cyvalor.puzzlealarmclock.data.helpers.AlarmDataHelper;
import com.cyvalor.puzzlealarmclock.Helpers.LogHelper;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

@DatabaseTable
public class AlarmRingtone implements Parcelable {
    /**
     * Generated by the database under column "_id". allowGeneratedIdInsert lets an object that
     * already carries an id be inserted with that id.
     */
    @DatabaseField(generatedId = true,
            allowGeneratedIdInsert = true, columnName = "_id")
    private long Id;
    /**
     * Meaning depends on UriType: a media store row id for types 0 and 1, otherwise a value passed
     * to RingtoneManager.getDefaultUri. getAlarmUri treats 0 as no choice.
     */
    @DatabaseField
    private long RingToneId;
    @DatabaseField
    private String name;
    @DatabaseField
    private int UriType;
    /**
     * Queries filter on the column name "AlarmId", which ORMLite takes from this field name, so
     * renaming the field breaks them. -1 marks template rows.
     */
    @DatabaseField
    private int AlarmId;

    /**
     * ORMLite needs a no-argument constructor to build objects from query results.
     */
    public AlarmRingtone() {

    }

    /**
     * Reads fields in exactly the order writeToParcel writes them, so the two must change
     * together.
     */
    private AlarmRingtone(Parcel in) {
        this.Id = in.readLong();
        this.RingToneId = in.readLong();
        this.name = in.readString();
        this.UriType = in.readInt();
        this.AlarmId = in.readInt();
    }

    /**
     * Returned objects keep Id 0, so save creates new rows for them rather than overwriting the
     * template rows.
     */
    public static ArrayList<AlarmRingtone> getDefaultRingtones(Context context, int alarmId) {

        ArrayList<AlarmRingtone> toReturn = new ArrayList<AlarmRingtone>();

        ArrayList<AlarmRingtone> list = AlarmRingtone.getAlarmRingtones(context, -1);
        LogHelper.logMessage("list size:" + list.size());
        if (list != null && list.size() > 0) {
            for (AlarmRingtone ring : list) {
                AlarmRingtone alarmOneRingtone = new AlarmRingtone();
                alarmOneRingtone.setRingToneId(ring.getRingToneId());
                alarmOneRingtone.setName(ring.getName());
                alarmOneRingtone.setUriType(ring.getUriType());
                alarmOneRingtone.setAlarmId(alarmId);
                toReturn.add(alarmOneRingtone);
            }
        } else {

            // If the query gives no cursor or no rows, or reading throws, this entry keeps
            // RingToneId 0. getAlarmUri then replaces it with a system default sound.
            AlarmRingtone alarmOneRingtone = new AlarmRingtone();
            alarmOneRingtone.setAlarmId(alarmId);
            // Retrieve all columns for each row
            Uri contentUri = MediaStore.Audio.Media.INTERNAL_CONTENT_URI;

            // A null projection returns every column.
            String[] projection = null;

            Cursor cursor = context.getContentResolver().query(
                    contentUri,
                    projection, null, null, null);

            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    try {
                        // Take the id and title of the first internal sound
                        int titleColumn = cursor.getColumnIndex(MediaStore.Audio.Media.TITLE);
                        int idColumn = cursor.getColumnIndex(MediaStore.Audio.Media._ID);
                        // For example, a first row with _id 12 gives RingToneId 12 and UriType 1,
                        // which getAlarmUri turns into the internal media Uri ending in /12.
                        alarmOneRingtone.setRingToneId(cursor.getLong(idColumn));
                        alarmOneRingtone.setName(cursor.getString(titleColumn));
                        alarmOneRingtone.setUriType(1);
                        alarmOneRingtone.setAlarmId(alarmId);

                    } catch (Exception ex) {

                    }

                }

                // Closed whether or not a row was found.
                cursor.close();
            }

            toReturn.add(alarmOneRingtone);
        }

        return toReturn;
    }

    /**
     * Returns null when the alarm has no rows. With three rows, nextInt(3) yields 0, 1 or 2, each
     * equally likely.
     */
    public static AlarmRingtone getRandomRingTone(Context context, int alarmId) {
        AlarmRingtone ringTone = null;
        try {
            Random rand = new Random();
            RuntimeExceptionDao<AlarmRingtone, Integer> alarmDao = AlarmDataHelper.getHelper(context).getAlarmRingToneDataDao();
            QueryBuilder<AlarmRingtone, Integer> statementBuilder = alarmDao.queryBuilder();
            statementBuilder.where().eq("AlarmId", alarmId);
            List<AlarmRingtone> list = alarmDao.query(statementBuilder.prepare());

            if (list.size() == 0)
                return null;

            ringTone = list.get(rand.nextInt(list.size()));

        } catch (SQLException e) {
            // Wraps the checked SQLException so callers need not declare it.
            throw new RuntimeException(e);
        }
        return ringTone;
    }

    /**
     * Returns every row whose AlarmId equals the argument; -1 selects the template rows.
     */
    public static ArrayList<AlarmRingtone> getAlarmRingtones(Context context, int alarmId) {
        ArrayList<AlarmRingtone> ringtone = null;
        try {
            RuntimeExceptionDao<AlarmRingtone, Integer> alarmDao = AlarmDataHelper.getHelper(context).getAlarmRingToneDataDao();
            QueryBuilder<AlarmRingtone, Integer> statementBuilder = alarmDao.queryBuilder();
            statementBuilder.where().eq("AlarmId", alarmId);
            ringtone = (ArrayList<AlarmRingtone>) alarmDao.query(statementBuilder.prepare());
        } catch (SQLException e) {
            throw new RuntimeException(e);
        }
        return ringtone;
    }

    /**
     * Example: UriType 0 with RingToneId 42 gives the external media Uri with 42 appended, while
     * UriType 2 with RingToneId 7 passes 7 to getDefaultUri. A null alarm skips straight to the
     * fallbacks.
     */
    public static Uri getAlarmUri(AlarmRingtone alarm) {
        Uri alert = null;
        try {
            if (alarm != null) {
                // Uri type 0 is external media, 1 is internal media, anything else is a RingtoneManager type
                if (alarm.getUriType() == 0 || alarm.getUriType() == 1) {
                    if (alarm.getRingToneId() != 0) {
                        alert = ContentUris.withAppendedId(alarm.getUriType() == 0 ? MediaStore.Audio.Media.EXTERNAL_CONTENT_URI : MediaStore.Audio.Media.INTERNAL_CONTENT_URI, alarm.getRingToneId());
                    }
                } else if (alarm.getRingToneId() != 0) {
                    alert = RingtoneManager.getDefaultUri((int) alarm.getRingToneId());
                }

                Log.i("PAC", "alarm id:" + alarm.getRingToneId());
            }

            // Try these backup options (give the user the safest one available).
            if (alert == null) {
                // Try to get an alarm sound.
                alert = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_ALARM);
                if (alert == null) {
                    // Try to get a notification sound.
                    alert = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
                    if (alert == null) {
                        // Try to get a ring tone.
                        alert = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_RINGTONE);
                    }
                }
            }

            Log.i("PAC", alert.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return alert;
    }

    public long getId() {
        return Id;
    }

    public void setId(long id) {
        Id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getUriType() {
        return UriType;
    }

    public void setUriType(int uriType) {
        UriType = uriType;
    }

    public void setAlarmId(int alarmId) {
        AlarmId = alarmId;
    }

    public long getRingToneId() {
        return RingToneId;
    }

    public void setRingToneId(long ringToneId) {
        RingToneId = ringToneId;
    }

    public void save(Context context) {
        RuntimeExceptionDao<AlarmRingtone, Integer> dao = AlarmDataHelper.getHelper(context).getAlarmRingToneDataDao();
        // Inserts when Id is unset, otherwise updates the row with that Id.
        Dao.CreateOrUpdateStatus status = dao.createOrUpdate(this);
        LogHelper.logMessage("isCreated: " + status.isCreated() + " isUpdated: " + status.isUpdated());
    }

    public void delete(Context context) {
        RuntimeExceptionDao<AlarmRingtone, Integer> dao = AlarmDataHelper.getHelper(context).getAlarmRingToneDataDao();
        dao.delete(this);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        // Order must match the Parcel constructor.
        out.writeLong(Id);
        out.writeLong(RingToneId);
        out.writeString(name);
        out.writeInt(UriType);
        out.writeInt(AlarmId);
    }

    /**
     * Parcelable requires this static CREATOR to rebuild objects.
     */
    public static final Parcelable.Creator<AlarmRingtone> CREATOR
            = new Parcelable.Creator<AlarmRingtone>() {
        public AlarmRingtone createFromParcel(Parcel in) {
            return new AlarmRingtone(in);
        }

        public AlarmRingtone[] newArray(int size) {
            return new AlarmRingtone[size];
        }
    };
}

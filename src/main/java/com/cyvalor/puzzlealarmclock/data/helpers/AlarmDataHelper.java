/*
 * Opens the app's SQLite database through ORMLite, creates the Alarm and AlarmRingtone tables on
 * first install, and migrates older databases step by step in onUpgrade. Each migration step adds
 * columns with raw ALTER statements whose errors are swallowed. Databases older than version 20
 * then get every alarm's ringtone copied into the separate ringtone table. DAOs are fetched lazily
 * and cached in fields, which the migration copy reads directly and close clears.
 */
package com.cyvalor.puzzlealarmclock.data.helpers;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.j256.ormlite.android.apptools.OpenHelperManager;
import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.dao.RuntimeExceptionDao;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;
import com.cyvalor.puzzlealarmclock.data.model.Alarm;
import com.cyvalor.puzzlealarmclock.data.model.AlarmRingtone;

import java.sql.SQLException;
import java.util.List;

public class AlarmDataHelper extends OrmLiteSqliteOpenHelper {

    private static final String DATABASE_NAME = "Alarms";
    /**
     * Raising this makes ORMLite call onUpgrade with the stored version: a device at 17 moving to
     * 21 runs the <18, <19, <20 and <21 blocks plus the ringtone copy, so a new schema change
     * needs its own oldVersion < N block.
     */
    private static final int DATABASE_VERSION = 21;

    private RuntimeExceptionDao<Alarm, Integer> alarmRuntimeDao = null;
    private RuntimeExceptionDao<AlarmRingtone, Integer> alarmRingtoneRuntimeDao = null;

    public AlarmDataHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    /**
     * OpenHelperManager hands out one shared instance and counts references, so each call should
     * be paired with OpenHelperManager.releaseHelper.
     */
    public static AlarmDataHelper getHelper(Context context) {
        return OpenHelperManager.getHelper(context, AlarmDataHelper.class);
    }

    @Override
    public void onCreate(SQLiteDatabase db, ConnectionSource connectionSource) {
        try {
            Log.i(AlarmDataHelper.class.getName(), "onCreate");
            TableUtils.createTable(connectionSource, Alarm.class);
            TableUtils.createTable(connectionSource, AlarmRingtone.class);
        } catch (SQLException e) {
            Log.e(AlarmDataHelper.class.getName(), "Can't create database", e);
            throw new RuntimeException(e);
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, ConnectionSource connectionSource, int oldVersion, int newVersion) {
        Log.i(AlarmDataHelper.class.getName(), "onUpgrade");
        // Each ALTER sits in its own try, so a column that already exists, which makes SQLite
        // reject the statement, does not stop the later steps.
        if (oldVersion < 14) {
            try {
                db.execSQL("ALTER TABLE `Alarms` ADD COLUMN check_notification_clicked text;");
            } catch (Exception ignored) {
            }
        }
        if (oldVersion < 15) {
            try {
                db.execSQL("ALTER TABLE `Alarms` ADD COLUMN is_increasing text;");
            } catch (Exception ignored) {
            }
            try {
                db.execSQL("ALTER TABLE `Alarms` ADD COLUMN use_system_settings text;");
            } catch (Exception ignored) {
            }
        }
        if (oldVersion < 16) {
            try {
                db.execSQL("ALTER TABLE `Alarms` ADD COLUMN text_message text;");
            } catch (Exception e) {
            }
            try {
                db.execSQL("ALTER TABLE `Alarms` ADD COLUMN contact_number text;");
            } catch (Exception e) {
            }
        }
        if (oldVersion < 18) {
            try {
                db.execSQL("ALTER TABLE `Alarms` ADD COLUMN use_custom_nfc text;");
            } catch (Exception e) {
            }
        }
        if (oldVersion < 19) {
            try {
                db.execSQL("ALTER TABLE `Alarms` ADD COLUMN isInfinite text;");
            } catch (Exception e) {
            }
            try {
                db.execSQL("ALTER TABLE `Alarms` ADD COLUMN isCameraFlashing text;");
            } catch (Exception e) {
            }
            try {
                db.execSQL("ALTER TABLE `Alarms` ADD COLUMN isPayedSnooze text;");
            } catch (Exception e) {
            }
        }
        if (oldVersion < 20) {
            try {
                db.execSQL("ALTER TABLE `Alarms` ADD COLUMN isSmsDuringSnooze text;");
            } catch (Exception e) {
            }
            try {
                db.execSQL("ALTER TABLE `Alarms` ADD COLUMN isSmsDuringSilence text;");
            } catch (Exception e) {
            }
            try {
                // Databases older than 20 lack the ringtone table; if creating it fails only a log
                // entry remains, and the copy below then fails as well.
                TableUtils.createTable(connectionSource, AlarmRingtone.class);
            } catch (SQLException e) {
                Log.e(AlarmDataHelper.class.getName(), "Can't create database", e);
            }
        }
        if (oldVersion < 21) {
            try {
                db.execSQL("ALTER TABLE `Alarms` ADD COLUMN snooze_pressed_count text;");
            } catch (Exception ignored) {
                ignored.printStackTrace();

            }
        }
        // Copy each alarm's ringtone into the separate ringtone table
        if (oldVersion < 20) {
            // Kept after every ALTER so the Alarms table already has all the added columns when it
            // is read. Both DAO getters are called first because the loop uses the cached fields;
            // if either stays null, the loop's exception is caught and nothing is copied.
            try {
                getAlarmRingToneDataDao();
            } catch (Exception e) {
            }
            try {
                getAlarmDataDao();
            } catch (Exception e) {
            }
            try {
                List<Alarm> list = alarmRuntimeDao.queryForAll();
                // Makes one ringtone row per alarm, keyed by alarm id, so three alarms give three
                // rows. No existing-row check is made, which holds because this branch runs only
                // when upgrading from below 20.
                for (Alarm item : list) {
                    AlarmRingtone ringtone = new AlarmRingtone();
                    ringtone.setAlarmId(item.getId());
                    ringtone.setName(item.getRingtone());
                    ringtone.setRingToneId(item.getRingtoneId());
                    ringtone.setUriType(item.getRingtoneUriType());
                    alarmRingtoneRuntimeDao.create(ringtone);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public RuntimeExceptionDao<Alarm, Integer> getAlarmDataDao() {
        if (alarmRuntimeDao == null) {
            alarmRuntimeDao = getRuntimeExceptionDao(Alarm.class);
        }
        return alarmRuntimeDao;
    }

    public RuntimeExceptionDao<AlarmRingtone, Integer> getAlarmRingToneDataDao() {
        if (alarmRingtoneRuntimeDao == null) {
            alarmRingtoneRuntimeDao = getRuntimeExceptionDao(AlarmRingtone.class);
        }
        return alarmRingtoneRuntimeDao;
    }

    @Override
    public void close() {
        super.close();
        alarmRuntimeDao = null;
        alarmRingtoneRuntimeDao = null;
    }
}

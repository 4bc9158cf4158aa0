/*
 * Declares a database type exposing one DAO for alarms and one for tags.
 */
package com.cyvalor.puzzlealarmclock.api.repos.room;

import androidx.room.RoomDatabase;

import unnamed.AlarmDao;
import unnamed.TagDao;

public abstract class PacDatabase extends RoomDatabase {
    public abstract AlarmDao alarmDao();
    public abstract TagDao tagDao();
}

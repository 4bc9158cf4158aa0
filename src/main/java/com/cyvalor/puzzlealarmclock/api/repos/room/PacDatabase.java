/*
 * Declares a database type exposing one DAO for alarms and one for tags.
 */
package com.cyvalor.puzzlealarmclock.api.repos.room;

import unnamed.AlarmDao;
import unnamed.TagDao;
import unnamed.bl2;

public abstract class PacDatabase extends bl2 {
    public abstract AlarmDao alarmDao();
    public abstract TagDao tagDao();
}

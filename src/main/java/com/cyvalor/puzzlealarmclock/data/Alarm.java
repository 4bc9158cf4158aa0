/*
 * Mirrors one row of AlarmProvider's table in fields and moves it through that provider's content
 * URI. Every load path, the id constructor and LoadAllAlarms, starts from the defaults of the
 * no-argument constructor and lets read overwrite them from the cursor's current row. SaveAlarm
 * writes every field back and chooses insert or update by Id, keeping the new row id after an
 * insert. The getters for WakeType, AlarmType and PuzzleDifficulty turn the stored ints into enums
 * with FromInt.
 */
package com.cyvalor.puzzlealarmclock.Data;

import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import com.cyvalor.puzzlealarmclock.AlarmTypeEnum;
import com.cyvalor.puzzlealarmclock.DifficultyEnum;
import com.cyvalor.puzzlealarmclock.WakeTypeEnum;

import java.util.ArrayList;

/**
 * One alarm as AlarmProvider stores it, a row of its Alarms table. Enum values are kept as the
 * ints of the enums' GetInt; the games are bits (1 << (game number - 1)). An Id of 0 means an
 * alarm not saved yet.
 */
public class Alarm {
    /**
     * Set only by read or by SaveAlarm's insert; the copy constructor resets it to 0.
     */
    private int Id;
    private boolean IsActive;
    private boolean IsVibration;
    private boolean IsFacebookMotivation;
    private boolean IsRepetable;
    private boolean IsAwake;
    private boolean IsSnooze;
    private boolean IsSnoozed;
    private int WakeType;
    private int Minutes;
    private int Hour;
    private int Weekdays;
    /**
     * Bit i set means game i + 1 is on, so the default 0xF (binary 1111) turns on games 1 to 4.
     */
    private int Games;
    private int Volume;
    private int ShakeStrength;
    private int PuzzleDifficulty;
    private int ShakeNumber;
    private int SnoozeLenght;
    /**
     * Milliseconds since the epoch from System.currentTimeMillis, written only when SaveAlarm is
     * told the save is an edit. It stays 0 if the alarm was never edited.
     */
    private long EditTime;
    private boolean IsTicking;
    private int PuzzleNumber;
    private int SnoozeRepetition;
    private int RingtoneUriType;
    private String ApplicationToLaunch;
    private long RingtoneId;
    private String Ringtone;
    private String Name;
    private int AlarmType;

    /**
     * Defaults of a new alarm. Every loaded alarm starts from these before read replaces them, and
     * fields not named here keep Java's zero or false.
     */
    public Alarm() {
        Id = 0;
        IsActive = true;
        IsVibration = true;
        IsSnooze = true;
        Volume = 75;
        SnoozeLenght = 5;
        ShakeNumber = 15;
        ShakeStrength = 13;
        PuzzleNumber = 1;
        Games = 0xF;
        ApplicationToLaunch = "";
        Name = "";
        Ringtone = "";
    }

    /** A copy to be saved as a new alarm (its Id is 0). */
    public Alarm(Alarm alarm) {
        // Id is reset rather than copied, so the first SaveAlarm on the copy inserts a new row
        // instead of overwriting the source alarm.
        Id = 0;
        IsActive = alarm.IsActive;
        IsVibration = alarm.IsVibration;
        IsFacebookMotivation = alarm.IsFacebookMotivation;
        IsRepetable = alarm.IsRepetable;
        IsAwake = alarm.IsAwake;
        IsSnooze = alarm.IsSnooze;
        IsSnoozed = alarm.IsSnoozed;
        WakeType = alarm.WakeType;
        Minutes = alarm.Minutes;
        Hour = alarm.Hour;
        Weekdays = alarm.Weekdays;
        Games = alarm.Games;
        Volume = alarm.Volume;
        ShakeStrength = alarm.ShakeStrength;
        PuzzleDifficulty = alarm.PuzzleDifficulty;
        ShakeNumber = alarm.ShakeNumber;
        SnoozeLenght = alarm.SnoozeLenght;
        EditTime = alarm.EditTime;
        IsTicking = alarm.IsTicking;
        PuzzleNumber = alarm.PuzzleNumber;
        SnoozeRepetition = alarm.SnoozeRepetition;
        RingtoneUriType = alarm.RingtoneUriType;
        ApplicationToLaunch = alarm.ApplicationToLaunch;
        RingtoneId = alarm.RingtoneId;
        Ringtone = alarm.Ringtone;
        Name = alarm.Name;
        AlarmType = alarm.AlarmType;
    }

    /** Loads the alarm with this id; one not found keeps the defaults of a new alarm. */
    public Alarm(Context context, int id) {
        this();
        // Queries the single-row URI CONTENT_URI/id. With a null cursor or no matching row, read
        // is skipped and Id stays 0, so a later SaveAlarm inserts instead of updating.
        Cursor c = context.getContentResolver().query(ContentUris.withAppendedId(AlarmProvider.CONTENT_URI, id), null, null, null, null);
        if (c != null) {
            if (c.moveToFirst())
                read(c);
            // The cursor is closed whether or not a row was found.
            c.close();
        }
    }

    /**
     * Reads the cursor's current row, looking each column up by name, so column order does not
     * matter. Booleans are stored as ints, and any value above 0 reads as true. The caller
     * positions the cursor and closes it.
     */
    private void read(Cursor c) {
        Id = c.getInt(c.getColumnIndex(AlarmProvider._ID));
        IsActive = c.getInt(c.getColumnIndex(AlarmProvider.IS_ACTIVE)) > 0;
        IsVibration = c.getInt(c.getColumnIndex(AlarmProvider.IS_VIBRATION)) > 0;
        IsFacebookMotivation = c.getInt(c.getColumnIndex(AlarmProvider.IS_FACEBOOK_MOTIVATION)) > 0;
        IsRepetable = c.getInt(c.getColumnIndex(AlarmProvider.IS_REPETABLE)) > 0;
        IsAwake = c.getInt(c.getColumnIndex(AlarmProvider.IS_AWAKE)) > 0;
        IsSnooze = c.getInt(c.getColumnIndex(AlarmProvider.IS_SNOOZE)) > 0;
        IsSnoozed = c.getInt(c.getColumnIndex(AlarmProvider.IS_SNOOZED)) > 0;
        WakeType = c.getInt(c.getColumnIndex(AlarmProvider.WAKE_TYPE));
        Minutes = c.getInt(c.getColumnIndex(AlarmProvider.MINTUES));
        Hour = c.getInt(c.getColumnIndex(AlarmProvider.HOUR));
        Weekdays = c.getInt(c.getColumnIndex(AlarmProvider.WEEKDAYS));
        Games = c.getInt(c.getColumnIndex(AlarmProvider.GAMES));
        Volume = c.getInt(c.getColumnIndex(AlarmProvider.VOLUME));
        ShakeStrength = c.getInt(c.getColumnIndex(AlarmProvider.SHAKE_STRENGTH));
        PuzzleDifficulty = c.getInt(c.getColumnIndex(AlarmProvider.PUZZLE_DIFFICULTY));
        ShakeNumber = c.getInt(c.getColumnIndex(AlarmProvider.SHAKE_NUMBER));
        SnoozeLenght = c.getInt(c.getColumnIndex(AlarmProvider.SNOOZE_LENGHT));
        EditTime = c.getLong(c.getColumnIndex(AlarmProvider.EDIT_TIME));
        IsTicking = c.getInt(c.getColumnIndex(AlarmProvider.IS_TICKING)) > 0;
        PuzzleNumber = c.getInt(c.getColumnIndex(AlarmProvider.PUZZLE_NUMBER));
        SnoozeRepetition = c.getInt(c.getColumnIndex(AlarmProvider.SNOOZE_REPETATION));
        RingtoneUriType = c.getInt(c.getColumnIndex(AlarmProvider.RINGTONE_URI_TYPE));
        ApplicationToLaunch = c.getString(c.getColumnIndex(AlarmProvider.APPLICATION_TO_LAUNCH));
        RingtoneId = c.getLong(c.getColumnIndex(AlarmProvider.RINGTONE_ID));
        Ringtone = c.getString(c.getColumnIndex(AlarmProvider.RINGTONE));
        Name = c.getString(c.getColumnIndex(AlarmProvider.NAME));
        AlarmType = c.getInt(c.getColumnIndex(AlarmProvider.ALARM_TYPE));
    }

    public static ArrayList<Alarm> LoadAllAlarms(Context context) {
        ArrayList<Alarm> alarms = new ArrayList<Alarm>();
        // Sorted by hour, then minutes, so the list runs in time-of-day order, e.g. 6:30 before
        // 7:05 before 22:00.
        Cursor c = context.getContentResolver().query(AlarmProvider.CONTENT_URI, null, null, null, AlarmProvider.HOUR + "," + AlarmProvider.MINTUES);
        if (c != null) {
            // Each row gets a fresh Alarm so no values carry over from the previous row. A null
            // cursor gives an empty list.
            while (c.moveToNext()) {
                Alarm alarm = new Alarm();
                alarm.read(c);
                alarms.add(alarm);
            }
            c.close();
        }
        return alarms;
    }

    /** Whether any alarm is on. */
    public static boolean isNextAlarmSet(Context context) {
        // Queries and builds every alarm on each call and stops at the first active one. With no
        // alarms it returns false.
        for (Alarm alarm : LoadAllAlarms(context))
            if (alarm.isActive())
                return true;
        return false;
    }

    /**
     * Inserts a new alarm or updates this one, and returns its id. isEdited marks a change by the
     * user, which sets the edit time.
     */
    public int SaveAlarm(Context context, boolean isEdited) {
        // EditTime changes only on user edits, so saves made by the app itself keep the last edit
        // time.
        if (isEdited)
            EditTime = System.currentTimeMillis();
        ContentValues cv = new ContentValues();
        // Every column is written on both insert and update. Booleans go in as Boolean values,
        // which read takes back through getInt and the above-0 test.
        cv.put(AlarmProvider.IS_ACTIVE, IsActive);
        cv.put(AlarmProvider.IS_VIBRATION, IsVibration);
        cv.put(AlarmProvider.IS_FACEBOOK_MOTIVATION, IsFacebookMotivation);
        cv.put(AlarmProvider.IS_REPETABLE, IsRepetable);
        cv.put(AlarmProvider.IS_AWAKE, IsAwake);
        cv.put(AlarmProvider.IS_SNOOZE, IsSnooze);
        cv.put(AlarmProvider.IS_SNOOZED, IsSnoozed);
        cv.put(AlarmProvider.WAKE_TYPE, WakeType);
        cv.put(AlarmProvider.MINTUES, Minutes);
        cv.put(AlarmProvider.HOUR, Hour);
        cv.put(AlarmProvider.WEEKDAYS, Weekdays);
        cv.put(AlarmProvider.GAMES, Games);
        cv.put(AlarmProvider.VOLUME, Volume);
        cv.put(AlarmProvider.SHAKE_STRENGTH, ShakeStrength);
        cv.put(AlarmProvider.PUZZLE_DIFFICULTY, PuzzleDifficulty);
        cv.put(AlarmProvider.SHAKE_NUMBER, ShakeNumber);
        cv.put(AlarmProvider.SNOOZE_LENGHT, SnoozeLenght);
        cv.put(AlarmProvider.EDIT_TIME, EditTime);
        cv.put(AlarmProvider.IS_TICKING, IsTicking);
        cv.put(AlarmProvider.PUZZLE_NUMBER, PuzzleNumber);
        cv.put(AlarmProvider.SNOOZE_REPETATION, SnoozeRepetition);
        cv.put(AlarmProvider.RINGTONE_URI_TYPE, RingtoneUriType);
        cv.put(AlarmProvider.APPLICATION_TO_LAUNCH, ApplicationToLaunch);
        cv.put(AlarmProvider.RINGTONE_ID, RingtoneId);
        cv.put(AlarmProvider.RINGTONE, Ringtone);
        cv.put(AlarmProvider.NAME, Name);
        cv.put(AlarmProvider.ALARM_TYPE, AlarmType);
        // Id 0 means there is no row yet, so the alarm is inserted and the new id is taken from
        // the last path segment of the returned URI. If insert returns null, Id stays 0 and 0 is
        // returned, so the next save tries to insert again.
        if (Id == 0) {
            Uri uri = context.getContentResolver().insert(AlarmProvider.CONTENT_URI, cv);
            if (uri != null)
                Id = (int) ContentUris.parseId(uri);
        } else {
            // An existing alarm is updated through its own row URI. The number of rows changed is
            // not checked, and Id is returned unchanged.
            context.getContentResolver().update(ContentUris.withAppendedId(AlarmProvider.CONTENT_URI, Id), cv, null, null);
        }
        return Id;
    }

    public void RemoveAlarm(Context context) {
        // Deletes through the row URI of Id; this object's fields are left as they were.
        context.getContentResolver().delete(ContentUris.withAppendedId(AlarmProvider.CONTENT_URI, Id), null, null);
    }

    public WakeTypeEnum getWakeType() {
        return WakeTypeEnum.FromInt(WakeType);
    }

    /**
     * Takes the raw int, unlike setPuzzleDifficulty, which takes the enum. getWakeType reads the
     * value back through WakeTypeEnum.FromInt.
     */
    public void setWakeType(int wakeType) {
        WakeType = wakeType;
    }

    public AlarmTypeEnum getAlarmType() {
        return AlarmTypeEnum.FromInt(AlarmType);
    }

    public void setAlarmType(int alarmType) {
        AlarmType = alarmType;
    }

    public DifficultyEnum getPuzzleDifficulty() {
        return DifficultyEnum.FromInt(PuzzleDifficulty);
    }

    public void setPuzzleDifficulty(DifficultyEnum puzzleDifficulty) {
        // Stored as DifficultyEnum.GetInt, the int that getPuzzleDifficulty hands back to FromInt.
        PuzzleDifficulty = DifficultyEnum.GetInt(puzzleDifficulty);
    }

    /** Whether the game with this number (GameTypeEnum.GetInt) is played. */
    public boolean getGames(int game) {
        // Game n is bit n - 1. With Games 0xF, getGames(3) tests mask 1 << 2 = 4; 0xF & 4 = 4, so
        // it returns true.
        return (Games & (1 << (game - 1))) != 0;
    }

    public void setGames(int game, boolean setting) {
        // Sets or clears one bit and leaves the others. setGames(2, false) on 0xF clears mask 2
        // and leaves 0xD, which is games 1, 3 and 4.
        if (setting)
            Games |= 1 << (game - 1);
        else
            Games &= ~(1 << (game - 1));
    }

    public int getId() {
        return Id;
    }

    public boolean isActive() {
        return IsActive;
    }

    public void setIsActive(boolean isActive) {
        IsActive = isActive;
    }

    public boolean isVibration() {
        return IsVibration;
    }

    public void setIsVibration(boolean isVibration) {
        IsVibration = isVibration;
    }

    public boolean isFacebookMotivation() {
        return IsFacebookMotivation;
    }

    public void setIsFacebookMotivation(boolean isFacebookMotivation) {
        IsFacebookMotivation = isFacebookMotivation;
    }

    public boolean isRepetable() {
        return IsRepetable;
    }

    public void setIsRepetable(boolean isRepetable) {
        IsRepetable = isRepetable;
    }

    public boolean isAwake() {
        return IsAwake;
    }

    public void setIsAwake(boolean isAwake) {
        IsAwake = isAwake;
    }

    public boolean isSnooze() {
        return IsSnooze;
    }

    public void setIsSnooze(boolean isSnooze) {
        IsSnooze = isSnooze;
    }

    public boolean IsSnoozed() {
        return IsSnoozed;
    }

    public void setIsSnoozed(boolean isSnoozed) {
        IsSnoozed = isSnoozed;
    }

    public int getMinutes() {
        return Minutes;
    }

    public void setMinutes(int minutes) {
        Minutes = minutes;
    }

    public int getHour() {
        return Hour;
    }

    public void setHour(int hour) {
        Hour = hour;
    }

    public int getWeekdays() {
        return Weekdays;
    }

    public void setWeekdays(int weekdays) {
        Weekdays = weekdays;
    }

    public int getVolume() {
        return Volume;
    }

    public void setVolume(int volume) {
        Volume = volume;
    }

    public int getShakeStrength() {
        return ShakeStrength;
    }

    public void setShakeStrength(int shakeStrength) {
        ShakeStrength = shakeStrength;
    }

    public int getShakeNumber() {
        return ShakeNumber;
    }

    public void setShakeNumber(int shakeNumber) {
        ShakeNumber = shakeNumber;
    }

    public int getSnoozeLenght() {
        return SnoozeLenght;
    }

    public void setSnoozeLenght(int snoozeLenght) {
        SnoozeLenght = snoozeLenght;
    }

    public boolean isTicking() {
        return IsTicking;
    }

    public void setIsTicking(boolean isTicking) {
        IsTicking = isTicking;
    }

    public int getPuzzleNumber() {
        return PuzzleNumber;
    }

    public void setPuzzleNumber(int puzzleNumber) {
        PuzzleNumber = puzzleNumber;
    }

    public int getSnoozeRepetition() {
        return SnoozeRepetition;
    }

    public void setSnoozeRepetition(int snoozeRepetition) {
        SnoozeRepetition = snoozeRepetition;
    }

    public void setRingtoneUriType(int ringtoneUriType) {
        RingtoneUriType = ringtoneUriType;
    }

    public String getApplicationToLaunch() {
        return ApplicationToLaunch;
    }

    public void setApplicationToLaunch(String applicationToLaunch) {
        ApplicationToLaunch = applicationToLaunch;
    }

    public long getRingtoneId() {
        return RingtoneId;
    }

    public void setRingtoneId(long ringtoneId) {
        RingtoneId = ringtoneId;
    }

    public String getRingtone() {
        return Ringtone;
    }

    public void setRingtone(String ringtone) {
        Ringtone = ringtone;
    }

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }
}

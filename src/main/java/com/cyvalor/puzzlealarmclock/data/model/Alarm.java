package com.cyvalor.puzzlealarmclock.data.model;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;
import android.provider.ContactsContract;
import android.util.Log;

import com.j256.ormlite.android.apptools.OpenHelperManager;
import com.j256.ormlite.dao.RuntimeExceptionDao;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.table.DatabaseTable;
import com.cyvalor.puzzlealarmclock.R;
import com.cyvalor.puzzlealarmclock.data.helpers.AlarmDataHelper;
import com.cyvalor.puzzlealarmclock.DifficultyEnum;
import com.cyvalor.puzzlealarmclock.GameTypeEnum;
import com.cyvalor.puzzlealarmclock.WakeTypeEnum;
import com.cyvalor.puzzlealarmclock.helpers.AlarmManagerHelper;

import java.sql.SQLException;
import java.util.List;

import org.joda.time.DateTime;

/**
 * Persisted through ORMLite into the Alarms table. Queries below refer to columns by their string
 * names ("_id", "hour", "minutes", "weekdays", "is_active"), so renaming a columnName here breaks
 * those queries without any compile error.
 */
@DatabaseTable(tableName = "Alarms")
public class Alarm implements Parcelable {

    /**
     * Still mapped to its column and readable through the deprecated getter, but no code in this
     * class sets it, and it is left out of the parcel and copies.
     */
    @Deprecated
    @DatabaseField(columnName = "ringtone_type_uri")
    private int RingtoneUriType;

    @Deprecated
    @DatabaseField(columnName = "ringtone_id")
    private long RingtoneId;

    @Deprecated
    @DatabaseField(columnName = "ringtone")
    private String RingtoneName;

    /**
     * Generated key. The values 0 and -1 are treated specially by the queries below: -1 is the
     * template row, and both are left out of alarm lists.
     */
    @DatabaseField(allowGeneratedIdInsert = true, generatedId = true, columnName = "_id")
    private int Id;

    @DatabaseField(columnName = "contact_number")
    private String ContactNumber;

    @DatabaseField(columnName = "wake_type")
    private int WakeType;

    @DatabaseField(columnName = "weekdays")
    private int Weekdays;

    @DatabaseField(columnName = "name")
    private String Name;

    @DatabaseField(columnName = "application_to_launch")
    private String ApplicationToLaunch;

    @DatabaseField(columnName = "hour")
    private int Hour;

    @DatabaseField(columnName = "minutes")
    private int Minutes;

    @DatabaseField(columnName = "snooze_repetation")
    private int SnoozeRepetition;

    @DatabaseField(columnName = "volume")
    private int Volume;

    @DatabaseField(columnName = "shake_number")
    private int ShakeNumber;

    @DatabaseField(columnName = "shake_strength")
    private int ShakeStrength;

    @DatabaseField(columnName = "puzzle_difficulty")
    private int PuzzleDifficulty;

    @DatabaseField(columnName = "puzzle_number")
    private int PuzzleNumber;

    @DatabaseField(columnName = "games")
    private int Games;

    @DatabaseField(columnName = "is_active")
    private boolean IsActive;

    @DatabaseField(columnName = "is_vibration")
    private boolean IsVibration;

    @DatabaseField(columnName = "is_awake")
    private boolean IsAwake;

    @DatabaseField(columnName = "is_snooze")
    private boolean IsSnooze;

    @DatabaseField(columnName = "is_snoozed")
    private boolean IsSnoozed;

    @DatabaseField(columnName = "is_facebook_motivation")
    private boolean IsFacebookMotivation;

    @DatabaseField(columnName = "use_system_settings")
    private boolean useSystemSettings;

    @DatabaseField(columnName = "is_ticking")
    private boolean IsTicking;

    @DatabaseField(columnName = "use_custom_nfc")
    private boolean useCustomNFC;

    /**
     * No columnName is given, so ORMLite names the column after the Java field. Renaming the field
     * renames the column that is read and written.
     */
    @DatabaseField
    private boolean isSmsDuringSnooze;

    @DatabaseField
    private boolean isSmsDuringSilence;


    @DatabaseField(columnName = "check_notification_clicked")
    private boolean CheckNotificationClicked;

    @DatabaseField
    private boolean isInfinite;

    @DatabaseField
    private boolean isCameraFlashing;

    @DatabaseField
    private boolean isPayedSnooze;

    @DatabaseField(columnName = "is_increasing")
    private boolean isIncreasing;

    @DatabaseField(columnName = "edit_time")
    private long EditTime;

    @DatabaseField(columnName = "text_message")
    private String TextMessage;

    /**
     * Not set by any constructor, and left out of both the parcel and copyAlarm. Only the database
     * and the setter carry it.
     */
    @DatabaseField(columnName = "snooze_pressed_count")
    private int SnoozePressedCount;

    public Alarm() {
        Id = 0;
        WakeType = WakeTypeEnum.GetInt(WakeTypeEnum.Puzzle);
        PuzzleDifficulty = DifficultyEnum.GetInt(DifficultyEnum.Easy);
        Weekdays = 0;
        Games = 1;
        Volume = 75;
        SnoozeRepetition = 0;
        ApplicationToLaunch = "";
        IsVibration = true;
        IsActive = true;
        IsAwake = false;
        IsSnooze = true;
        IsSnoozed = false;
        IsFacebookMotivation = false;
        useSystemSettings = true;
        IsTicking = false;
        ShakeNumber = 15;
        ShakeStrength = 13;
        PuzzleNumber = 1;
        useCustomNFC = false;
        isSmsDuringSnooze = true;
        isSmsDuringSilence = true;
        CheckNotificationClicked = true;
        // Games already starts at 1, which is the bit for game number 1. These calls OR in more
        // bits, so the default set is the union of bit 0 and the five listed games.
        setGames(GameTypeEnum.GetInt(GameTypeEnum.Cards), true);
        setGames(GameTypeEnum.GetInt(GameTypeEnum.ColorShapes), true);
        setGames(GameTypeEnum.GetInt(GameTypeEnum.Equation), true);
        setGames(GameTypeEnum.GetInt(GameTypeEnum.Rewrite), true);
        setGames(GameTypeEnum.GetInt(GameTypeEnum.PhotoRearrange), true);
    }

    /**
     * Reads in exactly the order writeToParcel writes. Keep both methods in step when fields
     * change.
     */
    public Alarm(Parcel in) {
        // booleans are stored inverted: 0 means true
        Id = in.readInt();
        isInfinite = (in.readInt() == 0);
        isCameraFlashing = (in.readInt() == 0);
        isPayedSnooze = (in.readInt() == 0);
        IsActive = (in.readInt() == 0);
        IsVibration = (in.readInt() == 0);
        IsAwake = (in.readInt() == 0);
        IsSnooze = (in.readInt() == 0);
        IsSnoozed = (in.readInt() == 0);
        IsFacebookMotivation = (in.readInt() == 0);
        IsTicking = (in.readInt() == 0);
        CheckNotificationClicked = (in.readInt() == 0);
        isIncreasing = (in.readInt() == 0);
        useSystemSettings = (in.readInt() == 0);
        PuzzleDifficulty = in.readInt();
        PuzzleNumber = in.readInt();
        ShakeNumber = in.readInt();
        ShakeStrength = in.readInt();
        SnoozeRepetition = in.readInt();
        Volume = in.readInt();
        Minutes = in.readInt();
        Hour = in.readInt();
        Games = in.readInt();
        Weekdays = in.readInt();
        WakeType = in.readInt();
        ApplicationToLaunch = in.readString();
        Name = in.readString();
        EditTime = in.readLong();
        setContactNumber(in.readString());
        TextMessage = in.readString();
        // These three flags are written last, after the strings and EditTime, and must also be
        // read last in this same order.
        useCustomNFC = (in.readInt() == 0);
        isSmsDuringSnooze = (in.readInt() == 0);
        isSmsDuringSilence = (in.readInt() == 0);


    }

    /**
     * Creates a new alarm based on the template alarm stored with id -1
     *
     * @param context
     */
    public Alarm(Context context) {
        this();
        try {

            AlarmDataHelper dbHelper = AlarmDataHelper.getHelper(context);
            RuntimeExceptionDao<Alarm, Integer> dao = dbHelper.getAlarmDataDao();

            QueryBuilder<Alarm, Integer> qb = dao.queryBuilder();

            // Reads the template row with id -1. Its settings become the defaults for a new alarm.
            Alarm result = dao.queryForFirst(qb.where().eq("_id", -1).prepare());
            OpenHelperManager.releaseHelper();
            // Resetting Id keeps this new object from pointing at the template row, so a later
            // save does not overwrite the template. Hour, Minutes, EditTime and SnoozePressedCount
            // are not copied from the template.
            Id = 0;
            if (result != null) {

                isInfinite = result.isInfinite;
                isCameraFlashing = result.isCameraFlashing();
                isPayedSnooze = result.isPayedSnooze;
                CheckNotificationClicked = result.isCheckNotificationClicked();
                isIncreasing = result.isIncreasing();
                setContactNumber(result.getContactNumber());
                // The stored int is turned into the enum and back, so the value ends up as
                // whatever WakeTypeEnum.GetInt gives for the enum that FromInt returns.
                WakeType = WakeTypeEnum.GetInt(result.getWakeType());
                PuzzleDifficulty = DifficultyEnum.GetInt(result.getPuzzleDifficulty());
                Weekdays = result.getWeekdays();
                Games = result.getGames();
                Volume = result.getVolume();
                SnoozeRepetition = result.getSnoozeRepetition();
                ApplicationToLaunch = result.getApplicationToLaunch();
                IsVibration = result.isVibration();
                IsActive = result.isActive();
                IsAwake = result.isAwake();
                IsSnooze = result.isSnooze();
                IsSnoozed = result.IsSnoozed();
                useSystemSettings = result.isUseSystemSettings();
                IsTicking = result.isTicking();
                ShakeNumber = result.getShakeNumber();
                ShakeStrength = result.getShakeStrength();
                PuzzleNumber = result.getPuzzleNumber();
                useCustomNFC = result.isUseCustomNFC();
                isSmsDuringSnooze = result.isSmsDuringSnooze();
                isSmsDuringSilence = result.isSmsDuringSilence();
                CheckNotificationClicked = result.isCheckNotificationClicked();
                setName(result.getName());
                setTextMessage(result.getTextMessage());

            } else {
                // If no template row exists, the defaults from this() stay and only the name and
                // SMS text come from string resources.
                String name = context.getString(R.string.new_alarm_name_edit_hint);
                setName(name);
                setTextMessage(context.getString(R.string.send_sms_default_message));
            }


        } catch (SQLException e) {

            // A database failure while reading the template is rethrown unchecked, so callers get
            // no half-filled alarm.
            throw new RuntimeException(e);

        }


    }

    /**
     * 0 means the parcel holds no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The write order here must match the read order in Alarm(Parcel) field for field, because a
     * Parcel holds only values, not names. Adding, removing or reordering one write shifts every
     * later read. The deprecated ringtone fields and SnoozePressedCount are not written, so they
     * come back at their defaults after a round trip.
     */
    @Override
    public void writeToParcel(Parcel out, int flags) {

        // booleans are stored inverted: 0 means true
        out.writeInt(Id);
        out.writeInt((isInfinite) ? 0 : 1);
        out.writeInt((isCameraFlashing) ? 0 : 1);
        out.writeInt((isPayedSnooze) ? 0 : 1);
        out.writeInt((IsActive) ? 0 : 1);
        out.writeInt((IsVibration) ? 0 : 1);
        out.writeInt((IsAwake) ? 0 : 1);
        out.writeInt((IsSnooze) ? 0 : 1);
        out.writeInt((IsSnoozed) ? 0 : 1);
        out.writeInt((IsFacebookMotivation) ? 0 : 1);
        out.writeInt((IsTicking) ? 0 : 1);
        out.writeInt((CheckNotificationClicked) ? 0 : 1);
        out.writeInt((isIncreasing) ? 0 : 1);
        out.writeInt((useSystemSettings) ? 0 : 1);
        out.writeInt(PuzzleDifficulty);
        out.writeInt(PuzzleNumber);
        out.writeInt(ShakeNumber);
        out.writeInt(ShakeStrength);
        out.writeInt(SnoozeRepetition);
        out.writeInt(Volume);
        out.writeInt(Minutes);
        out.writeInt(Hour);
        out.writeInt(Games);
        out.writeInt(Weekdays);
        out.writeInt(WakeType);
        out.writeString(ApplicationToLaunch);
        out.writeString(Name);
        out.writeLong(EditTime);
        out.writeString(getContactNumber());
        out.writeString(TextMessage);
        out.writeInt((useCustomNFC) ? 0 : 1);
        out.writeInt((isSmsDuringSnooze) ? 0 : 1);
        out.writeInt((isSmsDuringSilence) ? 0 : 1);
    }

    /**
     * Parcelable requires this static CREATOR to rebuild an Alarm from a Parcel.
     */
    public static final Parcelable.Creator<Alarm> CREATOR
            = new Parcelable.Creator<Alarm>() {
        public Alarm createFromParcel(Parcel in) {
            return new Alarm(in);
        }

        public Alarm[] newArray(int size) {
            return new Alarm[size];
        }
    };

    /// <summary>
    /// Copy simple and useful properties
    /// </summary>
    /// <param name="alarm"></param>
    /// <returns></returns>
    public static Alarm copyAlarm(Alarm alarm) {
        // Copies settings into a fresh alarm with Id 0. The copy is a new alarm, not the same row.
        // Id, Hour, Minutes, EditTime and SnoozePressedCount are not copied. A null argument
        // returns an alarm with only the constructor defaults.
        Alarm tmp = new Alarm();

        if (alarm != null) {
            tmp.isInfinite = alarm.isInfinite;
            tmp.isCameraFlashing = alarm.isCameraFlashing();
            tmp.isPayedSnooze = alarm.isPayedSnooze;
            tmp.CheckNotificationClicked = alarm.isCheckNotificationClicked();
            tmp.isIncreasing = alarm.isIncreasing();
            tmp.setContactNumber(alarm.getContactNumber());
            tmp.WakeType = WakeTypeEnum.GetInt(alarm.getWakeType());
            tmp.PuzzleDifficulty = DifficultyEnum.GetInt(alarm.getPuzzleDifficulty());
            tmp.Weekdays = alarm.getWeekdays();
            tmp.Games = alarm.getGames();
            tmp.Volume = alarm.getVolume();
            tmp.SnoozeRepetition = alarm.getSnoozeRepetition();
            tmp.ApplicationToLaunch = alarm.getApplicationToLaunch();
            tmp.IsVibration = alarm.isVibration();
            tmp.IsActive = alarm.isActive();
            tmp.IsAwake = alarm.isAwake();
            tmp.IsSnooze = alarm.isSnooze();
            tmp.IsSnoozed = alarm.IsSnoozed();
            tmp.useSystemSettings = alarm.isUseSystemSettings();
            tmp.IsTicking = alarm.isTicking();
            tmp.ShakeNumber = alarm.getShakeNumber();
            tmp.ShakeStrength = alarm.getShakeStrength();
            tmp.PuzzleNumber = alarm.getPuzzleNumber();
            tmp.useCustomNFC = alarm.isUseCustomNFC();
            tmp.isSmsDuringSnooze = alarm.isSmsDuringSnooze();
            tmp.isSmsDuringSilence = alarm.isSmsDuringSilence();
            tmp.CheckNotificationClicked = alarm.isCheckNotificationClicked();
            tmp.setGames(GameTypeEnum.GetInt(GameTypeEnum.Cards), alarm.getGames(GameTypeEnum.GetInt(GameTypeEnum.Cards)));
            tmp.setGames(GameTypeEnum.GetInt(GameTypeEnum.ColorShapes), alarm.getGames(GameTypeEnum.GetInt(GameTypeEnum.ColorShapes)));
            tmp.setGames(GameTypeEnum.GetInt(GameTypeEnum.Equation), alarm.getGames(GameTypeEnum.GetInt(GameTypeEnum.Equation)));
            tmp.setGames(GameTypeEnum.GetInt(GameTypeEnum.Rewrite), alarm.getGames(GameTypeEnum.GetInt(GameTypeEnum.Rewrite)));

            tmp.setName(alarm.getName());
            tmp.setTextMessage(alarm.getTextMessage());

        }
        return tmp;
    }// copyAlarm

    /// <summary>
    /// Return alarm from Db
    /// </summary>
    /// <param name="context">Context of application</param>
    /// <param name="Id">Key in db</param>
    /// <returns>Alarm matches Id in db</returns>
    public static Alarm getAlarm(Context context, int Id) {

        Alarm result = null;

        try {

            AlarmDataHelper dbHelper = AlarmDataHelper.getHelper(context);
            RuntimeExceptionDao<Alarm, Integer> dao = dbHelper.getAlarmDataDao();

            QueryBuilder<Alarm, Integer> qb = dao.queryBuilder();

            // Returns the first row with this id, or null when there is none or when any exception
            // is thrown.
            result = dao.queryForFirst(qb.where().eq("_id", Id).prepare());
            OpenHelperManager.releaseHelper();

        } catch (Exception e) {

            result = null;
        }

        return result;

    } // getAlarm

    /// <summary>
    /// Return Alarm in date Hour:Minutes
    /// </summary>
    /// <param name="hour">Hour of alarm</param>
    /// <param name="minutes">Minutes of alarm</param>
    /// <param name="context">Context of application</param>
    /// <returns>Alarm of Hour:Minutes, if alarm is not null</returns>
    /// Query is containing only not reapeatable alarms
    public static Alarm getAlarm(int hour, int minutes, Context context) {

        Alarm result = null;

        try {

            AlarmDataHelper dbHelper = AlarmDataHelper.getHelper(context);
            RuntimeExceptionDao<Alarm, Integer> dao = dbHelper.getAlarmDataDao();

            QueryBuilder<Alarm, Integer> qb = dao.queryBuilder();

            // Matches only one-time alarms (weekdays 0). A repeating alarm at the same time is
            // never returned. If several match, the first one found is returned.
            result = dao.queryForFirst(qb.where().eq("hour", hour).
                    and().eq("minutes", minutes).
                    and().eq("weekdays", 0).prepare());
            OpenHelperManager.releaseHelper();

        } catch (Exception e) {
            result = null;
        }

        return result;
    } //getAlarm

    /// <summary>
    /// Return all alarms in db
    /// </summary>
    /// <param name="context">Context of application</param>
    /// <returns>List of all alarms in db</returns>
    /// Query excludes alarms with Id 0 and -1;
    public static List<Alarm> getAllAlarms(Context context) {
        List<Alarm> result = null;
        try {

            AlarmDataHelper dbHelper = AlarmDataHelper.getHelper(context);
            RuntimeExceptionDao<Alarm, Integer> dao = dbHelper.getAlarmDataDao();

            QueryBuilder<Alarm, Integer> qb = dao.queryBuilder();
            qb.orderBy("hour", true);
            qb.orderBy("minutes", true);
            // Lists alarms sorted by hour and then minutes, without the template (-1) and id 0
            // rows.
            result = dao.query(qb.where().ne("_id", 0).and().ne("_id", -1).prepare());

            OpenHelperManager.releaseHelper();

            // Every listing also reschedules the next-alarm notifications. An exception from that
            // call also makes this method return null, even though the query succeeded.
            AlarmManagerHelper.setNextAlarmNotifications(context);
        } catch (Exception e) {

            // Any failure returns null rather than an empty list, so callers must check for null.
            result = null;
        }
        return result;

    } //getAllAlarms()

    /// <summary>
    /// Return closest alarm in time
    /// </summary>
    /// <param name="context">Context of application</param>
    /// <returns>Closest alarm in time</returns>
    public static Alarm getClosestAlarm(Context context) {
        Alarm toReturn = null;

        try {
            AlarmDataHelper dbHelper = AlarmDataHelper.getHelper(context);
            RuntimeExceptionDao<Alarm, Integer> dao = dbHelper.getAlarmDataDao();

            QueryBuilder<Alarm, Integer> qb = dao.queryBuilder();

            // Only active alarms count, and the reserved ids 0 and -1 are left out.
            qb.where().eq("is_active", true)
                    .and().ne("_id", 0)
                    .and().ne("_id", -1);

            List<Alarm> result = dao.query(qb.prepare());

            OpenHelperManager.releaseHelper();

            DateTime iterator;
            for (Alarm alarm : result) {
                if (toReturn == null)
                    toReturn = alarm;
                else {
                    iterator = AlarmManagerHelper.formatAlarmDateTime(toReturn);
                    DateTime alarmTime = AlarmManagerHelper.formatAlarmDateTime(alarm);
                    // Keeps the alarm with the earliest computed next ring time. The comparison is
                    // strict, so on a tie the alarm met first stays. The result is null when no
                    // active alarm exists or when anything throws.
                    if (iterator.compareTo(alarmTime) > 0) {
                        toReturn = alarm;
                    }
                }
            }

        } catch (Exception e) {

            toReturn = null;
        }
        return toReturn;
    }

    /// <summary>
    /// Remove alarm from db
    /// </summary>
    /// <param name="context">Context of application</param>
    public void removeAlarm(Context context) {

        AlarmDataHelper dbHelper = AlarmDataHelper.getHelper(context);
        RuntimeExceptionDao<Alarm, Integer> dao = dbHelper.getAlarmDataDao();

        // Deletes by the current Id. DAO errors are not caught here and reach the caller as
        // runtime exceptions.
        dao.deleteById(Id);
        OpenHelperManager.releaseHelper();

    }// removeAlarm()

    /// <summary>
    /// Save alarm in db, if Name is not null
    /// </summary>
    /// <param name="context">Context of application</param>
    public void saveAlarm(Context context) {

        Log.i("PAC", "saving alarm: " + Name);


        // Nothing is saved when Name is null or is the literal text "null". This skip is silent,
        // with no error for the caller.
        if (Name == null || Name.equals("null"))
            return;


        AlarmDataHelper dbHelper = AlarmDataHelper.getHelper(context);
        RuntimeExceptionDao<Alarm, Integer> dao = dbHelper.getAlarmDataDao();


        // Inserts when no row has this Id, otherwise updates that row in place.
        dao.createOrUpdate(this);
        OpenHelperManager.releaseHelper();


    }//saveAlarm()

    /**
     * Return if alarm is active
     *
     * @return isActive
     */
    public boolean isActive() {
        return this.IsActive;
    }

    ;

    /**
     * Flag for setuping that alarm should react or not
     *
     * @param isActive
     */
    public void setIsActive(boolean isActive) {
        this.IsActive = isActive;
    }

    ;

    /**
     * Return if alarm should be accompanied by vibration
     *
     * @return isVibration
     */
    public boolean isVibration() {
        return this.IsVibration;
    }

    ;

    /**
     * Flag setuping if alarm should vibrate
     *
     * @param isVibration
     */
    public void setIsVibration(boolean isVibration) {
        this.IsVibration = isVibration;

    }

    ;

    /**
     * Checking if the alarm has been set temporarily or no
     *
     * @return Weekdays
     */
    public boolean isRepetable() {
        // Weekdays 0 marks a one-time alarm. Any nonzero value means the alarm repeats on the days
        // encoded there.
        return this.getWeekdays() != 0;
    }

    ;

    /**
     * Getting the wake type
     * @return
     */
    public WakeTypeEnum getWakeType() {
        return WakeTypeEnum.FromInt(this.WakeType);
    }

    ;

    /**
     * Setting the wake type
     *
     * @param wakeType
     */
    public void setWakeType(int wakeType) {
        this.WakeType = wakeType;
    }

    ;

    /**
     * Check when the alarms should ring, 0 - it will be single ringing in all other are the weekdays
     *
     * @return
     */
    public int getWeekdays() {
        return this.Weekdays;
    }

    ;

    /**
     * Setting on which day the alarms should ring
     *
     * @param weekdays
     */
    public void setWeekdays(int weekdays) {
        this.Weekdays = weekdays;
    }

    ;

    /**
     * Name of Alarm
     *
     * @return Name
     */
    public String getName() {
        return this.Name;
    }

    ;

    /**
     * Name of Alarm
     *
     * @param name
     */
    public void setName(String name) {
        this.Name = name;
    }

    ;

    /**
     * Return name of application which will be launched after waking up.</br>
     * If is empty, then after wake up is nothing
     *
     * @return ApplicationToLaunch
     */
    public String getApplicationToLaunch() {
        return this.ApplicationToLaunch;
    }

    ;

    /**
     * Setting application for launch after waking up.
     *
     * @param applicationToLaunch
     */
    public void setApplicationToLaunch(String applicationToLaunch) {
        this.ApplicationToLaunch = applicationToLaunch;

    }

    ;

    /**
     * Id of Alarm.
     *
     * @return Id
     */
    public int getId() {
        return this.Id;
    }

    ;

    /**
     * Setting id of alarm
     *
     * @param id
     */
    public void setId(int id) {
        this.Id = id;
    }

    ;

    /**
     * Hour of Alarm.
     *
     * @return Hour
     */
    public int getHour() {
        return this.Hour;
    }

    ;

    /**
     * Setting hour of Alarm
     *
     * @param hour
     */
    public void setHour(int hour) {
        this.Hour = hour;
    }

    ;

    /**
     * Minutes of alarm
     *
     * @return Minutes
     */
    public int getMinutes() {
        return this.Minutes;
    }

    ;

    /**
     * Setting minutes
     *
     * @param minutes
     */
    public void setMinutes(int minutes) {
        this.Minutes = minutes;
    }

    ;

    /**
     * Getting how many times the snooze button can be pressed
     *
     * @return
     */
    public int getSnoozeRepetition() {
        return SnoozeRepetition;
    }

    /**
     * Setting how many times the snooze button can be pressed
     *
     * @param snoozeRepetition
     */
    public void setSnoozeRepetition(int snoozeRepetition) {
        this.SnoozeRepetition = snoozeRepetition;
    }

    /**
     * Getting alarm volume
     *
     * @return
     */
    public int getVolume() {
        return this.Volume;
    }

    /**
     * Setting alarm volume
     *
     * @param volume
     */
    public void setVolume(int volume) {
        this.Volume = volume;
    }

    /**
     * Getting Shake Strength
     *
     * @return
     */
    public int getShakeStrength() {
        return this.ShakeStrength;
    }

    /**
     * Getting Shake Number
     *
     * @return
     */
    public int getShakeNumber() {
        return this.ShakeNumber;
    }

    /**
     * Setting Shake Number
     *
     * @param shakeNumber
     */
    public void setShakeNumber(int shakeNumber) {
        this.ShakeNumber = shakeNumber;
    }

    /**
     * Getting the puzzle difficulty
     * @return
     */
    public DifficultyEnum getPuzzleDifficulty() {
        return DifficultyEnum.FromInt(this.PuzzleDifficulty);
    }

    ;

    /**
     * Setting Puzzle levels
     *
     * @param puzzleDifficulty
     */
    public void setPuzzleDifficulty(DifficultyEnum puzzleDifficulty) {
        this.PuzzleDifficulty = DifficultyEnum.GetInt(puzzleDifficulty);
    }

    ;

    /**
     * Return if alarm is in moment awaking
     *
     * @return
     */
    public boolean isAwake() {
        return this.IsAwake;
    }

    ;

    /**
     * Setting the flag indicating that the alarm is woken up or not
     *
     * @param isAwake
     */
    public void setIsAwake(boolean isAwake) {
        this.IsAwake = isAwake;
    }

    ;

    /**
     * Geting the flag if there will be or not snooze button on the alarm ring
     *
     * @return
     */
    public boolean isSnooze() {
        return this.IsSnooze;
    }

    ;

    /**
     * Setting the flag if there will be or not snooze
     *
     * @param isSnooze
     */
    public void setIsSnooze(boolean isSnooze) {
        this.IsSnooze = isSnooze;

    }

    ;

    /**
     * @return Type of RingtoneUri
     */
    @Deprecated
    public int getRingtoneUriType() {
        return this.RingtoneUriType;
    }

    ;

    /**
     * @return id of the ringtone
     */
    @Deprecated
    public long getRingtoneId() {
        return this.RingtoneId;
    }

    ;

    /**
     * @return Name of Ringtone
     */
    @Deprecated
    public String getRingtone() {
        return this.RingtoneName;
    }

    ;

    /**
     * Return if game (defined in GameTypeEnum) will be during alarm ringing.</br>
     * GameTypeEnum.Cards</br>
     * GameTypeEnum.PhotoRearrange</br>
     * GameTypeEnum.ColorShapes</br>
     * GameTypeEnum.Equation</br>
     * GameTypeEnum.Rewrite</br>
     *
     * @return
     */
    public boolean getGames(int game) {
        // Tests one bit of the Games bit set. Game number n maps to bit n-1, because subtraction
        // binds tighter than the shift. Example: Games = 5 (binary 101) and game 3 gives mask 4,
        // and 5 | 4 == 5, so it returns true. Game 2 gives mask 2, and 5 | 2 == 7 != 5, so it
        // returns false. Game numbers should start at 1. Java uses only the low five bits of a
        // shift distance, so 0 lands on bit 31 and 33 lands on bit 0.
        return Games == (Games | (1 << game - 1));
    }

    /**
     * Return bitvector of all Games
     *
     * @return
     */
    public int getGames() {
        return Games;
    }

    /**
     * Set flag is the game active
     *
     * @param game
     * @param setting
     */
    public void setGames(int game, boolean setting) {
        // Sets or clears only the bit for this game (bit game-1) and leaves the other games' bits
        // untouched. Setting a bit twice or clearing an unset bit changes nothing.
        if (setting) {
            Games |= (1 << game - 1);
        } else {
            Games &= ~(1 << game - 1);
        }
    }

    /**
     * Geting the alarm puzzle number
     *
     * @return
     */
    public int getPuzzleNumber() {
        return PuzzleNumber;
    }

    /**
     * Setting the alarm puzzle number
     *
     * @param puzzleNumber
     */
    public void setPuzzleNumber(int puzzleNumber) {
        this.PuzzleNumber = puzzleNumber;
    }

    /**
     * Checking if the alarm is ticking
     *
     * @return
     */
    public boolean isTicking() {
        return IsTicking;
    }

    /**
     * Setting the alarm is it ticking or not
     *
     * @param isTicking
     */
    public void setIsTicking(boolean isTicking) {
        this.IsTicking = isTicking;
    }

    /**
     * Checking if the snooze button was pressed
     *
     * @return True if pressed (is "sleeping"), False if not
     */
    public boolean IsSnoozed() {
        return IsSnoozed;
    }

    /**
     * Setting the pressing of snooze button
     *
     * @param isSnoozed
     */
    public void setIsSnoozed(boolean isSnoozed) {
        this.IsSnoozed = isSnoozed;
    }

    /**
     * Flag if check notification (warn about alarm time) will be set or no
     *
     * @return
     */
    public boolean isCheckNotificationClicked() {
        return CheckNotificationClicked;
    }

    /**
     * Flag if check notification (warn about alarm time) will be set or no
     *
     * @param value
     */
    public void setCheckNotificationClicked(boolean value) {
        this.CheckNotificationClicked = value;
    }

    /**
     * Checking if the alarm should launch a system settings, like ringtone, volume etc.
     *
     * @return
     */
    public boolean isUseSystemSettings() {
        return useSystemSettings;
    }

    /**
     * Setting the alarm should launch a system settings, like ringtone, volume etc.
     *
     * @param useSystemSettings
     */
    public void setUseSystemSettings(boolean useSystemSettings) {
        this.useSystemSettings = useSystemSettings;
    }

    /**
     * Return if ringing increasing or no
     *
     * @return
     */
    public boolean isIncreasing() {
        return isIncreasing;
    }

    /**
     * Set if ringing increasing or no
     *
     * @param increasing
     */
    public void setIncreasing(boolean increasing) {
        isIncreasing = increasing;
    }

    /**
     * Return text associated with SMS message
     *
     * @return
     */
    public String getTextMessage() {
        return TextMessage;
    }

    /**
     * Set text message to send
     *
     * @param textMessage
     */
    public void setTextMessage(String textMessage) {
        this.TextMessage = textMessage;
    }

    /**
     * Return Name of Contact selected to send SMS message
     *
     * @param context
     * @return
     */
    public String getContactDisplayName(Context context) {

        ContentResolver cr = context.getContentResolver();

        // Returns an empty string, not null, when no contact matches or the query gives no cursor.
        String toReturn = "";

        assert ContactsContract.PhoneLookup.CONTENT_FILTER_URI != null;

        Uri lookupUri = Uri.withAppendedPath(
                ContactsContract.PhoneLookup.CONTENT_FILTER_URI,
                Uri.encode(getContactNumber()));

        Cursor managedCursor = cr.query(lookupUri, new String[]{ContactsContract.PhoneLookup.DISPLAY_NAME}, null, null, null);

        if (managedCursor != null) {

            // Only the first matching contact's display name is used. The cursor is closed on
            // every path where one was returned.
            if (managedCursor.getCount() > 0) {
                if (managedCursor.moveToFirst())
                    toReturn = managedCursor.getString(0);
            }

            managedCursor.close();
        }
        return toReturn;
    }

    /**
     * Return ContactNumber selected to send SMS message
     *
     * @return
     */
    public String getContactNumber() {
        return ContactNumber;
    }

    /**
     * Set ContactNumber associated with SMS message
     *
     * @param contactNumber
     */
    public void setContactNumber(String contactNumber) {
        this.ContactNumber = contactNumber;
    }

    /**
     * Return if Custom Nfc Card is allowed to use
     *
     * @return
     */
    public boolean isUseCustomNFC() {
        return useCustomNFC;
    }

    /**
     * Set allowing Custom Nfc Card
     *
     * @param useCustomNFC
     */
    public void setUseCustomNFC(boolean useCustomNFC) {
        this.useCustomNFC = useCustomNFC;
    }


    public boolean isCameraFlashing() {
        return isCameraFlashing;
    }

    public void setCameraFlashing(boolean isCameraFlashing) {
        this.isCameraFlashing = isCameraFlashing;
    }


    /**
     * Is snooze "Paid"?
     *
     * @return
     */
    public boolean isPaidSnooze() {
        return isPayedSnooze;
    }

    /**
     * set is snooze "Paid"?
     *
     * @param isPayedSnooze
     */
    public void setPaidSnooze(boolean isPayedSnooze) {
        this.isPayedSnooze = isPayedSnooze;
    }

    public boolean isSmsDuringSilence() {
        return isSmsDuringSilence;
    }

    public void setSmsDuringSilence(boolean smsDuringSilence) {
        this.isSmsDuringSilence = smsDuringSilence;
    }

    public boolean isSmsDuringSnooze() {
        return isSmsDuringSnooze;
    }

    public void setSmsDuringSnooze(boolean smsDuringSnooze) {
        this.isSmsDuringSnooze = smsDuringSnooze;
    }

    public int getSnoozePressedCount() {
        return SnoozePressedCount;
    }

    public void setSnoozePressedCount(int snoozePressed) {
        this.SnoozePressedCount = snoozePressed;
    }


}// Alarm File

/*
 * Collects the string keys, action names, billing product ids and numeric limits that other
 * classes share, so that the sender and receiver of an intent, or the writer and reader of a
 * stored value, use one spelling. Every field is static final except AD_REQUEST_COUNTER and alarm,
 * and alarm holds shared state rather than a key.
 */
package com.cyvalor.puzzlealarmclock;

import com.cyvalor.puzzlealarmclock.Data.Alarm;

public class Constants {
    /**
     * Short enough to stay within the 23-character limit that older Android versions enforce on
     * log tags.
     */
    public static final String LOG_TAG = "PAC";

    public static final String APP_NAME = "PUZZLECLOCK";
    public static final String APP_FOLDER_NAME = ".PAC";
    public static final String COM_CYVALOR_PUZZLEALARMCLOCK = "com.cyvalor.puzzlealarmclock";
    public static final String FULL_VERSION = "var_is_f";
    public static final String FB_ID = "fb_id";
    /** What the Facebook login asks for: posting the motivation messages to the user's wall. */
    public static final String[] FB_PERMISSIONS = {"publish_stream"};
    /**
     * Actions are built from the package string, so changing COM_CYVALOR_PUZZLEALARMCLOCK
     * changes every action, and any filter or pending intent built with the old value stops
     * matching.
     */
    public static final String ACTION_ALARM = COM_CYVALOR_PUZZLEALARMCLOCK + ".ACTION_ALARM";
    /**
     * Actions are matched on the whole string, so a receiver or filter must use the full
     * package-prefixed text, not just the suffix.
     */
    public static final String ACTION_ALARM_CHECKER = COM_CYVALOR_PUZZLEALARMCLOCK + ".ACTION_ALARM_CHECKER";
    public static final String ACTION_CHECK_IF_AWAKE = COM_CYVALOR_PUZZLEALARMCLOCK + ".ACTION_CHECK_IF_AWAKE";
    public static final String ACTION_TIME_TO_BED = COM_CYVALOR_PUZZLEALARMCLOCK + ".ACTION_TIME_TO_BED";
    /**
     * Extras are matched by exact text between the put and get calls, and the value need not echo
     * the constant name: EXTRA_RINGTONE is just "ringtone".
     */
    public static final String EXTRA_APP_NAME = "extra_app_name";
    public static final String EXTRA_RINGTONE = "ringtone";
    public static final String EXTRA_RINGTONE_ID = "ringtone_id";
    public static final String EXTRA_RINGTONE_URI_TYPE = "ringtone_uri_type";
    public static final String EXTRA_ALARM = "extra_alarm";
    public static final String EXTRA_IS_PLAYING = "is_playing";
    public static final String EXTRA_IS_VIBRATING = "is_vibrating";
    public static final String EXTRA_IS_FLASHING = "is_flashing";
    public static final String EXTRA_IS_QR_RECOGNIZING = "is_recognizing";
    public static final String EXTRA_IS_NFC_SAVING = "is_nfc_saving";
    public static final String EXTRA_ALARM_ID = "alarm_id";
    public static final String EXTRA_FRAGMENT = "extra_fragment";
    public static final String EXTRA_REPLACE = "is_replace";
    public static final String EXTRA_WAKE_TYPE = "wake_type";
    public static final String EXTRA_NFC_MESSAGE = "extra_nfc message";
    public static final String EXTRA_RINGTONES = "extra_ringtones";
    public static final String EXTRA_PAYMENT_TYPE = "extra_payment_type";
    public static final String SET_CHECK = "set_check";
    public static final String IS_NFC_ADAPTER = "is_nfc_adapter";
    public static final String IS_GOOGLE_KEY = "is_google_key";
    public static final String IS_CAMERA_PRESENT = "is_camera_present";
    public static final String IS_PUZZLE_PREVIEW = "is_puzzle_preview";
    public static final String TIME_INSTALLED = "time_installed";
    public static final String FIRST_INSTALLATION = "first_installation";
    public static final String GOOGLE_PLAY_ENC_KEY = "YOUR_GOOGLE_PLAY_LICENSE_KEY";
    public static final String FLURRY_API_CODE = "YOUR_FLURRY_API_KEY";

    /**
     * Only some names in this group carry PREFS_, and their values do not always repeat it
     * (PREFS_SILENCE_ALARM_AFTER maps to "silence_alarm_after"), so search by value when tracing a
     * key.
     */
    public static final String PREFS_SNOOZE_TIME = "prefs_snooze_time";
    public static final String PREFS_SILENCE_ALARM_AFTER = "silence_alarm_after";
    public static final String PREFS_IS_TIME_TO_BED_ON = "is_time_to_bed_on";
    public static final String PREFS_NEXT_ALARM_NOTIFICATION = "is_next_alarm_notification";
    public static final String IS_PHONE_CALL_ACTIVE = "is_phone_call_active";
    public static final String IS_RATE_TO_BE_SHOWN = "is_rate_to_be_shown";
    public static final String PREFS_OPTIMAL_SLEEP_TIME = "optimal_sleep_time";
    public static final String OPTIMAL_SLEEP_TIME_TEMP = "optimal_sleep_time_temp";
    public static final String PREFS_TIME_WENT_BED = "time_went_bed";
    public static final String TIME_TO_BED_CLICKED = "time_to_bed_clicked";
    public static final String IS_QR_CODE_SENT = "is_qr_code_sent";
    public static final String TIME_TO_BED_MODE = "time_to_bed_mode";
    /**
     * The stored text says verify while the name says AUTH, so always go through the constant
     * rather than retyping the key.
     */
    public static final String TRIED_HOME_AUTH = "tried_home_verify";

    /**
     * Unlike most keys here, these four use their own upper-case names as their values.
     */
    public static final String PREFS_SERVER_ADMOB_ON = "PREFS_SERVER_ADMOB_ON";
    public static final String PREFS_SERVER_KIIP_ON = "PREFS_SERVER_KIIP_ON";
    public static final String PREFS_SHOW_FULL_KIIP_DIALOG = "PREFS_SHOW_FULL_KIIP_DIALOG";
    public static final String PREFS_FULL_KIIP_ADS = "PREFS_FULL_KIIP_ADS";

    public static String AD_REQUEST_COUNTER = "ad_request_counter";
    public static final String KIIP_NOT_SHOWN = "KIIP_NOT_SHOWN";

    public static final String SNOOZE_TIME = "snooze_time";
    public static final String PUZZLE_DIFFICULTY = "puzzle_difficulty";
    public static final String GAME_TYPE = "game_type";

    public static final int CHECK_IF_AWAKE_NOTIFICATION_DISPLAY_TIME = 5;
    /**
     * Billing product ids must match the ids configured for the app's in-app products character
     * for character; the premium id reads remove_ads.
     */
    public static final String SKU_PREMIUM = "remove_ads";
    public static final String SKU_FIRST_SNOOZE = "first_payed_snooze";
    public static final String SKU_OTHER_SNOOZE = "other_payed_snooze";

    /**
     * A fixed id: with NotificationManager, posting again under the same id replaces the earlier
     * notification instead of adding another, and cancelling needs this same id.
     */
    public static final int NOTIFICATION_NEXT_ALARM_ID = 68416126;
    /**
     * Written as a MIME type, so an NDEF MIME record or intent filter compared against it must
     * carry this exact text.
     */
    public static final String NFC = "application/vnd.cyvalor.nfc";

    public static final String MEDIATION_BANNER_ID = "YOUR_ADMOB_BANNER_AD_UNIT_ID";
    public static final String MEDIATION_FULL_ID = "YOUR_ADMOB_INTERSTITIAL_AD_UNIT_ID";

    public static final int AD_REQUEST_LIMIT = 6;
    public static final int TEMPLATE_ID = -1;

    public static final String BASTION_MESSAGE = "message";
    public static final String BASTION_TITLE = "title";
    public static final String BASTION_FULL_VERSION = "PRO_VERSION";

    /**
     * The alarm the oldest version's create/edit screens (NewAlarmActivity and the settings,
     * sound and app screens it opens) work on; NewAlarmActivity sets it.
     */
    public static Alarm alarm;
}

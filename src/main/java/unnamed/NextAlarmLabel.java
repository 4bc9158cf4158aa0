/*
 * Holds either a text-only state or an enabled hour, minute, day value and alarm id. For the
 * enabled form, getNextAlarmText builds a localized phrase from how far AlarmTimes.nextTriggerTime
 * puts the next trigger from now. More than one day ahead gives tomorrow's word or a full weekday
 * name, between one minute and one day gives a formatted clock time, and anything nearer gives the
 * less-than-a-minute string. Each of these is placed into label_main_next_alarm.
 */
package unnamed;

import android.content.Context;

import com.cyvalor.puzzlealarmclock.R;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.TextStyle;
import java.util.Locale;

import kotlin.jvm.internal.Intrinsics;

/**
 * Model for the next-alarm text. The text-only constructor builds a disabled label, whose text
 * (e.g. "No alarm") shows in place of a time and whose getNextAlarmText is an empty string.
 */
public final class NextAlarmLabel {
    public final String alarmId;
    public final String label;
    public final boolean enabled;
    public final int hour;
    public final int minute;
    /**
     * Passed unchanged as the day argument of AlarmTimes.nextTriggerTime.
     */
    public final int dayOffset;

    public NextAlarmLabel(String label) {
        this.alarmId = null;
        this.enabled = false;
        this.hour = 0;
        this.minute = 0;
        this.dayOffset = 0;
        this.label = label;

    }

    /**
     * Leaves label null and enabled true, so such a label never equals a text-only one.
     */
    public NextAlarmLabel(int hour, int minute, int dayOfWeek,
                          String alarmId) {
        // alarmId must not be null; a null id throws here.
        alarmId.getClass();
        this.alarmId = alarmId;
        this.label = null;
        this.enabled = true;
        this.hour = hour;
        this.minute = minute;
        this.dayOffset = dayOfWeek;

    }

    public final String getNextAlarmText(Context context) {
        String result;
        if (!this.enabled) {
            result = "";
        } else {
            int dayOffset = this.dayOffset;
            LocalDateTime current = LocalDateTime.now();

            LocalDateTime nextAlarmTime = AlarmTimes.nextTriggerTime(this.hour, this.minute, dayOffset, current);
            LocalDateTime now = LocalDateTime.now();
            String today;
            // Example: at Monday 08:00 an alarm on Tuesday 09:00 is 25 h away and reads as
            // tomorrow, while one on Thursday 07:00 gets its full weekday name in the default
            // locale.
            if (nextAlarmTime.minusDays(1L).isAfter(now)) {
                if (Intrinsics.areEqual(nextAlarmTime.toLocalDate(), LocalDate.now())) {
                    today = context.getString(R.string.common_today);

                    // getClass throws NullPointerException if the resource lookup returned null.
                    today.getClass();
                } else if (Intrinsics.areEqual(nextAlarmTime.toLocalDate(), LocalDate.now().plusDays(1L))) {
                    today = context.getString(R.string.common_tomorrow);

                    today.getClass();
                } else {
                    today = nextAlarmTime.getDayOfWeek().getDisplayName(TextStyle.FULL, Locale.getDefault());

                    today = context.getString(R.string.label_preposition_for_date,
                            today);
                    today.getClass();
                }

                return context.getString(R.string.label_main_next_alarm, today);
            }

            // Example: an alarm 3 h away shows its formatted time, and one 30 s away gets the
            // less-than-a-minute text.
            if (nextAlarmTime.minusMinutes(1L).isAfter(now)) {
                today = CoroutineLauncher.formatTime(context, nextAlarmTime);

                return context.getString(
                        R.string.label_main_next_alarm, today
                );
            }

            today = context.getString(R.string.label_main_less_than_a_minute);

            return context.getString(com.cyvalor.puzzlealarmclock.R.string.label_main_next_alarm, today);
        }

        return result;
    }

    /**
     * Compares hour, minute, dayOffset and enabled, then alarmId and label, with null matching
     * only null; two text-only labels with the same text are equal.
     */
    @Override
    public final boolean equals(Object other) {
        if (this != other) {
            if (other != null && NextAlarmLabel.class.equals(other.getClass())) {

                NextAlarmLabel that = (NextAlarmLabel) other;
                if (hour == that.hour
                        && minute == that.minute
                        && dayOffset == that.dayOffset
                        && enabled == that.enabled) {
                    String unchanged;
                    String label2 = this.alarmId;
                    unchanged = that.alarmId;

                    if (label2 != null ? label2.equals(unchanged) : unchanged == null) {
                        label2 = this.label;
                        unchanged = that.label;
                        if (label2 != null) {
                            return label2.equals(unchanged);
                        }

                        return unchanged == null;
                    }
                }
            }

            return false;

        }
        return true;

    }
}

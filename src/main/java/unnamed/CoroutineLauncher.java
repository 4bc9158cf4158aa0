package unnamed;

import android.content.Context;
import android.text.format.DateFormat;

import java.text.DateFormatSymbols;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.format.DateTimeFormatter;
import java.util.Calendar;
import java.util.Locale;

/**
 * The seven week days as Calendar day numbers (Sunday 1 to Saturday 7), in display order for a
 * week that starts on Sunday or on Monday. Each number is also the day's bit in an alarm's
 * week-day mask. Times and week days are formatted here as the device shows them.
 */
public final class CoroutineLauncher {
    public static final int[] SUNDAY_FIRST = {1, 2, 3, 4, 5, 6, 7};

    public static final int[] MONDAY_FIRST = {2, 3, 4, 5, 6, 7, 1};

    private CoroutineLauncher() {
    }

    /**
     * The time without its period, which formatPeriod gives apart: "19:05" in 24-hour mode,
     * "7:05" otherwise.
     */
    public static String formatTime(Context context, int hour, int minute) {
        String pattern = DateFormat.is24HourFormat(context) ? "HH:mm" : "h:mm";
        return LocalTime.of(hour, minute).format(DateTimeFormatter.ofPattern(pattern, Locale.getDefault()));
    }

    /** The period of a 12-hour time in the default locale, e.g. "PM" for 19:05. */
    public static String formatPeriod(int hour, int minute) {
        return LocalTime.of(hour, minute).format(DateTimeFormatter.ofPattern("a", Locale.getDefault()));
    }

    /** The time with its period: "19:05" in 24-hour mode, "7:05 PM" otherwise. */
    public static String formatTime(Context context, LocalDateTime time) {
        String pattern = DateFormat.is24HourFormat(context) ? "HH:mm" : "h:mm a";
        return time.format(DateTimeFormatter.ofPattern(pattern, Locale.getDefault()));
    }

    /**
     * The short names of the days in a week-day mask, in the locale's week order and joined by
     * commas, e.g. "Mon, Wed, Fri"; an empty mask gives "".
     */
    public static String formatWeekDays(int weekDays, Locale locale) {
        String[] names = DateFormatSymbols.getInstance(locale).getShortWeekdays();
        int[] order = Calendar.getInstance(locale).getFirstDayOfWeek() == Calendar.SUNDAY ? SUNDAY_FIRST : MONDAY_FIRST;
        StringBuilder days = new StringBuilder();
        for (int day : order) {
            if ((weekDays & (1 << day)) != 0) {
                if (days.length() > 0) {
                    days.append(", ");
                }
                days.append(names[day]);
            }
        }
        return days.toString();
    }
}

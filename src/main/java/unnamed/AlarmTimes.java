/*
 * Computes the next date and time an alarm should fire from its hour, its minute and a weekday bit
 * mask, starting from a given moment or from the current time.
 */
package unnamed;

import com.cyvalor.puzzlealarmclock.api.models.AlarmModel;

import java.time.DayOfWeek;
import java.time.LocalDateTime;

public abstract class AlarmTimes {

    public static LocalDateTime nextTriggerTime(
            int aHour,
            int aMinute,
            int weekDays,
            LocalDateTime aPoint
    ) {
        if (aPoint == null) aPoint = LocalDateTime.now();
        LocalDateTime result = aPoint.withHour(aHour).withMinute(aMinute).withSecond(0).withNano(0);
        // A time less than 20 seconds ahead counts as past: with now at 07:00:10 and an alarm at
        // 07:00, 07:00:00 is before 07:00:30, so the result moves to the next day.
        if (result.isBefore(aPoint.plusSeconds(20))) {
            result = result.plusDays(1);
        }
        if (weekDays != 0) {
            while (true) {
                DayOfWeek eachDay = result.getDayOfWeek();
                int calendarDay = eachDay.getValue();
                int result2 = 0;
                // Builds a one-bit mask for the candidate's weekday: Sunday is bit 1, Monday bit
                // 2, and so on up to Saturday at bit 7; bit 0 is never set here.
                if (calendarDay == DayOfWeek.MONDAY.getValue()) {
                    result2 |= 1 << 2;
                } else if (calendarDay == DayOfWeek.TUESDAY.getValue()) {
                    result2 |= 1 << 3;
                } else if (calendarDay == DayOfWeek.WEDNESDAY.getValue()) {
                    result2 |= 1 << 4;
                } else if (calendarDay == DayOfWeek.THURSDAY.getValue()) {
                    result2 |= 1 << 5;
                } else if (calendarDay == DayOfWeek.FRIDAY.getValue()) {
                    result2 |= 1 << 6;
                } else if (calendarDay == DayOfWeek.SATURDAY.getValue()) {
                    result2 |= 1 << 7;
                } else {
                    result2 |= 1 << 1;
                }
                // True when the day's bit is in weekDays. For example, a mask of 4 (Monday only)
                // moves a Friday candidate forward three days, to Monday.
                if (weekDays == (result2 | weekDays)) break;
                result = result.plusDays(1);
            }
        }
        result.getClass();
        return result;
    }

    public static LocalDateTime nextTriggerFor(AlarmModel anAlarm) {
        anAlarm.getClass();
        return nextTriggerTime(
                anAlarm.getHour(),
                anAlarm.getMinutes(),
                anAlarm.getWeekDays(),
                LocalDateTime.now()
        );
    }
}

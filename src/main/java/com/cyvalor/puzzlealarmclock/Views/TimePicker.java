package com.cyvalor.puzzlealarmclock.Views;

import android.content.Context;
import android.text.format.DateFormat;
import android.util.AttributeSet;

/**
 * The time picker of the time dialogs: an alarm time (12 or 24 hours as the system shows time)
 * or, in duration mode, a number of hours and minutes (always 24-hour).
 */
public class TimePicker extends android.widget.TimePicker {

    public TimePicker(Context context) {
        super(context);
        setIs24HourView(DateFormat.is24HourFormat(context));
    }

    public TimePicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        setIs24HourView(DateFormat.is24HourFormat(context));
    }

    /** isDuration true picks hours and minutes of a duration, such as hours of sleep. */
    public void setMode(boolean isDuration, Context context) {
        setIs24HourView(isDuration || DateFormat.is24HourFormat(context));
    }

    public void setTime(int hour, int minutes) {
        setHour(hour);
        setMinute(minutes);
    }

    public int getMinutes() {
        return getMinute();
    }
}

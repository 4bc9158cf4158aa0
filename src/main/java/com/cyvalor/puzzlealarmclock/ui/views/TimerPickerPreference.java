/*
 * Lets the user pick a duration on a 24-hour TimePicker and persists it as a float of fractional
 * hours. onSetInitialValue loads the stored value, onBindDialogView splits it into hours and
 * minutes for the picker, and onClick recombines them, persists the result and notifies change
 * listeners when the positive button is pressed.
 */
package com.cyvalor.puzzlealarmclock.ui.views;

import android.content.Context;
import android.content.DialogInterface;
import android.content.res.TypedArray;
import android.preference.DialogPreference;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TimePicker;

import com.cyvalor.puzzlealarmclock.R;

public class TimerPickerPreference extends DialogPreference
{
	Integer minValue = 2;
    Integer maxValue = 12;
    TimePicker picker = null;
    // Stored as fractional hours (e.g. 1.5 = 1h 30min)
    Float initialValue = null;
    
    public TimerPickerPreference(Context context, AttributeSet attrs) 
    {
        super(context, attrs);

        setDialogLayoutResource(R.layout.pref_timer_picker);
    }

    @Override 
    protected void onBindDialogView(View view)
    {
        picker = (TimePicker) view.findViewById(R.id.pref_time_picker);
        picker.setIs24HourView(true);
        // Relies on onSetInitialValue having already set initialValue; the integer part becomes
        // the hour.
        int hours = initialValue.intValue();
        // The fraction is converted to minutes and rounded to the nearest minute, so 1.5 gives 1h 30min and 1.75 gives
        // 1h 45min.
        int minutes = Math.round((initialValue - hours) * 60);
        
        picker.setCurrentHour(hours);
        picker.setCurrentMinute(minutes);
        super.onBindDialogView(view);
    }

    @Override
    public void onClick(DialogInterface dialog, int which) 
    {
        if (which == DialogInterface.BUTTON_POSITIVE) 
        {
            // Minutes become a fraction of an hour, so 2h 30min gives 2 + 30/60 = 2.5.
            float minutes = (picker.getCurrentMinute() == 60) ? 0f : picker.getCurrentMinute() / (float)60;
            initialValue = picker.getCurrentHour() + minutes;
            persistFloat(initialValue);
            callChangeListener(initialValue);
        }
        super.onClick(dialog, which);
    }

    @Override
	protected void onSetInitialValue(boolean restore, Object defaultValue) {
    	float initialValue;
    	if(defaultValue instanceof Number) {
    		// onGetDefaultValue returns an Integer from getInt, which arrives here.
    		initialValue = (Integer)defaultValue;
    	}
    	else if(defaultValue != null){
    		initialValue = Float.parseFloat(defaultValue.toString());
    	}
    	else {
    		initialValue = 1;
    	}
    	// The computed default is used only when nothing has been persisted yet.
    	this.initialValue = (float) getPersistedFloat(initialValue); 
	}

    @Override
    protected Object onGetDefaultValue(TypedArray a, int index)
    {
        // Falls back to 1 hour when the attribute has no integer value.
        return a.getInt(index, 1);
    }
}

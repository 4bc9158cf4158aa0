/*
 * Seven day-of-week toggles that show and edit an alarm's repeat days, held together as one int.
 * setAlarm or setInitState stores that int and redraws all seven images. For each day it asks
 * Formatter.GetWeekdaysFromInt, using indices 1 for Sunday through 7 for Saturday. A click passes
 * the pressed day's index to Formatter.SetWeekdaysFromInt, keeps the returned int, and redraws
 * only that day from the new value. getWeekDays hands the current int back to the caller.
 */
package com.cyvalor.puzzlealarmclock.Views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.cyvalor.puzzlealarmclock.Data.Alarm;
import com.cyvalor.puzzlealarmclock.Helpers.Formatter;
import com.cyvalor.puzzlealarmclock.R;

public class RepeatButtons extends LinearLayout {
	private View myView;
	/**
	 * Holds the combined repeat days; 0 until setInitState or a click replaces it.
	 */
	int weekdays = 0;
	ImageView monday;
	ImageView tuesday;
	ImageView wednesday;
	ImageView thursday;
	ImageView friday;
	ImageView saturday;
	ImageView sunday;

	public RepeatButtons(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	private void init(Context mContext) {
		LayoutInflater mInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		myView = mInflater.inflate(R.layout.repeat_buttons, null);
		this.addView(myView);
		initializeReference(mContext);
	}

	private void initializeReference(Context mContext) {
		// These are ImageViews, so their state is shown by swapping the image resource, not the
		// background or text colour.
		monday = (ImageView) myView.findViewById(R.id.repeat_button_monday);
		monday.setOnClickListener(click);
		
		tuesday = (ImageView) myView.findViewById(R.id.repeat_button_tuesday);
		tuesday.setOnClickListener(click);
		
		wednesday = (ImageView) myView.findViewById(R.id.repeat_button_wednesday);
		wednesday.setOnClickListener(click);
		
		thursday = (ImageView) myView.findViewById(R.id.repeat_button_thursday);
		thursday.setOnClickListener(click);
		
		friday = (ImageView) myView.findViewById(R.id.repeat_button_friday);
		friday.setOnClickListener(click);
		
		saturday = (ImageView) myView.findViewById(R.id.repeat_button_saturday);
		saturday.setOnClickListener(click);
		
		sunday = (ImageView) myView.findViewById(R.id.repeat_button_sunday);
		sunday.setOnClickListener(click);
	}

	public void setAlarm(Alarm alarm) {
		setInitState(alarm.getWeekdays());
	}

	/**
	 * Public so a caller can seed the row from a raw int without an Alarm; it redraws every day,
	 * whereas a click redraws only one.
	 */
	public void setInitState(int weekdays) {
		this.weekdays = weekdays;
		setImage(sunday, Formatter.GetWeekdaysFromInt(weekdays, 1), 1);
		setImage(monday, Formatter.GetWeekdaysFromInt(weekdays, 2), 2);
		setImage(tuesday, Formatter.GetWeekdaysFromInt(weekdays, 3), 3);
		setImage(wednesday, Formatter.GetWeekdaysFromInt(weekdays, 4), 4);
		setImage(thursday, Formatter.GetWeekdaysFromInt(weekdays, 5), 5);
		setImage(friday, Formatter.GetWeekdaysFromInt(weekdays, 6), 6);
		setImage(saturday, Formatter.GetWeekdaysFromInt(weekdays, 7), 7);
	}

	OnClickListener click = new OnClickListener() {
		@Override
		public void onClick(View v) {
			// Each branch uses the same index for the update, the lookup and setImage; for
			// example, Monday is always 2.
			if (monday.getId() == v.getId()) {
				weekdays = Formatter.SetWeekdaysFromInt(weekdays, 2);
				setImage(monday, Formatter.GetWeekdaysFromInt(weekdays, 2), 2);
			} else if (tuesday.getId() == v.getId()) {
				weekdays = Formatter.SetWeekdaysFromInt(weekdays, 3);
				setImage(tuesday, Formatter.GetWeekdaysFromInt(weekdays, 3), 3);
			} else if (wednesday.getId() == v.getId()) {
				weekdays = Formatter.SetWeekdaysFromInt(weekdays, 4);
				setImage(wednesday, Formatter.GetWeekdaysFromInt(weekdays, 4), 4);
			} else if (thursday.getId() == v.getId()) {
				weekdays = Formatter.SetWeekdaysFromInt(weekdays, 5);
				setImage(thursday, Formatter.GetWeekdaysFromInt(weekdays, 5), 5);
			} else if (friday.getId() == v.getId()) {
				weekdays = Formatter.SetWeekdaysFromInt(weekdays, 6);
				setImage(friday, Formatter.GetWeekdaysFromInt(weekdays, 6), 6);
			} else if (saturday.getId() == v.getId()) {
				weekdays = Formatter.SetWeekdaysFromInt(weekdays, 7);
				setImage(saturday, Formatter.GetWeekdaysFromInt(weekdays, 7), 7);
			} else if (sunday.getId() == v.getId()) {
				// Sunday is checked last but still uses index 1, matching setInitState.
				weekdays = Formatter.SetWeekdaysFromInt(weekdays, 1);
				setImage(sunday, Formatter.GetWeekdaysFromInt(weekdays, 1), 1);
			}
		}
	};

	/**
	 * type is the day index 1 to 7 and selects that day's on or off image; any other value leaves
	 * the image unchanged.
	 */
	private void setImage(ImageView view, boolean isActive, int type) {
		if (isActive) {
			switch (type) {
			case 1:
				view.setImageResource(R.drawable.repeat_button_sunday_on);
				break;
			case 2:
				view.setImageResource(R.drawable.repeat_button_monday_on);
				break;
			case 3:
				view.setImageResource(R.drawable.repeat_button_tuesday_on);
				break;
			case 4:
				view.setImageResource(R.drawable.repeat_button_wednesday_on);
				break;
			case 5:
				view.setImageResource(R.drawable.repeat_button_thursday_on);
				break;
			case 6:
				view.setImageResource(R.drawable.repeat_button_friday_on);
				break;
			case 7:
				view.setImageResource(R.drawable.repeat_button_saturday_on);
				break;
			}
		} else {
			switch (type) {
			case 1:
				view.setImageResource(R.drawable.repeat_button_sunday_off);
				break;
			case 2:
				view.setImageResource(R.drawable.repeat_button_monday_off);
				break;
			case 3:
				view.setImageResource(R.drawable.repeat_button_tuesday_off);
				break;
			case 4:
				view.setImageResource(R.drawable.repeat_button_wednesday_off);
				break;
			case 5:
				view.setImageResource(R.drawable.repeat_button_thursday_off);
				break;
			case 6:
				view.setImageResource(R.drawable.repeat_button_friday_off);
				break;
			case 7:
				view.setImageResource(R.drawable.repeat_button_saturday_off);
				break;
			}
		}
	}

	/**
	 * Returns the int as last stored, including changes from clicks since setAlarm.
	 */
	public int getWeekDays() {
		return weekdays;
	}
}

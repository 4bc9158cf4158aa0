/*
 * Compound row of three buttons for choosing a snooze length of 5, 10 or 15, built and driven like
 * the repetition row: inflate the layout, wire one click listener, seed from an Alarm through
 * setAlarm, and read back with getSnoozeTime. Each update resets all three buttons to off before
 * highlighting the chosen one, so at most one is active.
 */
package com.cyvalor.puzzlealarmclock.Views;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.cyvalor.puzzlealarmclock.Data.Alarm;
import com.cyvalor.puzzlealarmclock.R;

public class SnoozeTimeButtons extends LinearLayout {

	private View myView;
	Button five;
	Button ten;
	Button fiveteen;

	/**
	 * Stays 0 until setAlarm or a click changes it. No button stands for 0, so nothing is
	 * highlighted for that value.
	 */
	int selectedSnoozeTime = 0;

	public SnoozeTimeButtons(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	private void init(Context mContext) {
		myView = ((LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(
				R.layout.snooze_length_buttons, null);
		addView(myView);
		initializeReference(mContext);

	}

	private void initializeReference(Context mContext) {
		Typeface tf = Typeface.createFromAsset(mContext.getAssets(), "fonts/Gotham.otf");

		five = (Button) myView.findViewById(R.id.snooze_length_5);
		five.setOnClickListener(click);
		five.setTypeface(tf);

		ten = (Button) myView.findViewById(R.id.snooze_length_10);
		ten.setOnClickListener(click);
		ten.setTypeface(tf);

		fiveteen = (Button) myView.findViewById(R.id.snooze_length_15);
		fiveteen.setOnClickListener(click);
		fiveteen.setTypeface(tf);
	}

	public void setAlarm(Alarm alarm) {
		setInitState(alarm);
	}

	/**
	 * Comparing ids maps the clicked view to its value: tapping the middle button stores 10 and
	 * draws it with the middle on background.
	 */
	OnClickListener click = new OnClickListener() {
		public void onClick(View v) {

			setImage(five, false, 0);
			setImage(ten, false, 1);
			setImage(fiveteen, false, 2);

			if (five.getId() == v.getId()) {
				selectedSnoozeTime = 5;
				setImage(five, true, 0);
			} else if (ten.getId() == v.getId()) {
				selectedSnoozeTime = 10;
				setImage(ten, true, 1);
			} else if (fiveteen.getId() == v.getId()) {
				selectedSnoozeTime = 15;
				setImage(fiveteen, true, 2);
			}
		}
	};

	private void setInitState(Alarm alarm) {
		setImage(five, false, 0);
		setImage(ten, false, 1);
		setImage(fiveteen, false, 2);
		// Any length other than 5, 10 or 15 is stored as is but leaves all three buttons off. For
		// example, 20 is returned by getSnoozeTime with no highlight.
		selectedSnoozeTime = alarm.getSnoozeLenght();

		switch (alarm.getSnoozeLenght()) {
		case 5:
			setImage(five, true, 0);
			break;

		case 10:
			setImage(ten, true, 1);
			break;
		case 15:
			setImage(fiveteen, true, 2);
			break;
		}
	}

	/**
	 * 0 selects the left-end background, 1 a middle one and 2 the right-end one. Active and
	 * inactive buttons also get different text colors, and any other type changes only the color.
	 */
	private void setImage(Button view, boolean isActive, int type) {
		if (isActive) {
			if (type == 0)
				view.setBackgroundResource(R.drawable.repeat_button_left_on);
			else if (type == 1)
				view.setBackgroundResource(R.drawable.repeat_button_middle_on);
			else if (type == 2)
				view.setBackgroundResource(R.drawable.repeat_button_right_on);

			view.setTextColor(Color.rgb(3, 91, 138));
		} else {
			if (type == 0)
				view.setBackgroundResource(R.drawable.repeat_button_left_off);
			else if (type == 1)
				view.setBackgroundResource(R.drawable.repeat_button_middle_off);
			else if (type == 2)
				view.setBackgroundResource(R.drawable.repeat_button_right_off);

			view.setTextColor(Color.rgb(98, 98, 98));
		}
	}

	public int getSnoozeTime() {
		return selectedSnoozeTime;
	}
}

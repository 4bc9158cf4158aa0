/*
 * Compound row of five buttons for picking a snooze repetition count of 0, 1, 2, 3 or 5. The
 * constructor inflates the layout and gives every button one shared click listener. setAlarm then
 * seeds the choice and highlight from an Alarm, clicks replace it, and getSnoozeRepetition reads
 * it back. Both setInitState and the listener first draw every button as off and then highlight at
 * most one, so the row never shows two active buttons.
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

public class SnoozeRepetitionButtons extends LinearLayout {

	private View myView;
	Button no;
	Button one;
	Button two;
	Button three;
	Button five;

	/**
	 * Holds the chosen count. It is 0 until setAlarm or a click changes it, and it may hold a
	 * value with no matching button when copied from an Alarm.
	 */
	int selectedSnoozeRepetition = 0;

	public SnoozeRepetitionButtons(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	private void init(Context mContext) {
		myView = ((LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(
				R.layout.snooze_repetition_buttons, null);
		addView(myView);
		initializeReference(mContext);

	}

	private void initializeReference(Context mContext) {

		Typeface tf = Typeface.createFromAsset(mContext.getAssets(), "fonts/Gotham.otf");

		no = (Button) myView.findViewById(R.id.snooze_repetition_no);
		no.setOnClickListener(click);
		no.setTypeface(tf);

		one = (Button) myView.findViewById(R.id.snooze_repetition_1);
		one.setOnClickListener(click);
		one.setTypeface(tf);

		two = (Button) myView.findViewById(R.id.snooze_repetition_2);
		two.setOnClickListener(click);
		two.setTypeface(tf);

		three = (Button) myView.findViewById(R.id.snooze_repetition_3);
		three.setOnClickListener(click);
		three.setTypeface(tf);

		five = (Button) myView.findViewById(R.id.snooze_repetition_5);
		five.setOnClickListener(click);
		five.setTypeface(tf);
	}

	public void setAlarm(Alarm alarm) {
		setInitState(alarm);
	}

	/**
	 * Shared by all five buttons and matched by view id. A view whose id fits none of them leaves
	 * every button off and the selection unchanged.
	 */
	OnClickListener click = new OnClickListener() {
		public void onClick(View v) {

			setImage(no, false, 0);
			setImage(one, false, 1);
			setImage(two, false, 1);
			setImage(three, false, 1);
			setImage(five, false, 2);

			if (no.getId() == v.getId()) {
				selectedSnoozeRepetition = 0;
				setImage(no, true, 0);
			} else if (one.getId() == v.getId()) {
				selectedSnoozeRepetition = 1;
				setImage(one, true, 1);
			} else if (two.getId() == v.getId()) {
				selectedSnoozeRepetition = 2;
				setImage(two, true, 1);
			} else if (three.getId() == v.getId()) {
				selectedSnoozeRepetition = 3;
				setImage(three, true, 1);
			} else if (five.getId() == v.getId()) {
				selectedSnoozeRepetition = 5;
				setImage(five, true, 2);
			}
		}
	};

	private void setInitState(Alarm alarm) {
		setImage(no, false, 0);
		setImage(one, false, 1);
		setImage(two, false, 1);
		setImage(three, false, 1);
		setImage(five, false, 2);
		// The raw alarm value is kept even when the switch below has no case for it: with 4, every
		// button stays off yet getSnoozeRepetition returns 4.
		selectedSnoozeRepetition = alarm.getSnoozeRepetition();

		switch (alarm.getSnoozeRepetition()) {
		case 0:
			setImage(no, true, 0);
			break;

		case 1:
			setImage(one, true, 1);
			break;
		case 2:
			setImage(two, true, 1);
			break;
		case 3:
			setImage(three, true, 1);
			break;
		case 5:
			setImage(five, true, 2);
			break;
		}
	}

	/**
	 * type picks the background by the button's place in the row: 0 for the left end, 1 for a
	 * middle, 2 for the right end. Any other type changes only the text color. The active and
	 * inactive states also get different text colors.
	 */
	private void setImage(Button view, boolean isActive, int type) {
		if (isActive)
		{
			if (type == 0)
				view.setBackgroundResource(R.drawable.repeat_button_left_on);
			else if (type == 1)
				view.setBackgroundResource(R.drawable.repeat_button_middle_on);
			else if (type == 2)
				view.setBackgroundResource(R.drawable.repeat_button_right_on);
			
			view.setTextColor(Color.rgb(3, 91, 138));
		}
		else 
		{
			if (type == 0)
				view.setBackgroundResource(R.drawable.repeat_button_left_off);
			else if (type == 1)
				view.setBackgroundResource(R.drawable.repeat_button_middle_off);
			else if (type == 2)
				view.setBackgroundResource(R.drawable.repeat_button_right_off);

			view.setTextColor(Color.rgb(98, 98, 98));
		}
	}

	public int getSnoozeRepetition() {
		return selectedSnoozeRepetition;
	}
}

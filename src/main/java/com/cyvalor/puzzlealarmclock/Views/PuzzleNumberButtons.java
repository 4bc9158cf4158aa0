/*
 * Five-button row for choosing an alarm's puzzle number from 1 to 5. Construction inflates the
 * layout and gives every button the same font and the same click listener. setAlarm copies the
 * alarm's number into selectedPuzzleNumber and highlights its button. Each later click draws all
 * five off, then stores and highlights the pressed one, and getPuzzleNumber reports the stored
 * value.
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

public class PuzzleNumberButtons extends LinearLayout {
	private View myView;
	/**
	 * 0 means nothing chosen yet; a value from the alarm outside 1..5 is kept as is, and no button
	 * is highlighted for it.
	 */
	int selectedPuzzleNumber = 0;
	Button one;
	Button two;
	Button three;
	Button four;
	Button five;

	public PuzzleNumberButtons(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	private void init(Context mContext) {
		LayoutInflater mInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		myView = mInflater.inflate(R.layout.puzzle_number_buttons, null);
		this.addView(myView);
		initializeReference(mContext);
	}

	private void initializeReference(Context mContext) {
		Typeface tf = Typeface.createFromAsset(mContext.getAssets(), "fonts/Gotham.otf"); 
		
		one = (Button) myView.findViewById(R.id.puzzle_number_1);
		one.setOnClickListener(click);
		one.setTypeface(tf);
		
		two = (Button) myView.findViewById(R.id.puzzle_number_2);
		two.setOnClickListener(click);
		two.setTypeface(tf);
		
		three = (Button) myView.findViewById(R.id.puzzle_number_3);
		three.setOnClickListener(click);
		three.setTypeface(tf);
		
		four = (Button) myView.findViewById(R.id.puzzle_number_4);
		four.setOnClickListener(click);
		four.setTypeface(tf);
		
		five = (Button) myView.findViewById(R.id.puzzle_number_5);
		five.setOnClickListener(click);
		five.setTypeface(tf);
	}

	public void setAlarm(Alarm alarm) {
		setInitState(alarm);
	}

	private void setInitState(Alarm alarm) {
		// Button one takes the left shape (0), five the right shape (2) and two to four the middle
		// shape (1), so the order of these reset calls has no effect.
		setImage(one, false, 0);
		setImage(four, false, 1);
		setImage(two, false, 1);
		setImage(three, false, 1);
		setImage(five, false, 2);
		// Stored before the switch, so an unmatched number is still what getPuzzleNumber returns.
		selectedPuzzleNumber = alarm.getPuzzleNumber();
		switch (alarm.getPuzzleNumber()) {
		case 1:
			setImage(one, true, 0);
			break;
		case 2:
			setImage(two, true, 1);
			break;
		case 3:
			setImage(three, true, 1);
			break;
		case 4:
			setImage(four, true, 1);
			break;
		case 5:
			setImage(five, true, 2);
			break;
		}
	}

	OnClickListener click = new OnClickListener() {
		@Override
		public void onClick(View v) {
			setImage(one, false, 0);
			setImage(four, false, 1);
			setImage(two, false, 1);
			setImage(three, false, 1);
			setImage(five, false, 2);
			
			// The pressed view is told apart by id; each branch both records the number and draws
			// that button on.
			if (one.getId() == v.getId()) {
				selectedPuzzleNumber = 1;
				setImage(one, true, 0);
			} else if (two.getId() == v.getId()) {
				selectedPuzzleNumber = 2;
				setImage(two, true, 1);
			} else if (three.getId() == v.getId()) {
				selectedPuzzleNumber = 3;
				setImage(three, true, 1);
			} else if (four.getId() == v.getId()) {
				selectedPuzzleNumber = 4;
				setImage(four, true, 1);
			} else if (five.getId() == v.getId()) {
				selectedPuzzleNumber = 5;
				setImage(five, true, 2);
			}
		}
	};

	/**
	 * Same drawables and colours as the difficulty row, without any preference check, so all five
	 * are always selectable.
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
			view.setTextColor(Color.rgb(98,98,98));
		}
	}

	public int getPuzzleNumber() {
		return selectedPuzzleNumber;
	}
}

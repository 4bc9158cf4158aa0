/*
 * Custom three-button row for picking an alarm's puzzle difficulty. The constructor inflates the
 * layout, sets the font and wires listeners, reading the "var_is_f" preference to choose, for
 * medium and hard, between the selecting listener and one that starts PaypalDialogActivity.
 * setAlarm seeds the difficulty field and highlights the matching button, and the selecting
 * listener later updates both. setImage re-reads the same preference on every call, so it decides
 * the look of each button as well as its behaviour.
 */
package com.cyvalor.puzzlealarmclock.Views;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.preference.PreferenceManager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.cyvalor.puzzlealarmclock.Data.Alarm;
import com.cyvalor.puzzlealarmclock.DifficultyEnum;
import com.cyvalor.puzzlealarmclock.R;
import com.cyvalor.puzzlealarmclock.UI.PaypalDialogActivity;

public class DifficultyButtons extends LinearLayout {
	private View myView;
	DifficultyEnum difficulty;
	Button easy;
	Button medium;
	Button hard;
	/**
	 * Not cached as a boolean: "var_is_f" is looked up again at each use, here and in setImage.
	 */
	SharedPreferences prefs;
	/**
	 * Kept so clickPaypal can start an activity long after construction.
	 */
	Context context;

	public DifficultyButtons(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		init(context);
	}

	private void init(Context mContext) {
		prefs = PreferenceManager.getDefaultSharedPreferences(mContext);
		LayoutInflater mInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Inflated with a null root and then added, so attributes on the layout's root element
		// that depend on a parent are not applied.
		myView = mInflater.inflate(R.layout.diffculty_buttons, null);
		this.addView(myView);
		initializeReference(mContext);
	}

	private void initializeReference(Context mContext) {
		Typeface tf = Typeface.createFromAsset(mContext.getAssets(), "fonts/Gotham.otf"); 
		easy = (Button) myView.findViewById(R.id.difficulty_easy);
		easy.setOnClickListener(click);
		easy.setTypeface(tf);
		
		// Without the "var_is_f" flag, medium and hard open the purchase dialog instead
		medium = (Button) myView.findViewById(R.id.difficulty_medium);
		if (prefs.getBoolean("var_is_f", false))
			medium.setOnClickListener(click);
		else
			medium.setOnClickListener(clickPaypal);
		medium.setTypeface(tf);
		
		hard = (Button) myView.findViewById(R.id.difficulty_hard);
		if (prefs.getBoolean("var_is_f", false))
			hard.setOnClickListener(click);
		else
			hard.setOnClickListener(clickPaypal);
		hard.setTypeface(tf);
	}

	public void setAlarm(Alarm alarm) {
		setInitState(alarm);
	}

	private void setInitState(Alarm alarm) {
		// All three are drawn off first so that at most one ends up active; a difficulty other
		// than the three cases leaves every button off.
		setImage(easy, false, 0);
		setImage(medium, false, 1);
		setImage(hard, false, 2);
		difficulty = alarm.getPuzzleDifficulty();
		switch (alarm.getPuzzleDifficulty()) {
		case Easy:
			setImage(easy, true, 0);
			break;
		case Medium:
			setImage(medium, true, 1);
			break;
		case Hard:
			setImage(hard, true, 2);
			break;
		}
	}

	OnClickListener click = new OnClickListener() {
		@Override
		public void onClick(View v) {
			setImage(easy, false, 0);
			setImage(medium, false, 1);
			setImage(hard, false, 2);
			
			// Buttons are matched by view id, so a view whose id matches none of the three changes
			// nothing except drawing all of them off.
			if (easy.getId() == v.getId()) {
				difficulty = DifficultyEnum.Easy;
				setImage(easy, true, 0);
			} else if (medium.getId() == v.getId()) {
				difficulty = DifficultyEnum.Medium;
				setImage(medium, true, 1);
			} else if (hard.getId() == v.getId()) {
				difficulty = DifficultyEnum.Hard;
				setImage(hard, true, 2);
			}
		}
	};

	OnClickListener clickPaypal = new OnClickListener() {
		@Override
		public void onClick(View v) {
			Intent intent = new Intent(context, PaypalDialogActivity.class);
			context.startActivity(intent);
		}
	};
	

	/**
	 * type picks the shape by position: 0 left, 1 middle, 2 right. Without "var_is_f", the middle
	 * and right buttons always get the disabled drawable, and only the text colour shows whether
	 * they are active. For example, an alarm already set to Medium draws medium with
	 * repeat_button_middle_disabled and blue text.
	 */
	private void setImage(Button view, boolean isActive, int type) {
		if (prefs.getBoolean("var_is_f", false)) {
			if (isActive) {
				if (type == 0)
					view.setBackgroundResource(R.drawable.repeat_button_left_on);
				else if (type == 1)
					view.setBackgroundResource(R.drawable.repeat_button_middle_on);
				else if (type == 2)
					view.setBackgroundResource(R.drawable.repeat_button_right_on);
				// Active text is blue (3, 91, 138); inactive text is grey (98, 98, 98).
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
		} else {
			if (isActive) {
				if (type == 0)
					view.setBackgroundResource(R.drawable.repeat_button_left_on);
				else if (type == 1)
					view.setBackgroundResource(R.drawable.repeat_button_middle_disabled);
				else if (type == 2)
					view.setBackgroundResource(R.drawable.repeat_button_right_disabled);
				view.setTextColor(Color.rgb(3, 91, 138));
			} else {
				if (type == 0)
					view.setBackgroundResource(R.drawable.repeat_button_left_off);
				else if (type == 1)
					view.setBackgroundResource(R.drawable.repeat_button_middle_disabled);
				else if (type == 2)
					view.setBackgroundResource(R.drawable.repeat_button_right_disabled);
				view.setTextColor(Color.rgb(98,98,98));
			}
		}
	}

	/**
	 * Null until setAlarm runs or a button wired to the selecting listener is clicked.
	 */
	public DifficultyEnum getDifficulty() {
		return difficulty;
	}
}

/*
 * Compound view with a twelve-column sleep chart and two buttons, switched between two modes by
 * setActive. In active mode the buttons are enabled, the info text is hidden, and initView loads
 * the latest Stat records. initView passes each of the last twelve days to setColumn, which sizes
 * and colors one bar by how far the recorded hours are from the preferred sleep length. In
 * inactive mode the chart shows fixed-height gray placeholder bars and both buttons are disabled.
 * The going-to-sleep button records a bedtime only when an alarm is set, and the other button
 * opens StatListActivity.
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.cyvalor.puzzlealarmclock.Data.Alarm;
import com.cyvalor.puzzlealarmclock.data.model.Stat;
import com.cyvalor.puzzlealarmclock.R;
import com.cyvalor.puzzlealarmclock.UI.StatListActivity;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

public class StatsView extends LinearLayout {
	Context context;
	SharedPreferences prefs;
	TextView info;
	Button goingToSleep;
	Button updateSleep;
	private View myView;

	ImageView one;
	ImageView two;
	ImageView three;
	ImageView four;
	ImageView five;
	ImageView six;
	ImageView seven;
	ImageView eight;
	ImageView nine;
	ImageView ten;
	ImageView eleven;
	ImageView twelve;

	/**
	 * Filled by initView on each activation. It may be null, in which case the columns keep their
	 * previous state.
	 */
	ArrayList<Stat> stats;
	private boolean isActive;

	public StatsView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	private void init(Context mContext) {
		context = mContext;
		prefs = PreferenceManager.getDefaultSharedPreferences(mContext);
		myView = ((LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.stats_view, null);
		addView(myView);

		one = (ImageView) myView.findViewById(R.id.stats_column_one);
		two = (ImageView) myView.findViewById(R.id.stats_column_two);
		three = (ImageView) myView.findViewById(R.id.stats_column_three);
		four = (ImageView) myView.findViewById(R.id.stats_column_four);
		five = (ImageView) myView.findViewById(R.id.stats_column_five);
		six = (ImageView) myView.findViewById(R.id.stats_column_six);
		seven = (ImageView) myView.findViewById(R.id.stats_column_seven);
		eight = (ImageView) myView.findViewById(R.id.stats_column_eight);
		nine = (ImageView) myView.findViewById(R.id.stats_column_nine);
		ten = (ImageView) myView.findViewById(R.id.stats_column_ten);
		eleven = (ImageView) myView.findViewById(R.id.stats_column_eleven);
		twelve = (ImageView) myView.findViewById(R.id.stats_column_twelve);

		goingToSleep = (Button) myView.findViewById(R.id.stats_buttons_going_sleep);
		updateSleep = (Button) myView.findViewById(R.id.stats_buttons_update_sleep);
		info = (TextView) myView.findViewById(R.id.stats_view_no_upload_stats_info);

		Typeface tf = Typeface.createFromAsset(mContext.getAssets(), "fonts/Gotham.otf");
		// Looks up the same id as info, through this view, which contains myView after addView.
		TextView view = (TextView) findViewById(R.id.stats_view_no_upload_stats_info);
		view.setTypeface(tf);
		goingToSleep.setTypeface(tf);
		updateSleep.setTypeface(tf);
		

		// Only a set next alarm lets a bedtime be recorded. Otherwise just a toast appears and
		// nothing is stored.
		goingToSleep.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// The preference gets this timestamp while the Stat gets a second, separately
				// taken one, both in epoch milliseconds. commit writes the preference
				// synchronously before the toast shows.
				Date date = new Date();
				if (Alarm.isNextAlarmSet(context)) {
					prefs.edit().putLong("time_went_bed", date.getTime()).commit();
					Stat stat = new Stat(context);
					stat.setHourWentToBed(new Date().getTime());
					Toast.makeText(context, context.getString(R.string.going_to_sleep), Toast.LENGTH_SHORT).show();
				} else {
					Toast.makeText(context, context.getString(R.string.no_alarm_set), Toast.LENGTH_SHORT).show();
				}
			}
		});

		updateSleep.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context, StatListActivity.class);
				context.startActivity(intent);
			}
		});
	}

	/**
	 * Offsets run from 12 days back to yesterday, so today has no column. Offset i goes to index i
	 * - 1, which setColumn reverses: yesterday lands in twelve and 12 days back in one. A day with
	 * no matching Stat hides its column, and when several Stats match the same day, the last one
	 * drawn wins.
	 */
	private void initView(Context mContext) {
		Calendar calendar = Calendar.getInstance();
		int day = calendar.get(Calendar.DAY_OF_YEAR);
		// A null result returns early without touching any column, so bars from an earlier state
		// stay on screen.
		stats = Stat.LoadLatestStats(mContext);
		if (stats == null)
			return;
		
		// Days are compared as day-of-year numbers; the calendar wraps early-January offsets
		// into the previous year.
		for (int i = 12; i != 0; i--) {
			boolean wasSet = false;
			Calendar target = (Calendar) calendar.clone();
			target.add(Calendar.DAY_OF_YEAR, -i);
			int targetDay = target.get(Calendar.DAY_OF_YEAR);
			for (int l = 0; l < stats.size(); l++) {
				if (stats.get(l).getDayOfYear() == targetDay) {
					wasSet = true;
					setColumn(i - 1, true, stats.get(l));
				}

			}
			if (!wasSet)
				setColumn(i - 1, false, null);

		}
	}

	private void setColumn(int i, boolean set, Stat stat) {
		ImageView view = null;
		// Index 0, yesterday, maps to twelve and index 11, twelve days back, maps to one.
		switch (i) {
		case 0:
			view = twelve;
			break;
		case 1:
			view = eleven;
			break;
		case 2:
			view = ten;
			break;
		case 3:
			view = nine;
			break;
		case 4:
			view = eight;
			break;
		case 5:
			view = seven;
			break;
		case 6:
			view = six;
			break;
		case 7:
			view = five;
			break;
		case 8:
			view = four;
			break;
		case 9:
			view = three;
			break;
		case 10:
			view = two;
			break;
		case 11:
			view = one;
			break;
		}

		// A missing Stat, or one whose hour is -1, falls through to the hide at the end.
		if (set && stat != null && stat.getHour() != -1) {
			float hour = prefs.getFloat("optimal_sleep_time", 8);
			float difference = stat.getHour() - hour;
			boolean isBelow = difference < 0;
			// Height starts at 120 px when the hours equal the preferred length (preference
			// optimal_sleep_time, default 8) and moves 8 px per hour of difference. For example,
			// 6.5 hours gives (int)(120 - 12) = 108, and 10 hours gives 120 + 16 = 136.
			int toAssignHeight = 120;
			if (isBelow) {
				difference *= -1;
				toAssignHeight = (int) (toAssignHeight - 8 * difference);
			} else {
				toAssignHeight += (int) (8 * difference);
			}
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, toAssignHeight);
			params.weight = 1;
			params.setMargins(1, 0, 1, 0);
			// After sizing, the color follows the same difference: within one hour either way is
			// green, one to two hours is orange, and beyond that is red. With the default 8, 9 is
			// green because the green test comes first, 9.5 is orange and 5 is red.
			view.setLayoutParams(params);
			// Set color
			if (hour + 1 >= stat.getHour() && hour - 1 <= stat.getHour())
				view.setImageResource(R.drawable.column_green);
			else if ((hour + 1 <= stat.getHour() && hour + 2 >= stat.getHour()) || (hour - 1 >= stat.getHour() && hour - 2 <= stat.getHour()))
				view.setImageResource(R.drawable.column_orange);
			else
				view.setImageResource(R.drawable.column_red);

			view.setVisibility(View.VISIBLE);
			return;
		}

		// INVISIBLE rather than GONE keeps the column's slot, so the remaining bars stay in their
		// day positions.
		view.setVisibility(View.INVISIBLE);
	}

	/**
	 * Both branches set the same gray text color, so enabled versus disabled is carried by
	 * setEnabled alone.
	 */
	public void setActive(boolean isActive) {
		this.isActive = isActive;
		if (isActive) {
			goingToSleep.setEnabled(true);
			goingToSleep.setTextColor(Color.rgb(98, 98, 98));
			updateSleep.setEnabled(true);
			updateSleep.setTextColor(Color.rgb(98, 98, 98));
			info.setVisibility(View.GONE);

			// Init to proper size and color
			initView(context);

		}

		else {
			info.setVisibility(View.VISIBLE);
			// Placeholder heights are fixed per column, from 70 to 150 px, and each column gets
			// its own params object. Setting every column to VISIBLE undoes any hide left by an
			// earlier setColumn call.
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, 100); 
			params.weight = 1;
			params.setMargins(1, 0, 1, 0);
			one.setImageResource(R.drawable.column_gray);
			one.setLayoutParams(params);
			one.setVisibility(View.VISIBLE);

			two.setImageResource(R.drawable.column_gray);
			params = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, 120); 
			params.weight = 1;
			params.setMargins(1, 0, 1, 0);
			two.setLayoutParams(params);
			two.setVisibility(View.VISIBLE);
			
			three.setImageResource(R.drawable.column_gray);
			params = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, 90); 
			params.weight = 1;
			params.setMargins(1, 0, 1, 0);
			three.setLayoutParams(params);
			three.setVisibility(View.VISIBLE);
			
			four.setImageResource(R.drawable.column_gray);
			params = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, 150); 
			params.weight = 1;
			params.setMargins(1, 0, 1, 0);
			four.setLayoutParams(params);
			four.setVisibility(View.VISIBLE);
			
			five.setImageResource(R.drawable.column_gray);
			params = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, 80); 
			params.weight = 1;
			params.setMargins(1, 0, 1, 0);
			five.setLayoutParams(params);
			five.setVisibility(View.VISIBLE);
			
			six.setImageResource(R.drawable.column_gray);
			params = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, 90); 
			params.weight = 1;
			params.setMargins(1, 0, 1, 0);
			six.setLayoutParams(params);
			six.setVisibility(View.VISIBLE);
			
			seven.setImageResource(R.drawable.column_gray);
			params = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, 110); 
			params.weight = 1;
			params.setMargins(1, 0, 1, 0);
			seven.setLayoutParams(params);
			seven.setVisibility(View.VISIBLE);
			
			eight.setImageResource(R.drawable.column_gray);
			params = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, 70); 
			params.weight = 1;
			params.setMargins(1, 0, 1, 0);
			eight.setLayoutParams(params);
			eight.setVisibility(View.VISIBLE);
			
			nine.setImageResource(R.drawable.column_gray);
			params = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, 85); 
			params.weight = 1;
			params.setMargins(1, 0, 1, 0);
			nine.setLayoutParams(params);
			nine.setVisibility(View.VISIBLE);
			
			ten.setImageResource(R.drawable.column_gray);
			params = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, 115); 
			params.weight = 1;
			params.setMargins(1, 0, 1, 0);
			ten.setLayoutParams(params);
			ten.setVisibility(View.VISIBLE);
			
			eleven.setImageResource(R.drawable.column_gray);
			params = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, 100); 
			params.weight = 1;
			params.setMargins(1, 0, 1, 0);
			eleven.setLayoutParams(params);
			eleven.setVisibility(View.VISIBLE);
			
			twelve.setImageResource(R.drawable.column_gray);			
			params = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, 120); 
			params.weight = 1;
			params.setMargins(1, 0, 1, 0);
			twelve.setLayoutParams(params);
			twelve.setVisibility(View.VISIBLE);
						

			goingToSleep.setEnabled(false);
			goingToSleep.setTextColor(Color.rgb(98, 98, 98));
			updateSleep.setEnabled(false);
			updateSleep.setTextColor(Color.rgb(98, 98, 98));
		}
	}
}

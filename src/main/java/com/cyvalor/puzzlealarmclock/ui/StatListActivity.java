/*
 * Lists recent days that have no sleep stat yet and lets the user record the hours slept for each.
 * SetDateList builds the day rows from Stat lookups and binds a DayArrayAdapter. Tapping a row
 * opens a time picker dialog whose Save stores a Stat for that day and calls SetDateList again, so
 * the saved day drops out. When no day is left the screen shows a toast and closes.
 */
package com.cyvalor.puzzlealarmclock.UI;

import android.app.Dialog;
import android.app.ListActivity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.cyvalor.puzzlealarmclock.data.model.Stat;
import com.cyvalor.puzzlealarmclock.Helpers.Formatter;
import com.cyvalor.puzzlealarmclock.R;
import com.cyvalor.puzzlealarmclock.Views.TimePicker;

import java.util.ArrayList;
import java.util.Calendar;

public class StatListActivity extends ListActivity {

	SharedPreferences prefs;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.days);
		prefs = PreferenceManager.getDefaultSharedPreferences(this);
		SetDateList();
	}

	// Lists the past twelve days that have no sleep stat set yet
	private void SetDateList() {
		ArrayList<Day> days = new ArrayList<Day>();

		Calendar cal;
		// i runs from 11 down to 0 and each day is today minus (1 + i), so rows go oldest first
		// from twelve days ago to yesterday; i = 11 gives twelve days back with daysFromToday 12.
		for (int i = 11; i != -1; i--) {
			// A fresh Calendar on each pass keeps the offsets from adding up.
			cal = Calendar.getInstance();
			cal.add(Calendar.DAY_OF_YEAR, (-1 - i));
			Stat stat = new Stat(StatListActivity.this,
					cal.get(Calendar.DAY_OF_YEAR), cal.get(Calendar.YEAR));
			if (!stat.isIsSet()) {
				Day day = new Day();
				day.setName(Formatter.GetDayFormatted(
						StatListActivity.this, cal));
				day.setDayofyear(cal.get(Calendar.DAY_OF_YEAR));
				day.setDayofweek(cal.get(Calendar.DAY_OF_WEEK));
				day.setYear(cal.get(Calendar.YEAR));
				day.setDaysFromToday(i + 1);
				days.add(day);
			}
		}

		// Each call replaces the adapter, which is how a saved day disappears after Save.
		StatListActivity.DayArrayAdapter adapter = new StatListActivity.DayArrayAdapter(
				this, R.layout.day_line, days);
		setListAdapter(adapter);
		// This also runs after the last day is saved, because Save calls SetDateList again, so the
		// screen closes once all twelve days have stats.
		if (days.size() == 0) {
			Toast.makeText(StatListActivity.this,
					getString(R.string.no_days_to_set), Toast.LENGTH_SHORT)
					.show();
			StatListActivity.this.finish();
		}
	}

	private class Day {
		private String name;
		private int dayofyear;
		private int dayofweek;
		private int year;
		private int daysFromToday;

		public String getName() {
			return name;
		}

		public void setName(String name) {
			this.name = name;
		}

		public int getDayofyear() {
			return dayofyear;
		}

		public void setDayofyear(int dayofyear) {
			this.dayofyear = dayofyear;
		}

		public int getYear() {
			return year;
		}

		public void setYear(int year) {
			this.year = year;
		}

		public int getDaysFromToday() {
			return daysFromToday;
		}

		public void setDaysFromToday(int daysFromToday) {
			this.daysFromToday = daysFromToday;
		}

		public int getDayofweek() {
			return dayofweek;
		}

		public void setDayofweek(int dayofweek) {
			this.dayofweek = dayofweek;
		}
	}

	/**
	 * Inflates a fresh day_line view per position showing the formatted day name; each row's click
	 * opens its own picker dialog bound to that Day.
	 */
	public class DayArrayAdapter extends ArrayAdapter<Day> {

		private Context context;
		private ArrayList<Day> days;

		public DayArrayAdapter(Context context, int textViewResourceId,
				ArrayList<Day> days) {
			super(context, textViewResourceId, days);
			this.context = context;
			this.days = days;
		}

		@Override
		public int getCount() {
			return this.days.size();
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View view;
			if (days.size() != 0) {

				final Day o = days.get(position);
				LayoutInflater inflater = (LayoutInflater) context
						.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				view = inflater.inflate(R.layout.day_line, parent, false);
				TextView name = (TextView) view
						.findViewById(R.id.day_line_name);
				name.setText(o.getName());

				view.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						final Dialog dialog = new Dialog(
								StatListActivity.this,
								R.style.CustomDialogTheme);
						dialog.setContentView(R.layout.timepicker_dialog);

						final TimePicker picker = (TimePicker) dialog
								.findViewById(R.id.dialog_timepicker);
						picker.setMode(true, StatListActivity.this);

						// The picker starts at the optimal_sleep_time preference (default 8),
						// split into whole hours and rounded minutes: 7.75 gives 7 h 45 min.
						picker.setTime(
								(int) prefs.getFloat("optimal_sleep_time", 8),
								Math.round((prefs.getFloat("optimal_sleep_time", 8) - (int) prefs
										.getFloat("optimal_sleep_time", 8)) * 60f));

						Button save = (Button) dialog
								.findViewById(R.id.button_save);
						save.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {

								// Converts back to fractional hours, e.g. 7 h 30 min gives 7.5.
								float hour = (float) picker.getHour()
										+ (float) ((float) picker.getMinutes() / 60f);

								Stat stat = new Stat(StatListActivity.this,
										o.getDayofyear(), o.getYear());
								stat.setDayOfWeek(o.getDayofweek());
								stat.setDayOfYear(o.getDayofyear());
								stat.setYear(o.getYear());
								stat.setHour(hour);
								stat.setIsSet(true);
								// The save must come before SetDateList, because the rebuilt list
								// reads each Stat again and drops this day only once it is stored.
								stat.SaveStat(StatListActivity.this);
								SetDateList();
								notifyDataSetChanged();
								try {
									dialog.cancel();
								} catch (Exception e) {
								}
							}
						});

						Button cancel = (Button) dialog
								.findViewById(R.id.button_cancel);
						cancel.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								try {
									dialog.dismiss();
								} catch (Exception e) {
								}
							}
						});

						Typeface tf = Typeface.createFromAsset(
								StatListActivity.this.getAssets(),
								"fonts/Gotham.otf");
						save.setTypeface(tf);
						cancel.setTypeface(tf);

						dialog.show();
					}
				});

			}

			else
				view = null;
			return view;

		}

	}
}

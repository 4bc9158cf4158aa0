/*
 * Shows a sleep profile screen: it binds checkboxes to boolean preferences, lets the user pick an
 * ideal sleep duration in a dialog, and derives a quality verdict and a rank label from the latest
 * stored Stat records. onCreate binds views and listeners. onResume re-reads the preference store
 * prefs to refresh the account view, the banner ad and both labels. setSleepQuality and
 * setSleepRank both read is_stats_on and optimal_sleep_time from prefs, so code that changes those
 * keys must commit them before calling either method.
 */
package com.cyvalor.puzzlealarmclock.UI;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.ads.AdRequest;
import com.google.ads.AdSize;
import com.google.ads.AdView;
import com.google.android.apps.analytics.easytracking.EasyTracker;
import com.cyvalor.puzzlealarmclock.Data.Alarm;
import com.cyvalor.puzzlealarmclock.data.model.Stat;
import com.cyvalor.puzzlealarmclock.helpers.AlarmManagerHelper;
import com.cyvalor.puzzlealarmclock.Helpers.Formatter;
import com.cyvalor.puzzlealarmclock.Helpers.LogHelper;
import com.cyvalor.puzzlealarmclock.Helpers.PhotoHelper;
import com.cyvalor.puzzlealarmclock.R;
import com.cyvalor.puzzlealarmclock.Views.StatsView;
import com.cyvalor.puzzlealarmclock.Views.TimePicker;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

public class ProfileActivity extends ActionBarActivity {

	StatsView stats;
	CheckBox uploadInformation;
	CheckBox timeToBed;
	CheckBox overrideAudio;
	RelativeLayout idealSleepTime;
	RelativeLayout facebbokView;
	TextView sleepRank;
	TextView sleepQuality;
	TextView idealSleepTimeValue;
	TextView facebookName;
	ImageView facebookIcon;
	ImageView facebookProIcon;

	/**
	 * Null while no banner is shown; onResume replaces it on each resume and onDestroy releases
	 * it.
	 */
	AdView adView;

	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.profile);

		try {
			// Any exception from tracking is swallowed so it cannot abort onCreate.
			EasyTracker.getTracker().trackPageView("/PROFILE");
		} catch (Exception e) {
		}

		timeToBed = (CheckBox) findViewById(R.id.profile_time_to_bed_button);
		overrideAudio = (CheckBox) findViewById(R.id.profile_audio_button);
		idealSleepTime = (RelativeLayout) findViewById(R.id.profile_ideal_time_view);
		facebbokView = (RelativeLayout) findViewById(R.id.profile_facebook_view);
		sleepRank = (TextView) findViewById(R.id.profile_rank_value);
		idealSleepTimeValue = (TextView) findViewById(R.id.profile_ideal_time_value);
		facebookName = (TextView) findViewById(R.id.profile_facebook_title);
		sleepQuality = (TextView) findViewById(R.id.profile_quality_value);
		facebookIcon = (ImageView) findViewById(R.id.profile_facebook_picture);
		facebookProIcon = (ImageView) findViewById(R.id.profile_facebook_pro);
		stats = (StatsView) findViewById(R.id.profile_stats_stats);
		uploadInformation = (CheckBox) findViewById(R.id.profile_upload_information_button);

		// Each checkbox starts from its stored preference, and a missing key reads as unchecked.
		timeToBed.setChecked(prefs.getBoolean("is_time_to_bed_on", false));
		uploadInformation.setChecked(prefs.getBoolean("is_stats_on", false));
		overrideAudio.setChecked(prefs.getBoolean("is_speaker_always_on", false));

		// TYPEFACES
		Typeface tf = Typeface.createFromAsset(this.getAssets(), "fonts/Gotham.otf");
		TextView rankTitle = (TextView) findViewById(R.id.profile_rank_title);
		rankTitle.setTypeface(tf);
		TextView qualityTitle = (TextView) findViewById(R.id.profile_quality_title);
		qualityTitle.setTypeface(tf);
		TextView rankValue = (TextView) findViewById(R.id.profile_rank_value);
		rankValue.setTypeface(tf);
		TextView qualityValue = (TextView) findViewById(R.id.profile_quality_value);
		qualityValue.setTypeface(tf);
		TextView idealTimeTitle = (TextView) findViewById(R.id.profile_ideal_time_title);
		idealTimeTitle.setTypeface(tf);
		TextView idealTimeValue = (TextView) findViewById(R.id.profile_ideal_time_value);
		idealTimeValue.setTypeface(tf);
		TextView timeToBedTitle = (TextView) findViewById(R.id.profile_time_to_bed_title);
		timeToBedTitle.setTypeface(tf);
		TextView uploadInformationTitle = (TextView) findViewById(R.id.profile_upload_information_title);
		uploadInformationTitle.setTypeface(tf);
		TextView feedbackInfoTitle = (TextView) findViewById(R.id.profile_feedback_info_title);
		feedbackInfoTitle.setTypeface(tf);
		TextView facebookTitle = (TextView) findViewById(R.id.profile_facebook_title);
		facebookTitle.setTypeface(tf);
		TextView audioTitle = (TextView) findViewById(R.id.profile_audio_title);
		audioTitle.setTypeface(tf);

		uploadInformation.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				CheckBox checkBox = (CheckBox) v;
				if (!checkBox.isChecked()) {
					// Unchecking deletes every stored Stat before the flag is saved; checking
					// deletes nothing.
					Stat.RemoveAllStats(ProfileActivity.this);
				}
				// Committed before the two label methods run because both read is_stats_on from
				// prefs; calling them first would show the previous state.
				prefs.edit().putBoolean("is_stats_on", checkBox.isChecked()).commit();
				stats.setActive(checkBox.isChecked());
				setSleepQuality();
				setSleepRank();
			}
		});

		timeToBed.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				CheckBox checkBox = (CheckBox) v;
				prefs.edit().putBoolean("is_time_to_bed_on", checkBox.isChecked()).commit();
			}
		});

		overrideAudio.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				CheckBox checkBox = (CheckBox) v;
				prefs.edit().putBoolean("is_speaker_always_on", checkBox.isChecked()).commit();
			}
		});

		idealSleepTime.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				final Dialog dialog = new Dialog(ProfileActivity.this, R.style.CustomDialogTheme);
				dialog.setContentView(R.layout.timepicker_dialog);
				final TimePicker picker = (TimePicker) dialog.findViewById(R.id.dialog_timepicker);
				picker.setMode(true, ProfileActivity.this);
				// The duration is stored as decimal hours and split into whole hours and rounded
				// minutes: 7.5 gives setTime(7, 30), and 7.99 gives 7 and round(59.4) = 59. A
				// missing key means 8.0.
				picker.setTime((int) prefs.getFloat("optimal_sleep_time", 8.0f),
						Math.round((prefs.getFloat("optimal_sleep_time", 8.0f) - (int) prefs.getFloat(
								"optimal_sleep_time", 8.0f)) * 60.0f));
				Button save = (Button) dialog.findViewById(R.id.button_save);
				save.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						// Reverses the split in the opening dialog: 7 h 30 min becomes 7 + 30/60 =
						// 7.5.
						float time = picker.getHour() + picker.getMinutes() / 60.0f;
						prefs.edit().putFloat("optimal_sleep_time", time).commit();
						idealSleepTimeValue.setText(Formatter.GetHourFromFloat(ProfileActivity.this, time));
						Toast.makeText(ProfileActivity.this,
								getString(R.string.profile_toast_chart_will_be_updated), Toast.LENGTH_SHORT)
								.show();
						// A failure while closing is ignored so the alarm rescheduling below still
						// runs.
						try {
							dialog.cancel();
						} catch (Exception e) {
						}
						// After the new value is committed, each active alarm is passed to
						// addAlarm again with false as the last argument; inactive alarms are left
						// alone.
						ArrayList<Alarm> alarms = Alarm.LoadAllAlarms(ProfileActivity.this);
						for (int i = 0; i < alarms.size(); i++) {
							if (alarms.get(i).isActive()) {
								AlarmManagerHelper.addAlarm(ProfileActivity.this, alarms.get(i), false);
							}
						}
					}
				});
				Button cancel = (Button) dialog.findViewById(R.id.button_cancel);
				cancel.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						try {
							dialog.dismiss();
						} catch (Exception e) {
						}
					}
				});

				Typeface tf = Typeface.createFromAsset(ProfileActivity.this.getAssets(),
						"fonts/Gotham.otf");
				save.setTypeface(tf);
				cancel.setTypeface(tf);

				dialog.show();
			}
		});

		setUpActionBar(savedInstanceState);
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Saves the current text of feedbackField in the state bundle under a package-qualified
		// key.
		outState.putString("com.cyvalor.puzzlealarmclock.feedbackbox", feedbackField.getText()
				.toString());
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// adView is null when the last resume chose no banner, hence the check.
		if (adView != null)
			adView.destroy();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// An empty or missing access_token hides facebbokView. Otherwise the stored photo and
		// first name are shown, and the pro icon only when var_is_f is true.
		if (prefs.getString("access_token", "").equals("")) {
			facebbokView.setVisibility(View.GONE);
		} else {
			facebbokView.setVisibility(View.VISIBLE);
			facebookIcon.setImageBitmap(PhotoHelper.getPhoto(this));
			facebookName.setText(prefs.getString("fb_first_name", ""));
			if (prefs.getBoolean("var_is_f", false)) {
				facebookProIcon.setVisibility(View.VISIBLE);
			} else {
				facebookProIcon.setVisibility(View.GONE);
			}
		}

		// ADS
		if (adView != null) {
			((LinearLayout) findViewById(R.id.main_ads)).removeView(adView);
			// The old banner is detached from main_ads before it is destroyed. Rebuilding it on
			// every resume lets a change in var_is_f take effect without recreating the screen.
			adView.destroy();
			adView = null;
		}
		// A banner is only created when var_is_f is false; otherwise the ad container is hidden.
		if (!prefs.getBoolean("var_is_f", false)) {
			adView = new AdView(this, AdSize.SMART_BANNER, "60b0a0f60fa843d7");
			LinearLayout layout = (LinearLayout) findViewById(R.id.main_ads);
			layout.setVisibility(View.VISIBLE);
			layout.addView(adView);
			AdRequest adRequest = new AdRequest();
			adView.loadAd(adRequest);
		} else {
			findViewById(R.id.main_ads).setVisibility(View.GONE);
		}

		idealSleepTimeValue.setText(Formatter.GetHourFromFloat(this,
				prefs.getFloat("optimal_sleep_time", 8.0f)));
		stats.setActive(prefs.getBoolean("is_stats_on", false));
		setSleepQuality();
		setSleepRank();
	}

	/**
	 * Classifies each recent Stat by how far its hour lies from the optimal duration, then tests
	 * the green, yellow and red counts against a fixed cascade of ratios. The first ratio that
	 * matches picks the label and colour.
	 */
	private void setSleepQuality() {
		if (prefs.getBoolean("is_stats_on", false)) {

			ArrayList<Stat> stats = Stat.LoadLatestStats(this);
			int greens = 0, yellow = 0, reds = 0;
			float hour = prefs.getFloat("optimal_sleep_time", 8.0f);

			for (int i = 0; i < stats.size(); i++) {
				// Entries whose hour is -1 are skipped and do not count toward the minimum of
				// seven.
				if (stats.get(i).getHour() != -1.0f) {

					// With an optimal value of 8: hours from 7 to 9 are green, 6 to 7 and 9 to 10
					// are yellow, and anything else is red. The boundary 9.0 is green because this
					// test runs first, 10.0 is yellow and 10.5 is red.
					if (hour + 1.0f >= stats.get(i).getHour() && hour - 1.0f <= stats.get(i).getHour()) {
						greens++;
					} else if ((hour + 1.0f <= stats.get(i).getHour() && hour + 2.0f >= stats.get(i)
							.getHour())
							|| (hour - 1.0f >= stats.get(i).getHour() && hour - 2.0f <= stats.get(i)
									.getHour())) {
						yellow++;
					} else {
						reds++;
					}
				}
			}

			// Fewer than seven classified entries always gives the no-data label.
			if (reds + yellow + greens < 7) {
				sleepQuality.setText(R.string.common_no_data);
				sleepQuality.setTextColor(Color.rgb(64, 64, 64));
				return;
			}

			if (reds + yellow + greens == greens) {
				sleepQuality.setText(R.string.quality_healty);
				sleepQuality.setTextColor(Color.rgb(166, 200, 57));
				return;
			}
			// For example, 10 entries with 7 green, 3 yellow and 0 red: 10 × 0.35 = 3.5 ≥ 3 and
			// there are no reds, so the result is on the right track.
			if ((float) (reds + yellow + greens) * 0.35 >= yellow && reds == 0) {
				sleepQuality.setText(R.string.quality_on_the_right_track);
				sleepQuality.setTextColor(Color.rgb(223, 223, 223));
				return;
			}
			// For example, 6 green, 3 yellow and 1 red: 10 × 0.5 = 5 ≥ 4 off-target entries, so
			// the result is could be better.
			if ((float) (reds + yellow + greens) * 0.5 >= yellow + reds) {
				sleepQuality.setText(R.string.quality_could_be_better);
				sleepQuality.setTextColor(Color.rgb(255, 167, 28));
				return;
			}
			// Reached only when more than half are off target; a quarter or fewer green means
			// unhealthy.
			if ((float) (reds + yellow + greens) * 0.25 >= greens) {
				sleepQuality.setText(R.string.quality_unhealty);
				sleepQuality.setTextColor(Color.rgb(243, 100, 39));
				return;
			}
			if ((float) (reds + yellow + greens) * 0.6 <= reds && greens == 0) {
				sleepQuality.setText(R.string.quality_rethink_your_life);
				sleepQuality.setTextColor(Color.rgb(204, 51, 0));
				return;
			}
			// A mix that passes no test lands here. For example, 3 green, 5 yellow and 2 red fails
			// the half test (5 < 7) and the quarter test (2.5 < 3), and has too few reds for the
			// last test.
			sleepQuality.setText(R.string.common_no_data);
			sleepQuality.setTextColor(Color.rgb(64, 64, 64));
		} else {
			sleepQuality.setText(R.string.common_no_data);
			sleepQuality.setTextColor(Color.rgb(64, 64, 64));
		}
	}

	/**
	 * Counts sleep patterns over roughly the last eight days and picks a rank by a fixed priority:
	 * extreme durations, then early waking or late bedtimes, then snoozing, then longer weekend
	 * sleep, and otherwise casual sleeper.
	 */
	private void setSleepRank() {
		if (prefs.getBoolean("is_stats_on", false)) {
			ArrayList<Stat> stats = Stat.LoadLatestStats(this);

			int timesSleepBelowFour = 0, timesSleepAboveTen = 0, timesWakeBeforSix = 0, timesWentToSleepAfterTwo = 0, timesSnoozeOn = 0;
			boolean timesWeekendLongerSleep = false;
			long averageWeekSleep = 0, averageWeekEndSleep = 0;
			int weekdaysCoutned = 0, weekenddaysCounted = 0;
			Calendar cal = Calendar.getInstance();

			// The minimum of seven applies to the raw list size, which includes entries with hour
			// -1 and entries outside the window.
			if (stats.size() >= 7) {
				for (int i = 0; i < stats.size(); i++) {
					if (stats.get(i).getHour() != -1.0f
							&& isWithinLastDays(stats.get(i), cal, 8)) {
						// A snooze is counted for every entry that passes the filter, even one
						// without bed and wake timestamps.
						if (stats.get(i).isIsSnoozed())
							timesSnoozeOn++; // snoozed?
						// The timestamps are in milliseconds, and zero means not recorded. Ten
						// hours is 36,000,000 ms, which still fits in an int.
						if (stats.get(i).getHourWentToBed() != 0 && stats.get(i).getHourWakeUp() != 0) {
							if (stats.get(i).getHourWakeUp() - stats.get(i).getHourWentToBed() > 10 * 1000 * 60 * 60) {
								timesSleepAboveTen++;
							} // over 10hours?
							if (stats.get(i).getHourWakeUp() - stats.get(i).getHourWentToBed() < 4 * 1000 * 60 * 60) {
								timesSleepBelowFour++;
							} // under 4 hours?

							// Date.getHours uses the default time zone, so a wake-up at 05:59
							// local time counts here.
							if (new Date(stats.get(i).getHourWakeUp()).getHours() < 6) {
								timesWakeBeforSix++;
							}
							int bedHour = new Date(stats.get(i).getHourWentToBed()).getHours();
							// Bed hours from 3 through 11 count; going to bed at 02:30 has hour 2
							// and does not.
							if (bedHour > 2 && bedHour < 12) {
								timesWentToSleepAfterTwo++;
							}
							Calendar cal2 = Calendar.getInstance();
							cal2.set(Calendar.DAY_OF_YEAR, stats.get(i).getDayOfYear());
							cal2.set(Calendar.YEAR, stats.get(i).getYear());
							// In Calendar, DAY_OF_WEEK 1 is Sunday and 7 is Saturday.
							if (cal2.get(Calendar.DAY_OF_WEEK) == 1
									|| cal2.get(Calendar.DAY_OF_WEEK) == 7) {
								weekenddaysCounted++;
								averageWeekEndSleep += (stats.get(i).getHourWakeUp() - stats.get(i)
										.getHourWentToBed());
							} else {
								weekdaysCoutned++;
								averageWeekSleep += (stats.get(i).getHourWakeUp() - stats.get(i)
										.getHourWentToBed());
							}
						}
					}
				}
				// Weekends
				if (weekenddaysCounted != 0 && weekdaysCoutned != 0) {
					// Averages are only formed when both weekend and weekday nights exist, which
					// avoids division by zero. For example, a 10 h weekend average against 6.5 h
					// on weekdays differs by 3.5 h, which is more than 3 h, so the flag is set.
					averageWeekEndSleep /= weekenddaysCounted;
					averageWeekSleep /= weekdaysCoutned;
					if ((averageWeekEndSleep - averageWeekSleep) > 3 * 1000 * 60 * 60) {
						timesWeekendLongerSleep = true;
					}
				}
				// average more than 3hr higher on weekend

				LogHelper.LogMessage("timesSleepBelowFour=" + timesSleepBelowFour);
				LogHelper.LogMessage("timesSleepAboveTen=" + timesSleepAboveTen);
				LogHelper.LogMessage("timesWakeBeforSix=" + timesWakeBeforSix);
				LogHelper.LogMessage("timesWentToSleepAfterTwo=" + timesWentToSleepAfterTwo);
				LogHelper.LogMessage("timesSnoozeOn=" + timesSnoozeOn);

				// Duration extremes need four occurrences and take priority over everything else.
				// A tie between short and long nights falls through to sleep your life away.
				if (timesSleepBelowFour >= 4 || timesSleepAboveTen >= 4) {
					if (timesSleepBelowFour > timesSleepAboveTen) {
						sleepRank.setText(R.string.rank_dont_need_sleep);
						sleepRank.setTextColor(Color.rgb(255, 167, 28));
						return;
					}
					sleepRank.setText(R.string.rank_sleep_your_life_away);
					sleepRank.setTextColor(Color.rgb(243, 100, 39));
					return;
				}
				if (timesWakeBeforSix >= 3 || timesWentToSleepAfterTwo >= 3) {
					// A tie between early waking and late bedtimes gives night owl.
					if (timesWakeBeforSix > timesWentToSleepAfterTwo) {
						sleepRank.setText(R.string.rank_early_bird);
						sleepRank.setTextColor(Color.rgb(0, 191, 243));
						return;
					} else {
						sleepRank.setText(R.string.rank_night_owl);
						sleepRank.setTextColor(Color.rgb(0, 153, 204));
						return;
					}
				}
				if (timesSnoozeOn >= 3) {
					sleepRank.setText(R.string.rank_ten_more_minutes);
					sleepRank.setTextColor(Color.rgb(255, 167, 28));
					return;
				}
				if (timesWeekendLongerSleep) {
					sleepRank.setText(R.string.rank_weekend_in_bed);
					sleepRank.setTextColor(Color.rgb(166, 200, 57));
					return;
				}
				sleepRank.setTextColor(Color.rgb(223, 223, 223));
				sleepRank.setText(R.string.rank_casual_sleeper);
				return;
			} else {
				// no enough data
				sleepRank.setTextColor(Color.rgb(64, 64, 64));
				sleepRank.setText(R.string.common_no_data);
			}
		} else {
			// stats off
			sleepRank.setTextColor(Color.rgb(64, 64, 64));
			sleepRank.setText(R.string.common_no_data);
		}
	}

	/**
	 * Clearing both calendars zeroes the time fields, so only dates are compared. With days = 8 on
	 * day-of-year 100, the limit is day 92: day 92 returns true and day 91 returns false. Dates
	 * after today also return true, and add carries the limit into the previous year when needed.
	 */
	private static boolean isWithinLastDays(Stat stat, Calendar now, int days) {
		Calendar day = Calendar.getInstance();
		day.clear();
		day.set(Calendar.YEAR, stat.getYear());
		day.set(Calendar.DAY_OF_YEAR, stat.getDayOfYear());
		Calendar limit = Calendar.getInstance();
		limit.clear();
		limit.set(Calendar.YEAR, now.get(Calendar.YEAR));
		limit.set(Calendar.DAY_OF_YEAR, now.get(Calendar.DAY_OF_YEAR));
		limit.add(Calendar.DAY_OF_YEAR, -days);
		return !day.before(limit);
	}

}

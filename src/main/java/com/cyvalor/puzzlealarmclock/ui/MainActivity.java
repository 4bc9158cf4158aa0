/*
 * Shows the app's main screen: a pager holding the list of saved alarms, a rating panel, a custom
 * menu and a banner ad. onCreate loads the alarms into list and wraps that same list in the static
 * adapter. The list fragment later attaches this adapter, so the adapter must exist before the
 * pager builds its page. Each onResume reloads the alarms from storage and registers every active
 * one again with AlarmManagerHelper. It also decides whether to show the rating panel, refreshes a
 * stored Facebook token and shows or hides the ad, depending on the var_is_f preference that
 * onCreate keeps in step with the key application.
 */
package com.cyvalor.puzzlealarmclock.UI;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.app.ListFragment;
import android.support.v4.view.ViewPager;
import android.text.format.DateFormat;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.android.Facebook;
import com.facebook.android.FacebookError;
import com.google.ads.AdRequest;
import com.google.ads.AdSize;
import com.google.ads.AdView;
import com.cyvalor.puzzlealarmclock.Data.Alarm;
import com.cyvalor.puzzlealarmclock.helpers.AlarmManagerHelper;
import com.cyvalor.puzzlealarmclock.helpers.ConnectionHelper;
import com.cyvalor.puzzlealarmclock.Helpers.Formatter;
import com.cyvalor.puzzlealarmclock.Helpers.LogHelper;
import com.cyvalor.puzzlealarmclock.R;

import java.util.ArrayList;
import java.util.Calendar;

import org.json.JSONObject;

public class MainActivity extends ActionBarActivity {

	/**
	 * Page count for ScreenAdapter; with 1 the pager builds only the fragment numbered 0, which is
	 * the alarm list.
	 */
	static final int NUM_ITEMS = 1;
	com.google.ads.AdView adView;
	/**
	 * The adapter keeps a reference to this same instance, so callers refill it in place and then
	 * call notifyDataSetChanged instead of assigning a new list.
	 */
	public ArrayList<Alarm> list = new ArrayList<Alarm>();
	static ImageView newAlarm;
	static ImageView dotOne;
	static ImageView dotTwo;
	static ImageView dotThree;
	static ImageView dotFour;
	/**
	 * Static so the static ArrayListFragment can reach it in onActivityCreated; onCreate assigns
	 * it, so it holds the adapter of the most recently created activity.
	 */
	public static AlarmArrayAdapter adapter;
	public ScreenAdapter screenAdapter;
	public ViewPager mPager;
	RelativeLayout rateView;
	RelativeLayout customMenu;
	RelativeLayout zxingLicence;
	Button rateRate;
	Button rateLater;
	Button rateCancel;
	/**
	 * Client used in onResume to extend the access token stored under access_token.
	 */
	Facebook facebook = new Facebook("YOUR_FACEBOOK_APP_ID");

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.main);
		// First load for the adapter; onResume clears and reloads this list again before the
		// screen is shown.
		list.addAll(Alarm.LoadAllAlarms(this));

		// Created before the pager gets its adapter, because the list fragment reads the static
		// adapter when it is attached.
		adapter = new AlarmArrayAdapter(this, 0, list);
		screenAdapter = new ScreenAdapter(getSupportFragmentManager());

		// The separate key application unlocks the ad-free version
		if (prefs.getBoolean("var_is_f", false)
				&& prefs.getBoolean("is_google_key", false)) {
			// The unlock flag survives only while the key application is installed with a matching
			// signature; otherwise it is cleared and a toast explains why.
			if (!isKeyApplicationInstalled()) {
				prefs.edit().putBoolean("var_is_f", false).commit();
				Toast.makeText(this,
						getString(R.string.no_google_key_application),
						Toast.LENGTH_LONG).show();
			}
		} else if (isKeyApplicationInstalled()) {
			// A key application installed after the flag was cleared sets the flag again on the
			// next launch.
			prefs.edit().putBoolean("var_is_f", true).commit();
		}

		mPager = (ViewPager) findViewById(R.id.main_pager);
		mPager.setAdapter(screenAdapter);
		rateView = (RelativeLayout) findViewById(R.id.rate_view_ref);
		// Hidden at start; onResume decides whether the panel appears.
		rateView.setVisibility(View.GONE);
		// The empty handler consumes taps on the panel so they do not reach the views beneath it.
		rateView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Do nothing
			}
		});
		rateRate = (Button) findViewById(R.id.rate_rate);
		rateLater = (Button) findViewById(R.id.rate_later);
		rateCancel = (Button) findViewById(R.id.rate_cancel);
		// Opens the store page for this package, hides the panel and sets is_rate_to_be_shown to
		// false, so the check in onResume never shows it again.
		rateRate.setOnClickListener(new Button.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(Intent.ACTION_VIEW);
				intent.setData(Uri
						.parse("market://details?id=com.cyvalor.puzzlealarmclock"));
				startActivity(intent);
				rateView.setVisibility(View.GONE);
				prefs.edit().putBoolean("is_rate_to_be_shown", false).commit();
			}
		});
		// Also stops the panel for good, through the same flag, but opens nothing.
		rateCancel.setOnClickListener(new Button.OnClickListener() {
			@Override
			public void onClick(View v) {
				rateView.setVisibility(View.GONE);
				prefs.edit().putBoolean("is_rate_to_be_shown", false).commit();
			}
		});
		// Resets time_installed to now and leaves is_rate_to_be_shown alone, so the seven-day
		// check in onResume shows the panel again about a week later.
		rateLater.setOnClickListener(new Button.OnClickListener() {
			@Override
			public void onClick(View v) {
				prefs.edit()
						.putLong("time_installed",
								Calendar.getInstance().getTimeInMillis())
						.commit();
				rateView.setVisibility(View.GONE);
			}
		});
		// One font asset is shared by the panel's title, text and three buttons.
		Typeface tf = Typeface.createFromAsset(getAssets(), "fonts/Gotham.otf");
		TextView rateField = (TextView) findViewById(R.id.rate_field);
		rateField.setTypeface(tf);
		TextView rateTitle = (TextView) findViewById(R.id.rate_title);
		rateTitle.setTypeface(tf);
		rateCancel.setTypeface(tf);
		rateRate.setTypeface(tf);
		rateLater.setTypeface(tf);

		mPager.setCurrentItem(2);
		mPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageScrollStateChanged(int arg0) {

			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {

			}

			@Override
			public void onPageSelected(int position) {
			}

		});
		customMenu = (RelativeLayout) findViewById(R.id.main_menu);
		zxingLicence = (RelativeLayout) findViewById(R.id.main_zxing);
		// The menu is hidden first so it is closed when the user comes back from the licence
		// screen.
		zxingLicence.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				customMenu.setVisibility(View.GONE);
				Intent intent = new Intent(MainActivity.this,
						ZxingLicenceActivity.class);
				startActivity(intent);
			}
		});

		setUpActionBar(savedInstanceState);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean res = true;
		switch (keyCode) {
		case KeyEvent.KEYCODE_MENU:
			if (customMenu.getVisibility() == RelativeLayout.VISIBLE)
				customMenu.setVisibility(View.GONE);
			else
				customMenu.setVisibility(View.VISIBLE);
			res = true;
			break;
		default:
			res = super.onKeyDown(keyCode, event);
			break;
		}
		return res;
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		// Stores the feedback field's current text under a package-qualified key.
		super.onSaveInstanceState(outState);
		outState.putString("com.cyvalor.puzzlealarmclock.feedbackbox",
				feedbackField.getText().toString());
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Releases the banner that onResume created, if any.
		if (adView != null)
			adView.destroy();
	}

	@Override
	protected void onResume() {
		// Runs on every return to the screen, so alarms edited or added in NewAlarmActivity appear
		// in the list here.
		super.onResume();

		resetAlarmList();

		// Reloads from storage and registers each active alarm with the false flag; the checkbox
		// handler passes true when it turns an alarm on.
		ArrayList<Alarm> alarms = Alarm.LoadAllAlarms(this);
		LogHelper.LogMessage("Alarms list: " + alarms.size());
		for (int i = 0; i < alarms.size(); i++) {
			if (alarms.get(i).isActive()) {
				LogHelper.LogMessage("Alarm: " + alarms.get(i).getName()
						+ " is Active");
				AlarmManagerHelper.addAlarm(this, alarms.get(i), false);
			}
		}
		// A stored 0 means no install time has been saved yet, so the current time is recorded on
		// the first resume.
		if (prefs.getLong("time_installed", 0) == 0)
			prefs.edit()
					.putLong("time_installed",
							Calendar.getInstance().getTimeInMillis()).commit();
		// Ask for a rating a week after installation (or after "later")
		Calendar calendar = Calendar.getInstance();
		// Example: with time_installed at noon on day 0, the calendar becomes noon on day 7, and
		// the panel shows on the first resume after that while is_rate_to_be_shown is still true.
		calendar.setTimeInMillis(prefs.getLong("time_installed", 0));
		calendar.add(Calendar.DAY_OF_YEAR, 7);
		if (prefs.getBoolean("is_rate_to_be_shown", true)
				&& calendar.before(Calendar.getInstance())) {
			rateView.setVisibility(View.VISIBLE);
			// The pager is made non-clickable while the panel is visible.
			findViewById(R.id.main_pager).setClickable(false);
		}
		// Runs only when there is a network connection and a token is stored. On success it saves
		// the new token and expiry, then stores four fields from the "me" response in order. A
		// failing getString, say for locale, leaves first_name saved and skips the fields after
		// it.
		if (ConnectionHelper.HaveNetworkConnection(this)
				&& !prefs.getString("access_token", "").equals(""))
			facebook.extendAccessTokenIfNeeded(this,
					new Facebook.ServiceListener() {
						// Both error callbacks do nothing, so the stored token and profile fields
						// keep their old values.
						@Override
						public void onFacebookError(FacebookError e) {
						}

						@Override
						public void onError(Error e) {
						}

						@Override
						public void onComplete(Bundle values) {
							prefs.edit()
									.putString("access_token",
											facebook.getAccessToken()).commit();
							prefs.edit()
									.putLong("fb_sxpires",
											facebook.getAccessExpires())
									.commit();
							try {
								JSONObject facebook_response = new JSONObject(
										facebook.request("me"));
								prefs.edit()
										.putString(
												"fb_first_name",
												facebook_response
														.getString("first_name"))
										.commit();
								prefs.edit()
										.putString(
												"fb_locale",
												facebook_response
														.getString("locale"))
										.commit();
								prefs.edit()
										.putString(
												"fb_gender",
												facebook_response
														.getString("gender"))
										.commit();
								prefs.edit()
										.putString(
												"fb_id",
												facebook_response
														.getString("id"))
										.commit();
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
					});
		// Without the unlock flag, each resume builds a new banner; the previous one is removed
		// from the layout and destroyed first, so banners do not pile up.
		if (!prefs.getBoolean("var_is_f", false)) {
			LinearLayout layout = (LinearLayout) findViewById(R.id.main_ads);
			if (adView != null) {
				layout.removeView(adView);
				adView.destroy();
			}
			adView = new AdView(this, AdSize.SMART_BANNER,
					"YOUR_ADMOB_PUBLISHER_ID");
			layout.setVisibility(View.VISIBLE);
			layout.addView(adView);
			adView.loadAd(new AdRequest());
		} else
			findViewById(R.id.main_ads).setVisibility(View.GONE);
	}

	/**
	 * Returns true only when the key package exists and PackageManager reports a signature match
	 * with this app; a missing package prints the trace and returns false.
	 */
	private boolean isKeyApplicationInstalled() {
		String keyPackage = "com.cyvalor.puzzlealarmclockkey";
		PackageManager pm = getPackageManager();
		try {
			pm.getPackageInfo(keyPackage, 0);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
			return false;
		}
		return pm.checkSignatures(getPackageName(), keyPackage) == PackageManager.SIGNATURE_MATCH;
	}

	private void resetAlarmList() {
		// Refilled in place because the adapter wraps this exact list instance.
		list.clear();
		list.addAll(Alarm.LoadAllAlarms(this));
		adapter.notifyDataSetChanged();
	}

	/**
	 * Shows the on image for the dot at index 0 to 3 and the off image for the other three; any
	 * other index changes nothing.
	 */
	private static void setActiveDot(int activeDot) {
		switch (activeDot) {
		case 0:
			dotOne.setImageResource(R.drawable.dot_on);
			dotTwo.setImageResource(R.drawable.dot_off);
			dotThree.setImageResource(R.drawable.dot_off);
			dotFour.setImageResource(R.drawable.dot_off);
			break;
		case 1:
			dotOne.setImageResource(R.drawable.dot_off);
			dotTwo.setImageResource(R.drawable.dot_on);
			dotThree.setImageResource(R.drawable.dot_off);
			dotFour.setImageResource(R.drawable.dot_off);
			break;
		case 2:
			dotOne.setImageResource(R.drawable.dot_off);
			dotTwo.setImageResource(R.drawable.dot_off);
			dotThree.setImageResource(R.drawable.dot_on);
			dotFour.setImageResource(R.drawable.dot_off);
			break;
		case 3:
			dotOne.setImageResource(R.drawable.dot_off);
			dotTwo.setImageResource(R.drawable.dot_off);
			dotThree.setImageResource(R.drawable.dot_off);
			dotFour.setImageResource(R.drawable.dot_on);
			break;
		default:
			break;
		}
	}

	/**
	 * Picks the icon for the alarm's type; a type matching none of the three cases leaves the
	 * view's previous image, which may belong to a recycled row.
	 */
	private void setAlarmType(ImageView view, Alarm alarm) {
		switch (alarm.getAlarmType()) {
		case Normal:
			view.setImageResource(R.drawable.alarm_type_normal);
			break;
		case Bomb:
			view.setImageResource(R.drawable.alarm_type_bomb);
			break;
		case Calm:
			view.setImageResource(R.drawable.alarm_type_calm);
			break;
		}
	}

	/**
	 * Same mapping for the wake-up method, covering five values; any other value leaves the image
	 * as it was.
	 */
	private void setWakeType(ImageView view, Alarm alarm) {
		switch (alarm.getWakeType()) {
		case Puzzle:
			view.setImageResource(R.drawable.wake_up_puzzle);
			break;
		case Shake:
			view.setImageResource(R.drawable.wake_up_shake);
			break;
		case Touch:
			view.setImageResource(R.drawable.wake_up_button);
			break;
		case Nfc:
			view.setImageResource(R.drawable.wake_up_nfc);
			break;
		case Qr:
			view.setImageResource(R.drawable.wake_up_qr);
			break;
		default:
			break;
		}

	}

	/**
	 * Blue text marks a selected weekday and light grey marks an unselected one.
	 */
	private void setTextViewWeekday(boolean isActive, TextView view) {
		if (isActive)
			view.setTextColor(Color.rgb(43, 171, 240));
		else
			view.setTextColor(Color.rgb(217, 217, 217));
	}

	/**
	 * Binds each alarm to an alarm_line row and wires the row's toggle, tap and long-press
	 * actions; the alarms field is the list passed in, which in this activity is
	 * MainActivity.list.
	 */
	public class AlarmArrayAdapter extends ArrayAdapter<Alarm> {

		private Context context;
		private ArrayList<Alarm> alarms;

		public AlarmArrayAdapter(Context context, int textViewResourceId,
				ArrayList<Alarm> alarms) {
			super(context, textViewResourceId, alarms);
			this.context = context;
			this.alarms = alarms;
		}

		@Override
		public int getCount() {
			return alarms.size();
		}

		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {

			final Alarm alarm = alarms.get(position);
			FeedViewHolder feedViewHolder;
			// holder pattern
			if (convertView == null) {
				feedViewHolder = new FeedViewHolder();

				LayoutInflater inflater = (LayoutInflater) context
						.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				convertView = inflater.inflate(R.layout.alarm_line, parent,
						false);
				feedViewHolder.tvName = (TextView) convertView
						.findViewById(R.id.alarm_line_alarm_name);
				feedViewHolder.tvWeekdaysMonday = (TextView) convertView
						.findViewById(R.id.alarm_line_alarm_weekdays_monday);
				feedViewHolder.tvWeekdaysTuesday = (TextView) convertView
						.findViewById(R.id.alarm_line_alarm_weekdays_tuesday);
				feedViewHolder.tvWeekdaysWednesday = (TextView) convertView
						.findViewById(R.id.alarm_line_alarm_weekdays_wednesday);
				feedViewHolder.tvWeekdaysThursday = (TextView) convertView
						.findViewById(R.id.alarm_line_alarm_weekdays_thursday);
				feedViewHolder.tvWeekdaysFriday = (TextView) convertView
						.findViewById(R.id.alarm_line_alarm_weekdays_friday);
				feedViewHolder.tvWeekdaysSaturday = (TextView) convertView
						.findViewById(R.id.alarm_line_alarm_weekdays_saturday);
				feedViewHolder.tvWeekdaysSunday = (TextView) convertView
						.findViewById(R.id.alarm_line_alarm_weekdays_sunday);
				feedViewHolder.tvSnoozed = (TextView) convertView
						.findViewById(R.id.alarm_line_snoozed);
				feedViewHolder.amPm = (ImageView) convertView
						.findViewById(R.id.alarm_line_am_pm);
				feedViewHolder.tvHour = (TextView) convertView
						.findViewById(R.id.alarm_line_alarm_hour);
				feedViewHolder.ivAlarmType = (ImageView) convertView
						.findViewById(R.id.alarm_line_alarm_type);
				feedViewHolder.ivWakeUpType = (ImageView) convertView
						.findViewById(R.id.alarm_line_alarm_wake_type);
				feedViewHolder.tbIsActive = (CheckBox) convertView
						.findViewById(R.id.alarm_line_alarm_is_active);

				// The font is loaded only when a row is inflated, not on every bind.
				Typeface tf = Typeface.createFromAsset(getAssets(),
						"fonts/Gotham.otf");
				feedViewHolder.tvWeekdaysMonday.setTypeface(tf);
				feedViewHolder.tvWeekdaysTuesday.setTypeface(tf);
				feedViewHolder.tvWeekdaysWednesday.setTypeface(tf);
				feedViewHolder.tvWeekdaysThursday.setTypeface(tf);
				feedViewHolder.tvWeekdaysFriday.setTypeface(tf);
				feedViewHolder.tvWeekdaysSaturday.setTypeface(tf);
				feedViewHolder.tvWeekdaysSunday.setTypeface(tf);
			} else {
				feedViewHolder = (FeedViewHolder) convertView.getTag();
			}

			// A null alarm leaves a recycled row showing its earlier content.
			if (alarm != null) {
				// In 12-hour mode, hours 12 to 23 show the pm image and 0 to 11 show am; for
				// example, hour 13 shows pm. In 24-hour mode the image is hidden.
				if (!DateFormat.is24HourFormat(context)) {
					if (alarm.getHour() >= 12)
						feedViewHolder.amPm.setImageResource(R.drawable.pm);
					else
						feedViewHolder.amPm.setImageResource(R.drawable.am);
					feedViewHolder.amPm.setVisibility(View.VISIBLE);
				} else
					feedViewHolder.amPm.setVisibility(View.GONE);
				feedViewHolder.tvSnoozed
						.setVisibility(alarm.IsSnoozed() ? View.VISIBLE
								: View.GONE);
				feedViewHolder.tbIsActive.setChecked(alarm.isActive());
				// Listeners are set again on every bind so they capture this row's alarm and not
				// the one the recycled view showed before.
				feedViewHolder.tbIsActive
						.setOnClickListener(new Button.OnClickListener() {
							@Override
							public void onClick(View v) {
								CheckBox bt = (CheckBox) v;
								// Sets the box to the new state, flips and saves the alarm, then
								// registers it with AlarmManagerHelper when it is now active and
								// removes it otherwise.
								bt.setChecked(!alarm.isActive());
								alarm.setIsActive(!alarm.isActive());
								alarm.SaveAlarm(MainActivity.this, false);
								if (alarm.isActive()) {
									AlarmManagerHelper.addAlarm(
											AlarmArrayAdapter.this.context,
											alarm, true);
								} else {
									AlarmManagerHelper.removeAlarm(
											AlarmArrayAdapter.this.context,
											alarm);
								}
							}
						});
				// A long press opens a dialog to edit, remove or duplicate the alarm, with its
				// name quoted in the message.
				convertView
						.setOnLongClickListener(new ImageView.OnLongClickListener() {
							@Override
							public boolean onLongClick(View v) {
								AlertDialog.Builder builder = new AlertDialog.Builder(
										MainActivity.this);
								builder.setMessage(
										new StringBuilder()
												.append(getString(R.string.alarm_what_to_do))
												.append(" \"")
												.append(alarm.getName())
												.append("\"?").toString())
										.setNegativeButton(
												R.string.common_edit,
												new DialogInterface.OnClickListener() {
													@Override
													public void onClick(
															DialogInterface dialog,
															int which) {
														Intent intent = new Intent(
																MainActivity.this,
																NewAlarmActivity.class);
														// The editor receives the alarm's own id.
														intent.putExtra(
																"alarm_id",
																alarm.getId());
														startActivity(intent);
													}
												})
										.setPositiveButton(
												R.string.common_remove,
												new DialogInterface.OnClickListener() {
													@Override
													public void onClick(
															DialogInterface dialog,
															int which) {
														// The alarm is taken out of AlarmManagerHelper
														// before it is removed from storage, and then the
														// list is reloaded.
														AlarmManagerHelper.removeAlarm(MainActivity.this, alarm);
														alarm.RemoveAlarm(MainActivity.this);
														resetAlarmList();
													}
												})
										.setNeutralButton(
												R.string.common_duplicate,
												new DialogInterface.OnClickListener() {
													@Override
													public void onClick(
															DialogInterface dialog,
															int which) {
														// The copy is made with the copy constructor and
														// saved with the true flag; the list is then
														// reloaded in place, as resetAlarmList does.
														Alarm newAlarm = new Alarm(
																alarm);
														newAlarm.SaveAlarm(
																MainActivity.this,
																true);
														list.clear();
														list.addAll(Alarm
																.LoadAllAlarms(MainActivity.this));
														adapter.notifyDataSetChanged();
													}
												});
								builder.create().show();
								return true;
							}
						});
				// A plain tap opens the same editor as the dialog's edit button.
				convertView.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						Intent intent = new Intent(MainActivity.this,
								NewAlarmActivity.class);
						intent.putExtra("alarm_id", alarm.getId());
						startActivity(intent);
					}

				});

				feedViewHolder.tvName.setText(alarm.getName());
				feedViewHolder.tvHour.setText(Formatter.GetHourFromInt(context,
						alarm.getHour(), alarm.getMinutes()));
				// Each weekday is tested against the alarm's weekdays value through
				// Formatter.GetWeekdaysFromInt, and its label is coloured to match.
				setTextViewWeekday(Formatter.GetWeekdaysFromInt(
						alarm.getWeekdays(), Calendar.SATURDAY),
						feedViewHolder.tvWeekdaysSaturday);
				setTextViewWeekday(Formatter.GetWeekdaysFromInt(
						alarm.getWeekdays(), Calendar.FRIDAY),
						feedViewHolder.tvWeekdaysFriday);
				setTextViewWeekday(Formatter.GetWeekdaysFromInt(
						alarm.getWeekdays(), Calendar.THURSDAY),
						feedViewHolder.tvWeekdaysThursday);
				setTextViewWeekday(Formatter.GetWeekdaysFromInt(
						alarm.getWeekdays(), Calendar.WEDNESDAY),
						feedViewHolder.tvWeekdaysWednesday);
				setTextViewWeekday(Formatter.GetWeekdaysFromInt(
						alarm.getWeekdays(), Calendar.TUESDAY),
						feedViewHolder.tvWeekdaysTuesday);
				setTextViewWeekday(Formatter.GetWeekdaysFromInt(
						alarm.getWeekdays(), Calendar.MONDAY),
						feedViewHolder.tvWeekdaysMonday);
				setTextViewWeekday(Formatter.GetWeekdaysFromInt(
						alarm.getWeekdays(), Calendar.SUNDAY),
						feedViewHolder.tvWeekdaysSunday);
				setAlarmType(feedViewHolder.ivAlarmType, alarm);
				setWakeType(feedViewHolder.ivWakeUpType, alarm);
			}
			// The tag is set on every call, including for new rows, so the next recycle of this
			// view finds its holder.
			convertView.setTag(feedViewHolder);

			return convertView;
		}

		/**
		 * Caches one row's views so recycled rows skip the findViewById lookups.
		 */
		class FeedViewHolder {
			private TextView tvName;
			private TextView tvWeekdaysMonday;
			private TextView tvWeekdaysTuesday;
			private TextView tvWeekdaysWednesday;
			private TextView tvWeekdaysThursday;
			private TextView tvWeekdaysFriday;
			private TextView tvWeekdaysSaturday;
			private TextView tvWeekdaysSunday;
			private TextView tvSnoozed;
			private ImageView ivAlarmType;
			private ImageView ivWakeUpType;
			private ImageView amPm;
			private TextView tvHour;
			private CheckBox tbIsActive;
		}

	}

	/**
	 * Supplies NUM_ITEMS pages, each a new ArrayListFragment numbered by its position.
	 */
	public static class ScreenAdapter extends FragmentPagerAdapter {

		public ScreenAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public int getCount() {
			return NUM_ITEMS;
		}

		@Override
		public Fragment getItem(int position) {
			return ArrayListFragment.newInstance(position);
		}
	}

	/**
	 * A pager page whose content depends on its number: page 0 is the alarm list with an add
	 * button, bound to MainActivity's static adapter.
	 */
	public static class ArrayListFragment extends ListFragment {
		int mNum;
		Context context;

		/**
		 * Create a new instance of ArrayListFragment, providing "num" as an
		 * argument.
		 */
		static ArrayListFragment newInstance(int num) {
			ArrayListFragment f = new ArrayListFragment();

			// Supply num input as an argument.
			Bundle args = new Bundle();
			args.putInt("num", num);
			f.setArguments(args);

			return f;
		}

		ArrayList<Alarm> alarmList = new ArrayList<Alarm>();

		/**
		 * When creating, retrieve this instance's number from its arguments.
		 */
		@Override
		public void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			// Missing arguments fall back to 0, the alarm list.
			mNum = getArguments() != null ? getArguments().getInt("num") : 0;
		}

		@Override
		public View onCreateView(LayoutInflater inflater, ViewGroup container,
				Bundle savedInstanceState) {
			View v = null;
			// Number 0 inflates the alarm list and number 3 the world_time layout; any other
			// number returns a null view.
			switch (mNum) {
			case 0:
				v = inflater.inflate(R.layout.alarms, container, false);

				// Stores the add button in MainActivity's static newAlarm field.
				newAlarm = (ImageView) v.findViewById(R.id.alarms_add_alarm);

				newAlarm.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {

						Intent intent = new Intent(
								getActivity().getBaseContext(),
								NewAlarmActivity.class);
						// Passes id 0, where list rows pass the alarm's own id.
						intent.putExtra("alarm_id", 0);
						startActivity(intent);

					}
				});
				break;
			case 3:
				v = inflater.inflate(R.layout.world_time, container, false);
				break;
			}
			return v;
		}

		@Override
		public void onActivityCreated(Bundle savedInstanceState) {
			super.onActivityCreated(savedInstanceState);

			switch (mNum) {
			case 0:
				// Relies on MainActivity.onCreate having already assigned the static adapter.
				setListAdapter(adapter);
				break;
			}
		}
	}
}

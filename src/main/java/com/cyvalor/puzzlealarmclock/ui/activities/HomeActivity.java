/*
 * Shows the stored alarms in a swipe-to-dismiss list, opens EditAlarmActivity to create or edit
 * one, and lets a row checkbox switch an alarm on or off. `list` is filled from Alarm.getAllAlarms
 * and wrapped by the static adapter. An edited alarm comes back through onActivityResult under
 * request code 13 and replaces its entry in place, and the isComingFromEdit flag stops the next
 * onResume from reloading over it. OnStartTask checks the "var_is_f" preference and the key
 * package in the background, then on the UI thread either hides the ad area, loads a banner, or
 * shows an in-house ad. onStart sets isLeavingApplication, every in-app navigation clears it, and
 * onStop runs OnStopTask only while it is still set.
 */
package com.cyvalor.puzzlealarmclock.ui.activities;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.text.format.DateFormat;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;
import com.batch.android.Batch;
import com.batch.android.BatchUnlockListener;
import com.batch.android.Feature;
import com.batch.android.Offer;
import com.flurry.android.FlurryAgent;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.cyvalor.puzzlealarmclock.Constants;
import com.cyvalor.puzzlealarmclock.R;
import com.cyvalor.puzzlealarmclock.data.model.Alarm;
import com.cyvalor.puzzlealarmclock.PaymentTypeEnum;
import com.cyvalor.puzzlealarmclock.helpers.AlarmManagerHelper;
import com.cyvalor.puzzlealarmclock.helpers.ApiHelper;
import com.cyvalor.puzzlealarmclock.helpers.ConnectionHelper;
import com.cyvalor.puzzlealarmclock.Helpers.Formatter;
import com.cyvalor.puzzlealarmclock.receivers.WidgetProvider;
import com.cyvalor.puzzlealarmclock.ui.helpers.RateBoxHelper;
import com.cyvalor.puzzlealarmclock.ui.views.SwipeDismissList;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class HomeActivity extends ActionBarListActivity {
	/**
	 * Assigned in each onCreate, so it points at the latest instance's adapter and through it at
	 * that instance's `list`.
	 */
	public static AlarmArrayAdapter adapter;

	/**
	 * Backing list passed to the adapter by reference; code mutates it directly and then calls
	 * notify on the adapter.
	 */
	public ArrayList<Alarm> list = new ArrayList<Alarm>();
	SwipeDismissList swipeList;
	/**
	 * Set in onActivityResult, which runs before onResume, so onResume can skip reloading from
	 * storage and keep the replaced entry; onPause clears it for later resumes.
	 */
	boolean isComingFromEdit = false;
	Button adButton;
	ImageView adBig;
	RelativeLayout layout;
	AdView adView;

	/**
	 * True while the activity has been started and no in-app navigation has been started since;
	 * read by onStop.
	 */
	private boolean isLeavingApplication;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_home);

		adapter = new AlarmArrayAdapter(this, 0, list);

		ListView listView = (ListView) findViewById(android.R.id.list);

		adButton = (Button) findViewById(R.id.main_ads_button);
		adBig = (ImageView) findViewById(R.id.main_ads_big);
		layout = (RelativeLayout) findViewById(R.id.main_ads);

		// A tap outside the rows commits any pending swipe deletion.
		findViewById(R.id.main_root_view).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (swipeList != null)
					swipeList.discardUndo();
			}
		});

		SwipeDismissList.OnDismissCallback callback = new SwipeDismissList.OnDismissCallback() {
			// Gets called whenever the user performs a dismiss action.

			@SuppressWarnings("unused")
			@Override
			public SwipeDismissList.Undoable onDismiss(AbsListView listView,
					final int position) {

				// An out-of-range position returns null, so no undo entry is offered.
				if (position < adapter.getCount()) {

					final Alarm deletedItem = adapter.getItem(position);
					// The scheduled alarm is cancelled at once, but the stored record is deleted
					// only in discard, so undo can still restore the row.
					AlarmManagerHelper.removeAlarm(HomeActivity.this,
							deletedItem, true);

					adapter.remove(deletedItem);

					return new SwipeDismissList.Undoable() {

						@Override
						public void undo() {
							// Return an item at its position.
							adapter.insert(deletedItem, position);
						}

						@Override
						public String getTitle() {
							return String.format(
									getString(R.string.toast_alarm_deleted),
									deletedItem.getName());
						}

						@Override
						public void discard() {
							// On commit, the record is deleted, the remaining stored alarms are
							// passed to resetAlarmState, and the widget is refreshed.
							deletedItem
									.removeAlarm(getApplicationContext());
							List<Alarm> alarmObjects = Alarm
									.getAllAlarms(getApplicationContext());
							AlarmManagerHelper.resetAlarmState(
									alarmObjects, getApplicationContext());
							WidgetProvider.updateWidgetHour(
									getApplicationContext(), true);

						}
					};
				}

				return null;
			}

			@SuppressWarnings("unused")
			@Override
			public void onClick(AbsListView listView, int position) {
				if (adapter.getCount() > position) {
					Alarm alarm = adapter.getItem(position);

					// Snoozed alarms cannot be opened for editing.
					if (alarm != null && !alarm.IsSnoozed()) {
						// Commits a pending deletion before the editor opens, so the editor's
						// result cannot bring back a row that is still awaiting undo.
						swipeList.discardUndo();
						// Cleared so the onStop caused by opening the editor does not run
						// OnStopTask.
						isLeavingApplication = false;
						Intent intent = new Intent(HomeActivity.this,
								EditAlarmActivity.class);
						intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						intent.putExtra("extra_alarm", alarm);
						// Request code 13 is the only code onActivityResult acts on.
						startActivityForResult(intent, 13);
					}
				}
			}
		};

		swipeList = new SwipeDismissList(listView, callback,
				SwipeDismissList.UndoMode.SINGLE_UNDO);

		setListAdapter(adapter);

		// Runs in the background while the list loads below; its progress callbacks run on the UI
		// thread.
		new OnStartTask(this).execute();

		list.clear();

		List<Alarm> data = Alarm.getAllAlarms(this);
		if (data != null) {
			list.addAll(data);
		}
		adapter.notifyDataSetChanged();

		// The flag is written before the task starts, so the verify runs at most once even if it
		// fails. Without a network connection the flag stays unset and the next launch tries
		// again.
		if (!prefs.getBoolean("tried_home_verify", false)
				&& ConnectionHelper.HaveNetworkConnection(this)) {
			prefs.edit().putBoolean("tried_home_verify", true).commit();
			new ApiHelper.VerifyTask(this).execute();

			Batch.Unlock.setUnlockListener(new BatchUnlockListener() {
				@Override
				public void onRedeemAutomaticOffer(Offer offer) {
					for (Feature feature : offer.getFeatures()) {
						// The flags are set and a dialog is shown only for an offer with a
						// "PRO_VERSION" feature whose additional parameters contain both "title"
						// and "message".
						if (feature.getReference().equals("PRO_VERSION")) {
							if (offer.getOfferAdditionalParameters()
									.containsKey("title")
									&& offer.getOfferAdditionalParameters()
											.containsKey("message")) {

								// With "is_google_key" false, OnStartTask takes its else branch,
								// which can only set "var_is_f" to true, so the key-package check
								// does not clear the flag set here.
								prefs.edit().putBoolean("var_is_f", true)
										.commit();
								prefs.edit().putBoolean("is_google_key", false)
										.commit();

								AlertDialog.Builder builder = new AlertDialog.Builder(
										HomeActivity.this);
								builder.setTitle(
										offer.getOfferAdditionalParameters()
												.get("title"))
										.setMessage(
												offer.getOfferAdditionalParameters()
														.get("message"))
										.setPositiveButton(
												getString(android.R.string.ok),
												new DialogInterface.OnClickListener() {
													public void onClick(
															DialogInterface dialog,
															int id) {
														try {
															dialog.dismiss();
															// Restarts the activity with its own intent so the
															// menu and ad area are built again from the updated
															// flag.
															finish();
															startActivity(getIntent());
														} catch (Exception e) {
														}

													}
												});
								// Any exception thrown while creating or showing the dialog is
								// swallowed.
								try {
									AlertDialog alert = builder.create();
									alert.show();
								} catch (Exception e) {
								}

							}

						}
					}
				}
			});
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		Log.i("PAC", "onActivityResult(" + requestCode + "," + resultCode + ","
				+ data);
		// Only request 13 with RESULT_OK is handled, and `data` is dereferenced without a null
		// check.
		if (requestCode == 13 && resultCode == RESULT_OK) {
			Alarm singleAlarm = data.getExtras().getParcelable("extra_alarm");
			// Id 0 is the value passed for a new alarm, so that case leaves the flag false and
			// onResume reloads the whole list, which shows the new alarm.
			if (singleAlarm != null && singleAlarm.getId() != 0) {
				isComingFromEdit = true;
				// Replaces the matching alarm at the same index. If no id matches, the list is
				// unchanged, yet the flag stays true and onResume skips the reload.
				for (int i = 0; i < list.size(); i++) {
					if (list.get(i).getId() == singleAlarm.getId()) {
						list.remove(i);
						list.add(i, singleAlarm);
						adapter.notifyDataSetInvalidated();
						break;
					}
				}
			} else {
				isComingFromEdit = false;
			}
		}
	}

	@Override
	public void onDestroy() {
		if (adView != null)
			adView.destroy();
		Batch.onDestroy(this);
		super.onDestroy();
	}

	@Override
	protected void onPause() {
		// The order is onPause, editor, onActivityResult, onResume, so clearing here means only a
		// result that arrives after this pause can suppress the reload.
		isComingFromEdit = false;

		if (swipeList != null) {
			// Leaving the screen commits a pending swipe deletion.
			swipeList.discardUndo();
		}

		// Calls the Adview pause() method
		if (adView != null) {
			adView.pause();
		}
		super.onPause();
	}

	@Override
	public void onBackPressed() {
		// Back is consumed when the rate box is shown.
		if (!RateBoxHelper.showIfPossible(this)) {
			super.onBackPressed();
		}
	}

	private boolean isKeyPackageInstalled() {
		// Returns true only when the named package is installed and its signature matches this
		// app's; a package that is not installed does not give SIGNATURE_MATCH.
		return getPackageManager().checkSignatures(getPackageName(),
				"com.cyvalor.puzzlealarmclock") == PackageManager.SIGNATURE_MATCH;
	}

	private void showInHouseAdd() {
		// Resets the banner counter so the next six starts with a connection may request a banner
		// again.
		prefs.edit().putInt(Constants.AD_REQUEST_COUNTER, 0).commit();

		// The big ad promotes an app, so it is not shown when that app is installed.
		boolean canShowBig = true;
		try {
			// getPackageInfo throws NameNotFoundException when the package is missing, which
			// leaves canShowBig true.
			getPackageManager().getPackageInfo("com.cyvalor.screencaller",
					0);
			canShowBig = false;
		} catch (PackageManager.NameNotFoundException ex) {
		}

		// The big image is shown when the random value is at most 0.5, about half the time, and
		// only if canShowBig holds.
		if (!(Math.random() > 0.5) && canShowBig) {
			adButton.setVisibility(View.GONE);
			layout.setPadding(8, 8, 8, 8);
			adBig.setVisibility(View.VISIBLE);
		} else {
			adBig.setVisibility(View.GONE);
			adButton.setVisibility(View.VISIBLE);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();

		if (adView != null) {
			adView.resume();
		}

		// Any exception in the ad and menu changes is swallowed, so the list reload below still
		// runs.
		try {
			if (prefs.getBoolean("var_is_f", false)) {
				findViewById(R.id.main_ads).setVisibility(View.GONE);
			}

			// Removes menu item 1, then adds item id 2 with the remove-ads title only while
			// "var_is_f" is unset.
			menu.removeItem(1);

			if (!prefs.getBoolean("var_is_f", false)) {
				menu.add(2, 2, 2, getString(R.string.action_bar_remove_ads))
						.setShowAsAction(MenuItem.SHOW_AS_ACTION_NEVER);
			}
		} catch (Exception e) {
		}
		Log.i("PAC", "resume isComingFromEdit:" + isComingFromEdit);
		// Reloads from storage unless an edit result was just applied in place.
		if (!isComingFromEdit) {
			list.clear();

			List<Alarm> data = Alarm.getAllAlarms(this);
			if (data != null)
				list.addAll(data);

			adapter.notifyDataSetChanged();
		}
		if (!prefs.getBoolean("var_is_f", false))
			FlurryAgent.logEvent("ads_banner_screen_home_view");
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Item ids 0, 1 and 2 match the cases in onOptionsItemSelected.
		menu.add(0, 0, 0, getString(R.string.action_bar_new_alarm))
				.setIcon(R.drawable.action_bar_add_alarm_off)
				.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS | MenuItem.SHOW_AS_ACTION_WITH_TEXT);

		menu.add(1, 1, 1, getString(R.string.action_bar_settings)).setShowAsAction(
				MenuItem.SHOW_AS_ACTION_NEVER);

		if (!prefs.getBoolean("var_is_f", false)) {
			menu.add(2, 2, 2, getString(R.string.action_bar_premium_version))
					.setShowAsAction(MenuItem.SHOW_AS_ACTION_NEVER);
		}

		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Any menu action first commits a pending swipe deletion.
		swipeList.discardUndo();
		switch (item.getItemId()) {

		case 0:
			isLeavingApplication = false;
			Intent intent = new Intent(this, EditAlarmActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			// An id of 0 marks a new alarm; see onActivityResult.
			intent.putExtra("alarm_id", 0);
			startActivityForResult(intent, 13);
			return true;

		case 1:
			isLeavingApplication = false;
			Intent intent2 = new Intent(this, SettingsActivity.class);
			startActivity(intent2);
			return true;
		case 2:
			// Cleared before deferring to the parent handler, so if that opens another screen,
			// onStop skips OnStopTask.
			isLeavingApplication = false;
			return super.onOptionsItemSelected(item);
		default:
			return super.onOptionsItemSelected(item);
		}
	}

	/**
	 * Holds the same list instance as HomeActivity.list, so changes made through either are seen
	 * by both.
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
		public View getView(int position, View convertView, ViewGroup parent) {
			final Alarm alarm = alarms.get(position);

			FeedViewHolder feedViewHolder;

			// A new row inflates the layout and looks up each view once. A recycled row reuses the
			// holder stored in its tag, which is set again at the end for both paths.
			if (convertView == null) {
				feedViewHolder = new FeedViewHolder();
				LayoutInflater layoutInflator = (LayoutInflater) context
						.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				convertView = layoutInflator.inflate(R.layout.row_alarm,
						parent, false);

				feedViewHolder.tvName = (TextView) convertView
						.findViewById(R.id.alarm_line_alarm_name);

				feedViewHolder.tvSnoozed = (TextView) convertView
						.findViewById(R.id.alarm_line_snoozed);

				feedViewHolder.tvAmPm = (TextView) convertView
						.findViewById(R.id.alarm_line_am_pm);

				feedViewHolder.tvHour = (TextView) convertView
						.findViewById(R.id.alarm_line_alarm_hour);

				feedViewHolder.tvWakeType = (TextView) convertView
						.findViewById(R.id.alarm_line_alarm_wake_type);

				feedViewHolder.tvWeekdays = (TextView) convertView
						.findViewById(R.id.alarm_line_alarm_weekdays);

				feedViewHolder.tvIsSMS = (TextView) convertView
						.findViewById(R.id.alarm_line_is_sms);

				feedViewHolder.sIsActive = (CheckBox) convertView
						.findViewById(R.id.alarm_line_alarm_is_active);

			} else {
				feedViewHolder = (FeedViewHolder) convertView.getTag();
			}

			final TextView tvWakeType = feedViewHolder.tvWakeType;
			final TextView tvWeekdays = feedViewHolder.tvWeekdays;
			final TextView tvHour = feedViewHolder.tvHour;
			final TextView tvAmPm = feedViewHolder.tvAmPm;
			final TextView tvName = feedViewHolder.tvName;
			final TextView tvIsSMS = feedViewHolder.tvIsSMS;

			// For a null alarm the row keeps whatever a recycled view last showed.
			if (alarm != null) {

				// AM/PM is shown only in 12-hour mode; for example hour 13 gives "PM" and hour 0
				// gives "AM". In 24-hour mode the label is removed from the layout.
				if (!DateFormat.is24HourFormat(context)) {
					if (alarm.getHour() >= 12) {
						feedViewHolder.tvAmPm.setText("PM");
					} else {
						feedViewHolder.tvAmPm.setText("AM");
					}

					// A snoozed row hides its time, AM/PM and checkbox and shows the snoozed label
					// instead.
					feedViewHolder.tvAmPm
							.setVisibility(alarm.IsSnoozed() ? View.INVISIBLE
									: View.VISIBLE);
				} else {
					feedViewHolder.tvAmPm.setVisibility(View.GONE);
				}

				feedViewHolder.sIsActive
						.setVisibility(alarm.IsSnoozed() ? View.INVISIBLE
								: View.VISIBLE);

				feedViewHolder.tvSnoozed
						.setVisibility(alarm.IsSnoozed() ? View.VISIBLE
								: View.INVISIBLE);

				feedViewHolder.tvHour
						.setVisibility(alarm.IsSnoozed() ? View.INVISIBLE
								: View.VISIBLE);
				// ADD SMS ICON
				feedViewHolder.tvIsSMS.setVisibility(alarm.getContactNumber() == null
						|| alarm.getContactNumber().equals("") ? View.GONE
						: View.VISIBLE);

				feedViewHolder.sIsActive
						.setChecked(alarm.isActive());

				// The listener is replaced on every bind, so a recycled checkbox acts on the alarm
				// and views of its current row.
				feedViewHolder.sIsActive
						.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								final CheckBox box = (CheckBox) v;

								// The posted Runnable runs later on the thread that created the
								// Handler, here the UI thread, where it saves the checked state,
								// schedules or cancels the alarm and refreshes the widget. The
								// recolouring below happens before it runs.
								new Handler().post(new Runnable() {

									@Override
									public void run() {
										Log.i("PAC", "isactive:" + box.isChecked());
										alarm.setIsActive(box.isChecked());
										alarm.saveAlarm(getApplicationContext());
										if (box.isChecked()) {
											AlarmManagerHelper.addAlarm(
													getApplicationContext(), alarm,
													true);
										} else {
											AlarmManagerHelper.removeAlarm(
													getApplicationContext(), alarm,
													true);
										}
										WidgetProvider.updateWidgetHour(context,
												true);
									}
								});

								// Uses the same colour pairs as the active and inactive branches
								// at the end of getView.
								if (box.isChecked()) {

									AlarmManagerHelper.addAlarm(
											getApplicationContext(), alarm, false);
									tvWakeType.setTextColor(getResources()
											.getColor(R.color.husky_default_font));

									tvWeekdays
											.setTextColor(getResources()
													.getColor(
															R.color.husky_default_font_dim));
									tvName.setTextColor(getResources().getColor(
											R.color.husky_default_font_dim));

									tvHour.setTextColor(getResources().getColor(
											R.color.husky_default_font));

									tvAmPm.setTextColor(getResources().getColor(
											R.color.husky_default_font));
									tvIsSMS.setTextColor(getResources().getColor(
											R.color.husky_default_font));
								} else {
									AlarmManagerHelper.removeAlarm(
											getApplicationContext(), alarm, true);
									tvWakeType.setTextColor(getResources()
											.getColor(R.color.husky_inactive_font));

									tvWeekdays.setTextColor(getResources()
											.getColor(R.color.husky_inactive_font_dim));
									tvName.setTextColor(getResources().getColor(
											R.color.husky_inactive_font_dim));

									tvHour.setTextColor(getResources().getColor(
											R.color.husky_inactive_font));

									tvAmPm.setTextColor(getResources().getColor(
											R.color.husky_inactive_font));
									tvIsSMS.setTextColor(getResources().getColor(
											R.color.husky_inactive_font));

								}
								WidgetProvider.updateWidgetHour(context, true);
							}
						});

				feedViewHolder.tvName.setText(alarm.getName());

				feedViewHolder.tvHour.setText(Formatter.GetHourFromInt(context,
						alarm.getHour(), alarm.getMinutes()));

				// The value 127 shows the everyday string; any other value lists its days.
				if (alarm.getWeekdays() == 127) {
					feedViewHolder.tvWeekdays
							.setText(R.string.weekdays_formater_everyday);
				} else {
					// Days are checked Monday to Sunday and joined with ", ". For example, Monday
					// and Friday give the Monday string, ", ", then the Friday string. If no day
					// is set, the text is empty.
					String temp = "";
					if (Formatter.GetWeekdaysFromInt(alarm.getWeekdays(),
							Calendar.MONDAY)) {
						temp = temp + getString(R.string.weekdays_formater_monday);
					}

					if (Formatter.GetWeekdaysFromInt(alarm.getWeekdays(),
							Calendar.TUESDAY)) {
						if (temp.length() > 0) {
							temp = temp + ", ";
						}
						temp = temp + getString(R.string.weekdays_formater_tuesday);
					}

					if (Formatter.GetWeekdaysFromInt(alarm.getWeekdays(),
							Calendar.WEDNESDAY)) {
						if (temp.length() > 0) {
							temp = temp + ", ";
						}
						temp = temp + getString(R.string.weekdays_formater_wednesday);
					}

					if (Formatter.GetWeekdaysFromInt(alarm.getWeekdays(),
							Calendar.THURSDAY)) {
						if (temp.length() > 0) {
							temp = temp + ", ";
						}
						temp = temp + getString(R.string.weekdays_formater_thursday);
					}

					if (Formatter.GetWeekdaysFromInt(alarm.getWeekdays(),
							Calendar.FRIDAY)) {
						if (temp.length() > 0) {
							temp = temp + ", ";
						}
						temp = temp + getString(R.string.weekdays_formater_friday);
					}

					if (Formatter.GetWeekdaysFromInt(alarm.getWeekdays(),
							Calendar.SATURDAY)) {
						if (temp.length() > 0) {
							temp = temp + ", ";
						}
						temp = temp + getString(R.string.weekdays_formater_saturday);
					}

					if (Formatter.GetWeekdaysFromInt(alarm.getWeekdays(),
							Calendar.SUNDAY)) {
						if (temp.length() > 0) {
							temp = temp + ", ";
						}
						temp = temp + getString(R.string.weekdays_formater_sunday);
					}

					feedViewHolder.tvWeekdays.setText(temp);
				}

				String alarmName = "";

				// A wake type not listed here leaves the label empty.
				switch (alarm.getWakeType()) {

				case Touch:
					alarmName = getString(R.string.dismiss_normal);
					break;

				case Shake:
					alarmName = getString(R.string.dismiss_shake);
					break;

				case Nfc:
					alarmName = getString(R.string.dismiss_nfc);
					break;

				case Puzzle:
					alarmName = getString(R.string.dismiss_puzzle);
					break;

				case Qr:
					alarmName = getString(R.string.dismiss_qr);
					break;
				}
				feedViewHolder.tvWakeType.setText(alarmName);

				// Inactive alarms use the inactive colours on every text view, and recycled rows
				// are recoloured on each bind.
				if (alarm.isActive()) {
					feedViewHolder.tvWakeType.setTextColor(getResources()
							.getColor(R.color.husky_default_font));

					feedViewHolder.tvWeekdays.setTextColor(getResources()
							.getColor(R.color.husky_default_font_dim));
					feedViewHolder.tvName.setTextColor(getResources().getColor(
							R.color.husky_default_font_dim));

					feedViewHolder.tvHour.setTextColor(getResources().getColor(
							R.color.husky_default_font));

					feedViewHolder.tvAmPm.setTextColor(getResources().getColor(
							R.color.husky_default_font));
					tvIsSMS.setTextColor(getResources().getColor(
							R.color.husky_default_font));
				} else {
					feedViewHolder.tvWakeType.setTextColor(getResources()
							.getColor(R.color.husky_inactive_font));

					feedViewHolder.tvWeekdays
							.setTextColor(getResources().getColor(
									R.color.husky_inactive_font_dim));
					feedViewHolder.tvName.setTextColor(getResources().getColor(
							R.color.husky_inactive_font_dim));

					feedViewHolder.tvHour.setTextColor(getResources().getColor(
							R.color.husky_inactive_font));

					feedViewHolder.tvAmPm.setTextColor(getResources().getColor(
							R.color.husky_inactive_font));
					tvIsSMS.setTextColor(getResources().getColor(
							R.color.husky_inactive_font));
				}

			}

			convertView.setTag(feedViewHolder);
			return convertView;
		}

		class FeedViewHolder {
			private TextView tvName;
			private TextView tvSnoozed;
			private TextView tvAmPm;
			private TextView tvHour;
			private TextView tvWakeType;
			private TextView tvWeekdays;
			private TextView tvIsSMS;
			private CheckBox sIsActive;
		}
	}

	@Override
	protected void onStart() {
		super.onStart();
		// Set on every start; each in-app navigation clears it before launching.
		isLeavingApplication = true;
		FlurryAgent.onStartSession(this);
		Batch.onStart(this);
	}

	@Override
	public void onStop() {
		Batch.onStop(this);
		FlurryAgent.onEndSession(this);

		// OnStopTask runs only when the stop was not caused by in-app navigation.
		if (isLeavingApplication) {
			new OnStopTask(this).execute();
		}
		super.onStop();
	}

	/**
	 * Tasks performed on app start in background.
	 * 
	 * 
	 */
	private class OnStartTask extends AsyncTask<Void, Integer, Void> {
		Activity activity;

		public OnStartTask(Activity activity) {
			this.activity = activity;
		}

		@Override
		protected Void doInBackground(Void... params) {
			// Checks if application is already donated.
			if (prefs.getBoolean("var_is_f", false)
					&& prefs.getBoolean("is_google_key", false)) {
				if (!isKeyPackageInstalled()) {
					prefs.edit().putBoolean("var_is_f", false).commit();
					publishProgress(3);
				}
			} else {
				// This branch is also reached when the flag is set without "is_google_key"; there
				// it can only set the flag to true.
				if (isKeyPackageInstalled()) {
					prefs.edit().putBoolean("var_is_f", true).commit();
				}
				// do nothing if not found
			}

			// SETS INSTALL TIME
			if (prefs.getLong("time_installed", 0) == 0) {
				prefs.edit()
						.putLong("time_installed",
								Calendar.getInstance().getTimeInMillis())
						.commit();
			}

			// Progress 1 sets up ads and progress 2 hides the ad area. The config fetch below runs
			// afterwards on the background thread.
			if (!prefs.getBoolean("var_is_f", false)) {
				publishProgress(1);
			} else {
				publishProgress(2);
			}

			ApiHelper.getNewConfig(activity);
			return null;
		}

		@Override
		protected void onProgressUpdate(Integer... values) {
			// Codes: 1 sets up ads, 2 hides the ad area, 3 shows the key toast.
			switch (values[0]) {

			case 1:
				try {
					// The flag is read again on the UI thread because it may have changed since it
					// was published.
					if (prefs.getBoolean("var_is_f", false)) {
						findViewById(R.id.main_ads).setVisibility(View.GONE);
					} else {

						adButton.setOnClickListener(new View.OnClickListener() {

							@Override
							public void onClick(View v) {
								Log.i("PAC", "remove ads click");
								Intent intent = new Intent(HomeActivity.this,
										PaymentActivity.class);
								intent.putExtra("extra_payment_type",
										PaymentTypeEnum.GetInt(PaymentTypeEnum.Normal));
								startActivity(intent);
								overridePendingTransition(R.anim.fade_in,
										R.anim.fade_out);

								FlurryAgent.logEvent("ads_banner_removeads_click");
							}
						});

						adBig.setOnClickListener(new View.OnClickListener() {

							@Override
							public void onClick(View v) {
								FlurryAgent.logEvent("ads_banner_big_click");
								try {
									startActivity(new Intent(
											Intent.ACTION_VIEW,
											Uri.parse("market://details?id=com.cyvalor.screencaller")));
								} catch (ActivityNotFoundException ex) {
									startActivity(new Intent(
											Intent.ACTION_VIEW,
											Uri.parse("http://play.google.com/store/apps/details?id=com.cyvalor.screencaller")));
								}
							}
						});

						if (ConnectionHelper
								.HaveNetworkConnection(getApplicationContext())) {
							// Allows a banner request while the counter is below 6. For example,
							// counter 5 requests and stores 6, and the next start falls back to
							// the in-house ad, which resets the counter to 0.
							if (prefs.getInt(
									Constants.AD_REQUEST_COUNTER, 0) < 6) {
								prefs.edit()
										.putInt(Constants.AD_REQUEST_COUNTER,
												prefs.getInt(
														Constants.AD_REQUEST_COUNTER,
														0) + 1).commit();

								adView = new AdView(activity);
								adView.setAdSize(AdSize.SMART_BANNER);

								adView.setAdUnitId("YOUR_ADMOB_AD_UNIT_ID");
								layout.setVisibility(View.VISIBLE);
								layout.addView(adView);

								AdRequest adRequest = new AdRequest.Builder().build();
								adView.loadAd(adRequest);
								adView.setAdListener(new AdListener() {

									@Override
									public void onAdLoaded() {
										// A loaded banner replaces both in-house ad views and
										// removes the padding set by showInHouseAdd.
										layout.setPadding(0, 0, 0, 0);
										adButton.setVisibility(View.GONE);
										adBig.setVisibility(View.GONE);
									}

									@Override
									public void onAdOpened() {
										FlurryAgent.logEvent("ads_banner_admob_edit_click");
									}

									@Override
									public void onAdFailedToLoad(
											int errorCode) {
										// If the banner fails to load, the in-house ad is shown
										// instead.
										showInHouseAdd();
									}
								});
							} else {
								showInHouseAdd();
							}
						} else {
							showInHouseAdd();
						}
					}
				} catch (OutOfMemoryError ex) {

				}
				break;

			case 3:
				Toast.makeText(HomeActivity.this,
						getString(R.string.no_google_key_application),
						Toast.LENGTH_LONG).show();
				break;

			case 2:
				findViewById(R.id.main_ads).setVisibility(View.GONE);
				break;
			}
		}

	}

	/**
	 * Tasks performed on app stop in background.
	 * 
	 * 
	 */
	private class OnStopTask extends AsyncTask<Void, Integer, Void> {
		Activity activity;

		public OnStopTask(Activity activity) {
			this.activity = activity;
		}

		@Override
		protected Void doInBackground(Void... params) {
			// Recomputes alarm state from storage, refreshes the widget, then calls
			// setAlarmChecker with this activity.
			List<Alarm> alarmObjects = Alarm.getAllAlarms(getApplicationContext());
			if (alarmObjects != null)
				AlarmManagerHelper.resetAlarmState(alarmObjects,
						getApplicationContext());
			WidgetProvider.updateWidgetHour(getApplicationContext(), true);
			AlarmManagerHelper.setAlarmChecker(activity);
			return null;
		}

	}
}

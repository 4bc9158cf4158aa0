/*
 * Edits one alarm on a single screen: a fixed list of eight rows, rebuilt from the shared alarm
 * object each time the adapter is notified. Each control writes its change straight into alarm and
 * sets isDirty, and it calls notifyDataSetChanged when other rows depend on the change. Ringtones
 * are kept apart in alarmRingtone, filled by a delayed loader and changed through picker
 * activities whose results arrive in onActivityResult; they reach storage only through SaveAlarm
 * or the save-as-default menu item. SaveAlarm runs from the home item, or from the back prompt
 * when isDirty is set; it checks the wake mode, returns the alarm to the host activity and
 * schedules it again. Writing an NFC tag spans several calls: the save box sets isSavingTag and
 * arms foreground dispatch, onPause and onResume disarm and re-arm it, and onNewIntent writes the
 * tag and clears the flag.
 */
package com.cyvalor.puzzlealarmclock.ui.fragments;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.AlertDialog;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.nfc.NfcAdapter;
import android.nfc.Tag;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.provider.ContactsContract;
import android.support.v4.app.FragmentActivity;
import android.text.format.DateFormat;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.actionbarsherlock.app.SherlockFragment;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;
import com.flurry.android.FlurryAgent;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.tjerkw.slideexpandable.library.AbstractSlideExpandableListAdapter;
import com.tjerkw.slideexpandable.library.ActionSlideExpandableListView;
import com.cyvalor.puzzlealarmclock.Constants;
import com.cyvalor.puzzlealarmclock.R;
import com.cyvalor.puzzlealarmclock.data.model.Alarm;
import com.cyvalor.puzzlealarmclock.data.model.AlarmRingtone;
import com.cyvalor.puzzlealarmclock.DifficultyEnum;
import com.cyvalor.puzzlealarmclock.GameTypeEnum;
import com.cyvalor.puzzlealarmclock.PaymentTypeEnum;
import com.cyvalor.puzzlealarmclock.WakeTypeEnum;
import com.cyvalor.puzzlealarmclock.helpers.AlarmManagerHelper;
import com.cyvalor.puzzlealarmclock.helpers.ConnectionHelper;
import com.cyvalor.puzzlealarmclock.Helpers.Formatter;
import com.cyvalor.puzzlealarmclock.Helpers.LogHelper;
import com.cyvalor.puzzlealarmclock.helpers.NfcHelper;
import com.cyvalor.puzzlealarmclock.receivers.WidgetProvider;
import com.cyvalor.puzzlealarmclock.UI.ApplicationListActivity;
import com.cyvalor.puzzlealarmclock.ui.activities.EditAlarmActivity;
import com.cyvalor.puzzlealarmclock.ui.activities.PaymentActivity;
import com.cyvalor.puzzlealarmclock.ui.activities.SongListActivity;
import com.cyvalor.puzzlealarmclock.ui.activities.alarm.PuzzleWakeActivity;
import com.cyvalor.puzzlealarmclock.ui.data.Game;
import com.cyvalor.puzzlealarmclock.ui.fragments.dialog.EditTextDialogFragment;
import com.cyvalor.puzzlealarmclock.ui.fragments.dialog.ListDialogFragment;
import com.cyvalor.puzzlealarmclock.ui.helpers.UserInterfaceHelper;
import com.cyvalor.puzzlealarmclock.ui.views.ButtonBoxEditAlarm;
import com.cyvalor.puzzlealarmclock.ui.views.CheckBoxEditAlarm;
import com.cyvalor.puzzlealarmclock.ui.views.IconBoxEditAlarm;
import com.cyvalor.puzzlealarmclock.ui.views.MultiSelectEditAlarm;

import eu.inmite.android.lib.dialogs.SimpleDialogFragment;

import java.util.ArrayList;
import java.util.Calendar;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.holoeverywhere.widget.datetimepicker.time.RadialPickerLayout;
import org.holoeverywhere.widget.datetimepicker.time.TimePickerDialog;

/**
 * Requires an arguments bundle with an extra_alarm entry. Tag saving also requires a host of type
 * EditAlarmActivity, because startNfcSaving casts getActivity() to it.
 */
public class EditAlarmFragment extends SherlockFragment {
    /**
     * Ringtones being edited for this alarm. When var_is_f is true, the loader appends a
     * placeholder with id -2 as the last element; the play list draws it as the add-track row,
     * every save loop skips it, and onActivityResult inserts new tracks just before it. The loader
     * may replace this reference, which is why row 2 builds a new PlayListAdapter on each redraw.
     */
    ArrayList<AlarmRingtone> alarmRingtone = new ArrayList<AlarmRingtone>();
    ActionSlideExpandableListView list;
    SharedPreferences prefs;
    /**
     * Adapter for the eight settings rows. Most edits call its notifyDataSetChanged to redraw the
     * rows from alarm. The delayed ringtone loader checks it for null because it is created later,
     * in onCreateView.
     */
    AlarmAdapter adapter;
    /**
     * Built once by AddGames from the alarm's game flags. The puzzle row wraps this same list in a
     * new GameArrayAdapter on each redraw, and clicks update these Game objects, so check state
     * survives row rebuilds.
     */
    ArrayList<Game> gameList;
    /**
     * Replaced each time row 2 is drawn.
     */
    PlayListAdapter ringtonePlaylistAdapter;
    /**
     * Banner view, created only when a banner is requested in onCreateView and null otherwise; the
     * lifecycle methods check it before passing on pause, resume and destroy.
     */
    AdView adView;
    Button adButton;
    ImageView adBig;
    RelativeLayout layout;
    /**
     * True from the moment the user asks to save a tag until onNewIntent handles a tag intent.
     * While it is set, onResume re-arms foreground dispatch and onPause disarms it.
     */
    private boolean isSavingTag;
    /**
     * Loads the alarm from the extra_alarm argument. A null value means a new alarm: it starts at
     * the current hour and minute and is marked dirty at once, so leaving the screen offers to
     * save it even with no edits. Both paths schedule the ringtone loader. The loader reads prefs,
     * which is assigned at the end of this method; the loader runs later from the message queue,
     * so prefs is set by then.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments().containsKey("extra_alarm")) {
            alarm = getArguments().getParcelable("extra_alarm");
            if (alarm == null) {
                isDirty = true;
                alarm = new Alarm(getActivity());
                // Uses the 24-hour HOUR_OF_DAY field, so 2:37 pm gives hour 14 and minutes 37.
                alarm.setHour(Calendar.getInstance().get(Calendar.HOUR_OF_DAY));
                alarm.setMinutes(Calendar.getInstance().get(Calendar.MINUTE));
                loadRingToneWithDummy();
            }
            else {
                loadRingToneWithDummy();
            }
        }
        prefs = PreferenceManager.getDefaultSharedPreferences(getActivity());
    }

    /**
     * Builds the settings list and the ad footer, then returns the root view.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View rootView = inflater.inflate(R.layout.fragment_edit_alarm, container, false);
        assert rootView != null;
        adButton = (Button) rootView.findViewById(R.id.main_ads_button);
        adBig = (ImageView) rootView.findViewById(R.id.main_ads_big);
        layout = (RelativeLayout) rootView.findViewById(R.id.main_ads);
        list = (ActionSlideExpandableListView) rootView.findViewById(R.id.list);
        adapter = new AlarmAdapter(getActivity());
        list.setAdapter(adapter);
        // When the expanded row is the first or last visible one, scrolls it so it sits margin_16
        // below the top of the list.
        list.setViewExpandedListener(new AbstractSlideExpandableListAdapter.OnViewExpanededListener() {
            @Override
            public void onViewExpanded(int selectedView) {
                //If user expands the first or last visible view
                if (list.getLastVisiblePosition() == selectedView || list.getFirstVisiblePosition() == selectedView) {
                    list.smoothScrollToPositionFromTop(selectedView, (int) getResources().getDimension(R.dimen.margin_16));
                }
            }
        });
        list.setVerticalFadingEdgeEnabled(false);
        // Reads alarm, so it depends on onCreate having found the extra_alarm argument.
        AddGames();
        try 
        {
			// With var_is_f true, the footer is hidden and no ad listeners or requests are set up.
			if (prefs.getBoolean("var_is_f", false)) rootView.findViewById(R.id.main_ads).setVisibility(View.GONE);
			else
			{
		        adButton.setOnClickListener(new View.OnClickListener() {
		
					@Override
					public void onClick(View v) {
						Log.i("PAC","remove ads click");
						// Opens the payment screen with the Normal payment type as an int extra,
						// then replaces the screen transition with a fade.
						Intent i = new Intent(getActivity(), PaymentActivity.class);
						i.putExtra("extra_payment_type", PaymentTypeEnum.GetInt(PaymentTypeEnum.Normal));
						startActivity(i);
						getActivity().overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
						// Flurry event
						FlurryAgent.logEvent("ads_banner_removeads_click");
					}
				});
		        
		        adBig.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						// Flurry event
		        		FlurryAgent.logEvent("ads_banner_big_click");
		        		// Tries the market scheme first; if no activity handles it, the catch
		        		// opens the same listing through its web address instead.
		        		try {
		                    startActivity(new Intent("android.intent.action.VIEW", Uri.parse("market://details?id=com.cyvalor.screencaller")));
		                } catch (ActivityNotFoundException anfe) {
		                    startActivity(new Intent("android.intent.action.VIEW", Uri.parse("http://play.google.com/store/apps/details?id=com.cyvalor.screencaller")));
		                }
					}
				});
		        
		        if (ConnectionHelper.HaveNetworkConnection(getActivity()))
		        {
		    		// Counts banner requests in prefs. Values 0 to 5 request a banner and add one.
		    		// At 6 the in-house ad is shown instead, and showInHouseAdd resets the count
		    		// to 0. With a network present, every seventh creation of this view therefore
		    		// shows the in-house ad, and any failed banner load also resets the count.
		    		if (prefs.getInt(Constants.AD_REQUEST_COUNTER, 0) < 6)
		    		{
		    			// commit() writes synchronously, so the new count is stored before the
		    			// request starts.
		    			prefs.edit().putInt(Constants.AD_REQUEST_COUNTER, prefs.getInt(Constants.AD_REQUEST_COUNTER, 0)+1).commit();
			    		adView = new AdView(getActivity());
			    		adView.setAdSize(AdSize.SMART_BANNER);
			    		adView.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
			    		// The footer becomes visible before the banner loads. onAdLoaded then
			    		// clears its padding and hides both in-house views.
			    		layout.setVisibility(View.VISIBLE);
			    		layout.addView(adView);
			    		AdRequest adRequest = new AdRequest.Builder().build();
			    		adView.loadAd(adRequest);
			
						adView.setAdListener(new AdListener() {
				    		
				    		@Override
							public void onAdLoaded() {
				    			layout.setPadding(0, 0, 0, 0);
				    			adButton.setVisibility(View.GONE);
				    			adBig.setVisibility(View.GONE);
							}
				    		
				    		@Override
				    		public void onAdOpened() {
				        	// Flurry event
				        		FlurryAgent.logEvent("ads_banner_admob_edit_click");
				        	}
				    		
				    		@Override
				    		public void onAdFailedToLoad(int errorCode) {
				    			// Falls back to the in-house ad, which also restarts the request
				    			// count.
				    			showInHouseAdd();
				    		}
				    	});
		    		}
		    		else
		    			showInHouseAdd();
		        }
		        else
		        	showInHouseAdd();
			}
		}
        catch (OutOfMemoryError oe) {}
        return rootView;
    }
    
    /**
     * Fills alarmRingtone half a second later, through a Handler bound to the calling thread's
     * looper. A saved alarm (id not 0) loads its own ringtones. A new alarm, or a saved one with
     * none stored, gets the default ringtones tagged with alarm id 0. With var_is_f true, an entry
     * with id -2 is appended last as the add-track placeholder; for example, a new alarm with two
     * defaults ends as [default1, default2, placeholder].
     */
    private void loadRingToneWithDummy()
    {
    	new Handler().postDelayed(new Runnable() {
			
			@Override
			public void run() {
				// Assigns a new list. A PlayListAdapter built earlier still holds the old list
				// until the notify below redraws row 2.
				if (alarm.getId() !=0) alarmRingtone = AlarmRingtone.getAlarmRingtones(getActivity(), alarm.getId());
				// Defaults are appended only when nothing was loaded. Their alarm id is forced to
				// 0, and SaveAlarm later sets the real one.
				if (alarm.getId() == 0 || alarmRingtone.size() == 0) for(AlarmRingtone ar : AlarmRingtone.getDefaultRingtones(getActivity(), 0)){ar.setAlarmId(0);alarmRingtone.add(ar);}
				if (prefs.getBoolean("var_is_f", false)) {
					AlarmRingtone arDummy = new AlarmRingtone(); 
					arDummy.setId(-2); 
					alarmRingtone.add(alarmRingtone.size(), arDummy);
				}
				// adapter is null if onCreateView has not run yet; the rows then read the filled
				// list when they are first drawn.
				if (adapter != null) adapter.notifyDataSetChanged();
			}
		}, 500);
    }

	@Override
	public void onPause() {
		// adView is null when no banner was requested.
		if (adView != null) adView.pause();
		// Tag dispatch ends with the pause; onResume arms it again while a save is pending.
		if (isSavingTag) {
			NfcAdapter nfcAdapter = NfcAdapter.getDefaultAdapter(getActivity());
			// getDefaultAdapter returns null on devices without NFC, hence the check.
			if (nfcAdapter != null) nfcAdapter.disableForegroundDispatch(getActivity());
		}
		super.onPause();
	}
	
	@Override
	public void onDestroy() {
		// Releases the banner together with the fragment.
		if (adView != null) adView.destroy();
		super.onDestroy();
	}
    
    @Override
    public void onResume() {
    	super.onResume();
    	if (adView != null) adView.resume();
    	// The screen-view event is logged only when var_is_f is false.
    	if (!prefs.getBoolean("var_is_f", false)) {
    		// Flurry event
        	FlurryAgent.logEvent("ads_banner_screen_edit_view");
    	}
    	// Re-arms tag dispatch after a pause, since onPause turned it off; startNfcSaving also
    	// shows its prompt toast again.
    	if (isSavingTag) {
    		startNfcSaving();
    	}
    }
    
    /**
     * Called from onCreateView and from the banner's failure callback, which can arrive after the
     * fragment has left its activity; the getActivity() check skips the work in that case. Resets
     * the banner request count, then picks which in-house view to show.
     */
    private void showInHouseAdd()
    {
    	if (getActivity() != null)
    	{
    		prefs.edit().putInt(Constants.AD_REQUEST_COUNTER, 0).commit();
    		// Ends true when the lookup below throws NameNotFoundException, and false when the
    		// package is found.
    		boolean isOtherInstalled = true;
	    	try {getActivity().getPackageManager().getPackageInfo("com.cyvalor.screencaller", 0); isOtherInstalled = false;} 
	    	catch (PackageManager.NameNotFoundException e) { }
	    	// When the package is found, the small button is always shown. When it is not found,
	    	// Math.random() above 0.5 shows the button and otherwise the large image with 8-pixel
	    	// padding, about half the time each.
	    	if (Math.random() > .5 || !isOtherInstalled)
	    	{
		    	adBig.setVisibility(View.GONE);
		    	adButton.setVisibility(View.VISIBLE);
	    	}
	    	else
	    	{
	    		adButton.setVisibility(View.GONE);
		    	layout.setPadding(8, 8, 8, 8);
	    		adBig.setVisibility(View.VISIBLE);
	    	}
    	}    	
    }

    /**
     * Serves a fixed set of eight rows, one per settings section, drawn from alarm; the array
     * backing the adapter stays empty. getView inflates a fresh row on every call and ignores
     * convertView, so notifyDataSetChanged rebuilds every row from the current alarm and field
     * state.
     */
    public class AlarmAdapter extends ArrayAdapter<Alarm> {
        LayoutInflater layoutInflater;
        private FragmentActivity context;
        
        public AlarmAdapter(FragmentActivity context)
        {
            // No item list is passed to the superclass; getCount below supplies the size.
            super(context, 0);
            this.context = context;
            layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        }

        @Override
        public int getCount() {
            // Fixed at eight to match positions 0 to 7 in getView.
            return 8;
        }

        @Override
		public View getView(final int position, View convertView, ViewGroup parent) {
            // Rows in order: time and label, repeat days, sound, dismiss mode, snooze, wake
            // helpers, app to launch after, and an empty row.
            switch (position) {
                case 0: {
                    convertView = layoutInflater.inflate(R.layout.edit_hour, parent, false);
                    assert convertView != null;
                    final TextView hour = (TextView) convertView.findViewById(R.id.edit_alarm_hour);
                    final TextView amPm = (TextView) convertView.findViewById(R.id.edit_alarm_am_pm);
                    final TextView label = (TextView) convertView.findViewById(R.id.edit_alarm_label);
                    // Formatter turns hour and minutes into display text; refreshAmPM adds the
                    // AM/PM marker only in 12-hour mode.
                    hour.setText(Formatter.GetHourFromInt(getActivity(), alarm.getHour(), alarm.getMinutes()));
                    label.setText(alarm.getName());
                    refreshAmPM(amPm);
                    hour.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The picker opens at the alarm's current time and follows the
                            // device's 24-hour setting. On confirm, the redraw shows the new time
                            // and AM/PM marker.
                            TimePickerDialog dialog = TimePickerDialog.newInstance(new TimePickerDialog.OnTimeSetListener() {
                                @Override
                                public void onTimeSet(RadialPickerLayout view, int hourOfDay, int minute) {
                                    alarm.setHour(hourOfDay);
                                    alarm.setMinutes(minute);
                                    adapter.notifyDataSetChanged();
                                    isDirty = true;
                                }
                            }, alarm.getHour(), alarm.getMinutes(), DateFormat.is24HourFormat(getActivity()));
                            dialog.show(getActivity().getSupportFragmentManager(), "picker");
                        }
                    });
                    label.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The dialog opens with REQUEST_EDIT_LABEL and the current name; its
                            // closing callback stores whatever value it returns.
                            EditTextDialogFragment.show(getActivity(), getString(R.string.dialog_alarm_name), REQUEST_EDIT_LABEL, alarm.getName(), 1, getString(R.string.toast_alarm_name_empty), new EditTextDialogFragment.OnWindowClosedListener() {
                                @Override
                                public void onWindowClosed(String value, int requestCode) {
                                    alarm.setName(value);
                                    adapter.notifyDataSetChanged();
                                    isDirty = true;
                                }
                            });
                        }
                    });
                }
                    break;
                case 1: {
                    convertView = layoutInflater.inflate(R.layout.edit_repeat, parent, false);
                    assert convertView != null;
                    // Day numbers passed to setUpRepeat follow java.util.Calendar's constants,
                    // SUNDAY = 1 through SATURDAY = 7, which is why Sunday, drawn last, gets 1.
                    FrameLayout monday = (FrameLayout) convertView.findViewById(R.id.repeat_monday_line);
                    setUpRepeat(monday, (TextView) convertView.findViewById(R.id.repeat_monday), 2);
                    FrameLayout tuesday = (FrameLayout) convertView.findViewById(R.id.repeat_tuesday_line);
                    setUpRepeat(tuesday, (TextView) convertView.findViewById(R.id.repeat_tuesday), 3);
                    FrameLayout wendsday = (FrameLayout) convertView.findViewById(R.id.repeat_wendsday_line);
                    setUpRepeat(wendsday, (TextView) convertView.findViewById(R.id.repeat_wendsday), 4);
                    FrameLayout thursday = (FrameLayout) convertView.findViewById(R.id.repeat_thursday_line);
                    setUpRepeat(thursday, (TextView) convertView.findViewById(R.id.repeat_thursday), 5);
                    FrameLayout friday = (FrameLayout) convertView.findViewById(R.id.repeat_friday_line);
                    setUpRepeat(friday, (TextView) convertView.findViewById(R.id.repeat_friday), 6);
                    FrameLayout saturday = (FrameLayout) convertView.findViewById(R.id.repeat_saturday_line);
                    setUpRepeat(saturday, (TextView) convertView.findViewById(R.id.repeat_saturday), 7);
                    FrameLayout sunday = (FrameLayout) convertView.findViewById(R.id.repeat_sunday_line);
                    setUpRepeat(sunday, (TextView) convertView.findViewById(R.id.repeat_sunday), 1);
                }
                    break;
                case 2: {
                    convertView = layoutInflater.inflate(R.layout.edit_sound, parent, false);
                    assert convertView != null;
                    final CheckBoxEditAlarm systemSettings = (CheckBoxEditAlarm) convertView.findViewById(R.id.sound_system_settings);
                    final CheckBoxEditAlarm increasing = (CheckBoxEditAlarm) convertView.findViewById(R.id.sound_increasing);
                    final CheckBoxEditAlarm vibrations = (CheckBoxEditAlarm) convertView.findViewById(R.id.sound_vibrations);
                    SeekBar volumeBar = (SeekBar) convertView.findViewById(R.id.sound_seek);

                    final ListView ringtonePlayList = (ListView) convertView.findViewById(R.id.sound_sounds);
                    // A new play-list adapter is made on every redraw around the current
                    // alarmRingtone reference, which picks up a list the delayed loader may have
                    // swapped in.
                    ringtonePlaylistAdapter = new PlayListAdapter(getActivity(), alarmRingtone);
                    ringtonePlayList.setAdapter(ringtonePlaylistAdapter);
                    UserInterfaceHelper.setListViewHeightBasedOnChildren(ringtonePlayList);
                    // The box is set before updateSoundOptions hides or shows the sound controls
                    // for the same setting.
                    systemSettings.setChecked(alarm.isUseSystemSettings());

                    updateSoundOptions(systemSettings, increasing, volumeBar, ringtonePlayList, vibrations,
                            convertView.findViewById(R.id.sound_seek_title), convertView.findViewById(R.id.sound_sounds_title));

                    // Initial values are applied before the listeners below are attached, so
                    // filling the row does not set isDirty.
                    volumeBar.setProgress(alarm.getVolume());
                    volumeBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                        @Override
                        public void onStopTrackingTouch(SeekBar seekBar) {

                        }

                        @Override
                        public void onStartTrackingTouch(SeekBar seekBar) {

                        }

                        @Override
                        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                            // Every progress change is stored at once, not only when the drag
                            // ends.
                            alarm.setVolume(progress);
                            isDirty = true;
                        }
                    });
                    increasing.setChecked(alarm.isIncreasing());
                    increasing.setOnClickCallback(new CheckBoxEditAlarm.OnClickCallback() {
                        @Override
                        public void onClick(boolean check) {
                            alarm.setIncreasing(check);
                            isDirty = true;
                        }
                    });
                    vibrations.setChecked(alarm.isVibration());
                    vibrations.setOnClickCallback(new CheckBoxEditAlarm.OnClickCallback() {
                        @Override
                        public void onClick(boolean check) {
                            alarm.setIsVibration(check);
                            isDirty = true;
                        }
                    });
                    systemSettings.setOnClickCallback(new CheckBoxEditAlarm.OnClickCallback() {
                        @Override
                        public void onClick(boolean check) {
                            alarm.setUseSystemSettings(check);
                            // The redraw runs updateSoundOptions again, which hides or shows the
                            // volume, increasing, vibration and ringtone controls for the new
                            // value.
                            adapter.notifyDataSetChanged();
                            isDirty = true;
                        }
                    });
                }
                    break;
                case 3: {
                    convertView = layoutInflater.inflate(R.layout.edit_dismiss, parent, false);
                    assert convertView != null;
                    convertView.findViewById(R.id.dismiss_modes_selector_tutorial).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            showTutorialPopUp(getString(R.string.tutorial_dismiss_modes_selector), getString(R.string.edit_dismiss_title));
                        }
                    });
                    // Each tab gets its visibility and click handler from setUpDismiss, then is
                    // highlighted only if it matches the alarm's current wake type.
                    FrameLayout normal = (FrameLayout) convertView.findViewById(R.id.dismiss_normal_line);
                    setUpDismiss(normal, WakeTypeEnum.Touch);
                    setTabSelected(normal, (TextView) convertView.findViewById(R.id.dismiss_normal), alarm.getWakeType() == WakeTypeEnum.Touch);
                    FrameLayout qr = (FrameLayout) convertView.findViewById(R.id.dismiss_qr_line);
                    setUpDismiss(qr, WakeTypeEnum.Qr);
                    setTabSelected(qr, (TextView) convertView.findViewById(R.id.dismiss_qr), alarm.getWakeType() == WakeTypeEnum.Qr);
                    FrameLayout nfc = (FrameLayout) convertView.findViewById(R.id.dismiss_nfc_line);
                    setUpDismiss(nfc, WakeTypeEnum.Nfc);
                    setTabSelected(nfc, (TextView) convertView.findViewById(R.id.dismiss_nfc), alarm.getWakeType() == WakeTypeEnum.Nfc);
                    FrameLayout puzzle = (FrameLayout) convertView.findViewById(R.id.dismiss_puzzle_line);
                    setUpDismiss(puzzle, WakeTypeEnum.Puzzle);
                    setTabSelected(puzzle, (TextView) convertView.findViewById(R.id.dismiss_puzzle), alarm.getWakeType() == WakeTypeEnum.Puzzle);
                    FrameLayout shake = (FrameLayout) convertView.findViewById(R.id.dismiss_shake_line);
                    setUpDismiss(shake, WakeTypeEnum.Shake);
                    setTabSelected(shake, (TextView) convertView.findViewById(R.id.dismiss_shake), alarm.getWakeType() == WakeTypeEnum.Shake);

                    // The details area is emptied and refilled with the layout for the current
                    // wake type. Touch has no case below, so its details area stays empty.
                    FrameLayout dismissDetails = (FrameLayout) convertView.findViewById(R.id.dismiss_mode_details);
                    dismissDetails.removeAllViewsInLayout();

                    View wakeMode = null;
                    switch (alarm.getWakeType()) {
                        case Qr:
                            wakeMode = layoutInflater.inflate(R.layout.dismiss_qr, parent, false);
                            assert wakeMode != null;
                            dismissDetails.addView(wakeMode);
                            final ButtonBoxEditAlarm qrSend = (ButtonBoxEditAlarm) wakeMode.findViewById(R.id.dismiss_qr_send_qr_button);
                            final CheckBoxEditAlarm isTicking = (CheckBoxEditAlarm) wakeMode.findViewById(R.id.dismiss_qr_ticking_checkbox);
                            isTicking.setChecked(alarm.isTicking());
                            isTicking.setOnClickCallback(new CheckBoxEditAlarm.OnClickCallback() {
                                @Override
                                public void onClick(boolean check) {
                                    alarm.setIsTicking(check);
                                    isDirty = true;
                                }
                            });
                            // Sending needs a network. QRTask records success in the
                            // is_qr_code_sent preference, and SaveAlarm requires that preference
                            // before a QR alarm can be saved.
                            qrSend.setOnClickCallback(new ButtonBoxEditAlarm.OnClickCallback() {
                                @Override
                                public void onClick() {
                                    if (ConnectionHelper.HaveNetworkConnection(getActivity())) {
                                        new QRTask(getActivity(), "http://alarmstudio.example/site/paypal/" + "send_qr.php").execute();
                                    } else {
                                        Toast.makeText(getActivity(), getString(R.string.common_no_internet_connection), Toast.LENGTH_SHORT).show();
                                    }
                                }
                            });
                            break;
                        case Nfc:
                            wakeMode = layoutInflater.inflate(R.layout.dismiss_nfc, parent, false);
                            assert wakeMode != null;
                            dismissDetails.addView(wakeMode);
                            final CheckBoxEditAlarm nfcSave = (CheckBoxEditAlarm) wakeMode.findViewById(R.id.dismiss_nfc_save_tag_button);
                            nfcSave.setChecked(alarm.isUseCustomNFC());
                            final CheckBoxEditAlarm isTicking1 = (CheckBoxEditAlarm) wakeMode.findViewById(R.id.dismiss_nfc_ticking_checkbox);
                            isTicking1.setChecked(alarm.isTicking());
                            isTicking1.setOnClickCallback(new CheckBoxEditAlarm.OnClickCallback() {
                                @Override
                                public void onClick(boolean check) {
                                    alarm.setIsTicking(check);
                                    isDirty = true;
                                }
                            });
                            nfcSave.setOnClickCallback(new CheckBoxEditAlarm.OnClickCallback() {
                                @Override
                                public void onClick(boolean check) {
                                    // Checking the box does not set the flag yet. The box is
                                    // unchecked again and the tag write begins; only a successful
                                    // write in onNewIntent sets useCustomNFC and redraws with the
                                    // box checked. Unchecking clears the flag directly.
                                    if (check) {
                                        isSavingTag = true;
                                        nfcSave.setChecked(false);
                                        startNfcSaving();
                                    } else {
                                        alarm.setUseCustomNFC(false);
                                        isDirty = true;
                                    }
                                }
                            });
                            convertView.findViewById(R.id.dismiss_nfc_save_tag_tutorial).setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    showTutorialPopUp(getString(R.string.dismiss_nfc_save_tag_tutorial), getString(R.string.dismiss_nfc));
                                }
                            });
                            break;
                        case Puzzle:
                            wakeMode = layoutInflater.inflate(R.layout.dismiss_puzzle, parent, false);
                            assert wakeMode != null;
                            dismissDetails.addView(wakeMode);
                            ListView gameListView = (ListView) wakeMode.findViewById(R.id.dismiss_puzzle_minigames_list);
                            // The adapter reuses gameList, whose Game objects carry the check
                            // state between redraws.
                            GameArrayAdapter gameAdapter = new GameArrayAdapter(getActivity(), 0, gameList);
                            gameListView.setAdapter(gameAdapter);
                            final CheckBoxEditAlarm isTicking2 = (CheckBoxEditAlarm) wakeMode.findViewById(R.id.dismiss_puzzle_ticking_enabled);
                            isTicking2.setChecked(alarm.isTicking());
                            isTicking2.setOnClickCallback(new CheckBoxEditAlarm.OnClickCallback() {
                                @Override
                                public void onClick(boolean check) {
                                    alarm.setIsTicking(check);
                                    isDirty = true;
                                }
                            });
                            final MultiSelectEditAlarm gameDifficulty = (MultiSelectEditAlarm) wakeMode.findViewById(R.id.dismiss_puzzle_difficulty);
                            // Each selector gets the host activity, the current value and a
                            // callback that stores the new choice in alarm.
                            gameDifficulty.setFramgneActivity(context);
                            gameDifficulty.setPuzzleDifficulty(alarm.getPuzzleDifficulty());
                            gameDifficulty.setOnSelectPuzzleDifficulty(new MultiSelectEditAlarm.OnSelectPuzzleDifficultyCallback() {
                                @Override
                                public void onSelect(DifficultyEnum puzzleDifficulty) {
                                    alarm.setPuzzleDifficulty(puzzleDifficulty);
                                    isDirty = true;
                                }
                            });
                            final MultiSelectEditAlarm gameNumber = (MultiSelectEditAlarm) wakeMode.findViewById(R.id.dismiss_puzzle_game_number);
                            gameNumber.setFramgneActivity(context);
                            gameNumber.setPuzzleNumber(alarm.getPuzzleNumber());
                            gameNumber.setOnSelectPuzzleNumberCallback(new MultiSelectEditAlarm.OnSelectPuzzleNumberCallback() {
                                @Override
                                public void onSelect(int selection) {
                                    alarm.setPuzzleNumber(selection);
                                    isDirty = true;
                                }
                            });
                            break;
                        case Shake:
                            wakeMode = layoutInflater.inflate(R.layout.dismiss_shake, parent, false);
                            assert wakeMode != null;
                            dismissDetails.addView(wakeMode);
                            final MultiSelectEditAlarm shakeNumber = (MultiSelectEditAlarm) wakeMode.findViewById(R.id.dismiss_shake_shakes_number);
                            shakeNumber.setFramgneActivity(context);
                            shakeNumber.setShakeNumber(alarm.getShakeNumber());
                            shakeNumber.setOnSelectShakeCallback(new MultiSelectEditAlarm.OnSelectShakeCallback() {
                                @Override
                                public void onSelect(int selection) {
                                    alarm.setShakeNumber(selection);
                                    isDirty = true;
                                }
                            });
                            break;
                    }
                }
                    break;
                case 4: {
                    convertView = layoutInflater.inflate(R.layout.edit_snooze, parent, false);
                    assert convertView != null;
                    final CheckBoxEditAlarm snooze = (CheckBoxEditAlarm) convertView.findViewById(R.id.dismiss_snooze_check);
                    snooze.setChecked(alarm.isSnooze());
                    snooze.setOnClickCallback(new CheckBoxEditAlarm.OnClickCallback() {
                        @Override
                        public void onClick(boolean check) {
                            alarm.setIsSnooze(check);
                            // Turning snooze off also clears paid snooze. The redraw refreshes row
                            // 5, where paid snooze and SMS during snooze are enabled only while
                            // snooze is on.
                            if (!check) {
                                alarm.setPaidSnooze(false);
                            }
                            adapter.notifyDataSetChanged();
                            isDirty = true;
                        }
                    });
                    final MultiSelectEditAlarm snoozeRepetition = (MultiSelectEditAlarm) convertView.findViewById(R.id.dismiss_snooze_number);
                    snoozeRepetition.setFramgneActivity(context);
                    snoozeRepetition.setSnoozeRepetition(alarm.getSnoozeRepetition());
                    snoozeRepetition.setOnSelectRepetitionCallback(new MultiSelectEditAlarm.OnSelectRepetitionCallback() {
                        @Override
                        public void onSelect(int selection) {
                            alarm.setSnoozeRepetition(selection);
                            isDirty = true;
                        }
                    });
                    convertView.findViewById(R.id.dismiss_snooze_number_tutorial).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            showTutorialPopUp(getString(R.string.tutorial_snooze_number), getString(R.string.edit_snooze));
                        }
                    });
                }
                    break;
                case 5: {
                    convertView = layoutInflater.inflate(R.layout.edit_wake_helpers, parent, false);
                    assert convertView != null;
                    final IconBoxEditAlarm sendSMSContact = (IconBoxEditAlarm) convertView.findViewById(R.id.send_sms_contact);
                    // A null or empty contact number shows the prompt and contact icon; a set
                    // number shows the contact's name with the cancel icon. The click handler
                    // below follows the same split: it picks a contact or clears the number.
                    if (alarm.getContactNumber() == null || alarm.getContactNumber().equals("")) {
                        sendSMSContact.setText(getString(R.string.set_emergency_contact));
                        sendSMSContact.setIcon(R.drawable.ic_contact_normal);
                    } else {
                        sendSMSContact.setText(alarm.getContactDisplayName(getActivity()));
                        sendSMSContact.setIcon(R.drawable.ic_edit_cancel);
                    }
                    final CheckBoxEditAlarm smsDuringSnooze = (CheckBoxEditAlarm) convertView.findViewById(R.id.send_sms_contact_during_snooze);
                    final CheckBoxEditAlarm smsDuringSilence = (CheckBoxEditAlarm) convertView.findViewById(R.id.send_sms_contact_during_silence);
                    smsDuringSnooze.setChecked(alarm.isSmsDuringSnooze());
                    smsDuringSnooze.setOnClickCallback(new CheckBoxEditAlarm.OnClickCallback() {
                        @Override
                        public void onClick(boolean check) {
                            alarm.setSmsDuringSnooze(check);
                            isDirty = true;
                        }
                    });
                    smsDuringSilence.setChecked(alarm.isSmsDuringSilence());
                    smsDuringSilence.setOnClickCallback(new CheckBoxEditAlarm.OnClickCallback() {
                        @Override
                        public void onClick(boolean check) {
                            alarm.setSmsDuringSilence(check);
                            isDirty = true;
                        }
                    });
                    // The silence delay preference is stored as a string, default "30"; parseInt
                    // throws NumberFormatException for non-numeric text. A value of 0 disables SMS
                    // during silence and blanks its summary; 30 is formatted into the summary
                    // string.
                    final int silenceAfter = Integer.parseInt(prefs.getString("silence_alarm_after", "30"));
                    // SMS during snooze needs a contact number and snooze on. SMS during silence
                    // needs a contact number and a nonzero silence delay.
                    smsDuringSnooze.setEnabled(alarm.getContactNumber() != null && !alarm.getContactNumber().equals("") && alarm.isSnooze());
                    smsDuringSilence.setEnabled(alarm.getContactNumber() != null && !alarm.getContactNumber().equals("") && (silenceAfter != 0));

                    ButtonBoxEditAlarm smsText = (ButtonBoxEditAlarm) convertView.findViewById(R.id.send_sms_edit);
                    // Without telephony, the SMS text button, contact button, tutorial and section
                    // title are all hidden.
                    boolean hasTelephony = context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_TELEPHONY);

                    smsText.setVisibility(hasTelephony ? View.VISIBLE : View.GONE);
                    sendSMSContact.setVisibility(hasTelephony ? View.VISIBLE : View.GONE);
                    convertView.findViewById(R.id.send_sms_tutorial).setVisibility(hasTelephony ? View.VISIBLE : View.GONE);
                    convertView.findViewById(R.id.send_sms_contact_section_title).setVisibility(hasTelephony ? View.VISIBLE : View.GONE);

                    smsDuringSilence.setSummary((silenceAfter != 0) ? String.format(getString(R.string.send_sms_contact_during_silence_summary), silenceAfter) : "");
                    smsText.setSummary(alarm.getTextMessage());
                    smsText.setOnClickCallback(new ButtonBoxEditAlarm.OnClickCallback() {
                        @Override
                        public void onClick() {
                            // Opens with REQUEST_EDIT_SMS_MESSAGE and the current text; after the
                            // redraw, the new text appears as the button's summary.
                            EditTextDialogFragment.show(getActivity(), getString(R.string.edit_sms_text), REQUEST_EDIT_SMS_MESSAGE, alarm.getTextMessage(), 5, getString(R.string.toast_alarm_no_text_message), new EditTextDialogFragment.OnWindowClosedListener() {
                                @Override
                                public void onWindowClosed(String value, int requestCode) {
                                    alarm.setTextMessage(value);
                                    adapter.notifyDataSetChanged();
                                    isDirty = true;
                                }
                            });
                        }
                    });
                    sendSMSContact.setOnClickCallback(new IconBoxEditAlarm.OnClickCallback() {
                        @Override
                        public void onClick() {
                            if (alarm.getContactNumber() == null || alarm.getContactNumber().equals("")) {
                                try {
                                    // Asks only for contacts of the phone content type, so the
                                    // returned URI points at a phone row that onActivityResult
                                    // queries for its NUMBER column. If the picker cannot be
                                    // started, for instance because no activity matches, a toast
                                    // is shown instead.
                                    Intent pickContactIntent = new Intent(Intent.ACTION_PICK,
                                            ContactsContract.Contacts.CONTENT_URI);
                                    pickContactIntent.setType(ContactsContract.CommonDataKinds.Phone.CONTENT_TYPE); // Show user only contacts w/ phone numbers
                                    startActivityForResult(pickContactIntent, PICK_CONTACT_REQUEST_CODE);
                                } catch (Exception ex) {
                                    Toast.makeText(getActivity(), R.string.could_not_find_any_application_to_pick_contact, Toast.LENGTH_SHORT).show();
                                }
                            } else {
                                // Tapping a set contact clears it, and the redraw brings the
                                // prompt back.
                                alarm.setContactNumber(null);
                                adapter.notifyDataSetChanged();
                                isDirty = true;
                            }
                        }
                    });

                    final CheckBoxEditAlarm checkIfIAmAwake = (CheckBoxEditAlarm) convertView.findViewById(R.id.send_sms_check_if_awake);
                    checkIfIAmAwake.setChecked(alarm.isAwake());
                    checkIfIAmAwake.setOnClickCallback(new CheckBoxEditAlarm.OnClickCallback() {
                        @Override
                        public void onClick(boolean check) {
                            alarm.setIsAwake(check);
                            isDirty = true;
                        }
                    });

                    final CheckBoxEditAlarm cameraFlash = (CheckBoxEditAlarm) convertView.findViewById(R.id.wake_helper_camera_flash);
                    cameraFlash.setChecked(alarm.isCameraFlashing());
                    cameraFlash.setOnClickCallback(new CheckBoxEditAlarm.OnClickCallback() {
                        @Override
                        public void onClick(boolean check) {
                            alarm.setCameraFlashing(check);
                            isDirty = true;
                        }
                    });
                    // The flash option, its title and its tutorial are hidden when the device
                    // reports no camera flash.
                    boolean hasCameraFlash = hasCameraFlash();
                    cameraFlash.setVisibility(hasCameraFlash ? View.VISIBLE : View.GONE);

                    final CheckBoxEditAlarm paidSnooze = (CheckBoxEditAlarm) convertView.findViewById(R.id.wake_helper_paid_snooze);
                    // Enabled only while snooze is on; the snooze row's handler redraws to keep
                    // this in step.
                    paidSnooze.setEnabled(alarm.isSnooze());
                    paidSnooze.setChecked(alarm.isPaidSnooze());
                    paidSnooze.setOnClickCallback(new CheckBoxEditAlarm.OnClickCallback() {
                        @Override
                        public void onClick(boolean check) {
                            alarm.setPaidSnooze(check);
                            isDirty = true;
                        }
                    });

                    convertView.findViewById(R.id.wake_helper_paid_snooze_tutorial).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            showTutorialPopUp(getString(R.string.wake_helper_paid_snooze_tutorial), getString(R.string.wake_helper_paid_snooze));
                        }
                    });
                    convertView.findViewById(R.id.wake_helper_camera_flash_tutorial).setVisibility(hasCameraFlash ? View.VISIBLE : View.GONE);
                    convertView.findViewById(R.id.wake_helper_camera_flash_title).setVisibility(hasCameraFlash ? View.VISIBLE : View.GONE);
                    convertView.findViewById(R.id.wake_helper_camera_flash_tutorial).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            showTutorialPopUp(getString(R.string.wake_helper_camera_flash_tutorial), getString(R.string.wake_helper_camer_flash));
                        }
                    });
                    convertView.findViewById(R.id.send_sms_check_if_awake_tutorial).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            showTutorialPopUp(getString(R.string.new_alarm_check_tutorial), getString(R.string.dismiss_check_if_awake));
                        }
                    });
                    convertView.findViewById(R.id.send_sms_tutorial).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            showTutorialPopUp(getString(R.string.tutorial_send_sms), getString(R.string.edit_send_sms_title));
                        }
                    });
                }
                    break;
                case 6: {
                    convertView = layoutInflater.inflate(R.layout.edit_app_after, parent, false);
                    assert convertView != null;
                    IconBoxEditAlarm appAfterContainter = (IconBoxEditAlarm) convertView.findViewById(R.id.app_after);
                    try {
                        // For a stored package name, loads its icon and label from PackageManager.
                        // Any exception, such as NameNotFoundException for a package no longer
                        // installed, is swallowed and the row keeps what the layout drew. An empty
                        // name shows the default title and icon.
                        if (!alarm.getApplicationToLaunch().equals("")) {
                            PackageManager pm = getActivity().getPackageManager();
                            appAfterContainter.setImageDrawable(pm.getApplicationIcon(alarm.getApplicationToLaunch()));
                            appAfterContainter.setText(pm.getApplicationInfo(alarm.getApplicationToLaunch(), 0).loadLabel(pm).toString());
                        } else {
                            appAfterContainter.setText(getString(R.string.app_after_title));
                            appAfterContainter.setImageResource(R.drawable.ic_gplay_normal);
                        }
                    } catch (Exception e) {

                    }
                    appAfterContainter.setOnClickCallback(new IconBoxEditAlarm.OnClickCallback() {
                        @Override
                        public void onClick() {
                            // ApplicationListActivity returns the chosen package in
                            // extra_app_name, which onActivityResult handles under
                            // APP_AFTER_REQUEST_CODE.
                            Intent intent = new Intent(getActivity(), ApplicationListActivity.class);
                            startActivityForResult(intent, APP_AFTER_REQUEST_CODE);
                        }
                    });
                    convertView.findViewById(R.id.app_after_tutorial).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            showTutorialPopUp(getString(R.string.tutorial_app_after_alarm), getString(R.string.edit_app_after_title));
                        }
                    });
                }
                    break;
                case 7:
                    // Position 7 is a bare RelativeLayout with no content.
                    convertView = new RelativeLayout(getActivity());
                    break;
            }
            return convertView;
        }
    }

    private void showTutorialPopUp(String text, String title) {
        // Shows a message dialog with a single OK button, under REQUEST_TUTORIAL_DIALOG.
        SimpleDialogFragment.createBuilder(getActivity(), getActivity().getSupportFragmentManager()).setTitle(title).setMessage(text).setPositiveButtonText(android.R.string.ok).setRequestCode(REQUEST_TUTORIAL_DIALOG).show();
    }

    /**
     * Highlights a weekday tab from the alarm's weekday value and makes the tab's parent row
     * toggle that day. The click reads the day's state before storing the change, so it paints the
     * opposite color: with Monday (2) set, a tap paints it normal, then stores the value
     * Formatter.SetWeekdaysFromInt returns for day 2. The list is not redrawn here, so only this
     * tab changes on screen.
     */
    private void setUpRepeat(final FrameLayout view, final TextView text, final int day) {
        setTabSelected(view, text, Formatter.GetWeekdaysFromInt(alarm.getWeekdays(), day));
        // The tab's parent must be a RelativeLayout; the click handler is attached to that parent.
        assert view.getParent() != null;
        ((RelativeLayout) view.getParent()).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Formatter.GetWeekdaysFromInt(alarm.getWeekdays(), day)) {
                    view.setBackgroundColor(getResources().getColor(R.color.husky_underline_normal));
                    text.setTextColor(getResources().getColor(R.color.husky_underline_normal));
                } else {
                    view.setBackgroundColor(getResources().getColor(R.color.husky_underline_selected));
                    text.setTextColor(getResources().getColor(R.color.husky_underline_selected));
                }
                isDirty = true;
                alarm.setWeekdays(Formatter.SetWeekdaysFromInt(alarm.getWeekdays(), day));
            }
        });
    }

    /**
     * Shows or hides a wake-mode tab according to hardware flags kept in prefs, sets the tab row's
     * weight sum, and makes the tab's parent select that wake type.
     */
    private void setUpDismiss(final FrameLayout view, final WakeTypeEnum waketype) {
        // Starts at 5, one per tab, and drops by one for each hidden tab so the visible tabs fill
        // the row. With NFC missing and a camera present the sum is 4; with both missing it is 3.
        int weight = 5;
        switch (waketype) {
            case Nfc: {
                // The NFC tab shows only when the is_nfc_adapter preference is true; the QR tab
                // likewise depends on is_camera_present.
                if (prefs.getBoolean("is_nfc_adapter", false)) {
                    assert view.getParent() != null;
                    ((RelativeLayout) view.getParent()).setVisibility(View.VISIBLE);
                } else {
                    assert view.getParent() != null;
                    ((RelativeLayout) view.getParent()).setVisibility(View.GONE);
                }
            }
            break;
            case Qr: {
                if (prefs.getBoolean("is_camera_present", false)) {
                    assert view.getParent() != null;
                    ((RelativeLayout) view.getParent()).setVisibility(View.VISIBLE);
                } else {
                    assert view.getParent() != null;
                    ((RelativeLayout) view.getParent()).setVisibility(View.GONE);
                }

            }
            default:
                break;
        }
        if (!prefs.getBoolean("is_nfc_adapter", false)) weight--;
        if (!prefs.getBoolean("is_camera_present", false)) weight--;
        // Each call sets the same sum on the tab's grandparent, which must be a LinearLayout.
        assert view.getParent().getParent() != null;
        ((LinearLayout) view.getParent().getParent()).setWeightSum(weight);
        ((RelativeLayout) view.getParent()).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Stores the type in its int form, then redraws so row 3 highlights the new tab
                // and shows its detail layout.
                alarm.setWakeType(WakeTypeEnum.GetInt(waketype));
                adapter.notifyDataSetChanged();
                isDirty = true;
            }
        });
    }

    /**
     * Colors both the underline view and its label with the selected color or the normal color.
     */
    private void setTabSelected(final View view, final TextView text, final boolean isActive) {
        if (isActive) {
            view.setBackgroundColor(getResources().getColor(R.color.husky_underline_selected));
            text.setTextColor(getResources().getColor(R.color.husky_underline_selected));
        } else {
            view.setBackgroundColor(getResources().getColor(R.color.husky_underline_normal));
            text.setTextColor(getResources().getColor(R.color.husky_underline_normal));
        }
    }

    /**
     * Hides the manual sound controls and their titles while the alarm follows system settings,
     * and shows them otherwise. The system-settings label gets the default font color when that
     * option is on and the disabled checkbox color when it is off.
     */
    private void updateSoundOptions(CheckBoxEditAlarm systemOptions, final View increasing, final View volumeBar, final ListView ringtoneName, final View vibrations, View volumeTitle, View soundsTitle) {
        volumeBar.setVisibility(alarm.isUseSystemSettings() ? View.GONE : View.VISIBLE);
        increasing.setVisibility(alarm.isUseSystemSettings() ? View.GONE : View.VISIBLE);
        vibrations.setVisibility(alarm.isUseSystemSettings() ? View.GONE : View.VISIBLE);
        ringtoneName.setVisibility(alarm.isUseSystemSettings() ? View.GONE : View.VISIBLE);
        ringtoneName.setVisibility(alarm.isUseSystemSettings() ? View.GONE : View.VISIBLE);
        volumeTitle.setVisibility(alarm.isUseSystemSettings() ? View.GONE : View.VISIBLE);
        soundsTitle.setVisibility(alarm.isUseSystemSettings() ? View.GONE : View.VISIBLE);
        if (alarm.isUseSystemSettings()) {
            systemOptions.setTextColor(getResources().getColor(R.color.husky_default_font));
        } else {
            systemOptions.setTextColor(getResources().getColor(R.color.husky_checkbox_disabled));
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Handles the ringtone picker, the app chooser and the contact picker, each only on
        // RESULT_OK; other request codes go to the superclass.
        LogHelper.logMessage("requestCode: " + requestCode + " resultCode: " + resultCode + " data: " + data);
        if (requestCode == RINGTONE_REQUEST_CODE) {
            if (resultCode == FragmentActivity.RESULT_OK) {
                try {
                    // Builds the new entry from the picker's extras. It is written to storage only
                    // when SaveAlarm or save-as-default saves the list.
                    AlarmRingtone ringtone = new AlarmRingtone();
                    ringtone.setName(data.getExtras().getString("ringtone"));
                    ringtone.setRingToneId(data.getExtras().getLong("ringtone_id"));
                    ringtone.setUriType(data.getExtras().getInt("ringtone_uri_type"));
                    // With var_is_f true, the last element is the placeholder, so new tracks go in
                    // at size()-1, just before it. Replace first deletes entry 0 from storage and
                    // from the list, so [A, placeholder] becomes [new, placeholder]; adding turns
                    // [A, placeholder] into [A, new, placeholder]. Otherwise the list holds one
                    // track: the first entry is deleted and the list becomes [new].
                    if (prefs.getBoolean("var_is_f", false)) {
                        if (data.getExtras().getBoolean("is_replace")) {
                            alarmRingtone.get(0).delete(getActivity());
                            alarmRingtone.remove(0);
                            alarmRingtone.add(alarmRingtone.size() - 1, ringtone);
                        } else
                            alarmRingtone.add(alarmRingtone.size() - 1, ringtone);
                    } else {
                        alarmRingtone.get(0).delete(getActivity());
                        alarmRingtone.clear();
                        alarmRingtone.add(ringtone);
                    }
                    adapter.notifyDataSetChanged();
                } catch (Exception e) {
                }
                // Set even when the block above threw, for instance on missing extras; in that
                // case the list keeps whatever changes had been made.
                isDirty = true;
            }
        } else if (requestCode == APP_AFTER_REQUEST_CODE) {
            if (resultCode == FragmentActivity.RESULT_OK) {
                // Stores the package name sent back by the chooser; the redraw loads its icon and
                // label in row 6.
                alarm.setApplicationToLaunch(data.getExtras().getString("extra_app_name"));
                adapter.notifyDataSetChanged();
                isDirty = true;
            }
        } else if (requestCode == PICK_CONTACT_REQUEST_CODE) {
            if (resultCode == FragmentActivity.RESULT_OK) {
                try {
                    Uri uri = data.getData();
                    String[] projection = {ContactsContract.CommonDataKinds.Phone.NUMBER};
                    assert uri != null;
                    // Reads only the NUMBER column of the first row. With no rows the number is
                    // left unchanged, but the screen is still redrawn and marked dirty.
                    Cursor cursor = getActivity().getContentResolver().query(uri, projection, null, null, null);
                    if (cursor != null) {
                        if (cursor.moveToFirst()) {
                            int column = cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER);
                            alarm.setContactNumber(cursor.getString(column));
                        }
                        cursor.close();
                    }
                } catch (Exception ex) {
                    // Query errors are printed and otherwise ignored.
                    ex.printStackTrace();
                }
                adapter.notifyDataSetChanged();
                isDirty = true;
            }
        } else
            super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Builds the five puzzle games in a fixed order. Each gets its display name, its type, and an
     * active flag read from the alarm through the type's int form.
     */
    private void AddGames() {
        gameList = new ArrayList<Game>();
        Game colorshape = new Game();
        colorshape.setName(getString(R.string.game_colorshape));
        colorshape.setType(GameTypeEnum.ColorShapes);
        colorshape.setActive(alarm.getGames(GameTypeEnum.GetInt(GameTypeEnum.ColorShapes)));
        gameList.add(colorshape);

        Game cards = new Game();
        cards.setName(getString(R.string.game_cards));
        cards.setType(GameTypeEnum.Cards);
        cards.setActive(alarm.getGames(GameTypeEnum.GetInt(GameTypeEnum.Cards)));
        gameList.add(cards);

        Game equation = new Game();
        equation.setName(getString(R.string.game_equation));
        equation.setType(GameTypeEnum.Equation);
        equation.setActive(alarm.getGames(GameTypeEnum.GetInt(GameTypeEnum.Equation)));
        gameList.add(equation);

        Game rewrite = new Game();
        rewrite.setName(getString(R.string.game_rewrite));
        rewrite.setType(GameTypeEnum.Rewrite);
        rewrite.setActive(alarm.getGames(GameTypeEnum.GetInt(GameTypeEnum.Rewrite)));
        gameList.add(rewrite);

        Game photoRearrange = new Game();
        photoRearrange.setName(getString(R.string.game_photorearrange));
        photoRearrange.setType(GameTypeEnum.PhotoRearrange);
        photoRearrange.setActive(alarm.getGames(GameTypeEnum.GetInt(GameTypeEnum.PhotoRearrange)));
        gameList.add(photoRearrange);
    }

    /**
     * Draws one checkable row per Game and inflates a new row each time. Both ways of toggling
     * write the result to the Game object and to the alarm, so the state survives rebuilds caused
     * by the outer adapter.
     */
    public class GameArrayAdapter extends ArrayAdapter<Game> {
        LayoutInflater layoutInflator;
        private ArrayList<Game> games;

        public GameArrayAdapter(Context context, int textViewResourceId, ArrayList<Game> objects) {
            super(context, textViewResourceId, objects);
            // Keeps the passed list itself; getView and getCount read this reference.
            games = objects;
            layoutInflator = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        public int getCount() {
            // A null list counts as empty.
            return ((games != null) ? games.size() : 0);
        }

        @Override
		public View getView(int position, View convertView, ViewGroup parent) {
            final Game o = games.get(position);
            final View view = layoutInflator.inflate(R.layout.row_game, parent, false);
            assert view != null;
            final CheckBox check = (CheckBox) view.findViewById(R.id.game_checkbox_button);
            final RelativeLayout checkContainer = (RelativeLayout) view.findViewById(R.id.game_check_container);
            final TextView preview = (TextView) view.findViewById(R.id.game_preview);
            final TextView textView = (TextView) view.findViewById(R.id.game_name);
            textView.setText(o.getName());
            check.setChecked(o.isActive());
            view.setBackgroundDrawable(null);
            // A CheckBox has already toggled itself when its click listener runs, so isChecked()
            // gives the new state.
            check.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    o.setActive(check.isChecked());
                    alarm.setGames(GameTypeEnum.GetInt(o.getType()), check.isChecked());
                    isDirty = true;
                }
            });
            checkContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A tap on the surrounding container toggles the box by hand, then stores the
                    // state the same way as a tap on the box.
                    check.setChecked(!check.isChecked());
                    o.setActive(check.isChecked());
                    alarm.setGames(GameTypeEnum.GetInt(o.getType()), check.isChecked());
                    isDirty = true;
                }
            });
            preview.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens the row's game in preview mode, with the game type and the alarm's
                    // current difficulty as int extras; nothing on this screen changes.
                    Intent intent = new Intent(getActivity(), PuzzleWakeActivity.class);
                    intent.putExtra("game_type", GameTypeEnum.GetInt(o.getType()));
                    intent.putExtra("is_puzzle_preview", true);
                    intent.putExtra("puzzle_difficulty", DifficultyEnum.GetInt(alarm.getPuzzleDifficulty()));
                    startActivity(intent);
                }
            });
            return view;
        }
    }

    /**
     * Draws the alarmRingtone rows. It keeps the list reference it was given and overrides
     * getCount, because no items are passed to the superclass.
     */
    public class PlayListAdapter extends ArrayAdapter<AlarmRingtone> {
        private final ArrayList<AlarmRingtone> list;
        LayoutInflater layoutInflator;

        public PlayListAdapter(Context context, ArrayList<AlarmRingtone> objects) {
            super(context, 0);
            list = objects;
            layoutInflator = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        public int getCount() {
            return ((list != null) ? list.size() : 0);
        }

        @Override
		public View getView(final int position, View convertView, ViewGroup parent) {
            final AlarmRingtone item = list.get(position);
            // A null entry gets no new row, and convertView is returned as it was passed in.
            if (item != null) {
                convertView = layoutInflator.inflate(R.layout.row_sound, parent, false);
                IconBoxEditAlarm title = (IconBoxEditAlarm) convertView.findViewById(R.id.sound_rigntone);
                title.setBackground(R.drawable.husky_highlight);
                // Real tracks show their name. The cancel icon appears only when the list has more
                // than two entries; with var_is_f true, that means at least two real tracks plus
                // the placeholder.
                if (item.getId() != -2) {
                    if (list.size() > 2)
                        title.setIcon(R.drawable.ic_edit_cancel);
                    title.setText(item.getName());
                    if (prefs.getBoolean("var_is_f", false)) {
                        title.setOnClickCallback(new IconBoxEditAlarm.OnClickCallback() {
                            @Override
                            public void onClick() {
                                // With var_is_f true, a tap replaces the track while the list has
                                // fewer than three entries, as in [A, placeholder]. Otherwise it
                                // deletes the track from storage and from the list, so tapping A
                                // in [A, B, placeholder] leaves [B, placeholder].
                                if (list.size() < 3) {
                                    addNewRingtone(true);
                                } else {
                                    item.delete(getActivity());
                                    list.remove(item);
                                    // Redraws the outer list, which rebuilds row 2 and its play
                                    // list.
                                    adapter.notifyDataSetChanged();
                                }
                                isDirty = true;
                            }
                        });
                    } else {
                        // With var_is_f false, every tap on a track opens the picker in replace
                        // mode.
                        title.setOnClickCallback(new IconBoxEditAlarm.OnClickCallback() {
                            @Override
                            public void onClick() {
                                addNewRingtone(true);
                            }
                        });
                    }
                } else {
                    // The placeholder row (id -2) opens the picker in add mode.
                    title.setIcon(R.drawable.ic_edit_add);
                    title.setText(getString(R.string.sound_sounds_add_track));
                    title.setOnClickCallback(new IconBoxEditAlarm.OnClickCallback() {
                        @Override
                        public void onClick() {
                            addNewRingtone(false);
                        }
                    });
                }
            }
            return convertView;
        }

        /**
         * Shows a dialog to choose the source, then opens SongListActivity with the alarm, the
         * chosen source as ringtone_uri_type, and the replace flag. The result arrives in this
         * fragment's onActivityResult under RINGTONE_REQUEST_CODE.
         */
        private void addNewRingtone(final boolean isReplace) {
            ListDialogFragment.show(getActivity(), getString(R.string.song_pick_dialog_title), getResources().getStringArray(R.array.song_pick_dialog_items), new ListDialogFragment.OnListItemSelectedListener() {
                @Override
                public void onListItemSelected(String value, int number) {
                    Intent intent = new Intent(getActivity(), SongListActivity.class);
                    intent.putExtra("extra_alarm", alarm);
                    int type = 0;
                    // Items 0, 1 and 2 pass through as types 0, 1 and 2; any other index leaves
                    // type 0.
                    switch (number) {
                        case 0:
                            type = 0;
                            break;
                        case 1:
                            type = 1;
                            break;
                        case 2:
                            type = 2;
                            break;
                    }
                    intent.putExtra("ringtone_uri_type", type);
                    intent.putExtra("is_replace", isReplace);
                    startActivityForResult(intent, RINGTONE_REQUEST_CODE);
                }
            });
        }
    }

    /**
     * Set by each edit handler and by onCreate for a new alarm. Home and back save or prompt only
     * when it is true.
     */
    private boolean isDirty = false;
    /**
     * The alarm being edited. onCreate reads it from the arguments, and all rows read and write it
     * directly.
     */
    Alarm alarm;
    /**
     * Request codes for the ringtone, app and contact pickers, matched in onActivityResult.
     */
    public static final int RINGTONE_REQUEST_CODE = 10;
    public static final int APP_AFTER_REQUEST_CODE = 11;
    public static final int PICK_CONTACT_REQUEST_CODE = 12;
    public static final int REQUEST_ALARM = 13;
    /**
     * Codes given to the tutorial dialog and to the label and SMS text dialogs.
     */
    public static final int REQUEST_TUTORIAL_DIALOG = 21;
    public static final int REQUEST_EDIT_LABEL = 22;
    public static final int REQUEST_EDIT_SMS_MESSAGE = 23;

    /**
     * Handles a tag intent from the pending intent built in startNfcSaving, which carries the
     * extra_nfc message text and, once a tag is found, the Tag. isSavingTag is cleared first, so
     * onResume stops re-arming dispatch even when the intent has no text. useCustomNFC is reset
     * before the write, so only result 0 sets it again, marks the alarm dirty and redraws with the
     * save box checked; the other results only show their toast.
     */
    public void onNewIntent(Intent intent) {
        final Tag tag = intent.getParcelableExtra(NfcAdapter.EXTRA_TAG);
        final String link = intent.getStringExtra("extra_nfc message");
        isSavingTag = false;
        // Without the text extra, no write is attempted.
        if (link != null) {
            alarm.setUseCustomNFC(false);
            // Result codes of NfcHelper.writeTag: 0 saved, 1 not writable, 2 too small, 3 error
            switch (NfcHelper.writeTag(getActivity(), tag, link)) {
                case 0:
                    Toast.makeText(getActivity(), R.string.nfc_saved_tag, Toast.LENGTH_SHORT).show();
                    alarm.setUseCustomNFC(true);
                    adapter.notifyDataSetChanged();
                    isDirty = true;
                    break;
                case 1:
                    Toast.makeText(getActivity(), R.string.nfc_tag_not_writable, Toast.LENGTH_SHORT).show();
                    break;
                case 2:
                    Toast.makeText(getActivity(), R.string.nfc_not_enough_memory, Toast.LENGTH_SHORT).show();
                    break;
                case 3:
                    Toast.makeText(getActivity(), R.string.nfc_error_while_saving, Toast.LENGTH_SHORT).show();
                    break;
            }
        }
    }

    /**
     * Checks the wake mode, then hands the alarm back and closes the screen. A QR alarm needs the
     * is_qr_code_sent preference set by QRTask, and a puzzle alarm needs at least one game
     * enabled. Either failure shows a toast and leaves the screen open with nothing saved.
     */
    private void SaveAlarm() {
        if (alarm.getWakeType() == WakeTypeEnum.Qr && !prefs.getBoolean("is_qr_code_sent", false))
            Toast.makeText(getActivity(), R.string.wake_mode_no_qr_code, Toast.LENGTH_LONG).show();
        else if (alarm.getWakeType() == WakeTypeEnum.Puzzle && alarm.getGames() == 0)
            Toast.makeText(getActivity(), R.string.wake_mode_no_games_selected, Toast.LENGTH_LONG).show();
        else {
            // The saved alarm is always switched on, and the result intent carries it under
            // extra_alarm.
            alarm.setIsActive(true);
            alarm.setCheckNotificationClicked(true);
            Intent returnIntent = new Intent();
            returnIntent.putExtra("extra_alarm", alarm);
            getActivity().setResult(FragmentActivity.RESULT_OK, returnIntent);
            // Posted to the main thread's queue, so it runs after this method and its finish()
            // call return.
            new Handler().post(new Runnable() {
                @Override
                public void run() {
                    // The alarm is removed and then added again through AlarmManagerHelper. The
                    // ringtone loop runs after these calls, so the ringtones take whatever id the
                    // alarm has at that point.
                    AlarmManagerHelper.removeAlarm(getActivity(), alarm, false);
                    AlarmManagerHelper.addAlarm(getActivity(), alarm, true);
                    for (AlarmRingtone tone : alarmRingtone) {
                        // Skips the placeholder and links each real ringtone to the alarm's id
                        // before saving it.
                        if (tone.getId() != -2) {
                            tone.setAlarmId(alarm.getId());
                            tone.save(getActivity());
                        }
                    }
                    WidgetProvider.updateWidgetHour(getActivity(), true);
                }
            });
            getActivity().finish();
        }
    }

    /**
     * Adds discard (id 0) and save-as-default (id 1), both kept in the overflow menu; these ids
     * are the cases handled in onOptionsItemSelected.
     */
    public void onCreateOptionsMenu(Menu menu) {
        menu.add(0, 0, 0, getString(R.string.action_bar_discard_changes)).setShowAsAction(MenuItem.SHOW_AS_ACTION_NEVER);
        menu.add(1, 1, 1, getString(R.string.action_bar_save_as_default)).setShowAsAction(MenuItem.SHOW_AS_ACTION_NEVER);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Every item returns true, so each selection counts as consumed.
        switch (item.getItemId()) {
            case 0:
                // Discard closes the screen without saving or setting a result.
                getActivity().finish();
                break;
            case 1:
                // Saves a copy of the current settings under id -1 as the default template.
                // Ringtones already stored for id -1 are deleted first, then each real track is
                // saved again as a new record with alarm id -1. Making new records leaves the
                // edited alarm's own ringtone objects unchanged.
                Alarm alarmDefault = Alarm.copyAlarm(alarm);
                alarmDefault.setId(-1);
                alarmDefault.saveAlarm(getActivity());
                for (AlarmRingtone ar : AlarmRingtone.getAlarmRingtones(getActivity(), -1)) {
                    ar.delete(getActivity());
                }
                for (AlarmRingtone ar : alarmRingtone) {
                    if (ar.getId() != -2) {
                        AlarmRingtone arNew = new AlarmRingtone();
                        arNew.setRingToneId(ar.getRingToneId());
                        arNew.setName(ar.getName());
                        arNew.setUriType(ar.getUriType());
                        arNew.setAlarmId(-1);
                        arNew.save(getActivity());
                    }
                }
                break;
            case android.R.id.home:
                // Home saves only when something changed; if validation fails, SaveAlarm leaves
                // the screen open.
                if (isDirty()) SaveAlarm();
                else
                    getActivity().finish();
                break;
        }
        return true;
    }

    /**
     * Sends the device's first Google account address to the given URL in the background, behind a
     * progress dialog that cannot be cancelled, and stores the outcome in the is_qr_code_sent
     * preference.
     */
    private class QRTask extends AsyncTask<Void, Void, Void> {
        private Context context;
        private ProgressDialog dialog;
        private String URL;
        private String email;

        public QRTask(Context ctx, String URL) {
            this.context = ctx;
            this.URL = URL;
            dialog = new ProgressDialog(this.context);
        }

        protected void onPreExecute() {
            dialog.setMessage(getString(R.string.sending_qr_code));
            dialog.setIndeterminate(true);
            dialog.setCancelable(false);
            dialog.show();
        }

        protected Void doInBackground(final Void... unused) {
            try {
                ArrayList<String> listRecords = new ArrayList<String>();
                Account[] accounts = AccountManager.get(context).getAccounts();
                // Keeps only accounts of type com.google.
                for (Account account : accounts) {
                    if (account.type.equals("com.google"))
                        listRecords.add(account.name);
                }
                // With no such account, get(0) throws IndexOutOfBoundsException; the catch turns
                // that, or any failure of the web request, into is_qr_code_sent = false.
                email = listRecords.get(0);
                ArrayList<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
                nameValuePairs.add(new BasicNameValuePair("email", listRecords.get(0)));
                ConnectionHelper.WebConnection(URL, nameValuePairs);
                // commit() writes before doInBackground returns, so onPostExecute reads the stored
                // outcome.
                prefs.edit().putBoolean("is_qr_code_sent", true).commit();
            } catch (Exception e) {
                prefs.edit().putBoolean("is_qr_code_sent", false).commit();
            }
            return null;
        }

        protected void onProgressUpdate(final Void... unused) {
        }

        protected void onPostExecute(final Void unused) {
            // Errors while dismissing the dialog are ignored.
            if (dialog.isShowing())
                try {
                    dialog.dismiss();
                } catch (Exception e) {
                }
            // When the preference is true, a toast shows the address the code went to.
            if (prefs.getBoolean("is_qr_code_sent", false))
                Toast.makeText(context, getString(R.string.qr_code_sent) + email, Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Handles back when called. With unsaved changes it asks whether to save: yes runs SaveAlarm,
     * and no closes the screen without saving. With no changes it closes at once.
     */
    public void onBackPressed() {
        if (isDirty()) {
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            builder.setMessage(R.string.edit_alarm_save_alarm_popup_message);
            builder.setPositiveButton(R.string.common_yes, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    SaveAlarm();
                }
            })
                    .setNegativeButton(R.string.common_no, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            getActivity().finish();
                        }
                    });
            // setAnimation builds the dialog so its window animation can be set before it is
            // shown.
            setAnimation(builder).show();
        } else
            getActivity().finish();
    }

    private boolean isDirty() {
        return isDirty;
    }

    private boolean hasCameraFlash() {
        return getActivity().getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_FLASH);
    }

    /**
     * In 12-hour mode, hours 0 to 11 show AM and hours 12 to 23 show PM; for example, 0 gives AM,
     * while 12 and 23 give PM. In 24-hour mode the marker is hidden.
     */
    private void refreshAmPM(final TextView amPm) {
        if (!DateFormat.is24HourFormat(getActivity())) {
            if (alarm.getHour() >= 12)
                amPm.setText("PM");
            else
                amPm.setText("AM");
            amPm.setVisibility(View.VISIBLE);
        } else
            amPm.setVisibility(View.GONE);
    }

    /**
     * getWindow() is available once create() has built the dialog, so the animation style is set
     * on the built dialog.
     */
    private AlertDialog setAnimation(AlertDialog.Builder builder) {
        AlertDialog dialog = builder.create();
        dialog.getWindow().setWindowAnimations(R.style.Theme_Husky_Animation);
        return dialog;
    }

    /**
     * Arms NFC foreground dispatch so a found tag is delivered back to EditAlarmActivity with the
     * text to write, then prompts the user and redraws.
     */
    private void startNfcSaving() {
        NfcAdapter nfcAdapter = NfcAdapter.getDefaultAdapter(getActivity());
        Intent tagDetected = new Intent(getActivity(), EditAlarmActivity.class);
        // With SINGLE_TOP and CLEAR_TOP, the tag intent goes to the existing activity instance at
        // the top, through its onNewIntent, instead of starting a new one.
        tagDetected.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // This package name is the text that onNewIntent writes to the tag.
        tagDetected.putExtra("extra_nfc message", "com.cyvalor.puzzlealarmclock");
        // Request code 0 with FLAG_UPDATE_CURRENT reuses a matching pending intent and replaces
        // its extras.
        PendingIntent pi = PendingIntent.getActivity(getActivity(), 0, tagDetected, PendingIntent.FLAG_UPDATE_CURRENT);
        IntentFilter tagDetectedIntent = new IntentFilter(NfcAdapter.ACTION_TAG_DISCOVERED);
        // enableForegroundDispatch may only be called while the activity is resumed, so the call
        // is skipped otherwise and left to onResume, which runs this method again while
        // isSavingTag is set. With no NFC adapter nothing is armed, yet the toast still appears.
        if (nfcAdapter != null && ((EditAlarmActivity) getActivity()).getIsResumed()) {
            nfcAdapter.enableForegroundDispatch(getActivity(), pi, new IntentFilter[]{tagDetectedIntent}, null);
        }
        Toast.makeText(getActivity(), getString(R.string.dismiss_nfc_touch_tag_to_write), Toast.LENGTH_LONG).show();
        // Redraws so the save-tag box shows the alarm's stored useCustomNFC state again.
        adapter.notifyDataSetChanged();
    }
}

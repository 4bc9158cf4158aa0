/*
 * Edits one alarm held in the static Constants.alarm, which the screens launched from here also
 * read and change. onCreate binds the views, loads or creates the alarm according to the
 * "alarm_id" extra, and wires listeners that write the user's choices straight into
 * Constants.alarm. Because the type selector, mode settings and app list screens change that same
 * object, onResume re-reads it to refresh titles, tutorials and the "edited" icons. Save copies
 * the remaining view state in, persists the alarm, re-registers it with AlarmManagerHelper and
 * closes the screen. Facebook sign-in can finish in three places (the checkbox dialog,
 * onActivityResult and the token extension in onResume), and each one stores the token and profile
 * fields in the default SharedPreferences.
 */
package com.cyvalor.puzzlealarmclock.UI;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.android.DialogError;
import com.facebook.android.Facebook;
import com.facebook.android.Facebook.DialogListener;
import com.facebook.android.Facebook.ServiceListener;
import com.facebook.android.FacebookError;
import com.cyvalor.puzzlealarmclock.AlarmTypeEnum;
import com.cyvalor.puzzlealarmclock.Constants;
import com.cyvalor.puzzlealarmclock.Data.Alarm;
import com.cyvalor.puzzlealarmclock.DifficultyEnum;
import com.cyvalor.puzzlealarmclock.GameTypeEnum;
import com.cyvalor.puzzlealarmclock.helpers.AlarmManagerHelper;
import com.cyvalor.puzzlealarmclock.helpers.ConnectionHelper;
import com.cyvalor.puzzlealarmclock.Helpers.Formatter;
import com.cyvalor.puzzlealarmclock.Helpers.PhotoHelper;
import com.cyvalor.puzzlealarmclock.R;
import com.cyvalor.puzzlealarmclock.Views.RepeatButtons;
import com.cyvalor.puzzlealarmclock.Views.TimePicker;
import com.cyvalor.puzzlealarmclock.WakeTypeEnum;

import java.util.Calendar;

import org.json.JSONObject;

public class NewAlarmActivity extends Activity
{
	Button						save;
	Button						cancel;
	EditText					name;
	RelativeLayout				appAfterAlarm;
	ImageView					appAfterAlarmIcon;
	ImageView					alarmModeSettingsIcon;
	ImageView 					wakeModeSettingsIcon;
	/**
	 * Default shared preferences, used to keep the Facebook token, its expiry and profile fields
	 * between sessions and to read the "var_is_f" flag.
	 */
	SharedPreferences			prefs;
	/**
	 * Facebook client shared by the checkbox handler, onActivityResult and onResume; its session
	 * is rebuilt from the stored token before each sign-in check.
	 */
	Facebook					facebook					= new Facebook("YOUR_FACEBOOK_APP_ID");
	/**
	 * Weekday selector whose getWeekDays value is copied into the alarm on save and kept across
	 * recreation through onSaveInstanceState.
	 */
	RepeatButtons repeatButtons;
	CheckBox					facebookMotivation;
	CheckBox					checkIfAwake;
	Button 						alarmModeSelectorButton;
	RelativeLayout 				alarmModeSelector;
	Button 						wakeModeSelectorButton;
	RelativeLayout 				wakeModeSelector;
	RelativeLayout 				alarmModeSettings;
	RelativeLayout 				wakeModeSettings;
	TextView 					alarmModeTitle;
	TextView 					wakeModeTitle;
	TextView 					tutorialAlarmType;
	TextView 					tutorialWakeUpType;
	TextView					tutorialCheck;
	TextView					tutorialFacebook;
	/**
	 * A plain TextView that shows the formatted alarm time; tapping it opens the TimePicker
	 * dialog, so it is not the picker widget itself.
	 */
	TextView					timePicker;
	
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);		
		// The layout must be set before any findViewById call below, otherwise every lookup
		// returns null.
		setContentView(R.layout.new_alarm);
		
		prefs = PreferenceManager.getDefaultSharedPreferences(this); 
		
		repeatButtons = (RepeatButtons)findViewById(R.id.new_alarm_repeat_buttons);
	    timePicker = (TextView)findViewById(R.id.new_alarm_time_picker_title);
	    save = (Button)findViewById(R.id.new_alarm_button_save);
		cancel = (Button)findViewById(R.id.new_alarm_button_cancel);
		name = (EditText)findViewById(R.id.new_alarm_name_edit);
		appAfterAlarm = (RelativeLayout)findViewById(R.id.new_alarm_app_after_view);
		appAfterAlarmIcon = (ImageView)findViewById(R.id.new_alarm_app_after_snooze_image);
		alarmModeSettingsIcon = (ImageView)findViewById(R.id.new_alarm_mode_settings);
		wakeModeSettingsIcon = (ImageView)findViewById(R.id.new_alarm_wake_mode_settings);
		alarmModeSelector = (RelativeLayout)findViewById(R.id.new_alarm_mode_button_view);
		alarmModeSelectorButton = (Button)findViewById(R.id.new_alarm_mode_button);
		facebookMotivation = (CheckBox)findViewById(R.id.new_alarm_facebook_motivation_snooze_button);
		alarmModeSettings = (RelativeLayout)findViewById(R.id.new_alarm_mode_settings_view);
		wakeModeSettings = (RelativeLayout)findViewById(R.id.new_alarm_wake_mode_settings_view);
		wakeModeSelector = (RelativeLayout)findViewById(R.id.new_alarm_wake_mode_button_view);
		wakeModeSelectorButton = (Button)findViewById(R.id.new_alarm_wake_mode_button);
		alarmModeTitle = (TextView)findViewById(R.id.new_alarm_mode_title);
		wakeModeTitle = (TextView)findViewById(R.id.new_alarm_wake_mode_title);
		tutorialAlarmType = (TextView) findViewById(R.id.new_alarm_mode_tutorial_content);
		tutorialCheck = (TextView) findViewById(R.id.new_alarm_check_tutorial_content);
		tutorialFacebook = (TextView) findViewById(R.id.new_alarm_facebook_motivation_tutorial_content);
		tutorialWakeUpType = (TextView) findViewById(R.id.new_alarm_wake_mode_tutorial_content);
		checkIfAwake = (CheckBox)findViewById(R.id.new_alarm_check_button);
		
		
		
		// Keeps the soft keyboard closed when the screen opens, even though the name EditText is
		// present.
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		
		// Forwards the button tap to the surrounding layout so that both share the single handler
		// attached to alarmModeSelector further down.
		alarmModeSelectorButton.setOnClickListener(new OnClickListener() 
		{
			public void onClick(View v) 
			{
				alarmModeSelector.performClick();				
			}
		});
		
		// Same forwarding for the wake mode button; its real handler is attached to
		// wakeModeSelector further down.
		wakeModeSelectorButton.setOnClickListener(new OnClickListener() 
		{
			public void onClick(View v) 
			{
				wakeModeSelector.performClick();				
			}
		});
		
		// Writes the change into the shared alarm at once. The setChecked calls after the alarm is
		// loaded also fire this listener, which then writes back the value it has just read.
		checkIfAwake.setOnCheckedChangeListener(new OnCheckedChangeListener() 
		{
			
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) 
			{
				Constants.alarm.setIsAwake(isChecked);
				
			}
		});
		
		// Records the new checked state before the click listener below runs its Facebook sign-in
		// checks, which may uncheck the box again.
		facebookMotivation.setOnCheckedChangeListener(new OnCheckedChangeListener() 
		{
			
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) 
			{
				Constants.alarm.setIsFacebookMotivation(isChecked);				
			}
		});
		
		timePicker.setOnClickListener(new OnClickListener() 
		{			
			@Override
			public void onClick(View arg0) 
			{
				// The dialog is built on every tap and seeded with the alarm's current hour and
				// minutes, so it always opens on the stored time.
				final Dialog dialog = new Dialog(NewAlarmActivity.this, R.style.CustomDialogTheme);
		   		dialog.setContentView(R.layout.timepicker_dialog);
		   		final TimePicker picker = (TimePicker)dialog.findViewById(R.id.dialog_timepicker);
		   		picker.setTime(Constants.alarm.getHour(), Constants.alarm.getMinutes());
		   		Button save = (Button)dialog.findViewById(R.id.button_save);
		   		save.setOnClickListener(new OnClickListener() 
		   		{
					public void onClick(View arg0) 
				   	{
						// Only the dialog's save button writes the picked time into the alarm and
						// reformats the label; cancel leaves both unchanged.
						Constants.alarm.setHour(picker.getHour());
						Constants.alarm.setMinutes(picker.getMinutes());
						timePicker.setText(Formatter.GetHourFromIntAMPM(NewAlarmActivity.this, Constants.alarm.getHour(), Constants.alarm.getMinutes()));
						// Any exception thrown by dismiss is swallowed, so closing the dialog can
						// never crash the screen.
						try
						{
							dialog.dismiss();
						}
						catch(Exception e)
						{
						
						}
				   	}
				});
		   		
		   		Button cancel = (Button)dialog.findViewById(R.id.button_cancel);
		   		cancel.setOnClickListener(new OnClickListener() 
		   		{
					public void onClick(View v) 
					{
						try
						{
							dialog.dismiss();
						}
						catch(Exception e)
						{
						
						}						
					}
				});
		   		
		   		// The font is loaded from assets each time the dialog opens and applied to both
		   		// dialog buttons.
		   		Typeface tf = Typeface.createFromAsset(NewAlarmActivity.this.getAssets(), "fonts/Gotham.otf");
		   		save.setTypeface(tf);
		   		cancel.setTypeface(tf);
		   		
		   		dialog.show();	
			}
		});
		
		// An alarm_id of 0 means a new alarm. Any other id loads that stored alarm.
		// After a recreation the alarm being edited is kept as it is.
		if(savedInstanceState != null && Constants.alarm != null)
		{
		}
		else if(getIntent().getExtras().getInt("alarm_id")!= 0)
		{
			// The intent must carry an extras bundle; getExtras() is dereferenced directly here
			// and again in the save handler.
			Constants.alarm = new Alarm(this, getIntent().getExtras().getInt("alarm_id"));
		}
		else
		{
			// A new alarm starts at the current hour (0–23) and minute; for example, opening the
			// screen at 07:42 gives hour 7 and minutes 42.
			Constants.alarm = new Alarm();
			Constants.alarm.setHour(Calendar.getInstance().get(Calendar.HOUR_OF_DAY));
			Constants.alarm.setMinutes(Calendar.getInstance().get(Calendar.MINUTE));
	
			// default ringtone: first internal audio entry
			Uri uri = MediaStore.Audio.Media.INTERNAL_CONTENT_URI;
			// The null projection returns every column, and the title and id columns are then
			// looked up by name. When the query yields no rows, no ringtone is set, but the cursor
			// is still closed.
			Cursor cursor = getContentResolver().query(uri , null, null,null, null);
			if (cursor != null && cursor.moveToFirst())
			{
				int titleColumn = cursor.getColumnIndex(MediaStore.Audio.Media.TITLE);
				int idColumn = cursor.getColumnIndex(MediaStore.Audio.Media._ID);
				Constants.alarm.setRingtoneId(cursor.getLong(idColumn));
				Constants.alarm.setRingtone(cursor.getString(titleColumn));
				Constants.alarm.setRingtoneUriType(1);
			}
			if (cursor != null)
				cursor.close();
	
			// When the "var_is_f" preference is true, all four games are enabled on a new alarm;
			// otherwise the games keep whatever defaults the Alarm constructor sets.
			if(prefs.getBoolean("var_is_f", false))
			{
				Constants.alarm.setGames(GameTypeEnum.GetInt(GameTypeEnum.Cards), true);
				Constants.alarm.setGames(GameTypeEnum.GetInt(GameTypeEnum.ColorShapes), true);
				Constants.alarm.setGames(GameTypeEnum.GetInt(GameTypeEnum.Equation), true);
				Constants.alarm.setGames(GameTypeEnum.GetInt(GameTypeEnum.Rewrite), true);
			}
		}
		
		// Runs after all three branches, so the views always reflect whichever alarm ended up in
		// Constants.alarm.
		timePicker.setText(Formatter.GetHourFromIntAMPM(this, Constants.alarm.getHour(), Constants.alarm.getMinutes()));
		repeatButtons.setAlarm(Constants.alarm);
		facebookMotivation.setChecked(Constants.alarm.isFacebookMotivation());
		checkIfAwake.setChecked(Constants.alarm.isAwake());
						
		name.setText(Constants.alarm.getName());
		
		// Typeface for the save and cancel buttons is loaded from the same asset the time dialog
		// uses.
		facebookMotivation.setChecked(Constants.alarm.isFacebookMotivation());		
		Typeface tf = Typeface.createFromAsset(getAssets(), "fonts/Gotham.otf");
   		save.setTypeface(tf);
   		cancel.setTypeface(tf);
			
		save.setOnClickListener(new OnClickListener() 
		{
			@Override
			public void onClick(View v) 
			{	
				// Copies the view state that is not written by listeners into the alarm before it
				// is persisted.
				Constants.alarm.setName(name.getText().toString());
				Constants.alarm.setWeekdays(repeatButtons.getWeekDays());
				// The repeat flag is derived from the weekday value: 0 (no day chosen) makes the
				// alarm one-shot, and any day set makes it repeating.
				Constants.alarm.setIsRepetable(Constants.alarm.getWeekdays() > 0);				
				Constants.alarm.setIsFacebookMotivation(facebookMotivation.isChecked());
				Constants.alarm.setIsAwake(checkIfAwake.isChecked());
				// Saving always turns the alarm on, even if it was inactive before being edited.
				Constants.alarm.setIsActive(true);
				
				if(getIntent().getExtras().getInt("alarm_id") == 0)
				{
					// For a new alarm, SaveAlarm's return value is passed as the id to the loading
					// constructor, so the alarm is re-read from storage with its stored id before
					// it is scheduled.
					Constants.alarm = new Alarm(getApplicationContext(), Constants.alarm.SaveAlarm(NewAlarmActivity.this, true));
				}
				else
				{
					Constants.alarm.SaveAlarm(NewAlarmActivity.this, true);
				}
				
				// Any existing registration is removed before the alarm is added again, so the
				// scheduled time matches the values just saved.
				AlarmManagerHelper.removeAlarm(NewAlarmActivity.this, Constants.alarm);
				AlarmManagerHelper.addAlarm(NewAlarmActivity.this, Constants.alarm, true);
											
				finish();
			}
		});	
		cancel.setOnClickListener(new OnClickListener() 
		{
			
			@Override
			public void onClick(View v) 
			{
				// Closes without persisting. Changes already written into Constants.alarm by the
				// listeners stay in the in-memory object.
				finish();				
			}
		});	
		
		appAfterAlarm.setOnClickListener(new OnClickListener() 
		{
			
			@Override
			public void onClick(View v) 
			{
				// The chosen application is read back in onResume, which swaps the icon.
				Intent intent = new Intent(NewAlarmActivity.this, ApplicationListActivity.class);
				NewAlarmActivity.this.startActivity(intent);
				
			}
		});
		
		alarmModeSelector.setOnClickListener(new OnClickListener() 
		{
			
			@Override
			public void onClick(View v) 
			{
				Intent intent = new Intent(NewAlarmActivity.this, TypeSelectorActivity.class);
				// type_selector 0 opens the selector for the alarm type; the wake type handler
				// below passes 1.
				intent.putExtra("type_selector", 0);
				NewAlarmActivity.this.startActivity(intent);
			}
		});
		
		wakeModeSelector.setOnClickListener(new OnClickListener() 
		{
			
			@Override
			public void onClick(View v) 
			{
				Intent intent = new Intent(NewAlarmActivity.this, TypeSelectorActivity.class);
				intent.putExtra("type_selector", 1);
				NewAlarmActivity.this.startActivity(intent);;				
			}
		});
		
		alarmModeSettings.setOnClickListener(new OnClickListener() 
		{
			
			@Override
			public void onClick(View v) 
			{
				Intent intent = new Intent(NewAlarmActivity.this, AlarmModeSettings.class);
				// The current alarm type is passed as its int form so the settings screen opens on
				// the matching mode.
				intent.putExtra("alarm_type", AlarmTypeEnum.GetInt(Constants.alarm.getAlarmType()));
				NewAlarmActivity.this.startActivity(intent);
			}
		});
		
		wakeModeSettings.setOnClickListener(new OnClickListener() 
		{
			
			@Override
			public void onClick(View v) 
			{
				Intent intent = new Intent(NewAlarmActivity.this, WakeModeSettings.class);
				// The current wake type is passed as its int form, in the same way as for the
				// alarm mode settings.
				intent.putExtra("wake_type", WakeTypeEnum.GetInt(Constants.alarm.getWakeType()));
				NewAlarmActivity.this.startActivity(intent);
			}
		});
		
		
		// This runs in addition to the checked-change listener. It restores any stored token, then
		// either starts sign-in, accepts an existing valid session, or unchecks the box when
		// offline with no valid session.
		facebookMotivation.setOnClickListener(new OnClickListener() 
		{
			@Override
			public void onClick(View v) 
			{
				final CheckBox view = (CheckBox)v;
				String access_token = prefs.getString("access_token", "");
				
				if(access_token != "")
				{
					// A stored token is restored together with its stored expiry, which defaults
					// to 0 when the key is absent.
					facebook.setAccessToken(access_token);
					facebook.setAccessExpires(prefs.getLong("fb_sxpires", 0)); 
				}	
				
				if(ConnectionHelper.HaveNetworkConnection(NewAlarmActivity.this))
				{
					if(!facebook.isSessionValid())
					{
						// Sign-in can complete either through these callbacks or through
						// onActivityResult, which also stores the token and checks the session.
						facebook.authorize(NewAlarmActivity.this, Constants.FB_PERMISSIONS, new DialogListener() 
						{
							@Override
							public void onComplete(Bundle values) 
							{
								prefs.edit().putString("access_token", facebook.getAccessToken()).commit();  
								prefs.edit().putLong("fb_sxpires", facebook.getAccessExpires()).commit();
								// The option is confirmed only after sign-in succeeds, using the
								// box's current state.
								Constants.alarm.setIsFacebookMotivation(view.isChecked());
								
								try 							
								{								
									// Profile fields are fetched with a synchronous "me" request.
									// Any failure, whether a network error or a missing JSON key,
									// is logged, while the token saved just above stays stored.
									JSONObject facebook_response = new JSONObject(facebook.request("me"));
									prefs.edit().putString("fb_first_name", facebook_response.getString("first_name")).commit();
									prefs.edit().putString("fb_locale", facebook_response.getString("locale")).commit();
									prefs.edit().putString("fb_gender", facebook_response.getString("gender")).commit();
									prefs.edit().putString("fb_id", facebook_response.getString("id")).commit();
									PhotoHelper.SavePhoto(NewAlarmActivity.this);
								} 
								catch (Exception e) 
								{
									e.printStackTrace();
								}	
							}
		
							@Override
							public void onFacebookError(FacebookError arg0) 
							{
								// A failed, errored or cancelled sign-in turns the option off in
								// both the checkbox and the alarm.
								view.setChecked(false);
								Constants.alarm.setIsFacebookMotivation(false);
							}
		
							@Override
							public void onError(DialogError arg0) 
							{
								view.setChecked(false);
								Constants.alarm.setIsFacebookMotivation(false);
							}
		
							@Override
							public void onCancel() 
							{
								view.setChecked(false);
								Constants.alarm.setIsFacebookMotivation(false);
							}
						});
					}
					else
					{
						// With a valid session, the checkbox state is accepted as it is.
						Constants.alarm.setIsFacebookMotivation(view.isChecked());
					}
				}
				else
				{
					// When offline but signed in, nothing changes and the state set by the change
					// listener stands.
					if(!facebook.isSessionValid())
					{
						view.setChecked(false);
						Constants.alarm.setIsFacebookMotivation(false);
						Toast.makeText(NewAlarmActivity.this, getString(R.string.common_no_internet_connection), Toast.LENGTH_LONG).show();
					}
				}
			}
		});	
		
		if(savedInstanceState != null)
			repeatButtons.setInitState(savedInstanceState.getInt("com.cyvalor.puzzlealarmclock.Weekdays"));
	}
	
	@Override
	public void onSaveInstanceState(Bundle outState) 
	{
		// Saved under the same key that onCreate reads back.
		outState.putInt("com.cyvalor.puzzlealarmclock.Weekdays", repeatButtons.getWeekDays());
		super.onSaveInstanceState(outState);
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) 
	{
		super.onActivityResult(requestCode, resultCode, data);
		// authorizeCallback must run first so that isSessionValid reflects the sign-in result.
		// This happens for every activity result this screen receives.
		facebook.authorizeCallback(requestCode, resultCode, data);
		
		if(facebook.isSessionValid())
		{
			prefs.edit().putString("access_token", facebook.getAccessToken()).commit();  
			prefs.edit().putLong("fb_sxpires", facebook.getAccessExpires()).commit();
			
			try 							
			{
				JSONObject facebook_response = new JSONObject(facebook.request("me"));
				prefs.edit().putString("fb_first_name", facebook_response.getString("first_name")).commit();
				prefs.edit().putString("fb_locale", facebook_response.getString("locale")).commit();
				prefs.edit().putString("fb_gender", facebook_response.getString("gender")).commit();
				prefs.edit().putString("fb_id", facebook_response.getString("id")).commit();
			} 
			catch (Exception e) 
			{
				e.printStackTrace();
			}
		}
		else
		{
			// Without a valid session the motivation option is cleared in both the view and the
			// alarm.
			facebookMotivation.setChecked(false);
			Constants.alarm.setIsFacebookMotivation(false);
		}
	}
	
	@Override
	protected void onResume() 
	{
		super.onResume();
		
		// When no alarm is held in Constants there is nothing to edit, so the screen closes
		// instead of refreshing.
		if(Constants.alarm != null)
		{		
			setAlarmType(alarmModeTitle, Constants.alarm);
			setWakeType(wakeModeTitle, Constants.alarm);
			checkIfWakeModeEdited();
			checkIfAlarmModeEdited();	
					
			try
			{
				// An empty package name means no application was chosen, so the default image is
				// shown. If getApplicationIcon throws, for example for an uninstalled package, the
				// error is logged and the icon is left unchanged.
				if(!"".equals(Constants.alarm.getApplicationToLaunch()))
				{
					appAfterAlarmIcon.setImageDrawable(getPackageManager().getApplicationIcon(Constants.alarm.getApplicationToLaunch()));
				}
				else
				{
					appAfterAlarmIcon.setImageResource(R.drawable.new_alarm_app_after);
				}
					
			}
			catch(Exception ex)
			{
				ex.printStackTrace();
			}
			
			if(Constants.alarm.isFacebookMotivation())
			{
				// Only when the option is on, the token is extended if needed. Errors are ignored,
				// and a completed extension re-stores the token and profile fields.
				facebook.extendAccessTokenIfNeeded(this, new ServiceListener() 
				{					
					@Override
					public void onFacebookError(FacebookError arg0) 
					{						
					}
					
					@Override
					public void onError(Error arg0) 
					{						
					}
					
					@Override
					public void onComplete(Bundle values) 
					{
						prefs.edit().putString("access_token", facebook.getAccessToken()).commit();  
						prefs .edit().putLong("fb_sxpires", facebook.getAccessExpires()).commit();
						
						try 							
						{
							JSONObject facebook_response = new JSONObject(facebook.request("me"));
							prefs.edit().putString("fb_first_name", facebook_response.getString("first_name")).commit();
							prefs.edit().putString("fb_locale", facebook_response.getString("locale")).commit();
							prefs.edit().putString("fb_gender", facebook_response.getString("gender")).commit();
							prefs.edit().putString("fb_id", facebook_response.getString("id")).commit();
						} 
						catch (Exception e) 
						{
							e.printStackTrace();
						}	
						
					}
				});
			}
		}
		else
		{
			finish();
		}
	}
	/**
	 * Compares the wake settings with fixed values and shows the default icon on a match,
	 * otherwise the edited one. Touch matches with snooze on and repetition 0. Puzzle matches at
	 * Easy with only Cards and Equation enabled and no snooze. Shake matches at 15, 13, repetition
	 * 0 and length 5. Qr and Nfc have no case, so the icon keeps its previous image.
	 */
	private void checkIfWakeModeEdited() 
	{
		switch(Constants.alarm.getWakeType())
		{
			case Touch:
			{
								
				if(Constants.alarm.getSnoozeRepetition() == 0 && Constants.alarm.isSnooze())
				{
					wakeModeSettingsIcon.setImageResource(R.drawable.settings_default);
				}
				else
				{
					wakeModeSettingsIcon.setImageResource(R.drawable.settings_edited);
				}
				
			}
			break;
			
			case Puzzle:
			{
				if(Constants.alarm.getPuzzleDifficulty()== DifficultyEnum.Easy 
						&& Constants.alarm.getGames(GameTypeEnum.GetInt(GameTypeEnum.Cards))
						&& Constants.alarm.getGames(GameTypeEnum.GetInt(GameTypeEnum.Equation))
						&& !Constants.alarm.getGames(GameTypeEnum.GetInt(GameTypeEnum.ColorShapes))
						&& !Constants.alarm.getGames(GameTypeEnum.GetInt(GameTypeEnum.Rewrite))
						&& Constants.alarm.getSnoozeRepetition() == 0 && !Constants.alarm.isSnooze())
				{
					wakeModeSettingsIcon.setImageResource(R.drawable.settings_default);
				}
				else
				{
					wakeModeSettingsIcon.setImageResource(R.drawable.settings_edited);
				}
			}
			break;
			
			case Shake:
			{
				if(Constants.alarm.getShakeNumber() == 15
						&& Constants.alarm.getShakeStrength() == 13
						&& Constants.alarm.getSnoozeRepetition() == 0 && Constants.alarm.getSnoozeLenght() == 5)
				{
					wakeModeSettingsIcon.setImageResource(R.drawable.settings_default);
				}
				else
				{
					wakeModeSettingsIcon.setImageResource(R.drawable.settings_edited);
				}
			}
			break;
		}
		
	}
	/**
	 * Normal matches with vibration on, volume 75 and ringtone id 4. Calm matches with vibration
	 * off, volume 75 and a ringtone title equal to the calm_sunrise string. Bomb always shows the
	 * default icon.
	 */
	private void checkIfAlarmModeEdited() 
	{
		switch(Constants.alarm.getAlarmType())
		{
			case Normal:
			{
				if(Constants.alarm.isVibration() 
						&& Constants.alarm.getVolume() == 75
						&& Constants.alarm.getRingtoneId() == 4)
				{
					alarmModeSettingsIcon.setImageResource(R.drawable.settings_default);
				}
				else
				{
					alarmModeSettingsIcon.setImageResource(R.drawable.settings_edited);
				}
			}
			break;
			
			case Calm:
			{
				if(!Constants.alarm.isVibration() 
						&& Constants.alarm.getVolume() == 75
						&& Constants.alarm.getRingtone().equals(this.getString(R.string.calm_sunrise)))
				{
					alarmModeSettingsIcon.setImageResource(R.drawable.settings_default);
				}
				else
				{
					alarmModeSettingsIcon.setImageResource(R.drawable.settings_edited);
				}
			}
			break;
			
			case Bomb:
			{
				alarmModeSettingsIcon.setImageResource(R.drawable.settings_default);
			}
			break;
		}
	}
	
	/**
	 * Sets the title through the view argument and the tutorial text through the tutorialAlarmType
	 * field; a type without a case leaves both unchanged.
	 */
	private void setAlarmType(TextView view, Alarm alarm)
	{
		switch(alarm.getAlarmType())
		{
			case Normal:
			{
				tutorialAlarmType.setText(R.string.new_alarm_normal_tutorial);
				view.setText(R.string.alarm_type_normal_title_bold);
			}
			break;
			
			case Bomb:
			{
				tutorialAlarmType.setText(R.string.new_alarm_bomb_tutorial);
				view.setText(R.string.alarm_type_bomb_title_bold);
			}
			break;
			
			case Calm:
			{
				tutorialAlarmType.setText(R.string.new_alarm_calm_tutorial);
				view.setText(R.string.alarm_type_calm_title_bold);
			}
			break;
		}
	}
	
	/**
	 * Covers all five wake types, setting the title through the argument and the tutorial through
	 * tutorialWakeUpType.
	 */
	private void setWakeType(TextView view, Alarm alarm)
	{
		switch(alarm.getWakeType())
		{
			case Puzzle:
			{
				tutorialWakeUpType.setText(R.string.new_alarm_puzzle_tutorial);
				view.setText(R.string.wake_type_puzzle_title_bold);
			}
			break;
			
			case Touch:
			{
				tutorialWakeUpType.setText(R.string.new_alarm_touch_tutorial);
				view.setText(R.string.wake_type_touch_title_bold);
			}
			break;
			
			case Shake:
			{
				tutorialWakeUpType.setText(R.string.new_alarm_shake_tutorial);
				view.setText(R.string.wake_type_shake_title_bold);
			}
			break;
			
			case Qr:
			{
				tutorialWakeUpType.setText(R.string.new_alarm_qr_tutorial);
				view.setText(R.string.wake_type_qr_title_bold);
			}
			break;
			
			case Nfc:
			{
				tutorialWakeUpType.setText(R.string.new_alarm_nfc_tutorial);
				view.setText(R.string.wake_type_nfc_title_bold);
			}
			break;
		}
	}

}

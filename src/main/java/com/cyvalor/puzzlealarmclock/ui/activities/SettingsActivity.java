/*
 * Builds the settings screen from preference-backed rows. onCreate inflates the layout, loads each
 * row's current value from prefs into its summary or checked state, and then attaches callbacks.
 * Each callback writes the new value back to prefs with commit(). The snooze and sleep rows then
 * re-read the stored value to refresh their summary, so what is shown always comes from prefs. The
 * remaining rows open the platform sound settings, a credits screen or a mail app. The view
 * lookups must follow setContentView, and the callbacks capture the final view references declared
 * here.
 */
package com.cyvalor.puzzlealarmclock.ui.activities;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import com.cyvalor.puzzlealarmclock.R;
import com.cyvalor.puzzlealarmclock.Helpers.Formatter;
import com.cyvalor.puzzlealarmclock.ui.fragments.dialog.NumberPickerDialogFragment;
import com.cyvalor.puzzlealarmclock.ui.views.ButtonBoxEditAlarm;
import com.cyvalor.puzzlealarmclock.ui.views.CheckBoxEditAlarm;
import com.cyvalor.puzzlealarmclock.ui.views.MultiSelectEditAlarm;

public class SettingsActivity extends ActionBarActivity{
	
	/*======================================================================================================*/
	/* CLASS INITIALIZATION AREA
	/*======================================================================================================*/

	/**
	 * Called when the activity is starting. This is where most initialization
     * should go: calling {@link #setContentView(int)} to inflate the
     * activity's UI, etc.
     *
     * <p>You can call {@link #finish} from within this function, in
     * which case onDestroy() will be immediately called without any of the rest
     * of the activity lifecycle ({@link #onStart}, {@link #onResume}, {@link #onStop})
     * executing.
     *
     *
     * <p>Derived classes must call through to the super class's
     * implementation of this method.  If they do not, an exception will be
     * thrown.</p>
     *
	 */
	

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		

		// The findViewById calls below search this layout, so this must run first, or they return
		// null.
		setContentView(R.layout.activity_settings);
		
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		
		// Each cast assumes the layout declares that id with that custom view type; a mismatch
		// throws ClassCastException when the screen opens.
		final ButtonBoxEditAlarm snoozeTime = (ButtonBoxEditAlarm) findViewById(R.id.settings_snooze);
		final MultiSelectEditAlarm silenceAfterAlarm = (MultiSelectEditAlarm) findViewById(R.id.settings_silence_after_alarm);
		final ButtonBoxEditAlarm idealSleepTime = (ButtonBoxEditAlarm) findViewById(R.id.settings_ideal_sleep_time);
		final ButtonBoxEditAlarm systemSoundSettings = (ButtonBoxEditAlarm) findViewById(R.id.settings_system_settings);
		final ButtonBoxEditAlarm credits = (ButtonBoxEditAlarm) findViewById(R.id.settings_credits);
		final ButtonBoxEditAlarm report_a_problem = (ButtonBoxEditAlarm) findViewById(R.id.settings_report_a_problem);
		final CheckBoxEditAlarm timeToBed = (CheckBoxEditAlarm) findViewById(R.id.settings_time_to_bed);
		final CheckBoxEditAlarm nextAlarm = (CheckBoxEditAlarm) findViewById(R.id.settings_next_alarm);
		final CheckBoxEditAlarm kiipAds = (CheckBoxEditAlarm) findViewById(R.id.settings_kiip_ads);
		
		timeToBed.setSummary(getString(R.string.profile_time_to_bed_tutorial));
		nextAlarm.setSummary(getString(R.string.settings_next_alarm_notification_summary));
		
		//Init editAlarm boxes
		snoozeTime.setSummary(String.format(getString(R.string.settings_minutes), prefs.getInt("prefs_snooze_time", 10)));
		// optimal_sleep_time is a float number of hours, split here into whole hours and minutes.
		// For example, 7.5 gives 7 h and 30 min, and the default 8 gives 8:00. The minutes are
		// rounded to the nearest minute.
		idealSleepTime.setSummary(Formatter.GetHourFromInt( SettingsActivity.this, (int)prefs.getFloat("optimal_sleep_time", 8),Math.round((prefs.getFloat("optimal_sleep_time", 8)- (int)prefs.getFloat("optimal_sleep_time", 8))* 60 )));
		
		//Set background
		snoozeTime.setBackground(R.drawable.husky_highlight);				
		// Every row after snooze gets the top-bordered box, while snooze, the first row, got the
		// highlight drawable above.
		silenceAfterAlarm.setBackground(R.drawable.husky_box_with_top_border);
		idealSleepTime.setBackground(R.drawable.husky_box_with_top_border);
		systemSoundSettings.setBackground(R.drawable.husky_box_with_top_border);
		credits.setBackground(R.drawable.husky_box_with_top_border);
		report_a_problem.setBackground(R.drawable.husky_box_with_top_border);
		timeToBed.setBackground(R.drawable.husky_box_with_top_border);
		nextAlarm.setBackground(R.drawable.husky_box_with_top_border);
		kiipAds.setBackground(R.drawable.husky_box_with_top_border);
		
		//Init toggle boxes
		silenceAfterAlarm.setSilenceAfter(Integer.parseInt(prefs.getString("silence_alarm_after", "30")));
		// When a key was never written, these defaults apply: time-to-bed on, next-alarm
		// notification off, full ads on.
		timeToBed.setChecked(prefs.getBoolean("is_time_to_bed_on", true));
		nextAlarm.setChecked(prefs.getBoolean("is_next_alarm_notification", false));
		kiipAds.setChecked(prefs.getBoolean("PREFS_FULL_KIIP_ADS", true));
		// The kiipAds row is shown only when var_is_f is true, and GONE makes it take no space;
		// its checked state is still loaded above either way.
		kiipAds.setVisibility(prefs.getBoolean("var_is_f", false)?View.VISIBLE:View.GONE);
		
		//Set listeners
		
		//Snooze click
		snoozeTime.setOnClickCallback(new ButtonBoxEditAlarm.OnClickCallback() {
			
			@Override
			public void onClick() {
				// This is a single-column picker ranging from 1 to 30 minutes, starting at the
				// stored snooze (10 when unset); only firstNumber is used.
				NumberPickerDialogFragment.show(SettingsActivity.this
					, getString(R.string.settings_snooze_time)
					, new NumberPickerDialogFragment.OnNumberPickedListener(){
					
							@Override
							public void onNumberPicked(int firstNumber, int secondNumber) {
						
								// commit() writes synchronously, so the getInt just after reads
								// the new value; picking 15 makes the summary format 15 minutes.
								prefs.edit().putInt("prefs_snooze_time", firstNumber).commit();
								snoozeTime.setSummary(String.format(getString(R.string.settings_minutes), prefs.getInt("prefs_snooze_time", 10)));				
						
							}
				}
				, new int[]{1}
				, new int[]{30}
				, new int[]{prefs.getInt("prefs_snooze_time", 10)});
			}
		});
		
		//Silence click
		silenceAfterAlarm.setFramgneActivity(this);
		// The selection is stored as a string to match the getString and parseInt read used when
		// the screen loads.
		silenceAfterAlarm.setOnSelectSilenceCallback(new MultiSelectEditAlarm.OnSelectSilenceCallback() {
			
			@Override
			public void onSelect(int selection) {
				prefs.edit().putString("silence_alarm_after", ""+selection).commit();
				
			}
		});
		
		
		
		
		//Sleep click
		idealSleepTime.setOnClickCallback(new ButtonBoxEditAlarm.OnClickCallback() {
			
			@Override
			public void onClick() {
				// This is a two-column picker with hours 3 to 12 and minutes 0 to 59, seeded by
				// splitting the stored float the same way as the summary.
				NumberPickerDialogFragment.show(SettingsActivity.this
					, getString(R.string.settings_ideal_sleep_time)
					, new NumberPickerDialogFragment.OnNumberPickedListener(){
					
							@Override
							public void onNumberPicked(int firstNumber, int secondNumber) {
						
								// Hours and minutes are folded into one float of hours: 7 and 30
								// give 7 + 30/60 = 7.5. The float cast keeps 30/60 from being
								// integer division, which would give 0.
								prefs.edit().putFloat("optimal_sleep_time", firstNumber+(float)secondNumber/60).commit();
										// This re-splits the stored float. For example, 7 h 20 min
										// is stored as about 7.3333, and Math.round of 0.3333 * 60
										// gives back 20.
										idealSleepTime.setSummary(Formatter.GetHourFromInt( SettingsActivity.this, (int)prefs.getFloat("optimal_sleep_time", 8),Math.round((prefs.getFloat("optimal_sleep_time", 8)- (int)prefs.getFloat("optimal_sleep_time", 8))* 60 )));
							
						
							}
				}
				, new int[]{3, 0}
				, new int[]{12, 59}
				, new int[]{(int)prefs.getFloat("optimal_sleep_time", 8), Math.round((prefs.getFloat("optimal_sleep_time", 8)- (int)prefs.getFloat("optimal_sleep_time", 8))* 60 )});

						
			}
		});
		
		//Open system settings when pressed
		systemSoundSettings.setOnClickCallback(new ButtonBoxEditAlarm.OnClickCallback() {
			
			@Override
			public void onClick() {
				
				// This hands off to the platform's own sound settings screen.
				Intent intent1 = new Intent(
					android.provider.Settings.ACTION_SOUND_SETTINGS);
				startActivity(intent1);
				
			}
		});
		
		//Credits
		credits.setOnClickCallback(new ButtonBoxEditAlarm.OnClickCallback() {
			
			@Override
			public void onClick() {
				// This is an explicit intent to this app's credits screen.
				Intent intent1 = new Intent(SettingsActivity.this,CreditsActivity.class);
				startActivity(intent1);
				
			}
		});
		
		//Report a problem
		report_a_problem.setOnClickCallback(new ButtonBoxEditAlarm.OnClickCallback() {
			
			@Override
			public void onClick() {
				// ACTION_VIEW on a mailto URI lets whichever installed mail app accepts it open a
				// new message.
				Intent sendIntent = new Intent(Intent.ACTION_VIEW);
				sendIntent.setData(Uri.parse("mailto:support@company.example"));

				    // If no app can handle the mailto URI, startActivity throws
				    // ActivityNotFoundException, and a toast is shown instead of the screen
				    // crashing.
				    try {
				        startActivity(sendIntent);
				    } catch (ActivityNotFoundException ex) {
				        Toast.makeText(SettingsActivity.this, R.string.toast_no_application, Toast.LENGTH_SHORT).show();
				    }
				
			}
		});
		
		timeToBed.setOnClickCallback(new CheckBoxEditAlarm.OnClickCallback() {
			
			@Override
			public void onClick(boolean checked) {
				// The checkbox rows persist their new state at once; their summaries are fixed
				// text, so nothing is refreshed.
				prefs.edit().putBoolean("is_time_to_bed_on", checked).commit();
				
			}
		});
		
		nextAlarm.setOnClickCallback(new CheckBoxEditAlarm.OnClickCallback() {
			
			@Override
			public void onClick(boolean checked) {
				prefs.edit().putBoolean("is_next_alarm_notification", checked).commit();
				
			}
		});

		kiipAds.setOnClickCallback(new CheckBoxEditAlarm.OnClickCallback() {
			
			@Override
			public void onClick(boolean checked) {
				prefs.edit().putBoolean("PREFS_FULL_KIIP_ADS", checked).commit();
				
			}
		});

		kiipAds.setSummary(getString(R.string.settings_kiip_ads_summary));		

		
	}
    


	

}

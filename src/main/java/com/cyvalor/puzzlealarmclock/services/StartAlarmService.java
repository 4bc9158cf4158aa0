/*
 * Runs on the IntentService worker thread to wake the screen and open the wake-up activity that
 * matches the "wake_type" extra, passing the alarm id on; a missing type reads as 0, the puzzle
 * activity.
 */
package com.cyvalor.puzzlealarmclock.services;

import android.app.IntentService;
import android.content.Intent;

import com.cyvalor.puzzlealarmclock.Helpers.LogHelper;
import com.cyvalor.puzzlealarmclock.helpers.PowerManagerHelper;
import com.cyvalor.puzzlealarmclock.ui.activities.alarm.NFCWakeActivity;
import com.cyvalor.puzzlealarmclock.ui.activities.alarm.PuzzleWakeActivity;
import com.cyvalor.puzzlealarmclock.ui.activities.alarm.QRWakeActivity;
import com.cyvalor.puzzlealarmclock.ui.activities.alarm.ShakeWakeActivity;
import com.cyvalor.puzzlealarmclock.ui.activities.alarm.TouchWakeActivity;

public class StartAlarmService extends IntentService {
	
	public StartAlarmService() {
		super("StartAlarmService");
	}

	@Override
	public void onCreate() {
		super.onCreate();
	}

	@Override
	protected void onHandleIntent(Intent intent) {

		LogHelper.logMessage("Starting Alarm Screen");

		// The screen is woken before the activity starts, so the wake screen is visible at once.
		PowerManagerHelper.getInstance().wakeUpScreen(this);

		Intent inte=null;
        if(intent.getExtras()!=null) {
			switch(intent.getExtras().getInt("wake_type")){
			case 0:
				inte = new Intent(this, PuzzleWakeActivity.class);
				break;
			case 1:
				inte = new Intent(this, ShakeWakeActivity.class);
				break;
			case 2:
				inte = new Intent(this, TouchWakeActivity.class);
				break;
			case 3:
				inte = new Intent(this, NFCWakeActivity.class);
				break;
			case 4:
				inte = new Intent(this, QRWakeActivity.class);
				break;
			}

			inte.putExtra("alarm_id", intent.getExtras().getInt("alarm_id"));
			// A new task that clears any existing one and stays out of recents, so the wake screen
			// replaces whatever was showing.
			inte.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP |
					Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS | Intent.FLAG_ACTIVITY_NO_ANIMATION |
					Intent.FLAG_ACTIVITY_CLEAR_TASK);
			inte.addCategory(Intent.CATEGORY_LAUNCHER);
			startActivity(inte);
		}
	}
}

/*
 * While BaseAlarmActivity.isRinging is set, each broadcast this receives puts the music stream
 * back to BaseAlarmActivity.volumeLevel. Flags 0 means no volume UI or sound is shown.
 */
package com.cyvalor.puzzlealarmclock.Receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;

import com.cyvalor.puzzlealarmclock.UI.BaseAlarmActivity;

public class VolumeReceiver extends BroadcastReceiver
	{

		@Override
		public void onReceive(Context context, Intent intent)
			{
			if(BaseAlarmActivity.isRinging)
				{
				AudioManager audioManager =  (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
				audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, BaseAlarmActivity.volumeLevel, 0);
				}
			}

	}

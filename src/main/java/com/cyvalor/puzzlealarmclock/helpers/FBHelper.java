/*
 * Posts a motivation message to the user's Facebook feed for an alarm, after optionally reporting
 * analytics events about that feature. All state comes from the default shared preferences: the
 * stats flag, the snooze settings, the saved access token and first name, and a per-alarm usage
 * counter keyed by the alarm id. A post is made only when the alarm has Facebook motivation on,
 * some snooze is configured and a network connection exists.
 */
package com.cyvalor.puzzlealarmclock.Helpers;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;

import com.facebook.android.Facebook;
import com.google.android.apps.analytics.easytracking.EasyTracker;
import com.cyvalor.puzzlealarmclock.Data.Alarm;
import com.cyvalor.puzzlealarmclock.helpers.ConnectionHelper;
import com.cyvalor.puzzlealarmclock.R;

public class FBHelper 
{

	public static void sendPostToWall(Context context, Alarm alarm)
	{
		final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
	    
		//Event: how often use fb motivation
		if(PreferenceManager.getDefaultSharedPreferences(context).getBoolean("is_stats_on", false))
		{
			EasyTracker.getTracker().trackEvent("facebook_motiviation", "fb_is_on", alarm.isFacebookMotivation()+"", 0);
			
			if(prefs.getInt("fb_motivation_times_used"+alarm.getId(), 0)>0 && !alarm.isFacebookMotivation())
			{
				EasyTracker.getTracker().trackEvent("facebook_motiviation", "fb_was_turned_off", "", prefs.getInt("fb_motivation_times_used"+alarm.getId(), 0));
			}
		}
			
	    final int snoozeNumber = prefs.getInt("snooze_repetition", 0);
	    final int snoozeTime = prefs.getInt("snooze_time",0);

	    //If there are more then 0 rounds of snooze, or if there is more then 0 minutes of snooze time
	    
	    //If facebook motivation is on and internet is on
	    if(alarm.isFacebookMotivation() && (snoozeNumber>0 || snoozeTime>0) && ConnectionHelper.HaveNetworkConnection(context))
	    {
		    // The counter is bumped before the request, so a failed post still counts as a use.
		    prefs.edit().putInt("fb_motivation_times_used"+alarm.getId(), prefs.getInt("fb_motivation_times_used"+alarm.getId(),0)+1).commit();
		    
	    	Facebook facebook = new Facebook("FACEBOOK_APP_ID");
	    	facebook.setAccessToken(prefs.getString("access_token", ""));

		    try 
		    {   	
		    	Bundle b = new Bundle();
		        // With no saved first name the message starts with a space.
		        b.putString("message",prefs.getString("fb_first_name", "")+" "+context.getString(R.string.facebook_motivation_feed_text));
		        b.putString("picture","http://app-maker.example/fb/app_icon.png");
		        b.putString("link", "https://market.android.com/details?id=com.cyvalor.puzzlealarmclock");
		        b.putString("name", "Puzzle Alarm Clock for Android\u2122");
		        b.putString("caption", "");
		        b.putString("description", "");
		        
		        // Any exception from the request is printed and swallowed, so the caller never
		        // learns whether the post succeeded.
		        facebook.request("me/feed",b, "POST");
		    }
		    catch(Exception e) 
		    {
		       e.printStackTrace();
		    }
	    } 
	}
	
}

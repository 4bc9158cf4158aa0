package com.cyvalor.puzzlealarmclock.Helpers;

import android.util.Log;

/**
 * This class is for simple Logs messages
 */
public class LogHelper 
{
	static final String TAG="PAC";
	
	public static void LogMessage(String message)
	{
		// Every message is logged at info level under the one shared tag.
		Log.i(TAG, message);
	}

	public static void logMessage(String message)
	{
		LogMessage(message);
	}
}

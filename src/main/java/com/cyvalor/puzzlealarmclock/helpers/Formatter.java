package com.cyvalor.puzzlealarmclock.Helpers;

import android.content.Context;
import android.text.format.DateFormat;

import com.cyvalor.puzzlealarmclock.data.model.Alarm;

import java.text.SimpleDateFormat;
import java.util.Calendar;

/**
 * This is class containing static functions to format something in view
 *
 */
public class Formatter 
{
	/*HOUR formatting*/
	/*-----------------*/
	
	/**
	 * 
	 * @param context
	 * @param hour
	 * @param minutes
	 * @return hour formatted for view depend on system
	 */
	public static String GetHourFromInt(Context context, int hour, int minutes) 
	{
		Calendar cal = Calendar.getInstance();
	    // Only the hour and minute are formatted, so the date fields set here have no effect on
	    // the result.
	    cal.set(0, 0, 0, hour, minutes);
	    		    
	    String checkSty = "kk:mm";
	    
	    if (DateFormat.is24HourFormat(context)) 
	    {
	        checkSty = "kk:mm";
	    }
	    else if(cal.get(Calendar.HOUR)==0 || cal.get(Calendar.HOUR)==12)
        {  
	        // Calendar.HOUR is 0 for both noon and midnight, so 12-hour mode writes "12" itself.
	        return "12:"+(String) DateFormat.format("mm", cal);
        }
        else
        {
	        checkSty = "hh:mm";
        }
	    
	    return (String)DateFormat.format(checkSty, cal); 
	}
	
	/**
	 * 
	 * @param context
	 * @param hour
	 * @param minutes
	 * @return hour formated for view depend on system with AM PM
	 */
	public static String GetHourFromIntAMPM(Context context, int hour, int minutes) 
	{
		Calendar cal = Calendar.getInstance();
	    cal.set(0, 0, 0, hour, minutes);
	    		    
	    String checkSty = "kk:mm";
	    
	    if (DateFormat.is24HourFormat(context)) 
	    {
	        checkSty = "kk:mm";
	    }
	    else if(cal.get(Calendar.HOUR)==0 || cal.get(Calendar.HOUR)==12)
        {  
	        return "12:"+(String) DateFormat.format("mm aa", cal);
        }
        else
        {
	        checkSty = "hh:mm aa";
        }
	    
	    return (String)DateFormat.format(checkSty, cal); 
	}
	
	/**
	 * We have to convert float to int, depending on view, to show correct number
	 * @param context
	 * @param time - time in hours, 
	 * @return hour formatted as 24H time
	 */
	public static String GetHourFromFloat(Context context, float time) 
	{
		//convertion from float to integer
		//first, whole hours
		int hour = (int)time;
		//count, how many minutes will be needed to add
		int minutes = Math.round((time - hour)*60);
		
		//we have minutes and hours
		Calendar cal = Calendar.getInstance();
	    cal.set(0, 0, 0, hour, minutes);
	    
	    return (String) DateFormat.format("kk:mm",cal);
	}
	
	/*DATE formatting*/
	/*----------------*/
	
	//Converts date to String with the medium date format of the default locale
	public static String GetDayFormatted(Context context, Calendar cal) 
	{
    	java.text.DateFormat sFormat = SimpleDateFormat.getDateInstance(SimpleDateFormat.MEDIUM);
    	
    	return sFormat.format(cal.getTime());		
	}

	//Short day of week and the hour, e.g. "Mon 7:30 AM", for an alarm more than a day away
	public static String GetDayOfWeekAndTimeFormatted(Context context, Calendar cal) 
	{
		return DateFormat.format("EEE", cal) + " " + GetHourFromIntAMPM(context, cal.get(Calendar.HOUR_OF_DAY), cal.get(Calendar.MINUTE));
	}

	//Day of week, day and month for the widget, e.g. "Monday, 3 March"
	public static String GetWidgetDate(Calendar cal) 
	{
		return (String) DateFormat.format("EEEE, d MMMM", cal);
	}
	
	/*DAYS OF WEEK formatting*/
	/*------------------------*/
	
	//Setting up days of week
	public static boolean GetWeekdaysFromInt(int weekdays, int day) 
	{
        //Weekdays
        //---------------
        
        int check = 1 << (day-1);
        
        // True when the bit is already present. For example weekdays 5 (binary 101) holds days 1
        // and 3.
        return (weekdays == (weekdays | check)); //true - day is being checked
	}

	/**
	 * Toggles the day's bit. For example day 2 turns 5 into 7, and a second call turns it back to
	 * 5.
	 */
	public static int SetWeekdaysFromInt(int weekdays, int day) 
	{
        //Weekdays
        //---------------
        
        //bit of the day (day is counted from 1)
        int check = 1 << (day-1);
        
        //It is binary operation, means simple logical operation on digits
        //---------------
        
        //weekdays is binary array (number of bits equals days in week)
        if(weekdays == (weekdays | check)) //true - day is being checked
        	return ((~check) & weekdays); //we uncheck the day
        else
        	return (check | weekdays); //day is not checked, and we are checking it
	}
	
	/**
	 * 
	 * @param timeNow
	 * @param timeLast
	 * @return hour visible for user
	 */
	public static float GetHoursFromDate(long timeNow, long timeLast)
	{
		float toReturn=0;
		int hour=0; int minutes=0; long remener=0;
		
		// Seconds are dropped after one second is added. For example 5400000 ms gives 1 hour 30
		// minutes, returned as 1.5.
		remener = timeNow - timeLast;

		//a little correction
		remener+=1000;
		
		if(remener/3600000>0) //whole hours
		{
			hour = (int)(remener/3600000); //whole hours
			remener = remener-(hour*3600000);
		}
		if(remener/60000>0) //whole minutes
		{
			minutes = (int)(remener/60000); //whole minutes
			remener = remener-(minutes*60000);
		}
		
		//add minutes to hour
		toReturn = hour+(minutes/(float)60);
		
		return toReturn;
	}

	/**
	 * Return as string time left from calendar to the alarm
	 * @param calendar
	 * @param alarm
	 * @return
	 */
	public static String GetTimeToBed(Alarm alarm) 
	{
		return GetTimeToBed(Calendar.getInstance(), alarm);
	}

	public static String GetTimeToBed(Calendar calendar, Alarm alarm) 
	{
		Calendar cal = Calendar.getInstance();
		String toReturn = "";
		int hour = 0;
		int minutes = 0;
		// Seconds are ignored. For example now 23:40 with the alarm at 7:15 gives 7 hours 35
		// minutes.
		int calHour = calendar.get(Calendar.HOUR_OF_DAY);
		int calMinutes = calendar.get(Calendar.MINUTE);
		
		//Counting hours and minutes to bed
		if(calHour>alarm.getHour())
		{
			//if now is after the alarm
			if(calMinutes>alarm.getMinutes())
			{
				hour =  23-calHour+alarm.getHour();
				minutes = 60-calMinutes+alarm.getMinutes();
			}
			else
			{
				hour =  24-calHour+alarm.getHour();
				minutes = alarm.getMinutes()-calMinutes;
			}
		}
		else
		{
			//if now is before the alarm
			if(calMinutes>alarm.getMinutes())
			{
				hour =  alarm.getHour()-calHour-1;
				minutes = 60-calMinutes+alarm.getMinutes();
			}
			else
			{
				hour =  alarm.getHour()-calHour;
				minutes = alarm.getMinutes()-calMinutes;
			}
		}
		
		//Get formatted calendar
		cal.set(0, 0, 0, hour, minutes);
		// Formatting through a calendar zero-pads the result, for example "07:35".
		toReturn = (String) DateFormat.format("kk:mm",cal);
		
		return toReturn;
	}
}

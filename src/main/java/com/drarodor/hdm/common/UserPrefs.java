/*
 * Static access to one app-wide preference file, named in init, through a single PrefsHelper; init
 * must run before reads return stored values.
 */
package com.drarodor.hdm.common;

import android.content.Context;

public class UserPrefs
{
	private static PrefsHelper prefs = new PrefsHelper();
	
	public static String getString(String key, String defaultVal)
	{
		return prefs != null ? prefs.getString(key, defaultVal) : null;
	}
	
	public static void init(Context context)
	{
		prefs.open(context, "saveDataGrobal");
	}	
	
	public static boolean putString(String key, String value)
	{
		return prefs != null ? prefs.putString(key, value) : false;
	}
	
	/**
	 * Writing a null string to SharedPreferences removes that key, so this deletes the stored
	 * login, chart and ward choices, resets wardSelectPosition to 0, and commits each change
	 * separately.
	 */
	public static void clearUser(){
		if(prefs!=null){
			prefs.putString("userId", null);
			prefs.putString("userName", null);
			prefs.putString("userpsw", null);
			prefs.putString("charttype", null);
			prefs.putString("lastestSelectDate", null);

			prefs.putInt("wardSelectPosition", 0);
			prefs.putString("outpatientWardSelect", null);
			prefs.putString("hospitalizedWardSelect", null);
			prefs.putString("allWardSelect", null);
			
			prefs.putString("outpatientWardDefault", null);
			prefs.putString("hospitalizedWardDefault", null);
			prefs.putString("allWardDefault", null);
			
			prefs.putString("userType", null);
		}
	}

}

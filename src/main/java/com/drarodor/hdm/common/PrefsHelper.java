/*
 * Thin SharedPreferences wrapper whose handle is static, so every instance reads and writes the
 * file passed to the most recent open by any instance.
 */
package com.drarodor.hdm.common;

import android.content.Context;
import android.content.SharedPreferences;

public class PrefsHelper
{
	private static SharedPreferences preferences = null;
	public String getString(String key, String defaultVal)
	{
		// Before open this returns null, not defaultVal.
		return (preferences != null ? preferences.getString(key, defaultVal) : null);
	}
	
	public void open(Context context, String name)
	{
		preferences = context.getSharedPreferences(name, Context.MODE_PRIVATE);
	}	
	
	public boolean putInt(String key, int value)
	{
		boolean result = false;
		if (preferences != null)
		{
			SharedPreferences.Editor editor = preferences.edit();
			editor.putInt(key, value);
			// commit writes synchronously; false comes back when the preferences were never opened
			// or the write fails.
			result = editor.commit();
		}
		return result;
	}
	
	public boolean putString(String key, String value)
	{
		boolean result = false;
		if (preferences != null)
		{
			SharedPreferences.Editor editor = preferences.edit();
			editor.putString(key, value);
			result = editor.commit();
		}
		return result;
	}

}

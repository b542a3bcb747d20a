/*
 * Application subclass that, on creation, publishes itself and its context in static fields, opens
 * the user preferences, runs an overridable extras hook and then fills DeviceInfo from the
 * telephony and package services.
 */
package com.drarodor.hdm.common;

import android.app.Application;
import android.content.Context;
import android.content.pm.PackageManager;
import android.telephony.TelephonyManager;

import java.util.HashSet;
import java.util.Set;

public class MyApplication extends Application
{
    public static MyApplication instance = null;    
    public static String deviceId = null;
	public static String versionName = null;
	public static Context appContext = null;
	public static Set<String> cachedKeys = null;
	
	public static boolean isDebugBuild = false;
	public static String sessionKey = null;
	
	public boolean enabled = true;
	public String title = "";

    public static void initDeviceInfo(Context context)
    {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        DeviceInfo.deviceId = tm.getDeviceId();
        DeviceInfo.subscriberId = tm.getSubscriberId();

        DeviceInfo.deviceModel = "not available";  
          
        try
        {
        	DeviceInfo.versionName = context.getPackageManager().getPackageInfo(context.getPackageName(),0).versionName;
        	// An odd versionCode marks a debug build: 7 gives true, 8 gives false; a missing
        	// package leaves both fields at their fallback values.
        	isDebugBuild =  context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode % 2 == 1;
        }
        catch (PackageManager.NameNotFoundException e)
        {
        	isDebugBuild = false;
        	DeviceInfo.versionName = "not available";
        }
        
        DeviceInfo.isDevelopment = false;
        // Each call replaces cachedKeys with a new empty set.
        cachedKeys = new HashSet<String>();
    }

    public void initExtras(Context context)
    {
    	
    }

    @Override
    public void onCreate()
    {
        super.onCreate();
        appContext = getApplicationContext();
        instance = this;
        // Preferences are opened before the hook and the device setup, so code running in them can
        // already read UserPrefs.
        UserPrefs.init(this);
        initExtras(this);
        initDeviceInfo(getApplicationContext());
    }
    
}

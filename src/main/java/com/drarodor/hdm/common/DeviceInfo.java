/*
 * Static fields filled by MyApplication.initDeviceInfo; they stay null or false until it runs.
 */
package com.drarodor.hdm.common;

public class DeviceInfo
{
    public static String deviceModel;
    public static String deviceId;
    public static String subscriberId;
    public static String versionName;
    public static boolean isDevelopment;
}

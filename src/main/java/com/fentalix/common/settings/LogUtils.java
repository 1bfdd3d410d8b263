/*
 * Writes Android log lines under one shared tag, prefixing each message with the caller's simple
 * class name and a hyphen.
 */
package com.fentalix.common.settings;

import android.util.Log;

public final class LogUtils
{
	private static String TAG = "LiveWallpaper_NewUnlock_All";

	public static void info(Object obj, String s)
	{
		// An object of class Foo with message "start" logs "Foo-start"; a null obj throws before
		// anything is logged.
		Log.i(TAG, (new StringBuilder(String.valueOf(obj.getClass().getSimpleName()))).append("-").append(s).toString());
	}

	private static void debug(Object obj, String s)
	{
		Log.d(TAG, (new StringBuilder(String.valueOf(obj.getClass().getSimpleName()))).append("-").append(s).toString());
	}

	private static void error(Object obj, String s)
	{
		Log.e(TAG, (new StringBuilder(String.valueOf(obj.getClass().getSimpleName()))).append("-").append(s).toString());
	}
}

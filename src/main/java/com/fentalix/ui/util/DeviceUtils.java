/*
 * Reads device state through Android system services (display size, running services, telephony
 * identifiers, network presence) and formats the current clock time as text. formatDateTime
 * chooses its layout through a lazily built table that maps each ClockDisplayType ordinal to a
 * case number, so the switch does not depend on the enum's declaration order. Other helpers load
 * an asset font onto a Paint or TextView with fake bold, and test points and rectangles against
 * Rect bounds. All members are static, and the cached table is the only shared state.
 */
package com.fentalix.ui.util;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.telephony.TelephonyManager;
import android.view.WindowManager;
import android.widget.TextView;

import java.util.Calendar;
import java.util.List;

public final class DeviceUtils
{
	/**
	 * Reads the default display's height in pixels through the activity's own window manager; the
	 * Context overload below fetches the window service instead.
	 */
	private static int getScreenHeight(Activity activity)
	{
		return activity.getWindowManager().getDefaultDisplay().getHeight();
	}

	public static int getScreenHeight(Context context)
	{
		return ((WindowManager)context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getHeight();
	}

	/**
	 * Parses the archive at the given path without installing it, and the flag makes disabled
	 * components part of the returned info.
	 */
	private static PackageInfo getArchiveInfo(Context context, String archivePath)
	{
		return context.getPackageManager().getPackageArchiveInfo(archivePath, PackageManager.GET_DISABLED_COMPONENTS);
	}

	/**
	 * Only mode 0 produces text and any other mode returns null; hours come from HOUR_OF_DAY, so
	 * 9:05 gives "09 : 05" and 21:30 gives "21 : 30".
	 */
	public static String formatTime(int mode)
	{
		String text = null;
		Calendar calendar = Calendar.getInstance();
		switch(mode)
		{
		case 0:
			String hour = Integer.toString(calendar.get(Calendar.HOUR_OF_DAY));
			// Single-digit values get a leading zero, so 7 becomes "07".
			if(hour.length() == 1)
			{
				hour = (new StringBuilder("0")).append(hour).toString();
			}
			String minute = Integer.toString(calendar.get(Calendar.MINUTE));
			if(minute.length() == 1)
			{
				minute = (new StringBuilder("0")).append(minute).toString();
			}
			text = (new StringBuilder(String.valueOf(hour))).append(" : ").append(minute).toString();
			break;
		}
		return text;
	}

	public static String formatDateTime(ClockDisplayType displayType)
	{
		String text = null;
		Calendar calendar = Calendar.getInstance();
		int[] ordinals = getOrdinalMap();
		int ordinal=displayType.ordinal();
		// An enum constant with no entry in the table maps to 0, matches no case, and the method
		// returns null.
		switch(ordinals[ordinal])
		{
		case 1:
			String hour = Integer.toString(calendar.get(Calendar.HOUR_OF_DAY));
			if(hour.length() == 1)
			{
				hour = (new StringBuilder("0")).append(hour).toString();
			}
			String minute = Integer.toString(calendar.get(Calendar.MINUTE));
			if(minute.length() == 1)
			{
				minute = (new StringBuilder("0")).append(minute).toString();
			}
			text = (new StringBuilder(String.valueOf(hour))).append(" : ").append(minute).toString();
			break;
		case 2:
			// Calendar numbers months from 0, hence the +1: January gives "01".
			String month = Integer.toString(calendar.get(Calendar.MONTH) + 1);
			if(month.length() == 1)
			{
				month = (new StringBuilder("0")).append(month).toString();
			}
			String date = Integer.toString(calendar.get(Calendar.DATE));
			if(date.length() == 1)
			{
				date = (new StringBuilder("0")).append(date).toString();
			}
			// DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, which is why case 1 maps to
			// "Sun" at the end of the switch.
			int day=calendar.get(Calendar.DAY_OF_WEEK);
			String weekday = "";
			switch(day)
			{
			case 2:
				weekday = "Mon";
				break;
			case 3:
				weekday = "Tue";
				break;
			case 4:
				weekday = "Wed";
				break;
			case 5:
				weekday = "Thu";
				break;
			case 6:
				weekday = "Fri";
				break;
			case 7:
				weekday = "Sat";
				break;
			case 1:
				weekday = "Sun";
				break;
			}
			// Day 3 of month 3 falling on a Tuesday gives "03/03  Tue", with two spaces before the
			// weekday.
			text = (new StringBuilder(String.valueOf(month))).append("/").append(date).append("  ").append(weekday).toString();
			break;
		case 3:
			text = Integer.toString(calendar.get(Calendar.DATE));
			if(text.length() == 1)
			{
				text = (new StringBuilder("0")).append(text).toString();
			}
			break;
		case 4:
			text = Integer.toString(calendar.get(Calendar.MONTH) + 1);
			if(text.length() == 1)
			{
				text = (new StringBuilder("0")).append(text).toString();
			}
			break;
		case 5:
			// The year is not padded, while month and day are, giving year/MM/DD.
			String year = Integer.toString(calendar.get(Calendar.YEAR));
			String monthOfYear = Integer.toString(calendar.get(Calendar.MONTH) + 1);
			if(monthOfYear.length() == 1)
			{
				monthOfYear = (new StringBuilder("0")).append(monthOfYear).toString();
			}
			String dayOfMonth = Integer.toString(calendar.get(Calendar.DATE));
			if(dayOfMonth.length() == 1)
			{
				dayOfMonth = (new StringBuilder("0")).append(dayOfMonth).toString();
			}
			text = (new StringBuilder(String.valueOf(year))).append("/").append(monthOfYear).append("/").append(dayOfMonth).toString();
			break;
		}
		return text;
	}

	public static void applyFont(Paint paint, Context context, String fontPath)
	{
		// The asset is loaded again on every call; when a typeface comes back it is applied with
		// fake bold, so the paint draws synthetic bold strokes.
		Typeface typeface = Typeface.createFromAsset(context.getAssets(), fontPath);
		if(typeface != null)
		{
			paint.setTypeface(typeface);
			paint.setFakeBoldText(true);
		}
	}

	private static void applyFont(TextView textView, Context context, String fontPath)
	{
		Typeface typeface = Typeface.createFromAsset(context.getAssets(), fontPath);
		if(typeface != null)
		{
			textView.setTypeface(typeface);
			textView.getPaint().setFakeBoldText(true);
		}
	}

	private static boolean containsPoint(Rect rect, int x, int y)
	{
		// The comparisons are strict, so a point on any edge counts as outside: for a rect
		// spanning 0 to 10 on both axes, (0, 5) gives false and (5, 5) gives true.
		return x > rect.left && x < rect.right && y < rect.bottom && y > rect.top;
	}

	private static boolean isInside(Rect rect, Rect rect1)
	{
		// True when rect1 lies wholly within rect; shared edges are allowed.
		return rect1.left >= rect.left && rect1.right <= rect.right && rect1.top >= rect.top && rect1.bottom <= rect.bottom;
	}

	// Lazily builds the table mapping ClockDisplayType ordinals to switch cases.
	private static int[] getOrdinalMap()
	{
		// The table is built once on first use; each try block catches NoSuchFieldError, so a
		// constant missing from the enum at run time leaves its slot at 0 instead of failing.
		if(ordinalMap == null)
		{
			int[] map = new int[ClockDisplayType.values().length];
			try
			{
				map[ClockDisplayType.EDate.ordinal()] = 3;
			}
			catch(NoSuchFieldError e) { }
			try
			{
				map[ClockDisplayType.EHourMinute.ordinal()] = 1;
			}
			catch(NoSuchFieldError e) { }
			try
			{
				map[ClockDisplayType.EMonth.ordinal()] = 4;
			}
			catch(NoSuchFieldError e) { }
			try
			{
				map[ClockDisplayType.EMonthDateWeek.ordinal()] = 2;
			}
			catch(NoSuchFieldError e) { }
			try
			{
				map[ClockDisplayType.EYearMonthDay.ordinal()] = 5;
			}
			catch(NoSuchFieldError e) { }
			ordinalMap = map;
		}
		return ordinalMap;
	}

	private static int getScreenWidth(Activity activity)
	{
		return activity.getWindowManager().getDefaultDisplay().getWidth();
	}

	public static int getScreenWidth(Context context)
	{
		return ((WindowManager)context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getWidth();
	}

	private static boolean isServiceRunning(Context context, String className)
	{
		ActivityManager activityManager = (ActivityManager)context.getSystemService(Context.ACTIVITY_SERVICE);
		// At most 30 running services are returned, so a service beyond the first 30 is never
		// matched.
		List list = activityManager.getRunningServices(30);
		boolean running = false;
		if(list.size() > 0)
		{
			int i = 0;
			do
			{
				running = false;
				if(i >= list.size())
				{
					break;
				}
				// The comparison is on the full class name and is case-sensitive; the loop stops
				// at the first match.
				if(((android.app.ActivityManager.RunningServiceInfo)list.get(i)).service.getClassName().equals(className))
				{
					running = true;
					break;
				}
				i++;
			} while(true);
		}
		return running;
	}

	private static boolean overlaps(Rect rect, Rect rect1)
	{
		// The comparisons are inclusive, so two rects that share only an edge, where one's right
		// is 10 and the other's left is 10, count as overlapping.
		return rect1.right >= rect.left && rect1.left <= rect.right && rect1.bottom >= rect.top && rect1.top <= rect.bottom;
	}

	private static String getDeviceId(Context context)
	{
		return ((TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();
	}

	private static String getSimSerialNumber(Context context)
	{
		return ((TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE)).getSimSerialNumber();
	}

	private static boolean isNetworkAvailable(Context context)
	{
		// True when any network is active, even if that network is not yet connected.
		return ((ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo() != null;
	}

	/**
	 * Null until getOrdinalMap first runs; after that it holds the ordinal-to-case table for the
	 * rest of the process.
	 */
	private static int[] ordinalMap;

}

package com.fentalix.ui.util;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.PackageInfo;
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
	private static int getScreenHeight(Activity activity)
	{
		return activity.getWindowManager().getDefaultDisplay().getHeight();
	}

	public static int getScreenHeight(Context context)
	{
		return ((WindowManager)context.getSystemService("window")).getDefaultDisplay().getHeight();
	}

	private static PackageInfo getArchiveInfo(Context context, String s)
	{
		// Flag 8192 is PackageManager.GET_DISABLED_COMPONENTS.
		return context.getPackageManager().getPackageArchiveInfo(s, 8192);
	}

	/**
	 * Only mode 0 is handled, giving a 24-hour "HH : MM" string such as "09 : 05"; any other value
	 * returns null.
	 */
	public static String formatTime(int i)
	{
		String s = null;
		Calendar calendar = Calendar.getInstance();
		switch(i)
		{
		case 0:
			String s4 = Integer.toString(calendar.get(11));
			if(s4.length() == 1)
			{
				s4 = (new StringBuilder("0")).append(s4).toString();
			}
			String s5 = Integer.toString(calendar.get(12));
			if(s5.length() == 1)
			{
				s5 = (new StringBuilder("0")).append(s5).toString();
			}
			s = (new StringBuilder(String.valueOf(s4))).append(" : ").append(s5).toString();
			break;
		}
		return s;
	}

	public static String formatDateTime(ClockDisplayType clockdisplaytype)
	{
		String s = null;
		Calendar calendar = Calendar.getInstance();
		int[] i = getOrdinalMap();
		int ordinal=clockdisplaytype.ordinal();
		// Indexes the ordinal map, so an enum value missing from the map reads 0 and matches no
		// case, returning null.
		switch(i[ordinal])
		{
		case 1:
			String hour = Integer.toString(calendar.get(Calendar.HOUR_OF_DAY));
			if(hour.length() == 1)
			{
				hour = (new StringBuilder("0")).append(hour).toString();
			}
			String minute = Integer.toString(calendar.get(12));
			if(minute.length() == 1)
			{
				minute = (new StringBuilder("0")).append(minute).toString();
			}
			s = (new StringBuilder(String.valueOf(hour))).append(" : ").append(minute).toString();
			break;
		case 2:
			// Calendar months are zero-based, so January reads 0 and becomes "01".
			String month = Integer.toString(calendar.get(2) + 1);
			if(month.length() == 1)
			{
				month = (new StringBuilder("0")).append(month).toString();
			}
			String date = Integer.toString(calendar.get(5));
			if(date.length() == 1)
			{
				date = (new StringBuilder("0")).append(date).toString();
			}
			// Calendar day-of-week runs from 1 (Sunday) to 7 (Saturday), hence the case order
			// below.
			int day=calendar.get(7);
			String s7 = "";
			switch(day)
			{
			case 2:
				s7 = "Mon";
				break;
			case 3:
				s7 = "Tue";
				break;
			case 4:
				s7 = "Wed";
				break;
			case 5:
				s7 = "Thu";
				break;
			case 6:
				s7 = "Fri";
				break;
			case 7:
				s7 = "Sat";
				break;
			case 1:
				s7 = "Sun";
				break;
			}
			// Two spaces separate date and weekday, e.g. "03/07  Sat".
			s = (new StringBuilder(String.valueOf(month))).append("/").append(date).append("  ").append(s7).toString();
			break;
		case 3:
			s = Integer.toString(calendar.get(Calendar.DATE));
			if(s.length() == 1)
			{
				s = (new StringBuilder("0")).append(s).toString();
			}
			break;
		case 4:
			s = Integer.toString(calendar.get(Calendar.MONTH) + 1);
			if(s.length() == 1)
			{
				s = (new StringBuilder("0")).append(s).toString();
			}
			break;
		case 5:
			String year = Integer.toString(calendar.get(Calendar.YEAR));
			String s2 = Integer.toString(calendar.get(Calendar.MONTH) + 1);
			if(s2.length() == 1)
			{
				s2 = (new StringBuilder("0")).append(s2).toString();
			}
			String date1 = Integer.toString(calendar.get(Calendar.DATE));
			if(date1.length() == 1)
			{
				date1 = (new StringBuilder("0")).append(date1).toString();
			}
			s = (new StringBuilder(String.valueOf(year))).append("/").append(s2).append("/").append(date1).toString();
			break;
		}
		return s;
	}

	public static void applyFont(Paint paint, Context context, String s)
	{
		// createFromAsset throws rather than returning null for a missing asset, so the null check
		// does not catch a bad path.
		Typeface typeface = Typeface.createFromAsset(context.getAssets(), s);
		if(typeface != null)
		{
			paint.setTypeface(typeface);
			paint.setFakeBoldText(true);
		}
	}

	private static void applyFont(TextView textview, Context context, String s)
	{
		Typeface typeface = Typeface.createFromAsset(context.getAssets(), s);
		if(typeface != null)
		{
			textview.setTypeface(typeface);
			textview.getPaint().setFakeBoldText(true);
		}
	}

	private static boolean containsPoint(Rect rect, int i, int j)
	{
		// Strict comparisons exclude points lying exactly on any edge of the rectangle.
		return i > rect.left && i < rect.right && j < rect.bottom && j > rect.top;
	}

	private static boolean isInside(Rect rect, Rect rect1)
	{
		// True when rect1 lies wholly within rect, shared edges included.
		return rect1.left >= rect.left && rect1.right <= rect.right && rect1.top >= rect.top && rect1.bottom <= rect.bottom;
	}

	// Lazily builds the table mapping ClockDisplayType ordinals to switch cases.
	private static int[] getOrdinalMap()
	{
		int arr[] = ordinalMap;
		if(arr == null)
		{
			// Entries left at 0 mean "no format"; each try guards against a constant absent from
			// the runtime enum.
			int[] mapcont = new int[ClockDisplayType.values().length];
			try
			{
				mapcont[ClockDisplayType.EDate.ordinal()] = 3;
			}
			catch(NoSuchFieldError NoSuchFieldError) { }
			try
			{
				mapcont[ClockDisplayType.EHourMinute.ordinal()] = 1;
			}
			catch(NoSuchFieldError NoSuchFieldError) { }
			try
			{
				mapcont[ClockDisplayType.EMonth.ordinal()] = 4;
			}
			catch(NoSuchFieldError NoSuchFieldError) { }
			try
			{
				mapcont[ClockDisplayType.EMonthDateWeek.ordinal()] = 2;
			}
			catch(NoSuchFieldError NoSuchFieldError) { }
			try
			{
				mapcont[ClockDisplayType.EYearMonthDay.ordinal()] = 5;
			}
			catch(NoSuchFieldError NoSuchFieldError) { }
			// Not synchronized; concurrent first calls may each build an identical table, which is
			// harmless.
			ordinalMap = mapcont;
		}
		return ordinalMap;
	}

	private static int getScreenWidth(Activity activity)
	{
		return activity.getWindowManager().getDefaultDisplay().getWidth();
	}

	public static int getScreenWidth(Context context)
	{
		return ((WindowManager)context.getSystemService("window")).getDefaultDisplay().getWidth();
	}

	private static boolean isServiceRunning(Context context, String s)
	{
		ActivityManager activitymanager = (ActivityManager)context.getSystemService("activity");
		// Only the first 30 running services are scanned, so a match beyond them is reported as
		// not running.
		List list = activitymanager.getRunningServices(30);
		boolean flag = false;
		if(list.size() > 0)
		{
			boolean flag1 = false;
			int i = 0;
			do
			{
				flag = flag1;
				if(i >= list.size())
				{
					break;
				}
				if(((android.app.ActivityManager.RunningServiceInfo)list.get(i)).service.getClassName().equals(s))
				{
					flag = true;
					break;
				}
				i++;
			} while(true);
		}
		return flag;
	}

	private static boolean overlaps(Rect rect, Rect rect1)
	{
		// Edges that merely touch count as overlapping, since comparisons are inclusive.
		return rect1.right >= rect.left && rect1.left <= rect.right && rect1.bottom >= rect.top && rect1.top <= rect.bottom;
	}

	private static String getDeviceId2(Context context)
	{
		return ((TelephonyManager)context.getSystemService("phone")).getDeviceId();
	}

	private static String getSimSerialNumber2(Context context)
	{
		return ((TelephonyManager)context.getSystemService("phone")).getSimSerialNumber();
	}

	private static boolean isNetworkAvailable(Context context)
	{
		// Any active network counts, whether or not it is actually connected.
		return ((ConnectivityManager)context.getSystemService("connectivity")).getActiveNetworkInfo() != null;
	}

	private static int[] ordinalMap;

}

/*
 * Formats the current clock as a zero-padded 24-hour "HH:mm" string, and as month, day and weekday
 * name, each field read from a fresh Calendar.
 */
package com.fentalix.common.util;

import java.util.Calendar;

public final class DateFormatter {

	public static String formatTime() {
		// e.g. 7:03 in the morning gives "07" and "03", so "07:03".
		String hour = Integer.toString(Calendar.getInstance().get(Calendar.HOUR_OF_DAY));
		if (hour.length() == 1) {
			hour = "0" + hour;
		}

		String minute = Integer.toString(Calendar.getInstance().get(Calendar.MINUTE));
		if (minute.length() == 1) {
			minute = "0" + minute;
		}
		return new StringBuilder(String.valueOf(hour)).append(":")
				.append(minute).toString();
	}

	public static String formatDate() {
		String month = Integer
				.toString(Calendar.getInstance().get(Calendar.MONTH) + 1);
		if (month.length() == 1) {
			month = "0" + month;
		}

		String day = Integer.toString(Calendar.getInstance().get(
				Calendar.DAY_OF_MONTH));
		if (day.length() == 1) {
			day = "0" + day;
		}

		String week = null;
		// Calendar.DAY_OF_WEEK gives 1 for Sunday; an unmatched value leaves "null" in the
		// text.
		switch (Calendar.getInstance().get(Calendar.DAY_OF_WEEK)) {
		case 1:
			week = "星期日";
			break;

		case 2:
			week = "星期一";
			break;

		case 3:
			week = "星期二";
			break;

		case 4:
			week = "星期三";
			break;

		case 5:
			week = "星期四";
			break;

		case 6:
			week = "星期五";
			break;

		case 7:
			week = "星期六";
			break;
		default:
			break;
		}
		// Month and day are each followed by their unit character, then two spaces come before the
		// weekday.
		return new StringBuilder(String.valueOf(month)).append("月")
				.append(day).append("日  ").append(week).toString();
	}
}

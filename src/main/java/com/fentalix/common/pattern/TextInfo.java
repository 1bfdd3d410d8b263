/*
 * Pairs a string with an x, y position that stays fixed after construction, since its setters are
 * private, and offers two static formatters reading the current Calendar: a 24-hour "HH:mm" time
 * and a month, day and weekday date.
 */
package com.fentalix.common.pattern;

import java.util.Calendar;

public class TextInfo {
	private String text;
	private float x;
	private float y;

	/**
	 * Leaves text null and both coordinates 0.
	 */
	public TextInfo() {
	}

	public TextInfo(String text, float x, float y) {
		this.text = text;
		this.x = x;
		this.y = y;
	}

	private void setX(float x) {
		this.x = x;
	}

	private void setText(String text) {
		this.text = text;
	}

	private void setY(float y) {
		this.y = y;
	}

	public static String formatTime() {
		Calendar now = Calendar.getInstance();
		// The result is 24-hour and zero-padded, e.g. 9:05 gives "09:05".
		String hour = Integer.toString(now.get(Calendar.HOUR_OF_DAY));
		if (hour.length() == 1) {
			hour = "0" + hour;
		}

		String minute = Integer.toString(now.get(Calendar.MINUTE));
		if (minute.length() == 1) {
			minute = "0" + minute;
		}
		return new StringBuilder(String.valueOf(hour)).append(":")
				.append(minute).toString();
	}

	public static String formatDate() {
		Calendar now = Calendar.getInstance();
		String month = Integer
				.toString(now.get(Calendar.MONTH) + 1);
		if (month.length() == 1) {
			month = "0" + month;
		}

		String day = Integer.toString(now.get(
				Calendar.DAY_OF_MONTH));
		if (day.length() == 1) {
			day = "0" + day;
		}

		String week = null;
		// Calendar.DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday. Two spaces
		// separate the date from the weekday name.
		switch (now.get(Calendar.DAY_OF_WEEK)) {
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
		// An unmatched day leaves week null, which the builder appends as "null".
		default:
			break;
		}
		return new StringBuilder(String.valueOf(month)).append("月")
				.append(day).append("日  ").append(week).toString();
	}

	public final String getText() {
		return text;
	}

	public final float getX() {
		return x;
	}

	public final float getY() {
		return y;
	}
}

/*
 * Five named clock text formats, picked as a single enum value.
 */
package com.fentalix.ui.util;

/**
 * 时钟文字的显示格式，DeviceUtils.formatDateTime 按它选择格式
 */
public enum ClockDisplayType {
	EDate, EHourMinute, EMonth, EMonthDateWeek, EYearMonthDay
}

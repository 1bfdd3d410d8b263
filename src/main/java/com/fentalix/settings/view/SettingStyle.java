/*
 * Holds process-wide style values as mutable static fields with no defaults beyond zero and null,
 * so a color array read before it is assigned is null. Text sizes and colors sit beside drawable
 * resource ids.
 */
package com.fentalix.settings.view;

/**
 * 设置行及其对话框共用的样式，设置界面在 setContentView 之前赋值。
 * 颜色对中 [0] 用于可用的行，[1] 用于不可用的行；drawable 均为资源编号。
 */
public final class SettingStyle {
	public static int titleTextSize;
	public static int[] titleColors;
	public static int[] summaryColors;
	public static int dialogTitleTextSize;
	public static int[] dialogTitleColors;
	public static int[] dialogSummaryColors;
	public static int buttonTextSize;
	public static int buttonTextColor;
	public static int dialogBackground;
	public static int dialogTitleBackground;
	public static int checkboxDrawable;
	public static int radioButtonDrawable;
	public static int buttonBackground;
	public static int expandIcon;
}

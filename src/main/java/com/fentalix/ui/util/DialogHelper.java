/*
 * Wraps either a spinner ProgressDialog or a two-button AlertDialog, chosen by the constructor,
 * and adds static parsers for comma-separated values and colors. Only the Context-only constructor
 * creates progressDialog, so showProgress and dismiss need that one. The four-string constructor
 * shows the alert at once. Its positive button reaches onConfirm through PositiveClickListener.
 */
package com.fentalix.ui.util;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Color;

public class DialogHelper {

	public DialogHelper() {}
	
	public DialogHelper(Context context) {
		this.progressDialog = new ProgressDialog(context);
	}

	public DialogHelper(Context context,
			String title, String message
			, String positiveButtonText
			, String negativeButtonText) {
		new AlertDialog.Builder(context)
		.setTitle(title)
		.setMessage(message).setPositiveButton(positiveButtonText, new PositiveClickListener(this))
		.setNegativeButton(negativeButtonText, new NegativeClickListener(this))
		.show();
	}
	
	/**
	 * Empty hook called by PositiveClickListener; subclasses override it to act on confirmation.
	 */
	public void onConfirm() {
		
	}
	
	public ProgressDialog progressDialog;
	
	public void showProgress(String message) {
		// 设置进度条风格为旋转样式
		progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		// 设置ProgressDialog 提示消息
		progressDialog.setMessage(message);
		// 设置ProgressDialog 的进度条是否不明确
		progressDialog.setIndeterminate(false);
		// 设置ProgressDialog 是否可以按退回按键取消
		progressDialog.setCancelable(false);
		// 显示ProgressDialog
		progressDialog.show();
	}
	
	public void dismiss() {
		// cancel rather than dismiss, so any cancel listener set on the dialog also fires.
		progressDialog.cancel();
	}
	
	//String value to Integer[]
	public static Integer[] parseIntArray(String value) {
		// Example: " 1, 2,3 " gives [1, 2, 3]. An empty or non-numeric element throws
		// NumberFormatException.
		String[] values=value.trim().split(",");
		Integer[] result=new Integer[values.length];
		for(int i=0;i<values.length;i++){
			result[i]=Integer.parseInt(values[i].trim());
		}
		return result;
	}
	
	//String format to String array
	public static String[] splitCsv(String value) {
		// Only the whole string is trimmed, so "a, b" yields "a" and " b".
		return value.trim().split(",");
	}
	
	//String color (format "#FFFFFF") to Integer
	public static Integer parseColor(String value) {
		// Throws IllegalArgumentException for an unknown color string.
		return Color.parseColor(value);
	}

	public static void placeholder() {
		
	}
}

package com.fentalix.ui.util;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;

public class ProgressHelper extends DialogHelper {

	/**
	 * Every member reaches the dialog through DialogHelper, the class this one extends.
	 */
	public ProgressHelper(Context context) {
		super.progressDialog = new ProgressDialog(context);
	}

	public ProgressHelper(Context context,
			String title, String message
			, String positiveButtonText
			, String negativeButtonText) {
		new AlertDialog.Builder(context)
		.setTitle(title)
		.setMessage(message).setPositiveButton(positiveButtonText, new PositiveClickListener(this))
		.setNegativeButton(negativeButtonText, new NegativeClickListener(this))
		.show();
	}
	
	public void onConfirm() {
		
	}
	
	/**
	 * This private field is never read; all accesses go to the inherited DialogHelper field.
	 */
	private ProgressDialog progressDialog;
	
	public final void showProgress(String message) {
		// 设置进度条风格为旋转样式
		super.progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		// 设置ProgressDialog 提示消息
		super.progressDialog.setMessage(message);
		// 设置ProgressDialog 的进度条是否不明确
		super.progressDialog.setIndeterminate(false);
		// 设置ProgressDialog 是否可以按退回按键取消
		super.progressDialog.setCancelable(false);
		// 显示ProgressDialog
		super.progressDialog.show();
	}
	
	public final void dismiss() {
		super.progressDialog.cancel();
	}

	public static void placeholder() {
		
	}
}

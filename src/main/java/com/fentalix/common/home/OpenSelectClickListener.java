/*
 * Opens ScreenSaverSelectActivity from the left menu's selection row. Only the stored context is
 * used to build and launch the intent.
 */
package com.fentalix.common.home;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.fentalix.common.main.ScreenSaverSelectActivity;

/**
 * 打开屏保选择
 * 
 */
final class OpenSelectClickListener implements View.OnClickListener {

	/**
	 * 当前上下文
	 */
	private final Context context;

	/**
	 * 内容面板
	 */
	private LeftMenuPanel panel;

	/**
	 * 构造
	 * 
	 * @param panel
	 * @param context
	 *            上下文
	 */
	OpenSelectClickListener(LeftMenuPanel panel, Context context) {
		this.context = context;
	}

	@Override
	public final void onClick(View v) {
		// The intent names its target class directly, so it is an explicit intent and no intent
		// filter is matched.
		Intent intent = new Intent();
		intent.setClass(context, ScreenSaverSelectActivity.class);
		context.startActivity(intent);
	}
}

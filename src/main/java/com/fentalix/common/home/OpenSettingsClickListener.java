/*
 * Launches SettingsScreenActivity from the left menu's settings row. Each tap builds a new
 * explicit intent that names the target class, then starts it from the context stored when the
 * listener was constructed.
 */
package com.fentalix.common.home;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.fentalix.screensaver.settings.SettingsScreenActivity;

final class OpenSettingsClickListener implements android.view.View.OnClickListener {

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
	OpenSettingsClickListener(LeftMenuPanel panel, Context context) {
		this.context = context;
	}

	@Override
	public final void onClick(View view) {
		Intent intent = new Intent();
		intent.setClass(context, SettingsScreenActivity.class);
		context.startActivity(intent);
	}
}

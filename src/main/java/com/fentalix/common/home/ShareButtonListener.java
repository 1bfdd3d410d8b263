/*
 * Forwards taps on the launch panel's share button to the hosting LaunchActivity's shareApp,
 * passing along the context captured when the listener was built.
 */
package com.fentalix.common.home;

import android.content.Context;
import android.view.View;

/**
 * 分享按钮
 * 
 */
final class ShareButtonListener implements View.OnClickListener {

	/**
	 * 当前上下文
	 */
	private final Context context;

	/**
	 * 内容面板
	 */
	private LaunchPanel panel;

	/**
	 * 构造
	 * 
	 * @param panel
	 * @param context
	 *            上下文
	 */
	ShareButtonListener(LaunchPanel panel, Context context) {
		this.panel = panel;
		this.context = context;
	}

	@Override
	public final void onClick(View view) {
		panel.activity.shareApp(context);
	}
}

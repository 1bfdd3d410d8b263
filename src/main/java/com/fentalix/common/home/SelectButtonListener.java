/*
 * Forwards taps on the launch panel's style button to LaunchActivity.openScreenSaverSelect through
 * the panel's activity field.
 */
package com.fentalix.common.home;

import android.view.View;

/**
 * 更改样式
 * 
 */
final class SelectButtonListener implements View.OnClickListener {

	/**
	 * 内容面板
	 */
	private LaunchPanel panel;

	/**
	 * 构造
	 * 
	 * @param panel
	 */
	SelectButtonListener(LaunchPanel panel) {
		this.panel = panel;
	}

	@Override
	public final void onClick(View view) {
		panel.activity.openScreenSaverSelect();
	}
}

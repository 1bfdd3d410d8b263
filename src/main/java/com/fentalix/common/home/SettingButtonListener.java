/*
 * Forwards taps on the launch panel's settings button to the hosting LaunchActivity's openSettings
 * method.
 */
package com.fentalix.common.home;

import android.view.View;

/**
 * 首选项按钮
 * 
 */
final class SettingButtonListener implements View.OnClickListener {

	/**
	 * 内容面板
	 */
	private LaunchPanel panel;

	/**
	 * 构造
	 * 
	 * @param panel
	 */
	SettingButtonListener(LaunchPanel panel) {
		this.panel = panel;
	}

	@Override
	public final void onClick(View view) {
		panel.activity.openSettings();
	}
}

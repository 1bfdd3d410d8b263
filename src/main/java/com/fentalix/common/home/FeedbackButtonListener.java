/*
 * Forwards each tap on a LaunchPanel's feedback button to the panel's hosting LaunchActivity by
 * calling its showAds method.
 */
package com.fentalix.common.home;

import android.view.View;

/**
 * 反馈按钮
 * 
 */
final class FeedbackButtonListener implements View.OnClickListener {

	/**
	 * 内容面板
	 */
	private LaunchPanel panel;

	/**
	 * 构造
	 * 
	 * @param panel
	 */
	FeedbackButtonListener(LaunchPanel panel) {
		this.panel = panel;
	}

	@Override
	public final void onClick(View view) {
		panel.activity.showAds();
	}
}

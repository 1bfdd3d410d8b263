/*
 * Handles taps on the launch panel's lock switch by starting a WanpuAd banner permission request,
 * with the panel, reached through root, as AdListener. The switch state changes only in
 * LaunchPanel.onSuccess.
 */
package com.fentalix.common.home;

import android.content.Context;
import android.view.View;

import com.fentalix.ad.wrapper.AdListener;
import com.fentalix.ad.wrapper.wanpu.WanpuAd;

/**
 * 锁屏开关
 * 
 */
final class SwitchAdClickListener implements View.OnClickListener {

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
	SwitchAdClickListener(LaunchPanel panel, Context context) {
		this.panel = panel;
		this.context = context;
	}

	@Override
	public final void onClick(View view) {
		// This is the same request the flashlight listener makes, so both controls share one
		// toggle path.
		WanpuAd.createBanner(context).requestAdPermission(context,
				"BoBoAdParams", context.getPackageName().toString(),
				0, (AdListener) panel.root);
	}
}

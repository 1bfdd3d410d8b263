/*
 * Handles taps on the left menu's use row by starting a WanpuAd banner permission request with the
 * LeftMenuPanel as AdListener. The panel's onSuccess performs the toggle and updates the label.
 */
package com.fentalix.common.home;

import android.content.Context;
import android.view.View;

import com.fentalix.ad.wrapper.AdListener;
import com.fentalix.ad.wrapper.wanpu.WanpuAd;

/**
 * 使用
 * 
 */
final class UseAdClickListener implements View.OnClickListener {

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
	UseAdClickListener(LeftMenuPanel panel, Context context) {
		this.panel = panel;
		this.context = context;
	}

	@Override
	public final void onClick(View view) {
		// root is the panel itself, as returned by inflate with attachToRoot true, so this cast
		// holds.
		WanpuAd.createBanner(context).requestAdPermission(context,
				"BoBoAdParams", context.getPackageName().toString(),
				0, (AdListener) panel.root);
	}
}

/*
 * Handles taps on the launch panel's flashlight image by starting a WanpuAd banner permission
 * request. The panel itself is handed over as the request's AdListener, so the outcome is handled
 * by the panel's own onSuccess and onFailure.
 */
package com.fentalix.common.home;

import android.content.Context;
import android.view.View;

import com.fentalix.ad.wrapper.AdListener;
import com.fentalix.ad.wrapper.wanpu.WanpuAd;

/**
 * 手电筒
 * 
 */
final class FlashAdClickListener implements View.OnClickListener {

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
	FlashAdClickListener(LaunchPanel panel, Context context) {
		this.panel = panel;
		this.context = context;
	}

	/**
	 * 处理单击事件
	 */
	@Override
	public final void onClick(View view) {
		// panel.root is what inflate(..., this, true) returned, which is the panel itself, so this
		// cast to AdListener succeeds.
		WanpuAd.createBanner(context).requestAdPermission(context,
				"BoBoAdParams", context.getPackageName().toString(),
				0, (AdListener) panel.root);
	}
}

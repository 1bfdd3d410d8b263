/*
 * Handles the two broadcasts that ScreenDecorView registers it for. Screen-on invalidates the
 * view, which restarts its redraw loop. The background-change action reloads the slideshow, but
 * only while the screen is reported on.
 */
package com.fentalix.common.home;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.fentalix.common.util.ScreenSaverStatus;

/**
 * 亮屏和背景更换
 */
final class ScreenReceiver extends BroadcastReceiver {

	/**
	 * Gives access to the package-private backgroundSlideshow field.
	 */
	private ScreenDecorView decorView;

	/**
	 * 构造
	 * 
	 * @param decorView
	 *            装饰布局
	 */
	ScreenReceiver(ScreenDecorView decorView) {
		super();
		this.decorView = decorView;
	}

	/**
	 * 广播接受者
	 */
	@Override
	public final void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		if (action.equals(Intent.ACTION_SCREEN_ON)) {
			this.decorView.invalidate();
		}
		if (action.equals("action_define_bg_change")) {
			// A background change that arrives while the screen is off is dropped, not deferred.
			if (ScreenSaverStatus.getInstance(decorView.getContext())
					.isScreenOn()) {
				// 背景图刷新
				this.decorView.backgroundSlideshow.reload(context);
			}
		}
	}
}

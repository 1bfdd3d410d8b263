/*
 * Broadcast receiver that launches ScreenSaverActivity when the screen turns off, if the
 * "screen_switcher" preference is on and the application reports no call in progress. Screen-on
 * events are only logged.
 */
package com.fentalix.common.main;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.fentalix.common.settings.LogUtils;
import com.fentalix.screensaver.keyguard.PreferenceHelper;

final class ScreenOffReceiver extends BroadcastReceiver {
	private ScreenSaverApplication application;

	ScreenOffReceiver(ScreenSaverApplication application) {
		super();
		this.application = application;
	}

	@Override
	public final void onReceive(Context context, Intent intent) {
		if (intent.getAction().equals(Intent.ACTION_SCREEN_OFF)) {
			LogUtils.info(this, "onReceive()   " + this);
			PreferenceHelper prefs = PreferenceHelper.getInstance(context);
			boolean enabled = prefs.getBoolean("screen_switcher");
			if (enabled && !this.application.isInCall()) {
				Intent i = new Intent();
				// The new-task flag is needed because startActivity is called on the application
				// rather than on an activity context.
				i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				i.setClass(this.application, ScreenSaverActivity.class);
				i.putExtra("screen.saver.tag", 0);
				this.application.startActivity(i);
			}
		}
		if (intent.getAction().equals(Intent.ACTION_SCREEN_ON)) {
			LogUtils.info(this, "onReceive()   " + this);
		}
	}
}

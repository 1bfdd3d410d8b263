/*
 * Relays a settings-refresh broadcast to each switch row of the live wallpaper settings screen,
 * passing the changed key from the intent extra to every row's refresh.
 */
package com.fentalix.screensaver.settings;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class LivewallpaperRefreshReceiver extends BroadcastReceiver{
	
	
	private SettingsLivewallpaperActivity activity;
	
	LivewallpaperRefreshReceiver(SettingsLivewallpaperActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onReceive(Context context, Intent intent) {
		String key = intent.getStringExtra("key_settings_refresh");
		// The activity assigns these rows in its onCreate before it registers this receiver, so
		// they are set before any broadcast arrives.
		activity.petShowSwitcher.refresh(key);
		activity.petTouchSwitcher.refresh(key);
		activity.effectShowSwitcher.refresh(key);
		activity.soundShowSwitcher.refresh(key);
		activity.timeShowSwitcher.refresh(key);
		activity.timeTouchSwitcher.refresh(key);
		activity.signShowSwitcher.refresh(key);
		activity.signTouchSwitcher.refresh(key);
		activity.snowShowSwitcher.refresh(key);
	}
}

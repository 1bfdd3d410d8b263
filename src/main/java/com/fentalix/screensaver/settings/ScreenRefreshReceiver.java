/*
 * Reacts to a settings-refresh broadcast for the screen settings page by passing the changed key
 * to each setting row. Then, for lock-related keys, it resets the saved pattern or asks for a
 * password by starting the matching set-up activity.
 */
package com.fentalix.screensaver.settings;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.fentalix.lockscreen.config.LockConfig;
import com.fentalix.screensaver.keyguard.PreferenceHelper;

final class ScreenRefreshReceiver extends BroadcastReceiver {
	
	private SettingsScreenActivity activity;
	
	ScreenRefreshReceiver(SettingsScreenActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onReceive(Context context, Intent intent) {
		String key = intent.getStringExtra("key_settings_refresh");
		activity.cleanLauncherSetting.refresh(key);
		activity.lockHomeSetting.refresh(key);
		activity.setLauncherSetting.refresh(key);
		activity.lockPatternSwitcherSetting.refresh(key);
		activity.lockPatternRowSetting.refresh(key);
		activity.lockPatternColumnSetting.refresh(key);
		activity.lockPasswordSwitcherSetting.refresh(key);
		activity.lockPasswordShowSwitcherSetting.refresh(key);
		activity.lockPatternNumberSetting.refresh(key);
		activity.lockPatternSetting.refresh(key);
		activity.lockPasswordSetting.refresh(key);
		activity.soundSwitcherSetting.refresh(key);
		activity.shakeSwitcherSetting.refresh(key);
		activity.unlockAnimSetting.refresh(key);
		activity.touchShakeSwitcherSetting.refresh(key);
		activity.fullscreenSwitcherSetting.refresh(key);
		// The stored pattern is cleared and a new one requested in three cases: the pattern lock
		// was switched on with none saved, or the stored row or column choice no longer matches
		// LockConfig's grid. Row and column choices are zero-based, hence the + 1; for example, a
		// row value of 3 means 4 rows, so a grid of 3 rows forces a new pattern.
		if((key.equals("lock_pattern_switcher")
				&& PreferenceHelper.getInstance(context).getBoolean("lock_pattern_switcher")
				&& "".equals(PreferenceHelper.getInstance(context).getString("lock_pattern")))
				|| (key.equals("lock_pattern_row")
				&& LockConfig.patternRows != PreferenceHelper.getInstance(context).getInt("lock_pattern_row") + 1)
				|| (key.equals("lock_pattern_column")
				&& LockConfig.patternColumns != PreferenceHelper.getInstance(context).getInt("lock_pattern_column") + 1)) {
			PreferenceHelper.getInstance(context).putBoolean("lock_pattern_switcher", false);
			PreferenceHelper.getInstance(context).putString("lock_pattern", "");
			Intent i = new Intent();
			i.setClass(context, LockPatternSetActivity.class);
			i.putExtra("key", "lock_pattern");
			activity.startActivity(i);
		}
		
		if(key.equals("lock_password_switcher")) {
			boolean need = PreferenceHelper.getInstance(context).getBoolean("lock_password_switcher");
			// Only turning the password lock on with no saved password opens the password screen;
			// turning it off changes nothing here.
			if(need && "".equals(PreferenceHelper.getInstance(context).getString("lock_password"))) {
				Intent i = new Intent();
				i.setClass(context, LockPasswordSetActivity.class);
				i.putExtra("key", "lock_password");
				activity.startActivity(i);
			}
		}
	}
}

/*
 * Spinner listener for the picture-change interval, where the chosen position indexes
 * LockConfig.bgTimes. A value of 0 cancels the wallpaper scheduler's alarm, and any other value
 * starts the alarm with that value. The position is then saved under
 * "user_bg_selection_changetime" so the activity can restore the spinner.
 */
package com.fentalix.common.main;

import android.view.View;
import android.widget.AdapterView;

import com.fentalix.common.util.AppConfig;
import com.fentalix.lockscreen.config.LockConfig;
import com.fentalix.screensaver.keyguard.SettingsManager;

final class SpinnerTimeListener implements AdapterView.OnItemSelectedListener {
	private ScreenSaverSelectActivity activity;

	SpinnerTimeListener(ScreenSaverSelectActivity context) {
		this.activity = context;

	}

	@Override
	public final void onItemSelected(AdapterView<?> parent, View view, int position,
			long id) {
		if(LockConfig.bgTimes[position].intValue()==0)
		{
			AppConfig.getInstance(activity.context,null).getWallpaperScheduler().cancelAlarm();
		}
		else{
			
			AppConfig.getInstance(activity.context, null).getWallpaperScheduler().startAlarm(LockConfig.bgTimes[position].intValue());
		}
		SettingsManager.getInstance(activity.context)
		.putInt("user_bg_selection_changetime",position);
	}

	@Override
	public final void onNothingSelected(AdapterView<?> parent) {
		parent.setVisibility(View.VISIBLE);
	}
}

package com.fentalix.common.main;

import android.view.View;
import android.widget.AdapterView;

import com.fentalix.common.util.AppConfig;
import com.fentalix.lockscreen.config.LockConfig;
import com.fentalix.screensaver.keyguard.SettingsManager;

/**
 * Saves the chosen change interval and starts or cancels the background rotation alarm.
 */
final class SpinnerTimeListener implements AdapterView.OnItemSelectedListener {
	private ScreenSaverSelectActivity activity;

	SpinnerTimeListener(ScreenSaverSelectActivity context) {
		this.activity = context;

	}

	@Override
	public final void onItemSelected(AdapterView<?> arg0, View arg1, int arg2,
			long arg3) {
		// bgTimes runs parallel to bgTimeLabels, so the spinner index selects the interval. Zero
		// means no automatic change.
		if(LockConfig.bgTimes[arg2].intValue()==0)
		{
			AppConfig.getInstance(activity.context,null).getFileHelper().cancelAlarm();
		}
		else{
			
			AppConfig.getInstance(activity.context, null).getFileHelper().startAlarm(LockConfig.bgTimes[arg2].intValue());
		}
		// The index is stored, not the interval, so onCreate can restore the spinner selection.
		SettingsManager.getInstance(activity.context)
		.putInt("user_bg_selection_changetime",arg2);
	}

	@Override
	public final void onNothingSelected(AdapterView<?> arg0) {
		// Keeps the spinner visible when nothing is selected.
		arg0.setVisibility(View.VISIBLE);
	}
}

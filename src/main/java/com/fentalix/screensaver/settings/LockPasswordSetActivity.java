/*
 * Shows a settings screen built entirely from a PasswordSettingView on the common settings
 * background. It also gives that view a way to record the tint flag in SettingsManager.
 */
package com.fentalix.screensaver.settings;

import android.os.Bundle;
import android.view.Window;
import android.widget.RelativeLayout;

import com.fentalix.common.settings.ResourceHelper;
import com.fentalix.screensaver.keyguard.SettingsManager;
import com.fentalix.screensaver.image.PasswordSettingView;
import com.fentalix.settings.layout.BaseSettingActivity;

public class LockPasswordSetActivity extends BaseSettingActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// This must come before setContentView, because the platform rejects window features
		// requested after the content is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		RelativeLayout contentLayout=new PasswordSettingView(this);
		setContentView(contentLayout);
		contentLayout.setBackgroundResource(ResourceHelper.getDrawableId(this, "settings_common_activity_bg"));
	}

	/**
	 * Sets the tint flag; PasswordSettingView calls it once a new password is saved.
	 */
	public void enableTintPassword(){
		SettingsManager.getInstance(this).putBoolean("screensaver_tint_password", true);
	}
}

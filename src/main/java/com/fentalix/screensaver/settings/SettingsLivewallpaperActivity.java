/*
 * Hosts the live wallpaper settings page. onCreate fills the shared static SettingStyle values,
 * inflates the layout and keeps each switch row in a field. It then registers a receiver that
 * forwards action_settings_refresh broadcasts to those rows, and onDestroy unregisters it. Each
 * resume re-derives the clean_launcher and lock_home flags from the current home app and refreshes
 * the ad banner, and any click opens the points wall.
 */
package com.fentalix.screensaver.settings;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;

import com.fentalix.ad.wrapper.wanpu.WanpuAd;
import com.fentalix.common.settings.ResourceHelper;
import com.fentalix.screensaver.keyguard.PreferenceHelper;
import com.fentalix.settings.layout.BaseSettingLayout;
import com.fentalix.settings.view.SettingStyle;

public class SettingsLivewallpaperActivity extends Activity implements
		View.OnClickListener {

	/**
	 * These rows are package-private so LivewallpaperRefreshReceiver can call refresh on each one.
	 */
	BaseSettingLayout petShowSwitcher;
	BaseSettingLayout petTouchSwitcher;

	BaseSettingLayout effectShowSwitcher;
	BaseSettingLayout soundShowSwitcher;

	BaseSettingLayout timeShowSwitcher;
	BaseSettingLayout timeTouchSwitcher;

	BaseSettingLayout signShowSwitcher;
	BaseSettingLayout signTouchSwitcher;

	BaseSettingLayout snowShowSwitcher;
	/**
	 * Created with the activity and registered in onCreate; the unregister in onDestroy must stay
	 * paired with it, or the receiver leaks along with this activity.
	 */
	private BroadcastReceiver refreshReceiver = new LivewallpaperRefreshReceiver(this);

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// SettingStyle fields are static, so these values stay in effect after this screen closes.
		// They are set before setContentView inflates the setting rows, and each color array pairs
		// a resource color with gray.
		SettingStyle.titleTextSize = 18;
		SettingStyle.titleColors = new int[] { getResources().getColor(ResourceHelper.getColorId(this, "settings_title")), Color.GRAY };
		SettingStyle.summaryColors = new int[] { getResources().getColor(ResourceHelper.getColorId(this, "settings_summary")), Color.GRAY };
		SettingStyle.dialogTitleTextSize = 18;
		SettingStyle.dialogTitleColors = new int[] { getResources().getColor(ResourceHelper.getColorId(this, "settings_dialog_title")), Color.GRAY };
		SettingStyle.dialogSummaryColors = new int[] { getResources().getColor(ResourceHelper.getColorId(this, "settings_dialog_summary")), Color.GRAY };
		SettingStyle.buttonTextSize = 16;
		SettingStyle.buttonTextColor = getResources().getColor(ResourceHelper.getColorId(this, "settings_button"));
		SettingStyle.dialogBackground = ResourceHelper.getDrawableId(this, "settings_dialog_bg");
		SettingStyle.dialogTitleBackground = ResourceHelper.getDrawableId(this, "settings_dialog_title_bg");
		SettingStyle.checkboxDrawable = ResourceHelper.getDrawableId(this, "settings_checkbox");
		SettingStyle.radioButtonDrawable = ResourceHelper.getDrawableId(this, "settings_radio_button");
		SettingStyle.buttonBackground = ResourceHelper.getDrawableId(this, "settings_button_bg");
		SettingStyle.expandIcon = ResourceHelper.getDrawableId(this, "settings_expand_icon");
		setContentView(ResourceHelper.getLayoutId(this, "activity_wallpaper_settings"));
		petShowSwitcher = (BaseSettingLayout) findViewById(ResourceHelper.getId(this, "setting_pet_show_switcher"));

		petTouchSwitcher = (BaseSettingLayout) findViewById(ResourceHelper.getId(this, "setting_pet_touch_switcher"));

		effectShowSwitcher = (BaseSettingLayout) findViewById(ResourceHelper.getId(this, "setting_effect_show_switcher"));

		soundShowSwitcher = (BaseSettingLayout) findViewById(ResourceHelper.getId(this, "setting_sound_show_switcher"));

		timeShowSwitcher = (BaseSettingLayout) findViewById(ResourceHelper.getId(this, "setting_time_show_switcher"));

		timeTouchSwitcher = (BaseSettingLayout) findViewById(ResourceHelper.getId(this, "setting_time_touch_switcher"));

		signShowSwitcher = (BaseSettingLayout) findViewById(ResourceHelper.getId(this, "setting_sign_show_switcher"));

		signTouchSwitcher = (BaseSettingLayout) findViewById(ResourceHelper.getId(this, "setting_sign_touch_switcher"));

		snowShowSwitcher = (BaseSettingLayout) findViewById(ResourceHelper.getId(this, "setting_snow_show_switcher"));

		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("action_settings_refresh");
		registerReceiver(refreshReceiver, intentFilter);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		unregisterReceiver(refreshReceiver);

	}

	@Override
	protected void onResume() {
		super.onResume();
		// The home package is read again on every resume so the flags follow launcher changes made
		// while the screen was away. A home that resolves to the platform's own "android" package
		// gives clean_launcher false and lock_home true; any other package gives the reverse.
		String currentHome = (PreferenceHelper.getHomeResolveInfo(this)).activityInfo.applicationInfo.packageName;
		if ("android".equals(currentHome)) {
			PreferenceHelper.getInstance(this).setBoolean("clean_launcher", false);
			PreferenceHelper.getInstance(this).setBoolean("lock_home", true);
		} else {
			PreferenceHelper.getInstance(this).setBoolean("clean_launcher", true);
			PreferenceHelper.getInstance(this).setBoolean("lock_home", false);
		}

		WanpuAd.createBanner(this).onRefresh();
	}

	@Override
	public void onClick(View v) {
		// The clicked view is not checked, so every view that uses this listener opens the points
		// wall.
		WanpuAd.createBanner(this).showPointsWall(this);
	}
}

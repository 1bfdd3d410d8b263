/*
 * Lock settings screen built from the "activity_screen_settings" layout. onCreate first fills
 * SettingStyle's static sizes, colors and drawable ids, which each BaseSettingLayout reads as the
 * layout inflates, then looks up the sixteen rows and registers a ScreenRefreshReceiver for
 * "action_settings_refresh", the broadcast rows send after changing a value. onResume derives
 * "clean_launcher" and "lock_home" from whether a default home app exists and makes every row
 * reread its value. onDestroy unregisters the receiver, so the registration spans the activity's
 * whole life, background time included.
 */
package com.fentalix.screensaver.settings;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;

import com.fentalix.common.settings.ResourceHelper;
import com.fentalix.screensaver.keyguard.PreferenceHelper;
import com.fentalix.settings.layout.BaseSettingLayout;
import com.fentalix.settings.view.SettingStyle;

/**
 * 锁屏设置界面
 */
public class SettingsScreenActivity extends Activity {

	BaseSettingLayout cleanLauncherSetting;
	BaseSettingLayout lockHomeSetting;
	BaseSettingLayout setLauncherSetting;
	BaseSettingLayout lockPatternSwitcherSetting;
	BaseSettingLayout lockPatternRowSetting;
	BaseSettingLayout lockPatternColumnSetting;
	BaseSettingLayout lockPatternNumberSetting;
	BaseSettingLayout lockPatternSetting;
	BaseSettingLayout lockPasswordSwitcherSetting;
	BaseSettingLayout lockPasswordShowSwitcherSetting;
	BaseSettingLayout lockPasswordSetting;
	BaseSettingLayout soundSwitcherSetting;
	BaseSettingLayout shakeSwitcherSetting;
	BaseSettingLayout unlockAnimSetting;
	BaseSettingLayout touchShakeSwitcherSetting;
	BaseSettingLayout fullscreenSwitcherSetting;
	/**
	 * The same sixteen rows in one array so onResume can refresh them in a loop; each id must
	 * exist in the layout, or its entry here is null.
	 */
	private BaseSettingLayout[] settings;
	/**
	 * Created with the field so it exists before onCreate registers it.
	 */
	private BroadcastReceiver refreshReceiver = new ScreenRefreshReceiver(this);

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 样式须在 setContentView 之前设好，各行创建时即用
		SettingStyle.titleTextSize = 18;
		// Index 0 is the enabled color and index 1 the disabled gray, matching the [enabled ? 0 :
		// 1] choice in BaseSettingLayout.refresh.
		SettingStyle.titleColors = new int[] { getResources().getColor(ResourceHelper.getColorId(this, "settings_title")), Color.GRAY };
		SettingStyle.summaryColors = new int[] { getResources().getColor(ResourceHelper.getColorId(this, "settings_summary")), Color.GRAY };
		SettingStyle.dialogTitleTextSize = 18;
		SettingStyle.dialogTitleColors = new int[] { getResources().getColor(ResourceHelper.getColorId(this, "settings_dialog_title")), Color.GRAY };
		SettingStyle.dialogSummaryColors = new int[] { getResources().getColor(ResourceHelper.getColorId(this, "settings_dialog_summary")), Color.GRAY };
		SettingStyle.buttonTextSize = 16;
		SettingStyle.buttonTextColor = getResources().getColor(ResourceHelper.getColorId(this, "settings_button"));
		// Drawable settings are resource ids, not Drawables; rows pass them to setButtonDrawable,
		// setImageResource or setBackgroundResource.
		SettingStyle.dialogBackground = ResourceHelper.getDrawableId(this, "settings_dialog_bg");
		SettingStyle.dialogTitleBackground = ResourceHelper.getDrawableId(this, "settings_dialog_title_bg");
		SettingStyle.checkboxDrawable = ResourceHelper.getDrawableId(this, "settings_checkbox");
		SettingStyle.radioButtonDrawable = ResourceHelper.getDrawableId(this, "settings_radio_button");
		SettingStyle.buttonBackground = ResourceHelper.getDrawableId(this, "settings_button_bg");
		SettingStyle.expandIcon = ResourceHelper.getDrawableId(this, "settings_expand_icon");
		setContentView(ResourceHelper.getLayoutId(this, "activity_screen_settings"));
		// Row ids are resolved by name at run time through ResourceHelper.
		cleanLauncherSetting = (BaseSettingLayout) findViewById(ResourceHelper.getId(this, "setting_clean_launcher"));
		lockHomeSetting = (BaseSettingLayout) findViewById(ResourceHelper.getId(this, "setting_lock_home"));
		setLauncherSetting = (BaseSettingLayout) findViewById(ResourceHelper.getId(this, "setting_set_launcher"));
		lockPatternSwitcherSetting = (BaseSettingLayout) findViewById(ResourceHelper.getId(this, "setting_lock_pattern_switcher"));
		lockPatternRowSetting = (BaseSettingLayout) findViewById(ResourceHelper.getId(this, "setting_lock_pattern_row"));
		lockPatternColumnSetting = (BaseSettingLayout) findViewById(ResourceHelper.getId(this, "setting_lock_pattern_column"));
		lockPatternNumberSetting = (BaseSettingLayout) findViewById(ResourceHelper.getId(this, "setting_lock_pattern_number"));
		lockPatternSetting = (BaseSettingLayout) findViewById(ResourceHelper.getId(this, "setting_lock_pattern"));
		lockPasswordSwitcherSetting = (BaseSettingLayout) findViewById(ResourceHelper.getId(this, "setting_lock_password_switcher"));
		lockPasswordShowSwitcherSetting = (BaseSettingLayout) findViewById(ResourceHelper.getId(this, "setting_lock_password_show_switcher"));
		lockPasswordSetting = (BaseSettingLayout) findViewById(ResourceHelper.getId(this, "setting_lock_password"));
		soundSwitcherSetting = (BaseSettingLayout) findViewById(ResourceHelper.getId(this, "setting_sound_switcher"));
		shakeSwitcherSetting = (BaseSettingLayout) findViewById(ResourceHelper.getId(this, "setting_shake_switcher"));
		unlockAnimSetting = (BaseSettingLayout) findViewById(ResourceHelper.getId(this, "setting_unlock_anim"));
		touchShakeSwitcherSetting = (BaseSettingLayout) findViewById(ResourceHelper.getId(this, "setting_touch_shake_switcher"));
		fullscreenSwitcherSetting = (BaseSettingLayout) findViewById(ResourceHelper.getId(this, "setting_fullscreen_switcher"));
		settings = new BaseSettingLayout[] { cleanLauncherSetting, lockHomeSetting, setLauncherSetting, lockPatternSwitcherSetting,
				lockPatternRowSetting, lockPatternColumnSetting, lockPatternNumberSetting, lockPatternSetting, lockPasswordSwitcherSetting, lockPasswordShowSwitcherSetting,
				lockPasswordSetting, soundSwitcherSetting, shakeSwitcherSetting, unlockAnimSetting, touchShakeSwitcherSetting,
				fullscreenSwitcherSetting };

		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("action_settings_refresh");
		registerReceiver(refreshReceiver, intentFilter);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Pairs with the registration in onCreate; unregistering a receiver that was never
		// registered throws IllegalArgumentException.
		unregisterReceiver(refreshReceiver);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// 桌面程序为 "android" 即系统的选择界面，没有默认桌面
		String currentHome = (PreferenceHelper.getHomeResolveInfo(this)).activityInfo.applicationInfo.packageName;
		if ("android".equals(currentHome)) {
			// Written on every resume without a broadcast, so rows pick these values up only
			// through the refresh loop below.
			PreferenceHelper.getInstance(this).setBoolean("clean_launcher", false);
			PreferenceHelper.getInstance(this).setBoolean("lock_home", true);
		} else {
			PreferenceHelper.getInstance(this).setBoolean("clean_launcher", true);
			PreferenceHelper.getInstance(this).setBoolean("lock_home", false);
		}
		// 上面两项以及图案/密码设置界面所存的值，回到本界面时各行重读
		for (BaseSettingLayout setting : settings) {
			// Runs after the flag writes so the two launcher rows show the fresh values.
			setting.refresh(null);
		}
	}
}

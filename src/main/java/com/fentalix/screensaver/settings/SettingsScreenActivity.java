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

	BaseSettingLayout firstSetting;
	BaseSettingLayout secondSetting;
	BaseSettingLayout thirdSetting;
	BaseSettingLayout fourthSetting;
	BaseSettingLayout fifthSetting;
	BaseSettingLayout sixthSetting;
	BaseSettingLayout seventhSetting;
	BaseSettingLayout eighthSetting;
	BaseSettingLayout ninthSetting;
	BaseSettingLayout tenthSetting;
	BaseSettingLayout eleventhSetting;
	BaseSettingLayout twelfthSetting;
	BaseSettingLayout thirteenthSetting;
	BaseSettingLayout fourteenthSetting;
	BaseSettingLayout fifteenthSetting;
	BaseSettingLayout sixteenthSetting;
	private BaseSettingLayout[] settings;
	private BroadcastReceiver refreshReceiver = new ScreenRefreshReceiver(this);

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 样式须在 setContentView 之前设好，各行创建时即用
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
		setContentView(ResourceHelper.getLayoutId(this, "activity_screen_settings"));
		firstSetting = (BaseSettingLayout) findViewById(ResourceHelper.getId(this, "setting_clean_launcher"));
		secondSetting = (BaseSettingLayout) findViewById(ResourceHelper.getId(this, "setting_lock_home"));
		thirdSetting = (BaseSettingLayout) findViewById(ResourceHelper.getId(this, "setting_set_launcher"));
		fourthSetting = (BaseSettingLayout) findViewById(ResourceHelper.getId(this, "setting_lock_pattern_switcher"));
		fifthSetting = (BaseSettingLayout) findViewById(ResourceHelper.getId(this, "setting_lock_pattern_row"));
		sixthSetting = (BaseSettingLayout) findViewById(ResourceHelper.getId(this, "setting_lock_pattern_column"));
		seventhSetting = (BaseSettingLayout) findViewById(ResourceHelper.getId(this, "setting_lock_pattern_number"));
		eighthSetting = (BaseSettingLayout) findViewById(ResourceHelper.getId(this, "setting_lock_pattern"));
		ninthSetting = (BaseSettingLayout) findViewById(ResourceHelper.getId(this, "setting_lock_password_switcher"));
		tenthSetting = (BaseSettingLayout) findViewById(ResourceHelper.getId(this, "setting_lock_password_show_switcher"));
		eleventhSetting = (BaseSettingLayout) findViewById(ResourceHelper.getId(this, "setting_lock_password"));
		twelfthSetting = (BaseSettingLayout) findViewById(ResourceHelper.getId(this, "setting_sound_switcher"));
		thirteenthSetting = (BaseSettingLayout) findViewById(ResourceHelper.getId(this, "setting_shake_switcher"));
		fourteenthSetting = (BaseSettingLayout) findViewById(ResourceHelper.getId(this, "setting_unlock_anim"));
		fifteenthSetting = (BaseSettingLayout) findViewById(ResourceHelper.getId(this, "setting_touch_shake_switcher"));
		sixteenthSetting = (BaseSettingLayout) findViewById(ResourceHelper.getId(this, "setting_fullscreen_switcher"));
		settings = new BaseSettingLayout[] { firstSetting, secondSetting, thirdSetting, fourthSetting,
				fifthSetting, sixthSetting, seventhSetting, eighthSetting, ninthSetting, tenthSetting,
				eleventhSetting, twelfthSetting, thirteenthSetting, fourteenthSetting, fifteenthSetting,
				sixteenthSetting };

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
		// 桌面程序为 "android" 即系统的选择界面，没有默认桌面
		String currentHome = (PreferenceHelper.getHomeResolveInfo(this)).activityInfo.applicationInfo.packageName;
		if ("android".equals(currentHome)) {
			PreferenceHelper.getInstance(this).setBoolean("clean_launcher", false);
			PreferenceHelper.getInstance(this).setBoolean("lock_home", true);
		} else {
			PreferenceHelper.getInstance(this).setBoolean("clean_launcher", true);
			PreferenceHelper.getInstance(this).setBoolean("lock_home", false);
		}
		// 上面两项以及图案/密码设置界面所存的值，回到本界面时各行重读
		for (BaseSettingLayout setting : settings) {
			setting.refresh(null);
		}
	}
}

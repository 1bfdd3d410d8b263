/*
 * Each call builds a new SettingData from the launching Intent's "key" extra, which is null when
 * the extra is absent.
 */
package com.fentalix.settings.layout;

import android.app.Activity;

import com.fentalix.settings.data.SettingData;

/**
 * 由设置行打开的设置界面，所设的项是打开它的 Intent 中 "key" 给出的键
 */
public class BaseSettingActivity extends Activity {

	public SettingData getSettingData() {
		return new SettingData(getIntent().getStringExtra("key"));
	}
}

/*
 * Process-wide singleton over the "def_settings" SharedPreferences file. Getters return false, 0
 * or an empty string for unset keys. Every put writes through commit, which is synchronous, so a
 * read right after sees the new value. The static helpers query the package manager for
 * HOME-category activities: one lists launchers outside this app, the other resolves the current
 * default.
 */
package com.fentalix.screensaver.keyguard;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 设置项的存储，设置界面的各行与应用其余部分共用
 */
public class PreferenceHelper {
	private static PreferenceHelper instance;
	private SharedPreferences preferences;

	private PreferenceHelper(Context context) {
		preferences = context.getSharedPreferences("def_settings", Context.MODE_PRIVATE);
	}

	public static PreferenceHelper getInstance(Context context) {
		if (instance == null) {
			// Built from the application context, so the cached instance does not keep the
			// caller's Activity alive.
			instance = new PreferenceHelper(context.getApplicationContext());
		}
		return instance;
	}

	public static PreferenceHelper getHelper(Context context) {
		return getInstance(context);
	}

	public boolean getBoolean(String key) {
		return preferences.getBoolean(key, false);
	}

	public int getInt(String key) {
		return preferences.getInt(key, 0);
	}

	public String getString(String key) {
		return preferences.getString(key, "");
	}

	public void putBoolean(String key, boolean value) {
		// One editor and one commit per value; writing several keys means several disk writes.
		preferences.edit().putBoolean(key, value).commit();
	}

	public void setBoolean(String key, boolean value) {
		putBoolean(key, value);
	}

	public void putInt(String key, int value) {
		preferences.edit().putInt(key, value).commit();
	}

	public void putString(String key, String value) {
		preferences.edit().putString(key, value).commit();
	}

	private static Intent homeIntent() {
		Intent intent = new Intent(Intent.ACTION_MAIN);
		intent.addCategory(Intent.CATEGORY_HOME);
		return intent;
	}

	/**
	 * 已安装的桌面程序，不含本应用自己的桌面界面
	 */
	public static List<ResolveInfo> getLauncherActivities(Context context) {
		List<ResolveInfo> launchers = new ArrayList<ResolveInfo>();
		for (ResolveInfo info : context.getPackageManager().queryIntentActivities(homeIntent(), 0)) {
			// Filters by package, so every HOME activity of this app is left out, not just one.
			if (!context.getPackageName().equals(info.activityInfo.packageName)) {
				launchers.add(info);
			}
		}
		return launchers;
	}

	/**
	 * 当前 HOME 键对应的程序；未设默认时为系统的选择界面 ("android")
	 */
	public static ResolveInfo getHomeResolveInfo(Context context) {
		// MATCH_DEFAULT_ONLY limits the match to activities in the DEFAULT category; with several
		// launchers and none set as default, the resolver is returned.
		return context.getPackageManager().resolveActivity(homeIntent(),
				PackageManager.MATCH_DEFAULT_ONLY);
	}
}

package com.fentalix.ui.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.fentalix.screensaver.keyguard.SettingsManager;

public final class SettingsPrefs {
	private SharedPreferences prefs;

	/**
	 * Every member casts this to SettingsManager, an unrelated type, so these calls throw
	 * ClassCastException at run time.
	 */
	private SettingsPrefs(Context context) {
		((SettingsManager) (Object) this).preferences = context.getSharedPreferences("def_settings",
				Context.MODE_PRIVATE);
	}

	public final int getInt(String key, int defValue) {
		return ((SettingsManager) (Object) this).preferences.getInt(key, defValue);
	}
	
	public final String getString(String key, String defValue) {
		return ((SettingsManager) (Object) this).preferences.getString(key, defValue);
	}
	
	private static SettingsManager instance;
	
	public final static SettingsManager getInstance(Context context) {
		if(SettingsManager.instance==null){
			// The application context is stored so the singleton does not keep an Activity alive.
			SettingsManager.instance=new SettingsManager(context.getApplicationContext());
		}
		return SettingsManager.instance;
	}

	public final boolean getBoolean(String key, boolean defValue) {
		return ((SettingsManager) (Object) this).preferences.getBoolean(key, defValue);
	}

	// 保存信息
	public final void putInt2(String key, int value) {
		((SettingsManager) (Object) this).preferences.edit().putInt(key, value).commit();
	}

	public final void putString2(String key, String value) {
		((SettingsManager) (Object) this).preferences.edit().putString(key, value).commit();
	}

	public final void putBoolean2(String key, boolean value) {
		((SettingsManager) (Object) this).preferences.edit().putBoolean(key, value).commit();
	}
	
}

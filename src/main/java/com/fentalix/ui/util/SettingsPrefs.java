/*
 * Reads and writes values in the private SharedPreferences file "def_settings". Getters return the
 * given default when a key is absent. Each setter commits on its own. getInstance builds and
 * caches a SettingsManager in SettingsManager.instance.
 */
package com.fentalix.ui.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.fentalix.screensaver.keyguard.SettingsManager;

public final class SettingsPrefs {
	private SharedPreferences prefs;

	private SettingsPrefs(Context context) {
		prefs = context.getSharedPreferences("def_settings",
				Context.MODE_PRIVATE);
	}

	public final int getInt(String key, int defValue) {
		return prefs.getInt(key, defValue);
	}
	
	public final String getString(String key, String defValue) {
		return prefs.getString(key, defValue);
	}
	
	private static SettingsManager instance;
	
	public final static SettingsManager getInstance(Context context) {
		if(SettingsManager.instance==null){
			// The application context is passed so the cached object does not hold on to an
			// Activity.
			SettingsManager.instance=new SettingsManager(context.getApplicationContext());
		}
		return SettingsManager.instance;
	}

	public final boolean getBoolean(String key, boolean defValue) {
		return prefs.getBoolean(key, defValue);
	}

	// 保存信息
	public final void putInt(String key, int value) {
		// commit writes to disk on the calling thread and returns whether it succeeded; that
		// result is dropped.
		prefs.edit().putInt(key, value).commit();
	}

	public final void putString(String key, String value) {
		prefs.edit().putString(key, value).commit();
	}

	public final void putBoolean(String key, boolean value) {
		prefs.edit().putBoolean(key, value).commit();
	}
	
}

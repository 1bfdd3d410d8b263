package com.fentalix.screensaver.keyguard;

import android.app.WallpaperManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.widget.Toast;

import com.fentalix.common.settings.ResourceHelper;

import java.io.IOException;

public class SettingsManager
{
  public static SettingsManager instance;
  public SharedPreferences preferences;

  public SettingsManager()
  {
  }

  public SettingsManager(Context paramContext)
  {
    preferences = paramContext.getSharedPreferences("def_settings", 0);
  }

  public static void enableScreenSwitcher(Context paramContext)
  {
    PreferenceHelper.getInstance(paramContext).putBoolean("screen_switcher", true);
    Toast.makeText(paramContext, ResourceHelper.getStringId(paramContext, "use_screensaver_success_note"), 0).show();
  }

  /**
   * Returns false, after printing the error, when the wallpaper could not be set.
   */
  public static boolean setWallpaper(Context paramContext, Bitmap paramBitmap)
  {
    WallpaperManager wallpaperManager = (WallpaperManager)paramContext.getSystemService(Context.WALLPAPER_SERVICE);
    try {
        wallpaperManager.setBitmap(paramBitmap);
    } catch (IOException e) {
    	e.printStackTrace();
    	return false;
    }
    return true;
  }

  public static void disableScreenSwitcher(Context paramContext)
  {
    PreferenceHelper.getInstance(paramContext).putBoolean("screen_switcher", false);
    Toast.makeText(paramContext, ResourceHelper.getStringId(paramContext, "close_screensaver_success_note"), 0).show();
  }
  /**
   * Returns false, after printing the error, when the wallpaper could not be cleared.
   */
  public static boolean clearWallpaper(Context paramContext)
  {
    WallpaperManager wallpaperManager = (WallpaperManager)paramContext.getSystemService(Context.WALLPAPER_SERVICE);
    try {
    	wallpaperManager.clear();
    } catch (IOException e) {
    	e.printStackTrace();
    	return false;
    }
    return true;
  }

  public static SettingsManager getInstance(Context paramContext)
  {
    if (instance == null)
      instance = new SettingsManager(paramContext.getApplicationContext());
    return instance;
  }

  public int getInt(String key, int defaultValue)
  {
    return preferences.getInt(key, defaultValue);
  }

  public String getString(String key, String defaultValue)
  {
    return preferences.getString(key, defaultValue);
  }

  public boolean getBoolean(String key, boolean defaultValue) {
    return preferences.getBoolean(key, defaultValue);
  }

  public void putInt(String key, int value)
  {
    SharedPreferences localSharedPreferences = preferences;
    SharedPreferences.Editor editor = localSharedPreferences.edit();
    editor.putInt(key, value);
    editor.commit();
  }

  public void putString(String key, String value) {
    SharedPreferences localSharedPreferences = preferences;
    SharedPreferences.Editor editor = localSharedPreferences.edit();
    editor.putString(key, value);
    editor.commit();
  }

  public void putBoolean(String key, boolean value) {
    SharedPreferences localSharedPreferences = preferences;
    SharedPreferences.Editor editor = localSharedPreferences.edit();
    editor.putBoolean(key, value);
    editor.commit();
  }
}

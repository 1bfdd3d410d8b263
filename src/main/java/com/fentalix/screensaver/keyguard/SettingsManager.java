/*
 * Offers static helpers that switch the screen_switcher flag through PreferenceHelper with a toast
 * and that set or clear the system wallpaper. It also has a lazily created singleton that reads
 * and writes the def_settings SharedPreferences file. The no-argument constructor leaves
 * preferences null, so the getters and setters need an instance from the context constructor or
 * getInstance.
 */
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

  public SettingsManager(Context context)
  {
    // MODE_PRIVATE limits the file to this app.
    preferences = context.getSharedPreferences("def_settings", Context.MODE_PRIVATE);
  }

  public static void enableScreenSwitcher(Context context)
  {
    PreferenceHelper.getInstance(context).putBoolean("screen_switcher", true);
    Toast.makeText(context, ResourceHelper.getStringId(context, "use_screensaver_success_note"), Toast.LENGTH_SHORT).show();
  }

  /**
   * Returns false, after printing the error, when the wallpaper could not be set.
   */
  public static boolean setWallpaper(Context context, Bitmap bitmap)
  {
    WallpaperManager wallpaperManager = (WallpaperManager)context.getSystemService(Context.WALLPAPER_SERVICE);
    try {
        wallpaperManager.setBitmap(bitmap);
    } catch (IOException e) {
    	e.printStackTrace();
    	return false;
    }
    return true;
  }

  public static void disableScreenSwitcher(Context context)
  {
    PreferenceHelper.getInstance(context).putBoolean("screen_switcher", false);
    Toast.makeText(context, ResourceHelper.getStringId(context, "close_screensaver_success_note"), Toast.LENGTH_SHORT).show();
  }
  /**
   * Returns false, after printing the error, when the wallpaper could not be cleared.
   */
  public static boolean clearWallpaper(Context context)
  {
    WallpaperManager wallpaperManager = (WallpaperManager)context.getSystemService(Context.WALLPAPER_SERVICE);
    try {
    	wallpaperManager.clear();
    } catch (IOException e) {
    	e.printStackTrace();
    	return false;
    }
    return true;
  }

  public static SettingsManager getInstance(Context context)
  {
    // Built from the application context; later calls return the first instance and ignore their
    // argument.
    if (instance == null)
      instance = new SettingsManager(context.getApplicationContext());
    return instance;
  }

  public int getInt(String key, int defaultValue)
  {
    // defaultValue is returned when the key is absent, as with the other getters.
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
    SharedPreferences.Editor editor = preferences.edit();
    editor.putInt(key, value);
    // commit writes synchronously before returning, so a read right afterwards sees the value;
    // putString and putBoolean work the same way.
    editor.commit();
  }

  public void putString(String key, String value) {
    SharedPreferences.Editor editor = preferences.edit();
    editor.putString(key, value);
    editor.commit();
  }

  public void putBoolean(String key, boolean value) {
    SharedPreferences.Editor editor = preferences.edit();
    editor.putBoolean(key, value);
    editor.commit();
  }
}

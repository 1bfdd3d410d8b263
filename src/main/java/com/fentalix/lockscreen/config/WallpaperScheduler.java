/*
 * Schedules a repeating broadcast of the action "action_define_bg_change" through AlarmManager. It
 * also offers static helpers that list and load images from either a storage folder or the app's
 * assets, chosen by AppConfig.sdCardEnabled. The Context constructor prepares the PendingIntent
 * and AlarmManager. The no-argument constructor leaves both null, so cancelAlarm then does
 * nothing, and startAlarm needs an instance made with a Context.
 */
package com.fentalix.lockscreen.config;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;

import com.fentalix.common.util.AppConfig;
import com.fentalix.wallpaper.gallery.StoragePaths;
import com.fentalix.screensaver.image.BitmapUtils;
import com.fentalix.ui.util.FileUtils;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;

public class WallpaperScheduler
{
  private PendingIntent alarmIntent;
  private AlarmManager alarmManager;

  public WallpaperScheduler(Context context)
  {
    Intent intent = new Intent("action_define_bg_change");
    // startAlarm and cancelAlarm both use this same PendingIntent, so cancelAlarm removes the
    // repeating alarm that startAlarm set.
    this.alarmIntent = PendingIntent.getBroadcast(context, 0, intent, 0);
    this.alarmManager = ((AlarmManager)context.getSystemService(Context.ALARM_SERVICE));
  }

  public WallpaperScheduler()
  {
  }

  /**
   * When the SD card is enabled, returns null for a missing folder. Otherwise it ignores
   * path and lists the bundled assets folder.
   */
  public static String[] listImages(Context context, String path)
  {
    if (AppConfig.sdCardEnabled)
    {
      if (FileUtils.exists(path))
        return listImageFiles(path);
      return null;
    }
    return listAssetImages(context, StoragePaths.unlockPicturesFolder);
  }

  /**
   * Creates the folder if it is missing. It keeps the files whose extension is one of five image
   * types and returns their full paths sorted without regard to case.
   */
  public static String[] listImageFiles(String folder)
  {
    ArrayList imagePaths = new ArrayList();
    File dir = new File(folder);
    if (!dir.exists())
      dir.mkdirs();
    // listFiles returns null if the path is not a readable directory, for example when mkdirs
    // failed; that lists no images.
    File[] files = dir.listFiles();
    if (files == null)
      files = new File[0];
    for (int i = 0; i < files.length; i++)
    {
      File file = files[i];
      String path = file.getPath();
      // The extension is the text after the last dot, lowercased; "/a/B.JPG" gives "jpg". With no
      // dot, lastIndexOf returns -1 and the whole path is compared.
      String extension = path.substring(path.lastIndexOf(".") + 1, path.length()).toLowerCase();
      if ((extension.equals("jpg")) || (extension.equals("gif")) || (extension.equals("png")) || (extension.equals("jpeg")) || (extension.equals("bmp")))
        imagePaths.add(file.getPath());
    }
    // The array is sized before sorting, and toArray fills it with the sorted paths.
    String[] result = new String[imagePaths.size()];
    Collections.sort(imagePaths, String.CASE_INSENSITIVE_ORDER);
    return (String[])imagePaths.toArray(result);
  }

  /**
   * In asset mode, path is an asset path such as those returned by listAssetImages.
   */
  public static Bitmap loadBitmap(Context context, String path)
  {
    if (AppConfig.sdCardEnabled)
    {
      if (FileUtils.exists(path))
        return BitmapUtils.loadBitmapFile(path);
      return null;
    }
    return BitmapUtils.loadBitmapFromAssets(context, path);
  }

  /**
   * Uses the same extension test as the loop in listImageFiles.
   */
  private static boolean isImageFile(String path)
  {
    path = path.substring(path.lastIndexOf(".") + 1, path.length()).toLowerCase();
    return (path.equals("jpg")) || (path.equals("gif")) || (path.equals("png")) || (path.equals("jpeg")) || (path.equals("bmp"));
  }

  /**
   * Prefixes each entry with the folder, for example "UnlockPictures/1.png". The entries are not
   * filtered by extension, and null is returned if listing throws.
   */
  public static String[] listAssetImages(Context context, String folder)
  {
    String[] paths = null;
    try
    {
      paths = context.getResources().getAssets().list(folder);
      for (int i = 0; i < paths.length; i++)
      {
        paths[i] = (folder + "/" + paths[i]);
      }
    }
    catch (IOException e)
    {
      e.printStackTrace();
    }
    return paths;
  }

  public final void cancelAlarm()
  {
    if (this.alarmManager != null)
      this.alarmManager.cancel(this.alarmIntent);
  }

  public final void startAlarm(int minutes)
  {
    // It fires immediately and then every given number of minutes, e.g. 60 gives 3,600,000 ms.
    // Large values overflow int before widening.
    this.alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, System.currentTimeMillis(), minutes * 60 * 1000, this.alarmIntent);
  }
}

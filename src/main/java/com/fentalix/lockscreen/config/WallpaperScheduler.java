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

/**
 * Lists and loads unlock images from storage or assets, and schedules the repeating background
 * change broadcast.
 */
public class WallpaperScheduler
{
  private PendingIntent alarmIntent;
  private AlarmManager alarmManager;

  public WallpaperScheduler(Context paramContext)
  {
    Intent localIntent = new Intent("action_define_bg_change");
    // Request code 0 and flags 0 mean every instance refers to the same PendingIntent, so
    // cancelAlarm on any instance cancels an alarm set by another.
    this.alarmIntent = PendingIntent.getBroadcast(paramContext, 0, localIntent, 0);
    this.alarmManager = ((AlarmManager)paramContext.getSystemService("alarm"));
  }

  /**
   * Leaves alarmManager null; cancelAlarm tolerates this, but startAlarm would throw.
   */
  public WallpaperScheduler()
  {
  }

  /**
   * When the SD card is enabled, returns null for a missing folder. Otherwise it ignores
   * paramString and lists the bundled assets folder.
   */
  public static String[] listImages(Context paramContext, String paramString)
  {
    if (AppConfig.sdCardEnabled)
    {
      if (FileUtils.exists2(paramString))
        return listImageFiles(paramString);
      return null;
    }
    return listAssetImages(paramContext, StoragePaths.unlockPicturesFolder);
  }

  public static String[] listImageFiles(String paramString)
  {
    ArrayList localArrayList = new ArrayList();
    File localFile2 = new File(paramString);
    if (!localFile2.exists())
      localFile2.mkdirs();
    // listFiles returns null if the path is not a readable directory, for example when mkdirs
    // failed; that lists no images.
    File[] arrayOfFile = localFile2.listFiles();
    if (arrayOfFile == null)
      arrayOfFile = new File[0];
    for (int i = 0; i < arrayOfFile.length; i++)
    {
      File localFile1 = arrayOfFile[i];
      String path = localFile1.getPath();
      // A name with no dot is compared whole, so it only passes if the entire path is an extension
      // word.
      String str = path.substring(path.lastIndexOf(".") + 1, path.length()).toLowerCase();
      if ((str.equals("jpg")) || (str.equals("gif")) || (str.equals("png")) || (str.equals("jpeg")) || (str.equals("bmp")))
        localArrayList.add(localFile1.getPath());
    }
    String[] arrayOfString = new String[localArrayList.size()];
    // Sorted case-insensitively so the order, and any index stored against it, stays stable.
    Collections.sort(localArrayList, String.CASE_INSENSITIVE_ORDER);
    return (String[])localArrayList.toArray(arrayOfString);
  }

  public static Bitmap loadBitmap(Context paramContext, String paramString)
  {
    if (AppConfig.sdCardEnabled)
    {
      if (FileUtils.exists2(paramString))
        return BitmapUtils.loadBitmapFile(paramString);
      return null;
    }
    return BitmapUtils.loadBitmapFromAssets(paramContext, paramString);
  }

  private static boolean isImageFile(String paramString)
  {
    paramString = paramString.substring(paramString.lastIndexOf(".") + 1, paramString.length()).toLowerCase();
    return (paramString.equals("jpg")) || (paramString.equals("gif")) || (paramString.equals("png")) || (paramString.equals("jpeg")) || (paramString.equals("bmp"));
  }

  public static String[] listAssetImages(Context paramContext, String paramString)
  {
    String[] arrayOfString = null;
    try
    {
      // The returned paths are prefixed with the folder so they can be opened directly. The result
      // is null if listing failed.
      arrayOfString = paramContext.getResources().getAssets().list(paramString);
      for (int i = 0; i < arrayOfString.length; i++)
      {
        arrayOfString[i] = (paramString + "/" + arrayOfString[i]);
      }
    }
    catch (IOException localIOException)
    {
      localIOException.printStackTrace();
    }
    return arrayOfString;
  }

  public final void cancelAlarm()
  {
    if (this.alarmManager != null)
      this.alarmManager.cancel(this.alarmIntent);
  }

  public final void startAlarm(int start_time)
  {
    // Type 0 is RTC_WAKEUP. It fires immediately and then every start_time minutes, e.g. 60 gives
    // 3,600,000 ms. Large values overflow int before widening.
    this.alarmManager.setRepeating(0, System.currentTimeMillis(), start_time * 60 * 1000, this.alarmIntent);
  }
}

package com.fentalix.wallpaper.gallery;

import android.content.Context;
import android.graphics.Bitmap;

import com.fentalix.common.util.AppConfig;
import com.fentalix.screensaver.image.BitmapUtils;
import com.fentalix.ui.util.FileUtils;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;

/**
 * Same listing and loading helpers as WallpaperScheduler; keep the two in step.
 */
public final class ImageLoader
{
  /**
   * Returns null for a missing folder when the SD card is enabled; in asset mode paramString is
   * ignored.
   */
  public static String[] listImages(Context paramContext, String paramString)
  {
    if (AppConfig.sdCardEnabled)
    {
      if (FileUtils.exists2(paramString))
        return com.fentalix.lockscreen.config.WallpaperScheduler.listImageFiles(paramString);
      return null;
    }
    // Asset mode always lists the unlock pictures folder, whatever paramString is.
    return com.fentalix.lockscreen.config.WallpaperScheduler.listAssetImages(paramContext, StoragePaths.unlockPicturesFolder);
  }

  public static String[] listImageFiles(String paramString)
  {
    ArrayList localArrayList = new ArrayList();
    File localFile2 = new File(paramString);
    if (!localFile2.exists())
      localFile2.mkdirs();
    // This is null if the directory is still missing, and the loop then throws.
    File[] arrayOfFile = localFile2.listFiles();
    for (int i = 0; i < arrayOfFile.length; i++)
    {
      File localFile1 = arrayOfFile[i];
      String path = localFile1.getPath();
      String str = path.substring(path.lastIndexOf(".") + 1, path.length()).toLowerCase();
      if ((str.equals("jpg")) || (str.equals("gif")) || (str.equals("png")) || (str.equals("jpeg")) || (str.equals("bmp")))
        localArrayList.add(localFile1.getPath());
    }
    String[] arrayOfString = new String[localArrayList.size()];
    // Sorted case-insensitively to match WallpaperScheduler ordering.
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
      // Entries are prefixed with the folder path. The result is null when listing throws.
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
}

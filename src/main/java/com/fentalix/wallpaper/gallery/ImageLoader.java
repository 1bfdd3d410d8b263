/*
 * Offers the same storage-or-assets image helpers as WallpaperScheduler. listImages delegates to
 * WallpaperScheduler's static methods, while the other methods repeat its listing, extension
 * filtering and loading logic. The mode is chosen on each call by AppConfig.sdCardEnabled.
 */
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

public final class ImageLoader
{
  /**
   * Returns null for a missing folder when the SD card is enabled; in asset mode path is
   * ignored.
   */
  public static String[] listImages(Context context, String path)
  {
    if (AppConfig.sdCardEnabled)
    {
      if (FileUtils.exists(path))
        return com.fentalix.lockscreen.config.WallpaperScheduler.listImageFiles(path);
      return null;
    }
    // Asset mode always lists the unlock pictures folder, whatever path is.
    return com.fentalix.lockscreen.config.WallpaperScheduler.listAssetImages(context, StoragePaths.unlockPicturesFolder);
  }

  /**
   * Creates the folder if it is missing, then keeps the files with the extensions jpg, gif, png,
   * jpeg or bmp, in any case. It returns their paths sorted without regard to case.
   */
  public static String[] listImageFiles(String folder)
  {
    ArrayList imagePaths = new ArrayList();
    File dir = new File(folder);
    if (!dir.exists())
      dir.mkdirs();
    File[] files = dir.listFiles();
    for (int i = 0; i < files.length; i++)
    {
      File file = files[i];
      String path = file.getPath();
      // The extension is everything after the last dot, lowercased; "/sd/pics/Photo.JPEG" gives
      // "jpeg".
      String extension = path.substring(path.lastIndexOf(".") + 1, path.length()).toLowerCase();
      if ((extension.equals("jpg")) || (extension.equals("gif")) || (extension.equals("png")) || (extension.equals("jpeg")) || (extension.equals("bmp")))
        imagePaths.add(file.getPath());
    }
    String[] result = new String[imagePaths.size()];
    Collections.sort(imagePaths, String.CASE_INSENSITIVE_ORDER);
    return (String[])imagePaths.toArray(result);
  }

  /**
   * Reads the file from storage in SD mode, giving null if it is missing; otherwise path is opened
   * as an asset.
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
   * Uses the same extension test as listImageFiles.
   */
  private static boolean isImageFile(String path)
  {
    path = path.substring(path.lastIndexOf(".") + 1, path.length()).toLowerCase();
    return (path.equals("jpg")) || (path.equals("gif")) || (path.equals("png")) || (path.equals("jpeg")) || (path.equals("bmp"));
  }

  /**
   * Returns the entry names prefixed with folder and "/", or null if listing throws IOException.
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
}

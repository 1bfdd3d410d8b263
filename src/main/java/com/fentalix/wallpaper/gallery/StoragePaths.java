/*
 * Holds the shared folder and file names used to build image paths, along with a helper that
 * creates a directory when it does not exist. picturesDir and cropDir start as empty strings in
 * this class.
 */
package com.fentalix.wallpaper.gallery;

import com.fentalix.ui.util.FileUtils;

public final class StoragePaths
{
  public static String picturesDir = "";
  public static String unlockPicturesFolder = "UnlockPictures";
  public static String cropDir = "";
  public static String wallpaperFolder = "Wallpaper";
  public static String wallpaperTempName = "WallpaperTemp";

  public static void ensureDirectory(String dirPath)
  {
    if (!FileUtils.exists(dirPath))
      FileUtils.makeDirs(dirPath);
  }
}

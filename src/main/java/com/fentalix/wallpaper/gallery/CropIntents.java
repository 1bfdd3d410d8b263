package com.fentalix.wallpaper.gallery;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;

import com.fentalix.common.util.AppConfig;
import com.fentalix.common.util.CropFile;

import java.io.File;

/**
 * Builds intents for the system camera crop action, with the output size fixed to the configured
 * crop dimensions.
 */
public final class CropIntents
{
  public static Intent createCropIntent(Uri paramUri)
  {
    Intent localIntent = new Intent("com.android.camera.action.CROP");
    localIntent.setDataAndType(paramUri, "image/*");
    localIntent.putExtra("crop", "true");
    localIntent.putExtra("aspectX", AppConfig.screenWidth);
    localIntent.putExtra("aspectY", AppConfig.screenHeight);
    localIntent.putExtra("outputX", AppConfig.screenWidth);
    localIntent.putExtra("outputY", AppConfig.screenHeight);
    // With return-data false, the cropped image is written only to the "output" URI and is not
    // returned in the result intent.
    localIntent.putExtra("return-data", false);
    localIntent.putExtra("noFaceDetection", true);
    localIntent.putExtra("output", Uri.fromFile(CropFile.getCropOutputFile()));
    localIntent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
    return localIntent;
  }

  /**
   * Returns null when the SD card is disabled; callers must handle this.
   */
  public static File createTempCropFile()
  {
    File localObject = null;
    if (AppConfig.sdCardEnabled)
    {
      String tempPath = StoragePaths.cropDir;
      StoragePaths.ensureDirectory(tempPath);
      localObject = new File(tempPath + "/" + StoragePaths.wallpaperTempName + ".jpg");
    }
    return localObject;
  }

  public static Intent createPngCropIntent(Uri paramUri)
  {
    Intent localIntent = new Intent("com.android.camera.action.CROP");
    localIntent.setDataAndType(paramUri, "image/*");
    localIntent.putExtra("crop", "true");
    localIntent.putExtra("aspectX", AppConfig.screenWidth);
    localIntent.putExtra("aspectY", AppConfig.screenHeight);
    localIntent.putExtra("outputX", AppConfig.screenWidth);
    localIntent.putExtra("outputY", AppConfig.screenHeight);
    localIntent.putExtra("return-data", false);
    localIntent.putExtra("noFaceDetection", true);
    // When the SD card is disabled, localObject stays null and no output file is given.
    Object localObject = null;
    if (AppConfig.sdCardEnabled)
    {
      localObject = StoragePaths.picturesDir;
      StoragePaths.ensureDirectory((String)localObject);
      // The new file number is one more than the current image count, e.g. 4 images gives a name
      // ending "5.png". A number already taken, after a file was deleted, moves on to the next
      // free one.
      int i = com.fentalix.lockscreen.config.WallpaperScheduler.listImageFiles((String)localObject).length;
      while (new File((String)localObject + "/" + StoragePaths.unlockPicturesFolder + (i + 1) + ".png").exists())
        i++;
      localObject = new File((String)localObject + "/" + StoragePaths.unlockPicturesFolder + (i + 1) + ".png");
    }
    if (localObject != null)
      localIntent.putExtra("output", Uri.fromFile((File)localObject));
    localIntent.putExtra("outputFormat", Bitmap.CompressFormat.PNG.toString());
    return localIntent;
  }

  /**
   * Uses the same count-plus-one naming as createPngCropIntent, so it points at the file that
   * intent would write.
   */
  public static File createPngFile()
  {
    File localFile = null;
    if (AppConfig.sdCardEnabled)
    {
      String picDir = StoragePaths.picturesDir;
      StoragePaths.ensureDirectory(picDir);
      int num = com.fentalix.lockscreen.config.WallpaperScheduler.listImageFiles(picDir).length;
      while (new File(picDir + "/" + StoragePaths.unlockPicturesFolder + (num + 1) + ".png").exists())
        num++;
      localFile = new File(picDir + "/" + StoragePaths.unlockPicturesFolder + (num + 1) + ".png");
    }
    return localFile;
  }
}

/*
 * Builds intents for the system crop action, sized to the screen. One writes a JPEG to the
 * CropFile output. The other writes a PNG to the next free numbered file in picturesDir. The file
 * helpers return null when the SD card is disabled.
 */
package com.fentalix.wallpaper.gallery;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;

import com.fentalix.common.util.AppConfig;
import com.fentalix.common.util.CropFile;

import java.io.File;

public final class CropIntents
{
  public static Intent createCropIntent(Uri uri)
  {
    Intent intent = new Intent("com.android.camera.action.CROP");
    intent.setDataAndType(uri, "image/*");
    intent.putExtra("crop", "true");
    // Aspect and output are both set to the screen size, so the crop keeps the screen ratio and
    // comes out at exactly that pixel size.
    intent.putExtra("aspectX", AppConfig.screenWidth);
    intent.putExtra("aspectY", AppConfig.screenHeight);
    intent.putExtra("outputX", AppConfig.screenWidth);
    intent.putExtra("outputY", AppConfig.screenHeight);
    // With return-data off, the result is written to the output URI instead of being returned in
    // the intent extras.
    intent.putExtra("return-data", false);
    intent.putExtra("noFaceDetection", true);
    intent.putExtra("output", Uri.fromFile(CropFile.getCropOutputFile()));
    intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
    return intent;
  }

  /**
   * Returns cropDir/WallpaperTemp.jpg, or null when the SD card is disabled.
   */
  public static File createTempCropFile()
  {
    File tempFile = null;
    if (AppConfig.sdCardEnabled)
    {
      String tempPath = StoragePaths.cropDir;
      // Creates the folder if it is absent, before the path is handed out.
      StoragePaths.ensureDirectory(tempPath);
      tempFile = new File(tempPath + "/" + StoragePaths.wallpaperTempName + ".jpg");
    }
    return tempFile;
  }

  public static Intent createPngCropIntent(Uri uri)
  {
    Intent intent = new Intent("com.android.camera.action.CROP");
    intent.setDataAndType(uri, "image/*");
    intent.putExtra("crop", "true");
    intent.putExtra("aspectX", AppConfig.screenWidth);
    intent.putExtra("aspectY", AppConfig.screenHeight);
    intent.putExtra("outputX", AppConfig.screenWidth);
    intent.putExtra("outputY", AppConfig.screenHeight);
    intent.putExtra("return-data", false);
    intent.putExtra("noFaceDetection", true);
    // When the SD card is disabled, outputFile stays null and no output file is given.
    File outputFile = null;
    if (AppConfig.sdCardEnabled)
    {
      String picDir = StoragePaths.picturesDir;
      StoragePaths.ensureDirectory(picDir);
      // The new file number is one more than the current image count, e.g. 4 images gives a name
      // ending "5.png". A number already taken, after a file was deleted, moves on to the next
      // free one.
      int i = com.fentalix.lockscreen.config.WallpaperScheduler.listImageFiles(picDir).length;
      while (new File(picDir + "/" + StoragePaths.unlockPicturesFolder + (i + 1) + ".png").exists())
        i++;
      // unlockPicturesFolder acts here as a file-name prefix, not a subfolder; with the defaults
      // the file is picDir + "/UnlockPictures5.png".
      outputFile = new File(picDir + "/" + StoragePaths.unlockPicturesFolder + (i + 1) + ".png");
    }
    if (outputFile != null)
      intent.putExtra("output", Uri.fromFile(outputFile));
    intent.putExtra("outputFormat", Bitmap.CompressFormat.PNG.toString());
    return intent;
  }

  /**
   * Picks the same name that createPngCropIntent would, as long as no such file is written between
   * the two calls.
   */
  public static File createPngFile()
  {
    File pngFile = null;
    if (AppConfig.sdCardEnabled)
    {
      String picDir = StoragePaths.picturesDir;
      StoragePaths.ensureDirectory(picDir);
      int num = com.fentalix.lockscreen.config.WallpaperScheduler.listImageFiles(picDir).length;
      while (new File(picDir + "/" + StoragePaths.unlockPicturesFolder + (num + 1) + ".png").exists())
        num++;
      pngFile = new File(picDir + "/" + StoragePaths.unlockPicturesFolder + (num + 1) + ".png");
    }
    return pngFile;
  }
}

package com.fentalix.lockscreen.config;

import android.content.Context;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Copies an asset folder tree into a file system directory.
 */
public final class AssetCopier
{
  /**
   * pathTarget must end with "/" when recursing, because child paths are built by string
   * concatenation. An empty pathSrc means the assets root.
   */
  public final void copyAssets(Context paramContext, String pathSrc, String pathTarget)
  {
    String[] arrayOfString;
    try
    {
      arrayOfString = paramContext.getResources().getAssets().list(pathSrc);
    }
    catch (IOException localIOException)
    {
      // An unreadable source folder copies nothing and reports no error.
      return;
    }
    File targetDir = new File(pathTarget);
    if (!targetDir.exists())
      targetDir.mkdirs();
    for (int i = 0; i < arrayOfString.length; i++)
    {
      try
      {
        String name = arrayOfString[i];
        // entries with an extension are copied as files
        if (name.contains("."))
        {
          File targetFile = new File(targetDir, name);
          // Existing targets are deleted first so each copy fully replaces the old file.
          if (targetFile.exists())
            targetFile.delete();
          InputStream localInputStream;
          if (pathSrc.length() != 0)
            localInputStream = paramContext.getAssets().open(pathSrc + "/" + name);
          else
            localInputStream = paramContext.getAssets().open(name);
          // Both streams are closed also when the copy fails; the error is then logged and the
          // next entry is tried.
          try (localInputStream; OutputStream localOutputStream = new FileOutputStream(targetFile))
          {
            byte[] arrayOfByte = new byte[1024];
            while (true)
            {
              int j = localInputStream.read(arrayOfByte);
              // A read of 0 or -1 ends the copy.
              if (j <= 0)
                break;
              localOutputStream.write(arrayOfByte, 0, j);
            }
          }
          continue;
        }
        // other entries are folders and are copied recursively
        if (pathSrc.length() == 0)
          copyAssets(paramContext, name, pathTarget + name + "/");
        else
          copyAssets(paramContext, pathSrc + "/" + name, pathTarget + name + "/");
      }
      catch (FileNotFoundException localFileNotFoundException)
      {
        localFileNotFoundException.printStackTrace();
      }
      catch (IOException localIOException)
      {
        localIOException.printStackTrace();
      }
    }
  }
}

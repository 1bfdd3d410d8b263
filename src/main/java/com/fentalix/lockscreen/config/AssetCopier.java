/*
 * Recursively copies a folder tree from the app's assets into a directory on the filesystem. It
 * lists the entries of pathSrc and creates the target directory. Each entry whose name contains a
 * dot is copied as a file, replacing any existing file of that name, and every other entry is
 * treated as a subfolder and copied by calling this method again. If the folder cannot be listed,
 * that level is dropped with no output. An I/O error on one entry is printed and the loop moves on
 * to the next entry.
 */
package com.fentalix.lockscreen.config;

import android.content.Context;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public final class AssetCopier
{
  public final void copyAssets(Context context, String pathSrc, String pathTarget)
  {
    String[] names;
    try
    {
      names = context.getResources().getAssets().list(pathSrc);
    }
    catch (IOException e)
    {
      // If pathSrc cannot be listed, nothing is created or copied at this level.
      return;
    }
    File targetDir = new File(pathTarget);
    if (!targetDir.exists())
      targetDir.mkdirs();
    for (int i = 0; i < names.length; i++)
    {
      try
      {
        String name = names[i];
        // entries with an extension are copied as files
        if (name.contains("."))
        {
          File targetFile = new File(targetDir, name);
          if (targetFile.exists())
            targetFile.delete();
          InputStream input;
          // An empty pathSrc means the asset root, so no separator is added; for example, pathSrc
          // "img" with name "a.png" opens "img/a.png", while an empty pathSrc opens "a.png".
          if (pathSrc.length() != 0)
            input = context.getAssets().open(pathSrc + "/" + name);
          else
            input = context.getAssets().open(name);
          // Both streams are closed also when the copy fails; the error is then logged and the
          // next entry is tried.
          try (input; OutputStream output = new FileOutputStream(targetFile))
          {
            byte[] buffer = new byte[1024];
            while (true)
            {
              int j = input.read(buffer);
              // read returns -1 at end of stream, which ends the copy; a zero count also stops it.
              if (j <= 0)
                break;
              output.write(buffer, 0, j);
            }
          }
          continue;
        }
        // other entries are folders and are copied recursively
        if (pathSrc.length() == 0)
          copyAssets(context, name, pathTarget + name + "/");
        else
          copyAssets(context, pathSrc + "/" + name, pathTarget + name + "/");
      }
      catch (FileNotFoundException e)
      {
        e.printStackTrace();
      }
      catch (IOException e)
      {
        e.printStackTrace();
      }
    }
  }
}

/*
 * Recycles bitmaps at gallery positions the view no longer needs, and then requests garbage
 * collection. Bitmaps are fetched from BitmapCache by their position as a string. Removal works on
 * this class's own HashMap keyed by Integer, whose size also bounds the scans.
 */
package com.fentalix.wallpaper.gallery;

import android.graphics.Bitmap;

import com.fentalix.livewallpaper.selector.GalleryFlow;
import com.fentalix.ui.util.BitmapCache;

import java.util.HashMap;

public final class BitmapRecycler
{
  private static final HashMap bitmapCache = new HashMap();

  public static void clearCache()
  {
    bitmapCache.clear();
  }

  /**
   * Recycles the bitmaps after position, up to the current size of the map.
   */
  private static void recycleAbove(int position)
  {
    int i = position + 1;
    // The size is checked again on each pass while entries are being removed.
    while (i < bitmapCache.size())
    {
      Bitmap bitmap = BitmapCache.get(Integer.toString(i));
      if (bitmap != null)
      {
        bitmapCache.remove(Integer.valueOf(i));
        if (!bitmap.isRecycled())
          bitmap.recycle();
      }
      i += 1;
    }
    System.gc();
  }

  // recycles the bitmaps lying outside the visible range of the gallery
  public static void recycleOutOfView(GalleryFlow gallery)
  {
    // For example, with first visible 5 and last visible 8, i is 2 and j is 5. That recycles
    // positions 0 and 1, and then positions 6 up to the map size.
    int i = gallery.getFirstVisiblePosition() - 3;
    int j = gallery.getLastVisiblePosition() - 3;
    for (int k = 0; k < i; k++)
    {
      Bitmap bitmap = BitmapCache.get(Integer.toString(k));
      if (bitmap != null)
      {
        bitmapCache.remove(Integer.valueOf(k));
        if (!bitmap.isRecycled())
          bitmap.recycle();
      }
    }
    for (int k = j + 1; k < bitmapCache.size(); k++)
    {
      Bitmap bitmap = BitmapCache.get(Integer.toString(k));
      if (bitmap != null)
      {
        bitmapCache.remove(Integer.valueOf(k));
        if (!bitmap.isRecycled())
          bitmap.recycle();
      }
    }
    System.gc();
  }
}

package com.fentalix.wallpaper.gallery;

import android.graphics.Bitmap;

import com.fentalix.livewallpaper.selector.GalleryFlow;
import com.fentalix.ui.util.BitmapCache;

import java.util.HashMap;

/**
 * Removes gallery bitmaps from the cache and recycles them to free memory.
 */
public final class BitmapRecycler
{
  private static final HashMap bitmapCache = new HashMap();

  public static void clearCache()
  {
    bitmapCache.clear();
  }

  private static void recycleAbove(int paramInt)
  {
    int i = paramInt + 1;
    // The bound is this map's size while the bitmaps come from BitmapCache, so the two must stay
    // in step or entries are skipped.
    while (i < bitmapCache.size())
    {
      Bitmap localBitmap = BitmapCache.get2(Integer.toString(i));
      if (localBitmap != null)
      {
        bitmapCache.remove(Integer.valueOf(i));
        if ((localBitmap != null) && (!localBitmap.isRecycled()))
          localBitmap.recycle();
      }
      i += 1;
    }
    System.gc();
  }

  // recycles the bitmaps lying outside the visible range of the gallery
  public static void recycleOutOfView(GalleryFlow paramGalleryFlow)
  {
    // Both ends are shifted by 3. Positions below first-3 and above last-3 are recycled.
    int i = paramGalleryFlow.getFirstVisiblePosition() - 3;
    int j = paramGalleryFlow.getLastVisiblePosition() - 3;
    for (int k = 0; k < i; k++)
    {
      Bitmap localBitmap = BitmapCache.get2(Integer.toString(k));
      if (localBitmap != null)
      {
        bitmapCache.remove(Integer.valueOf(k));
        // After recycling, a bitmap must not be drawn again.
        if ((localBitmap != null) && (!localBitmap.isRecycled()))
          localBitmap.recycle();
      }
    }
    for (int k = j + 1; k < bitmapCache.size(); k++)
    {
      Bitmap localBitmap = BitmapCache.get2(Integer.toString(k));
      if (localBitmap != null)
      {
        bitmapCache.remove(Integer.valueOf(k));
        if ((localBitmap != null) && (!localBitmap.isRecycled()))
          localBitmap.recycle();
      }
    }
    System.gc();
  }
}

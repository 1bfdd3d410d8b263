/*
 * Turns images from file paths and app assets into Bitmap or Drawable objects, picks BitmapFactory
 * sample sizes from an image's decoded bounds, scales bitmaps with a Matrix and writes bitmaps out
 * as PNG files. The static helpers share no state and can be called in any order, and the decode
 * helpers catch their failures and hand back null instead of throwing. The instance side keeps
 * only a Context, which refreshScreenSaver casts to ScreenSaverActivity to start the unlock
 * animation.
 */
package com.fentalix.screensaver.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.fentalix.common.main.ScreenSaverActivity;
import com.fentalix.ui.util.FileUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class BitmapUtils {

    /**
     * The loader argument is not stored; only the context is kept, and it must be a
     * ScreenSaverActivity for refreshScreenSaver to work.
     */
    BitmapUtils(ScreenSaverView loader, Context context) {
        this.context = context;
    }

    public BitmapUtils() {
    }

    /**
     * Only a BitmapDrawable can be passed; any other Drawable subclass fails the cast with a
     * ClassCastException.
     */
    private static Bitmap drawableToBitmap(Drawable drawable) {
        Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();

        return bitmap;
    }

    private static Bitmap decodeBitmapStream(InputStream inStream){
        Bitmap bitmap = BitmapFactory.decodeStream(inStream);
        return bitmap;
    }

    /**
     * Returns null both when BitmapFactory cannot decode the file and when decoding runs out of
     * memory, so callers must check for null.
     */
    public static Bitmap loadBitmapFile(String filePath) {
        Bitmap bm = null;
        try {
            bm = BitmapFactory.decodeFile(filePath);
        } catch (OutOfMemoryError e) {
            bm = null;
        }
        return bm;
    }

    private static Drawable loadDrawableFromAssets(Context context,String fileName){
        BitmapDrawable drawable = null;
        try (InputStream inStream = context.getResources().getAssets().open(fileName)) {
            Bitmap bitmap = BitmapFactory.decodeStream(inStream);
            drawable = new BitmapDrawable(bitmap);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return drawable;
    }

    public static Bitmap loadBitmapFromAssets(Context context,String fileName){
        Bitmap bitmap = null;
        // Try-with-resources closes the asset stream; a missing or unreadable asset is printed and
        // yields null.
        try (InputStream inStream = context.getResources().getAssets().open(fileName)) {
            bitmap = BitmapFactory.decodeStream(inStream);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return bitmap;
    }

    /**
     * Unlike loadBitmapFile, this always returns a BitmapDrawable, even when decoding failed and
     * the wrapped bitmap is null.
     */
    public static Drawable loadDrawableFromFile(String filePath){
        Bitmap bm = null;
        try {
            bm = BitmapFactory.decodeFile(filePath);
        } catch (OutOfMemoryError e) {
            bm = null;
        }
        return new BitmapDrawable(bm);
    }

    private static Bitmap loadSampledBitmap(String filePath, int width, int height){
        BitmapFactory.Options opt = new BitmapFactory.Options();
        // The first pass only fills outWidth and outHeight and returns null, so the sample size is
        // chosen before any pixels are allocated; if the second pass runs out of memory, bmp keeps
        // that null.
        opt.inJustDecodeBounds = true;
        Bitmap bmp = BitmapFactory.decodeFile(filePath, opt);
        opt.inSampleSize = calculateSampleSizeByArea(opt, -1, width*height);
        opt.inJustDecodeBounds = false;
        try {
            bmp = BitmapFactory.decodeFile(filePath, opt);
        } catch (OutOfMemoryError E) {

        }
        return bmp;
    }

    /**
     * Returns the larger of the area factor and the per-side factor. With targetSize -1 only the
     * area factor counts, and with both values -1 the result is 1. Example: a 4000x3000 image with
     * targetSize 500 and maxSize -1 gives maxInt 1 and minInt min(8, 6) = 6, so 6 is returned.
     */
    private static int calculateSampleSize(BitmapFactory.Options opt, int targetSize, int maxSize) {
        double w = opt.outWidth;
        double h = opt.outHeight;

        int maxInt = 0;
        if(maxSize == -1) {
            maxInt = 1;
        } else {
            maxInt = (int)Math.ceil(Math.sqrt(w*h/(maxSize)));
        }

        int minInt = 0;
        if(targetSize == -1) {
            minInt = 128;
        } else {
            minInt = (int)Math.min(Math.floor(w/targetSize), Math.floor(h/targetSize));
        }

        if(minInt >= maxInt) {
            if(maxSize == -1 && targetSize == -1) {
                return 1;
            } else if(targetSize == -1) {
                return maxInt;
            } else {
                return minInt;
            }
        }

        return maxInt;
    }

    /**
     * Only maxSize is read. The factor is ceil(sqrt(w*h/maxSize)), so the area divided by the
     * factor squared is at most maxSize, and -1 means no limit (factor 1). Example: 4000x3000 with
     * maxSize 1,000,000 gives ceil(sqrt(12)) = 4, and 4000*3000/16 = 750,000.
     */
    public static int calculateSampleSizeByArea(BitmapFactory.Options opt, int targetSize, int maxSize) {
        double w = opt.outWidth;
        double h = opt.outHeight;

        int maxInt = 0;
        if(maxSize == -1) {
            maxInt = 1;
        } else {
            maxInt = (int)Math.ceil(Math.sqrt(w*h/(maxSize)));
        }

        if(128 >= maxInt && maxSize == -1) {
            maxInt = 1;
        }

        // round up to a power of two, or to a multiple of 8 above 8
        if (maxInt <= 8) {
            // Examples: 3 becomes 4 and 5 becomes 8, while 11 takes the other branch and becomes
            // (11 + 7) / 8 * 8 = 16.
            int base = 1;
            while (base < maxInt) {
                base = base << 1;
            }

            maxInt = base;
        } else {
            maxInt = (maxInt + 7) / 8 * 8;
        }

        return maxInt;
    }


    /**
     * The file is created through FileUtils and written as PNG; the quality value 10 has no effect
     * because PNG is lossless.
     */
    private static void saveBitmap(String dirPath, String fileName, Bitmap bitmap) throws IOException {
        File file = FileUtils.createFile(dirPath, fileName);
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }

        bitmap.compress(Bitmap.CompressFormat.PNG, 10, out);
        try {
            out.flush();
        } catch (IOException e) {
            e.printStackTrace();
        }
        try {
            out.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public static Drawable bitmapToDrawable(Bitmap bitmap) {
        return new BitmapDrawable(bitmap);
    }

    /**
     * Each scale factor is target over source for its axis, so scaling a 200x100 bitmap to 100x100
     * uses 0.5 and 1.0; the final true turns on filtering.
     */
    public static Bitmap scaleBitmap(Bitmap bitmap, int newWidth, int newHeight) {
        int mWidth = bitmap.getWidth();
        int mHeight = bitmap.getHeight();
        Matrix m = new Matrix();
        m.postScale((float) newWidth / (float) mWidth,
                (float) newHeight / (float) mHeight);
        return Bitmap.createBitmap(bitmap, 0, 0, mWidth, mHeight, m, true);
    }

    ScreenSaverView loader;
    Context context;

    /**
     * Instances from the no-argument constructor have a null context, so only the two-argument
     * constructor prepares this call.
     */
    public void refreshScreenSaver() {
        ((ScreenSaverActivity)context).applyUnlockAnimation();
    }

}

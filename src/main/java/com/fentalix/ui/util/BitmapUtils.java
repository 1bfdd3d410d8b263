/*
 * Converts between Bitmap and Drawable, decodes bitmaps from assets, files and streams, scales
 * them, computes downsampling factors and saves PNGs. Decoders report failure by returning null
 * rather than throwing: OutOfMemoryError and IOException are caught. decodeSampledFile decodes in
 * two passes: it reads the bounds only, gets a sample size from a pixel budget and then decodes
 * for real.
 */
package com.fentalix.ui.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public final class BitmapUtils {

	private static Bitmap drawableToBitmap(Drawable drawable) {
		return ((BitmapDrawable) drawable).getBitmap();
	}

	public static Drawable bitmapToDrawable(Bitmap bitmap) {
		return new BitmapDrawable(bitmap);
	}

	/**
	 * 计算序列采样因子
	 * 
	 * @param options
	 *            图像参数
	 * @param minSideLength
	 *            最小边长
	 * @param maxNumOfPixels
	 *            最大像素数
	 * @return 采样因子
	 */
	public static int calculateInSampleSize(BitmapFactory.Options options,
			int minSideLength, int maxNumOfPixels) {
		// Expects outWidth and outHeight already filled by a bounds-only decode. For 4000x3000 and
		// a budget of 1,000,000 pixels, ceil(sqrt(12)) = 4, which doubles up to 4. For a budget of
		// 100,000, ceil(sqrt(120)) = 11 > 8, which rounds up to a multiple of 8 and gives 16.
		double w = options.outWidth;
		double h = options.outHeight;
		int lowerBound = (maxNumOfPixels == -1) ? 1 : (int) Math.ceil(Math
				.sqrt(w * h / maxNumOfPixels));
		if (128 >= lowerBound && maxNumOfPixels == -1) {
			lowerBound = 1;
		}
		if (lowerBound > 8) {
			return (lowerBound + 7) / 8 * 8;
		}
		int roundedSize = 1;
		while (roundedSize < lowerBound) {
			roundedSize <<= 1;
		}
		return roundedSize;
	}

	private static int computeSampleSize(BitmapFactory.Options options,
			int minSideLength, int maxNumOfPixels) {
		// -1 means no limit for either argument. For 4000x3000 with minSideLength 500 and no pixel
		// budget, upperBound = min(8, 6) = 6 and lowerBound = 1, so 6 is returned.
		double w = options.outWidth;
		double h = options.outHeight;
		
		int lowerBound = (maxNumOfPixels == -1) ? 1 : (int) Math.ceil(Math
				.sqrt(w * h / maxNumOfPixels));
		
		int upperBound = (minSideLength == -1) ? 128 : (int) Math.min(Math
				.floor(w / minSideLength), Math.floor(h / minSideLength));
		
		if (upperBound < lowerBound) {
			// return the larger one when there is no overlapping zone.
			return lowerBound;
		}
		if ((maxNumOfPixels == -1) && (minSideLength == -1)) {
			return 1;
		} else if (minSideLength == -1) {
			return lowerBound;
		} else {
			return upperBound;
		}
	}

	public static Bitmap scaleBitmap(Bitmap bitmap, int width, int height) {
		int oldWidth = bitmap.getWidth();
		int oldHeight = bitmap.getHeight();
		
		// Independent factors, so the aspect ratio is not kept: a 200x100 bitmap scaled to 100x100
		// uses 0.5 horizontally and 1.0 vertically.
		float scaleWidth = (float) width / oldWidth;
		float scaleHeight = (float) height / oldHeight;
		
		Matrix matrix = new Matrix();
		matrix.postScale(scaleWidth, scaleHeight);
		// 得到新的图片
		return Bitmap.createBitmap(bitmap, 0, 0, oldWidth, oldHeight, matrix,
				true);
	}

	private static Drawable loadAssetDrawable(Context context, String name) {
		Bitmap bitmap;
		Drawable drawable = null;
		try {
			bitmap = BitmapFactory.decodeStream(context.getResources()
					.getAssets().open(name));
			drawable = new BitmapDrawable(bitmap);
		} catch (IOException e) {
			e.printStackTrace();
		}
		return drawable;
	}

	/**
	 * On OutOfMemoryError or a failed decode the bitmap stays null, and the result still wraps
	 * that null.
	 */
	public static Drawable loadDrawable(String pathString) {
		Bitmap bitmap = null;
		try {
			bitmap = BitmapFactory.decodeFile(pathString);
		} catch (OutOfMemoryError e) {
		}
		return new BitmapDrawable(bitmap);
	}
	
	public static Bitmap decodeAsset(Context context, String name) {
		Bitmap bitmap = null;
		// try-with-resources closes the asset stream even when decoding fails.
		try (InputStream inStream = context.getResources().getAssets().open(name)) {
			bitmap = BitmapFactory.decodeStream(inStream);
		} catch (IOException e) {
			e.printStackTrace();
		}
		return bitmap;
	}

	public final static Bitmap decodeFile(String pathName) {
		Bitmap bitmap = null;
		try {
			bitmap = BitmapFactory.decodeFile(pathName);
		} catch (OutOfMemoryError e) {
		}
		return bitmap;
	}

	private static Bitmap decodeSampledFile(String pathName, int width, int height) {
		Bitmap bitmap = null;

		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		
		// With inJustDecodeBounds set, this call returns null and only fills options.outWidth and
		// outHeight.
		bitmap = BitmapFactory.decodeFile(pathName, options);
		
		// The pixel budget is the target area with no side limit (-1), so the sample size is
		// chosen by area alone.
		int sampleSize = com.fentalix.screensaver.image.BitmapUtils.calculateSampleSizeByArea(options, -1, width*height);
		
		options.inSampleSize = sampleSize;
		
		options.inJustDecodeBounds = false;
		
		try {
			bitmap = BitmapFactory.decodeFile(pathName, options);
		} catch (OutOfMemoryError e) {
		}
		
		return bitmap;
	}
	
	private static Bitmap decodeStream(InputStream inputStream) {
		return BitmapFactory.decodeStream(inputStream);
	}

	private static void saveBitmap(String filePath, String fileName,
			Bitmap bitmap) throws IOException {
		FileOutputStream fos = null;

		// FileUtils.createFile joins filePath and fileName by plain concatenation, so filePath
		// must end with a separator.
		File file = FileUtils.createFile(filePath, fileName);
		try {
			fos = new FileOutputStream(file);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		}
		// PNG is lossless, so Android ignores the quality value of 10 here.
		bitmap.compress(Bitmap.CompressFormat.PNG, 10, fos);
		try {
			fos.flush();
		} catch (IOException e) {
			e.printStackTrace();
		}
		try {
			fos.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}

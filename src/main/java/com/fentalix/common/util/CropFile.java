/*
 * Builds intents for the system crop action, sized to the screen as measured in AppConfig, and
 * picks where the result goes: one fixed JPEG in cropDir, or the next free numbered PNG in
 * picturesDir. While AppConfig.enabled is false the file helpers return null. An instance made by
 * getInstance holds a KeyguardLock for turning the keyguard off and back on.
 */
package com.fentalix.common.util;

import android.app.KeyguardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;

import com.fentalix.lockscreen.config.WallpaperScheduler;
import com.fentalix.wallpaper.gallery.StoragePaths;

import java.io.File;

public class CropFile {
	private static CropFile instance;
	private KeyguardManager keyguardManager;
	private KeyguardManager.KeyguardLock keyguardLock = null;

	/**
	 * Leaves the keyguard fields null; only getInstance sets them.
	 */
	public CropFile() {
	}

	private CropFile(Context context) {
		keyguardManager = (KeyguardManager) context
				.getSystemService(Context.KEYGUARD_SERVICE);
		keyguardLock = keyguardManager.newKeyguardLock(context
				.getPackageName());
	}

	/**
	 * Aspect and output size both equal the screen size, e.g. 720 by 1280, so the crop matches the
	 * screen in shape and in pixels.
	 */
	public static Intent createCropIntentToFile(Uri imageUri) {
		Intent cropIntent = new Intent("com.android.camera.action.CROP");
		cropIntent.setDataAndType(imageUri, "image/*");
		cropIntent.putExtra("crop", "true");
		cropIntent.putExtra("aspectX", AppConfig.screenWidth);
		cropIntent.putExtra("aspectY", AppConfig.screenHeight);
		cropIntent.putExtra("outputX", AppConfig.screenWidth);
		cropIntent.putExtra("outputY", AppConfig.screenHeight);
		cropIntent.putExtra("return-data", false);
		cropIntent.putExtra("noFaceDetection", true);
		cropIntent.putExtra("output", Uri.fromFile(getCropOutputFile()));
		cropIntent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
		return cropIntent;
	}

	/**
	 * The first caller's context sets up the keyguard lock; later contexts are ignored.
	 */
	public static CropFile getInstance(Context context) {
		if (instance == null) {
			instance = new CropFile(context);
		}
		return instance;
	}

	/**
	 * Same request as createCropIntentToFile, but saved as PNG under the next free number in
	 * picturesDir.
	 */
	public static Intent createCropIntent(Uri imageUri) {
		Intent cropIntent = new Intent("com.android.camera.action.CROP");
		cropIntent.setDataAndType(imageUri, "image/*");
		cropIntent.putExtra("crop", "true");
		cropIntent.putExtra("aspectX", AppConfig.screenWidth);
		cropIntent.putExtra("aspectY", AppConfig.screenHeight);
		cropIntent.putExtra("outputX", AppConfig.screenWidth);
		cropIntent.putExtra("outputY", AppConfig.screenHeight);
		cropIntent.putExtra("return-data", false);
		cropIntent.putExtra("noFaceDetection", true);
		File fileToReturn = null;
		if (AppConfig.enabled) {
			String directory = StoragePaths.picturesDir;
			StoragePaths.ensureDirectory(directory);
			// The number is the current image count plus one; e.g. 3 images give
			// unlockPicturesFolder + "4.png". A number already taken, after an earlier picture
			// was deleted, moves on to the next free one.
			int count = WallpaperScheduler.listImageFiles(directory).length + 1;
			while (new File(directory + "/" + StoragePaths.unlockPicturesFolder + count + ".png").exists()) {
				count++;
			}
			fileToReturn = new File(new StringBuilder(String.valueOf(directory))
					.append("/").append(StoragePaths.unlockPicturesFolder)
					.append(count).append(".png").toString());
		}
		cropIntent.putExtra("output", Uri.fromFile(fileToReturn));
		cropIntent.putExtra("outputFormat", Bitmap.CompressFormat.PNG.toString());
		return cropIntent;
	}

	/**
	 * Returns the same path on every call while enabled, so each crop replaces the last temp file.
	 */
	public static File getCropOutputFile() {
		File fileToReturn = null;
		if (AppConfig.enabled) {
			String directory = StoragePaths.cropDir;
			StoragePaths.ensureDirectory(directory);
			fileToReturn = new File(new StringBuilder(String
					.valueOf(directory)).append("/")
					.append(StoragePaths.wallpaperTempName).append(".jpg")
					.toString());
		}
		return fileToReturn;
	}

	/**
	 * Only computes a name; no file is made, so two calls before anything is written return the
	 * same file.
	 */
	public static File getPngOutputFile() {
		File fileToReturn = null;
		if (AppConfig.enabled) {
			String directory = StoragePaths.picturesDir;
			StoragePaths.ensureDirectory(directory);
			int count = WallpaperScheduler.listImageFiles(directory).length + 1;
			while (new File(directory + "/" + StoragePaths.unlockPicturesFolder + count + ".png").exists()) {
				count++;
			}
			fileToReturn = new File(new StringBuilder(String.valueOf(directory))
					.append("/").append(StoragePaths.unlockPicturesFolder)
					.append(count).append(".png").toString());
		}
		return fileToReturn;
	}

	/**
	 * False when no KeyguardManager was obtained, as with the public constructor.
	 */
	private boolean isLocked() {
		if (keyguardManager != null) {
			return keyguardManager.inKeyguardRestrictedInputMode();
		} else {
			return false;
		}
	}

	/**
	 * unlockScreen and relockScreen act on the same KeyguardLock; relocking restores what
	 * unlocking disabled.
	 */
	public final void unlockScreen() {
		keyguardLock.disableKeyguard();
	}

	public final void relockScreen() {
		keyguardLock.reenableKeyguard();
	}
}

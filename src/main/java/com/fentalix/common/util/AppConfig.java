/*
 * Process-wide setup singleton. Its first construction loads LockConfig, records the display size
 * in static fields that other classes read, asks the launcher to install a shortcut to this app,
 * and starts an InitThread that copies default pictures in the background and reports back through
 * the handler. Later getInstance calls return the same object, and the listener they pass is never
 * used.
 */
package com.fentalix.common.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Handler;
import android.os.Vibrator;
import android.view.WindowManager;

import com.fentalix.common.settings.ResourceHelper;
import com.fentalix.lockscreen.config.AssetCopier;
import com.fentalix.lockscreen.config.LockConfig;
import com.fentalix.lockscreen.config.Task;
import com.fentalix.lockscreen.config.WallpaperScheduler;
import com.fentalix.wallpaper.gallery.StoragePaths;

public final class AppConfig {
	public static String appLabel;
	public static boolean enabled = true;
	/**
	 * Read once when the class loads.
	 */
	public static int sdkVersion = Build.VERSION.SDK_INT;
	public static boolean sdCardEnabled;
	public static String externalStoragePath;

	public static int screenHeight;
	public static int screenWidth;

	private static AppConfig instance;

	private WallpaperScheduler wallpaperScheduler;
	private AssetCopier assetCopier;

	/**
	 * new Handler() binds to the looper of the thread that builds AppConfig, so the finished
	 * callback runs there, and that thread must have a looper.
	 */
	Handler handler = new Handler();
	private Vibrator vibrator = null;

	private AppConfig(Context context, Task listener) {
		// Everything below is given the application context, not the caller's Activity.
		context = context.getApplicationContext();
		assetCopier = new AssetCopier();
		wallpaperScheduler = new WallpaperScheduler(context);
		vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
		LockConfig.loadConfig(context);
		// Pixel size of the default display at construction; updateScreenSize measures the same
		// way later.
		screenWidth = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE))
				.getDefaultDisplay().getWidth();
		screenHeight = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE))
				.getDefaultDisplay().getHeight();
		Intent shortcutIntent = new Intent(
				"com.android.launcher.action.INSTALL_SHORTCUT");
		// The shortcut starts this package's launch intent under the app's label with the "icon"
		// drawable; "duplicate" false asks the launcher not to add a second copy.
		Intent launcherIntent = context.getPackageManager()
				.getLaunchIntentForPackage(context.getPackageName());
		shortcutIntent.putExtra("android.intent.extra.shortcut.INTENT",
				launcherIntent);
		String appName = null;
		try {
			PackageManager packageManager = context.getPackageManager();
			ApplicationInfo info = packageManager.getApplicationInfo(
					context.getPackageName(), PackageManager.GET_META_DATA);
			appName = packageManager.getApplicationLabel(info).toString();
		} catch (Exception e) {
		}
		shortcutIntent.putExtra("android.intent.extra.shortcut.NAME", appName);
		shortcutIntent.putExtra("duplicate", false);
		shortcutIntent.putExtra(
				"android.intent.extra.shortcut.ICON_RESOURCE",
				Intent.ShortcutIconResource.fromContext(context,
						ResourceHelper.getDrawableId(context, "icon")));
		context.sendBroadcast(shortcutIntent);
		// Runs last because InitThread calls copyDefaultPictures on this instance.
		startInit(context, listener);
	}

	public static AppConfig getInstance(Context context, Task listener) {
		if (instance == null) {
			instance = new AppConfig(context.getApplicationContext(), listener);
		}
		return instance;
	}

	private static void updateScreenSize(Context context) {
		screenWidth = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE))
				.getDefaultDisplay().getWidth();
		screenHeight = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE))
				.getDefaultDisplay().getHeight();
	}

	private AssetCopier getAssetCopier() {
		return assetCopier;
	}

	public final WallpaperScheduler getWallpaperScheduler() {
		return wallpaperScheduler;
	}

	/**
	 * Copies the unlock pictures assets into picturesDir, then the wallpaper assets into cropDir.
	 */
	public final void copyDefaultPictures(Context context) {
		AssetCopier assetCopier = getAssetCopier();
		String srcFolder = StoragePaths.unlockPicturesFolder;
		String targetFolder = StoragePaths.picturesDir;
		assetCopier.copyAssets(context, srcFolder, targetFolder);
		srcFolder = StoragePaths.wallpaperFolder;
		targetFolder = StoragePaths.cropDir;
		assetCopier.copyAssets(context, srcFolder, targetFolder);
	}

	public final Vibrator getVibrator() {
		return vibrator;
	}

	/**
	 * Each call starts a new thread.
	 */
	public final void startInit(Context context, Task listener) {
		new InitThread(this, context, listener).start();
	}
}

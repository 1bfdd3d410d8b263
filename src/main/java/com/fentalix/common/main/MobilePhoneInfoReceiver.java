/*
 * Tracks whether external storage is usable and points the shared storage paths in StoragePaths,
 * AppConfig and SettingsKeys at it. setupStorage sets them from the current mount state and
 * returns that result. onReceive updates them when media is ejected or mounted, and on mount it
 * restarts AppConfig initialization with this receiver as the completion task.
 */
package com.fentalix.common.main;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;

import com.fentalix.common.settings.SettingsKeys;
import com.fentalix.common.util.AppConfig;
import com.fentalix.lockscreen.config.Task;
import com.fentalix.wallpaper.gallery.StoragePaths;

/**
 * 用于监听SD卡加载和卸载动作
 *
 */
public class MobilePhoneInfoReceiver extends BroadcastReceiver implements Task {
	/**
	 * 设定用于保存图片的方案(SD卡或者手机内存)
	 * 
	 * @param context
	 * @return 当SD卡加载时返回true，否则返回false
	 */
	public static boolean setupStorage(Context context) {
		if (Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)) {
			// Example: storage root /sdcard and package com.example.app give
			// /sdcard/com.example.app/ followed by the pictures folder name, or the wallpaper
			// folder name for cropDir.
			StoragePaths.picturesDir = Environment
					.getExternalStorageDirectory().toString()
					+ "/"
					+ context.getPackageName()
					+ "/"
					+ StoragePaths.unlockPicturesFolder;
			StoragePaths.cropDir = Environment
					.getExternalStorageDirectory().toString()
					+ "/"
					+ context.getPackageName()
					+ "/"
					+ StoragePaths.wallpaperFolder;
			AppConfig.externalStoragePath = Environment
					.getExternalStorageDirectory().toString();
			AppConfig.sdCardEnabled = true;
			return true;
		}
		// Without mounted media, picturesDir falls back to the bare folder name, while cropDir and
		// externalStoragePath keep their previous values.
		StoragePaths.picturesDir = StoragePaths.unlockPicturesFolder;
		AppConfig.sdCardEnabled = false;
		return false;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		// Only eject and mount are handled. Any other action leaves the state unchanged.
		if (action.equals(Intent.ACTION_MEDIA_EJECT)) {
			AppConfig.sdCardEnabled = false;
			AppConfig.externalStoragePath = null;
			// 取消SD卡背景的设置
			SettingsKeys.wallpaperBgIndexKey = SettingsKeys.wallpaperBgIndexNotSdKey;
			StoragePaths.picturesDir = StoragePaths.unlockPicturesFolder;
		} else if (action.equals(Intent.ACTION_MEDIA_MOUNTED)) {
			AppConfig.sdCardEnabled = true;
			SettingsKeys.wallpaperBgIndexKey = SettingsKeys.wallpaperBgIndexCopyKey;
			// 获取SD卡内容
			AppConfig.getInstance(context, this).startInit(context, this);
		}
	}

	@Override
	public final void onTaskFinished() {
	}
}

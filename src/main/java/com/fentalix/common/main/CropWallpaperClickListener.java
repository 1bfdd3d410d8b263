/*
 * Click handler that applies the cropped picture as wallpaper. If the crop output file decodes to
 * a bitmap, it calls applyWallpaper with the stored "user_wallpaper_bg" flag, which defaults to
 * false. Otherwise it shows a short toast with the "nocrop_screen_bg" string.
 */
package com.fentalix.common.main;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.Toast;

import com.fentalix.common.util.CropFile;
import com.fentalix.common.settings.ResourceHelper;
import com.fentalix.screensaver.image.BitmapUtils;
import com.fentalix.screensaver.keyguard.SettingsManager;

final class CropWallpaperClickListener implements View.OnClickListener {
	private PicturesCropWallpaperActivity activity;

	CropWallpaperClickListener(PicturesCropWallpaperActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		Bitmap wallpaperBitmap = BitmapUtils.loadBitmapFile(CropFile.getCropOutputFile()
				.getPath());
		// The decoded bitmap only checks that the crop file can be read; it is not passed to
		// applyWallpaper.
		if (wallpaperBitmap != null) {
			activity
					.applyWallpaper(
							activity,
							SettingsManager.getInstance(activity)
									.getBoolean("user_wallpaper_bg", false));
		} else {
			Toast.makeText(
					activity,
					activity.getResources().getString(
							ResourceHelper.getString(activity,
									"nocrop_screen_bg")), Toast.LENGTH_SHORT).show();
		}
	}
}

/*
 * Click handler that opens PicturesCropWallpaperActivity, started through the context given at
 * construction rather than the clicked view's context.
 */
package com.fentalix.common.main;

import android.content.Context;
import android.content.Intent;
import android.view.View;

final class WallpaperCropLauncher implements View.OnClickListener {
	 

	private final Context context;
	private ScreenSaverSelectActivity hostActivity;
	
	WallpaperCropLauncher(ScreenSaverSelectActivity hostActivity,Context context) {
		this.context = context;
	}
	
	@Override
	public final void onClick(View arg0) {
		Intent intent=new Intent();
		intent.setClass(context, PicturesCropWallpaperActivity.class);
		context.startActivity(intent);
	}
}

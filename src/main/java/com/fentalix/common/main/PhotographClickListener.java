/*
 * Opens a content picker limited to image MIME types, tagged with the activity's pickRequestCode
 * so its onActivityResult can tell this result apart from others.
 */
package com.fentalix.common.main;

import android.content.Intent;
import android.view.View;

/**
 * 从相册选一张图片，结果由 PicturesCropWallpaperActivity.onActivityResult 裁剪成壁纸
 */
final class PhotographClickListener implements View.OnClickListener {
	private PicturesCropWallpaperActivity activity;

	PhotographClickListener(PicturesCropWallpaperActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
		intent.setType("image/*");
		activity.startActivityForResult(intent, activity.pickRequestCode);
	}
}

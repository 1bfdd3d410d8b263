/*
 * Runs AppConfig's startup work off the calling thread: storage setup, a one-time copy of default
 * pictures, then a hand-off of the callback to AppConfig's handler so it runs on the thread that
 * built AppConfig.
 */
package com.fentalix.common.util;

import android.content.Context;

import com.fentalix.common.main.MobilePhoneInfoReceiver;
import com.fentalix.lockscreen.config.Task;
import com.fentalix.wallpaper.gallery.StoragePaths;
import com.fentalix.ui.util.FileUtils;

final class InitThread extends Thread {
	private final Context context;

	private final Task callback;

	private AppConfig environment;

	InitThread(AppConfig environment, Context context, Task listener) {
		this.environment = environment;
		this.context = context;
		this.callback = listener;
	}

	@Override
	public final void run() {
		// When storage setup fails, no copy is tried.
		if (MobilePhoneInfoReceiver.setupStorage(context)) {
			// Assets are copied only when picturesDir is absent; the callback is posted either way.
			if (!FileUtils.exists(StoragePaths.picturesDir)) {
				environment.copyDefaultPictures(context);
			}
		}

		// With no callback, nothing is posted.
		if (callback != null) {
			environment.handler.post(new PostRunnable(this, callback, context));
		}
	}
}

/*
 * Runnable that InitThread posts to AppConfig's handler; running it only calls onTaskFinished on
 * the given Task.
 */
package com.fentalix.common.util;

import android.content.Context;

import com.fentalix.lockscreen.config.Task;

final class PostRunnable implements Runnable {
	private final Context context;

	private final Task callback;

	private InitThread thread;

	PostRunnable(InitThread thread, Task listener, Context context) {
		this.callback = listener;
		this.context = context;
	}

	@Override
	public final void run() {
		callback.onTaskFinished();
	}
}

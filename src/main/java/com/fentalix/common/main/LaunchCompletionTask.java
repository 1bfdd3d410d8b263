/*
 * A DialogHelper whose confirm action runs the base confirm handling first and then closes the
 * owning LaunchActivity; the other arguments go unchanged to the base dialog.
 */
package com.fentalix.common.main;

import android.content.Context;

import com.fentalix.ui.util.DialogHelper;

final class LaunchCompletionTask extends DialogHelper {
	private LaunchActivity activity;

	LaunchCompletionTask(LaunchActivity activity, Context context,
			String title, String message, String positiveButtonText,
			String negativeButtonText) {
		super(context, title, message, positiveButtonText, negativeButtonText);
		this.activity = activity;
	}

	@Override
	public final void onConfirm() {
		super.onConfirm();
		activity.closeActivity();
	}
}

package com.fentalix.common.main;

import android.content.Context;

import com.fentalix.ui.util.DialogHelper;

/**
 * Dialog whose confirm button also closes the launching activity.
 */
final class LaunchCompletionTask extends DialogHelper {
	private LaunchActivity activity;

	LaunchCompletionTask(LaunchActivity context, Context mContext,
			String msgString, String titleString, String closeString,
			String wifiSettingsString) {
		super(mContext, msgString, titleString, closeString, wifiSettingsString);
		this.activity = context;
	}

	@Override
	public final void onConfirm() {
		// The base confirm handling runs first, then the activity closes.
		super.onConfirm();
		activity.closeActivity();
	}
}

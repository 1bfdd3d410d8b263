/*
 * Receives drawing events from the pattern view on LockPatternSetActivity and checks each finished
 * pattern against the minimum length kept in preferences. It then updates the activity's confirm
 * button and message text.
 */
package com.fentalix.screensaver.settings;

import com.fentalix.common.settings.ResourceHelper;
import com.fentalix.screensaver.keyguard.PreferenceHelper;
import com.fentalix.screensaver.image.PatternListener;
import com.fentalix.screensaver.image.PatternStatus;

final class LockPatternSetCallback implements PatternListener {

	private LockPatternSetActivity activity;

	LockPatternSetCallback(LockPatternSetActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onPatternStarted() {

	}

	@Override
	public final void onPatternCleared() {
	}

	@Override
	public final void onTintSuccess() {
		activity.notifyText.setText(activity.getString(ResourceHelper.getStringId(
				activity.context, "lock_pattern_tint_success")));
		activity.confirmButton.setEnabled(false);
	}

	@Override
	public final void onPatternEntered(String pattern) {
		activity.pattern = pattern;
		// The stored lock_pattern_number plus one is the minimum length of the pattern string.
		// With a stored 3, a pattern of length 3 is marked wrong and the message shows 4, while
		// length 4 or more enables confirm.
		int patternNumber = PreferenceHelper.getInstance(activity)
				.getInt("lock_pattern_number") + 1;
		if (activity.pattern.length() >= PreferenceHelper
				.getInstance(activity).getInt("lock_pattern_number") + 1) {
			activity.confirmButton.setEnabled(true);
		} else {
			// Marks the short pattern as wrong and turns confirm off, so it cannot be saved.
			activity.patternView.setPatternStatus(PatternStatus.Wrong);
			activity.confirmButton.setEnabled(false);
			activity.notifyText.setText(activity.getString(ResourceHelper.getStringId(
					activity.context, "lock_pattern_tint_failed_pre"))
					+ patternNumber
					+ activity.getString(ResourceHelper.getStringId(activity.context,
							"lock_pattern_tint_failed_later")));
		}
	}
}

/*
 * Reads the stored "unlock_anim" choice, maps values 0 to 7 to pairs of named animation resources,
 * and applies them as the activity's pending transition.
 */
package com.fentalix.common.util;

import android.app.Activity;

import com.fentalix.common.settings.ResourceHelper;
import com.fentalix.screensaver.keyguard.PreferenceHelper;

public final class TransitionHelper {
	public static void applyUnlockAnimation(Activity activity) {
		final int animation = PreferenceHelper.getInstance(activity).getInt(
				"unlock_anim");
		int enterAnim = 0;
		int exitAnim = 0;
		// Any value outside 0 to 7 leaves both ids 0, which overridePendingTransition takes as no
		// animation; where the default label sits among the cases changes nothing.
		switch (animation) {
		default:
			break;

		case 0x00:
			enterAnim = ResourceHelper.getAnimId(activity, "alpha_enter");
			exitAnim = ResourceHelper.getAnimId(activity, "alpha_exit");
			break;

		// e.g. 1 uses hyperspace_in for the entering activity and hyperspace_out for the exiting
		// one.
		case 0x01:
			enterAnim = ResourceHelper.getAnimId(activity, "hyperspace_in");
			exitAnim = ResourceHelper.getAnimId(activity, "hyperspace_out");
			break;

		// Cases 2 and 3 use one animation for both directions.
		case 0x02:
			enterAnim = ResourceHelper.getAnimId(activity, "scale_translate_rotate");
			exitAnim = ResourceHelper.getAnimId(activity, "scale_translate_rotate");
			break;

		case 0x03:
			enterAnim = ResourceHelper.getAnimId(activity, "scale_translate");
			exitAnim = ResourceHelper.getAnimId(activity, "scale_translate");
			break;

		case 0x04:
			enterAnim = ResourceHelper.getAnimId(activity, "push_top_in");
			exitAnim = ResourceHelper.getAnimId(activity, "push_top_out");
			break;

		case 0x05:
			enterAnim = ResourceHelper.getAnimId(activity, "push_bottom_in");
			exitAnim = ResourceHelper.getAnimId(activity, "push_bottom_out");
			break;

		case 0x06:
			enterAnim = ResourceHelper.getAnimId(activity, "push_left_in");
			exitAnim = ResourceHelper.getAnimId(activity, "push_left_out");
			break;

		case 0x07:
			enterAnim = ResourceHelper.getAnimId(activity, "push_right_in");
			exitAnim = ResourceHelper.getAnimId(activity, "push_right_out");
			break;
		}
		// Takes effect only when called right after startActivity or finish.
		activity.overridePendingTransition(enterAnim, exitAnim);
	}
}

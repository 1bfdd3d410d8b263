package com.fentalix.common.util;

import android.app.Activity;

import com.fentalix.common.settings.ResourceHelper;
import com.fentalix.screensaver.keyguard.PreferenceHelper;

public final class TransitionHelper {
	/**
	 * Reads preference values 0–7 to choose the enter and exit animations for the activity's
	 * pending transition. Any other value passes 0 for both, which means no animation.
	 */
	public static void applyUnlockAnimation(Activity activity) {
		final int delegate = PreferenceHelper.getInstance(activity).getInt(
				"unlock_anim");
		int id = 0;
		int id2 = 0;
		switch (delegate) {
		default:
			break;

		case 0x00:
			id = ResourceHelper.getAnimId(activity, "alpha_enter");
			id2 = ResourceHelper.getAnimId(activity, "alpha_exit");
			break;

		case 0x01:
			id = ResourceHelper.getAnimId(activity, "hyperspace_in");
			id2 = ResourceHelper.getAnimId(activity, "hyperspace_out");
			break;

		case 0x02:
			// Enter and exit use the same resource here.
			id = ResourceHelper.getAnimId(activity, "scale_translate_rotate");
			id2 = ResourceHelper.getAnimId(activity, "scale_translate_rotate");
			break;

		case 0x03:
			id = ResourceHelper.getAnimId(activity, "scale_translate");
			id2 = ResourceHelper.getAnimId(activity, "scale_translate");
			break;

		case 0x04:
			id = ResourceHelper.getAnimId(activity, "push_top_in");
			id2 = ResourceHelper.getAnimId(activity, "push_top_out");
			break;

		case 0x05:
			id = ResourceHelper.getAnimId(activity, "push_bottom_in");
			id2 = ResourceHelper.getAnimId(activity, "push_bottom_out");
			break;

		case 0x06:
			id = ResourceHelper.getAnimId(activity, "push_left_in");
			id2 = ResourceHelper.getAnimId(activity, "push_left_out");
			break;

		case 0x07:
			id = ResourceHelper.getAnimId(activity, "push_right_in");
			id2 = ResourceHelper.getAnimId(activity, "push_right_out");
			break;
		}
		activity.overridePendingTransition(id, id2);
	}
}

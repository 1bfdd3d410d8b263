package com.fentalix.common.util;

import android.media.MediaPlayer;

/**
 * Completion is ignored; the player is neither released nor reused here.
 */
final class SilentCompletionListener implements
		MediaPlayer.OnCompletionListener {
	@Override
	public final void onCompletion(MediaPlayer player) {
	}
}

package com.fentalix.common.util;

import android.media.MediaPlayer;

/**
 * Releases the player once its sound has played.
 */
public final class SilentCompletionListener implements
		MediaPlayer.OnCompletionListener {
	@Override
	public final void onCompletion(MediaPlayer player) {
		player.release();
	}
}

package com.fentalix.common.effect;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.view.MotionEvent;

import com.fentalix.common.util.AppConfig;
import com.fentalix.common.util.SilentCompletionListener;
import com.fentalix.screensaver.keyguard.PreferenceHelper;
import com.fentalix.screensaver.keyguard.SettingsManager;

import java.io.IOException;

/**
 * Plays the configured asset sound when a touch gesture ends in a long, mostly horizontal swipe.
 * Nothing happens while the sound switch is off.
 */
public final class TouchEffect extends EffectBase {
	private boolean enabled;
	private String soundFileName;
	private AssetFileDescriptor soundFile;
	private int downX = -1;
	private int downY = -1;

	public TouchEffect(Context context) {
		loadSettings(context);
	}

	/**
	 * Each swipe gets its own MediaPlayer at half volume on the music stream, released once the
	 * sound has played. On a data source or prepare error it is printed, and the player released
	 * unplayed.
	 */
	private void playSound() {
		if (enabled) {
			MediaPlayer mediaPlayer = new MediaPlayer();
			mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
			mediaPlayer.setVolume(0.5f, 0.5f);
			try {
				mediaPlayer.setDataSource(soundFile.getFileDescriptor(),
						soundFile.getStartOffset(),
						soundFile.getLength());
			} catch (Exception e) {
				e.printStackTrace();
				mediaPlayer.release();
				return;
			}

			try {
				mediaPlayer.prepare();
			} catch (Exception e) {
				e.printStackTrace();
				mediaPlayer.release();
				return;
			}

			mediaPlayer.setOnCompletionListener(new SilentCompletionListener());
			mediaPlayer.start();
		}
	}

	/**
	 * The asset name defaults to "snow.mp3". The previous descriptor is closed first; if the asset
	 * cannot be opened, the error is printed and soundFile is null.
	 */
	private void loadSettings(Context context) {
		enabled = PreferenceHelper.getInstance(context).getBoolean(
				"sound_show_switcher");
		soundFileName = SettingsManager.getInstance(context).getString(
				"user_slip_sound_file_name", "snow.mp3");
		try {
			if (soundFile != null) {
				soundFile.close();
				soundFile = null;
			}
			soundFile = context.getAssets().openFd(soundFileName);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	@Override
	protected final void init(Context context) {
		loadSettings(context);
	}

	public final void onTouch(final MotionEvent motionEvent) {
		if (!enabled) {
			return;
		}

		// The down point starts at -1 and keeps its last value until the next ACTION_DOWN.
		if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
			downX = Float.valueOf(motionEvent.getX()).intValue();
			downY = Float.valueOf(motionEvent.getY()).intValue();
		}

		// mostly horizontal swipe longer than a sixth of the screen width
		if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
			// Integer division: on a 720-pixel-wide screen the horizontal travel must exceed 120
			// pixels.
			if (Math.abs(downX - motionEvent.getX()) > AppConfig.screenWidth / 6) {
				// This is float division, so zero vertical travel gives infinity and passes the
				// ratio check.
				if (Math.abs(downX - motionEvent.getX())
						/ Math.abs(downY - motionEvent.getY()) > 1) {
					playSound();
				}
			}
		}
	}

	@Override
	public final void reload(Context context) {
		loadSettings(context);
	}

	@Override
	public final void finalize() {
		try {
			if (soundFile != null) {
				soundFile.close();
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}

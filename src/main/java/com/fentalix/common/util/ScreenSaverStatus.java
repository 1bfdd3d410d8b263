package com.fentalix.common.util;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.PowerManager;

public class ScreenSaverStatus {
	private PowerManager powerManager;
	private static ScreenSaverStatus instance;

	/**
	 * Leaves powerManager null; isScreenOn needs an instance from getInstance.
	 */
	public ScreenSaverStatus() {
	}

	private ScreenSaverStatus(Context context) {
		powerManager = (PowerManager) context
				.getSystemService(Context.POWER_SERVICE);
	}

	public static ScreenSaverStatus getInstance(Context context) {
		if (instance == null) {
			instance = new ScreenSaverStatus(context);
		}
		return instance;
	}

	/**
	 * Opens the asset and plays it once at half volume on the music stream, then releases the
	 * player. On an open, data source or prepare error it is printed, and the player released
	 * unplayed.
	 */
	public static void playAsset(Context context, String assetName) {
		MediaPlayer mediaPlayer = new MediaPlayer();
		mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
		mediaPlayer.setVolume(0.5f, 0.5f);
		try (AssetFileDescriptor afd = context.getAssets().openFd(assetName)) {
			mediaPlayer.setDataSource(afd.getFileDescriptor(),
					afd.getStartOffset(), afd.getLength());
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
		mediaPlayer.start();
		mediaPlayer.setOnCompletionListener(new SilentCompletionListener());
	}

	/**
	 * Does not close the descriptor; the caller keeps ownership of it. The player is released
	 * once played, or unplayed on a data source or prepare error.
	 */
	public static void playFd(AssetFileDescriptor fileDescriptor) {
		MediaPlayer mediaPlayer = new MediaPlayer();
		mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
		mediaPlayer.setVolume(0.5f, 0.5f);
		try {
			mediaPlayer.setDataSource(fileDescriptor.getFileDescriptor(),
					fileDescriptor.getStartOffset(), fileDescriptor.getLength());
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
		mediaPlayer.start();
		mediaPlayer.setOnCompletionListener(new SilentCompletionListener());
	}

	/**
	 * Reports the power manager's interactive state.
	 */
	public final boolean isScreenOn() {
		return powerManager.isScreenOn();
	}
}

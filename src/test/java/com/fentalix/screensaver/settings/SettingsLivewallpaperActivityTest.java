/*
 * Opens the screen saver, paints it onto a recording canvas and taps it with every effect off. It
 * then clicks each switch row on the live-wallpaper settings screen and checks that the row's
 * preference becomes true. Back on the screen saver, a second paint and tap show the snow, the
 * time bubble's texts, and the pet and sign following the switches. Touch results are read from
 * the positions stored in SettingsManager.
 */
package com.fentalix.screensaver.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import com.fentalix.common.main.LaunchActivity;
import com.fentalix.common.main.ScreenSaverActivity;
import com.fentalix.common.settings.ResourceHelper;
import com.fentalix.screensaver.keyguard.PreferenceHelper;
import com.fentalix.screensaver.keyguard.SettingsManager;
import com.fentalix.test.AppTestBase;

public class SettingsLivewallpaperActivityTest extends AppTestBase {

	/** Records what the screen saver paints with the effects' own calls. */
	private static final class Recorder extends Canvas {
		int flakes;
		List<String> texts = new ArrayList<String>();

		Recorder() {
			// The backing 320 x 470 bitmap gives the calls that are not overridden a target to
			// draw into.
			super(Bitmap.createBitmap(320, 470, Bitmap.Config.ARGB_8888));
		}

		@Override
		public void drawBitmap(Bitmap bitmap, float left, float top, Paint paint) {
			// Every bitmap drawn with this overload is counted, not only flakes, which is why the
			// test compares two counts.
			flakes++;
		}

		@Override
		public void drawText(String text, float x, float y, Paint paint) {
			texts.add(text);
		}
	}

	/**
	 * Sends down and up at the same point with time 0, which the views take as a tap.
	 */
	private static void tap(View view, int x, int y) {
		view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, y, 0));
	}

	@Test
	public void eachSwitchRowStoresItsKeyAndTheScreenSaverEffectsFollowIt() throws Exception {
		Robolectric.buildActivity(LaunchActivity.class).setup();
		settle();
		ActivityController<ScreenSaverActivity> saver = Robolectric.buildActivity(ScreenSaverActivity.class,
				new Intent().putExtra("screen.saver.tag", 0)).setup();
		View preview = ((ViewGroup) saver.get().findViewById(android.R.id.content)).getChildAt(0);
		SettingsManager positions = SettingsManager.getInstance(preview.getContext());
		// all effects off: no snow, no time bubble, the pet (at 100,100) and the sign ignore a tap
		Recorder off = new Recorder();
		preview.draw(off);
		assertEquals(0, off.texts.size());
		tap(preview, 110, 120);
		// The -1 default shows that no position has been stored.
		assertEquals(-1, positions.getInt("user_sign_x", -1));
		assertEquals(-1, positions.getInt("user_rotate_picture_x", -1));
		saver.pause();

		SettingsLivewallpaperActivity settings = Robolectric.buildActivity(SettingsLivewallpaperActivity.class).setup().get();
		PreferenceHelper prefs = PreferenceHelper.getInstance(settings);
		// The pet-touch row starts disabled; the loop turns pet_show_switcher on first, after
		// which the row is enabled.
		assertFalse(settings.findViewById(ResourceHelper.getId(settings, "setting_pet_touch_switcher")).isEnabled());
		String[] keys = { "pet_show_switcher", "pet_touch_switcher", "effect_show_switcher", "sound_show_switcher",
				"time_show_switcher", "time_touch_switcher", "sign_show_switcher", "sign_touch_switcher",
				"snow_show_switcher" };
		for (String key : keys) {
			View row = settings.findViewById(ResourceHelper.getId(settings, "setting_" + key));
			assertTrue(key, row.isEnabled());
			row.performClick();
			// Idling lets each row's click handling finish before its preference is read.
			shadowOf(Looper.getMainLooper()).idle();
			assertTrue(key, prefs.getBoolean(key));
		}

		// back to the screen saver: 30 flakes and the time bubble's two lines, the pet and sign take the tap
		saver.resume();
		Recorder on = new Recorder();
		preview.draw(on);
		// Taking the difference cancels the bitmaps drawn in both states, leaving the 30 flakes.
		assertEquals(off.flakes + 30, on.flakes);
		assertEquals(2, on.texts.size());
		tap(preview, 110, 120);
		// The tap now moves the sign to the tap point (110, 120) and stores the pet's x as 100.
		assertEquals(110, positions.getInt("user_sign_x", -1));
		assertEquals(120, positions.getInt("user_sign_y", -1));
		assertEquals(100, positions.getInt("user_rotate_picture_x", -1));
	}
}

/*
 * Draws lock patterns with single-finger touch events at computed point centres on the set-pattern
 * screen. Each draw is checked through the notice text, the line colour drawn on screen, the
 * confirm button's state and the saved preferences. The first test uses the minimum point count
 * loaded on first start; the second sets the minimum through the settings dialog and also refuses
 * a repeat of the saved pattern.
 */
package com.fentalix.screensaver.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import com.fentalix.common.main.LaunchActivity;
import com.fentalix.common.settings.ResourceHelper;
import com.fentalix.lockscreen.config.LockConfig;
import com.fentalix.screensaver.keyguard.PreferenceHelper;
import com.fentalix.test.AppTestBase;

@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LockPatternSetActivityTest extends AppTestBase {

	private LockPatternSetActivity activity;

	/** Centre of point n ('1' to '9', by rows from the top left) on the laid-out grid. */
	private static float[] centre(View view, char n) {
		int columns = LockConfig.patternColumns, rows = LockConfig.patternRows;
		// Cells are square: spacing is the smaller of width/columns and height/rows, and the grid
		// is centred in the view. On a 300 x 450 view with 3 x 3 points, spacing = min(100, 150) =
		// 100, and point '5' (i = 1, j = 1) is at x = 0 + 100 + 50 = 150, y = 75 + 100 + 50 = 225.
		int spacing = Math.min(view.getWidth() / columns, view.getHeight() / rows);
		int i = (n - '1') % columns, j = (n - '1') / columns;
		return new float[] { (view.getWidth() - spacing * columns) / 2 + spacing * i + spacing / 2f,
				(view.getHeight() - spacing * rows) / 2 + spacing * j + spacing / 2f };
	}

	/** Draws the pattern with one finger: down on the first point, moves over the others, up. */
	private void draw(String pattern) {
		View view = activity.patternView;
		// All events share one timestamp. Down lands on the first point, moves pass over the rest
		// in order, and up is sent at the last point so the view ends the stroke there.
		long time = SystemClock.uptimeMillis();
		float[] at = null;
		for (int k = 0; k < pattern.length(); k++) {
			at = centre(view, pattern.charAt(k));
			int action = k == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE;
			view.dispatchTouchEvent(MotionEvent.obtain(time, time, action, at[0], at[1], 0));
		}
		view.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_UP, at[0], at[1], 0));
	}

	/** Colour on screen halfway between the first two points of the drawn pattern. */
	private int lineColour(String pattern) {
		View view = activity.patternView;
		Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
		view.draw(new Canvas(bitmap));
		float[] a = centre(view, pattern.charAt(0)), b = centre(view, pattern.charAt(1));
		// The midpoint of the first two centres lies on the line joining them, so the pixel there
		// shows the line's colour.
		return bitmap.getPixel((int) ((a[0] + b[0]) / 2), (int) ((a[1] + b[1]) / 2));
	}

	@Test
	public void tooFewPointsAreWrongAndEnoughAreSavedByConfirm() throws Exception {
		// the first start takes the 3 x 3 grid and "at least 4 points" from consts.xml
		Robolectric.buildActivity(LaunchActivity.class).setup();
		settle();
		Intent intent = new Intent().putExtra("key", "lock_pattern");
		activity = Robolectric.buildActivity(LockPatternSetActivity.class, intent).setup().get();
		TextView notify = activity.findViewById(ResourceHelper.getId(activity, "lock_pattern_set_text_notify"));
		Button confirm = activity.findViewById(ResourceHelper.getId(activity, "lock_pattern_set_button_confirm"));
		PreferenceHelper prefs = PreferenceHelper.getInstance(activity);

		draw("123");
		assertEquals("至少连接4个点，请重新绘制", notify.getText().toString());
		// A pattern that is too short is drawn in red and leaves confirm disabled.
		assertEquals(Color.RED, lineColour("123"));
		assertFalse(confirm.isEnabled());

		draw("1235");
		assertTrue(confirm.isEnabled());
		// A valid pattern is drawn in LockConfig.patternColor.
		assertEquals(LockConfig.patternColor, lineColour("1235"));
		// a short one drawn after it takes confirm away again
		draw("12");
		assertFalse(confirm.isEnabled());
		draw("1235");
		confirm.performClick();
		// Confirm saves the pattern as its point digits in order, switches the pattern lock on and
		// finishes the screen.
		assertEquals("1235", prefs.getString("lock_pattern"));
		assertTrue(prefs.getBoolean("lock_pattern_switcher"));
		assertTrue(activity.isFinishing());
	}

	@Test
	public void theLeastNumberOfPointsIsTheOneChosenInTheSettingsRow() throws Exception {
		Robolectric.buildActivity(LaunchActivity.class).setup();
		settle();
		PreferenceHelper prefs = PreferenceHelper.getInstance(RuntimeEnvironment.getApplication());
		// A saved pattern "1235" with the switcher on gives the later repeat something to be
		// refused against.
		prefs.putBoolean("lock_pattern_switcher", true);
		prefs.putString("lock_pattern", "1235");
		SettingsScreenActivity settings = Robolectric.buildActivity(SettingsScreenActivity.class).setup().get();
		// "图案最少连接点数": the entry "2", then "设置图案"
		settings.findViewById(ResourceHelper.getId(settings, "setting_lock_pattern_number")).performClick();
		// The latest dialog's view with id 1 is clicked to choose the minimum.
		ShadowDialog.getLatestDialog().findViewById(1).performClick();
		settings.findViewById(ResourceHelper.getId(settings, "setting_lock_pattern")).performClick();
		// The settings row starts LockPatternSetActivity, and its recorded intent is used to build
		// that screen.
		Intent set = shadowOf(settings).getNextStartedActivity();
		activity = Robolectric.buildActivity(LockPatternSetActivity.class, set).setup().get();
		TextView notify = activity.findViewById(ResourceHelper.getId(activity, "lock_pattern_set_text_notify"));
		Button confirm = activity.findViewById(ResourceHelper.getId(activity, "lock_pattern_set_button_confirm"));

		// A single point is below the new minimum of 2, while two points are enough.
		draw("5");
		assertEquals("至少连接2个点，请重新绘制", notify.getText().toString());
		draw("52");
		assertTrue(confirm.isEnabled());
		// the saved pattern again is not a new one
		draw("1235");
		assertEquals("与当前图案相同，请绘制新图案", notify.getText().toString());
		assertFalse(confirm.isEnabled());
	}
}

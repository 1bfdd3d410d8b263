/*
 * Starts ScreenSaverActivity with different intents and settings, then checks the slide, password
 * and pattern unlocks, the screen-off receiver and the home-key path. Settings go through
 * PreferenceHelper before each activity is built, and touches are synthetic events with equal down
 * and event times. Tag 0 in the screen.saver.tag extra opens the lock screen. A home intent starts
 * a launcher, and tag 3 with a home intent only finishes.
 */
package com.fentalix.common.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.os.SystemClock;
import android.telephony.TelephonyManager;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import com.fentalix.screensaver.image.LockPatternView;
import com.fentalix.screensaver.keyguard.PreferenceHelper;
import com.fentalix.screensaver.ygrggiphone2.R;
import com.fentalix.test.AppTestBase;

/**
 * Native graphics, so pixel reads return the colors actually drawn.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ScreenSaverActivityTest extends AppTestBase {
	private Application app;
	private PreferenceHelper prefs;

	/** 每个测试都像新起的进程: 还没有屏幕尺寸, 没有 SD 卡设置 (Robolectric 保留静态字段) */
	@Before
	public void newProcess() {
		app = RuntimeEnvironment.getApplication();
		// Settings are written through the application context before each activity is built.
		prefs = PreferenceHelper.getInstance(app);
	}

	@Test
	public void lockScreenShowsClockAndSliderSwallowsKeysAndAFullSlideUnlocks() throws Exception {
		// Value 4 is expected to choose the push_top enter and exit animations checked at the end.
		prefs.putInt("unlock_anim", 4);
		prefs.putBoolean("lock_pattern_switcher", true); // 没存图案: 锁屏把它关掉, 滑动直接解锁
		Activity activity = lockScreen();
		View preview = ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
		assertNotEquals(Color.BLACK, render(preview).getPixel(160, 300)); // 背景图盖住黑底
		TextView time = activity.findViewById(R.id.tvtime);
		// The clock must show two digits, a colon and two digits.
		assertTrue(time.isShown() && time.getText().toString().matches("\\d\\d:\\d\\d"));
		View slider = activity.findViewById(R.id.imslider);
		assertTrue(slider.isShown());

		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		assertFalse(activity.isFinishing());
		int start = slider.getPaddingLeft();
		slide(activity, 100); // 不到一半: 滑块回到起点
		assertFalse(activity.isFinishing());
		assertEquals(start, slider.getPaddingLeft());

		// A slide of 320 pixels goes the full way and finishes the activity.
		slide(activity, 320);
		assertTrue(activity.isFinishing());
		assertEquals(R.anim.push_top_in, shadowOf(activity).getPendingTransitionEnterAnimationResourceId());
		assertEquals(R.anim.push_top_out, shadowOf(activity).getPendingTransitionExitAnimationResourceId());
		// The pattern switch was cleared because no pattern was saved.
		assertFalse(prefs.getBoolean("lock_pattern_switcher"));
	}

	@Test
	public void passwordLockShowsTheKeypadAndOnlyTheSavedPasswordUnlocks() {
		prefs.putBoolean("lock_password_switcher", true);
		prefs.putString("lock_password", "1234");
		Activity activity = lockScreen();
		// With a password set, the full slide reveals the keypad instead of unlocking.
		slide(activity, 320);
		assertFalse(activity.isFinishing());
		assertFalse(activity.findViewById(R.id.imslider).isShown());
		assertTrue(activity.findViewById(R.id.keypad_num_0).isShown());

		type(activity, 5, 6, 7, 8);
		assertEquals("密码错误!", ShadowToast.getTextOfLatestToast());
		// A wrong entry clears the input, shown by keypadview_word3 being empty.
		assertEquals("", ((TextView) activity.findViewById(R.id.keypadview_word3)).getText().toString());
		assertFalse(activity.isFinishing());
		type(activity, 1, 2, 3, 4);
		assertTrue(activity.isFinishing());
	}

	@Test
	public void patternLockShowsThePatternAndOnlyTheSavedPatternUnlocks() {
		prefs.putBoolean("lock_pattern_switcher", true);
		prefs.putString("lock_pattern", "1235");
		Activity activity = lockScreen();
		slide(activity, 320);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); // 布局图案视图
		LockPatternView pattern = find((ViewGroup) activity.getWindow().getDecorView(), LockPatternView.class);
		assertTrue(pattern.isShown());
		assertFalse(activity.findViewById(R.id.imslider).isShown());

		// Cells are a third of the shorter side, with the grid centred in the view.
		int cell = Math.min(pattern.getWidth(), pattern.getHeight()) / 3;
		draw(pattern, cell, 1, 2, 3, 6);
		assertFalse(activity.isFinishing());
		// 错误的图案标成红色: 点 1 和点 2 之间的连线
		int left = (pattern.getWidth() - 3 * cell) / 2, top = (pattern.getHeight() - 3 * cell) / 2;
		// left + cell, top + cell/2 lies midway between the centres of points 1 (left + cell/2)
		// and 2 (left + 1.5 cell) on the top row, so it sits on their connecting line.
		assertEquals(Color.RED, render(pattern).getPixel(left + cell, top + cell / 2));
		draw(pattern, cell, 1, 2, 3, 5);
		assertTrue(activity.isFinishing());
	}

	@Test
	public void screenOffStartsTheLockScreenOnlyWhenSwitchedOnAndNotInACall() {
		prefs.putBoolean("screen_switcher", true);
		// The switch is on and no call is active, so the receiver starts the lock screen with tag
		// 0.
		app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
		shadowOf(Looper.getMainLooper()).idle();
		// getNextStartedActivity removes the intent it returns, so the later null checks see only
		// starts from the new broadcasts.
		Intent started = shadowOf(app).getNextStartedActivity();
		assertEquals(ScreenSaverActivity.class.getName(), started.getComponent().getClassName());
		assertEquals(0, started.getIntExtra("screen.saver.tag", -1));

		shadowOf(app.getSystemService(TelephonyManager.class)).setCallState(TelephonyManager.CALL_STATE_OFFHOOK);
		app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
		shadowOf(Looper.getMainLooper()).idle();
		assertNull(shadowOf(app).getNextStartedActivity());

		shadowOf(app.getSystemService(TelephonyManager.class)).setCallState(TelephonyManager.CALL_STATE_IDLE);
		prefs.putBoolean("screen_switcher", false);
		app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
		shadowOf(Looper.getMainLooper()).idle();
		assertNull(shadowOf(app).getNextStartedActivity());
	}

	@Test
	public void homeKeyStartsTheChosenOrFirstOtherLauncherAndTag3JustFinishes() {
		Intent home = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME);
		ComponentName other = addHomeApp("com.example.home");
		Activity activity = Robolectric.buildActivity(ScreenSaverActivity.class, home).setup().get();
		// The only other home app registered is started, and the activity finishes.
		assertEquals(other, shadowOf(activity).getNextStartedActivity().getComponent());
		assertTrue(activity.isFinishing());

		ComponentName chosen = addHomeApp("com.example.launcher");
		// set_launcher names the chosen package, which wins over the other launcher.
		prefs.putString("set_launcher", "com.example.launcher");
		activity = Robolectric.buildActivity(ScreenSaverActivity.class, home).setup().get();
		assertEquals(chosen, shadowOf(activity).getNextStartedActivity().getComponent());
		assertTrue(activity.isFinishing());

		activity = Robolectric.buildActivity(ScreenSaverActivity.class,
				new Intent(home).putExtra("screen.saver.tag", 3)).setup().get();
		assertNull(shadowOf(activity).getNextStartedActivity());
		assertTrue(activity.isFinishing());
	}

	private static Activity lockScreen() {
		return Robolectric.buildActivity(ScreenSaverActivity.class,
				new Intent().putExtra("screen.saver.tag", 0)).setup().get();
	}

	private ComponentName addHomeApp(String packageName) {
		ComponentName name = new ComponentName(packageName, packageName + ".Home");
		IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
		filter.addCategory(Intent.CATEGORY_HOME);
		// The activity must exist in the package manager before an intent filter can be added for
		// it.
		shadowOf(app.getPackageManager()).addActivityIfNotPresent(name);
		shadowOf(app.getPackageManager()).addIntentFilterForActivity(name, filter);
		return name;
	}

	/** 按住滑块, 拖过 dx 像素后松开 */
	private static void slide(Activity activity, int dx) {
		View slider = activity.findViewById(R.id.imslider);
		// The slider's left padding marks its position, so the touch starts 5 pixels into it.
		float x = slider.getPaddingLeft() + 5;
		touch(slider, MotionEvent.ACTION_DOWN, x, 5);
		// Moves every 20 pixels from 0 to dx inclusive: dx 100 sends 6 moves and dx 320 sends 17.
		for (int step = 0; step <= dx; step += 20) {
			touch(slider, MotionEvent.ACTION_MOVE, x + step, 5);
		}
		touch(slider, MotionEvent.ACTION_UP, x + dx, 5);
	}

	private static void type(Activity activity, int... digits) {
		int[] keys = { R.id.keypad_num_0, R.id.keypad_num_1, R.id.keypad_num_2, R.id.keypad_num_3,
				R.id.keypad_num_4, R.id.keypad_num_5, R.id.keypad_num_6, R.id.keypad_num_7,
				R.id.keypad_num_8, R.id.keypad_num_9 };
		for (int digit : digits) {
			// Each digit indexes the keys array, so digits must be 0 to 9.
			activity.findViewById(keys[digit]).performClick();
		}
		// Idling runs any work the clicks queued before the caller asserts.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** 依次划过编号 1~9 (按行) 的点 */
	private static void draw(View pattern, int cell, int... points) {
		int left = (pattern.getWidth() - 3 * cell) / 2, top = (pattern.getHeight() - 3 * cell) / 2;
		for (int i = 0; i < points.length; i++) {
			// Points count 1 to 9 by rows: point 6 gives column (6-1)%3 = 2 and row (6-1)/3 = 1,
			// so x = left + 2.5 cell and y = top + 1.5 cell.
			float x = left + (points[i] - 1) % 3 * cell + cell / 2f;
			float y = top + (points[i] - 1) / 3 * cell + cell / 2f;
			// The first point gets DOWN and the rest get MOVE; the last also gets UP at the same
			// spot.
			touch(pattern, i == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE, x, y);
			if (i == points.length - 1) {
				touch(pattern, MotionEvent.ACTION_UP, x, y);
			}
		}
	}

	private static void touch(View view, int action, float x, float y) {
		long now = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
	}

	private static Bitmap render(View view) {
		Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
		// The view must already be laid out, since a zero size makes createBitmap throw.
		view.draw(new Canvas(bitmap));
		return bitmap;
	}

	/**
	 * Searches depth-first over children in order and returns the first view of the type, or null
	 * if none matches.
	 */
	private static <T extends View> T find(ViewGroup group, Class<T> type) {
		for (int i = 0; i < group.getChildCount(); i++) {
			View child = group.getChildAt(i);
			T found = type.isInstance(child) ? type.cast(child)
					: child instanceof ViewGroup ? find((ViewGroup) child, type) : null;
			if (found != null) {
				return found;
			}
		}
		return null;
	}
}

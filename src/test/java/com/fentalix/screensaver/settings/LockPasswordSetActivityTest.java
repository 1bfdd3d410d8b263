/*
 * Enters passwords on the set-password screen through its own keypad, reaching every view by
 * resource name through ResourceHelper. A too-short entry and a mismatch must each save nothing
 * and keep the screen open. Two equal four-digit entries save "1234", finish the screen and turn
 * on screensaver_tint_password. Reopening the screen shows the old-password field, and a wrong old
 * password saves nothing.
 */
package com.fentalix.screensaver.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import com.fentalix.common.settings.ResourceHelper;
import com.fentalix.screensaver.keyguard.PreferenceHelper;
import com.fentalix.screensaver.keyguard.SettingsManager;
import com.fentalix.test.AppTestBase;

public class LockPasswordSetActivityTest extends AppTestBase {

	private LockPasswordSetActivity activity;

	private View view(String id) {
		return activity.findViewById(ResourceHelper.getId(activity, id));
	}

	/** Taps a password field (it then takes the keypad's digits) and the digits. */
	private void enter(String field, String digits) {
		// The touch-down makes this field the one the keypad writes to; digits add to what the
		// field already holds.
		view(field).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
		for (char digit : digits.toCharArray()) {
			view("keypad_num_" + digit).performClick();
		}
	}

	private void confirm() {
		view("keypadview_btn_ritht").performClick();
	}

	private String saved() {
		return PreferenceHelper.getInstance(activity).getString("lock_password");
	}

	private void open() {
		// The "key" extra names the preference that the screen sets.
		Intent intent = new Intent().putExtra("key", "lock_password");
		activity = Robolectric.buildActivity(LockPasswordSetActivity.class, intent).setup().get();
	}

	@Test
	public void twoEqualFourDigitEntriesSaveItAndEachFaultSavesNothing() {
		open();
		assertEquals(View.GONE, view("old_password_text").getVisibility());

		// Three digits in each field fail the length check.
		enter("new_password", "123");
		enter("again_password", "123");
		confirm();
		assertEquals("密码一共4位，不可为空", ShadowToast.getTextOfLatestToast());
		// This makes new "1234" and again "1235", so the entries differ.
		enter("new_password", "4");
		enter("again_password", "5");
		confirm();
		assertEquals("两次输入的密码不相同,请重新输入", ShadowToast.getTextOfLatestToast());
		assertEquals("", saved());
		assertFalse(activity.isFinishing());
		assertFalse(SettingsManager.getInstance(activity).getBoolean("screensaver_tint_password", false));

		// The backspace acts on the again field, which has focus, leaving "123"; one more "4"
		// makes both fields "1234".
		view("keypad_num_backspace").performClick();
		enter("again_password", "4");
		confirm();
		assertEquals("1234", saved());
		assertTrue(activity.isFinishing());
		assertTrue(SettingsManager.getInstance(activity).getBoolean("screensaver_tint_password", false));

		// changing it: a wrong old password saves nothing
		open();
		assertEquals(View.VISIBLE, view("old_password_text").getVisibility());
		// "4321" is not the saved "1234", so the change is refused even though both new entries
		// match.
		enter("old_password", "4321");
		enter("new_password", "5678");
		enter("again_password", "5678");
		confirm();
		assertEquals("旧密码错误", ShadowToast.getTextOfLatestToast());
		assertEquals("1234", saved());
		assertFalse(activity.isFinishing());
	}
}

package com.fentalix.screensaver.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPackageManager;

import com.fentalix.common.main.LaunchActivity;
import com.fentalix.common.settings.ResourceHelper;
import com.fentalix.screensaver.keyguard.PreferenceHelper;
import com.fentalix.settings.layout.BaseSettingLayout;
import com.fentalix.test.AppTestBase;

public class SettingsScreenActivityTest extends AppTestBase {

	private SettingsScreenActivity activity;

	/**
	 * The result is cast to BaseSettingLayout, so an id of another view type throws
	 * ClassCastException here.
	 */
	private BaseSettingLayout row(String id) {
		return activity.findViewById(ResourceHelper.getId(activity, id));
	}

	/** Clicks a row and lets its "action_settings_refresh" broadcast arrive. */
	private void click(String id) {
		row(id).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Picks the choice with the given index in the row's dialog. */
	private void choose(String id, int index) {
		click(id);
		// The choice index is used as a view id, so the dialog's choices must carry ids equal to
		// their positions.
		ShadowDialog.getLatestDialog().findViewById(index).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static void assertOpened(ShadowActivity shadow, Class<?> set, String key) {
		// Robolectric removes the intent it returns. Each start can be checked once, and a later
		// null means nothing new was started.
		Intent next = shadow.getNextStartedActivity();
		assertEquals(set.getName(), next.getComponent().getClassName());
		// A null key means the intent carries no "key" extra.
		assertEquals(key, next.getStringExtra("key"));
	}

	@Test
	public void rowsStoreTheirKeysRefreshAndOpenSetUp() throws Exception {
		// another home app besides the lock screen itself
		ComponentName home = new ComponentName("com.example.home", "com.example.home.Home");
		// An activity needs MAIN with both HOME and DEFAULT to be found as a home app. choose(...,
		// 0) below expects this app as the first choice.
		IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
		filter.addCategory(Intent.CATEGORY_HOME);
		filter.addCategory(Intent.CATEGORY_DEFAULT);
		ShadowPackageManager packages = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
		packages.addActivityIfNotPresent(home);
		packages.addIntentFilterForActivity(home, filter);
		// the first start takes the pattern grid (3 x 3) from consts.xml
		Robolectric.buildActivity(LaunchActivity.class).setup();
		// The grid read from consts.xml must be stored before the settings screen reads it.
		settle();
		activity = Robolectric.buildActivity(SettingsScreenActivity.class).setup().get();
		ShadowActivity shadow = shadowOf(activity);
		PreferenceHelper prefs = PreferenceHelper.getInstance(activity);

		// the password switch turns on, its rows become usable and, with no password, set-up opens
		assertFalse(row("setting_lock_password").isEnabled());
		// The password switch starts off, so its rows start disabled.
		click("setting_lock_password_switcher");
		assertTrue(prefs.getBoolean("lock_password_switcher"));
		assertTrue(row("setting_lock_password").isEnabled());
		assertTrue(row("setting_lock_password_show_switcher").isEnabled());
		assertOpened(shadow, LockPasswordSetActivity.class, "lock_password");
		// turned off again: the rows are greyed, nothing opens
		click("setting_lock_password_switcher");
		assertFalse(prefs.getBoolean("lock_password_switcher"));
		assertFalse(row("setting_lock_password").isEnabled());
		// The set-up intent was taken by assertOpened above, so null here means switching off
		// started nothing.
		assertNull(shadow.getNextStartedActivity());

		// the pattern switch with no pattern opens pattern set-up and stays off until it is confirmed
		click("setting_lock_pattern_switcher");
		assertOpened(shadow, LockPatternSetActivity.class, "lock_pattern");
		assertFalse(prefs.getBoolean("lock_pattern_switcher"));

		// with a pattern saved, 3 rows changed to 4 clears it and opens set-up
		prefs.putString("lock_pattern", "1235");
		// The pattern and the switch are written straight to prefs, so no set-up screen runs.
		prefs.putBoolean("lock_pattern_switcher", true);
		// The stored value is rows minus one, and the dialog index equals it: 2 means 3 rows, and
		// choosing index 3 stores 3 for 4 rows.
		assertEquals(2, prefs.getInt("lock_pattern_row"));
		choose("setting_lock_pattern_row", 3);
		assertEquals(3, prefs.getInt("lock_pattern_row"));
		assertEquals("", prefs.getString("lock_pattern"));
		assertFalse(prefs.getBoolean("lock_pattern_switcher"));
		assertOpened(shadow, LockPatternSetActivity.class, "lock_pattern");

		// the launcher row lists the other home app and stores its package
		choose("setting_set_launcher", 0);
		// The first choice is the home app registered above.
		assertEquals("com.example.home", prefs.getString("set_launcher"));

		// the effects row opens the effect settings
		click("setting_livewallpaper");
		assertOpened(shadow, SettingsLivewallpaperActivity.class, null);
	}
}

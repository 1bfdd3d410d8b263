/*
 * After LaunchActivity starts and its background work settles, the first dialog it showed must be
 * closed. The content must hold a ScreenDecorView with exactly one child, a SettingsMenuView.
 */
package com.fentalix.common.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.ViewGroup;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import com.fentalix.common.home.ScreenDecorView;
import com.fentalix.common.home.SettingsMenuView;
import com.fentalix.test.AppTestBase;

public class LaunchActivityTest extends AppTestBase {

	@Test
	public void startShowsTheMenuPanelAndClosesTheLoadingDialog() throws Exception {
		LaunchActivity activity = Robolectric.buildActivity(LaunchActivity.class).setup().get();
		settle();
		// getShownDialogs keeps every dialog ever shown, so index 0 is the first one even after it
		// has closed.
		Dialog loading = ShadowDialog.getShownDialogs().get(0);
		assertFalse(loading.isShowing());
		ViewGroup content = activity.findViewById(android.R.id.content);
		ScreenDecorView decor = (ScreenDecorView) content.getChildAt(0);
		assertEquals(1, decor.getChildCount());
		assertTrue(decor.getChildAt(0) instanceof SettingsMenuView);
	}
}

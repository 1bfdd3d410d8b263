/*
 * Checks three sets of rules through static helpers: how SelectionState turns a saved string of
 * "0_" and "1_" tokens into per-picture flags and back, how LockConfig.loadConfig fills its static
 * fields and the pattern preferences from the bundled config, and how two bitmap helpers pick a
 * decode sample size. Each test starts after AppTestBase has cleared the singletons, so
 * SettingsManager and PreferenceHelper hold only what the test itself writes or what loadConfig
 * stores.
 */
package com.fentalix.wallpaper.gallery;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.BitmapFactory;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import com.fentalix.livewallpaper.selector.SelectorItem;
import com.fentalix.lockscreen.config.LockConfig;
import com.fentalix.screensaver.keyguard.PreferenceHelper;
import com.fentalix.screensaver.keyguard.SettingsManager;
import com.fentalix.test.AppTestBase;
import com.fentalix.ui.util.BitmapUtils;

/** The rules the background pictures and the lock settings rest on. */
public class GalleryRulesTest extends AppTestBase {

	/**
	 * JUnit builds a new instance for each test method, so each test reads this field after its
	 * own fresh start.
	 */
	private final Context app = RuntimeEnvironment.getApplication();

	@Test
	public void selectionStringsKeepOneTokenPerPicture() {
		// With nothing saved, the first of the three slots is set and the rest stay false.
		assertArrayEquals(new boolean[] { true, false, false }, SelectionState.parseSelection(new boolean[3], ""));
		// Tokens map to slots by position, so "0_1_1_" gives false, true, true.
		assertArrayEquals(new boolean[] { false, true, true }, SelectionState.parseSelection(new boolean[3], "0_1_1_"));
		// a picture added since the string was saved starts unselected
		assertArrayEquals(new boolean[] { true, false, false }, SelectionState.parseSelection(new boolean[3], "1_0_"));

		// Four items with alternating flags; saveSelection writes one token per item in list
		// order, which gives the "0_1_0_1_" string asserted below.
		ArrayList<SelectorItem> items = new ArrayList<SelectorItem>();
		for (boolean selected : new boolean[] { false, true, false, true }) {
			SelectorItem item = new SelectorItem();
			item.selected = selected;
			items.add(item);
		}
		SelectionState.saveSelection(app, "wallpaper_bg_index", items);
		assertEquals("0_1_0_1_", SettingsManager.getInstance(app).getString("wallpaper_bg_index", ""));
		// Only the two "1_" tokens count.
		assertEquals(2, SelectionState.countEnabled(app, "wallpaper_bg_index"));
		// Takes no key argument, yet reflects the string just saved, and returns each token as 0
		// or 1 rather than the positions of the selected pictures.
		assertEquals(Arrays.asList(0, 1, 0, 1), SelectionState.loadSelectedIndexes(app));
		// nothing saved yet: the first picture counts as selected
		assertEquals(1, SelectionState.countEnabled(app, "wallpaper_bg_index_notsd"));
		// An emptied string falls back to the same default as the unsaved key: one entry,
		// selected.
		SettingsManager.getInstance(app).putString("wallpaper_bg_index", "");
		assertEquals(Arrays.asList(1), SelectionState.loadSelectedIndexes(app));
	}

	@Test
	public void lockConfigReadsEachElementsAttributesByPosition() {
		// values no attribute of consts.xml has, so each one read shows
		LockConfig.layoutName = null;
		LockConfig.iPhoneUnlockValue = LockConfig.patternThreshold = LockConfig.passwordValue = 0;
		LockConfig.iPhoneUnlockVisible = LockConfig.patternFeedback = LockConfig.signEnabled = false;
		LockConfig.iPhoneUnlockEnabled = LockConfig.patternUnlockEnabled = LockConfig.passwordUnlockEnabled = false;
		LockConfig.patternColumns = LockConfig.patternRows = LockConfig.patternColor = LockConfig.wallTimeColor = 0;
		LockConfig.wallTimeSize = LockConfig.unlockTimeColor = LockConfig.signColor = 0;
		LockConfig.wallTimeEnabled = LockConfig.unlockTimeEnabled = LockConfig.rotateEnabled = false;
		LockConfig.signText = LockConfig.shareSuffix = LockConfig.shareMessage = null;
		LockConfig.signSize = LockConfig.signOffset = LockConfig.rotateRadius = LockConfig.rotateDelay = 0;
		// The one field preset to true, because the loaded value it checks for is false.
		LockConfig.rotateFlag = true;
		LockConfig.signMargins = LockConfig.rotateIntervals = LockConfig.bgTimes = null;
		LockConfig.bgTimeLabels = null;

		LockConfig.loadConfig(app);
		assertEquals("MainSettingRightLayout", LockConfig.layoutName);
		assertEquals(50, LockConfig.iPhoneUnlockValue);
		assertTrue(LockConfig.iPhoneUnlockVisible && LockConfig.iPhoneUnlockEnabled);
		assertEquals(50, LockConfig.patternThreshold);
		assertTrue(LockConfig.patternFeedback && LockConfig.patternUnlockEnabled);
		assertEquals(3, LockConfig.patternColumns);
		assertEquals(3, LockConfig.patternRows);
		// 0xFFFFFFFF is the int -1, which is opaque white in ARGB.
		assertEquals(0xFFFFFFFF, LockConfig.patternColor);
		PreferenceHelper prefs = PreferenceHelper.getInstance(app);
		// The 3 by 3 grid is stored one lower, as 2 and 2, while lock_pattern_number stays 3.
		assertEquals(2, prefs.getInt("lock_pattern_column"));
		assertEquals(2, prefs.getInt("lock_pattern_row"));
		assertEquals(3, prefs.getInt("lock_pattern_number"));
		assertEquals(50, LockConfig.passwordValue);
		assertTrue(LockConfig.passwordUnlockEnabled);
		assertEquals(0xFFFFFFFF, LockConfig.wallTimeColor);
		assertEquals(60, LockConfig.wallTimeSize);
		assertTrue(LockConfig.wallTimeEnabled);
		assertEquals(0xFFFFFFFF, LockConfig.unlockTimeColor);
		assertTrue(LockConfig.unlockTimeEnabled);
		assertEquals("山盟海誓终会老  相亲相爱才逍遥  人生一世如芳草  承诺似金烦扰少", LockConfig.signText);
		assertEquals(0xFFFFFFFF, LockConfig.signColor);
		assertArrayEquals(new Integer[] { 9, 9, 9, 9 }, LockConfig.signMargins);
		assertEquals(20, LockConfig.signSize);
		assertEquals(11, LockConfig.signOffset);
		assertTrue(LockConfig.signEnabled);
		assertEquals(40, LockConfig.rotateRadius);
		assertArrayEquals(new Integer[] { 13, 13 }, LockConfig.rotateIntervals);
		assertTrue(LockConfig.rotateEnabled);
		assertFalse(LockConfig.rotateFlag);
		assertEquals(100, LockConfig.rotateDelay);
		assertEquals(",大家快去试玩吧！", LockConfig.shareSuffix);
		assertEquals("我发现了一款非常棒的应用", LockConfig.shareMessage);
		assertArrayEquals(new Integer[] { 0, 1, 60, 180, 360, 1440 }, LockConfig.bgTimes);
		assertArrayEquals(new String[] { "默认不变换", "1分钟", "1小时", "3小时", "6小时", "一天" }, LockConfig.bgTimeLabels);
	}

	/**
	 * For 2000x2000 with at most 10000 pixels, the sample size s must satisfy 4000000 / s² ≤
	 * 10000, so s ≥ 20. The next power of two, 32, is not taken; 20 is rounded up to the multiple
	 * of eight, 24. For 900x900, s ≥ 9 gives 16. A -1 pixel limit, or an image already under the
	 * limit, gives 1.
	 */
	@Test
	public void sampleSizeRoundsUpToAPowerOfTwoThenToAMultipleOfEight() {
		// width, height, most pixels, sample size
		int[][] cases = { { 1000, 800, 100000, 4 }, { 400, 400, 10000, 4 }, { 900, 900, 10000, 16 },
				{ 2000, 2000, 10000, 24 }, { 100, 100, 1000000, 1 }, { 4000, 4000, -1, 1 } };
		for (int[] c : cases) {
			BitmapFactory.Options options = new BitmapFactory.Options();
			options.outWidth = c[0];
			options.outHeight = c[1];
			// The label names the failing case in the assertion message.
			String size = c[0] + "x" + c[1] + " to " + c[2];
			// Both helpers are held to the same table, and the second argument is -1 in every
			// case, so only the pixel limit decides.
			assertEquals(size, c[3], BitmapUtils.calculateInSampleSize(options, -1, c[2]));
			assertEquals(size, c[3],
					com.fentalix.screensaver.image.BitmapUtils.calculateSampleSizeByArea(options, -1, c[2]));
		}
	}
}

package com.fentalix.test;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.fentalix.common.settings.SettingsKeys;
import com.fentalix.common.util.AppConfig;
import com.fentalix.wallpaper.gallery.StoragePaths;
import com.mobiware.AppConnect;

import example.adconfig.AdConfigServer;

/**
 * Runs each test on a fresh app, as in a new process: the app's singletons, screen size and storage
 * paths of an earlier test are dropped (Robolectric keeps static fields between tests), the ad SDK
 * stand-in is unpaid and the ad-config stand-in serves its default file.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

	/**
	 * Each class is looked up by name, so a renamed class throws ClassNotFoundException and fails
	 * every test.
	 */
	private static final String[] SINGLETONS = {
			"com.fentalix.common.util.AppConfig", "com.fentalix.ad.wrapper.AdManager",
			"com.fentalix.ad.wrapper.wanpu.WanpuAd", "com.mobiware.AppConnect",
			"com.fentalix.common.util.ScreenSaverStatus", "com.fentalix.common.util.CropFile",
			"com.fentalix.common.pattern.PatternCell", "com.fentalix.screensaver.keyguard.SettingsManager",
			"com.fentalix.screensaver.keyguard.PreferenceHelper" };

	@Before
	public void startFresh() throws Exception {
		for (String name : SINGLETONS) {
			for (Field field : Class.forName(name).getDeclaredFields()) {
				// Only static fields whose type is the class itself are cleared. Other statics,
				// such as the points of AppConnect, survive and are reset below.
				if (Modifier.isStatic(field.getModifiers()) && field.getType().getName().equals(name)) {
					// The instance fields are private.
					field.setAccessible(true);
					field.set(null, null);
				}
			}
		}
		AppConfig.screenWidth = AppConfig.screenHeight = 0;
		AppConfig.sdCardEnabled = false;
		StoragePaths.picturesDir = "";
		StoragePaths.cropDir = "";
		SettingsKeys.wallpaperBgIndexKey = SettingsKeys.wallpaperBgIndexCopyKey;
		AppConnect.setPoints(0);
		AdConfigServer.start();
	}

	@After
	public void stopServer() {
		AdConfigServer.stop();
	}

	/** Lets background threads (start-up load, config fetch) finish and runs what they post. */
	protected static void settle() throws InterruptedException {
		// Twenty passes of 50 ms wait about one second in all. Work that takes longer is not
		// waited for.
		for (int i = 0; i < 20; i++) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	/** The shown view under root whose text is text, or null. */
	protected static View find(View root, String text) {
		// text must not be null. The search is depth-first in child order, so the first match
		// wins.
		if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
			return root;
		}
		if (root instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
				View found = find(((ViewGroup) root).getChildAt(i), text);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}
}

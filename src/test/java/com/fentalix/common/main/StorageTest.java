/*
 * Checks what the first set-up through AppConfig leaves behind, and how card eject and mount
 * broadcasts switch storage. The first test checks the values loaded into LockConfig and
 * PreferenceHelper, the byte-for-byte copy of the three asset pictures to the card, and the
 * launcher shortcut broadcast. The second test delivers eject and mount through the receiver the
 * manifest declares. It checks that AppConfig.sdCardEnabled, StoragePaths.picturesDir and
 * SettingsKeys.wallpaperBgIndexKey switch together, and that a card folder that already exists is
 * not filled again.
 */
package com.fentalix.common.main;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Environment;
import android.view.ViewGroup;
import android.widget.Gallery;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import com.fentalix.common.settings.SettingsKeys;
import com.fentalix.common.util.AppConfig;
import com.fentalix.livewallpaper.selector.SelectorItem;
import com.fentalix.lockscreen.config.LockConfig;
import com.fentalix.screensaver.keyguard.PreferenceHelper;
import com.fentalix.screensaver.ygrggiphone2.R;
import com.fentalix.test.AppTestBase;
import com.fentalix.wallpaper.gallery.StoragePaths;

public class StorageTest extends AppTestBase {

	private final Application app = RuntimeEnvironment.getApplication();
	private File pictures;

	@Before
	public void mountCard() {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		// The card folder is <external storage>/<package name>/UnlockPictures; both tests compare
		// against this path.
		pictures = new File(Environment.getExternalStorageDirectory(), app.getPackageName() + "/UnlockPictures");
	}


	@Test
	public void firstStartLoadsConstsCopiesThePicturesAndAsksForTheShortcut() throws Exception {
		// left by an earlier start in this process
		LockConfig.signMargins = null;
		// Nulling the statics makes the assertions below prove a fresh load by this set-up.
		LockConfig.rotateIntervals = null;
		// The set-up runs asynchronously, so settle() is needed before the statics, preferences
		// and files can be checked.
		AppConfig.getInstance(app, null);
		settle();
		assertArrayEquals(new Integer[] { 9, 9, 9, 9 }, LockConfig.signMargins);
		assertArrayEquals(new Integer[] { 13, 13 }, LockConfig.rotateIntervals);
		assertEquals(3, PreferenceHelper.getInstance(app).getInt("lock_pattern_number"));

		assertEquals(pictures.getPath(), StoragePaths.picturesDir);
		for (int i = 1; i <= 3; i++) {
			InputStream asset = app.getAssets().open("UnlockPictures/UnlockPictures" + i + ".png");
			// Each card file must match its asset byte for byte.
			assertArrayEquals(asset.readAllBytes(), Files.readAllBytes(new File(pictures, "UnlockPictures" + i + ".png").toPath()));
			asset.close();
		}

		// get() throws if no INSTALL_SHORTCUT broadcast was sent, which fails the test.
		Intent shortcut = shadowOf(app).getBroadcastIntents().stream()
				.filter(intent -> "com.android.launcher.action.INSTALL_SHORTCUT".equals(intent.getAction()))
				.findFirst().get();
		assertEquals("滑动解锁屏保", shortcut.getStringExtra(Intent.EXTRA_SHORTCUT_NAME));
		Intent launch = shortcut.getParcelableExtra(Intent.EXTRA_SHORTCUT_INTENT);
		assertEquals(LaunchActivity.class.getName(), launch.getComponent().getClassName());
		// The default of true means this passes only if the extra is present and set to false.
		assertFalse(shortcut.getBooleanExtra("duplicate", true));
	}

	/**
	 * Delivers a card broadcast as Android does to the receiver the manifest names for it (with
	 * the card's file: data, which Robolectric's own registration of that receiver does not match).
	 */
	private void deliver(String action) throws Exception {
		Intent intent = new Intent(action, Uri.fromFile(Environment.getExternalStorageDirectory()));
		// The first receiver that matches is created by reflection, which needs a public
		// no-argument constructor, and is called directly with the application as its context.
		ActivityInfo receiver = app.getPackageManager().queryBroadcastReceivers(intent, 0).get(0).activityInfo;
		((BroadcastReceiver) Class.forName(receiver.name).newInstance()).onReceive(app, intent);
	}

	@Test
	public void ejectSwitchesToTheInternalPicturesAndMountSetsUpTheCardAgain() throws Exception {
		AppConfig.getInstance(app, null);
		settle();
		deliver(Intent.ACTION_MEDIA_EJECT);
		// After eject, all three values point inside the app: the bundled asset folder and the
		// _notsd settings key.
		assertFalse(AppConfig.sdCardEnabled);
		assertEquals("UnlockPictures", StoragePaths.picturesDir);
		assertEquals("wallpaper_bg_index_notsd", SettingsKeys.wallpaperBgIndexKey);
		// the picker now offers the bundled pictures
		ScreenSaverSelectActivity select = Robolectric.buildActivity(ScreenSaverSelectActivity.class).setup().get();
		Gallery gallery = (Gallery) ((ViewGroup) select.findViewById(R.id.rl_gallery)).getChildAt(0);
		// On the internal path, picker items hold asset-relative paths instead of card paths.
		assertEquals("UnlockPictures/UnlockPictures1.png", ((SelectorItem) gallery.getAdapter().getItem(0)).path);

		// a picture the user removed from the card is not copied again: the folder is there
		assertTrue(new File(pictures, "UnlockPictures2.png").delete());
		deliver(Intent.ACTION_MEDIA_MOUNTED);
		settle();
		assertTrue(AppConfig.sdCardEnabled);
		assertEquals(pictures.getPath(), StoragePaths.picturesDir);
		assertEquals("wallpaper_bg_index", SettingsKeys.wallpaperBgIndexKey);
		assertFalse(new File(pictures, "UnlockPictures2.png").exists());
		// a later set-up over the card's folder still reports that it is done
		boolean[] done = { false };
		AppConfig.getInstance(app, null).startInit(app, () -> done[0] = true);
		settle();
		assertTrue(done[0]);
	}
}

/*
 * Drives the picture picker, the own-picture crop, the wallpaper crop screen and the launch
 * screen's background rotation under Robolectric, with the card mounted before each test. Each
 * picker tap is checked two ways: by its toast, and by the saved string under
 * "wallpaper_bg_index", which holds one "1" or "0" and a "_" per picture. The interval spinner is
 * checked against the alarm it schedules or cancels. The crop helper answers the pick request and
 * then the crop request, in that order, writing a 48 x 80 PNG where the crop app would. Rotation
 * is checked by comparing the launch screen's corner pixel with each asset picture's first pixel.
 */
package com.fentalix.common.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.WallpaperManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Looper;
import android.os.PowerManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.Spinner;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import com.fentalix.common.util.AppConfig;
import com.fentalix.livewallpaper.selector.SelectorItem;
import com.fentalix.screensaver.keyguard.SettingsManager;
import com.fentalix.screensaver.ygrggiphone2.R;
import com.fentalix.test.AppTestBase;
import com.fentalix.wallpaper.gallery.StoragePaths;

/**
 * The pictures: the background picker, own picture, the wallpaper crop, the background rotation.
 * Real decoding and drawing (NATIVE): the legacy BitmapFactory decodes even a missing file.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ScreenSaverSelectActivityTest extends AppTestBase {

	/** The app has started once with the card mounted: the asset pictures are on the card. */
	@Before
	public void mountCard() throws Exception {
		// The storage state must be set before AppConfig.getInstance so that the set-up takes the
		// card path and puts the asset pictures in StoragePaths.picturesDir; settle() lets that
		// set-up finish before any test builds an activity.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		AppConfig.getInstance(RuntimeEnvironment.getApplication(), null);
		settle();
	}


	/**
	 * The Gallery is the first child of the rl_gallery container, not the container itself.
	 */
	private static Gallery gallery(Activity activity) {
		return (Gallery) ((ViewGroup) activity.findViewById(R.id.rl_gallery)).getChildAt(0);
	}

	/** Brings the item to the centre, then taps it. */
	private static void tap(Gallery gallery, int position) {
		// setSelection alone only requests a layout; idling the main looper lays the gallery out,
		// so getSelectedView returns this position's view, which is then clicked with the position
		// also used as the id.
		gallery.setSelection(position);
		shadowOf(Looper.getMainLooper()).idle();
		gallery.performItemClick(gallery.getSelectedView(), position, position);
	}

	@Test
	public void tapsSelectPicturesAndTheIntervalSetsTheAlarm() {
		ScreenSaverSelectActivity activity = Robolectric.buildActivity(ScreenSaverSelectActivity.class)
				.setup().get();
		Gallery gallery = gallery(activity);
		// The three copied pictures give three items, with item 2 being the third file on the
		// card.
		assertEquals(3, gallery.getAdapter().getCount());
		assertEquals(StoragePaths.picturesDir + "/UnlockPictures3.png", ((SelectorItem) gallery.getAdapter().getItem(2)).path);
		SettingsManager settings = SettingsManager.getInstance(activity);

		// Starting from "1_0_0_" (only picture 1 chosen), deselecting it would leave none, so the
		// tap is refused and the string stays. Tapping picture 3 makes it "1_0_1_", after which
		// deselecting picture 1 is allowed and gives "0_0_1_".
		tap(gallery, 0);
		assertEquals("至少要保留一张屏保背景", ShadowToast.getTextOfLatestToast());
		assertEquals("1_0_0_", settings.getString("wallpaper_bg_index", ""));
		tap(gallery, 2);
		assertEquals("已设为屏保背景", ShadowToast.getTextOfLatestToast());
		assertEquals("1_0_1_", settings.getString("wallpaper_bg_index", ""));
		tap(gallery, 0);
		assertEquals("已取消这张屏保背景", ShadowToast.getTextOfLatestToast());
		assertEquals("0_0_1_", settings.getString("wallpaper_bg_index", ""));

		Spinner spinner = activity.findViewById(R.id.spinner_time_id);
		ShadowAlarmManager alarms = shadowOf((AlarmManager) activity.getSystemService(Context.ALARM_SERVICE));
		// Spinner position 2 is stored as-is under user_bg_selection_changetime and schedules a
		// repeating alarm every 3,600,000 ms whose PendingIntent carries action_define_bg_change;
		// idling lets the selection listener run.
		spinner.setSelection(2);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(2, settings.getInt("user_bg_selection_changetime", -1));
		ShadowAlarmManager.ScheduledAlarm alarm = alarms.peekNextScheduledAlarm();
		assertEquals(60 * 60 * 1000, alarm.getIntervalMs());
		assertEquals("action_define_bg_change", shadowOf(alarm.operation).getSavedIntent().getAction());
		// Position 0 stores 0 and cancels the alarm, so no alarm is left scheduled.
		spinner.setSelection(0);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(0, settings.getInt("user_bg_selection_changetime", -1));
		assertNull(alarms.peekNextScheduledAlarm());

		// pictures removed from the card: the saved flags outnumber them, then none is left
		assertTrue(new File(StoragePaths.picturesDir, "UnlockPictures2.png").delete());
		// With UnlockPictures2.png gone, a fresh picker lists the 2 remaining files, even though
		// the saved string still holds three flags.
		assertEquals(2, gallery(Robolectric.buildActivity(ScreenSaverSelectActivity.class).setup().get()).getAdapter().getCount());
		assertTrue(new File(StoragePaths.picturesDir, "UnlockPictures1.png").delete());
		assertTrue(new File(StoragePaths.picturesDir, "UnlockPictures3.png").delete());
		// The saved flags are cleared as well, so with all three files deleted the fresh picker is
		// built from nothing on either side and lists no items.
		settings.putString("wallpaper_bg_index", "");
		assertEquals(0, gallery(Robolectric.buildActivity(ScreenSaverSelectActivity.class).setup().get()).getAdapter().getCount());
	}

	/**
	 * Answers the picture request the activity has just started with a picked picture, checks the
	 * crop request it makes of it and answers that as the crop app does, into the output file.
	 */
	private static Uri cropped(Activity activity, String outputPath) throws Exception {
		// Only the pick result makes the activity start the crop request, so the two requests must
		// be read and answered in this order. The crop request must carry the picked Uri as its
		// data and name the file to write in its "output" extra.
		Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
		assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
		Uri picked = Uri.parse("content://media/external/images/media/7");
		shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(picked));
		Intent crop = shadowOf(activity).getNextStartedActivityForResult().intent;
		assertEquals("com.android.camera.action.CROP", crop.getAction());
		assertEquals(picked, crop.getData());
		Uri output = crop.getParcelableExtra("output");
		assertEquals(outputPath, output.getPath());
		FileOutputStream out = new FileOutputStream(outputPath);
		// Writing a 48-pixel-wide PNG to the output path before the result arrives lets later
		// checks recognise the cropped picture by its width.
		Bitmap.createBitmap(48, 80, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		// The crop answer's action is the output Uri string, and its extras are an empty Bundle.
		shadowOf(activity).receiveResult(crop, Activity.RESULT_OK, new Intent(output.toString()).putExtras(new Bundle()));
		return output;
	}

	@Test
	public void ownPictureIsCroppedIntoTheNextNumberedFile() throws Exception {
		ScreenSaverSelectActivity activity = Robolectric.buildActivity(ScreenSaverSelectActivity.class)
				.setup().get();
		// The screensaver_bg_diy button starts the pick request that cropped() then answers.
		activity.findViewById(R.id.screensaver_bg_diy).performClick();
		// With pictures 1 to 3 present, the crop goes into UnlockPictures4.png, which becomes the
		// gallery's fourth and last item.
		Uri output = cropped(activity, StoragePaths.picturesDir + "/UnlockPictures4.png");
		assertEquals(4, gallery(activity).getAdapter().getCount());
		assertEquals(output.getPath(), ((SelectorItem) gallery(activity).getAdapter().getItem(3)).path);
		// with picture 2 removed the count is 3 again, yet 4 is taken: the next crop is 5
		assertTrue(new File(StoragePaths.picturesDir, "UnlockPictures2.png").delete());
		activity.findViewById(R.id.screensaver_bg_diy).performClick();
		cropped(activity, StoragePaths.picturesDir + "/UnlockPictures5.png");
		// The card now holds pictures 1, 3, 4 and 5, which gives four items again.
		assertEquals(4, gallery(activity).getAdapter().getCount());
	}

	@Test
	public void pickedPictureIsCroppedPreviewedAndSetAsWallpaper() throws Exception {
		ScreenSaverSelectActivity select = Robolectric.buildActivity(ScreenSaverSelectActivity.class).setup().get();
		// wallpaper_bg_diy starts PicturesCropWallpaperActivity with a plain start, and the
		// recorded intent is used to build that activity.
		select.findViewById(R.id.wallpaper_bg_diy).performClick();
		ActivityController<PicturesCropWallpaperActivity> controller = Robolectric
				.buildActivity(PicturesCropWallpaperActivity.class, shadowOf(select).getNextStartedActivity()).setup();
		PicturesCropWallpaperActivity activity = controller.get();
		Button screen = activity.findViewById(R.id.photoscreen);
		// Before any crop, the set-wallpaper button only shows a toast.
		screen.performClick();
		assertEquals("请先选择并裁剪一张图片", ShadowToast.getTextOfLatestToast());

		activity.findViewById(R.id.photograph).performClick();
		// The photograph button runs the same pick-then-crop sequence, with WallpaperTemp.jpg in
		// StoragePaths.cropDir as the output file.
		cropped(activity, StoragePaths.cropDir + "/WallpaperTemp.jpg");
		ImageView preview = activity.findViewById(R.id.photo_select_view_relative);
		// The preview's background is the cropped bitmap, recognised by its width of 48.
		assertEquals(48, ((BitmapDrawable) preview.getBackground()).getBitmap().getWidth());

		screen.performClick();
		// The first press sets the 48-pixel-wide crop as the system wallpaper and turns the button
		// into a cancel button.
		assertEquals(48, shadowOf(WallpaperManager.getInstance(activity)).getBitmap(WallpaperManager.FLAG_SYSTEM).getWidth());
		assertEquals("取消壁纸", screen.getText().toString());
		// The cancel state and its text survive a pause and resume of the activity.
		controller.pause().resume();
		assertEquals("取消壁纸", screen.getText().toString());
		// Robolectric's WallpaperManager keeps the bitmap on clear(); the text shows the flip
		screen.performClick();
		assertEquals("设为壁纸", screen.getText().toString());
	}

	/**
	 * Decodes from the assets rather than the card, so the colours stay available after the card
	 * files are deleted.
	 */
	private static int color(Context context, int picture) throws Exception {
		return BitmapFactory.decodeStream(context.getAssets().open("UnlockPictures/UnlockPictures" + picture + ".png"))
				.getPixel(0, 0);
	}

	/** The colour the main screen shows in its top left corner, where nothing covers the background. */
	private static int background(Activity activity) {
		// Idling first applies any background change that a broadcast posted. The content view's
		// first child is then drawn into a bitmap of its own size, and the pixel at (4, 4) is
		// read.
		shadowOf(Looper.getMainLooper()).idle();
		View decor = ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
		Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
		decor.draw(new Canvas(bitmap));
		return bitmap.getPixel(4, 4);
	}

	@Test
	public void bgChangeWhileTheScreenIsOnShowsTheNextSelectedPicture() throws Exception {
		Context app = RuntimeEnvironment.getApplication();
		// pictures 1 and 3 chosen in the picker, changed every hour
		SettingsManager.getInstance(app).putString("wallpaper_bg_index", "1_0_1_");
		SettingsManager.getInstance(app).putInt("user_bg_selection_changetime", 2);
		LaunchActivity activity = Robolectric.buildActivity(LaunchActivity.class).setup().get();
		settle();
		// the start loads picture 1 and the resume moves on to 3
		assertEquals(color(app, 3), background(activity));
		// While the screen is interactive, each broadcast moves the background to the next chosen
		// picture: 3, then 1, then 3.
		activity.sendBroadcast(new Intent("action_define_bg_change"));
		assertEquals(color(app, 1), background(activity));
		activity.sendBroadcast(new Intent("action_define_bg_change"));
		assertEquals(color(app, 3), background(activity));
		// With the screen off, the broadcast leaves the background on picture 3.
		shadowOf((PowerManager) app.getSystemService(Context.POWER_SERVICE)).setIsInteractive(false);
		activity.sendBroadcast(new Intent("action_define_bg_change"));
		assertEquals(color(app, 3), background(activity));
		// picture 1 deselected while the rotation stands on the second: picture 3 goes on alone
		shadowOf((PowerManager) app.getSystemService(Context.POWER_SERVICE)).setIsInteractive(true);
		activity.sendBroadcast(new Intent("action_define_bg_change"));
		assertEquals(color(app, 1), background(activity));
		SettingsManager.getInstance(app).putString("wallpaper_bg_index", "0_0_1_");
		activity.sendBroadcast(new Intent("action_define_bg_change"));
		assertEquals(color(app, 3), background(activity));
		// The two pictures must differ in colour for the checks above to tell them apart.
		assertTrue(color(app, 1) != color(app, 3));
		// picture 3 removed from the card while it is still selected
		assertTrue(new File(StoragePaths.picturesDir, "UnlockPictures3.png").delete());
		// Picture 3 is still flagged but its file is gone, so the change lands on picture 1, the
		// only flagged picture that can be loaded.
		SettingsManager.getInstance(app).putString("wallpaper_bg_index", "1_0_1_");
		activity.sendBroadcast(new Intent("action_define_bg_change"));
		assertEquals(color(app, 1), background(activity));
		// and then none is left: the screen stays black
		assertTrue(new File(StoragePaths.picturesDir, "UnlockPictures1.png").delete());
		assertTrue(new File(StoragePaths.picturesDir, "UnlockPictures2.png").delete());
		// With no picture files left at all, the next change paints no picture and the corner
		// reads black.
		activity.sendBroadcast(new Intent("action_define_bg_change"));
		assertEquals(Color.BLACK, background(activity));
	}
}

/*
 * Lets the user choose which pictures from the pictures directory take part in the background
 * rotation, and how often the background changes. onCreate builds a GalleryFlow over SelectorItem
 * entries, a check box mirroring the centered item's flag, a spinner of intervals and two buttons,
 * then loads the pictures. Flags are kept in the item list and saved after each toggle as a string
 * like "1_0_1_" under the wallpaper index key. onItemSelected records the centered position that
 * check box clicks and item clicks toggle. onActivityResult sends a picked picture through the
 * system cropper and then reloads the gallery.
 */
package com.fentalix.common.main;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.Toast;

import com.fentalix.common.util.AppConfig;
import com.fentalix.common.settings.ResourceHelper;
import com.fentalix.common.settings.SettingsKeys;
import com.fentalix.lockscreen.config.LockConfig;
import com.fentalix.lockscreen.config.WallpaperScheduler;
import com.fentalix.livewallpaper.selector.GalleryAdapter;
import com.fentalix.livewallpaper.selector.GalleryFlow;
import com.fentalix.livewallpaper.selector.SelectorItem;
import com.fentalix.screensaver.keyguard.SettingsManager;
import com.fentalix.ui.util.StringUtils;
import com.fentalix.ui.util.VisibilityUtils;
import com.fentalix.wallpaper.gallery.BitmapRecycler;
import com.fentalix.wallpaper.gallery.SelectionState;
import com.fentalix.wallpaper.gallery.StoragePaths;

import java.io.File;
import java.util.ArrayList;

public class ScreenSaverSelectActivity extends Activity implements
		AdapterView.OnItemClickListener, AdapterView.OnItemSelectedListener,
		CompoundButton.OnCheckedChangeListener {
	/**
	 * onActivityResult treats this request code as a picked picture to be cropped; the crop itself
	 * is started with reloadRequestCode.
	 */
	int cropRequestCode = 2;
	CheckBox checkBox;
	/**
	 * Recreated by each loadWallpapers call; onItemSelected reads flags through it, while
	 * toggleSelection writes them through galleryItems.
	 */
	private SelectionState wallpaperLoader;
	private RelativeLayout galleryContainer;
	Context context;
	private GalleryFlow gallery;
	private ArrayList galleryItems;
	private Spinner timeSpinner;
	private int initialState = 0;
	private int reloadRequestCode = 3;
	/**
	 * Raw gallery position from onItemSelected; it can exceed the item count, so toggleSelection
	 * reduces it modulo the list size.
	 */
	int selectedPosition;

	/**
	 * Flips one picture's flag and saves every flag, taking position modulo the item count so that
	 * a wrapped gallery position maps back to a picture. When the box is checked, it first counts
	 * the 1 entries in the stored string; if there are fewer than two, it shows a toast, saves the
	 * unchanged flags again and returns. Example: stored "1_0_1_" counts 2 and the toggle goes
	 * ahead; "0_1_0_" counts 1 and the toggle is refused.
	 */
	void toggleSelection(int position) {
		boolean newSelected;
		if (checkBox.isChecked()) {
			String key = SettingsKeys.wallpaperBgIndexKey;
			String selStr = SettingsManager.getInstance(this)
					.getString(key, "");
			// at least two pictures have to stay selected
			if (selStr != null
					&& !"".equals(selStr)) {
				int count = 0;
				String tmp = selStr;
				// Each pass parses the digit before the next underscore and drops it along with
				// the underscore, matching the separator saveSelectedBooleanArrays writes after
				// every entry.
				while (tmp.length() > 0) {
					int sep = tmp.indexOf("_");
					String valueStr = tmp
							.subSequence(0, sep)
							.toString();
					int value = Integer.parseInt(valueStr);
					if (value == 1) {
						count++;
					}
					tmp = StringUtils.removePrefix(tmp, 0, sep + 1);
				}
				newSelected = (count < 2) ? false : true;
			} else {
				newSelected = false;
			}
			if (newSelected == false) {
				Toast.makeText(context,ResourceHelper.getString(this, "nochoose_wallpaper"),
						Toast.LENGTH_SHORT).show();
				saveSelectedBooleanArrays(context,SettingsKeys.wallpaperBgIndexKey,
						galleryItems);
				return;
			}
		}
		// The box state after this inversion becomes the item's flag and decides which toast is
		// shown.
		checkBox.setChecked(!checkBox.isChecked());
		// 将位置映射到list里面的位置
		((SelectorItem) galleryItems.get(position % galleryItems.size()))
				.selected = checkBox.isChecked();
		if (((SelectorItem) galleryItems.get(position % galleryItems.size()))
				.selected) {
			Toast.makeText(context,
					context.getString(ResourceHelper.getString(this, "set_bg_success")),
					Toast.LENGTH_SHORT).show();
		} else
			Toast.makeText(context,
					context.getString(ResourceHelper.getString(this, "cancel_bg_success")),
					Toast.LENGTH_SHORT).show();
		saveSelectedBooleanArrays(context,SettingsKeys.wallpaperBgIndexKey,
				galleryItems);
		return;
	}

	/**
	 * Builds the same views as onCreate from the given context but does not attach
	 * SpinnerTimeListener to the spinner. loadWallpapers runs last because it sets the adapter on
	 * the gallery created here.
	 */
	private void initViews(Context context) {
		galleryContainer = (RelativeLayout) findViewById(ResourceHelper.getId(context, "rl_gallery"));
		gallery = new GalleryFlow(context);
		gallery.setFadingEdgeLength(0);
		gallery.setSpacing(-100);
		gallery.setSelection(SettingsManager.getInstance(this)
				.getInt("user_bg_selection_gallery_pictures", 1));
		gallery.setOnItemClickListener(this);
		gallery.setOnItemSelectedListener(this);
		int fullWidth = ViewGroup.LayoutParams.FILL_PARENT;
		int fullHeight = ViewGroup.LayoutParams.FILL_PARENT;
		gallery.setLayoutParams(new ViewGroup.LayoutParams(fullWidth,
				fullHeight));
		galleryContainer.addView(gallery);
		checkBox = (CheckBox) findViewById(ResourceHelper.getId(context, "checkBox_id"));
		checkBox.setOnClickListener(new CheckBoxClickListener(this));
		timeSpinner = (Spinner) findViewById(ResourceHelper.getId(context, "spinner_time_id"));
		int dropListLayout = ResourceHelper.getLayout(context, "settings_spinner_drop_list_hover");
		ArrayAdapter timeAdapter = new ArrayAdapter(context,
				dropListLayout,
				LockConfig.bgTimeLabels);
		int dropListYsLayout = ResourceHelper.getLayout(context, "settings_spinner_drop_list_ys");
		timeAdapter
				.setDropDownViewResource(dropListYsLayout);
		timeSpinner.setAdapter(timeAdapter);
		timeSpinner.setSelection(SettingsManager.getInstance(this)
				.getInt("user_bg_selection_changetime", 0));
		int wallpaperBgId = ResourceHelper
				.getId(context, "wallpaper_bg_diy");
		final Button cropLauncher = (Button) findViewById(wallpaperBgId);
		int visibility = VisibilityUtils
				.toVisibility(AppConfig.enabled);
		cropLauncher
				.setVisibility(visibility);
		cropLauncher
				.setOnClickListener(new WallpaperCropLauncher(this, context));
		int screensaverBgId = ResourceHelper
				.getId(context, "screensaver_bg_diy");
		final Button pictureSelector = (Button) findViewById(screensaverBgId);
		int selectorVisibility = VisibilityUtils
				.toVisibility(AppConfig.enabled);
		pictureSelector
				.setVisibility(selectorVisibility);
		pictureSelector
				.setOnClickListener(new ScreenSaverDiyListener(this));
		loadWallpapers(context);
	}

	/**
	 * Reads the pictures directory and the flags stored under the wallpaper index key into a new
	 * SelectionState, then gives the gallery a new adapter over its items; the gallery must
	 * already exist.
	 */
	private void loadWallpapers(Context context) {
		wallpaperLoader = new SelectionState(context,
				StoragePaths.picturesDir,
				SettingsKeys.wallpaperBgIndexKey);
		galleryItems = wallpaperLoader.getSelectionItems();
		GalleryAdapter galleryAdapter = new GalleryAdapter(context, galleryItems);
		gallery.setAdapter(galleryAdapter);
	}

	/**
	 * Handles two steps. A cropRequestCode result carries the picked image URI, which is sent to
	 * the system crop action with a screen-sized PNG output and reloadRequestCode. A
	 * reloadRequestCode result that has extras reloads the gallery so the new file appears.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// The picker or cropper was cancelled.
		if (resultCode == RESULT_CANCELED)
			return;
		if (data == null)
			return;
		File outputFile = null;
		if (requestCode == this.cropRequestCode) {
			Uri pictureUri = data.getData();
			Intent cropIntent = new Intent("com.android.camera.action.CROP");
			cropIntent.setDataAndType(pictureUri, "image/*");
			cropIntent.putExtra("crop", "true");
			// Aspect ratio and output size both use the screen dimensions, so the crop takes the
			// screen's shape and size.
			cropIntent.putExtra("aspectX", AppConfig.screenWidth);
			cropIntent.putExtra("aspectY", AppConfig.screenHeight);
			cropIntent.putExtra("outputX", AppConfig.screenWidth);
			cropIntent.putExtra("outputY", AppConfig.screenHeight);
			// With return-data false, the cropper writes the image to the output URI set below
			// instead of returning it in the result intent.
			cropIntent.putExtra("return-data", false);
			cropIntent.putExtra("noFaceDetection", true);
			if (AppConfig.enabled) {
				String storeFolder = StoragePaths
						.picturesDir;
				StoragePaths.ensureDirectory(storeFolder);
				// The new file is numbered one past the current image count. Example: 4 images
				// gives a name ending in "5.png". A number already taken, after a lower-numbered
				// file was removed, moves on to the next free one.
				int cnt = WallpaperScheduler.listImageFiles(storeFolder).length;
				while (new File(storeFolder + "/" + StoragePaths.unlockPicturesFolder + (cnt + 1) + ".png").exists()) {
					cnt++;
				}
				outputFile = new File(new StringBuilder(String.valueOf(storeFolder))
						.append("/").append(StoragePaths.unlockPicturesFolder)
						.append(cnt + 1).append(".png")
						.toString());
			}
			Uri uri = Uri.fromFile(outputFile);
			cropIntent.putExtra("output", uri);
			cropIntent.putExtra("outputFormat",
					Bitmap.CompressFormat.PNG.toString());
			startActivityForResult(cropIntent, reloadRequestCode);
		}
		// The two request codes differ, so one result matches at most one of the two branches.
		if (requestCode == this.reloadRequestCode) {
			if (data.getExtras() != null) {
				loadWallpapers(context);
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onCheckedChanged(CompoundButton checkView, boolean isChecked) {
	}

	/**
	 * Builds the gallery, check box, interval spinner and two buttons, then loads the pictures.
	 * The spinner's listener is attached only after its saved position has been set.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = this;
		int selectLayout = ResourceHelper.getLayout(this, "activity_pictures_select_view");
		setContentView(selectLayout);
		// 图片选择gallery
		galleryContainer = (RelativeLayout) findViewById(ResourceHelper.getId(this, "rl_gallery"));
		gallery = new GalleryFlow(this);
		gallery.setFadingEdgeLength(0);
		// Negative spacing makes neighbouring gallery items overlap by 100 pixels.
		gallery.setSpacing(-100);
		// Restores the index saved by onItemSelected, default 1.
		gallery.setSelection(SettingsManager.getInstance(this)
				.getInt("user_bg_selection_gallery_pictures", 1));
		gallery.setOnItemClickListener(this);
		gallery.setOnItemSelectedListener(this);
		int fullWidth = ViewGroup.LayoutParams.FILL_PARENT;
		int fullHeight = ViewGroup.LayoutParams.FILL_PARENT;
		gallery.setLayoutParams(new ViewGroup.LayoutParams(fullWidth,
				fullHeight));
		galleryContainer.addView(gallery);

		checkBox = (CheckBox) findViewById(ResourceHelper.getId(this, "checkBox_id"));
		checkBox.setOnClickListener(new CheckBoxClickListener(this));

		// 应用时间选择
		timeSpinner = (Spinner) findViewById(ResourceHelper.getId(this, "spinner_time_id"));
		ArrayAdapter timeAdapter = new ArrayAdapter(this,
				ResourceHelper.getLayout(this, "settings_spinner_drop_list_hover"),
				LockConfig.bgTimeLabels);
		int dropListYsLayout = ResourceHelper
				.getLayout(this, "settings_spinner_drop_list_ys");
		timeAdapter
				.setDropDownViewResource(dropListYsLayout);
		timeSpinner.setAdapter(timeAdapter);
		// Restores the spinner index that SpinnerTimeListener saves, default 0, as a position in
		// LockConfig.bgTimeLabels.
		timeSpinner.setSelection(SettingsManager.getInstance(this)
				.getInt("user_bg_selection_changetime", 0));

		int wallpaperBgDiy = ResourceHelper
				.getId(this, "wallpaper_bg_diy");
		final Button cropLauncher = (Button) findViewById(wallpaperBgDiy);
		cropLauncher
				.setVisibility(VisibilityUtils
						.toVisibility(AppConfig.enabled));
		cropLauncher.setOnClickListener(new WallpaperCropLauncher(this, this));
		int screensaverDiy = ResourceHelper
				.getId(this, "screensaver_bg_diy");
		final Button pictureSelector = (Button) findViewById(screensaverDiy);
		pictureSelector
				.setVisibility(VisibilityUtils
						.toVisibility(AppConfig.enabled));
		pictureSelector.setOnClickListener(new ScreenSaverDiyListener(this));
		// Runs after the gallery is created because it sets the gallery's adapter.
		loadWallpapers(this);
		timeSpinner.setOnItemSelectedListener(new SpinnerTimeListener(this));
	}

	/**
	 * Clears the bitmap cache, calls the adapter's static release, empties both item lists and
	 * requests garbage collection.
	 */
	@Override
	public void onDestroy() {
		super.onDestroy();
		BitmapRecycler.clearCache();
		GalleryAdapter.release();
		gallery = null;
		wallpaperLoader.getSelectionItems().clear();
		galleryItems.clear();
		System.gc();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
		toggleSelection(position);
	}

	/**
	 * Stores the raw position for the check box listener and saves id modulo the item count as the
	 * gallery index. It also recycles bitmaps scrolled out of view and sets the box to that
	 * picture's flag without changing the flag. Example: with 5 pictures, id 7 gives index 2.
	 */
	@Override
	public void onItemSelected(AdapterView<?> parent, View v, int position,
			long id) {
		selectedPosition = position;
		int availableIdx = (int) (id % galleryItems
				.size());
		BitmapRecycler.recycleOutOfView(gallery);
		SettingsManager.getInstance(context)
				.putInt("user_bg_selection_gallery_pictures",
						availableIdx);
		boolean selected = ((SelectorItem) wallpaperLoader
				.getSelectionItems().get(
						availableIdx)).selected;
		checkBox.setChecked(selected);
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {

	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	/**
	 * Writes each item's flag in list order as 1 or 0 followed by an underscore, then stores the
	 * string under key; flags true, false, true give "1_0_1_". An empty list stores an empty
	 * string, which toggleSelection treats as having no selected pictures.
	 */
	private static void saveSelectedBooleanArrays(Context context, String key,
			ArrayList selectionsList) {
		boolean[] selection = new boolean[selectionsList.size()];
		for (int i = 0; i < selectionsList.size(); i++) {
			selection[i] = ((SelectorItem) selectionsList.get(i)).selected;
		}
		String str = "";
		for (int i = 0; i < selection.length; i++) {
			int value = selection[i] ? 1 : 0;
			str += String.valueOf(value) + "_";
		}
		SettingsManager.getInstance(context).putString(key,
				str);
	}

}

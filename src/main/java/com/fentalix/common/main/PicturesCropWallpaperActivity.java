/*
 * Lets the user pick an image, crops it through the system crop activity into CropFile's output
 * file at screen size, previews that file, and applies or clears it as the device wallpaper.
 * onActivityResult chains the steps: a pick result (pickRequestCode) starts the crop, and a crop
 * result (cropRequestCode) reloads the preview. The user_wallpaper_bg preference, written by
 * applyWallpaper and read in onResume, decides whether the screen button offers to open or close
 * the wallpaper. Both click listeners are built with this activity.
 */
package com.fentalix.common.main;

import android.app.Activity;
import android.app.WallpaperManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.widget.Button;
import android.widget.ImageView;

import com.fentalix.ad.wrapper.AdListener;
import com.fentalix.common.settings.ResourceHelper;
import com.fentalix.common.util.AppConfig;
import com.fentalix.common.util.CropFile;
import com.fentalix.screensaver.image.BitmapUtils;
import com.fentalix.screensaver.keyguard.SettingsManager;

import java.io.IOException;

/**
 * 裁剪图片并设置为壁纸Activity
 */
public class PicturesCropWallpaperActivity extends Activity implements AdListener{

    private int mode = 0;
    /**
     * onActivityResult compares results against these two codes, so whatever starts the image
     * picker has to use pickRequestCode for its result to be handled.
     */
    int pickRequestCode = 2;
    private int cropRequestCode = 3;
    private ImageView previewView = null;
    Button screenButton = null;
    private Button photoButton = null;

    private void bindViews(Context context) {
        previewView = (ImageView) this.findViewById(ResourceHelper.getViewId(context,
                "photo_select_view_relative"));
        screenButton = (Button) this.findViewById(ResourceHelper.getViewId(context,
                "photoscreen"));
        photoButton = (Button) this.findViewById(ResourceHelper.getViewId(context,
                "photograph"));
    }

    /**
     * 开启或者关闭设置壁纸功能
     *
     * @param context
     * @param disable true,关闭设置壁纸功能,否则开启
     */
    void applyWallpaper(Context context, boolean disable) {
        // The preference is written before any other work, so it records the request even if no
        // bitmap loads or the wallpaper call fails.
        SettingsManager.getInstance(context).putBoolean("user_wallpaper_bg", !disable);
        WallpaperManager wallpaperManager;
        if (!disable) {
            // Enabling reads the cropped file back. When it cannot be decoded (bitmap null),
            // neither the wallpaper nor the button text changes.
            Bitmap bitmap = BitmapUtils.loadBitmapFile(CropFile.getCropOutputFile()
                    .getPath());
            if (bitmap != null) {
                wallpaperManager = (WallpaperManager) getSystemService(Context.WALLPAPER_SERVICE);
                try {
                    // An IOException from setBitmap is only printed, and the button still switches
                    // to the close hint.
                    wallpaperManager.setBitmap(bitmap);
                } catch (IOException e) {
                    e.printStackTrace();
                }
                screenButton.setText(ResourceHelper.getStringId(context,
                        "photo_hint_close"));
            }
        } else {
            // Disabling calls clear(), which reverts to the system's built-in wallpaper, then the
            // button shows the open hint.
            wallpaperManager = (WallpaperManager) context.getSystemService(Context.WALLPAPER_SERVICE);
            try {
                wallpaperManager.clear();
            } catch (IOException e) {
                e.printStackTrace();
            }
            screenButton.setText(ResourceHelper
                    .getStringId(context, "photo_hint_open"));
        }
    }

    /**
     * 更新按钮文字
     * @param context
     */
    private void updateButtonText(Context context) {
        // Same check as onResume: true shows the close hint, and false or a missing value shows
        // the open hint.
        if (SettingsManager.getInstance(context).getBoolean("user_wallpaper_bg",
                false)) {
            screenButton
                    .setText(ResourceHelper.getStringId(context, "photo_hint_close"));
        } else {
            screenButton
                    .setText(ResourceHelper.getStringId(context, "photo_hint_open"));
        }
    }

    /**
     * 加载预览
     */
    private void loadPreview() {
        // A missing or unreadable crop file (null drawable) leaves the current preview in place.
        Drawable drawable = BitmapUtils.loadDrawableFromFile(CropFile
                .getCropOutputFile().getPath());
        if (drawable != null) {
            previewView.setBackgroundDrawable(drawable);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode,
                                    Intent imageReturnIntent) {
        // Cancelled results and results without data are ignored entirely, including the super
        // call.
        if (resultCode != RESULT_CANCELED && imageReturnIntent != null) {
            if (requestCode == pickRequestCode) {
                Uri uri = imageReturnIntent.getData();
                // The crop is handed to whatever activity answers this action. It writes a JPEG to
                // CropFile's output URI instead of returning bitmap data, since return-data is
                // false.
                Intent intent = new Intent("com.android.camera.action.CROP");
                intent.setDataAndType(uri, "image/*");
                intent.putExtra("crop", "true");
                // The aspect uses the raw screen size, e.g. 720 by 1280 gives a 9:16 crop box.
                intent.putExtra("aspectX", AppConfig.screenWidth);
                intent.putExtra("aspectY", AppConfig.screenHeight);
                // The output size is set equal to the aspect values, so the crop is produced at
                // exactly screenWidth by screenHeight pixels.
                intent.putExtra("outputX", AppConfig.screenWidth);
                intent.putExtra("outputY", AppConfig.screenHeight);
                intent.putExtra("return-data", false);
                intent.putExtra("noFaceDetection", true);
                intent.putExtra("output",
                        Uri.fromFile(CropFile.getCropOutputFile()));

                intent.putExtra(
                        "outputFormat",
                        Bitmap.CompressFormat.JPEG.toString());

                startActivityForResult(intent, cropRequestCode);
            }
            // The two request codes differ, so at most one branch runs. A crop result is accepted
            // only when it carries extras, and the preview then reloads from the file the crop
            // wrote.
            if (requestCode == cropRequestCode && imageReturnIntent.getExtras() != null) {
                loadPreview();
            }
            super.onActivityResult(requestCode, resultCode, imageReturnIntent);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(ResourceHelper.getLayoutId(this,
                "activity_pictures_crop_view"));
        // Later methods use previewView and screenButton without null checks, so these resource
        // names must exist in the layout.
        previewView = (ImageView) this.findViewById(ResourceHelper.getViewId(this,
                "photo_select_view_relative"));
        screenButton = (Button) this.findViewById(ResourceHelper.getViewId(this,
                "photoscreen"));
        photoButton = (Button) this.findViewById(ResourceHelper.getViewId(this,
                "photograph"));
        screenButton.setOnClickListener(new CropWallpaperClickListener(this));
        photoButton.setOnClickListener(new PhotographClickListener(this));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears the preview drawable before dropping the view, so the view no longer references
        // the decoded image.
        previewView.setBackgroundDrawable(null);
        previewView = null;
        System.gc();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-syncs the button text and the preview whenever the screen returns, e.g. after the
        // crop activity has written a new file.
        if (SettingsManager.getInstance(this).getBoolean("user_wallpaper_bg",
                false)) {
            screenButton.setText(ResourceHelper.getStringId(this, "photo_hint_close"));
        } else {
            screenButton.setText(ResourceHelper.getStringId(this, "photo_hint_open"));
        }
        loadPreview();
    }

    /**
     * Empty AdListener callbacks; ad results do not change this screen.
     */
    @Override
    public final void onSuccess() {
    }

    @Override
    public final void onFailure() {
    }
}

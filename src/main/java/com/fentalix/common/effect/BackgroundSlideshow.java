package com.fentalix.common.effect;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;

import com.fentalix.common.util.AppConfig;
import com.fentalix.common.settings.SettingsKeys;
import com.fentalix.lockscreen.config.WallpaperScheduler;
import com.fentalix.wallpaper.gallery.StoragePaths;
import com.fentalix.ui.util.StringUtils;

import java.util.ArrayList;

/**
 * 轮播背景图特效
 */
public final class BackgroundSlideshow extends EffectBase {

    public BackgroundSlideshow(Context c) {
        init(c);
    }

    /**
     * 当前显示的背景图的索引
     */
    private int index = 0;
    private ArrayList /* <Integer> */ selectedFlags;
    private ArrayList /* <String> */ selectedPaths;
    private Paint paint;

    /**
     * 当前显示的背景图
     */
    private Bitmap currentBitmap;

    /**
     * 载入轮播背景图，保存当前选中的图片状态，并载入当前索引的图片
     * @param c
     */
    private void loadBackground(Context c) {
        //图片路径数组
        String[] list = WallpaperScheduler.listImages(c, StoragePaths.picturesDir);
        ArrayList tags = new ArrayList();
        //取上次保存的开关状态，如果没有，则：使第一个选中
        String tagString = com.fentalix.screensaver.keyguard.SettingsManager.getInstance(c).getString(SettingsKeys.wallpaperBgIndexKey, "");
        // With nothing saved, only the first image is marked selected, so one path is always
        // collected.
        if (tagString == null || "".equals(tagString)) {
            tags.add(1);
        } else {
            int nextTagIndex = 0;
            // The saved string is parsed as "flag_flag_..." where every flag, including the last,
            // ends with an underscore; "1_0_1_" gives flags 1, 0, 1.
            while (tagString.length() > 0) {
                nextTagIndex = tagString.indexOf("_");
                tags.add(Integer.parseInt((String) tagString.subSequence(0, nextTagIndex)));
                tagString = StringUtils.removePrefix(tagString, 0, nextTagIndex + 1);
            }
        }
        selectedFlags = tags;

        if (!selectedPaths.isEmpty()) {
            selectedPaths.clear();
        }
        // Flag i pairs with list[i], so the saved flags must follow the order of the listed
        // images; flags past the last image are ignored.
        for (int i = 0; i < selectedFlags.size() && i < list.length; i++) {
            if (((Integer)selectedFlags.get(i)).intValue() == 1) {
                selectedPaths.add(list[i]);
            }
        }
        // A selection that shrank since the last change starts again from its first image.
        if (index >= selectedPaths.size()) {
            index = 0;
        }
        // The image at the current index is loaded before the index moves, so the next reload
        // shows the following image. The one shown so far is recycled; with no image left there
        // is none.
        if (currentBitmap != null) {
            currentBitmap.recycle();
        }
        currentBitmap = selectedPaths.isEmpty() ? null
                : WallpaperScheduler.loadBitmap(c, (String)selectedPaths.get(index));
        // The index only advances when the saved change time is non-zero; otherwise the same image
        // is reloaded each time.
        if (com.fentalix.screensaver.keyguard.SettingsManager.getInstance(c).getInt("user_bg_selection_changetime", 0) != 0) {
            index++;
            
            // Wraps to the first selected image after the last, e.g. with 3 selected paths the
            // index runs 0, 1, 2, 0.
            if (index == selectedPaths.size()) {
                index = 0;
            }
        }    
    }

    @Override
    protected final void init(Context c) {
        paint = new Paint();
        paint.setColor(Color.WHITE);
        
        selectedFlags = new ArrayList();
        selectedPaths = new ArrayList();
        
        // Both lists are created first because loadBackground clears and fills selectedPaths.
        loadBackground(c);
    }

    /**
     * 绘制轮播背景图
     * @param canvas
     */
    public final void draw(Canvas canvas) {
        // The whole bitmap is stretched to the full screen size from AppConfig, whatever its own
        // aspect ratio.
        if (currentBitmap != null) {
            canvas.drawBitmap(currentBitmap,
                    new Rect(0, 0, currentBitmap.getWidth(), currentBitmap.getHeight()),
                    new Rect(0, 0, AppConfig.screenWidth, AppConfig.screenHeight),
                    paint);
        }
    }

    /**
     * 内部使用了上次保存的设置，所以可直接重新初始化
     * @param c
     */
    @Override
    public final void reload(Context c) {
        loadBackground(c);
    }

    @Override
    public final void finalize() {
        // The bitmap is recycled only once and the field is cleared so it is not recycled again.
        if (currentBitmap != null && !currentBitmap.isRecycled()) {
            currentBitmap.recycle();
            currentBitmap = null;
        }
        if (selectedFlags != null) {
            selectedFlags.clear();
            selectedFlags = null;
        }
        if (selectedPaths != null) {
            selectedPaths.clear();
            selectedPaths = null;
        }
    }
}

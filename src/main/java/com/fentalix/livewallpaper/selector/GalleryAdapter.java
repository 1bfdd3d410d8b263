/*
 * Adapter that feeds a Gallery half-size thumbnails of SelectorItem images. getView looks the
 * thumbnail up in the static BitmapCache under the position string; on a miss or a recycled entry
 * it loads the full bitmap through WallpaperScheduler, scales it to half, recycles the original
 * and caches the result. Each call returns a new ImageView, since convertView is not reused.
 * release hands every cached thumbnail to BitmapCache.recycleAll.
 */
package com.fentalix.livewallpaper.selector;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;

import com.fentalix.lockscreen.config.WallpaperScheduler;
import com.fentalix.screensaver.image.BitmapUtils;
import com.fentalix.ui.util.BitmapCache;

import java.util.ArrayList;

/**
 * 图库适配器：每项显示缩小一半的图片，未选中的图片半透明。
 * 缩略图以位置为键存入 BitmapCache，由 BitmapRecycler 回收
 */
public class GalleryAdapter extends BaseAdapter {
	private Context context;
	/**
	 * Raw list; every element must be a SelectorItem, or the cast in getView throws
	 * ClassCastException.
	 */
	private ArrayList items;

	public GalleryAdapter(Context context, ArrayList items) {
		this.context = context;
		this.items = items;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		// position % size maps any non-negative position into the list; e.g. 7 with 5 items gives
		// item 2.
		return items.get(position % items.size());
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * 缓存中没有或已被回收的缩略图重新加载
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		SelectorItem item = (SelectorItem) getItem(position);
		// Keyed by position rather than path, so a cached thumbnail is reused for whatever item
		// sits at that position.
		String key = Integer.toString(position);
		Bitmap thumb = BitmapCache.get(key);
		if (thumb == null || thumb.isRecycled()) {
			Bitmap bitmap = WallpaperScheduler.loadBitmap(context, item.path);
			// Integer halving, e.g. 1080x1920 becomes 540x960.
			thumb = BitmapUtils.scaleBitmap(bitmap, bitmap.getWidth() / 2,
					bitmap.getHeight() / 2);
			// The source is recycled right after scaling, so scaleBitmap must return a new bitmap,
			// not the same object.
			bitmap.recycle();
			BitmapCache.put(key, thumb);
		}
		ImageView imageView = new ImageView(context);
		imageView.setImageBitmap(thumb);
		imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
		imageView.setLayoutParams(new Gallery.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));
		// setAlpha(int) takes 0 to 255, so 128 is about half transparent.
		imageView.setAlpha(item.selected ? 255 : 128);
		return imageView;
	}

	/**
	 * 回收所有缩略图
	 */
	public static void release() {
		BitmapCache.recycleAll();
	}
}

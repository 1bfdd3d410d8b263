/*
 * Gallery subclass that adds only the code-only constructor, with no XML-attribute one.
 */
package com.fentalix.livewallpaper.selector;

import android.content.Context;
import android.widget.Gallery;

/**
 * 屏保背景选择界面的图库
 */
public class GalleryFlow extends Gallery {

	public GalleryFlow(Context context) {
		super(context);
	}
}

/*
 * Mutable holder; GalleryAdapter reads path and selected.
 */
package com.fentalix.livewallpaper.selector;

/**
 * 图库中的一张图片：路径及是否选为屏保背景
 */
public class SelectorItem {
	public String path;
	public boolean selected;
}

/*
 * Lazily created singleton whose createView hands back an empty plain View.
 */
package com.fentalix.extend;

import android.content.Context;
import android.view.View;

/**
 * 推荐墙入口视图的提供者。
 */
public final class EntryViewProvider {

	private static EntryViewProvider instance;

	public static EntryViewProvider getInstance() {
		if (instance == null) {
			instance = new EntryViewProvider();
		}
		return instance;
	}

	/**
	 * 创建推荐墙入口视图：一个普通视图，三个整型参数不使用。
	 */
	public View createView(Context context, int arg1, int arg2, int arg3) {
		// Each call builds a new View; nothing is cached or reused.
		return new View(context);
	}
}

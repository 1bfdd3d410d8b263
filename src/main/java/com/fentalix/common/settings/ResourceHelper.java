/*
 * Resolves resource ids by name at run time through Resources.getIdentifier in the app's own
 * package, one resource type per helper. Several methods are aliases that forward to another
 * helper with the same type. getIdentifier returns 0 when nothing matches, so a misspelled name
 * yields 0 rather than an exception.
 */
package com.fentalix.common.settings;

import android.content.Context;

/**
 * 按名称查找应用资源的编号
 */
public final class ResourceHelper {

	private static int getIdentifier(Context context, String name, String type) {
		return context.getResources().getIdentifier(name, type, context.getPackageName());
	}

	public static int getId(Context context, String name) {
		return getIdentifier(context, name, "id");
	}

	/**
	 * Alias of getId; the type is still "id".
	 */
	public static int getViewId(Context context, String name) {
		return getId(context, name);
	}

	public static int getLayout(Context context, String name) {
		return getIdentifier(context, name, "layout");
	}

	public static int getLayoutId(Context context, String name) {
		return getLayout(context, name);
	}

	public static int getDrawable(Context context, String name) {
		return getIdentifier(context, name, "drawable");
	}

	public static int getDrawableId(Context context, String name) {
		return getDrawable(context, name);
	}

	public static int getString(Context context, String name) {
		return getIdentifier(context, name, "string");
	}

	public static int getStringId(Context context, String name) {
		return getString(context, name);
	}

	/**
	 * Despite its name this looks up type "string", exactly like getStringId, not a resource of
	 * any type.
	 */
	public static int getResourceId(Context context, String name) {
		return getString(context, name);
	}

	public static int getAnimId(Context context, String name) {
		return getIdentifier(context, name, "anim");
	}

	public static int getColorId(Context context, String name) {
		return getIdentifier(context, name, "color");
	}

	public static int getXmlId(Context context, String name) {
		return getIdentifier(context, name, "xml");
	}
}

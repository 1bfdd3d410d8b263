/*
 * Maps conditions to View visibility constants: getSdkVisibility hides below Ice Cream Sandwich,
 * judged by AppConfig.sdkVersion, and toVisibility hides when false, GONE in both cases.
 */
package com.fentalix.ui.util;

import android.os.Build;
import android.view.View;

import com.fentalix.common.util.AppConfig;

public final class VisibilityUtils {

	public final static int getSdkVisibility() {
		return AppConfig.sdkVersion < Build.VERSION_CODES.ICE_CREAM_SANDWICH ? View.GONE : View.VISIBLE;
	}
	
	public final static int toVisibility(boolean value) {
		return value ? View.VISIBLE : View.GONE;
	}
}

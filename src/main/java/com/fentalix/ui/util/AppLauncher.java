/*
 * Starts another installed app's activity with an explicit ComponentName and ACTION_VIEW.
 * launchPackage looks up the package's declared activities and opens the first one listed. It
 * returns false when the package is not installed or declares no activities.
 */
package com.fentalix.ui.util;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

public final class AppLauncher {

	private static boolean launchPackage(Context context, String packageName) {
		PackageInfo packinfo;
		PackageManager localPackageManager = context.getPackageManager();
		try {
			packinfo = localPackageManager.getPackageInfo(packageName,
					PackageManager.GET_ACTIVITIES);
			ActivityInfo[] activities = packinfo.activities;
			// A package with no declared activities leaves the array null, which is reported as
			// false.
			if (activities != null) {
				Intent locationIntent = new Intent();
				locationIntent.setAction(Intent.ACTION_VIEW);
				locationIntent.setComponent(new ComponentName(packageName,
						activities[0].name));
				context.startActivity(locationIntent);
				return true;
			} else {
				return false;
			}
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}

	/**
	 * Starts the given component directly with no lookup, so a missing component surfaces as an
	 * exception from startActivity.
	 */
	private static void startComponent(Context context, ComponentName component){
		Intent intent=new Intent();
		intent.setAction(Intent.ACTION_VIEW);
		intent.setComponent(component);
		context.startActivity(intent);
	}
}

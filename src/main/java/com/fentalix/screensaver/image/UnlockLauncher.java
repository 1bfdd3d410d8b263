/*
 * Forwards unlock() to the ScreenSaverView it was built with, passing the stored context. The two
 * static helpers each start an activity with an ACTION_VIEW intent: one for a given component, the
 * other for the first activity listed in a package.
 */
package com.fentalix.screensaver.image;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;

public class UnlockLauncher {
	
	ScreenSaverView host;
	Context context;

	/**
	 * Leaves host and context null, so unlock() works only on instances built with the
	 * two-argument constructor.
	 */
	public UnlockLauncher(){
		
	}
	
	UnlockLauncher(ScreenSaverView host, Context context)
	{
		this.host = host;
		this.context = context;
	}
	
	private static void startComponent(Context context, ComponentName component) 
	{
		Intent i = new Intent();
		i.setAction(Intent.ACTION_VIEW);
		i.setComponent(component);
		context.startActivity(i);
	}
	/**
	 * Returns false when the package is not found or lists no activities, and returns true after
	 * starting the first listed activity.
	 */
	private static boolean launchPackage(Context context, String packageName) 
	{
		final PackageManager manager = context.getPackageManager();
		ActivityInfo[] activities;
		try {
			activities = manager.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES).activities;
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
		if (activities == null) {
			return false;
		}
		ActivityInfo app = activities[0];
		ComponentName componentName = new ComponentName(packageName, app.name);
		Intent i = new Intent();
		i.setAction(Intent.ACTION_VIEW);
		i.setComponent(componentName);
		context.startActivity(i);
		return true;
	}

	public void unlock()
	{
		host.unlock(context);
	}
}

/*
 * Registers a ScreenOffReceiver for screen-on and screen-off broadcasts when the application
 * starts and announces the start with an action_application_launch broadcast. isInCall lets other
 * code in the package ask whether a call is ringing or active.
 */
package com.fentalix.common.main;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.telephony.TelephonyManager;

import com.fentalix.common.settings.LogUtils;

/**
 * 屏保应用
 * 
 */
public class ScreenSaverApplication extends Application {
	private BroadcastReceiver screenReceiver = new ScreenOffReceiver(this);
	TelephonyManager telephonyManager;

	/**
	 * The TelephonyManager is fetched once and cached. Any state other than idle, i.e. ringing or
	 * off-hook, counts as being in a call.
	 */
	boolean isInCall() {
		if (telephonyManager == null) {
			telephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
		}
		return telephonyManager.getCallState() != TelephonyManager.CALL_STATE_IDLE;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		LogUtils.info(this, "onCreate()" + this);
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction(Intent.ACTION_SCREEN_OFF);
		intentFilter.addAction(Intent.ACTION_SCREEN_ON);
		registerReceiver(screenReceiver, intentFilter);
		Intent intent = new Intent("action_application_launch");
		sendBroadcast(intent);
	}

	@Override
	public void onTerminate() {
		super.onTerminate();
		unregisterReceiver(screenReceiver);
	}
}

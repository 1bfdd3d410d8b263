/*
 * Shows the screen saver. onCreate dismisses the keyguard, applies the fullscreen preference and
 * places a ScreenSaverView inside a WallpaperPreviewView. What happens once the window is attached
 * depends on the platform version: below Ice Cream Sandwich it either schedules collapseRunnable
 * or becomes a keyguard-type window. On later versions the screen.saver.tag extra decides whether
 * it forwards to a launcher and finishes, just finishes, or stays. All keys are swallowed, and
 * within this class finish is called only from applyUnlockAnimation and onAttachedToWindow.
 */
package com.fentalix.common.main;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.Window;
import android.view.WindowManager;

import com.fentalix.common.home.WallpaperPreviewView;
import com.fentalix.common.settings.ResourceHelper;
import com.fentalix.common.util.AppConfig;
import com.fentalix.screensaver.image.ScreenSaverView;
import com.fentalix.screensaver.keyguard.PreferenceHelper;

import java.lang.reflect.Method;
import java.util.List;

/**
 * 屏保界面
 *
 */
@SuppressWarnings("deprecation")
public class ScreenSaverActivity extends Activity {
	/**
	 * Read by loadSettings in onCreate, before the window is attached. It drives the fullscreen
	 * flag, the collapse choice in onAttachedToWindow and the focus handling.
	 */
	private boolean fullScreenEnabled;
	private Handler handler = new Handler();
	private ScreenSaverView screenSaverView;
	private WallpaperPreviewView rootView = null;

	private Runnable collapseRunnable = new ScreenSaverStarter(this);
	private int launchTag;

	/**
	 * Starts the launcher saved under set_launcher. If no launcher activity belongs to that
	 * package, it falls back to the first entry, so the list must hold at least one launcher or
	 * apps.get(0) throws.
	 */
	static private void launchLauncher(Context context) {
		String packageName = "";
		String className = "";
		String value = PreferenceHelper.getInstance(context).getString(
				"set_launcher");
		final List<ResolveInfo> apps = PreferenceHelper
				.getLauncherActivities(context);
		for (int i = 0; i < apps.size(); i++) {
			ActivityInfo info = apps.get(i).activityInfo;
			if (info.applicationInfo.packageName.equals(value)) {
				packageName = value;
				className = info.name;
				break;
			}
		}
		if ("".equals(className)) {
			ActivityInfo firstLauncher = apps.get(0).activityInfo;
			packageName = firstLauncher.applicationInfo.packageName;
			className = firstLauncher.name;
		}
		Intent intent = new Intent();
		intent.setAction(Intent.ACTION_VIEW);
		intent.setComponent(new ComponentName(packageName, className));
		context.startActivity(intent);
	}

	private void loadSettings() {
		fullScreenEnabled = PreferenceHelper.getInstance(this).getBoolean(
				"fullscreen_switcher");
		// An empty stored lock_pattern turns lock_pattern_switcher off, so the switch does not
		// stay on with no pattern saved.
		if ("".equals(PreferenceHelper.getInstance(this).getString(
				"lock_pattern"))) {
			PreferenceHelper.getInstance(this).putBoolean(
					"lock_pattern_switcher", false);
		}
	}

	/**
	 * 收缩状态栏
	 */
	private void collapseStatusBar() {
		try {
			// StatusBarManager is not public API, so it is reached through the statusbar service
			// and reflection. Any failure along the way is only printed.
			Object statusBarService = getSystemService("statusbar");
			Class<?> statusbarManager = Class
					.forName("android.app.StatusBarManager");
			Method collapse = statusbarManager.getMethod("collapse");
			collapse.invoke(statusBarService);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	@Override
	public void onAttachedToWindow() {
		super.onAttachedToWindow();
		// Below Ice Cream Sandwich the fullscreen value read in onCreate decides the path:
		// collapse after 200 ms, or switch the window to the keyguard type.
		if (AppConfig.sdkVersion < Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
			if (fullScreenEnabled) {
				handler.postDelayed(collapseRunnable, 200);
			} else {
				getWindow().setType(WindowManager.LayoutParams.TYPE_KEYGUARD); // 锁屏窗口类型
			}
		} else {
			Intent intent = getIntent();
			if (intent != null) {
				// A missing extra counts as 2. Example: tag 2 or no intent starts the launcher and
				// finishes, tag 3 finishes silently, and any other value such as 1 keeps the
				// screen saver on screen.
				launchTag = intent.getIntExtra("screen.saver.tag", 2);
			}
			if (intent == null || launchTag == 2) {
				launchLauncher(this);
				finish();
			} else if (launchTag == 3) {
				finish();
			}
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Window window = getWindow();
		window.addFlags(WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);
		// Must precede setContentView further down in onCreate.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// Started by the Home key in a new process, LockConfig and the screen size are not loaded
		// yet.
		AppConfig.getInstance(this, null);
		loadSettings();
		// Applied before the content view is set, using the value loadSettings has just read.
		if (fullScreenEnabled) {
			window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
					WindowManager.LayoutParams.FLAG_FULLSCREEN); // 设置全屏
		}
		rootView = new WallpaperPreviewView(this);
		setContentView(rootView);

		screenSaverView = new ScreenSaverView(this);
		rootView.addView(screenSaverView);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Releases the root view after super.onDestroy. Both view fields are nulled before the
		// explicit garbage collection request.
		rootView.finalize();
		screenSaverView = null;
		rootView = null;
		System.gc();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Consumes every key, Back included, so no key press closes the screen saver through the
		// default handling.
		return true;
	}

	@Override
	protected void onResume() {
		super.onResume();
		rootView.refreshComponents(this);
	}

	/**
	 * 安装解锁动画
	 */
	public final void applyUnlockAnimation() {
		// finish() runs first and overridePendingTransition right after it, the order Android
		// needs for the transition to apply to this exit. unlock_anim values 0 to 7 pick an
		// enter/exit pair; any other value leaves both ids at 0, which means no custom animation.
		finish();
		int enterAnim = 0, exitAnim = 0;
		switch (PreferenceHelper.getInstance(ScreenSaverActivity.this)
				.getInt("unlock_anim")) {
		case 0:
			enterAnim = ResourceHelper.getAnimId(this, "alpha_enter");
			exitAnim = ResourceHelper.getAnimId(this, "alpha_exit");
			break;
		case 1:
			enterAnim = ResourceHelper.getAnimId(this, "hyperspace_in");
			exitAnim = ResourceHelper.getAnimId(this, "hyperspace_out");
			break;
		case 2:
			enterAnim = ResourceHelper.getAnimId(this, "scale_translate_rotate");
			exitAnim = ResourceHelper.getAnimId(this, "scale_translate_rotate");
			break;
		case 3:
			enterAnim = ResourceHelper.getAnimId(this, "scale_translate");
			exitAnim = ResourceHelper.getAnimId(this, "scale_translate");
			break;
		case 4:
			enterAnim = ResourceHelper.getAnimId(this, "push_top_in");
			exitAnim = ResourceHelper.getAnimId(this, "push_top_out");
			break;
		case 5:
			enterAnim = ResourceHelper.getAnimId(this, "push_bottom_in");
			exitAnim = ResourceHelper.getAnimId(this, "push_bottom_out");
			break;
		case 6:
			enterAnim = ResourceHelper.getAnimId(this, "push_left_in");
			exitAnim = ResourceHelper.getAnimId(this, "push_left_out");
			break;
		case 7:
			enterAnim = ResourceHelper.getAnimId(this, "push_right_in");
			exitAnim = ResourceHelper.getAnimId(this, "push_right_out");
			break;
		}
		overridePendingTransition(enterAnim, exitAnim);
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		// Only without fullscreen: losing focus, e.g. when the status bar is pulled down,
		// collapses it again.
		if (!fullScreenEnabled && !hasFocus) { // 没有设置全屏状态且没有获得焦点时收缩状态栏
			collapseStatusBar();
		}
		super.onWindowFocusChanged(hasFocus);
	}

	/**
	 * 设置覆盖窗口类型
	 */
	public final void setOverlayWindowType() {
		getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
	}
}

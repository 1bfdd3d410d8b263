/*
 * Builds the lock screen content: a clock at the top, a pattern view below it and a password view
 * at the bottom, both hidden at first, plus a slide-to-unlock bar when the matching LockConfig
 * flag is set. Without the slide bar, the constructor shows the pattern or the password view
 * straight away, based on LockConfig flags. With it, unlock picks the next step from the saved
 * preferences instead. A correct pattern, or unlock with no lock configured, ends in
 * BitmapUtils.refreshScreenSaver, and the password view reports to a BitmapUtils listener.
 */
package com.fentalix.screensaver.image;

import android.content.Context;
import android.widget.RelativeLayout;

import com.fentalix.common.home.ClockWidgetView;
import com.fentalix.lockscreen.config.LockConfig;
import com.fentalix.screensaver.keyguard.PreferenceHelper;

/**
 * 屏保界面内容：时钟、滑动解锁，以及需要时才显示的密码解锁和图案解锁
 */
public final class ScreenSaverView extends RelativeLayout {
	private SlideUnlockView slideView;
	private PasswordView passwordView;
	private LockPatternView patternView;

	public ScreenSaverView(Context context) {
		super(context);
		// 父视图 WallpaperPreviewView 是 LinearLayout，默认参数为 wrap_content
		setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

		ClockWidgetView clockView = new ClockWidgetView(context);
		// A fixed id lets the pattern view's BELOW rule point at the clock.
		clockView.setId(1);
		LayoutParams clockParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		clockParams.addRule(ALIGN_PARENT_TOP);
		addView(clockView, clockParams);

		patternView = new LockPatternView(context);
		patternView.setOnPatternListener(new PatternListener() {
			public void onPatternStarted() {
			}

			public void onPatternCleared() {
			}

			public void onTintSuccess() {
				new BitmapUtils(ScreenSaverView.this, getContext()).refreshScreenSaver();
			}

			public void onPatternEntered(String pattern) {
				// A wrong pattern turns red; LockPatternView clears that on the next press.
				patternView.setPatternStatus(PatternStatus.Wrong);
			}
		});
		// Stays hidden until the constructor's no-slide branch or unlock shows it.
		patternView.setVisibility(GONE);
		LayoutParams patternParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		patternParams.addRule(BELOW, clockView.getId());
		addView(patternView, patternParams);

		passwordView = new PasswordView(context);
		passwordView.setListener(new BitmapUtils(this, context));
		passwordView.setVisibility(GONE);
		LayoutParams bottomParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		bottomParams.addRule(ALIGN_PARENT_BOTTOM);
		addView(passwordView, bottomParams);

		if (LockConfig.iPhoneUnlockEnabled) {
			slideView = new SlideUnlockView(context);
			slideView.setUnlocker(new UnlockLauncher(this, context));
			LayoutParams slideParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
			// Shares ALIGN_PARENT_BOTTOM with the password view and is added after it, so it draws
			// on top; unlock hides it before showing the password.
			slideParams.addRule(ALIGN_PARENT_BOTTOM);
			addView(slideView, slideParams);
		} else if (LockConfig.patternUnlockEnabled) {
			// 没有滑动解锁时，按 LaunchPanel.checkLockSetup 的顺序（图案优先）直接显示解锁方式
			patternView.setVisibility(VISIBLE);
		} else {
			passwordView.setVisibility(VISIBLE);
		}
	}

	/**
	 * 滑动解锁完成：设置了图案锁则显示图案，否则设置了密码锁则显示密码，否则直接解锁
	 */
	public final void unlock(Context context) {
		// slideView exists only when the slide-unlock flag held in the constructor, so unlock
		// needs that mode.
		PreferenceHelper helper = PreferenceHelper.getInstance(context);
		// Each lock needs its switch on and a non-empty stored value; the pattern wins when both
		// are set.
		if (helper.getBoolean("lock_pattern_switcher") && !"".equals(helper.getString("lock_pattern"))) {
			slideView.setVisibility(GONE);
			patternView.setVisibility(VISIBLE);
		} else if (helper.getBoolean("lock_password_switcher") && !"".equals(helper.getString("lock_password"))) {
			slideView.setVisibility(GONE);
			passwordView.showWithAnimation(context);
		} else {
			// No lock configured: go straight to refreshScreenSaver.
			new BitmapUtils(this, context).refreshScreenSaver();
		}
	}
}

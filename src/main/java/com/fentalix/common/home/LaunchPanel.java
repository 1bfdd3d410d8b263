/*
 * Builds the main launch screen and wires its buttons. The settings, style, feedback and share
 * buttons call into the hosting LaunchActivity. The lock switch and the flashlight image both
 * start an ad permission request with the panel as listener. When that request reports success,
 * onSuccess checks that a pattern or password exists for the configured unlock mode. It then flips
 * the stored "screen_switcher" flag, turns the switcher on or off to match, and repaints the
 * switch and flashlight through updateSwitchState, which reads the same flag.
 */
package com.fentalix.common.home;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.fentalix.ad.wrapper.AdListener;
import com.fentalix.common.main.LaunchActivity;
import com.fentalix.common.settings.ResourceHelper;
import com.fentalix.lockscreen.config.LockConfig;
import com.fentalix.screensaver.keyguard.PreferenceHelper;
import com.fentalix.screensaver.keyguard.SettingsManager;
import com.fentalix.screensaver.settings.LockPasswordSetActivity;
import com.fentalix.screensaver.settings.LockPatternSetActivity;

/**
 * Implements AdListener so the switch and flashlight listeners can reach this panel through root
 * and use it as the callback target of their ad requests.
 */
public final class LaunchPanel extends RelativeLayout implements AdListener {

	/**
	 * 首选项按钮
	 */
	private ImageButton settingButton;
	/**
	 * 更改样式
	 */
	private ImageButton selectButton;
	/**
	 * 反馈按钮
	 */
	private ImageButton feedbackButton;
	/**
	 * 分享按钮
	 */
	private ImageButton shareButton;
	/**
	 * 锁屏开关
	 */
	private ImageButton switchButton;
	/**
	 * 手电筒
	 */
	private ImageView flashLight;



	/**
	 * 根布局
	 */
	RelativeLayout root;


	// ============================================================
	// 建构主
	// ============================================================
	/**
	 * 所在的Activity
	 */
	LaunchActivity activity;
	
	public LaunchPanel(Context context) {
		super(context);
		// The context must be a LaunchActivity, or this cast fails; the feedback, select, setting
		// and share listeners all call methods on this field.
		this.activity = (LaunchActivity) context;
		LayoutInflater inflater = LayoutInflater.from(context);
		// With attachToRoot true, inflate adds the layout under this panel and returns the panel
		// itself, so root is this object and the listeners can cast it to AdListener.
		this.root = (RelativeLayout) inflater.inflate(ResourceHelper
				.getLayoutId(context, "layout_module_main"), this, true);
		// 锁屏开关
		switchButton = (ImageButton) findViewById(ResourceHelper.getViewId(
				context, "layout_launch_switch_btn"));
		// 手电筒
		flashLight = (ImageView) findViewById(ResourceHelper.getViewId(context,
				"layout_launch_flash_light"));
		// 首选项按钮
		settingButton = (ImageButton) findViewById(ResourceHelper.getViewId(
				context, "layout_launch_setting_btn"));
		// 更改样式
		selectButton = (ImageButton) findViewById(ResourceHelper.getViewId(
				context, "layout_launch_select_btn"));
		// 反馈按钮
		feedbackButton = (ImageButton) findViewById(ResourceHelper.getViewId(
				context, "layout_launch_feedback_btn"));
		// 分享按钮
		shareButton = (ImageButton) findViewById(ResourceHelper.getViewId(
				context, "layout_launch_share_btn"));
		// The flashlight and the switch both use ad-request listeners, so a tap on either one can
		// toggle the lock screen through onSuccess.
		flashLight.setOnClickListener(new FlashAdClickListener(this, context));
		switchButton.setOnClickListener(new SwitchAdClickListener(this,context));
		settingButton.setOnClickListener(new SettingButtonListener(this));
		selectButton.setOnClickListener(new SelectButtonListener(this));
		feedbackButton.setOnClickListener(new FeedbackButtonListener(this));
		shareButton.setOnClickListener(new ShareButtonListener(this, context));
		// Runs last because it uses switchButton and flashLight, which must already be looked up.
		this.updateSwitchState(context);
	}

	// ============================================================
	// 方法
	// ============================================================

	/** 按钮绑定 */
	@SuppressWarnings("unused")
	private void bindButtons(Context context) {
		// 锁屏开关
		switchButton = (ImageButton) findViewById(ResourceHelper.getViewId(
				context, "layout_launch_switch_btn"));
		// 手电筒
		flashLight = (ImageView) findViewById(ResourceHelper.getViewId(context,
				"layout_launch_flash_light"));
		// 首选项按钮
		settingButton = (ImageButton) findViewById(ResourceHelper.getViewId(
				context, "layout_launch_setting_btn"));
		// 更改样式
		selectButton = (ImageButton) findViewById(ResourceHelper.getViewId(
				context, "layout_launch_select_btn"));
		// 反馈按钮
		feedbackButton = (ImageButton) findViewById(ResourceHelper.getViewId(
				context, "layout_launch_feedback_btn"));
		// 分享按钮
		shareButton = (ImageButton) findViewById(ResourceHelper.getViewId(
				context, "layout_launch_share_btn"));
		flashLight.setOnClickListener(new FlashAdClickListener(this, context));
		switchButton
				.setOnClickListener(new SwitchAdClickListener(this, context));
		settingButton.setOnClickListener(new SettingButtonListener(this));
		selectButton.setOnClickListener(new SelectButtonListener(this));
		feedbackButton.setOnClickListener(new FeedbackButtonListener(this));
		shareButton.setOnClickListener(new ShareButtonListener(this, context));
	}

	/**
	 * 根据状态更新开关图片
	 */
	private void updateSwitchState(Context context) {
		// This is the same key that onSuccess writes after each toggle.
		boolean state = PreferenceHelper.getInstance(context).getBoolean(
				"screen_switcher");
		// For example, a true flag gives the "main_button_press" drawable and a hidden flashlight
		// with its animation cleared. A false flag gives "main_button" and a visible flashlight.
		if (state) {
			this.switchButton.setBackgroundResource(ResourceHelper
					.getDrawableId(context, "main_button_press"));
			this.flashLight.clearAnimation();
			this.flashLight.setVisibility(View.INVISIBLE);
		} else {
			this.switchButton.setBackgroundResource(ResourceHelper
					.getDrawableId(context, "main_button"));
			this.flashLight.setVisibility(View.VISIBLE);
		}
	}

	private static boolean checkLockSetup(Context context) {
		boolean isSet = true;
		if (false == LockConfig.iPhoneUnlockEnabled) {
			if (LockConfig.patternUnlockEnabled) {
				String passwordPath = PreferenceHelper.getInstance(context)
						.getString("lock_pattern");
				if ("".equals(passwordPath)) {
					Intent intent = new Intent();
					intent.setClass(context, LockPatternSetActivity.class);
					intent.putExtra("key", "lock_pattern");
					context.startActivity(intent);
					Toast.makeText(context, "请先设置解锁图案", Toast.LENGTH_SHORT)
							.show();
					isSet = false;
				}
			} else if (LockConfig.passwordUnlockEnabled) {
				String password = PreferenceHelper.getInstance(context)
						.getString("lock_password");
				if ("".equals(password)) {
					Intent intent = new Intent();
					intent.setClass(context, LockPasswordSetActivity.class);
					intent.putExtra("key", "lock_password");
					context.startActivity(intent);
					Toast.makeText(context, "请先设置解锁密码", Toast.LENGTH_SHORT)
							.show();
					isSet = false;
				}
			}
		}
		return isSet;
	}

	// ============================================================
	// 实现 AdListener
	// ============================================================

	@Override
	public final void onSuccess() {
		// Runs when an ad request from the switch or flashlight listener reports success; a toggle
		// happens only here.
		Context context = getContext();
		boolean isSet = true;
		// In iPhone unlock mode no stored secret is required, so isSet stays true and the toggle
		// goes ahead.
		if (false == LockConfig.iPhoneUnlockEnabled) {
			// Pattern mode is checked first, so when both the pattern and password flags are true,
			// only the pattern is required.
			if (LockConfig.patternUnlockEnabled) {
				String passwordPath = PreferenceHelper.getInstance(context)
						.getString("lock_pattern");
				// An empty stored pattern opens the pattern setup screen with key "lock_pattern",
				// shows a prompt and blocks the toggle. A null value does not equal "" and so
				// counts as set.
				if ("".equals(passwordPath)) {
					Intent intent = new Intent();
					intent.setClass(context, LockPatternSetActivity.class);
					intent.putExtra("key", "lock_pattern");
					context.startActivity(intent);
					Toast.makeText(context, "请先设置解锁图案", Toast.LENGTH_SHORT)
							.show();
					isSet = false;
				}
			} else if (LockConfig.passwordUnlockEnabled) {
				String password = PreferenceHelper.getInstance(context)
						.getString("lock_password");
				if ("".equals(password)) {
					Intent intent = new Intent();
					intent.setClass(context, LockPasswordSetActivity.class);
					intent.putExtra("key", "lock_password");
					context.startActivity(intent);
					Toast.makeText(context, "请先设置解锁密码", Toast.LENGTH_SHORT)
							.show();
					isSet = false;
				}
			}
		}
		// Example: with a pattern saved and the flag false, the switcher is enabled, true is
		// stored, and the switch shows the pressed drawable while the flashlight hides.
		if (isSet) {
			boolean state = PreferenceHelper.getInstance(getContext())
					.getBoolean("screen_switcher");
			// The flag is written before updateSwitchState runs, because that method reads the
			// flag back to choose the drawables.
			if (state) {
				SettingsManager.disableScreenSwitcher(getContext());
				PreferenceHelper.getInstance(getContext()).putBoolean(
						"screen_switcher", false);
				this.updateSwitchState(getContext());
			} else {
				SettingsManager.enableScreenSwitcher(getContext());
				PreferenceHelper.getInstance(getContext()).putBoolean(
						"screen_switcher", true);
				this.updateSwitchState(getContext());
			}
		}
	}

	/**
	 * A failed request changes nothing: the flag, the switcher and the visuals keep their values.
	 */
	@Override
	public final void onFailure() {
	}
}

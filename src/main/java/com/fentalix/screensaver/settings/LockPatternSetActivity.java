/*
 * Lets the user draw and confirm a new unlock pattern. A LockPatternView is added in code to a
 * layout container and reports to LockPatternSetCallback. The callback stores the drawn pattern on
 * this activity and enables the confirm button only for patterns that are long enough. A click on
 * the button then saves the pattern and turns the pattern lock on.
 */
package com.fentalix.screensaver.settings;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fentalix.common.settings.ResourceHelper;
import com.fentalix.screensaver.keyguard.PreferenceHelper;
import com.fentalix.screensaver.image.LockPatternView;
import com.fentalix.screensaver.image.PatternListener;
import com.fentalix.settings.layout.BaseSettingActivity;

public class LockPatternSetActivity extends BaseSettingActivity implements
		View.OnClickListener {

	/**
	 * Built during field initialization with this activity; it reads patternView, confirmButton
	 * and notifyText only when pattern events arrive, after onCreate has set them.
	 */
	private PatternListener callback = new LockPatternSetCallback(this);
	LockPatternView patternView;
	Button confirmButton;
	TextView notifyText;
	String pattern;
	Context context;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = this;
		setContentView(ResourceHelper.getLayoutId(this, "activity_lock_pattern_set"));
		RelativeLayout patternViewLayout = (RelativeLayout) findViewById(ResourceHelper.getId(this, "lock_pattern_bg"));
		patternViewLayout.setBackgroundResource(ResourceHelper.getDrawableId(this, "settings_common_activity_bg"));

		RelativeLayout lockLayout = (RelativeLayout) findViewById(ResourceHelper.getId(this, "lock_pattern_set_lock_pattern"));
		patternView = new LockPatternView(this);
		lockLayout.addView(patternView);
		patternView.setOnPatternListener(callback);
		notifyText = (TextView) findViewById(ResourceHelper.getId(this, "lock_pattern_set_text_notify"));
		notifyText.setBackgroundResource(ResourceHelper.getDrawableId(this, "settings_common_tab_bg"));
		confirmButton = (Button) findViewById(ResourceHelper.getId(this, "lock_pattern_set_button_confirm"));
		// The button stays off until a pattern passes the length check, so an empty pattern cannot
		// be saved.
		confirmButton.setEnabled(false);
		confirmButton.setOnClickListener(this);

	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		context = null;
		patternView = null;
		System.gc();
	}

	@Override
	public void onClick(View v) {

		// The pattern is stored under the key from the setting data, then the lock switch is set
		// to true before the screen closes.
		String key = getSettingData().getKey();
		PreferenceHelper.getInstance(this).putString(key, pattern);
		PreferenceHelper.getInstance(this).putBoolean("lock_pattern_switcher", true);
		finish();
	}
}

/*
 * Builds the left side menu from four ImageTextItem rows. Each row is created in code, given black
 * text and added to its own container from the inflated layout. The first row toggles the lock
 * screen: a tap starts an ad permission request with this panel as AdListener. On success,
 * onSuccess checks that the configured unlock secret exists, then flips the stored
 * "screen_switcher" flag and the switcher. updateLabel keeps that row's text in step with the
 * flag, and both the constructor and onSuccess call it. The other rows open the saver selection
 * screen, the settings screen and a LaunchButtonListener action.
 */
package com.fentalix.common.home;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.fentalix.ad.wrapper.AdListener;
import com.fentalix.common.settings.ResourceHelper;
import com.fentalix.lockscreen.config.LockConfig;
import com.fentalix.screensaver.keyguard.PreferenceHelper;
import com.fentalix.screensaver.keyguard.SettingsManager;
import com.fentalix.screensaver.settings.LockPasswordSetActivity;
import com.fentalix.screensaver.settings.LockPatternSetActivity;
import com.fentalix.ui.util.ImageTextItem;

/**
 * Acts as the AdListener for UseAdClickListener, which reaches this panel through root.
 */
public final class LeftMenuPanel extends RelativeLayout implements AdListener {

	/**
	 * 使用
	 */
	private ImageTextItem useButton=null;
	
	private TextView label;
	
	/**
	 * 根布局
	 */
	RelativeLayout root;
	// ============================================================
	//构造主
	// ============================================================
	public LeftMenuPanel(Context context) {
		super(context);
		LayoutInflater inflater = LayoutInflater.from(context);
		// With attachToRoot true, inflate returns this panel, so root is the panel itself and the
		// cast to AdListener in UseAdClickListener holds.
		this.root = (RelativeLayout) inflater.inflate(ResourceHelper.getLayoutId(context,
				"layout_module_main_left"), this, true);
		// Each row goes into its own LinearLayout from the layout; the item is built here rather
		// than declared in the layout.
		LinearLayout useAdLayout = (LinearLayout) findViewById(ResourceHelper.getViewId(context,	"setting_and_use_screensaver"));
		// Every row passes the same two left-menu drawables and a trailing 0; only the id name and
		// the text name differ.
		useButton = new ImageTextItem(context,ResourceHelper.getDrawableId(context, "settings_left_menu_no_use"), 
				ResourceHelper.getDrawableId(context, "settings_left_menu_use"), 
				ResourceHelper.getResourceId(context, "use_screensaver_id"), 
				ResourceHelper.getResourceId(context, "use_screensaver"), 0);
		// This call must come after useButton is created and before label is used below, because
		// it is what assigns label; calling setTextColor first would hit a null field.
		updateLabel(context);
		useButton.setId(ResourceHelper.getResourceId(context, "use_screensaver_id"));
		label.setTextColor(Color.BLACK);
		useButton.setClickable(true);
		// Through this listener, onSuccess below becomes the AdListener for the ad request that
		// the row starts.
		useButton.setOnClickListener(new UseAdClickListener(this, context));
		// All four rows follow the same steps: find the container, build the item, set its id,
		// colour the text under id 0, make it clickable, attach a listener, add it to the
		// container.
		useAdLayout.addView(useButton);

		// Second row: opens the screensaver selection screen through OpenSelectClickListener.
		LinearLayout openSelectLayout = (LinearLayout) findViewById(ResourceHelper.getViewId(context,	"setting_and_select_screensaver"));
		ImageTextItem openSelectItem = new ImageTextItem(context,ResourceHelper.getDrawableId(context, "settings_left_menu_no_use"), 
				ResourceHelper.getDrawableId(context, "settings_left_menu_use"), 
				ResourceHelper.getResourceId(context, "select_screensaver_id"), 
				ResourceHelper.getResourceId(context, "select_background"), 0);
		openSelectItem.setId(ResourceHelper.getResourceId(context, "select_screensaver_id"));
		// Each ImageTextItem is expected to hold its text view under id 0; otherwise selectText is null
		// and the next line throws.
		TextView selectText=(TextView) openSelectItem.findViewById(0);
		selectText.setTextColor(Color.BLACK);
		openSelectItem.setClickable(true);
		openSelectItem.setOnClickListener(new OpenSelectClickListener(this, context));
		openSelectLayout.addView(openSelectItem);
		
		// Third row: opens the settings screen through OpenSettingsClickListener.
		LinearLayout openSettingsLayout = (LinearLayout) findViewById(ResourceHelper.getViewId(context,	"setting_and_setting"));
		ImageTextItem openSettingsItem = new ImageTextItem(context,ResourceHelper.getDrawableId(context, "settings_left_menu_no_use"), 
				ResourceHelper.getDrawableId(context, "settings_left_menu_use"), 
				ResourceHelper.getResourceId(context, "setting_id"), 
				ResourceHelper.getResourceId(context, "setting"), 0);
		openSettingsItem.setId(ResourceHelper.getResourceId(context, "setting_id"));
		TextView settingsText=(TextView) openSettingsItem.findViewById(0);
		settingsText.setTextColor(Color.BLACK);
		openSettingsItem.setClickable(true);
		openSettingsItem.setOnClickListener(new OpenSettingsClickListener(this, context));
		openSettingsLayout.addView(openSettingsItem);
		
		// The fourth row, built from the feedback names, is the only row wired to
		// LaunchButtonListener.
		LinearLayout useFeedbackLayout = (LinearLayout) findViewById(ResourceHelper.getViewId(context,	"setting_and_use_note"));
		ImageTextItem useFeedbackItem = new ImageTextItem(context,ResourceHelper.getDrawableId(context, "settings_left_menu_no_use"), 
				ResourceHelper.getDrawableId(context, "settings_left_menu_use"), 
				ResourceHelper.getResourceId(context, "use_feedback_id"), 
				ResourceHelper.getResourceId(context, "use_feedback"), 0);
		useFeedbackItem.setId(ResourceHelper.getResourceId(context, "use_feedback_id"));
		TextView feedbackText=(TextView) useFeedbackItem.findViewById(0);
		feedbackText.setTextColor(Color.BLACK);
		useFeedbackItem.setClickable(true);
		useFeedbackItem.setOnClickListener(new LaunchButtonListener(this, context));
		useFeedbackLayout.addView(useFeedbackItem);
	}

	// ============================================================
	// 方法
	// ============================================================
	/** 按钮绑定 */
	@SuppressWarnings("unused")
	private void bindMenuItems(Context context) {
		
		LinearLayout useAdLayout = (LinearLayout) findViewById(ResourceHelper.getViewId(context,	"setting_and_use_screensaver"));
		useButton = new ImageTextItem(context,ResourceHelper.getDrawableId(context, "settings_left_menu_no_use"), 
				ResourceHelper.getDrawableId(context, "settings_left_menu_use"), 
				ResourceHelper.getResourceId(context, "use_screensaver_id"), 
				ResourceHelper.getResourceId(context, "use_screensaver"), 0);
		updateLabel(context);
		useButton.setId(ResourceHelper.getResourceId(context, "use_screensaver_id"));
		label.setTextColor(Color.BLACK);
		useButton.setClickable(true);
		useButton.setOnClickListener(new UseAdClickListener(this, context));
		useAdLayout.addView(useButton);

		LinearLayout openSelectLayout = (LinearLayout) findViewById(ResourceHelper.getViewId(context,	"setting_and_select_screensaver"));
		ImageTextItem openSelectItem = new ImageTextItem(context,ResourceHelper.getDrawableId(context, "settings_left_menu_no_use"), 
				ResourceHelper.getDrawableId(context, "settings_left_menu_use"), 
				ResourceHelper.getResourceId(context, "select_screensaver_id"), 
				ResourceHelper.getResourceId(context, "select_background"), 0);
		openSelectItem.setId(ResourceHelper.getResourceId(context, "select_screensaver_id"));
		TextView selectText=(TextView) openSelectItem.findViewById(0);
		selectText.setTextColor(Color.BLACK);
		openSelectItem.setClickable(true);
		openSelectItem.setOnClickListener(new OpenSelectClickListener(this, context));
		openSelectLayout.addView(openSelectItem);
		
		LinearLayout openSettingsLayout = (LinearLayout) findViewById(ResourceHelper.getViewId(context,	"setting_and_setting"));
		ImageTextItem openSettingsItem = new ImageTextItem(context,ResourceHelper.getDrawableId(context, "settings_left_menu_no_use"), 
				ResourceHelper.getDrawableId(context, "settings_left_menu_use"), 
				ResourceHelper.getResourceId(context, "setting_id"), 
				ResourceHelper.getResourceId(context, "setting"), 0);
		openSettingsItem.setId(ResourceHelper.getResourceId(context, "setting_id"));
		TextView settingsText=(TextView) openSettingsItem.findViewById(0);
		settingsText.setTextColor(Color.BLACK);
		openSettingsItem.setClickable(true);
		openSettingsItem.setOnClickListener(new OpenSettingsClickListener(this, context));
		openSettingsLayout.addView(openSettingsItem);
		
		LinearLayout useFeedbackLayout = (LinearLayout) findViewById(ResourceHelper.getViewId(context,	"setting_and_use_note"));
		ImageTextItem useFeedbackItem = new ImageTextItem(context,ResourceHelper.getDrawableId(context, "settings_left_menu_no_use"), 
				ResourceHelper.getDrawableId(context, "settings_left_menu_use"), 
				ResourceHelper.getResourceId(context, "use_feedback_id"), 
				ResourceHelper.getResourceId(context, "use_feedback"), 0);
		useFeedbackItem.setId(ResourceHelper.getResourceId(context, "use_feedback_id"));
		TextView feedbackText=(TextView) useFeedbackItem.findViewById(0);
		feedbackText.setTextColor(Color.BLACK);
		useFeedbackItem.setClickable(true);
		useFeedbackItem.setOnClickListener(new LaunchButtonListener(this, context));
		useFeedbackLayout.addView(useFeedbackItem);
	}
	
	private void updateLabel(Context context) {
		// Fetches the label from useButton again on every call, so it targets the current
		// first-row item's text view.
		label= (TextView) useButton.findViewById(0);
		boolean state = PreferenceHelper.getInstance(context).getBoolean(
				"screen_switcher");
		// When the flag is true, the row shows the "close_screensaver" text. When it is false, it
		// shows "use_screensaver", the same text the item was created with.
		if (state) {
			label.setText(ResourceHelper.getResourceId(context, "close_screensaver"));
		} else {
			label.setText(ResourceHelper.getResourceId(context, "use_screensaver"));
		}
	}
	
	private static boolean checkLockSetup(Context context){
		boolean isSet = true;
		if(false == LockConfig.iPhoneUnlockEnabled){//非iphone模式
			if (LockConfig.patternUnlockEnabled) {
				String passwordPath = PreferenceHelper.getInstance(context)
						.getString("lock_pattern");
				if ("".equals(passwordPath)) {
					Intent intent = new Intent();
					intent.setClass(context, LockPatternSetActivity.class);
					intent.putExtra("key", "lock_pattern");
					context.startActivity(intent);
					Toast.makeText(context, "请先设置解锁图案", 
							Toast.LENGTH_SHORT).show();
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
					Toast.makeText(context, "请先设置解锁密码", 
							Toast.LENGTH_SHORT).show();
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
		// Runs the same check-then-toggle steps as LaunchPanel.onSuccess, but the visible result
		// is the first row's label instead of a switch drawable.
		Context context = this.getContext();
		boolean isSet = true;
		// In iPhone unlock mode no stored secret is needed, so the toggle always goes ahead.
		if(false == LockConfig.iPhoneUnlockEnabled){//非iphone模式
			// Pattern is checked before password, so when both flags are on, only an empty pattern
			// blocks the toggle.
			if (LockConfig.patternUnlockEnabled) {
				String passwordPath = PreferenceHelper.getInstance(context)
						.getString("lock_pattern");
				// An empty stored pattern opens LockPatternSetActivity with key "lock_pattern",
				// shows a prompt and leaves isSet false, so the flag is not touched. A null value
				// is not equal to "" and passes.
				if ("".equals(passwordPath)) {
					Intent intent = new Intent();
					intent.setClass(context, LockPatternSetActivity.class);
					intent.putExtra("key", "lock_pattern");
					context.startActivity(intent);
					Toast.makeText(context, "请先设置解锁图案", 
							Toast.LENGTH_SHORT).show();
					isSet = false;
				}
			} else if (LockConfig.passwordUnlockEnabled) {
				String password = PreferenceHelper.getInstance(context)
						.getString("lock_password");
				// The same rule applies in password mode, using LockPasswordSetActivity and key
				// "lock_password".
				if ("".equals(password)) {
					Intent intent = new Intent();
					intent.setClass(context, LockPasswordSetActivity.class);
					intent.putExtra("key", "lock_password");
					context.startActivity(intent);
					Toast.makeText(context, "请先设置解锁密码", 
							Toast.LENGTH_SHORT).show();
					isSet = false;
				}
			}
		}
		// Example: in password mode with a password saved and the flag true, the switcher is
		// disabled, false is stored, and updateLabel changes the text to the "use_screensaver"
		// string.
		if(isSet){
			boolean state = PreferenceHelper.getInstance(this.getContext())
					.getBoolean("screen_switcher");
			// The preference is written before updateLabel, because updateLabel reads the flag
			// back to choose the text.
			if (state) {
				SettingsManager.disableScreenSwitcher(this.getContext());
				PreferenceHelper.getInstance(this.getContext()).putBoolean(
						"screen_switcher", false);
				this.updateLabel(this.getContext());
			} else {
				SettingsManager.enableScreenSwitcher(this.getContext());
				PreferenceHelper.getInstance(this.getContext()).putBoolean(
						"screen_switcher", true);
				this.updateLabel(this.getContext());
			}
		}
	}

	/**
	 * A failed ad request changes nothing; the label and the flag keep their values.
	 */
	@Override
	public final void onFailure() {
		
	}
}

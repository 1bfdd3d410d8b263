/*
 * Self-configuring settings row. The constructor reads its XML attributes, builds a title and
 * summary column plus a checkbox (switch) or expand arrow, and loads its value. Clicks flip a
 * boolean, open another Activity or show a radio-button dialog. Values live in PreferenceHelper;
 * after a change the row broadcasts its key, and refresh(key) lets a receiver update only the
 * affected rows, including those whose dependency switch changed. For choice and launcher rows,
 * choices() must run before chosen(), because chosen() reads the launchers list that choices()
 * fills. The row also listens to the dialog's cancel button and tells the two clicks apart by the
 * clicked view.
 */
package com.fentalix.settings.layout;

import java.util.List;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.fentalix.screensaver.keyguard.PreferenceHelper;
import com.fentalix.settings.view.SettingStyle;

/**
 * 设置界面的一行，在布局 XML 中声明，按名称读取自己的属性 (不带命名空间)：
 * key 值的键；title 标题；summary 说明 (可选)；dependency 一个开关的键，它关着时本行不可用 (可选)；
 * type 行的种类：
 * switch 开关，存 boolean；
 * choice 单选对话框，选项为 entries (以 | 分隔)，存所选的序号 int；
 * launcher 单选已装的桌面程序，存所选程序的包名 String；
 * activity 打开 activity 属性 (类名) 给出的 BaseSettingActivity，Intent 带 "key"；
 * group 一组的标题，组里各行写在它里面。
 * 值改了以后发出 "action_settings_refresh" 广播，"key_settings_refresh" 为本行的键。
 */
public class BaseSettingLayout extends LinearLayout implements
		View.OnClickListener, RadioGroup.OnCheckedChangeListener {

	private String key;
	private String type;
	private String summary;
	private String dependency;
	private String activity;
	/**
	 * Split on a literal '|', escaped because split takes a regex; null when the attribute is
	 * absent.
	 */
	private String[] entries;
	private TextView titleView;
	private TextView summaryView;
	private CheckBox checkBox;
	/**
	 * Only the most recently shown choice dialog; onClick and onCheckedChanged dismiss it.
	 */
	private Dialog dialog;
	/**
	 * Filled by choices() for launcher rows; chosen() and onCheckedChanged index into it, so it
	 * must be the list the dialog was built from.
	 */
	private List<ResolveInfo> launchers;
	/**
	 * 10 dp in pixels, truncated, e.g. 30 px at density 3.0.
	 */
	private int padding;

	public BaseSettingLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		key = attrs.getAttributeValue(null, "key");
		type = attrs.getAttributeValue(null, "type");
		summary = attrs.getAttributeValue(null, "summary");
		dependency = attrs.getAttributeValue(null, "dependency");
		activity = attrs.getAttributeValue(null, "activity");
		if (attrs.getAttributeValue(null, "entries") != null) {
			entries = attrs.getAttributeValue(null, "entries").split("\\|");
		}
		padding = (int) (10 * getResources().getDisplayMetrics().density);
		titleView = new TextView(context);
		titleView.setText(attrs.getAttributeValue(null, "title"));
		titleView.setTextSize(SettingStyle.titleTextSize);
		if ("group".equals(type)) {
			// 组标题在上，组里的各行由布局随后加在它下面
			setOrientation(VERTICAL);
			titleView.setTextColor(SettingStyle.summaryColors[0]);
			titleView.setPadding(padding, padding, padding, 0);
			addView(titleView);
			// Group rows return before summaryView is created and get no click listener, so
			// refresh must not run on a group row.
			return;
		}
		setOrientation(HORIZONTAL);
		setGravity(Gravity.CENTER_VERTICAL);
		setPadding(padding, padding, padding, padding);
		LinearLayout texts = new LinearLayout(context);
		texts.setOrientation(VERTICAL);
		texts.addView(titleView);
		summaryView = new TextView(context);
		// Four units smaller than the title, e.g. 14 when the title size is 18.
		summaryView.setTextSize(SettingStyle.titleTextSize - 4);
		texts.addView(summaryView);
		// Width 0 with weight 1 lets the text column take the space left by the checkbox or arrow.
		addView(texts, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
		if ("switch".equals(type)) {
			// 点击由整行处理
			checkBox = new CheckBox(context);
			checkBox.setButtonDrawable(SettingStyle.checkboxDrawable);
			// Not clickable or focusable, so taps reach the row, whose onClick toggles the stored
			// value.
			checkBox.setClickable(false);
			checkBox.setFocusable(false);
			addView(checkBox);
		} else {
			ImageView expand = new ImageView(context);
			expand.setImageResource(SettingStyle.expandIcon);
			addView(expand);
		}
		setOnClickListener(this);
		// Loads the value while the layout inflates, which is why SettingStyle must be filled
		// before inflation.
		refresh(null);
	}

	/**
	 * 键 key 的值改了：它是本行的键或 dependency 时重读本行的值和可用状态；key 为 null 时总是重读
	 */
	public void refresh(String key) {
		// Example: a change to "lock_pattern_switcher" refreshes that row and every row whose
		// dependency is that key; all others return here.
		if (key != null && !key.equals(this.key) && !key.equals(dependency)) {
			return;
		}
		PreferenceHelper helper = PreferenceHelper.getInstance(getContext());
		// No dependency means enabled; otherwise the switch decides, false when unset.
		boolean enabled = dependency == null || helper.getBoolean(dependency);
		setEnabled(enabled);
		titleView.setTextColor(SettingStyle.titleColors[enabled ? 0 : 1]);
		summaryView.setTextColor(SettingStyle.summaryColors[enabled ? 0 : 1]);
		String text = summary;
		if (checkBox != null) {
			checkBox.setEnabled(enabled);
			// Uses this.key, not the parameter, which may be null or the dependency key.
			checkBox.setChecked(helper.getBoolean(this.key));
		} else if ("choice".equals(type) || "launcher".equals(type)) {
			// 单选的行以所选的一项为说明
			String[] choices = choices();
			int index = chosen();
			// -1 hides the summary; for choice rows an unset key reads as 0, so the first entry
			// shows.
			text = index < 0 ? null : choices[index];
		}
		summaryView.setText(text);
		summaryView.setVisibility(text == null ? GONE : VISIBLE);
	}

	/**
	 * 单选的各项；桌面程序一行每次重新列出已装的桌面程序
	 */
	private String[] choices() {
		if (!"launcher".equals(type)) {
			return entries;
		}
		// Re-queried on every call, so launchers installed or removed since the last call change
		// the list.
		launchers = PreferenceHelper.getLauncherActivities(getContext());
		String[] labels = new String[launchers.size()];
		for (int i = 0; i < labels.length; i++) {
			// loadLabel gives the visible app name; picking one stores the package name instead.
			labels[i] = launchers.get(i).loadLabel(getContext().getPackageManager()).toString();
		}
		return labels;
	}

	/**
	 * 当前所选一项的序号，所存的桌面程序不在 choices() 列出的程序中时为 -1
	 */
	private int chosen() {
		PreferenceHelper helper = PreferenceHelper.getInstance(getContext());
		if (!"launcher".equals(type)) {
			return helper.getInt(key);
		}
		for (int i = 0; i < launchers.size(); i++) {
			// Matches by package name only.
			if (launchers.get(i).activityInfo.packageName.equals(helper.getString(key))) {
				return i;
			}
		}
		return -1;
	}

	@Override
	public void onClick(View v) {
		// The row's own click passes this; the only other view wired to this listener is the
		// dialog's cancel button.
		if (v != this) {
			// 对话框的取消按钮
			dialog.dismiss();
			return;
		}
		PreferenceHelper helper = PreferenceHelper.getInstance(getContext());
		if ("switch".equals(type)) {
			// Toggle; an unset key reads false, so the first tap stores true.
			helper.putBoolean(key, !helper.getBoolean(key));
			notifyChanged();
		} else if ("activity".equals(type)) {
			Intent intent = new Intent();
			// activity is a class name resolved in this app's package; the target can read the key
			// back through BaseSettingActivity.getSettingData.
			intent.setClassName(getContext(), activity);
			intent.putExtra("key", key);
			getContext().startActivity(intent);
		} else {
			// Choice and launcher rows end up here.
			showChoiceDialog();
		}
	}

	private void showChoiceDialog() {
		Context context = getContext();
		String[] choices = choices();
		LinearLayout content = new LinearLayout(context);
		content.setOrientation(VERTICAL);
		content.setBackgroundResource(SettingStyle.dialogBackground);
		TextView title = new TextView(context);
		title.setText(titleView.getText());
		title.setTextSize(SettingStyle.dialogTitleTextSize);
		title.setTextColor(SettingStyle.dialogTitleColors[0]);
		title.setBackgroundResource(SettingStyle.dialogTitleBackground);
		title.setPadding(padding, padding, padding, padding);
		content.addView(title);
		// 各项的 id 即其序号
		RadioGroup group = new RadioGroup(context);
		group.setPadding(padding, 0, padding, 0);
		for (int i = 0; i < choices.length; i++) {
			RadioButton button = new RadioButton(context);
			// Button id equals its index from 0, so checkedId in onCheckedChanged indexes entries
			// or launchers directly.
			button.setId(i);
			button.setText(choices[i]);
			button.setTextColor(SettingStyle.dialogSummaryColors[0]);
			button.setButtonDrawable(SettingStyle.radioButtonDrawable);
			group.addView(button);
		}
		// Checked before the listener is attached, so the preselection doesn't fire
		// onCheckedChanged and close the dialog; check(-1) leaves nothing selected when the stored
		// launcher is gone.
		group.check(chosen());
		group.setOnCheckedChangeListener(this);
		content.addView(group);
		Button cancel = new Button(context);
		cancel.setText("取消");
		cancel.setTextSize(SettingStyle.buttonTextSize);
		cancel.setTextColor(SettingStyle.buttonTextColor);
		cancel.setBackgroundResource(SettingStyle.buttonBackground);
		cancel.setOnClickListener(this);
		content.addView(cancel);
		// A new Dialog each time replaces the field; it has no title bar because the content
		// brings its own.
		dialog = new Dialog(context);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(content);
		dialog.show();
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		// Any new pick closes the dialog; tapping the already-checked item fires no change, so
		// only cancel closes it then.
		dialog.dismiss();
		if ("launcher".equals(type)) {
			PreferenceHelper.getInstance(getContext()).putString(key,
					launchers.get(checkedId).activityInfo.packageName);
		} else {
			// Stores the index, not the label, so reordering entries changes what saved values
			// mean.
			PreferenceHelper.getInstance(getContext()).putInt(key, checkedId);
		}
		notifyChanged();
	}

	private void notifyChanged() {
		// Any registered receiver gets this, such as the one SettingsScreenActivity registers,
		// with the row's key as the extra.
		Intent intent = new Intent("action_settings_refresh");
		intent.putExtra("key_settings_refresh", key);
		getContext().sendBroadcast(intent);
	}
}

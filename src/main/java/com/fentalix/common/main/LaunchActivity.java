/*
 * Hosts the app's launch screen. onCreate loads the app config, starts an ad banner loader with
 * this activity as its callback, builds one of three menu panels chosen by LockConfig.layoutName,
 * and shows a progress dialog that onAdLoaded later dismisses. The public methods are there so
 * other code can share the app, open the settings or screen saver selection screens, show the
 * points wall or finish the activity. The Back key is intercepted and sent either to the ad list
 * or to a LaunchCompletionTask built from the quit dialog strings.
 */
package com.fentalix.common.main;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Window;
import android.widget.RelativeLayout;

import com.fentalix.ad.wrapper.AdCallback;
import com.fentalix.ad.wrapper.AdManager;
import com.fentalix.ad.wrapper.wanpu.WanpuAd;
import com.fentalix.common.home.LeftMenuPanel;
import com.fentalix.common.home.LaunchPanel;
import com.fentalix.common.home.ScreenDecorView;
import com.fentalix.common.home.SettingsMenuView;
import com.fentalix.common.settings.ResourceHelper;
import com.fentalix.common.util.AppConfig;
import com.fentalix.lockscreen.config.LockConfig;
import com.fentalix.lockscreen.config.Task;
import com.fentalix.screensaver.settings.SettingsScreenActivity;
import com.fentalix.ui.util.DialogHelper;

/**
 * 启动界面
 *
 */

public class LaunchActivity extends Activity implements Task, AdCallback {

	/**
	 * Created in onCreate after the layout is set up. onAdLoaded dismisses it, so the progress
	 * dialog stays up until the banner reports a load.
	 */
	private DialogHelper loadingDialog = null;
	/**
	 * Root view built by setupLayout. onResume refreshes it and onDestroy finalizes and drops it,
	 * so both rely on setupLayout having already run.
	 */
	private ScreenDecorView mainLayout = null;

	/**
	 * 安装界面布局
	 * 
	 * @param name
	 *            主设置界面名 , 即 LockConfig.layoutName
	 */
	private void setupLayout(String name) {
		RelativeLayout.LayoutParams matchParent = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.FILL_PARENT,
				RelativeLayout.LayoutParams.FILL_PARENT);
		mainLayout = new ScreenDecorView(this);
		setContentView(mainLayout, matchParent);
		// name must not be null. Only these three names add a panel, so any other value leaves the
		// window showing an empty ScreenDecorView.
		if (name.equals("MainSettingLeftLayout")) {
			LeftMenuPanel panel = new LeftMenuPanel(this);
			mainLayout.addView(panel);
		} else if (name.equals("MainSettingRightLayout")) {
			SettingsMenuView panel = new SettingsMenuView(this);
			mainLayout.addView(panel);
		} else if (name.equals("MainSettingLayout")) {
			LaunchPanel panel = new LaunchPanel(this);
			mainLayout.addView(panel);
		}
	}

	/**
	 * Empty Task callback. This activity is passed to AppConfig.getInstance in onCreate, and no
	 * action is needed when that task finishes.
	 */
	@Override
	public final void onTaskFinished() {
	}

	@Override
	public final void onAdLoaded() {
		// Assumes onCreate already assigned loadingDialog; a load callback arriving before that
		// would throw a NullPointerException.
		loadingDialog.dismiss();
	}

	@SuppressWarnings("deprecation")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must run before setContentView, which setupLayout calls below, because Android rejects
		// window features requested after content is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		AppConfig.getInstance(this, this);
		// Passes this activity as the AdCallback, which is how onAdLoaded gets to dismiss
		// loadingDialog.
		WanpuAd.createBanner(this).startLoader(this);
		setupLayout(LockConfig.layoutName);
		loadingDialog = new DialogHelper(this);
		loadingDialog.showProgress(getResources().getString(
				ResourceHelper.getStringId(this, "launching")));
		// 对对话框进行美化
		com.fentalix.ad.wrapper.DialogHelper.dialogBackground = ResourceHelper.getDrawableId(this, "dialog_bg");
		// These static fields belong to the ad wrapper's DialogHelper, a different class from the
		// imported one behind loadingDialog. They set style values shared by every use of that
		// class.
		com.fentalix.ad.wrapper.DialogHelper.messageTextColor = 0xff222222;
		com.fentalix.ad.wrapper.DialogHelper.textColor = Color.BLACK;
		com.fentalix.ad.wrapper.DialogHelper.titleBackground = ResourceHelper.getDrawableId(this,
				"dialog_title_bg");
		com.fentalix.ad.wrapper.DialogHelper.buttonBackground = ResourceHelper.getDrawableId(this,
				"settings_button_bg");
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Releases the banner and the root view after super.onDestroy. mainLayout is nulled to
		// drop the reference before the explicit garbage collection request.
		WanpuAd.createBanner(this).finalize();
		mainLayout.finalize();
		mainLayout = null;
		System.gc();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back is always consumed, so it never finishes the activity directly. With points enabled
		// it opens the ad list; otherwise it builds a LaunchCompletionTask from the quit dialog
		// title, the message and the yes/no labels.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (AdManager.getInstance(this).isPointsEnabled()) {
				WanpuAd.createBanner(this).showSelfList(this);
			} else {
				new LaunchCompletionTask(this, this, getText(ResourceHelper.getStringId(
						this, "quit_dialog_title")).toString(), getText(
						ResourceHelper.getStringId(this, "quit_dialog_message")).toString(),
						getText(ResourceHelper.getStringId(this, "utils_yes")).toString(),
						getText(ResourceHelper.getStringId(this, "utils_no")).toString());
			}
			return true;
		}
		// Every other key falls through to the default handling.
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Refreshes the panels and the banner each time this screen returns to the front, e.g.
		// after coming back from settings.
		mainLayout.refreshViews(this);
		WanpuAd.createBanner(this).onRefresh();
	}

	/**
	 * 分享应用
	 */
	public final void shareApp(Context context) {
		// Shares plain text through the system chooser. The subject is the app name, the body is
		// shareMessage + app name + shareSuffix, and the chooser title is the app name again.
		// Resource ids are resolved with the passed context, but the strings are read through this
		// activity.
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType("text/plain");
		intent.putExtra(Intent.EXTRA_SUBJECT, getString(ResourceHelper.getStringId(context,
				"app_name")));
		intent.putExtra(Intent.EXTRA_TEXT, LockConfig.shareMessage
				+ getString(ResourceHelper.getStringId(context, "app_name")) + LockConfig.shareSuffix);
		startActivity(Intent.createChooser(intent, getString(ResourceHelper.getStringId(
				context, "app_name"))));
	}

	/**
	 * 发送反馈邮件
	 */
	private void sendFeedbackEmail() {
		// If no app handles mailto links, the ActivityNotFoundException is caught and the method
		// returns without telling the user.
		Uri uri = Uri.parse("mailto:feedback@support.example");
		Intent it = new Intent(Intent.ACTION_SENDTO, uri);
		try {
			startActivity(it);
		} catch (ActivityNotFoundException e) {
			
		}
	}

	/**
	 * 打开设置界面
	 */
	public final void openSettings() {
		// Explicit intents to this package's screens. Neither openSettings nor
		// openScreenSaverSelect finishes this activity, so it stays on the back stack.
		Intent intent = new Intent();
		intent.setClass(this, SettingsScreenActivity.class);
		this.startActivity(intent);
	}

	/**
	 * 打开屏保选择设置界面
	 */
	public final void openScreenSaverSelect() {
		Intent intent = new Intent();
		intent.setClass(this, ScreenSaverSelectActivity.class);
		this.startActivity(intent);
	}

	/*
	 * 显示广告界面
	 */
	public final void showAds() {
		WanpuAd.createBanner(this).showPointsWall(this);
	}

	/**
	 * 关闭当前界面
	 */
	public final void closeActivity() {
		finish();
	}
}

/*
 * Clicks rows of LaunchActivity's menu to check the points gate in front of the screen-saver
 * switch, then the share, feedback and back-key actions. Points come from AppConnect and the
 * config from the local server. A purchase made once lets the switch toggle later without another
 * dialog. Helpers launch and settle, press back, read the row label, and search a dialog's window
 * for text.
 */
package com.fentalix.common.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import com.fentalix.ad.wrapper.wanpu.WanpuAd;
import com.fentalix.common.main.LaunchActivity;
import com.fentalix.common.settings.ResourceHelper;
import com.fentalix.lockscreen.config.LockConfig;
import com.fentalix.screensaver.keyguard.PreferenceHelper;
import com.fentalix.screensaver.settings.LockPatternSetActivity;
import com.fentalix.test.AppTestBase;
import com.mobiware.AppConnect;

import example.adconfig.AdConfigServer;

/** 主界面菜单：屏保开关经过积分门槛，以及分享、反馈、返回键。 */
public class MainMenuTest extends AppTestBase {

	@After
	public void restoreSlideUnlock() {
		LockConfig.iPhoneUnlockEnabled = true;
	}

	@Test
	public void screenSaverSwitchGoesThroughThePointsGate() throws Exception {
		// 未付费：积分不足对话框，确认打开积分墙，取消什么也不改
		LaunchActivity unpaid = launch();
		View row = unpaid.findViewById(ResourceHelper.getStringId(unpaid, "use_screensaver_id"));
		row.performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		// The message quotes the current balance of 0 and the price of 20.
		assertTrue(((TextView) find(dialog, "您当前的积分为0，使用该功能需要20积分。下载安装推荐的应用即可免费获得积分。")).isShown());
		find(dialog, "免费获取积分").performClick();
		assertFalse(dialog.isShowing());
		assertEquals("打开积分墙", ShadowToast.getTextOfLatestToast());
		row.performClick();
		dialog = ShadowDialog.getLatestDialog();
		find(dialog, "取消").performClick();
		assertFalse(dialog.isShowing());
		assertFalse(PreferenceHelper.getHelper(unpaid).getBoolean("screen_switcher"));
		assertEquals("开启屏保", label(unpaid));

		// 测试自己给了积分：启动时取得积分，点击花掉20积分并开启，再点（已购）关闭不再花
		AppConnect.setPoints(20);
		LaunchActivity paid = launch();
		// The latest dialog is noted before the click, so assertSame later can prove that the paid
		// clicks open no new dialog.
		dialog = ShadowDialog.getLatestDialog();
		row = paid.findViewById(ResourceHelper.getStringId(paid, "use_screensaver_id"));
		row.performClick();
		// Spending is asynchronous, so settle runs before the balance is read.
		settle();
		assertEquals(0, WanpuAd.createBanner(paid).getPoints());
		assertTrue(PreferenceHelper.getHelper(paid).getBoolean("screen_switcher"));
		assertEquals("屏保已开启", ShadowToast.getTextOfLatestToast());
		assertEquals("关闭屏保", label(paid));
		row.performClick();
		// The kept purchase turns the switch off without showing a new dialog.
		assertSame(dialog, ShadowDialog.getLatestDialog());
		assertFalse(PreferenceHelper.getHelper(paid).getBoolean("screen_switcher"));
		assertEquals("屏保已关闭", ShadowToast.getTextOfLatestToast());
		assertEquals("开启屏保", label(paid));

		// 滑动解锁关且没存图案：打开图案设置并提示，开关不动
		LockConfig.iPhoneUnlockEnabled = false;
		row.performClick();
		Intent next = shadowOf(paid).getNextStartedActivity();
		assertEquals(LockPatternSetActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("lock_pattern", next.getStringExtra("key"));
		assertEquals("请先设置解锁图案", ShadowToast.getTextOfLatestToast());
		assertFalse(PreferenceHelper.getHelper(paid).getBoolean("screen_switcher"));
	}

	@Test
	public void menuExtrasWithPointsOn() throws Exception {
		LaunchActivity activity = launch();
		// 分享按钮在 LaunchPanel（consts.xml 的 MainSettingLayout）上
		new LaunchPanel(activity).findViewById(ResourceHelper.getViewId(activity, "layout_launch_share_btn")).performClick();
		Intent chooser = shadowOf(activity).getNextStartedActivity();
		// The chooser carries the actual share intent in EXTRA_INTENT.
		Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, share.getAction());
		assertEquals("我发现了一款非常棒的应用滑动解锁屏保,大家快去试玩吧！", share.getStringExtra(Intent.EXTRA_TEXT));

		activity.findViewById(ResourceHelper.getStringId(activity, "use_feedback_id")).performClick();
		assertEquals("打开积分墙", ShadowToast.getTextOfLatestToast());
		back(activity);
		assertEquals("打开推荐列表", ShadowToast.getTextOfLatestToast());
		// With points on, back opens the recommendation list instead of finishing.
		assertFalse(activity.isFinishing());
	}

	@Test
	public void backWithPointsOffAsksToQuit() throws Exception {
		// adButton 0 in the type-2 element turns the points wall off, so back asks before
		// quitting.
		AdConfigServer.start("<ad_config><btn type=\"2\" adButton=\"0\" openTime=\"1\" pointNum=\"0\" spendPointCount=\"20\" /></ad_config>");
		LaunchActivity activity = launch();
		back(activity);
		AlertDialog quit = (AlertDialog) ShadowDialog.getLatestDialog();
		assertTrue(quit.isShowing());
		assertEquals("确定要退出吗？", ((TextView) quit.findViewById(android.R.id.message)).getText().toString());
		quit.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Idling the main looper lets any work queued by the click run before the check.
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(activity.isFinishing());
	}

	private static LaunchActivity launch() throws InterruptedException {
		LaunchActivity activity = Robolectric.buildActivity(LaunchActivity.class).setup().get();
		settle();
		return activity;
	}

	private static void back(LaunchActivity activity) {
		// Only a down event is sent, and that is enough to trigger the back action.
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
	}

	private static String label(LaunchActivity activity) {
		View row = activity.findViewById(ResourceHelper.getStringId(activity, "use_screensaver_id"));
		// The label TextView is found by id 0 inside the row.
		return ((TextView) row.findViewById(0)).getText().toString();
	}

	private static View find(Dialog dialog, String text) {
		// Searches the decor view so text anywhere in the dialog's window is found.
		return find(dialog.getWindow().getDecorView(), text);
	}

}

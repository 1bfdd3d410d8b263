/*
 * Drives AdController's permission check through WanpuAd banners against a local config server. It
 * counts callbacks on a Caller and reads the dialogs, started intents and point balance that
 * follow. State carries across calls within a test: the balance is shared by banner instances, and
 * a purchase made with flag -1 lets later requests for that name pass offline. Helpers launch and
 * settle, swap the active network, and search a dialog's window for a labelled view.
 */
package com.fentalix.ad.wrapper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.lang.reflect.Field;
import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import com.fentalix.ad.wrapper.wanpu.WanpuAd;
import com.fentalix.common.main.LaunchActivity;
import com.fentalix.test.AppTestBase;
import com.mobiware.AppConnect;

import example.adconfig.AdConfigServer;

/**
 * AdController.requestAdPermission 的检查次序：已购标记、本地黑名单、网络、加载状态、积分墙开关、次数、余额。
 */
public class AdPermissionTest extends AppTestBase {

	/**
	 * Points wall switched off (adButton 0), with openTime 1 and a cost of 20 points.
	 */
	private static final String POINTS_OFF = "<ad_config><btn type=\"2\" adButton=\"0\" openTime=\"1\" pointNum=\"0\" spendPointCount=\"20\" /></ad_config>";

	/**
	 * Points wall on, with openTime 3 and the same cost of 20, so a balance of exactly 20 covers
	 * one purchase.
	 */
	private static final String OPEN_TIME_3 = "<ad_config><btn type=\"2\" adButton=\"1\" openTime=\"3\" pointNum=\"0\" spendPointCount=\"20\" /></ad_config>";

	/** 记录回调次数的调用方 */
	private static final class Caller implements AdListener {
		int success;
		int failure;

		public void onSuccess() {
			success++;
		}

		public void onFailure() {
			failure++;
		}
	}

	@Test
	public void pointsOffGrantsOnlineOnlyUnlessBlacklisted() throws Exception {
		AdConfigServer.start(POINTS_OFF);
		LaunchActivity activity = launch();
		Caller caller = new Caller();
		assertTrue(request(activity, "a", -1, caller));
		assertEquals(1, caller.success);

		setNetwork(null);
		// Offline, false is returned and success stays at 1. A prompt appears instead; its
		// network-settings button closes it and opens the wireless settings screen.
		assertFalse(request(activity, "a", -1, caller));
		assertEquals(1, caller.success);
		Dialog prompt = ShadowDialog.getLatestDialog();
		find(prompt, "设置网络").performClick();
		assertFalse(prompt.isShowing());
		assertEquals(Settings.ACTION_WIRELESS_SETTINGS, shadowOf(activity).getNextStartedActivity().getAction());

		// 本地黑名单（记录了11个串号）离线也放行；路径是类加载时算好的，用完即删
		Field field = LocalBlacklist.class.getDeclaredField("blacklistPath");
		// blacklistPath is private and static, so the test reads it by reflection.
		field.setAccessible(true);
		File blacklist = new File((String) field.get(null));
		try {
			AdManager.writeFile(blacklist.getPath(), "1;2;3;4;5;6;7;8;9;10;11;", false);
			assertTrue(request(activity, "a", -1, caller));
			assertEquals(2, caller.success);
		} finally {
			// Deleting in finally keeps a leftover list from affecting later tests.
			blacklist.delete();
		}
	}

	@Test
	public void countThenBalanceDecideAndAKeptFlagNeedsNoNetwork() throws Exception {
		AdConfigServer.start(OPEN_TIME_3);
		AppConnect.setPoints(20);
		LaunchActivity activity = launch();
		WanpuAd ad = WanpuAd.createBanner(activity);
		Caller caller = new Caller();
		// 次数未到（openTime 3）：不花积分
		assertTrue(request(activity, "a", 0, caller));
		// The balance is read through a different banner instance, so it is shared rather than
		// held per banner.
		assertEquals(20, ad.getPoints());
		// -1 不看次数：花20积分，记下已购
		assertTrue(request(activity, "a", -1, caller));
		// The spend completes asynchronously, so settle runs before the balance is read.
		settle();
		assertEquals(0, ad.getPoints());
		assertEquals(2, caller.success);
		NetworkInfo online = setNetwork(null);
		// Offline yet granted: the kept purchase is checked before the network.
		assertTrue(request(activity, "a", -1, caller));
		assertEquals(3, caller.success);
		setNetwork(online);
		// 次数已到、余额不足：积分不足对话框，取消告诉调用方失败
		assertFalse(request(activity, "a", 2, caller));
		Dialog dialog = ShadowDialog.getLatestDialog();
		find(dialog, "取消").performClick();
		assertFalse(dialog.isShowing());
		assertEquals(3, caller.success);
		assertEquals(1, caller.failure);
	}

	@Test
	public void aRequestBeforeTheLoadWaitsThenRunsTheFullCheck() throws Exception {
		// A plain Activity skips LaunchActivity's start-up, so the request comes before the config
		// has loaded and gets the wait dialog.
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		Caller caller = new Caller();
		assertFalse(request(activity, "a", 0, caller));
		Dialog wait = ShadowDialog.getLatestDialog();
		assertTrue(find(wait, "请稍后...").isShown());
		settle();
		// Advancing the main looper 8000 ms runs any callbacks posted with delays up to then,
		// which the wait step needs before it closes.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(8000));
		assertFalse(wait.isShowing());
		// The full check then stops at the points dialog, so success stays 0.
		assertTrue(find(ShadowDialog.getLatestDialog(), "免费获取积分").isShown());
		assertEquals(0, caller.success);
	}

	@Test
	public void failedLoadsGrantOnTheRetryButNotLater() throws Exception {
		// With the server down the load fails, yet the waiting request is expected to be granted
		// once the wait ends.
		AdConfigServer.stop();
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		Caller caller = new Caller();
		assertFalse(request(activity, "a", 0, caller));
		Dialog wait = ShadowDialog.getLatestDialog();
		settle();
		assertEquals(DataState.GET_FAILED, AdManager.getInstance(activity).getState());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(8000));
		assertFalse(wait.isShowing());
		assertEquals(1, caller.success);
		// 之后的请求：返回true，却不放行也不出对话框
		assertTrue(request(activity, "b", 0, caller));
		assertEquals(1, caller.success);
		assertSame(wait, ShadowDialog.getLatestDialog());
	}

	private static LaunchActivity launch() throws InterruptedException {
		LaunchActivity activity = Robolectric.buildActivity(LaunchActivity.class).setup().get();
		// settle lets the launch's background work, including the config load, finish before the
		// test acts.
		settle();
		return activity;
	}

	private static boolean request(Activity activity, String name, int flag, AdListener caller) {
		return WanpuAd.createBanner(activity).requestAdPermission(activity, "BoBoAdParams", name, flag, caller);
	}

	/** 换掉当前网络，返回原来的 */
	private static NetworkInfo setNetwork(NetworkInfo info) {
		ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo old = cm.getActiveNetworkInfo();
		shadowOf(cm).setActiveNetworkInfo(info);
		return old;
	}

	private static View find(Dialog dialog, String text) {
		return find(dialog.getWindow().getDecorView(), text);
	}

}

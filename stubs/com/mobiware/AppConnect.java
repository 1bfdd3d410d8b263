// Stand-in for the ad network's SDK (com.mobiware): the connection to the network. Points are
// answered asynchronously on the main looper, as the network call would; the balance is 0 until
// a test's own setPoints call sets it. The walls only show a toast naming them. Not the real SDK.
package com.mobiware;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.Toast;

public class AppConnect {

	private static AppConnect instance;

	/** 积分余额，只有测试自己调用setPoints才会改变 */
	private static int points;

	private final Context context;

	private final Handler handler = new Handler(Looper.getMainLooper());

	private AppConnect(Context context) {
		this.context = context.getApplicationContext();
	}

	public static AppConnect getInstance(String id, String pid, Context context) {
		return getInstance(context);
	}

	public static AppConnect getInstance(Context context) {
		if (instance == null) {
			instance = new AppConnect(context);
		}
		return instance;
	}

	/** 供测试设置积分余额 */
	public static void setPoints(int pointTotal) {
		points = pointTotal;
	}

	public void getPoints(final UpdatePointsNotifier notifier) {
		handler.post(() -> notifier.getUpdatePoints("积分", points));
	}

	public void spendPoints(final int num, final UpdatePointsNotifier notifier) {
		handler.post(() -> {
			if (num > points) {
				notifier.getUpdatePointsFailed("积分不足");
			} else {
				points -= num;
				notifier.getUpdatePoints("积分", points);
			}
		});
	}

	public void showOffers(Context context) {
		toast(context, "积分墙");
	}

	public void showMore(Context context) {
		toast(context, "推荐列表");
	}

	public void showFeedback() {
		toast(this.context, "意见反馈");
	}

	public void showPopAd(Context context, int theme) {
		toast(context, "插屏广告");
	}

	public View getPopAdView(Context context) {
		return new View(context);
	}

	public void initPopAd(Context context) {
	}

	public void setAdViewClassName(String className) {
	}

	public void setCrashReport(boolean report) {
	}

	@Override
	public void finalize() {
	}

	private static void toast(Context context, String name) {
		Toast.makeText(context, "打开" + name, Toast.LENGTH_SHORT).show();
	}
}

/*
 * Connects the AdController base class to an ad and points SDK reached through AppConnect.
 * createBanner keeps a single instance, and its constructor sets up the SDK before any other
 * method looks it up by context2. onReady requests the points balance and marks the fetch state
 * GETTING. The SDK then answers through getUpdatePoints or getUpdatePointsFailed, which set
 * HAVE_GOT with the total or GET_FAILED. The display hooks forward to the SDK's show methods.
 */
package com.fentalix.ad.wrapper.wanpu;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import com.fentalix.ad.wrapper.AdController;
import com.fentalix.ad.wrapper.FetchState;
import com.fentalix.ad.wrapper.Logger;
import com.fentalix.ad.wrapper.ManifestInfo;
import com.fentalix.extend.EntryViewProvider;
import com.mobiware.AdView;
import com.mobiware.AppConnect;
import com.mobiware.UpdatePointsNotifier;

// 万普广告
public final class WanpuAd extends AdController implements UpdatePointsNotifier {

	/**
	 * Context passed to the first construction; nearly every SDK lookup below goes through it.
	 */
	private Context context2;
	
	private static WanpuAd banner;
	
	private WanpuAd(Context context) {
		super(context,"bobo");
		context2=context;
		// Only this first lookup passes the ids from ManifestInfo; the lines after it fetch the
		// instance with the context alone.
		AppConnect.getInstance(ManifestInfo.wapsId, ManifestInfo.wapsPid, context2);
		AppConnect.getInstance(context2).initPopAd(context2);
		AppConnect.getInstance(context2).setAdViewClassName("com.fentalix.ad.wrapper.wanpu.MyMobiView");
		AppConnect.getInstance(context2).setCrashReport(false);
	}
	
	/**
	 * Lazy and unsynchronized: after the first call the context argument is ignored and the cached
	 * instance is returned.
	 */
	public static WanpuAd createBanner(Context context) {
		if(banner==null){
			banner=new WanpuAd(context);
		}
		return banner;
	}
	
	@Override
	protected final void addBannerView(LinearLayout layout) {
		new AdView(context2, layout);
	}

	@Override
	public final void onRefresh() {
	}

	@Override
	protected final void onPointsDeducted(int num) {
		// Passes this as the UpdatePointsNotifier, as onReady does, so the notifier callbacks
		// below handle the reply.
		AppConnect.getInstance(context2).spendPoints(num, this);
	}

	@Override
	protected final void onSlideReady() {
		AppConnect.getInstance(context2).showFeedback();
	}

	@Override
	protected final void onAdClosed() {
		
	}

	@Override
	public final void onReady() {
		AppConnect.getInstance(context2).getPoints(this);
		// The GETTING state is set after the request is issued; the callbacks below replace it
		// with HAVE_GOT or GET_FAILED.
		setFetchState(FetchState.GETTING);
		Logger.info(this, "正在获取万普积分");
	}

	@Override
	protected final void onFailed() {

	}

	@Override
	protected final void onShowPoints(Context context) {
		AppConnect.getInstance(context2).showOffers(context);
	}

	@Override
	public final void finalize(){
		AppConnect.getInstance(context2).finalize();
	}

	@Override
	protected final void onShowInsert(Context context) {
		// Unlike the other hooks, this looks up the SDK with the context argument rather than
		// context2.
		AppConnect.getInstance(context).showPopAd(context, android.R.style.Theme_Translucent_NoTitleBar);
	}

	@Override
	public final void getUpdatePoints(String currencyName, int pointTotal) {
		// The state is set before the points, so a reader that checks HAVE_GOT may still see the
		// old total until setPoints runs.
		setFetchState(FetchState.HAVE_GOT);
		setPoints(pointTotal);
		Logger.info(this, "获取万普积分成功："+pointTotal);
	}

	@Override
	public final void getUpdatePointsFailed(String message) {
		setFetchState(FetchState.GET_FAILED);
		Logger.error(this, "获取万普积分失败，请检查网络或者软件串号");
	}

	@Override
	protected final View createView(Context context) {
		return EntryViewProvider.getInstance().createView(context, 0, 0, 0);
	}

	@Override
	protected final void onShowSelfList(Context context) {
		AppConnect.getInstance(context2).showMore(context);
	}
	
	@Override
	protected final View createExitView(Context context){
		return AppConnect.getInstance(context2).getPopAdView(context);
	}
}

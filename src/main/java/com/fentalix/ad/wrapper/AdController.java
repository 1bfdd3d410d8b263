/*
 * Abstract base that gates ad views and paid features behind remote switches held by AdManager and
 * a local point balance. requestAdPermission runs an ordered series of checks and then either
 * calls the listener, shows a dialog, or schedules a delayed retry. startLoader runs a
 * RequestThread that calls onReady and refreshes AdManager's config, and PendingAdTask re-enters
 * requestAdPermission after the wait. Subclasses supply views and point handling through the
 * abstract hooks, which the show methods call only when the matching AdManager switch is on.
 */
package com.fentalix.ad.wrapper;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.widget.LinearLayout;

public abstract class AdController {

    /**
     * Read and written only by the private accessors; every show method here consults AdManager's
     * switch instead of this field.
     */
    private boolean adsEnabled;
    /**
     * Balance compared with AdManager's point cost in requestAdPermission; changed only by
     * setPoints and deductPoints.
     */
    private int points;
    /**
     * Starts at NEVER_GOT, so the first request that gets past the early checks starts a loader;
     * subclasses report progress through setFetchState, and PendingAdTask reads it directly.
     */
    FetchState fetchState = FetchState.NEVER_GOT;
    /**
     * The no-argument Handler binds to the constructing thread's Looper, so that thread must have
     * one; delayed retries and loader callbacks run there.
     */
    Handler handler = new Handler();
    String channel;
    Context context;

    private AdController(Context context) {
        // The application context is stored so the controller holds no Activity, and every
        // AdManager.getInstance call here uses it.
        this.context = context.getApplicationContext();
        ManifestInfo.loadManifestInfo(this.context);
        TextParams.loadTexts(this.context);
    }

    /**
     * loadManifestInfo returns early once a device id is cached, but loadTexts reparses its asset
     * on every construction.
     */
    public AdController(Context context, String channel) {
        this.channel = channel;
        this.context = context.getApplicationContext();
        ManifestInfo.loadManifestInfo(this.context);
        TextParams.loadTexts(this.context);
    }

    private void showBanner(Context context, LinearLayout parentLayout) {
        if (AdManager.getInstance(this.context).isAdsEnabled()) {
            addBannerView(parentLayout);
            Logger.debug(this, "广告条开关为开，广告条可以显示");
        } else {
            Logger.debug(this, "广告条开关为关，广告条不显示");
        }
    }

    private void setChannel(String channel) {
        this.channel = channel;
    }

    protected abstract void addBannerView(LinearLayout parentLayout);

    protected final void setFetchState(FetchState fetchState) {
        this.fetchState = fetchState;
    }

    /**
     * Returns true when the caller may go ahead now, false when a dialog or delayed retry settles
     * the request; the fetch-failed branch returns true without calling the listener.
     */
    public final boolean requestAdPermission(Context context, String title, String name, int flag, AdListener listener) {
        // Set at the end of a paid grant, so a feature paid for once passes here afterwards
        // without a second charge.
        if (AdManager.getInstance(this.context).getFlag(name, flag)) {
            listener.onSuccess();
            Logger.debug(this, "用户已经获取了该功能的使用权限");
            return true;
        }
        if (LocalBlacklist.isLocalBlacklisted()) {
            listener.onSuccess();
            Logger.debug(this, "本手机是本地黑名单，可以使用该功能");
            return true;
        }
        // No network: only a prompt dialog is shown and the listener is not called.
        if (!AdManager.isNetworkAvailable(this.context)) {
            DialogHelper.showPromptDialog(context);
            return false;
        }
        // Order sets priority: a failure in either source wins over GETTING, and GETTING wins over
        // NEVER_GOT; for example, HAVE_GOT here with AdManager GETTING leads to a retry.
        if (fetchState == FetchState.GET_FAILED || AdManager.getInstance(this.context).getState() == DataState.GET_FAILED) {
            Logger.debug(this, "获取广告或者广告开关数据失败，请检查软件串号和渠道号");
            return true;
        }
        if (fetchState == FetchState.GETTING || AdManager.getInstance(this.context).getState() == DataState.GETTING) {
            Logger.debug(this, "正在获取广告或者广告开关数据");
            scheduleRetry(context, title, name, flag, listener);
            return false;
        }
        if (fetchState == FetchState.NEVER_GOT || AdManager.getInstance(this.context).getState() == DataState.NEVER_GOT) {
            // A null callback means RequestThread posts nothing back; the retry below checks the
            // states again after the wait.
            startLoader(null);
            scheduleRetry(context, title, name, flag, listener);
            return false;
        }
        if (!AdManager.getInstance(this.context).isPointsEnabled()) {
            Logger.debug(this, "流量交换开关没开");
            listener.onSuccess();
            return true;
        }
        // A flag of -1 skips the count check; any other flag keeps the feature free until
        // isCountReached reports the limit.
        if (flag != -1 && !AdManager.getInstance(this.context).isCountReached(flag)) {
            Logger.debug(this, "没有达到关数或者启动次数的限制");
            listener.onSuccess();
            return true;
        }
        int pointCost = AdManager.getInstance(this.context).getPointCost();
        // Example: with 30 points and a cost of 50 the purchase dialog opens; with 50 and 50 the
        // balance drops to 0 and the feature is granted.
        if (pointCost > points) {
            DialogHelper.showXmlDialog(context, title, this, listener);
            return false;
        }
        Logger.debug(this, "拥有积分：" + points + "，要花积分：" + pointCost);
        deductPoints();
        AdManager.getInstance(this.context).setFlag(name, flag);
        listener.onSuccess();
        return true;
    }

    /**
     * The wait dialog is handed to PendingAdTask, which cancels it when it runs 8000 ms later.
     */
    private void scheduleRetry(Context context, String title, String name, int flag, AdListener listener) {
        Dialog waitDialog = DialogHelper.showWaitDialog(context);
        PendingAdTask pendingTask = new PendingAdTask(this, context, title, name, flag, listener, waitDialog);
        handler.postDelayed(pendingTask, 8000L);
    }

    /**
     * Reads the cost again rather than taking it as a parameter, then reports the same amount to
     * the subclass.
     */
    private void deductPoints() {
        int pointCost = AdManager.getInstance(this.context).getPointCost();
        points -= pointCost;
        onPointsDeducted(pointCost);
    }

    private boolean isAdsEnabled() {
        return adsEnabled;
    }

    private void setAdsEnabled(boolean enabled) {
        adsEnabled = enabled;
    }

    private Context getContext() {
        return context;
    }

    /**
     * Returns null when the ad switch is off, so callers must handle a missing view.
     */
    private View createBanner(Context context) {
        if (AdManager.getInstance(this.context).isAdsEnabled()) {
            Logger.debug(this, "广告条开关为开，推荐墙可以显示");
            return createView(context);
        }
        Logger.debug(this, "广告条开关为关，推荐墙不显示");
        return null;
    }

    private void resetAdsState(Context context) {
        AdManager.getInstance(this.context).isPushEnabled();
    }

    public abstract void onReady();

    protected abstract void onShowPoints(Context context);

    protected abstract void onShowInsert(Context context);

    protected abstract void onFailed();

    protected abstract void onAdClosed();

    protected abstract void onRefresh();

    protected abstract void onShowSelfList(Context context);

    protected abstract View createView(Context context);

    /**
     * Each call starts a new thread; with a null callback nothing is posted back to the handler.
     */
    public final void startLoader(AdCallback callback) {
        RequestThread loader = new RequestThread(this, callback);
        loader.start();
    }

    public final int getPoints() {
        return points;
    }

    public final void setPoints(int pointCount) {
        points = pointCount;
    }

    public final void showPointsWall(Context context) {
        if (AdManager.getInstance(this.context).isPointsEnabled()) {
            onShowPoints(context);
            Logger.debug(this, "积分墙开关为开，积分墙可以显示");
        } else {
            Logger.debug(this, "积分墙开关为关，积分墙不显示");
        }
    }

    protected abstract void onPointsDeducted(int i);

    protected abstract View createExitView(Context context);

    /**
     * Gated on the points switch, not on a separate switch.
     */
    public final void showSelfList(Context context) {
        if (AdManager.getInstance(this.context).isPointsEnabled()) {
            onShowSelfList(context);
            Logger.debug(this, "自家列表开关为开，自家列表可以显示");
        } else {
            Logger.debug(this, "自家列表开关为关，自家列表不显示");
        }
    }

    protected abstract void onSlideReady();

    public final void showInsertAd(Context context) {
        if (AdManager.getInstance(this.context).isAdsEnabled()) {
            onShowInsert(context);
            Logger.debug(this, "广告条开关为开，插屏可以显示");
        } else {
            Logger.debug(this, "广告条开关为关，插屏不显示");
        }
    }

    public final void closeAd(Context context) {
        onAdClosed();
    }

    public final void showExitAd(Context context) {
        if (AdManager.getInstance(this.context).isAdsEnabled()) {
            View exitView = createExitView(context);
            DialogHelper.showViewDialog(context, exitView);
            Logger.debug(this, "广告条开关为开，广告条可以显示");
        } else {
            // With the switch off the exit dialog is still shown, just without an ad view.
            DialogHelper.showViewDialog(context, null);
            Logger.debug(this, "广告条开关为关，退屏广告不显示");
        }
    }

    @Override
    public abstract void finalize();
}

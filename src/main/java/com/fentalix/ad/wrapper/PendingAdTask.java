/*
 * Delayed step scheduled by AdController.scheduleRetry. It reruns requestAdPermission only when
 * both the controller and AdManager report HAVE_GOT; otherwise it logs both states and grants the
 * feature through onSuccess anyway. In either case it cancels the wait dialog afterwards.
 */
package com.fentalix.ad.wrapper;

import android.app.Dialog;
import android.content.Context;

final class PendingAdTask implements Runnable {

    private AdController controller;
    private final Context context;
    private final String title;
    /**
     * Holds the feature name passed as requestAdPermission's name argument.
     */
    private final String details;
    private final int flag;
    private final AdListener listener;
    private final Dialog dialog;

    PendingAdTask(AdController controller, Context context, String title, String name, int flag, AdListener listener, Dialog dialog) {
        this.controller = controller;
        this.context = context;
        this.title = title;
        this.details = name;
        this.flag = flag;
        this.listener = listener;
        this.dialog = dialog;
    }

    @Override
    public final void run() {
        if (this.controller.fetchState == FetchState.HAVE_GOT && AdManager.getInstance(this.controller.context).getState() == DataState.HAVE_GOT) {
            // With both states HAVE_GOT, the rerun cannot reach the GETTING or NEVER_GOT branches,
            // so it does not schedule another retry.
            this.controller.requestAdPermission(this.context, this.title, this.details, this.flag, this.listener);
        } else {
            Logger.debug(this, "积分状态：" + this.controller.fetchState);
            Logger.debug(this, "广告开关数据状态：" + AdManager.getInstance(this.controller.context).getState());
            this.listener.onSuccess();
        }
        this.dialog.cancel();
    }
}

/*
 * Click handler that, according to TextParams.textZijiaOrAd, opens the self list for "0" or the
 * points wall for "1" on a WanpuAd banner controller. It then dismisses its dialog, which is all
 * it does for any other value.
 */
package com.fentalix.ad.wrapper;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

import com.fentalix.ad.wrapper.wanpu.WanpuAd;

final class ExchangeClickListener implements View.OnClickListener {

    private final Context context;
    private final Dialog dialog;

    ExchangeClickListener(Context context, Dialog dialog) {
        this.context = context;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        if ("0".equals(TextParams.textZijiaOrAd)) {
            WanpuAd.createBanner(context).showSelfList(context);
        } else if ("1".equals(TextParams.textZijiaOrAd)) {
            WanpuAd.createBanner(context).showPointsWall(context);
        }
        this.dialog.dismiss();
    }
}

/*
 * Starts the screen-saver toggle from its menu item. A tap builds a banner ad object and requests
 * ad permission, and the answer goes to the owning SettingsMenuView as its AdListener, whose
 * onSuccess flips the setting.
 */
package com.fentalix.common.home;

import android.content.Context;
import android.view.View;

import com.fentalix.ad.wrapper.AdListener;
import com.fentalix.ad.wrapper.wanpu.WanpuAd;

final class AdButtonListener implements View.OnClickListener
{

    AdButtonListener(SettingsMenuView view, Context context)
    {
        menuView = view;
        this.context = context;
    }

    public final void onClick(View view)
    {
        // The package name is passed as the app id.
        String appId = context.getPackageName().toString();
        
        WanpuAd ad = WanpuAd.createBanner(context);
        // the inflated root is the menu view itself, which receives the ad callbacks
        ad.requestAdPermission(context, 
                                "BoBoAdParams",
                                appId, 0, (AdListener) menuView.contentView);
    }

    private SettingsMenuView menuView;
    private final Context context;
}

/*
 * Tap handler for the feedback item. It casts the constructor's context to LaunchActivity and
 * calls showAds, so that context must be that activity or the cast throws.
 */
package com.fentalix.common.home;

import android.content.Context;
import android.view.View;

import com.fentalix.common.main.LaunchActivity;

final class FeedbackClickListener implements View.OnClickListener
{

    FeedbackClickListener(SettingsMenuView menuView, Context context)
    {
        this.context = context;
    }

    public final void onClick(View view)
    {
    	LaunchActivity activity = (LaunchActivity)context;
        activity.showAds();
    }

    private SettingsMenuView menu;
    private final Context context;
}

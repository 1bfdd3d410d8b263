/*
 * Tap handler built with a LeftMenuPanel. It casts the given context to LaunchActivity and calls
 * showAds, so any other context throws ClassCastException.
 */
package com.fentalix.common.home;

import android.content.Context;
import android.view.View;

import com.fentalix.common.main.LaunchActivity;

final class LaunchButtonListener implements View.OnClickListener
{

    LaunchButtonListener(LeftMenuPanel panel, Context context)
    {
        this.context = context;
    }

    public final void onClick(View view)
    {
        LaunchActivity activity = (LaunchActivity)context;
        activity.showAds();
    }

    private LeftMenuPanel owner;
    private final Context context;
}

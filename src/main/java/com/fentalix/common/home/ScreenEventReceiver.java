/*
 * Broadcast receiver for WallpaperPreviewView, registered while that view is attached. A screen-on
 * broadcast forces a redraw, which restarts the refresh loop in onDraw.
 */
package com.fentalix.common.home;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.fentalix.common.util.ScreenSaverStatus;

 final class ScreenEventReceiver extends BroadcastReceiver
{
     ScreenEventReceiver(WallpaperPreviewView view)
    {
        owner = view;
    }

    public final void onReceive(Context context, Intent intent)
    {
        String action = intent.getAction();
        if (action.equals(Intent.ACTION_SCREEN_ON))
            owner.invalidate();
        // Checked separately from screen-on: the background-change action reloads the slideshow
        // only while the screen is on.
        if (action.equals("action_define_bg_change") &&
                ScreenSaverStatus.getInstance(owner.getContext()).isScreenOn())
            owner.backgroundSlideshow.reload(context);
    }

    private WallpaperPreviewView owner;
}

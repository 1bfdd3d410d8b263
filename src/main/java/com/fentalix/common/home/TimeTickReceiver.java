/*
 * Refreshes its ClockWidgetView. A screen-on broadcast always updates the clock, while a minute
 * tick updates it only when ScreenSaverStatus reports the screen on, so ticks are skipped while
 * the screen is off.
 */
package com.fentalix.common.home;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.fentalix.common.util.ScreenSaverStatus;

 final class TimeTickReceiver extends BroadcastReceiver
{
     TimeTickReceiver(ClockWidgetView clockWidget)
    {
        owner = clockWidget;
    }

    public final void onReceive(Context context, Intent intent)
    {
        String action = intent.getAction();
        if (action.equals(Intent.ACTION_SCREEN_ON))
            owner.updateClock();
        else if (ScreenSaverStatus.getInstance(owner.getContext()).isScreenOn() && action.equals(Intent.ACTION_TIME_TICK))
            owner.updateClock();
    }

    private ClockWidgetView owner;
}

/*
 * Shows the current time and date on the lock screen, styled from LockConfig. The constructor
 * inflates and styles the layout and fills it once. While the view is attached, a TimeTickReceiver
 * calls updateClock on each minute tick and on screen-on. Detaching unregisters that receiver, so
 * registering and unregistering stay paired with the window lifecycle.
 */
package com.fentalix.common.home;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fentalix.common.settings.ResourceHelper;
import com.fentalix.lockscreen.config.LockConfig;

import java.util.Calendar;

public final class ClockWidgetView extends RelativeLayout
{
    public ClockWidgetView(Context context)
    {
        super(context);
        // Inflated without a parent and added with addView at the end, so the layout root's own
        // layout parameters are not applied.
        clockView = LayoutInflater.from(context).inflate(
        		ResourceHelper.getLayout(context, "layout_module_launchtime"), null);
        final RelativeLayout timeLayout = (RelativeLayout)clockView.findViewById(ResourceHelper.getId(context, "time"));
        timeLayout.setBackgroundResource(ResourceHelper.getDrawable(context, "unlock_timedatebackground_back"));
        // Alpha runs from 0 to 255, so 50 leaves the time backdrop about one-fifth opaque.
        timeLayout.getBackground().setAlpha(50);

        timeText = (TextView)clockView.findViewById(ResourceHelper.getId(context, "tvtime"));
        dateText = (TextView)clockView.findViewById(ResourceHelper.getId(context, "tvdate"));
        // Without the flag the text keeps the default typeface.
        if(LockConfig.unlockTimeEnabled){
            Typeface typeface = 
                Typeface.createFromAsset(context.getAssets(), "fonts/en1.ttf");
            timeText.setTypeface(typeface);
            dateText.setTypeface(typeface);
        }

        timeText.setTextColor(LockConfig.unlockTimeColor);
        dateText.setTextColor(LockConfig.unlockTimeColor);
        // Filled before the first tick arrives, so the view never shows empty text.
        updateClock();
        addView(clockView);
    }

   

    /**
     * TIME_TICK is delivered only to receivers registered in code, so the receiver has to be
     * registered here.
     */
    protected final void onAttachedToWindow()
    {
        super.onAttachedToWindow();
        IntentFilter filter = new IntentFilter(Intent.ACTION_TIME_TICK);
        filter.addAction(Intent.ACTION_SCREEN_ON);
        getContext().registerReceiver(timeReceiver, filter);
    }

    protected final void onDetachedFromWindow()
    {
        super.onDetachedFromWindow();
        getContext().unregisterReceiver(timeReceiver);
    }

    final void updateClock()
    {
        // Every field comes from one Calendar read, so a rollover cannot mix two moments.
        Calendar now = Calendar.getInstance();
        // Zero-pads to two digits: hour 7 and minute 5 give 07:05.
        String hour = Integer.toString(now.get(Calendar.HOUR_OF_DAY));
        if (hour.length() == 1) {
            hour = "0"+hour;
        }
        String minute = Integer.toString(now.get(Calendar.MINUTE));
        if (minute.length() == 1) {
            minute = "0"+minute;
        }
        timeText.setText((new StringBuilder(String.valueOf(hour))).append(":").append(minute)
                .toString());

        // Calendar.MONTH counts from 0, so March arrives as 2 and becomes 03.
        String month = Integer.toString(now.get(Calendar.MONTH)+1);  
        if (month.length() == 1) {
            month = "0"+month;
        }
        String day = Integer.toString(now.get(Calendar.DAY_OF_MONTH));

        if (day.length() == 1) {
            day = "0"+day;
        }
        String weekStr = null;
        // DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, and each value is mapped to its
        // weekday name.
        switch(now.get(Calendar.DAY_OF_WEEK)){
        case 1:
            weekStr = "星期日";
            break;
        case 2:
            weekStr = "星期一";
            break;
        case 3:
            weekStr = "星期二";
            break;
        case 4:
            weekStr = "星期三";
            break;
        case 5:
            weekStr = "星期四";
            break;
        case 6:
            weekStr = "星期五";
            break;
        case 7:
            weekStr = "星期六";
            break;
        }

        // For month 3 and day 7 this gives 03月07日, then two spaces, then the weekday name.
        dateText.setText((new StringBuilder(String.valueOf(month))).append("月").append(day).append("日  ")
                .append(weekStr).toString());
        clockView.invalidate();
    }

    

    private TextView timeText;
    private TextView dateText;
    /**
     * Holds a back-reference to this view so broadcasts can call updateClock.
     */
    private BroadcastReceiver timeReceiver = new TimeTickReceiver(this);

    private View clockView;
}

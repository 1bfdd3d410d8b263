/*
 * Tap handler for the select item in SettingsMenuView. It starts ScreenSaverSelectActivity with an
 * explicit Intent, using the context given to the constructor.
 */
package com.fentalix.common.home;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.fentalix.common.main.ScreenSaverSelectActivity;

final class SelectScreenSaverListener implements View.OnClickListener
{

    SelectScreenSaverListener(SettingsMenuView menuView, Context context)
    {
        this.context = context;
    }

    public final void onClick(View view)
    {
        Intent intent = new Intent();
        intent.setClass(context, ScreenSaverSelectActivity.class);
        context.startActivity(intent);
    }

    private SettingsMenuView menu;
    private final Context context;
}

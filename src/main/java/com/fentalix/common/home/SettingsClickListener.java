/*
 * Tap handler for the settings item in SettingsMenuView. It starts SettingsScreenActivity with an
 * explicit Intent, using the context given to the constructor.
 */
package com.fentalix.common.home;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.fentalix.screensaver.settings.SettingsScreenActivity;

final class SettingsClickListener implements View.OnClickListener
{

    SettingsClickListener(SettingsMenuView menuView, Context context)
    {
        this.context = context;
    }

    public final void onClick(View view)
    {
        Intent intent = new Intent();
        intent.setClass(context, SettingsScreenActivity.class);
        context.startActivity(intent);
    }

    private SettingsMenuView menu;
    private final Context context;
}

/*
 * Builds the right-hand settings menu and runs the screen-saver on/off toggle. The constructor
 * inflates the layout into this view and adds four ImageTextItem rows, each wired to its own click
 * listener. The select and settings rows open activities and the feedback row shows ads. The
 * toggle row asks AdButtonListener to request ad permission, with this view as the AdListener. On
 * onSuccess the view checks that the required unlock secret exists, then flips the screen_switcher
 * preference together with SettingsManager and relabels the row. That preference decides both the
 * label and which way the next toggle goes.
 */
package com.fentalix.common.home;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.fentalix.ad.wrapper.AdListener;
import com.fentalix.common.settings.ResourceHelper;
import com.fentalix.lockscreen.config.LockConfig;
import com.fentalix.screensaver.keyguard.PreferenceHelper;
import com.fentalix.screensaver.keyguard.SettingsManager;
import com.fentalix.screensaver.settings.LockPasswordSetActivity;
import com.fentalix.screensaver.settings.LockPatternSetActivity;
import com.fentalix.ui.util.ImageTextItem;

public final class SettingsMenuView extends RelativeLayout implements AdListener
{

    public SettingsMenuView(Context context)
    {
        super(context);
        screenSaverItem = null;
        // With attachToRoot true, inflate returns this view itself, so contentView refers to this
        // SettingsMenuView; AdButtonListener relies on that when it casts contentView to
        // AdListener.
        contentView = (RelativeLayout)LayoutInflater.from(context).inflate(ResourceHelper.getLayout(context,
                "layout_module_main_right"), this, true);
        // Each row goes into its own LinearLayout slot from the layout; if the id is missing,
        // findViewById returns null and addView fails.
        final LinearLayout llUseScreenSaver = (LinearLayout)findViewById(ResourceHelper.getId(context,
                "setting_and_use_screensaver"));
        // The toggle row is kept in a field because updateToggleText later reads its label from
        // it.
        screenSaverItem = new ImageTextItem(
                context,
                ResourceHelper.getDrawable(context, "settings_right_menu_no_use"),
                ResourceHelper.getDrawable(context, "settings_right_menu_use"),
                ResourceHelper.getStringId(context, "use_screensaver_id"),
                ResourceHelper.getStringId(context, "use_screensaver"),
                0);
        // Must run after screenSaverItem is built and before titleView is used, because this call
        // is what assigns titleView.
        updateToggleText(context);
        // A string resource id doubles as the view id; the other rows do the same.
        screenSaverItem.setId(ResourceHelper.getStringId(context, "use_screensaver_id"));
        titleView.setTextColor(Color.BLACK);
        screenSaverItem.setClickable(true);
        // The tap does not toggle directly; the toggle happens only if the ad request reports
        // success through onSuccess.
        screenSaverItem.setOnClickListener(new AdButtonListener(this, context));
        llUseScreenSaver.addView(screenSaverItem);

        final LinearLayout llSelectScreenSaver = (LinearLayout)findViewById(ResourceHelper.getId(context,
                "setting_and_select_screensaver"));
        ImageTextItem selectItem = new ImageTextItem(
                context,
                ResourceHelper.getDrawable(context, "settings_right_menu_no_use"),
                ResourceHelper.getDrawable(context, "settings_right_menu_use"),
                ResourceHelper.getStringId(context, "select_screensaver_id"),
                ResourceHelper.getStringId(context, "select_background"),
                0);
        // Each row's label is then looked up as the child with id 0, and the cast assumes that
        // child is a TextView.
        selectItem.setId(ResourceHelper.getStringId(context, "select_screensaver_id"));
        ((TextView)selectItem.findViewById(0)).setTextColor(Color.BLACK);
        selectItem.setClickable(true);
        selectItem.setOnClickListener(new SelectScreenSaverListener(this, context));
        llSelectScreenSaver.addView(selectItem);

        final LinearLayout llSetting = (LinearLayout)findViewById(ResourceHelper.getId(context,
                "setting_and_setting"));
        ImageTextItem settingItem = new ImageTextItem(
                context,
                ResourceHelper.getDrawable(context, "settings_right_menu_no_use"),
                ResourceHelper.getDrawable(context, "settings_right_menu_use"),
                ResourceHelper.getStringId(context, "setting_id"),
                ResourceHelper.getStringId(context, "setting"),
                0);
        settingItem.setId(ResourceHelper.getStringId(context, "setting_id"));
        ((TextView)settingItem.findViewById(0)).setTextColor(Color.BLACK);
        settingItem.setClickable(true);
        settingItem.setOnClickListener(new SettingsClickListener(this, context));
        llSetting.addView(settingItem);

        final LinearLayout llNoteFeedback = (LinearLayout)findViewById(ResourceHelper.getId(context,
                "setting_and_use_note"));
        ImageTextItem feedbackItem = new ImageTextItem(
                context,
                ResourceHelper.getDrawable(context, "settings_right_menu_no_use"),
                ResourceHelper.getDrawable(context, "settings_right_menu_use"),
                ResourceHelper.getStringId(context, "use_feedback_id"),
                ResourceHelper.getStringId(context, "use_feedback"),
                0);
        feedbackItem.setId(ResourceHelper.getStringId(context, "use_feedback_id"));
        ((TextView)feedbackItem.findViewById(0)).setTextColor(Color.BLACK);
        feedbackItem.setClickable(true);
        feedbackItem.setOnClickListener(new FeedbackClickListener(this, context));
        llNoteFeedback.addView(feedbackItem);
    }

    /**
     * Builds the same four rows as the constructor; calling it on a view that already has them
     * adds a second copy of each row to its slot.
     */
    private void setupMenus(Context context)
    {
        final LinearLayout llUseScreenSaver = (LinearLayout)findViewById(ResourceHelper.getId(context,
                "setting_and_use_screensaver"));
        screenSaverItem = new ImageTextItem(
                context,
                ResourceHelper.getDrawable(context, "settings_right_menu_no_use"),
                ResourceHelper.getDrawable(context, "settings_right_menu_use"),
                ResourceHelper.getStringId(context, "use_screensaver_id"),
                ResourceHelper.getStringId(context, "use_screensaver"),
                0);
        updateToggleText(context);
        screenSaverItem.setId(ResourceHelper.getStringId(context, "use_screensaver_id"));
        titleView.setTextColor(Color.BLACK);
        screenSaverItem.setClickable(true);
        screenSaverItem.setOnClickListener(new AdButtonListener(this, context));
        llUseScreenSaver.addView(screenSaverItem);

        final LinearLayout llSelectScreenSaver = (LinearLayout)findViewById(ResourceHelper.getId(context,
                "setting_and_select_screensaver"));
        ImageTextItem selectItem = new ImageTextItem(
                context,
                ResourceHelper.getDrawable(context, "settings_right_menu_no_use"),
                ResourceHelper.getDrawable(context, "settings_right_menu_use"),
                ResourceHelper.getStringId(context, "select_screensaver_id"),
                ResourceHelper.getStringId(context, "select_background"),
                0);
        selectItem.setId(ResourceHelper.getStringId(context, "select_screensaver_id"));
        ((TextView)selectItem.findViewById(0)).setTextColor(Color.BLACK);
        selectItem.setClickable(true);
        selectItem.setOnClickListener(new SelectScreenSaverListener(this, context));
        llSelectScreenSaver.addView(selectItem);

        final LinearLayout llSetting = (LinearLayout)findViewById(ResourceHelper.getId(context,
                "setting_and_setting"));
        ImageTextItem settingItem = new ImageTextItem(
                context,
                ResourceHelper.getDrawable(context, "settings_right_menu_no_use"),
                ResourceHelper.getDrawable(context, "settings_right_menu_use"),
                ResourceHelper.getStringId(context, "setting_id"),
                ResourceHelper.getStringId(context, "setting"),
                0);
        settingItem.setId(ResourceHelper.getStringId(context, "setting_id"));
        ((TextView)settingItem.findViewById(0)).setTextColor(Color.BLACK);
        settingItem.setClickable(true);
        settingItem.setOnClickListener(new SettingsClickListener(this, context));
        llSetting.addView(settingItem);

        final LinearLayout llNoteFeedback = (LinearLayout)findViewById(ResourceHelper.getId(context,
                "setting_and_use_note"));
        ImageTextItem feedbackItem = new ImageTextItem(
                context,
                ResourceHelper.getDrawable(context, "settings_right_menu_no_use"),
                ResourceHelper.getDrawable(context, "settings_right_menu_use"),
                ResourceHelper.getStringId(context, "use_feedback_id"),
                ResourceHelper.getStringId(context, "use_feedback"),
                0);
        feedbackItem.setId(ResourceHelper.getStringId(context, "use_feedback_id"));
        ((TextView)feedbackItem.findViewById(0)).setTextColor(Color.BLACK);
        feedbackItem.setClickable(true);
        feedbackItem.setOnClickListener(new FeedbackClickListener(this, context));
        llNoteFeedback.addView(feedbackItem);
    }

    /**
     * Reassigns titleView from the toggle row on every call, then shows close_screensaver when
     * screen_switcher is true and use_screensaver when it is false, so the label follows the
     * stored flag.
     */
    private void updateToggleText(Context context)
    {
        titleView = (TextView)screenSaverItem.findViewById(0);//真正Text
        if (PreferenceHelper.getHelper(context).getBoolean("screen_switcher"))
            titleView.setText(ResourceHelper.getStringId(context, "close_screensaver"));
        else
            titleView.setText(ResourceHelper.getStringId(context, "use_screensaver"));
    }

    /**
     * Returns false when the selected unlock mode has no stored secret, after opening the matching
     * setup screen and showing a short toast; otherwise returns true. Pattern is tested before
     * password, so with both flags set only the pattern is checked. When the first LockConfig flag
     * is true, nothing is checked at all.
     */
    private static boolean checkLockSetup(Context context)
    {
        if (!LockConfig.iPhoneUnlockEnabled)
            if (LockConfig.patternUnlockEnabled)
            {
                String pattern = PreferenceHelper.getHelper(context).getString("lock_pattern");
                // Only an empty string counts as unset; the extra passes the same preference key
                // name on to the setup screen.
                if ("".equals(pattern))
                {
                    Intent intent = new Intent();
                    intent.setClass(context, LockPatternSetActivity.class);
                    intent.putExtra("key", "lock_pattern");
                    context.startActivity(intent);
                    Toast.makeText(context, "请先设置解锁图案", Toast.LENGTH_SHORT).show();
                    return false;
                }
            } else
            if (LockConfig.passwordUnlockEnabled)
            {
                String password = PreferenceHelper.getHelper(context).getString("lock_password");
                if ("".equals(password))
                {
                    Intent intent = new Intent();
                    intent.setClass(context, LockPasswordSetActivity.class);
                    intent.putExtra("key", "lock_password");
                    context.startActivity(intent);
                    Toast.makeText(context, "请先设置解锁密码", Toast.LENGTH_SHORT).show();
                    return false;
                }
            }
        return true;
    }

    /**
     * Runs when ad permission succeeds. It repeats checkLockSetup's test inline, records the
     * result in checkPass, and flips the toggle only when the test passes. Example: with pattern
     * unlock on and no stored pattern, the pattern screen opens and nothing changes. With a
     * pattern stored and screen_switcher true, the switcher is disabled, the flag becomes false
     * and the label reverts to use_screensaver.
     */
    public void onSuccess()
    {
        Context context = getContext();
        boolean checkPass = true;

        if (!LockConfig.iPhoneUnlockEnabled)
            if (LockConfig.patternUnlockEnabled)
            {
                String pattern = PreferenceHelper.getHelper(context).getString("lock_pattern");
                if ("".equals(pattern))
                {
                    Intent intent = new Intent();
                    intent.setClass(context, LockPatternSetActivity.class);
                    intent.putExtra("key", "lock_pattern");
                    context.startActivity(intent);
                    Toast.makeText(context, "请先设置解锁图案", Toast.LENGTH_SHORT).show();
                    checkPass = false;
                }
            } else
            if (LockConfig.passwordUnlockEnabled)
            {
                String password = PreferenceHelper.getHelper(context).getString("lock_password");
                if ("".equals(password))
                {
                    Intent intent = new Intent();
                    intent.setClass(context, LockPasswordSetActivity.class);

                    intent.putExtra("key", "lock_password");
                    context.startActivity(intent);
                    Toast.makeText(context, "请先设置解锁密码", Toast.LENGTH_SHORT).show();
                    checkPass = false;
                }
            }  
        
        // The else belongs to the inner if, so when checkPass is false neither branch runs.
        if (checkPass)
        if (PreferenceHelper.getHelper(getContext()).getBoolean("screen_switcher"))
        {
            // SettingsManager is updated first and the preference second; updateToggleText reads
            // the preference, so it has to come after the write.
            SettingsManager.disableScreenSwitcher(getContext());
            PreferenceHelper.getHelper(getContext()).putBoolean("screen_switcher", false);
            updateToggleText(getContext());
        } else
        {
            SettingsManager.enableScreenSwitcher(getContext());
            PreferenceHelper.getHelper(getContext()).putBoolean("screen_switcher", true);
            updateToggleText(getContext());
        }
    }

    /**
     * A failed ad request leaves the preference, SettingsManager and the label unchanged.
     */
    public void onFailure()
    {
    }

    private ImageTextItem screenSaverItem;
    /**
     * Label of the toggle row, set by updateToggleText; it is null until the first call.
     */
    private TextView titleView;
    
    /**
     * Package-private for AdButtonListener; holds the inflated root, which is this view.
     */
    RelativeLayout contentView;
}

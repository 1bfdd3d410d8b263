/*
 * Builds a keypad-driven screen for setting or changing a four-digit lock password. Construction
 * inflates the layout, reads the stored password and the vibration switch through
 * PreferenceHelper, and wires listeners that share this view's state: the touch listener sets
 * focusedField, the digit and backspace listeners read and rewrite the focused field through
 * getActiveText and setActiveText, and the confirm listener calls savePassword. The fields use
 * TYPE_NULL input, so their text comes from the on-screen keypad. With no stored password, the
 * old-password row is hidden and input starts in the new-password field.
 */
package com.fentalix.screensaver.image;

import android.content.Context;
import android.graphics.Color;
import android.text.InputType;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.fentalix.common.settings.ResourceHelper;
import com.fentalix.screensaver.keyguard.PreferenceHelper;
import com.fentalix.screensaver.settings.LockPasswordSetActivity;

public final class PasswordSettingView extends RelativeLayout
{
  private RelativeLayout oldPasswordRow;
  private TextView hintText;
  /**
   * Stored password read at construction; savePassword compares the old-password field against it.
   */
  String lockPassword;
  private RelativeLayout keypadLayout;
  private RelativeLayout textRow;
  private Button confirmButton;
  private ImageButton backspaceButton;
  EditText oldPasswordField;
  EditText newPasswordField;
  EditText againPasswordField;
  /**
   * Whether keypad clicks vibrate, read from the touch_shake_switcher preference.
   */
  boolean shakeEnabled;
  /**
   * Which field the keypad edits: 1 old, 2 new, 3 repeated. Any other value makes getActiveText
   * return empty and setActiveText do nothing.
   */
  public int focusedField = 1;

  /**
   * Indexed by digit, so keypadNumIds[i] is the id of button i. Field initializers run after
   * super(context), so getContext() already returns the context here.
   */
  private int[] keypadNumIds = { ResourceHelper.getId(getContext(), "keypad_num_0"), ResourceHelper.getId(getContext(), "keypad_num_1"), ResourceHelper.getId(getContext(), "keypad_num_2"), ResourceHelper.getId(getContext(), "keypad_num_3"), ResourceHelper.getId(getContext(), "keypad_num_4"), ResourceHelper.getId(getContext(), "keypad_num_5"), ResourceHelper.getId(getContext(), "keypad_num_6"), ResourceHelper.getId(getContext(), "keypad_num_7"), ResourceHelper.getId(getContext(), "keypad_num_8"), ResourceHelper.getId(getContext(), "keypad_num_9") };
  private ImageButton[] keypadButtons = new ImageButton[this.keypadNumIds.length];
  /**
   * One touch listener serves all three fields; it tells them apart by view id.
   */
  private View.OnTouchListener touchListener = new PasswordFieldTouchListener(this);
  private View.OnClickListener clickListener = new BackspaceClickListener(this);

  public PasswordSettingView(Context context)
  {
	        super(context);
	        initViews(context);
  }
    /**
     * Returns the text of the field chosen by focusedField, or an empty string when focusedField
     * is not 1, 2 or 3.
     */
    String getActiveText()
     {
	    String activeText = "";
	    if (this.focusedField == 1)
	      activeText = this.oldPasswordField.getText().toString();
	    else if(this.focusedField == 2)
	       activeText = this.newPasswordField.getText().toString();
	    else if(this.focusedField == 3)
	       activeText = this.againPasswordField.getText().toString();
	     return activeText;
     }
     private void  initViews(Context context)
        {
        // Inflated without a parent and added to this view with addView at the end of this method.
        View layout = LayoutInflater.from(context).inflate(ResourceHelper.getLayoutId(context, "layout_module_unlock_password_setting"), null);
        this.lockPassword = PreferenceHelper.getInstance(context).getString("lock_password");
        this.shakeEnabled = PreferenceHelper.getInstance(context).getBoolean("touch_shake_switcher");
        this.oldPasswordRow = ((RelativeLayout)layout.findViewById(ResourceHelper.getId(context, "old_password_text")));
        this.oldPasswordField = ((EditText)layout.findViewById(ResourceHelper.getId(context, "old_password")));
        this.newPasswordField = ((EditText)layout.findViewById(ResourceHelper.getId(context, "new_password")));
        this.againPasswordField = ((EditText)layout.findViewById(ResourceHelper.getId(context, "again_password")));
        this.oldPasswordField.setOnTouchListener(this.touchListener);
        this.newPasswordField.setOnTouchListener(this.touchListener);
        this.againPasswordField.setOnTouchListener(this.touchListener);
        // TYPE_NULL stops the soft keyboard from editing the fields; text arrives through
        // setActiveText.
        this.oldPasswordField.setInputType(InputType.TYPE_NULL);
        this.newPasswordField.setInputType(InputType.TYPE_NULL);
        this.againPasswordField.setInputType(InputType.TYPE_NULL);
        this.hintText = ((TextView)layout.findViewById(ResourceHelper.getId(context, "ivtextview")));
        this.textRow = ((RelativeLayout)layout.findViewById(ResourceHelper.getId(context, "textview_relative")));
        this.textRow.setBackgroundResource(ResourceHelper.getDrawableId(context, "settings_common_tab_bg"));
        // An empty stored password means none is set: the old field stays hidden and empty, and so
        // it matches the stored empty value when savePassword compares them.
        if ("".equals(PreferenceHelper.getInstance(context).getString("lock_password"))){
          this.focusedField = 2;
          this.oldPasswordRow.setVisibility(View.GONE);
          this.hintText.setText(ResourceHelper.getStringId(context, "input_password"));
        } else {
          this.hintText.setText(ResourceHelper.getStringId(context, "change_password"));
        }
        this.confirmButton = ((Button)layout.findViewById(ResourceHelper.getId(context, "keypadview_btn_ritht")));
        this.confirmButton.setOnClickListener(new ConfirmClickListener(this, context));
        this.keypadLayout = ((RelativeLayout)layout.findViewById(ResourceHelper.getId(context, "keypad_num")));
        this.keypadLayout.setFocusableInTouchMode(true);
        this.backspaceButton = ((ImageButton)layout.findViewById(ResourceHelper.getId(context, "keypad_num_backspace")));
        this.backspaceButton.setOnClickListener(this.clickListener);
       // Each button gets its own DigitClickListener, which works out the digit from the clicked
       // view's id rather than from i.
       for (int i = 0; i < this.keypadButtons.length; ++i) {
          this.keypadButtons[i] = ((ImageButton)layout.findViewById(this.keypadNumIds[i]));
          this.keypadButtons[i].setOnClickListener(new DigitClickListener(this, context));
        }
       addView(layout);
     }
      /**
       * Shows a short toast and returns false unless the field holds exactly four characters. An
       * empty field fails, and so do lengths such as 3 or 5.
       */
      static boolean checkPasswordLength(Context context, EditText field)
     {
	    boolean valid = true;
	    if (field.length() != 4){
	      Toast.makeText(context, "密码一共4位，不可为空", Toast.LENGTH_SHORT).show();
	      valid = false;
	    }
	    return valid;
    }

    public static boolean isEmpty(String text)
    {
      return (text == null) || ("".equals(text));
    }
    void savePassword(Context context)
    {
    // The checks run in order: the old field must equal the stored password, both new fields must
    // be four characters long, and the two must match. The new value is stored only when all of
    // them pass.
    if (this.lockPassword.equals(this.oldPasswordField.getText().toString())){
      // checkPasswordLength shows its own toast on failure; && skips the repeated field's check
      // when the new field already fails, so at most one length toast appears.
      if ((checkPasswordLength(context, this.newPasswordField)) && (checkPasswordLength(context, this.againPasswordField))){
        if (this.newPasswordField.getText().toString().equals(this.againPasswordField.getText().toString())){
           // context is cast to LockPasswordSetActivity here and below, so this view must be
           // created with that activity as its context.
           PreferenceHelper.getInstance(context).putString("lock_password", this.newPasswordField.getText().toString());
           ((LockPasswordSetActivity)context).enableTintPassword();
          // A custom toast shows the new password in large red text at the bottom centre, raised
          // by a vertical margin of half the container.
          Toast toast = new Toast(context);
          toast.setDuration(Toast.LENGTH_SHORT);
          toast.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM, 0, 0);
          toast.setMargin(0.0F, 0.5F);
          RelativeLayout toastLayout = new RelativeLayout(context);
          TextView textView = new TextView(context);
          textView.setTextColor(Color.RED);
          textView.setTextSize(32.0F);
          String str = "新密码:" + this.newPasswordField.getText().toString();
          textView.setText(str);
          toastLayout.addView(textView);
          toast.setView(toastLayout);
          toast.show();
          ((LockPasswordSetActivity)context).finish();
          return;
        }
        Toast.makeText(context, "两次输入的密码不相同,请重新输入", Toast.LENGTH_SHORT).show();
        return;
      }
      // A length failure ends here without a further toast, since checkPasswordLength has already
      // shown one.
      return;
    }
    // Reached only when the old-password field differs from the stored password.
    Toast.makeText(context, "旧密码错误", Toast.LENGTH_SHORT).show();
    }

    /**
     * Writes text into the field chosen by focusedField and puts the cursor at its end, so the
     * next digit lands after the existing ones.
     */
    void setActiveText(String text){
    	if (this.focusedField == 1) {
            this.oldPasswordField.setText(text);
            this.oldPasswordField.setSelection(this.oldPasswordField.getText().length());
        }
        else if (this.focusedField == 2) {
            this.newPasswordField.setText(text);
            this.newPasswordField.setSelection(this.newPasswordField.getText().length());
        }
        else if (this.focusedField == 3) {
            this.againPasswordField.setText(text);
            this.againPasswordField.setSelection(this.againPasswordField.getText().length());
        }
    }
    /**
     * Re-reads the stored password and the vibration switch, the same two values that initViews
     * loads.
     */
    private void reloadSettings(Context context ) {
        this.lockPassword = PreferenceHelper.getInstance(context).getString("lock_password");
        this.shakeEnabled = PreferenceHelper.getInstance(context).getBoolean("touch_shake_switcher");
    }
}

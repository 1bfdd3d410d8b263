package com.fentalix.screensaver.image;

import android.content.Context;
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
  String lockPassword;
  private RelativeLayout keypadLayout;
  private RelativeLayout textRow;
  private Button confirmButton;
  private ImageButton backspaceButton;
  EditText oldPasswordField;
  EditText newPasswordField;
  EditText againPasswordField;
  boolean shakeEnabled;
  public int focusedField = 1;

  private int[] keypadNumIds = { ResourceHelper.getId(getContext(), "keypad_num_0"), ResourceHelper.getId(getContext(), "keypad_num_1"), ResourceHelper.getId(getContext(), "keypad_num_2"), ResourceHelper.getId(getContext(), "keypad_num_3"), ResourceHelper.getId(getContext(), "keypad_num_4"), ResourceHelper.getId(getContext(), "keypad_num_5"), ResourceHelper.getId(getContext(), "keypad_num_6"), ResourceHelper.getId(getContext(), "keypad_num_7"), ResourceHelper.getId(getContext(), "keypad_num_8"), ResourceHelper.getId(getContext(), "keypad_num_9") };
  private ImageButton[] keypadButtons = new ImageButton[this.keypadNumIds.length];
  private View.OnTouchListener touchListener = new PasswordFieldTouchListener(this);
  private View.OnClickListener clickListener = new BackspaceClickListener(this);

  public PasswordSettingView(Context paramContext)
  {
	        super(paramContext);
	        initViews(paramContext);
  }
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
    	 Context  localContext = context ;
        View localView = LayoutInflater.from(localContext).inflate(ResourceHelper.getLayoutId(localContext, "layout_module_unlock_password_setting"), null);
        this.lockPassword = PreferenceHelper.getInstance(localContext).getString("lock_password");
        this.shakeEnabled = PreferenceHelper.getInstance(localContext).getBoolean("touch_shake_switcher");
        this.oldPasswordRow = ((RelativeLayout)localView.findViewById(ResourceHelper.getId(localContext, "old_password_text")));
        this.oldPasswordField = ((EditText)localView.findViewById(ResourceHelper.getId(localContext, "old_password")));
        this.newPasswordField = ((EditText)localView.findViewById(ResourceHelper.getId(localContext, "new_password")));
        this.againPasswordField = ((EditText)localView.findViewById(ResourceHelper.getId(localContext, "again_password")));
        this.oldPasswordField.setOnTouchListener(this.touchListener);
        this.newPasswordField.setOnTouchListener(this.touchListener);
        this.againPasswordField.setOnTouchListener(this.touchListener);
        this.oldPasswordField.setInputType(0);
        this.newPasswordField.setInputType(0);
        this.againPasswordField.setInputType(0);
        this.hintText = ((TextView)localView.findViewById(ResourceHelper.getId(localContext, "ivtextview")));
        this.textRow = ((RelativeLayout)localView.findViewById(ResourceHelper.getId(localContext, "textview_relative")));
        this.textRow.setBackgroundResource(ResourceHelper.getDrawableId(localContext, "settings_common_tab_bg"));
        if ("".equals(PreferenceHelper.getInstance(localContext).getString("lock_password"))){
          this.focusedField = 2;
          this.oldPasswordRow.setVisibility(8);
          this.hintText.setText(ResourceHelper.getStringId(localContext, "input_password"));
        } else {
          this.hintText.setText(ResourceHelper.getStringId(localContext, "change_password"));
        }
        this.confirmButton = ((Button)localView.findViewById(ResourceHelper.getId(localContext, "keypadview_btn_ritht")));
        this.confirmButton.setOnClickListener(new ConfirmClickListener(this, localContext));
        this.keypadLayout = ((RelativeLayout)localView.findViewById(ResourceHelper.getId(localContext, "keypad_num")));
        this.keypadLayout.setFocusableInTouchMode(true);
        this.backspaceButton = ((ImageButton)localView.findViewById(ResourceHelper.getId(localContext, "keypad_num_backspace")));
        this.backspaceButton.setOnClickListener(this.clickListener);
       for (int i = 0; i < this.keypadButtons.length; ++i) {
          this.keypadButtons[i] = ((ImageButton)localView.findViewById(this.keypadNumIds[i]));
          this.keypadButtons[i].setOnClickListener(new DigitClickListener(this, localContext));
        }
       addView(localView);
     }
      static boolean checkPasswordLength(Context paramContext, EditText paramEditText)
     {
	    boolean valid = true;
	    if (paramEditText.length() != 4){
	      Toast.makeText(paramContext, "密码一共4位，不可为空", 0).show();
	      valid = false;
	    }
	    return valid;
    }

    public static boolean isEmpty(String paramString)
    {
      return (paramString == null) || ("".equals(paramString));
    }
    void savePassword(Context context)
    {
    if (this.lockPassword.equals(this.oldPasswordField.getText().toString())){
      if ((checkPasswordLength(context, this.newPasswordField)) && (checkPasswordLength(context, this.againPasswordField))){
        if (this.newPasswordField.getText().toString().equals(this.againPasswordField.getText().toString())){
           PreferenceHelper.getInstance(context).putString("lock_password", this.newPasswordField.getText().toString());
           ((LockPasswordSetActivity)context).enableTintPassword();
          Toast localToast = new Toast(context);
          localToast.setDuration(0);
          localToast.setGravity(81, 0, 0);
          localToast.setMargin(0.0F, 0.5F);
          RelativeLayout localRelativeLayout = new RelativeLayout(context);
          TextView localTextView = new TextView(context);
          localTextView.setTextColor(-65536);
          localTextView.setTextSize(32.0F);
          String str = "新密码:" + this.newPasswordField.getText().toString();
          localTextView.setText(str);
          localRelativeLayout.addView(localTextView);
          localToast.setView(localRelativeLayout);
          localToast.show();
          ((LockPasswordSetActivity)context).finish();
          return;
        }
        Toast.makeText(context, "两次输入的密码不相同,请重新输入", 0).show();
        return;
      }
      return;
    }
    Toast.makeText(context, "旧密码错误", 0).show();
    }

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
    private void reloadSettings(Context context ) {
        this.lockPassword = PreferenceHelper.getInstance(context).getString("lock_password");
        this.shakeEnabled = PreferenceHelper.getInstance(context).getBoolean("touch_shake_switcher");
    }
}

/*
 * Appends one digit to the focused password field when a keypad button is clicked. The digit is
 * chosen by matching the clicked view's id against ids looked up by name for keypad_num_0 through
 * keypad_num_9. The current text is read from the shared view, extended and written back, which
 * also moves the cursor to the end. A 50 ms vibration comes first when touch feedback is on.
 */
package com.fentalix.screensaver.image;

import android.content.Context;
import android.view.View;

import com.fentalix.common.util.AppConfig;
import com.fentalix.common.settings.ResourceHelper;

final class DigitClickListener implements View.OnClickListener {
			private  PasswordSettingView passwordView;
			private final Context context;
			DigitClickListener(PasswordSettingView passwordView, Context context){
					this.passwordView = passwordView;
			        this.context = context;
			}
		        public void onClick(View view)
		          {
		            if (passwordView.shakeEnabled)
		              AppConfig.getInstance(passwordView.getContext(), null).getVibrator().vibrate(50L);
		             String str = passwordView.getActiveText();
		            // Ids are resolved by name on every click; a view matching none of them leaves
		            // the text as it was, though it is still written back.
		            if (view.getId() == ResourceHelper.getId(context, "keypad_num_1"))
		              str = str + "1";
		            else if (view.getId() == ResourceHelper.getId(context, "keypad_num_2"))
		               str = str + "2";
		            else if (view.getId() == ResourceHelper.getId(context, "keypad_num_3"))
		               str = str + "3";
		            else if (view.getId() == ResourceHelper.getId(context, "keypad_num_4"))
		               str = str + "4";
		            else if (view.getId() == ResourceHelper.getId(context, "keypad_num_5"))
		               str = str + "5";
		            else if (view.getId() == ResourceHelper.getId(context, "keypad_num_6"))
		               str = str + "6";
		            else if (view.getId() == ResourceHelper.getId(context, "keypad_num_7"))
		               str = str + "7";
		          else if (view.getId() == ResourceHelper.getId(context, "keypad_num_8"))
		             str = str + "8";
		          else if (view.getId() == ResourceHelper.getId(context, "keypad_num_9"))
		               str = str + "9";
		          else if (view.getId() == ResourceHelper.getId(context, "keypad_num_0"))
		               str = str + "0";
		          passwordView.setActiveText(str);
		          }
		        }

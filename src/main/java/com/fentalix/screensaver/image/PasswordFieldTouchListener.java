/*
 * Records which of the three password fields was pressed so that later keypad input goes there. On
 * touch-down it sets the shared view's focusedField to 1, 2 or 3 for the old, new and repeated
 * fields and moves that field's cursor to its end.
 */
package com.fentalix.screensaver.image;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;

import com.fentalix.common.settings.ResourceHelper;

final class PasswordFieldTouchListener implements View.OnTouchListener{		
		private  PasswordSettingView passwordView;
		PasswordFieldTouchListener(PasswordSettingView passwordView){
				this.passwordView = passwordView;
		}
		 public final boolean onTouch(View view, MotionEvent event)
		    {
		      if (event.getAction() == MotionEvent.ACTION_DOWN)
		      {
		        Context context = view.getContext();
		        if (view.getId() == ResourceHelper.getId(context, "old_password"))
		        {
		        	passwordView.focusedField = 1;
		        	passwordView.oldPasswordField.setSelection(passwordView.oldPasswordField.getText().length());
		        }
		        else if (view.getId() == ResourceHelper.getId(context, "new_password"))
		        {
		        	passwordView.focusedField = 2;
		        	passwordView.newPasswordField.setSelection(passwordView.newPasswordField.getText().length());
		        }
		        else if (view.getId() == ResourceHelper.getId(context, "again_password"))
		        {
		        	passwordView.focusedField = 3;
		        	passwordView.againPasswordField.setSelection(passwordView.againPasswordField.getText().length());
		        }
		      }
		      // Returning false leaves the event unconsumed, so the field's own touch handling
		      // still runs after this.
		      return false;
		    }
	}

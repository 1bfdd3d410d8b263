/*
 * Handles the confirm button: after a 50 ms vibration when touch feedback is on, it asks the
 * shared password view to check and store the entered passwords.
 */
package com.fentalix.screensaver.image;

import android.content.Context;
import android.view.View;

import com.fentalix.common.util.AppConfig;

final class ConfirmClickListener implements View.OnClickListener {
	 private  PasswordSettingView passwordView;
	private final Context context;
	ConfirmClickListener(PasswordSettingView passwordView, Context context){
			this.passwordView = passwordView;
			this.context = context;
	}

	        public final void onClick(View view)
	          {
	            if (passwordView.shakeEnabled)
	              AppConfig.getInstance(passwordView.getContext(), null).getVibrator().vibrate(50L);
	            passwordView.savePassword(context);
	          }
	        }

/*
 * Deletes the last character of whichever password field the shared view marks as focused, after a
 * 50 ms vibration when touch feedback is on.
 */
package com.fentalix.screensaver.image;

import android.view.View;

import com.fentalix.common.util.AppConfig;

final class BackspaceClickListener implements View.OnClickListener {
			private  PasswordSettingView passwordView;
			BackspaceClickListener(PasswordSettingView passwordView){
					this.passwordView = passwordView;
			}
	        public final void onClick(View view)
		    {
		      if (passwordView.shakeEnabled)
		        AppConfig.getInstance(passwordView.getContext(), null).getVibrator().vibrate(50L);
		      String text = passwordView.getActiveText();
		      // A null, empty or one-character text all become empty, so substring is never
		      // reached with a negative end index.
		      if ((PasswordSettingView.isEmpty(text)) || (text.length() <= 1))
		         text = "";
		       	else
		       		text = text.substring(0, text.length() - 1);
		      passwordView.setActiveText(text);
		    }
        }

package com.fentalix.screensaver.image;

import android.view.View;

import com.fentalix.common.util.AppConfig;

final class BackspaceClickListener implements View.OnClickListener {
			private  PasswordSettingView passwordView;
			BackspaceClickListener(PasswordSettingView passwordView){
					this.passwordView = passwordView;
			}
	        public final void onClick(View paramView)
		    {
		      if (passwordView.shakeEnabled)
		        AppConfig.getInstance(passwordView.getContext(), null).getVibrator().vibrate(50L);
		      String localObject = passwordView.getActiveText();
		      if ((PasswordSettingView.isEmpty(localObject)) || (localObject.length() <= 1))
		         localObject = "";
		       	else
		       		localObject = ((String)localObject).substring(0, -1 + ((String)localObject).length());
		      passwordView.setActiveText(localObject);
		    }
        }

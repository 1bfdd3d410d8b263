/*
 * Handles the confirm key by possibly vibrating and then emptying every box and the entered
 * digits. It does not compare the password; PasswordHandler does that after the fourth digit.
 */
package com.fentalix.screensaver.image;

import android.view.View;
import com.fentalix.common.util.AppConfig;

final class UnlockConfirmClickListener implements View.OnClickListener {

	private PasswordView owner;
	
	UnlockConfirmClickListener(PasswordView owner) {
		this.owner = owner;
	}

	@Override
	public final void onClick(View v) {
		if (owner.touchShakeEnabled) {
			AppConfig.getInstance(owner.getContext(), null).getVibrator().vibrate(50);
		}
		/*
		 * 清空 输入的密码
		 */
		while (owner.inputCount > 0) {
			switch (owner.inputCount) {
			case 1:
				owner.password1.setText("");
				break;
			case 2:
				owner.password2.setText("");
				break;
			case 3:
				owner.password3.setText("");
				break;
			case 4:
				owner.password4.setText("");
				break;
			}
			owner.inputBuffer = "";
			owner.inputCount--;
		}

	}

}

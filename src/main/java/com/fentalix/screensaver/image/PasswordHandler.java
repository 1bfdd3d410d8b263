/*
 * Checks a finished four-digit entry against the stored password after the digit listener posts
 * message 1. On a match it calls the view's listener to refresh, and can also vibrate and play the
 * unlock sound. On a mismatch it shows a toast. Either way it empties the four boxes and the entry
 * state it shares with PasswordView.
 */
package com.fentalix.screensaver.image;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;
import com.fentalix.common.util.AppConfig;
import com.fentalix.common.util.ScreenSaverStatus;

final class PasswordHandler extends Handler {

	private PasswordView owner;
	
	
	PasswordHandler(PasswordView owner) {
		this.owner = owner;
	}

	@Override
	public final void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			// Messages that arrive while fewer than four digits are entered are ignored.
			if (owner.inputCount == 4) {
				if (owner.password.equals(owner.inputBuffer)) {
					owner.listener.refreshScreenSaver();
					if (owner.shakeEnabled) {
						AppConfig.getInstance(owner.getContext(), null).getVibrator().vibrate(200);
					}
					if (owner.soundEnabled) {
						ScreenSaverStatus.playAsset(owner.getContext(), "unlock.mp3");
					}
					/*
					 * 解锁后清空 输入的密码
					 */
					while (owner.inputCount > 0) {
						// The loop counts down from the last filled box. With four digits it
						// blanks password4, password3, password2 and password1 in that order, and
						// inputCount ends at 0.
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
				} else {
					Toast.makeText(owner.getContext(), "密码错误!",
							Toast.LENGTH_SHORT).show();
					/*
					 * 错误的时候清空 输入的密码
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
			break;
		default:
			owner.handler.removeCallbacks(null);
			break;
		}
	}

}

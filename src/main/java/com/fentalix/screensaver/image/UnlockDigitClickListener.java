/*
 * Handles a keypad press by finding the digit from the clicked view's id and storing it in the
 * view's boxes and inputBuffer. When the fourth box is filled, it posts message 1 to the view's
 * handler.
 */
package com.fentalix.screensaver.image;

import android.content.Context;
import android.os.Message;
import android.view.View;
import com.fentalix.common.util.AppConfig;
import com.fentalix.common.settings.ResourceHelper;

final class UnlockDigitClickListener implements View.OnClickListener {
	private PasswordView owner;
	private final Context context;
	UnlockDigitClickListener(PasswordView owner, Context context) {
		this.owner = owner;
		this.context = context;
	}

	@Override
	public final void onClick(View v) {
		if (owner.touchShakeEnabled) {
			AppConfig.getInstance(owner.getContext(), null).getVibrator().vibrate(50);
		}

		// An id that matches none of the ten keys leaves lastDigit at its previous value.
		if (v.getId() == ResourceHelper.getId(context,"keypad_num_1")) {
			owner.lastDigit = "1";
		} else if (v.getId() == ResourceHelper.getId(context,"keypad_num_2")) {
			owner.lastDigit = "2";
		} else if (v.getId() == ResourceHelper.getId(context,"keypad_num_3")) {
			owner.lastDigit = "3";
		} else if (v.getId() == ResourceHelper.getId(context,"keypad_num_4")) {
			owner.lastDigit = "4";
		} else if (v.getId() == ResourceHelper.getId(context,"keypad_num_5")) {
			owner.lastDigit = "5";
		} else if (v.getId() == ResourceHelper.getId(context,"keypad_num_6")) {
			owner.lastDigit = "6";
		} else if (v.getId() == ResourceHelper.getId(context,"keypad_num_7")) {
			owner.lastDigit = "7";
		} else if (v.getId() == ResourceHelper.getId(context,"keypad_num_8")) {
			owner.lastDigit = "8";
		} else if (v.getId() == ResourceHelper.getId(context,"keypad_num_9")) {
			owner.lastDigit = "9";
		} else if (v.getId() == ResourceHelper.getId(context,"keypad_num_0")) {
			owner.lastDigit = "0";
		}
		// The count stops at 4, so any presses before the handler clears the entry land in case 4
		// again. Each one rewrites password4, lengthens inputBuffer and posts another message.
		if (owner.inputCount >= 0 && owner.inputCount <= 3) {
			owner.inputCount++;
		}
		switch (owner.inputCount) {
		case 1:

			// Example: pressing 5, 2, 8, 1 gives an inputBuffer of "5", "52", "528", and then
			// "5281" along with the message.
			owner.password1.setText(owner.lastDigit);
			owner.inputBuffer = owner.lastDigit;
			break;
		case 2:
			owner.password2.setText(owner.lastDigit);
			owner.inputBuffer = (owner.inputBuffer + owner.lastDigit);
			break;
		case 3:
			owner.password3.setText(owner.lastDigit);
			owner.inputBuffer = (owner.inputBuffer + owner.lastDigit);
			break;
		case 4:
			owner.password4.setText(owner.lastDigit);
			owner.inputBuffer = (owner.inputBuffer + owner.lastDigit);
			// The message is handled later on the handler's looper, not during this click.
			Message msg = new Message(); 
			msg.what = 1;
			owner.handler.sendMessage(msg);
			break;
		}
	}
}

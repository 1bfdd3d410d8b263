/*
 * Removes the last entered digit. It can vibrate first, then blanks the box at position
 * inputCount, lowers the count and cuts inputBuffer to that many characters.
 */
package com.fentalix.screensaver.image;

import android.view.View;
import com.fentalix.common.util.AppConfig;

/**
 * 
 * Processes key presses for the backspace key.
 */
final class UnlockBackspaceClickListener implements View.OnClickListener 
{
	private PasswordView owner;
	
	 UnlockBackspaceClickListener( PasswordView owner)
	{
		this.owner = owner;
	}
	
	@Override
	public final void onClick(View v) 
	{
		if (owner.touchShakeEnabled) {
			AppConfig.getInstance(this.owner.getContext(), null).getVibrator().vibrate(50);
		}

		switch (owner.inputCount) 
		{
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

		// Example: with "528" and inputCount 3, password3 is blanked, inputCount becomes 2 and
		// inputBuffer becomes "52". At 0, nothing changes.
		if (owner.inputCount > 0 && owner.inputCount <= 4) {
			owner.inputCount -= 1;
			// drop the removed digit from the entered text as well
			if (owner.inputBuffer != null && owner.inputBuffer.length() > owner.inputCount) {
				owner.inputBuffer = owner.inputBuffer.substring(0, owner.inputCount);
			}
		}
	}
}

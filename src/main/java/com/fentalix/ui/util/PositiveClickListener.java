/*
 * Positive-button listener that forwards the click to the stored helper's onConfirm, so a
 * DialogHelper subclass receives the confirmation.
 */
package com.fentalix.ui.util;

import android.content.DialogInterface;

final class PositiveClickListener implements DialogInterface.OnClickListener {

	private DialogHelper helper;
	
	PositiveClickListener(DialogHelper helper){
		this.helper=helper;
	}
	
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		helper.onConfirm();
	}

}

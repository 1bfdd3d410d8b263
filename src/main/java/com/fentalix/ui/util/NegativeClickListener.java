/*
 * Negative-button listener for DialogHelper's alert; it keeps the helper and does nothing on
 * click, so the alert simply closes.
 */
package com.fentalix.ui.util;

import android.content.DialogInterface;

/**
 * 取消按钮的事件处理
 *
 */
final class NegativeClickListener implements DialogInterface.OnClickListener {

	private DialogHelper helper;
	
	NegativeClickListener(DialogHelper helper){
		this.helper=helper;
	}
	
	@Override
	public final void onClick(DialogInterface dialog, int which) {
	}
}

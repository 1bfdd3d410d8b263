/*
 * Inverts the activity's check box, then passes the gallery position last recorded by
 * onItemSelected to toggleSelection, which reads that box state.
 */
package com.fentalix.common.main;

import android.view.View;

final class CheckBoxClickListener implements View.OnClickListener {
	private ScreenSaverSelectActivity activity;

	CheckBoxClickListener(ScreenSaverSelectActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
			activity.checkBox.setChecked(!activity.checkBox.isChecked());
			activity.toggleSelection(activity.selectedPosition);
	}
}

// Stand-in for the ad network's SDK (com.mobiware): the banner view. It adds a plain view to
// the layout in place of the network's banner. Not the real SDK.
package com.mobiware;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

public class AdView {

	public AdView(Context context, LinearLayout layout) {
		layout.addView(new View(context));
	}
}

/*
 * A RelativeLayout that centers a FIT_XY ImageView showing resId, with a TextView from textResId
 * laid over it. The ImageView takes viewId and the TextView id 0. Touches go to an
 * ImageTouchListener built with this item. The package-private fields let other classes in this
 * package read resId, pressedResId and imageView.
 */
package com.fentalix.ui.util;

import android.content.Context;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

public final class ImageTextItem extends RelativeLayout {

	int pressedResId;

	int resId;

	ImageView imageView;

	public ImageTextItem(Context context, int resId, int pressedResId, int viewId,
			int textResId, int size) {
		super(context);

		this.pressedResId = pressedResId;

		this.resId = resId;

		imageView = new ImageView(context);

		imageView.setImageResource(this.resId);

		imageView.setId(viewId);
		
		TextView text = new TextView(context);
		text.setText(textResId);
		text.setId(0);
		
		this.addView(imageView);
		this.addView(text);

		// The views were added first so that addView assigns them default RelativeLayout params;
		// before that getLayoutParams returns null and addRule would fail.
		RelativeLayout.LayoutParams params = (LayoutParams) imageView
				.getLayoutParams();

		params.addRule(RelativeLayout.CENTER_IN_PARENT);

		imageView.setLayoutParams(params);

		imageView.setScaleType(ImageView.ScaleType.FIT_XY);
		
		RelativeLayout.LayoutParams tvParams=(LayoutParams) text.getLayoutParams();
		tvParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		text.setLayoutParams(tvParams);
		
		this.setOnTouchListener(new ImageTouchListener(this));
	}
}

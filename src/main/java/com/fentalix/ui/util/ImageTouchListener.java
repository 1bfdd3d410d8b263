package com.fentalix.ui.util;

import android.view.MotionEvent;
import android.view.View;

final class ImageTouchListener
implements android.view.View.OnTouchListener {

    ImageTouchListener(ImageTextItem item) {
    	this.item = item;
    }

    // Shows the pressed image while touched and restores the normal image on release.
    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        switch (event.getAction()) {
		        case MotionEvent.ACTION_DOWN:
		            // A cancelled touch restores the normal image as a release does.
		            item.imageView.setImageResource(item.pressedResId);
		            break;

            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
		            item.imageView.setImageResource(item.resId);
		            break;
            case MotionEvent.ACTION_MOVE:
            default:
            	break;
        }
        // Returning false leaves the event unconsumed, so click handling on the view still runs
        // after the image swap.
        return false;
    }

    private ImageTextItem item;
}

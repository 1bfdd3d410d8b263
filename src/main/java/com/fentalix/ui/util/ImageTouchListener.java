package com.fentalix.ui.util;

import android.view.MotionEvent;
import android.view.View;

final class ImageTouchListener
implements android.view.View.OnTouchListener {

    ImageTouchListener(ImageTextItem imagetextitem) {
    	toggle = imagetextitem;
    }

    // Shows the pressed image while touched and restores the normal image on release.
    @Override
    public final boolean onTouch(View view, MotionEvent motionevent) {
        switch (motionevent.getAction()) {
		        case MotionEvent.ACTION_DOWN:
		            // The tag field is used as the pressed image resource id; ACTION_CANCEL is not
		            // handled, so a cancelled touch keeps that image.
		            toggle.imageView.setImageResource(toggle.tag);
		            break;

            case MotionEvent.ACTION_UP:
		            toggle.imageView.setImageResource(toggle.resId);
		            break;
            case MotionEvent.ACTION_MOVE:
            default:
            	break;
        }
        // Returning false leaves the event unconsumed, so click handling on the view still runs
        // after the image swap.
        return false;
    }

    private ImageTextItem toggle;
}

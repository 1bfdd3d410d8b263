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
		            // The tag field is used as the pressed image resource id; a cancelled touch
		            // restores the normal image as a release does.
		            toggle.imageView.setImageResource(toggle.tag);
		            break;

            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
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

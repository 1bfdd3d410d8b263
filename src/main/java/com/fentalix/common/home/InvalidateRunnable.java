/*
 * Posts a redraw of its WallpaperPreviewView; the view's onDraw reschedules it, which forms the
 * refresh loop.
 */
package com.fentalix.common.home;

 final class InvalidateRunnable implements Runnable
{

     InvalidateRunnable(WallpaperPreviewView view)
    {
        owner = view;
    }

    public final void run()
    {
        owner.postInvalidate();
    }

    private WallpaperPreviewView owner;
}

/*
 * Drives the slide-to-unlock gesture on SlideUnlockView's slider image, reading and writing the
 * owner's drag fields. A press inside the slider's resting area arms the drag, and moves shift the
 * slider along the track through its left padding. Releasing past half the track width calls the
 * unlocker; a shorter release or a cancel sends the slider back. The two bitmaps are the scaled
 * ones and are used only for their sizes.
 */
package com.fentalix.screensaver.image;

import android.graphics.Bitmap;
import android.view.MotionEvent;
import android.view.View;
import com.fentalix.common.util.AppConfig;
import com.fentalix.common.util.ScreenSaverStatus;

/**
 * 
 * Handles touch events on the slide-unlock image.
 * 
 */

final class SlideTouchListener  implements View.OnTouchListener

{

	/*
	 * 滑动的bitmap
	 */
	private final Bitmap sliderBitmap;
	private final Bitmap trackBitmap;
	
	private SlideUnlockView owner;
	
	SlideTouchListener(SlideUnlockView owner,Bitmap bitmap, Bitmap trackBitmap) 
	{
		this.owner = owner;
		sliderBitmap = bitmap;
		this.trackBitmap = trackBitmap;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) 
	{
		final int touchAction = event.getAction();
		
		
		/*
		 * ACTION_MOVE
		 */
		if (touchAction == MotionEvent.ACTION_MOVE)
		{
			if (owner.touching)
			{ 

				// The drag stays armed only while the finger is within a band running from a third
				// of the screen height above the view down to the slider's height. Leaving that
				// band cancels the drag.
				if (owner.dragState == 1
						&& event.getY() > -AppConfig.screenHeight / 3 //滑动误差
						&& event.getY() < sliderBitmap.getHeight()//滑动误差		
						) {
					// The first move only records the start X; each later move adds the change in
					// X to sliderPosition.
					if (owner.firstTouch) 
					{
						owner.touchStartX = event.getX(); 
						owner.firstTouch = false;
					} 
					else 
					{
						owner.sliderPosition = (int) (owner.sliderPosition + event.getX() - owner.touchStartX);//移动的距离
						owner.touchStartX = (int) event.getX();
						
					}

					/*
					 * 临界位置控制
					 */
					if (owner.sliderPosition >= trackBitmap.getWidth()
							- owner.sliderMinX - sliderBitmap.getWidth() - 10.0 * owner.sliderScale) 
					{
						// Within 10 × sliderScale px of the right end, the slider snaps to that
						// end. With a 1080 px track, sliderMinX 42, a 300 px slider and
						// sliderScale 1.08, any position from about 727 becomes 738. Positions at
						// or below sliderMinX, including the initial 0, are raised to sliderMinX.
						owner.sliderPosition = trackBitmap.getWidth() - owner.sliderMinX - sliderBitmap.getWidth();
					} else if (owner.sliderPosition <= owner.sliderMinX) 
					{
						owner.sliderPosition = owner.sliderMinX;
					}

					/*
					 * 拖动
					 */
					owner.slider.setPadding(owner.sliderPosition, 0, 0, owner.sliderBottomPadding);

				} else 
				{
					owner.dragState = 0;
					owner.resetSlider();
				}

			}

		}
		/*
		 * ACTION_DOWN
		 */
		if (touchAction == MotionEvent.ACTION_DOWN) 
		{
			// The hit test uses the slider's resting left edge, sliderMinX, so only a press on
			// that spot arms a drag; touching is set for any press.
			if (event.getX() > owner.sliderMinX
					
					&& event.getX() < owner.sliderMinX
							+ sliderBitmap.getWidth() 
							
							&& event.getY() > 0
							&& event.getY() < sliderBitmap.getHeight()
					) {
				if (owner.touchShakeEnabled)
				{
					AppConfig.getInstance(owner.getContext(), null).getVibrator().vibrate(50);
				}
				owner.dragState = 1;

			}
			owner.touching = true;
		}
		/*
		 * ACTION_UP
		 */
		if (touchAction == MotionEvent.ACTION_UP) 
		{

			if (owner.dragState == 1) {
				// Unlocks once the slider's left edge has passed half the track width, for example
				// 540 px on a 1080 px track.
				if (owner.sliderPosition >= trackBitmap.getWidth() / 2) {
					owner.unlocker.unlock();
					if (owner.shakeEnabled)
					{
						AppConfig.getInstance(owner.getContext(), null).getVibrator().vibrate(200);
					}
					if (owner.soundEnabled)
					{
						ScreenSaverStatus.playAsset(owner.getContext(), "unlock.mp3");
					}
					// With unlocked set to true, later resetSlider calls leave the slider where it
					// is.
					owner.unlocked = true;
				} else {
					owner.dragState = 0;
					owner.resetSlider();
				}
				owner.dragState = 0;
			}
			owner.touching = false;
			owner.firstTouch = true;
		}
		/*
		 * ACTION_CANCEL: the drag ends without unlocking
		 */
		if (touchAction == MotionEvent.ACTION_CANCEL)
		{
			owner.dragState = 0;
			owner.resetSlider();
			owner.touching = false;
			owner.firstTouch = true;
		}
		
		// Returning true consumes the press, so the view keeps receiving the move and up events of
		// the gesture.
		return true;
	}
}

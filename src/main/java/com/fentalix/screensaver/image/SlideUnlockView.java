/*
 * Builds the slide-to-unlock bar from a track image scaled to the screen width and a slider image
 * scaled somewhat smaller, placed on the track through the slider's padding. It reads the
 * vibration and sound switches and hands the scaled bitmaps to a SlideTouchListener, which updates
 * the package-private drag fields declared here. When a drag is released past halfway, the
 * listener calls unlocker, so setUnlocker must be called before that happens.
 */
package com.fentalix.screensaver.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import com.fentalix.common.util.AppConfig;
import com.fentalix.common.settings.ResourceHelper;
import com.fentalix.lockscreen.config.LockConfig;
import com.fentalix.screensaver.keyguard.PreferenceHelper;
import com.fentalix.ui.util.VisibilityUtils;

public final class SlideUnlockView extends RelativeLayout
{
	ImageView slider; 
	UnlockLauncher unlocker;   //解锁接口
	/*
	 * 拖动状态 0为无操作 1为按下
	 */
	int dragState = 0;
	/*
	 * 标志解锁是否完成
	 */
	boolean unlocked = false;
	/*
	 * 标志当前是否处于按下状态
	 */
	boolean touching = false;
	/*
	 * 是否为按下后的第一次移动
	 */
	boolean firstTouch = true;
	/*
	 * 解锁抖动开关
	 */
	boolean shakeEnabled;
	/*
	 * 解锁声音开关
	 */
	boolean soundEnabled;
	/*
	 * 按键抖动开关
	 */
	boolean touchShakeEnabled;
	/**
	 * Left padding of the slider at rest, 21 px multiplied by scale; it is also the smallest
	 * sliderPosition a drag allows.
	 */
	int  sliderMinX;
	/*
	 * 比例
	 */
	private double scale;
	/**
	 * Unscaled size of the track bitmap, read before the bitmap is replaced by its scaled copy.
	 */
	private int trackWidth, trackHeight;
	/**
	 * scale divided by 1.85; it also sets the snap margin at the right end in SlideTouchListener.
	 */
	double sliderScale;
	/**
	 * X of the previous move event, in the slider view's coordinates.
	 */
	float touchStartX;
	
	/**
	 * sliderPosition is the slider's current left padding; sliderBottomPadding does not change
	 * after the constructor.
	 */
	int sliderPosition,sliderBottomPadding;
	public SlideUnlockView(final Context context)
	{
		super(context);

		LayoutInflater inflater = LayoutInflater.from(context);
		View rootView = inflater.inflate(ResourceHelper.getLayoutId(context,
				"layout_module_unlock_iphone"), null);
		
		shakeEnabled = PreferenceHelper.getInstance(context).getBoolean("shake_switcher");
		soundEnabled = PreferenceHelper.getInstance(context).getBoolean("sound_switcher");
		touchShakeEnabled = PreferenceHelper.getInstance(context).getBoolean(
				"touch_shake_switcher");

		ImageView mImtrackView = (ImageView) rootView
				.findViewById(ResourceHelper.getId(context, "imtrack"));
		slider = (ImageView) rootView.findViewById(ResourceHelper.getId(context,
				"imslider"));

		Bitmap trackBitmap = BitmapFactory.decodeResource(getResources(),
				ResourceHelper.getDrawableId(context, "unlockscreen_track"));
		Bitmap sliderBitmap = BitmapFactory.decodeResource(getResources(),
				ResourceHelper.getDrawableId(context, "unlockscreen_slider"));
		
		/*
		 * 按屏幕宽度缩放轨道图片
		 */
		scale = AppConfig.screenWidth * 0.01 / (trackBitmap.getWidth() * 0.01);
		trackWidth = trackBitmap.getWidth();
		trackHeight = trackBitmap.getHeight();
		// The 0.01 factors in scale cancel, so scale is screen width over track width, for example
		// 1080 / 540 = 2.0. This matrix makes the track bitmap exactly screen-wide.
		Matrix matrix = new Matrix();
		matrix.postScale((float) scale, (float) scale); 
		trackBitmap = Bitmap.createBitmap(trackBitmap, 0, 0, trackWidth,
				trackHeight, matrix, true);

		mImtrackView.setImageBitmap(trackBitmap);
		mImtrackView.setVisibility(VisibilityUtils.toVisibility(LockConfig.iPhoneUnlockVisible));
	    mImtrackView.setAlpha( LockConfig.iPhoneUnlockValue);	
		
		// With a scale of 2.0, sliderScale is about 1.08.
		sliderScale = scale / 1.85;
		int sliderWidth = sliderBitmap.getWidth();
		int sliderHeight = sliderBitmap.getHeight();
		Matrix matrix1 = new Matrix(); 
		matrix1.postScale((float) sliderScale, (float) sliderScale);
		sliderBitmap = Bitmap.createBitmap(sliderBitmap, 0, 0, sliderWidth,
				sliderHeight, matrix1, true);

		slider.setImageBitmap(sliderBitmap);

		//滑块左边位置
		sliderMinX = (int) (21 * scale);
		//滑块底部padding，使滑块在轨道中垂直居中
		sliderBottomPadding = (int) ((trackBitmap.getHeight() - sliderBitmap.getHeight()) / 2.0 - 1 * scale);

		// Example: a 60 px track at scale 2.0 is 120 px high, and an 80 px slider at 1.08 is about
		// 86 px. That gives a sliderBottomPadding of (120 − 86) / 2 − 2 = 15, and a sliderMinX of
		// 42.
		slider.setPadding(sliderMinX, 0, 0, sliderBottomPadding);
		
		//onTouch监听
		slider.setOnTouchListener(new SlideTouchListener(this, sliderBitmap, trackBitmap));
	

		addView(rootView);
	}
	/**
	 * 读取解锁抖动、解锁声音和按键抖动开关
	 */
	private void readSwitches(Context context) 
	{
		shakeEnabled = PreferenceHelper.getInstance(context).getBoolean("shake_switcher");
		soundEnabled = PreferenceHelper.getInstance(context).getBoolean("sound_switcher");
		touchShakeEnabled = PreferenceHelper.getInstance(context).getBoolean("touch_shake_switcher");
	}
    /**
     * Restores the slider back to its starting position.
     */
	public final void resetSlider() {
		// Runs only when no drag is armed and no unlock has happened. It steps the padding back 20
		// px at a time within this one call, so all steps happen before the next draw. For
		// example, from 100 with sliderMinX 42 it goes to 80, 60 and 40, and then the end check
		// sets 42.
		if (sliderPosition >= sliderMinX && dragState == 0 && !unlocked) {
			while (sliderPosition >= sliderMinX) {
				sliderPosition -= 20;
				slider.setPadding(sliderPosition, 0, 0, sliderBottomPadding);
			}
			if (sliderPosition <= sliderMinX) {
				// Ensures that the slider ends exactly at sliderMinX.
				sliderPosition = sliderMinX;
				slider.setPadding(sliderPosition, 0, 0, sliderBottomPadding);
			}
		}
	}
	/**
	 * Supplies the object whose unlock() the touch listener calls after a successful slide.
	 */
	public final void setUnlocker(UnlockLauncher launcher) 
	{
		unlocker = launcher;
	}
}

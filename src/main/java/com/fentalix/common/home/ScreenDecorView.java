/*
 * Draws an animated screen: a black fill, then a background slideshow and the sign, snow, pet,
 * bubble and trail effects, layered in that order on every frame. Redraws schedule themselves.
 * While the screen is on, onDraw posts an InvalidateTask, the task calls postInvalidate, and the
 * next draw posts the next task. The loop stops when the screen is off and restarts when
 * ScreenReceiver invalidates the view on ACTION_SCREEN_ON. That receiver is registered only while
 * the view is attached.
 */
package com.fentalix.common.home;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Handler;
import android.view.MotionEvent;
import android.widget.LinearLayout;

import com.fentalix.common.util.ScreenSaverStatus;
import com.fentalix.common.effect.BackgroundSlideshow;
import com.fentalix.common.effect.BubbleEffect;
import com.fentalix.common.effect.PetEffect;
import com.fentalix.common.effect.SignEffect;
import com.fentalix.common.effect.SnowEffect;
import com.fentalix.common.effect.TouchEffect;
import com.fentalix.common.effect.TrailEffect;
import com.fentalix.lockscreen.config.LockConfig;

public final class ScreenDecorView extends LinearLayout {

	/**
	 * 画笔
	 */
	private Paint paint;
	private SignEffect signEffect;
	private BubbleEffect bubbleEffect;
	private PetEffect petEffect;
	private TrailEffect trailEffect;
	private SnowEffect snowEffect;
	/**
	 * 背景图
	 */
	BackgroundSlideshow backgroundSlideshow;
	private TouchEffect touchEffect;
	/**
	 * 定时刷新画面
	 */
	private final Runnable invalidateTask;
	private final Handler handler;
	/**
	 * 接收亮屏和背景更换广播
	 */
	private BroadcastReceiver receiver;

	// ============================================================
	// 构造主
	// ============================================================

	public ScreenDecorView(Context context) {
		super(context);
		// A LinearLayout is a ViewGroup, and ViewGroups skip onDraw unless this flag is cleared;
		// without it, no effect would be painted.
		this.setWillNotDraw(false);
		// The handler is bound to the looper of the thread that runs the constructor, so the
		// refresh task runs on that thread.
		this.handler = new Handler();
		this.invalidateTask = new InvalidateTask(this);
		this.receiver = new ScreenReceiver(this);
		this.setUpViews(context);
	}

	/**
	 * 取得气泡效果
	 * 
	 * @return 气泡效果
	 */
	private BubbleEffect getBubbleEffect() {
		return this.bubbleEffect;
	}

	private void setUpViews(Context context) {
		paint = new Paint();
		paint.setColor(Color.WHITE);
		paint.setAntiAlias(true);
		// 画笔的笔截
		paint.setStrokeWidth(2.0f);
		paint.setStrokeCap(Paint.Cap.ROUND);
		paint.setStyle(Paint.Style.FILL);
		signEffect = new SignEffect(context);
		snowEffect = new SnowEffect(context);
		trailEffect = new TrailEffect(context);
		this.touchEffect = new TouchEffect(context);
		// The snow effect is the only one started here.
		snowEffect.start();
		petEffect = new PetEffect(context);
		bubbleEffect = new BubbleEffect(context);
		backgroundSlideshow = new BackgroundSlideshow(context);
	}

	public final void refreshViews(Context context) {
		this.bubbleEffect.reload(context);
		this.petEffect.reload(context);
		this.snowEffect.reload(context);
		this.signEffect.reload(context);
		this.backgroundSlideshow.reload(context);
	}

	// ============================================================
	// 方法
	// ============================================================

	@Override
	public final void finalize() {
		this.backgroundSlideshow.finalize();
		this.snowEffect.finalize();
		this.petEffect.finalize();
		this.bubbleEffect.finalize();
		this.signEffect.finalize();
		this.touchEffect.finalize();
		this.trailEffect.finalize();

	}

	@Override
	protected final void onAttachedToWindow() {
		super.onAttachedToWindow();
		// 广播过滤
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction(Intent.ACTION_SCREEN_ON);
		intentFilter.addAction("action_define_bg_change");
		// This registration is paired with the unregister call in onDetachedFromWindow.
		// Unregistering a receiver that is not registered throws, so the two calls must stay
		// paired.
		this.getContext().registerReceiver(receiver, intentFilter);
	}

	@Override
	protected final void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		this.getContext().unregisterReceiver(receiver);
	}

	@Override
	protected final void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// Layers are drawn in order, so the trail is painted over the bubbles, the bubbles over
		// the pet, and so on down to the black fill.
		if (null != canvas) {
			// 背景色
			canvas.drawColor(Color.BLACK);
			// 背景图
			this.backgroundSlideshow.draw(canvas);
			this.signEffect.draw(canvas);
			this.snowEffect.draw(canvas, paint);
			this.petEffect.draw(canvas, paint);
			this.bubbleEffect.draw(canvas);
			this.trailEffect.draw(canvas, paint);
		}
		// Removing before posting keeps at most one InvalidateTask pending, however often onDraw
		// runs. The delay, in milliseconds, is taken from LockConfig.rotateRadius.
		if (ScreenSaverStatus.getInstance(this.getContext()).isScreenOn()) {
			this.handler.removeCallbacks(this.invalidateTask);
			this.handler.postDelayed(this.invalidateTask,
					LockConfig.rotateRadius);
		} else {
			// With the screen off, any pending task is dropped, and redrawing stops until
			// something invalidates the view.
			this.handler.removeCallbacks(this.invalidateTask);
		}
	}

	@Override
	public final boolean onTouchEvent(MotionEvent event) {
		this.bubbleEffect.onTouch(event);
		this.petEffect.onTouch(event);
		this.signEffect.onTouch(event);
		this.trailEffect.onTouch(event);
		this.touchEffect.onTouch(event);
		// Returning true consumes every event, so this view keeps receiving the rest of each
		// gesture, and every effect listed sees it.
		return true;
	}
}

/*
 * Draws the live wallpaper preview by layering effect objects over a black canvas and passing them
 * touches. Each onDraw paints the background slideshow, sign, snow, pet, bubble and trail effects
 * in that order, so later ones appear on top. While ScreenSaverStatus reports the screen on,
 * onDraw schedules an InvalidateRunnable that triggers the next onDraw, forming a redraw loop.
 * When the screen is off the loop stops until ScreenEventReceiver invalidates the view on
 * screen-on.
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

public final class WallpaperPreviewView extends LinearLayout
{
    public WallpaperPreviewView(Context context)
    {    
        super(context);
        // ViewGroups skip onDraw by default; this turns it back on so the effects get painted.
        setWillNotDraw(false);
        initComponents(context);
    }

    private BubbleEffect getBubbleEffect()
    {
        return bubbleEffect;
    }

    private void initComponents(Context context)
    {
        paint = new Paint();
        paint.setColor(Color.WHITE);
        paint.setAntiAlias(true);
        paint.setStrokeWidth(2F);
        paint.setStrokeCap(android.graphics.Paint.Cap.ROUND);
        paint.setStyle(android.graphics.Paint.Style.FILL);
        signEffect = new SignEffect(context);
        snowEffect = new SnowEffect(context);
        trailEffect = new TrailEffect(context);
        touchEffect = new TouchEffect(context);
        // Snow is the one effect started at build time.
        snowEffect.start();
        petEffect = new PetEffect(context);
        bubbleEffect = new BubbleEffect(context);
        backgroundSlideshow = new BackgroundSlideshow(context);
    }

    /**
     * Reloads four of the effects; the slideshow is reloaded by ScreenEventReceiver instead.
     */
    public final void refreshComponents(Context context)
    {
        bubbleEffect.reload(context);
        petEffect.reload(context);
        snowEffect.reload(context);
        signEffect.reload(context);
    }

    public final void finalize()
    {
        backgroundSlideshow.finalize();
        snowEffect.finalize();
        petEffect.finalize();
        bubbleEffect.finalize();
        signEffect.finalize();
        touchEffect.finalize();
        trailEffect.finalize();
    }

    protected final void onAttachedToWindow()
    {
        super.onAttachedToWindow();
        IntentFilter intentfilter = new IntentFilter();
        intentfilter.addAction(Intent.ACTION_SCREEN_ON);
        intentfilter.addAction("action_define_bg_change");
        getContext().registerReceiver(screenReceiver, intentfilter);
    }

    protected final void onDetachedFromWindow()
    {
        super.onDetachedFromWindow();
        getContext().unregisterReceiver(screenReceiver);
    }

    /**
     * Returning true consumes the gesture, so move and up events keep arriving after the down
     * event.
     */
    public boolean onTouchEvent(MotionEvent motionevent)
    {
        bubbleEffect.onTouch(motionevent);
        petEffect.onTouch(motionevent);
        signEffect.onTouch(motionevent);
        trailEffect.onTouch(motionevent);
        touchEffect.onTouch(motionevent);
        return true;
    }

    protected final void onDraw(Canvas canvas)
    {
        super.onDraw(canvas);
        if (canvas != null)
        {
            canvas.drawColor(Color.BLACK);
            backgroundSlideshow.draw(canvas);
            signEffect.draw(canvas);
            snowEffect.draw(canvas, paint);
            petEffect.draw(canvas, paint);
            bubbleEffect.draw(canvas);
            trailEffect.draw(canvas, paint);
        }
        if (ScreenSaverStatus.getInstance(getContext()).isScreenOn())
        {
            // Removing first keeps at most one refresh pending, even when other invalidations also
            // call onDraw.
            handler.removeCallbacks(refreshTask);
            // postDelayed takes milliseconds, so LockConfig.rotateRadius sets the interval between
            // frames.
            handler.postDelayed(refreshTask, LockConfig.rotateRadius);
            return;
        } else
        {
            // With the screen off no refresh is scheduled, so drawing stops until something
            // invalidates the view.
            handler.removeCallbacks(refreshTask);
            return;
        }
    }

    /**
     * Bound to the Looper of the thread that builds the view, so refreshTask runs on that thread.
     */
    private final Handler handler = new Handler();
    private final Runnable refreshTask = new InvalidateRunnable(this);
    private BroadcastReceiver screenReceiver = new ScreenEventReceiver(this);
    /**
     * Package-private so ScreenEventReceiver can reload it.
     */
    BackgroundSlideshow backgroundSlideshow;
    private PetEffect petEffect;
    private TouchEffect touchEffect;
    private TrailEffect trailEffect;
    private SignEffect signEffect;
    private BubbleEffect bubbleEffect;
    private SnowEffect snowEffect;
    private Paint paint;
    
    
}

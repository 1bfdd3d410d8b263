package com.fentalix.common.home;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.graphics.Canvas;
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

/**
 * Preview that layers a background and several animated effects, redrawing itself periodically
 * while the screen saver is enabled.
 */
public final class WallpaperPreviewView extends LinearLayout
{
    public WallpaperPreviewView(Context context)
    {    
        super(context);
        // LinearLayout skips onDraw by default; without this the effects would never paint.
        setWillNotDraw(false);
        initComponents(context);
    }

    private BubbleEffect getBubbleField()
    {
        return bubbleField;
    }

    private void initComponents(Context context)
    {
        paint = new Paint();
        paint.setColor(0xffffffff);
        paint.setAntiAlias(true);
        paint.setStrokeWidth(2F);
        paint.setStrokeCap(android.graphics.Paint.Cap.ROUND);
        paint.setStyle(android.graphics.Paint.Style.FILL);
        starField = new SignEffect(context);
        snowField = new SnowEffect(context);
        cloudField = new TrailEffect(context);
        touchLayer = new TouchEffect(context);
        // Only the snow effect is started explicitly here; the others are only created.
        snowField.start();
        rainField = new PetEffect(context);
        bubbleField = new BubbleEffect(context);
        wallpaperBackground = new BackgroundSlideshow(context);
    }

    public final void refreshComponents(Context context)
    {
        bubbleField.reload(context);
        rainField.reload(context);
        snowField.reload(context);
        starField.reload(context);
    }

    /**
     * Overrides Object.finalize and is public, so it may be called directly and again by the
     * garbage collector; the effects' finalize calls must tolerate being repeated.
     */
    public final void finalize()
    {
        wallpaperBackground.finalize();
        snowField.finalize();
        rainField.finalize();
        bubbleField.finalize();
        starField.finalize();
        touchLayer.finalize();
        cloudField.finalize();
    }

    protected final void onAttachedToWindow()
    {
        super.onAttachedToWindow();
        IntentFilter intentfilter = new IntentFilter();
        intentfilter.addAction("android.intent.action.SCREEN_ON");
        intentfilter.addAction("action_define_bg_change");
        // Registered on attach and unregistered on detach; these calls must stay paired or
        // unregister throws or the receiver leaks.
        getContext().registerReceiver(screenReceiver, intentfilter);
    }

    protected final void onDetachedFromWindow()
    {
        super.onDetachedFromWindow();
        getContext().unregisterReceiver(screenReceiver);
    }

    /**
     * Every touch is consumed, and each interactive effect sees the same event; the snow effect
     * gets no touches.
     */
    public boolean onTouchEvent(MotionEvent motionevent)
    {
        bubbleField.onTouch(motionevent);
        rainField.onTouch(motionevent);
        starField.onTouch(motionevent);
        cloudField.onTouch(motionevent);
        touchLayer.onTouch(motionevent);
        return true;
    }

    protected final void onDraw(Canvas canvas)
    {
        super.onDraw(canvas);
        if (canvas != null)
        {
            // Order defines layering: black fill, background, then effects, with the trail drawn
            // last and on top.
            canvas.drawColor(0xff000000);
            wallpaperBackground.draw(canvas);
            starField.draw(canvas);
            snowField.draw(canvas, paint);
            rainField.draw(canvas, paint);
            bubbleField.draw(canvas);
            cloudField.draw(canvas, paint);
        }
        // Redraw loop: each frame schedules the next after LockConfig.rotateRadius ms; removing
        // callbacks first keeps only one pending task. When the saver is disabled the loop stops
        // until something invalidates the view again.
        if (ScreenSaverStatus.getInstance(getContext()).isScreenOn())
        {
            handler.removeCallbacks(refreshTask);
            handler.postDelayed(refreshTask, LockConfig.rotateRadius);
            return;
        } else
        {
            handler.removeCallbacks(refreshTask);
            return;
        }
    }

    private final Handler handler = new Handler();
    private final Runnable refreshTask = new InvalidateRunnable(this);
    private BroadcastReceiver screenReceiver = new ScreenEventReceiver(this);
    BackgroundSlideshow wallpaperBackground;
    private PetEffect rainField;
    private TouchEffect touchLayer;
    private TrailEffect cloudField;
    private SignEffect starField;
    private BubbleEffect bubbleField;
    private SnowEffect snowField;
    private Paint paint;
    
    
}

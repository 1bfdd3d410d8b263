/*
 * Plays a frame animation of a sprite at a saved screen position. It cycles through several
 * animations, each with a frame count from LockConfig.rotateIntervals, and lets the user tap the
 * sprite to switch animation and drag it around. init reads the show and touch switches and the
 * position, then decodes every frame into a two-dimensional array. Each draw call paints one frame
 * and advances shared counters, while onTouch moves x and y and rebuilds the draw rectangles.
 * reload re-reads only the settings, so the decoded frames are kept.
 */
package com.fentalix.common.effect;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.MotionEvent;

import com.fentalix.common.util.AppConfig;
import com.fentalix.common.settings.ResourceHelper;
import com.fentalix.lockscreen.config.LockConfig;
import com.fentalix.screensaver.keyguard.PreferenceHelper;
import com.fentalix.screensaver.keyguard.SettingsManager;

import java.util.Random;

public final class PetEffect extends EffectBase {

    public PetEffect(Context c) {
        init(c);
    }

    /**
     * Row of frames being played; nextAnimation wraps it back to 0 after the last animation.
     */
    private int animIndex = 0;
    private int frameIndex = 0;
    /**
     * Counts draw calls since the last automatic animation change; it is compared with frameDelay
     * and reset by a touch down.
     */
    private int delayCounter = 0;
    private int frameDelay = 200;
    /**
     * Alternates between 0 and 1 so the frame index advances only on every second draw call.
     */
    private int tick = 0;
    private int x;
    private int y;
    private int frameWidth;
    private int frameHeight;
    private boolean dragging = false;
    private boolean enabled;
    private boolean touchable;
    private Rect dstRect;
    private Rect srcRect;
    private Random random;
    /**
     * Each row is as long as the longest animation; slots past a row's own frame count stay null.
     */
    private Bitmap[][] frames;

    /**
     * Moves to the next animation, wrapping from the last to 0. It restarts at frame 0 because the
     * new animation may have fewer frames than the old index. With three animations the order is
     * 0, 1, 2, 0.
     */
    private void nextAnimation() {
        if (animIndex == LockConfig.rotateIntervals.length - 1) {
            animIndex = 0;
        } else {
            animIndex++;
        }
        frameIndex = 0;
    }

    private void advanceFrame() {
        tick++;
        if (2 == tick) {
            tick = 0;
            // 播放到最后一帧时回到第一帧，开启随机位置时换到新的坐标
            if (frameIndex == LockConfig.rotateIntervals[animIndex].intValue() - 1) {
                if (LockConfig.rotateEnabled) {
                    // Random.nextInt needs a positive bound, so the frame must be narrower and
                    // shorter than the screen; the new position keeps the whole frame on screen.
                    x = random.nextInt(AppConfig.screenWidth - frames[animIndex][frameIndex].getWidth());
                    y = random.nextInt(AppConfig.screenHeight - frames[animIndex][frameIndex].getHeight());
                }
                frameIndex = 0;
            } else {
                frameIndex++;
            }
        }
        frameWidth = frames[animIndex][frameIndex].getWidth();
        frameHeight = frames[animIndex][frameIndex].getHeight();
        // 更新绘制区域
        dstRect = new Rect(x, y, x + frameWidth, y + frameHeight);
        srcRect = new Rect(0, 0, frameWidth, frameHeight);
    }

    private void loadSettings(Context c) {
        enabled = PreferenceHelper.getInstance(c).getBoolean("pet_show_switcher");
        touchable = PreferenceHelper.getInstance(c).getBoolean("pet_touch_switcher");
        x = SettingsManager.getInstance(c).getInt("user_rotate_picture_x", 100);
        y = SettingsManager.getInstance(c).getInt("user_rotate_picture_y", 100);
    }

    private void saveSettings(Context c) {
        SettingsManager.getInstance(null).putInt("user_rotate_picture_x", x);
        SettingsManager.getInstance(null).putInt("user_rotate_picture_y", y);
    }

    /**
     * Loads all bitmaps for rotation animations. Frame resources are
     * consecutive ids starting at gif1_f01, in the order of rotateIntervals
     */
    private void loadFrames(Context c) {
        int maxFrames = 0;
        // Sized by the longest animation so every row of the array can hold its frames.
        for (int j = 0; j < LockConfig.rotateIntervals.length; j++) {
            if (maxFrames < LockConfig.rotateIntervals[j].intValue()) {
                maxFrames = LockConfig.rotateIntervals[j].intValue();
            }
        }
        frames = new Bitmap[LockConfig.rotateIntervals.length][maxFrames];

        // Counts across all animations, so with rotateIntervals of {4, 6} the second animation
        // takes ids gif1_f01 + 4 through gif1_f01 + 9.
        int fileBitmapIndex = 0;
        for (int j = 0; j < LockConfig.rotateIntervals.length; j++) {
            for (int index = 0; index < LockConfig.rotateIntervals[j]
                    .intValue(); index++) {
                // Frames are taken as consecutive resource ids starting at gif1_f01; the running
                // fileBitmapIndex spans all animations, so resource order must match
                // rotateIntervals. Each frame is decoded as this effect's own bitmap, not shared
                // through the resources' drawable cache, since finalize recycles it.
                frames[j][index] = BitmapFactory.decodeResource(c.getResources(),
                        ResourceHelper.getDrawableId(c, "gif1_f01") + fileBitmapIndex);
                fileBitmapIndex++;
            }
        }

        if (frames != null && frames.length > 0) {
            // assume all frames are same width & height
            frameWidth = frames[0][0].getWidth();
            frameHeight = frames[0][0].getHeight();
        }

        dstRect = new Rect(x, y, x + frameWidth, y + frameHeight);
        srcRect = new Rect(0, 0, frameWidth, frameHeight);
    }

    @Override
    protected final void init(Context c) {
        // Settings load first because loadFrames builds the destination rectangle from x and y.
        random = new Random();
        loadSettings(c);
        loadFrames(c);
    }

    public final void draw(Canvas canvas, Paint paint) {
        // With frameDelay 200, the counter climbs from 0 to 200 and the 201st call switches
        // animation, so each animation runs 201 draw calls unless a touch changes it sooner.
        if (enabled) {
            // 延时，每隔frameDelay次切换到下一个动画
            if (frameDelay == delayCounter) {
                delayCounter = 0;
                nextAnimation();
            } else {
                delayCounter++;
            }
            // The frame is drawn with the rectangles built by the previous call; the indices and
            // rectangles are then updated for the next one.
            canvas.drawBitmap(frames[animIndex][frameIndex], srcRect, dstRect, paint);
            tick++;
            // A four-frame animation therefore shows each frame for two calls and loops every
            // eight calls.
            if (2 == tick) {
                tick = 0;
                // 播放到最后一帧时回到第一帧，开启随机位置时换到新的坐标
                if (frameIndex == LockConfig.rotateIntervals[animIndex].intValue() - 1) {
                    if (LockConfig.rotateEnabled) {
                        x = random.nextInt(AppConfig.screenWidth - frames[animIndex][frameIndex].getWidth());
                        y = random.nextInt(AppConfig.screenHeight - frames[animIndex][frameIndex].getHeight());
                    }
                    frameIndex = 0;
                } else {
                    frameIndex++;
                }
            }
            frameWidth = frames[animIndex][frameIndex].getWidth();
            frameHeight = frames[animIndex][frameIndex].getHeight();
            // 更新绘制区域
            dstRect = new Rect(x, y, x + frameWidth, y + frameHeight);
            srcRect = new Rect(0, 0, frameWidth, frameHeight);
        }
    }

    /**
     * 当前对象自己的事件处理
     * @param e
     */
    public final void onTouch(MotionEvent e) {
        if (enabled && touchable) {
            int x = Float.valueOf(e.getX()).intValue();
            int y = Float.valueOf(e.getY()).intValue();
            // Strict comparisons mean a touch exactly on the frame edge is ignored, and every
            // action is tested against the current frame rectangle.
            if (x > this.x && x < (this.x + this.frameWidth) && y > this.y && y < (this.y + this.frameHeight)) {
                if (e.getAction() == MotionEvent.ACTION_UP) {
                    // The position is saved only when the finger lifts inside the frame.
                    SettingsManager.getInstance(null).putInt("user_rotate_picture_x", this.x);
                    SettingsManager.getInstance(null).putInt("user_rotate_picture_y", this.y);
                    dragging = false;
                }

                if (e.getAction() == MotionEvent.ACTION_MOVE) {
                    if (dragging) {
                        // The frame is centred on the finger, so it keeps following as long as
                        // each move lands inside the rectangle it had before.
                        this.x = x - (this.frameWidth / 2);
                        this.y = y - (this.frameHeight / 2);
                        this.dstRect = new Rect(this.x, this.y, this.x+ this.frameWidth, this.y + this.frameHeight);
                        this.srcRect = new Rect(0, 0, this.frameWidth, this.frameHeight);
                    }
                }

                if (e.getAction() == MotionEvent.ACTION_DOWN) {
                    // A press restarts the automatic-change count, switches animation at once and
                    // starts dragging; the frame size used for the hit test is updated on the next
                    // draw.
                    delayCounter = 0;
                    // 按顺序切换到下一个动画
                    nextAnimation();
                    dragging = true;
                }
            }
        }
    }

    @Override
    public final void reload(Context c) {
        // Only the switches and position are re-read, so a position not yet stored is replaced by
        // the stored one and the frames stay decoded.
        loadSettings(c);
    }

    @Override
    public final void finalize() {
        // Walks only each animation's own frame count, matching the slots loadFrames filled, and
        // clears each slot after recycling it.
        for (int j = 0; j < LockConfig.rotateIntervals.length; j++) {
            for (int i = 0; i < LockConfig.rotateIntervals[j].intValue(); i++) {
                if (frames[j][i] != null && !frames[j][i].isRecycled()) {
                    frames[j][i].recycle();
                    frames[j][i] = null;
                }
            }
        }
    }
}

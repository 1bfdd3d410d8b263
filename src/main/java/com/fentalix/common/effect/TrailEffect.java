/*
 * Draws a short coloured trail behind the finger. onTouch appends each move position to the
 * parallel lists xs and ys and picks one of five colours on a press. trimTrail keeps at most five
 * points while the finger moves and drops three per call once moves stop. draw connects
 * consecutive points pixel by pixel, widening the stroke and shifting the colour along the trail.
 * It then clears moved, so the following calls shrink the trail until the finger moves again.
 */
package com.fentalix.common.effect;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.MotionEvent;

import com.fentalix.screensaver.keyguard.PreferenceHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * 触摸轨迹特效
 */
public final class TrailEffect extends EffectBase {

    public TrailEffect(Context c) {
        init(c);
    }

    /**
     * xs and ys stay the same length; index i of both forms one point, oldest first.
     */
    private List xs;
    private List ys;
    private int color;
    private Random random;
    /**
     * Set by a move event and cleared at the end of each draw, so it holds only for the first draw
     * after movement.
     */
    private boolean moved;
    private boolean enabled;

    /**
     * 保留的点最多5个
     */
    private void trimTrail() {
        //停止滑动时
        if (!moved) {
            // Five points vanish after two draws without movement: three go on the first draw,
            // then the remaining two.
            for (int i = 0; i < 3 && ys.size() > 0; i++) {
                xs.remove(0);
                ys.remove(0);
            }
        } else {
            // A move adds one point, so removing the single oldest one keeps the count at five.
            if (ys.size() > 5) {
                xs.remove(0);
                ys.remove(0);
            }
        }
    }

    private void setMoved(boolean m) {
        moved = m;
    }

    private void loadSettings(Context c) {
        enabled = PreferenceHelper.getInstance(c).getBoolean("effect_show_switcher");
    }
    
    /**
     * 初始化，使用2个集合构成轨迹的多个点，并加载轨迹预设值
     */
    @Override
    protected final void init(Context c) {
        random = new Random();
        xs = new ArrayList();
        ys = new ArrayList();
        loadSettings(c);
    }
    
    /**
     * 针对传入的点计算出，各点之间那些需要绘制的点的坐标。
     * 对于y=ax+b的函数，通过连续的逼近法求得其上，两个点之间的点的坐标
     * @param canvas
     * @param paint
     */
    public final void draw(Canvas canvas, Paint paint) {
        trimTrail();
        if (enabled) {
            int transparent = 0;
            // Segment i joins point i to point i + 1.
            for (int i = 0; i < xs.size() - 1; i++) {
                Integer x1 = (Integer) xs.get(i);
                Integer y1 = (Integer) ys.get(i);
                Integer x2 = (Integer) xs.get(i + 1);
                Integer y2 = (Integer) ys.get(i + 1);
                canvas.drawPoint(x1.intValue(), y1.intValue(), paint);
                int deltaX = x1.intValue() - x2.intValue();
                int deltaY = y1.intValue() - y2.intValue();

                // Tan(x)'s absolute value, Also is Tan(y)'s reciprocal
                // 在划线之间画点，求出最接近要划线的点即为所求
                float targetTan = (float) Math.abs(deltaX) / Math.abs(deltaY);
                // The loop runs while the walking point has not passed the end point on either
                // axis. Example: from (0,0) to (2,1) the target ratio is 2, so the first step
                // moves both axes to (1,1). The next step moves x to (2,1), and the third pass
                // finds both differences zero and stops. When deltaY is 0 the float division above
                // yields infinity rather than an exception, and those steps take the
                // zero-difference branch.
                while ((x1.intValue() - x2.intValue()) * deltaX >= 0
                        && (y1.intValue() - y2.intValue()) * deltaY >= 0) {
                    int xSign = x1.intValue() - x2.intValue();
                    int ySign = y1.intValue() - y2.intValue();

                    if (xSign * ySign != 0) {
                        // no-infinity condition
                        float currentTan = (Math.abs(xSign) + 0.0f)
                                / (Math.abs(ySign) + 0.0f);
                        // Stepping the axis whose remaining share is too large pulls the ratio
                        // back toward the segment's slope.
                        if (currentTan > targetTan) {
                            x1 = x1.intValue() - xSign / Math.abs(xSign);
                        } else if (currentTan < targetTan) {
                            y1 = y1.intValue() - ySign / Math.abs(ySign);
                        } else if (currentTan == targetTan) {
                            x1 = x1.intValue() - xSign / Math.abs(xSign);
                            y1 = y1.intValue() - ySign / Math.abs(ySign);
                        }
                    } else {
                        // infinite condition
                        //加1或减1是在移动
                        if (ySign == 0 && (xSign != 0)){
                            x1 = x1.intValue() - xSign / Math.abs(xSign);
                        }
                        else {
                            if (x1.intValue() - x2.intValue() == 0
                                    && ySign != 0) {
                                y1 = y1.intValue() - ySign / Math.abs(ySign);
                            } else {//结束
                                break;
                            }
                        }
                    }

                    transparent++;
                    // The colour integer grows by 100 with each stepped pixel, so the shade shifts
                    // along the trail instead of staying at the colour chosen on the press.
                    paint.setColor(this.color + transparent * 100);
                    // Segment i draws a diagonal run of 2i + 1 points, so the trail thickens
                    // toward the newest points.
                    for (int z = -i; z <= i; z++) {
                        canvas.drawPoint(x1.intValue() + z, y1.intValue() + z,paint);
                    }
                }
            }
        }
        moved = false;
    }

    /**
     * 记录拖动过程中的点，按下时为此次轨迹选定颜色
     * @param e
     */
    public final void onTouch(MotionEvent e) {
        // 保存拖动过程中的touch事件点
        if (e.getAction() == MotionEvent.ACTION_MOVE) {
            int x = Float.valueOf(e.getX()).intValue();
            int y = Float.valueOf(e.getY()).intValue();
            xs.add(Integer.valueOf(x));
            ys.add(Integer.valueOf(y));

            setMoved(true);
            trimTrail();
        }

        // 当有down事件的时候，为此次轨迹选定颜色
        if (e.getAction() == MotionEvent.ACTION_DOWN) {
            // Each press picks one of five colours, which is kept until the next press.
            switch (random.nextInt(5)) {
            case 0:
                color = 0xFF55FF55;
                break;
            case 1:
                color = 0xFFFF5555;
                break;
            case 2:
                color = 0xFF5555FF;
                break;
            case 3:
                color = 0xFFFF8888;
                break;
            case 4:
                color = 0xFF88FF88;
                break;
            default:
                color = 0xFF8888FF;
                break;
            }
        }
    }

    /**
     * 内部使用了上次保存的设置，所以可直接重新初始化
     * @param c
     */
    @Override
    public final void reload(Context c) {
        loadSettings(c);
    }

    @Override
    public final void finalize() {
        if (xs != null) {
            xs.clear();
            xs = null;
        }
        if (ys != null) {
            ys.clear();
            ys = null;
        }
    }
}

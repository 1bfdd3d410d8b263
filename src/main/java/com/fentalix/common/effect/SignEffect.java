/*
 * Writes the text LockConfig.signText onto the canvas one character at a time, in columns that
 * start from a saved origin. It starts over once the whole text is shown or a touch has moved it.
 * init builds the paint and a PatternGeometry layout that turns column and row numbers into
 * coordinates. Each draw call advances a small state machine over charIndex, column, row and
 * strokeStep, then repaints every character placed so far. onTouch moves the origin on a press and
 * stores it on release.
 */
package com.fentalix.common.effect;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.view.MotionEvent;

import com.fentalix.common.util.AppConfig;
import com.fentalix.common.pattern.TextInfo;
import com.fentalix.common.pattern.PatternGeometry;
import com.fentalix.lockscreen.config.LockConfig;
import com.fentalix.screensaver.keyguard.PreferenceHelper;
import com.fentalix.screensaver.keyguard.SettingsManager;

import java.util.ArrayList;

public final class SignEffect extends EffectBase {

    public SignEffect(Context c) {
        init(c);
    }

    /**
     * Set by a touch press and consumed by the next draw, which clears all placed characters.
     */
    private boolean pendingReset = false;
    private int charIndex = 0;
    private int column = 0;
    private int row = 0;
    /**
     * Counts draw calls spent on the current character; the character is added on the last of
     * LockConfig.signOffset calls.
     */
    private int strokeStep;
    private int signX;
    private int signY;
    private boolean enabled;
    private boolean touchEnabled;
    private PatternGeometry layout;
    /**
     * Characters placed so far with their coordinates; all of them are repainted on each draw
     * call.
     */
    private ArrayList /* <TextInfo> */ glyphs;
    private Paint paint;
    private Typeface typeface;

    /**
     * 绘制多个文字字符
     */
    private void drawGlyphs(Canvas canvas, Paint paint) {
        if (glyphs.size() > 0) {
            for (int i = 0; i < glyphs.size(); i++) {
                TextInfo glyph = (TextInfo)glyphs.get(i);
                canvas.drawText(glyph.getText(), glyph.getX(), glyph.getY(), paint);
            }
        }
    }

    private void saveSignPosition(Context c) {
        SettingsManager.getInstance(null).putInt("user_sign_x", signX);
        SettingsManager.getInstance(null).putInt("user_sign_y", signY);
    }

    private void loadSettings(Context c) {
        enabled = PreferenceHelper.getInstance(c).getBoolean("sign_show_switcher");
        touchEnabled = PreferenceHelper.getInstance(c).getBoolean("sign_touch_switcher");
        // Defaults are a tenth of the screen width and two thirds of its height, for example (108,
        // 1280) on a 1080 by 1920 screen.
        signX = SettingsManager.getInstance(c).getInt("user_sign_x", AppConfig.screenWidth / 10);
        signY = SettingsManager.getInstance(c).getInt("user_sign_y", (AppConfig.screenHeight << 1) / 3);
    }

    /**
     * 初始化画笔样式，读取上次保存的坐标，并设置签名的起始位置
     * @param c
     */
    @Override
    protected final void init(Context c) {
        glyphs = new ArrayList();
        paint = new Paint();
        // The asset font is loaded in every case but replaces the default bold face only when
        // LockConfig.signEnabled is set.
        typeface = Typeface.createFromAsset(c.getAssets(), "fonts/en1.ttf");
        paint.setTextSize(LockConfig.signSize);
        paint.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.BOLD));
        //字体应用
        if (LockConfig.signEnabled) {
            paint.setTypeface(typeface);
        }
        //画线宽度
        paint.setStrokeWidth(4);
        paint.setAntiAlias(true);
        paint.setColor(LockConfig.signColor);
        loadSettings(c);
        layout = new PatternGeometry();
        // loadSettings must run before this so the layout starts at the stored origin.
        layout.setOrigin(signX, signY);
    }

    /**
     * 把字符集合绘制在canvas上，当各控制项项满足时，刷新canvas
     * @param canvas
     */
    public final void draw(Canvas canvas) {
        if (enabled) {
            // Drawing restarts once every character has been added or after a touch moved the
            // sign.
            if (charIndex == LockConfig.signText.length() || pendingReset) {
                // The resetting call paints nothing, so the canvas shows no signature for that
                // frame.
                charIndex = 0;
                column = 0;
                row = 0;
                glyphs.clear();
                pendingReset = false;
            } else {
                // 超出画布范围，或者本列已满时，换到下一列
                if ((signX + row * LockConfig.signSize) > AppConfig.screenHeight
                        || (signX + column * LockConfig.signSize) > AppConfig.screenWidth
                        || row == LockConfig.signMargins[column].intValue()) {
                    // A new column also starts when row reaches LockConfig.signMargins[column];
                    // with a limit of 3, the fourth character opens column 1.
                    column++;
                    row = 0;
                }
                // With signOffset 5, a character is added on the fifth call at its column and row;
                // charIndex and row then advance and strokeStep returns to 0.
                if (strokeStep == LockConfig.signOffset - 1) {
                    glyphs.add(new TextInfo(LockConfig.signText.substring(charIndex, charIndex + 1), layout.getColumnX(column), layout.getRowY(row)));
                }
                drawGlyphs(canvas, paint);
                strokeStep++;
                if (strokeStep == LockConfig.signOffset) {
                    charIndex++;
                    row++;
                    strokeStep = 0;
                }
            }
        }
    }

    /**
     * 按下时把签名移到触点处并重新开始绘制，抬起时保存坐标
     * @param e
     * @return 是否处理了事件
     */
    public final boolean onTouch(MotionEvent e) {
        // Returns true for every action once both switches are on, even for a move that changes
        // nothing.
        boolean handled = false;
        if (enabled && touchEnabled) {
            int x = Float.valueOf(e.getX()).intValue();
            int y = Float.valueOf(e.getY()).intValue();
            if (e.getAction() == MotionEvent.ACTION_UP) {
                SettingsManager.getInstance(null).putInt("user_sign_x", signX);
                SettingsManager.getInstance(null).putInt("user_sign_y", signY);
            }

            if (e.getAction() == MotionEvent.ACTION_DOWN) {
                signX = x;
                signY = y;
                layout.setOrigin(signX, signY);
                pendingReset = true;
            }
            handled = true;
        }
        return handled;
    }

    @Override
    public final void reload(Context c) {
        loadSettings(c);
        // Characters already placed keep their old coordinates until the next reset.
        layout.setOrigin(signX, signY);
    }

    @Override
    public final void finalize() {
        charIndex = 0;
        column = 0;
        row = 0;
        layout = null;
        typeface = null;
        if (glyphs != null) {
            glyphs.clear();
            glyphs = null;
        }
    }
}

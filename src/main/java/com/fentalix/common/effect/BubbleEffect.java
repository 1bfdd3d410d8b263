/*
 * Draws a movable clock on a canvas: the current time with its baseline at (timerX, timerY) and a
 * half-size date line centered under it. init measures both lines once to size a hit box, then
 * loads visibility, touch permission and the stored position. onTouch drags the box while a press
 * that began inside it moves, and writes the position back on release, for reload to read again.
 * One Paint serves both lines, its text size switched before each measure and draw.
 */
package com.fentalix.common.effect;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.view.MotionEvent;

import com.fentalix.lockscreen.config.LockConfig;
import com.fentalix.screensaver.keyguard.PreferenceHelper;
import com.fentalix.screensaver.keyguard.SettingsManager;
import com.fentalix.ui.util.ClockDisplayType;
import com.fentalix.ui.util.DeviceUtils;

public final class BubbleEffect extends EffectBase {
	private Paint paint;
	private int textSize;
	/**
	 * textWidth is the wider of the two measured lines; totalHeight is both line heights plus the
	 * 10-pixel gap draw leaves between them.
	 */
	private int textWidth;
	private int firstLineHeight;
	private int totalHeight;

	private String dateText;
	private String timeText;
	private boolean showTime;
	private boolean dragging = false;

	/**
	 * Baseline start of the time text; 200, 200 unless a position was saved.
	 */
	private int timerX;
	private int timerY;
	private int spacing;
	private int padding;
	private boolean touchEnabled;

	public BubbleEffect(Context context) {
		init(context);
	}

	private void loadSettings(Context context) {
		showTime = PreferenceHelper.getInstance(context).getBoolean(
				"time_show_switcher");
		touchEnabled = PreferenceHelper.getInstance(context).getBoolean(
				"time_touch_switcher");
		timerX = SettingsManager.getInstance(context).getInt("user_timer_x",
				200);
		timerY = SettingsManager.getInstance(context).getInt("user_timer_y",
				200);
	}

	/**
	 * Keeps the current value when nothing is stored under a key.
	 */
	private void reloadPosition(Context context) {
		timerX = SettingsManager.getInstance(null).getInt("user_timer_x",
				timerX);
		timerY = SettingsManager.getInstance(null).getInt("user_timer_y",
				timerY);
	}

	@Override
	protected final void init(Context context) {
		textSize = SettingsManager.getInstance(context).getInt(
				"user_timer_text_size", LockConfig.wallTimeSize);
		paint = new Paint();
		paint.setColor(LockConfig.wallTimeColor);
		paint.setAntiAlias(true);
		paint.setStrokeWidth(2.0f);
		paint.setStrokeCap(Paint.Cap.ROUND);
		paint.setStyle(Paint.Style.FILL);

		if (LockConfig.wallTimeEnabled) {
			Typeface tf = Typeface.createFromAsset(context.getAssets(),
					"fonts/en1.ttf");
			if (tf != null) {
				paint.setTypeface(tf);
				paint.setFakeBoldText(true);
			}
		}

		// The hit box is sized only here; draw measures again, but only to place the date line.
		timeText = DeviceUtils.formatTime(0);
		Rect bounds = new Rect();
		this.paint.setTextSize(textSize);
		this.paint.getTextBounds(timeText, 0, timeText.length(), bounds);
		textWidth = bounds.width();
		firstLineHeight = bounds.height();

		dateText = DeviceUtils.formatDateTime(ClockDisplayType.EMonthDateWeek);
		bounds = new Rect();
		this.paint.setTextSize(textSize / 2);
		this.paint.getTextBounds(dateText, 0, dateText.length(), bounds);
		if (textWidth < bounds.width()) {
			textWidth = bounds.width();
		}
		totalHeight = bounds.height() + firstLineHeight + 10;
		loadSettings(context);
	}

	public final void draw(Canvas canvas) {
		if (showTime) {
			timeText = DeviceUtils.formatTime(0);
			final Rect bounds = new Rect();
			paint.setTextSize(textSize);
			paint.getTextBounds(timeText, 0, timeText.length(), bounds);
			// drawText takes y as the baseline, so the time line sits above timerY, which is why
			// onTouch starts its box at timerY - firstLineHeight.
			canvas.drawText(timeText, timerX, timerY, paint);

			dateText = DeviceUtils
					.formatDateTime(ClockDisplayType.EMonthDateWeek);
			paint.setTextSize(textSize / 2);
			Rect dateBounds = new Rect();
			paint.getTextBounds(dateText, 0, dateText.length(), dateBounds);
			// Example: time 200 wide, date 160 wide: the date starts at timerX + 20, one time-line
			// height plus 10 below the baseline.
			canvas.drawText(dateText, (bounds.width() - dateBounds.width()) / 2
					+ timerX, timerY + bounds.height() + 10, paint);
		}
	}

	public final boolean onTouch(final MotionEvent motionEvent) {
		if (!showTime || !touchEnabled) {
			return false;
		}

		final int x = Float.valueOf(motionEvent.getX()).intValue();
		final int y = Float.valueOf(motionEvent.getY()).intValue();

		// A release anywhere ends a drag, even outside the box.
		if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
			dragging = false;
		}

		// Only events strictly inside the box are consumed; a move that leaves the box returns
		// false and the clock stops following.
		if (x > timerX && x < timerX + textWidth) {
			if (y > timerY - firstLineHeight
					&& y < timerY - firstLineHeight + totalHeight) {
				if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
					dragging = true;
				}

				if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
					dragging = false;
					// On release the position is saved, for loadSettings to read back.
					SettingsManager.getInstance(null).putInt(
							"user_timer_x", timerX);
					SettingsManager.getInstance(null).putInt(
							"user_timer_y", timerY);
				}

				if (motionEvent.getAction() == MotionEvent.ACTION_MOVE
						&& dragging) {
					// Centers the box on the finger. Example: textWidth 200, totalHeight 120,
					// firstLineHeight 80, finger at (300, 400): timerX 200, timerY 420, box from
					// 340 to 460.
					timerX = x - textWidth / 2;
					timerY = y - totalHeight / 2 + firstLineHeight;
				}
				return true;
			}
		}
		return false;
	}

	@Override
	public final void reload(Context context) {
		loadSettings(context);
	}

	@Override
	public final void finalize() {
	}
}

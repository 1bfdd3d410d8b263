/*
 * Draws a grid of LockConfig.patternColumns by LockConfig.patternRows dots and records the cells a
 * finger passes over. onSizeChanged computes the spacing, centering offsets, dot radius and line
 * width into PatternConfig; onTouchEvent collects cells through selectCell and, on release,
 * compares the encoded string with the stored "lock_pattern" preference and reports to the
 * PatternListener; onDraw paints the connecting lines, a live segment to the finger while it is
 * down, then every dot. A listener must be set before the first touch, because onTouchEvent calls
 * it without a null check. status, set through setPatternStatus and cleared on each press, turns
 * the path red.
 */
package com.fentalix.screensaver.image;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.View;

import com.fentalix.common.pattern.PatternCell;
import com.fentalix.common.pattern.PatternConfig;
import com.fentalix.common.settings.ResourceHelper;
import com.fentalix.lockscreen.config.LockConfig;
import com.fentalix.screensaver.keyguard.PreferenceHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 图案解锁视图：PatternCell 网格，手指依次划过的点组成图案字符串（每个点一个字符）。
 * PatternCell 的第一个下标（getRow）沿 patternColumns 方向即横向，第二个（getColumn）沿
 * patternRows 方向即纵向。
 */
public final class LockPatternView extends View {
	private PatternListener listener;
	private PatternStatus status;
	/**
	 * Holds the layout values from onSizeChanged plus the active flag, which is true while a
	 * finger is down.
	 */
	private PatternConfig config = new PatternConfig();
	/**
	 * Cells in the order they were touched; selectCell keeps out duplicates.
	 */
	private List<PatternCell> path = new ArrayList<PatternCell>();
	private Drawable pointDefault, pointGreen, pointRed;
	private Paint paint = new Paint();
	// 相邻两点的间距
	private int spacing;
	/**
	 * Last touch position, the end of the live segment drawn from the last cell.
	 */
	private float touchX, touchY;

	public LockPatternView(Context context) {
		super(context);
		// Runs before any PatternCell.getCell call in this view.
		PatternCell.initGrid(context);
		pointDefault = getResources().getDrawable(
				ResourceHelper.getDrawableId(context, "lock_pattern_point_area_default"));
		pointGreen = getResources().getDrawable(
				ResourceHelper.getDrawableId(context, "lock_pattern_point_area_green"));
		pointRed = getResources().getDrawable(
				ResourceHelper.getDrawableId(context, "lock_pattern_point_area_red"));
		paint.setAntiAlias(true);
		paint.setStrokeCap(Paint.Cap.ROUND);
	}

	public final void setOnPatternListener(PatternListener listener) {
		this.listener = listener;
	}

	public final void setPatternStatus(PatternStatus status) {
		this.status = status;
		invalidate();
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		// 方格按较短的一边排满并居中
		spacing = Math.min(w / LockConfig.patternColumns, h / LockConfig.patternRows);
		// Example: a 720x900 view with a 3x3 grid gives spacing min(240, 300) = 240, offsets 0 and
		// (900 - 720) / 2 = 90, radius 240 * 3 / 8 = 90 and line width 20.
		config.setOffsetX((w - spacing * LockConfig.patternColumns) / 2);
		config.setOffsetY((h - spacing * LockConfig.patternRows) / 2);
		config.setRadius(spacing * 3 / 8);
		config.lineWidth = spacing / 12;
	}

	/**
	 * Example: with spacing 240 and offset 0, a cell with getRow 2 has center x = 480 + 120 = 600.
	 */
	private float centerX(PatternCell cell) {
		return config.getOffsetX() + spacing * cell.getRow() + spacing / 2f;
	}

	private float centerY(PatternCell cell) {
		return config.getOffsetY() + spacing * cell.getColumn() + spacing / 2f;
	}

	/**
	 * 手指落在某点半径内时选中该点（每点只选一次）
	 */
	private void selectCell(float x, float y) {
		// floor rather than an int cast, so touches left of or above the grid give negative
		// indexes and are rejected instead of folding into index 0.
		int i = (int) Math.floor((x - config.getOffsetX()) / spacing);
		int j = (int) Math.floor((y - config.getOffsetY()) / spacing);
		if (i < 0 || i >= LockConfig.patternColumns || j < 0 || j >= LockConfig.patternRows) {
			return;
		}
		PatternCell cell = PatternCell.getCell(i, j);
		float dx = x - centerX(cell), dy = y - centerY(cell);
		// Being inside the cell's square is not enough: the touch must fall within the dot radius
		// of the center, so with radius 90 and spacing 240 a finger crossing a cell's corner skips
		// it.
		if (dx * dx + dy * dy <= config.getRadius() * config.getRadius() && !path.contains(cell)) {
			path.add(cell);
		}
	}

	/**
	 * 按行从左到右给点编号，每点一个字符：3x3 时为 '1'~'9'
	 */
	private String getPattern() {
		StringBuilder pattern = new StringBuilder();
		for (PatternCell cell : path) {
			// Index is getColumn * patternColumns + getRow, so on 3x3 the center cell (1, 1) gives
			// '1' + 4 = '5'; on a 4x4 grid index 9 gives ':', past the digits.
			pattern.append((char) ('1' + cell.getColumn() * LockConfig.patternColumns + cell.getRow()));
		}
		return pattern.toString();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		touchX = event.getX();
		touchY = event.getY();
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			// A new press drops the Wrong status, so a failed pattern stays red only until the
			// next touch.
			status = null;
			if (!path.isEmpty()) {
				path.clear();
				// Reported only when a previous path existed, not for a press on an empty grid.
				listener.onPatternCleared();
			}
			// Makes onDraw draw the live segment from the last cell to the finger.
			config.active = true;
			listener.onPatternStarted();
			// The press point itself can select the first cell.
			selectCell(touchX, touchY);
			break;
		case MotionEvent.ACTION_MOVE:
			selectCell(touchX, touchY);
			break;
		case MotionEvent.ACTION_UP:
			config.active = false;
			// A release with no selected cell reports nothing to the listener.
			if (!path.isEmpty()) {
				String pattern = getPattern();
				if (pattern.equals(PreferenceHelper.getInstance(getContext()).getString("lock_pattern"))) {
					listener.onTintSuccess();
				} else {
					// On a mismatch the caller gets the string and decides, e.g. by setting Wrong
					// status.
					listener.onPatternEntered(pattern);
				}
			}
			break;
		}
		// Redraw on every event so the live segment follows the finger.
		invalidate();
		// Returning true claims the gesture, so MOVE and UP events keep arriving.
		return true;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// 路径用 LockConfig.patternColor，错误时为红色；画在点的下面
		paint.setColor(status == PatternStatus.Wrong ? Color.RED : LockConfig.patternColor);
		paint.setStrokeWidth(config.getLineWidth());
		// Starts at 1 to join each cell to the one before; a single cell draws no line.
		for (int i = 1; i < path.size(); i++) {
			canvas.drawLine(centerX(path.get(i - 1)), centerY(path.get(i - 1)),
					centerX(path.get(i)), centerY(path.get(i)), paint);
		}
		if (config.active && !path.isEmpty()) {
			PatternCell last = path.get(path.size() - 1);
			canvas.drawLine(centerX(last), centerY(last), touchX, touchY, paint);
		}
		int r = config.getRadius();
		for (int i = 0; i < LockConfig.patternColumns; i++) {
			for (int j = 0; j < LockConfig.patternRows; j++) {
				PatternCell cell = PatternCell.getCell(i, j);
				// Untouched dots use the default image; touched ones are red in Wrong status and
				// green otherwise.
				Drawable point = !path.contains(cell) ? pointDefault
						: status == PatternStatus.Wrong ? pointRed : pointGreen;
				int x = (int) centerX(cell), y = (int) centerY(cell);
				// A square of side 2r around the center, e.g. r = 90 at (120, 210) gives left 30,
				// top 120, right 210, bottom 300.
				point.setBounds(x - r, y - r, x + r, y + r);
				point.draw(canvas);
			}
		}
	}
}

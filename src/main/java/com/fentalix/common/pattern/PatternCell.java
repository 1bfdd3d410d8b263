/*
 * Keeps a static grid of cells whose size comes from two stored zero-based preferences, each plus
 * one, and writes those sizes into LockConfig. initGrid must run before getCell. getInstance
 * returns a separate lazily made cell at row 0, column 0.
 */
package com.fentalix.common.pattern;

import android.content.Context;

import com.fentalix.lockscreen.config.LockConfig;
import com.fentalix.screensaver.keyguard.PreferenceHelper;

public final class PatternCell {
	public int row;
	public int column;

	private static PatternCell[][] grid;
	private static PatternCell instance;

	private PatternCell() {
	}

	private PatternCell(int row, int column) {
		this.row = row;
		this.column = column;
	}

	public static synchronized PatternCell getCell(int row, int column) {
		return grid[row][column];
	}

	public static PatternCell getInstance(Context context) {
		if (instance == null) {
			instance = new PatternCell();
		}
		return instance;
	}

	public static void initGrid(Context context) {
		// A stored 2 gives 3 columns.
		LockConfig.patternColumns = PreferenceHelper.getInstance(context).getInt("lock_pattern_column") + 1;
		LockConfig.patternRows = PreferenceHelper.getInstance(context).getInt("lock_pattern_row") + 1;
		int x = LockConfig.patternColumns;
		int y = LockConfig.patternRows;
		// The first index runs to patternColumns and goes into each cell's row field, so getCell's
		// first argument must stay below patternColumns.
		grid = new PatternCell[x][y];

		for (x = 0; x < LockConfig.patternColumns; x++) {
			for (y = 0; y < LockConfig.patternRows; y++) {
				grid[x][y] = new PatternCell(x, y);
			}
		}
	}

	public final int getRow() {
		return row;
	}

	public final int getColumn() {
		return column;
	}
}

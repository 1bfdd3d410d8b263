/*
 * Mutable holder for pattern drawing state: the selected cell, offsets, line width, radius, an
 * active flag and a private mode. Fields are public, so callers can bypass the setters.
 */
package com.fentalix.common.pattern;

public final class PatternConfig {
	/**
	 * -1 in both selected fields means no cell is selected.
	 */
	public int selectedRow = -1;
	public int selectedColumn = -1;
	public int offsetX = 0;
	public int offsetY = 0;
	public int lineWidth = 0;
	private int mode = 0;
	public boolean active = false;
	public int radius = 0;

	private void setMode(int mode) {
		this.mode = mode;
	}

	private int getMode() {
		return mode;
	}

	/**
	 * Zero or negative widths become 1; lineWidth itself starts at 0, and a direct write skips
	 * this.
	 */
	private void setLineWidth(int width) {
		if (width <= 0) {
			this.lineWidth = 1;
		} else {
			this.lineWidth = width;
		}
	}

	public final int getRadius() {
		return radius;
	}

	public final void setRadius(int radius) {
		this.radius = radius;
	}

	public final int getSelectedRow() {
		return selectedRow;
	}

	public final void setSelectedRow(int selectedRow) {
		this.selectedRow = selectedRow;
	}

	public final int getSelectedColumn() {
		return selectedColumn;
	}

	public final void setOffsetX(int offsetX) {
		this.offsetX = offsetX;
	}

	public final int getOffsetX() {
		return offsetX;
	}

	public final void setSelectedColumn(int selectedColumn) {
		this.selectedColumn = selectedColumn;
	}

	public final int getOffsetY() {
		return offsetY;
	}

	public final void setOffsetY(int offsetY) {
		this.offsetY = offsetY;
	}

	public final int getLineWidth() {
		return lineWidth;
	}
}

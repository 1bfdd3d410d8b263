/*
 * Turns grid indices into screen coordinates as origin plus index times LockConfig.signSize; e.g.
 * origin x 50, signSize 100, column 2 gives 250.
 */
package com.fentalix.common.pattern;

import com.fentalix.lockscreen.config.LockConfig;

public final class PatternGeometry {
	private int originX;
	private int originY;

	public final float getColumnX(int column) {
		return originX + LockConfig.signSize * column;
	}

	public final void setOrigin(int originX, int originY) {
		this.originX = originX;
		this.originY = originY;
	}

	public final float getRowY(int row) {
		return originY + LockConfig.signSize * row;
	}
}

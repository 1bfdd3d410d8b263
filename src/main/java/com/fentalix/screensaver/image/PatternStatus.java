package com.fentalix.screensaver.image;

/**
 * 图案的显示状态，由 LockPatternView.setPatternStatus 设置
 */
public enum PatternStatus {
	/** 图案错误：已画的路径和点显示为红色，直到下一次按下 */
	Wrong
}

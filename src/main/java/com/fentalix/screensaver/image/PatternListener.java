package com.fentalix.screensaver.image;

/**
 * LockPatternView 的回调
 */
public interface PatternListener {
	/** 手指按下，开始画图案 */
	void onPatternStarted();

	/** 上一次画的路径被清除 */
	void onPatternCleared();

	/** 画完的图案与已保存的 "lock_pattern" 相同 */
	void onTintSuccess();

	/** 画完的图案与已保存的不同；pattern 每个点一个字符 */
	void onPatternEntered(String pattern);
}

/*
 * Runnable that asks a ScreenDecorView to redraw itself; the view's onDraw posts it again after
 * each frame, which keeps the animation running.
 */
package com.fentalix.common.home;

/**
 * 定时刷新画面
 * 
 */
final class InvalidateTask implements Runnable {

	private ScreenDecorView decorView;

	/**
	 * 构造函数
	 * 
	 * @param decorView
	 *            装饰布局
	 */
	InvalidateTask(ScreenDecorView decorView) {
		this.decorView = decorView;
	}

	/**
	 * 驱动画面刷新
	 */
	@Override
	public final void run() {
		this.decorView.postInvalidate();
	}
}

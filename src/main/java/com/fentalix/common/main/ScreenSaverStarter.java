/*
 * Runnable that, when run, calls setOverlayWindowType on the ScreenSaverActivity it was given.
 */
package com.fentalix.common.main;

final class ScreenSaverStarter implements Runnable {
	private ScreenSaverActivity screenSaver;

	ScreenSaverStarter(ScreenSaverActivity screenSaver) {
		this.screenSaver = screenSaver;
	}

	@Override
	public final void run() {
		this.screenSaver.setOverlayWindowType();
	}
}

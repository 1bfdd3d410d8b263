/*
 * Launches LaunchActivity while a local ad config server runs, lets it work for about five
 * seconds, draws the window into target/start/launch.png and prints every visible text. The loop
 * of fifty 100 ms sleeps, with the main looper idled after each one, gives background threads real
 * time to work and then runs whatever they posted to the main thread. The server is stopped in
 * finally, so that a failed launch does not leave it running.
 */
package com.fentalix.common.main;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import example.adconfig.AdConfigServer;

/**
 * The start: launches LaunchActivity as Android would, with the stand-ins of stubs/ in place,
 * writes target/start/launch.png and prints the texts on screen. Run with mvn -q test -Dtest=Start.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

	@Test
	public void start() throws Exception {
		AdConfigServer.start();
		try {
			LaunchActivity activity = Robolectric.buildActivity(LaunchActivity.class).setup().get();
			for (int i = 0; i < 50; i++) {
				Thread.sleep(100);
				shadowOf(Looper.getMainLooper()).idle();
			}
			View root = activity.getWindow().getDecorView();
			Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
			root.draw(new Canvas(bitmap));
			File file = new File("target/start/launch.png");
			// mkdirs creates target/start when it is missing, before the stream opens the file.
			file.getParentFile().mkdirs();
			FileOutputStream out = new FileOutputStream(file);
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
			out.close();
			System.out.println("wrote " + file);
			printTexts(root);
		} finally {
			AdConfigServer.stop();
		}
	}

	/**
	 * Walks the view tree depth first. A shown TextView, which includes subclasses such as Button,
	 * is printed; any other ViewGroup is descended into; views that are neither are ignored.
	 */
	private static void printTexts(View view) {
		if (view instanceof TextView && view.isShown()) {
			System.out.println(((TextView) view).getText());
		} else if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				printTexts(((ViewGroup) view).getChildAt(i));
			}
		}
	}
}

/*
 * Snowfall overlay for a canvas. init decodes three flake bitmaps and allocates position arrays
 * for thirty flakes; start scatters them at random over AppConfig's screen size; each draw call
 * paints every flake and then moves it down. Drawing happens only while the "snow_show_switcher"
 * preference is true (reread by reload) and start has run. finalize stops drawing and recycles the
 * bitmaps. AppConfig.screenWidth and screenHeight must be set before start, as both placement and
 * respawning read them.
 */
package com.fentalix.common.effect;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.fentalix.common.settings.ResourceHelper;
import com.fentalix.common.util.AppConfig;
import com.fentalix.screensaver.keyguard.PreferenceHelper;

import java.util.Random;

/**
 * 飘雪特效：大、中、小三种雪花从屏幕上方落下，落出屏幕底部后回到顶部
 */
public final class SnowEffect extends EffectBase {
	/**
	 * Flake i uses bitmap and speed i % 3, so the thirty flakes split into ten of each size.
	 */
	private static final int FLAKE_COUNT = 30;
	/**
	 * 每帧下落的像素：大、中、小
	 */
	private static final int[] SPEEDS = { 4, 3, 2 };

	private Bitmap[] flakeBitmaps;
	private float[] xs;
	private float[] ys;
	private Random random;
	/**
	 * Copy of the "snow_show_switcher" preference; false when the key is unset, because
	 * PreferenceHelper defaults booleans to false.
	 */
	private boolean enabled;
	/**
	 * Set by start and cleared by finalize; until start places the flakes, draw paints nothing.
	 */
	private boolean falling = false;

	public SnowEffect(Context c) {
		init(c);
	}

	private void loadSettings(Context c) {
		enabled = PreferenceHelper.getInstance(c).getBoolean("snow_show_switcher");
	}

	/**
	 * 加载雪花图片，雪花 i 使用第 i % 3 张
	 */
	@Override
	protected final void init(Context c) {
		random = new Random();
		// Order large, medium, small matches SPEEDS, so bigger flakes fall faster.
		String[] names = { "snow_b", "snow_m", "snow_s" };
		flakeBitmaps = new Bitmap[names.length];
		for (int i = 0; i < names.length; i++) {
			flakeBitmaps[i] = BitmapFactory.decodeResource(c.getResources(),
					ResourceHelper.getDrawableId(c, names[i]));
		}
		xs = new float[FLAKE_COUNT];
		ys = new float[FLAKE_COUNT];
		loadSettings(c);
	}

	/**
	 * 把雪花随机撒在屏幕上并开始飘落
	 */
	public final void start() {
		for (int i = 0; i < FLAKE_COUNT; i++) {
			// Flakes are spread over the whole screen, not above it, so snow is visible from the
			// first frame.
			xs[i] = random.nextFloat() * AppConfig.screenWidth;
			ys[i] = random.nextFloat() * AppConfig.screenHeight;
		}
		falling = true;
	}

	/**
	 * 绘制雪花并把每片下移一步，左右略有飘动
	 */
	public final void draw(Canvas canvas, Paint paint) {
		if (enabled && falling) {
			for (int i = 0; i < FLAKE_COUNT; i++) {
				Bitmap flake = flakeBitmaps[i % flakeBitmaps.length];
				canvas.drawBitmap(flake, xs[i], ys[i], paint);
				// Example: flake 4 has 4 % 3 = 1, so it uses the medium bitmap and falls 3 px per
				// frame.
				ys[i] += SPEEDS[i % SPEEDS.length];
				// nextInt(3) - 1 gives -1, 0 or 1, a one-pixel sideways jitter; x is not clamped
				// to the screen.
				xs[i] += random.nextInt(3) - 1;
				// Once the flake's top passes the bottom edge it respawns at a new random x, one
				// bitmap height above the top, so it slides back in.
				if (ys[i] > AppConfig.screenHeight) {
					xs[i] = random.nextFloat() * AppConfig.screenWidth;
					ys[i] = -flake.getHeight();
				}
			}
		}
	}

	/**
	 * Rereads only the switch; flake positions and the falling flag stay as they are.
	 */
	@Override
	public final void reload(Context c) {
		loadSettings(c);
	}

	/**
	 * 可重复调用
	 */
	@Override
	public final void finalize() {
		// Cleared first so draw stops using the bitmaps before they are recycled. This overrides
		// Object.finalize, so the garbage collector may call it too; the isRecycled check keeps a
		// second call harmless.
		falling = false;
		for (int i = 0; i < flakeBitmaps.length; i++) {
			if (flakeBitmaps[i] != null && !flakeBitmaps[i].isRecycled()) {
				flakeBitmaps[i].recycle();
			}
		}
	}
}

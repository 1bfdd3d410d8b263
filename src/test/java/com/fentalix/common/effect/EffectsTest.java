/*
 * Drives the lock-screen preview of ScreenSaverActivity with synthetic touches and checks what
 * sticks. Dragged positions are saved in SettingsManager, swipe sounds are tracked through
 * ShadowMediaPlayer, and trail, signature and snow effects are read from rendered pixels. Switches
 * are written with PreferenceHelper and applied by pausing and resuming the lock activity. The
 * last part opens the home screen and destroys the lock activity, then checks that shared resource
 * frames survive it.
 */
package com.fentalix.common.effect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaPlayer.MediaInfo;
import org.robolectric.shadows.ShadowMediaPlayer.State;

import com.fentalix.common.main.LaunchActivity;
import com.fentalix.common.main.ScreenSaverActivity;
import com.fentalix.common.util.AppConfig;
import com.fentalix.lockscreen.config.LockConfig;
import com.fentalix.screensaver.keyguard.PreferenceHelper;
import com.fentalix.screensaver.keyguard.SettingsManager;
import com.fentalix.screensaver.ygrggiphone2.R;
import com.fentalix.test.AppTestBase;

/**
 * Native graphics give real pixels, so the bitmap comparisons can tell frames apart.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EffectsTest extends AppTestBase {

	@Test
	public void lockScreenEffectsFollowTouchesStorePositionsAndDraw() {
		AppConfig.sdCardEnabled = false; // 新进程的值 (Robolectric 保留静态字段)
		List<ShadowMediaPlayer> players = new ArrayList<ShadowMediaPlayer>();
		// Every source reports a 1000 ms duration, so one second of idling plays a sound to its
		// end.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new MediaInfo(1000, 0));
		// Each created player's shadow is kept, which lets the test count sounds and read their
		// state.
		ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
		set(true, "sound_show_switcher", "time_show_switcher", "time_touch_switcher", "pet_show_switcher",
				"pet_touch_switcher", "sign_show_switcher", "sign_touch_switcher", "effect_show_switcher");
		// The same resource drawable gives the pet's width for centring and is checked for
		// recycling at the end.
		Drawable cached = RuntimeEnvironment.getApplication().getResources().getDrawable(R.drawable.gif1_f01);
		ActivityController<ScreenSaverActivity> lock = Robolectric.buildActivity(ScreenSaverActivity.class,
				new Intent().putExtra("screen.saver.tag", 0)).setup();
		View preview = ((ViewGroup) lock.get().findViewById(android.R.id.content)).getChildAt(0);
		SettingsManager settings = SettingsManager.getInstance(lock.get());

		drag(preview, 220, 190, 180, 290); // 时钟 (默认在 200,200), 主要是竖着拖, 不算划动
		// Moving 40 left and 100 down in 10 steps should leave the clock well left of 180 and
		// below 240.
		assertTrue(settings.getInt("user_timer_x", 200) < 180 && settings.getInt("user_timer_y", 200) > 240);
		drag(preview, 120, 120, 90, 40); // 宠物 (默认在 100,100), 以手指为中心
		// Half the frame width, since the pet is stored with its centre at the finger: a release
		// at 90,40 stores 90 - half and 40 - half.
		int half = cached.getIntrinsicWidth() / 2;
		assertEquals(90 - half, settings.getInt("user_rotate_picture_x", 100));
		assertEquals(40 - half, settings.getInt("user_rotate_picture_y", 100));
		assertTrue(players.isEmpty());

		Bitmap before = render(preview);
		drag(preview, 20, 380, 300, 380); // 横向划动: 划动声和轨迹
		assertEquals(1, players.size());
		assertEquals(State.STARTED, players.get(0).getState());
		assertFalse(strip(render(preview)).sameAs(strip(before))); // 划过处有轨迹
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertEquals(State.END, players.get(0).getState()); // 放完即释放
		// Start and end are the same point, so no moves are sent and the tap stores 40,300
		// exactly.
		drag(preview, 40, 300, 40, 300); // 点一下签名
		assertEquals(40, settings.getInt("user_sign_x", 0));
		assertEquals(300, settings.getInt("user_sign_y", 0));
		// 签名从点下处重写，每 signOffset 帧加一字：最后一字也写出来
		StringBuilder written = new StringBuilder();
		// A 1x1 canvas that only records drawText calls collects each frame's text, so the pixels
		// don't matter.
		Canvas recorder = new Canvas(Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888)) {
			@Override
			public void drawText(String text, float x, float y, Paint paint) {
				written.append(text);
			}
		};
		// length × signOffset + 1 frames, so the final character gets its frame.
		for (int i = 0; i <= LockConfig.signText.length() * LockConfig.signOffset; i++) {
			preview.draw(recorder);
		}
		assertTrue(written.toString().contains(LockConfig.signText));

		// 只开飘雪: 其余特效关掉, 轨迹几帧后消失; 画面只因雪花而变
		set(false, "time_show_switcher", "pet_show_switcher", "sign_show_switcher");
		lock.pause().resume();
		for (int i = 0; i < 3; i++) {
			render(preview);
		}
		// Once the trail is gone nothing left on screen moves, so two renders in a row must match.
		assertTrue(render(preview).sameAs(render(preview)));
		set(true, "snow_show_switcher");
		lock.pause().resume();
		assertFalse(render(preview).sameAs(render(preview)));

		// 解锁回到主屏 (宠物帧在资源缓存里): 锁屏放掉的帧不是主屏正画的; 划动声的文件打不开, 划动就不出声
		set(true, "pet_show_switcher");
		settings.putString("user_slip_sound_file_name", "none.mp3");
		// The home screen is built while the lock activity still lives, so both hold the cached
		// pet frames when the lock is destroyed.
		View home = ((ViewGroup) Robolectric.buildActivity(LaunchActivity.class).setup().get()
				.findViewById(android.R.id.content)).getChildAt(0);
		lock.pause().stop().destroy();
		render(home);
		assertFalse(((BitmapDrawable) cached).getBitmap().isRecycled());
		drag(home, 20, 380, 300, 380);
		// If the failed sound made no new player, the newest one is the first swipe's, so END here
		// means nothing is playing.
		assertEquals(State.END, players.get(players.size() - 1).getState());
	}

	private static void set(boolean on, String... keys) {
		for (String key : keys) {
			PreferenceHelper.getInstance(RuntimeEnvironment.getApplication()).putBoolean(key, on);
		}
	}

	/** 从 (x0,y0) 按下, 每步 10 像素移到 (x1,y1) 松开 */
	private static void drag(View view, int x0, int y0, int x1, int y1) {
		touch(view, MotionEvent.ACTION_DOWN, x0, y0);
		// Integer division by 10 on the longer axis; a tap gives zero steps, so only DOWN and UP
		// are sent.
		int steps = Math.max(Math.abs(x1 - x0), Math.abs(y1 - y0)) / 10;
		for (int i = 1; i <= steps; i++) {
			touch(view, MotionEvent.ACTION_MOVE, x0 + (x1 - x0) * i / steps, y0 + (y1 - y0) * i / steps);
		}
		touch(view, MotionEvent.ACTION_UP, x1, y1);
	}

	private static void touch(View view, int action, float x, float y) {
		long now = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
	}

	/** 划动最后一段所在的横条 */
	private static Bitmap strip(Bitmap screen) {
		return Bitmap.createBitmap(screen, 220, 370, 80, 20);
	}

	private static Bitmap render(View view) {
		// The view must already be laid out, since a zero width or height makes createBitmap
		// throw.
		Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
		view.draw(new Canvas(bitmap));
		return bitmap;
	}
}

package iptv.main;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.telephony.TelephonyManager;
import android.widget.EditText;
import android.widget.Toast;

import iptv.data.Bit;
import mm.qmxy.net.Account;
import mm.qmxy.net.GameData;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import iptv.GameTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.util.ReflectionHelpers;

import stubserver.GameServer;

/**
 * Starts the game as a user would, with Robolectric as the device: MainMIDlet is created, started,
 * resumed and made visible on a 1280x720 landscape display, the stand-in game server runs on this
 * machine, and a script of steps is played. Run it with
 * mvn test -Dtest=PlayScript -Dscript=FILE (see the README). The normal test run leaves it out.
 * Steps, one a line: key CODE, touch X Y, wait MS, shot NAME (a PNG under target/), type TEXT (into
 * the text field of the dialog on screen; "type code" types the last code got), button 1/2/3 (the
 * dialog's positive, negative or neutral button), code TYPE (the game asks the game server for a
 * gift code of that type, as the player's device, and shows it). Each step prints the toasts shown
 * and the activities started since the one before.
 */
@RunWith(GameTestRunner.class)
@Config(qualifiers = "w1280dp-h720dp-land-mdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PlayScript {

	/** The device's surface: each frame draws into one Bitmap. */
	public static class BitmapHolder implements SurfaceHolder {
		public final Bitmap bitmap = Bitmap.createBitmap(Bit.SCREEN_WIDTH, Bit.SCREEN_HEIGHT, Bitmap.Config.ARGB_8888);

		public Canvas lockCanvas() { return new Canvas(bitmap); }
		public Canvas lockCanvas(Rect dirty) { return lockCanvas(); }
		public void unlockCanvasAndPost(Canvas canvas) {}
		public void addCallback(Callback callback) {}
		public void removeCallback(Callback callback) {}
		public boolean isCreating() { return false; }
		public void setType(int type) {}
		public void setFixedSize(int width, int height) {}
		public void setSizeFromLayout() {}
		public void setFormat(int format) {}
		public void setKeepScreenOn(boolean screenOn) {}
		public Surface getSurface() { return null; }
		public Rect getSurfaceFrame() { return new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight()); }
	}

	/** Starts the game and hands its canvas a surface to draw on. */
	public static MainMIDlet start() throws Exception {
		System.setProperty("qmxy.server", "http://127.0.0.1:" + GameServer.start(0).getAddress().getPort());
		// The game's sound files: each plays on Robolectric's MediaPlayer as a short clip.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(200, 0));
		// A TV box has no SIM card.
		shadowOf((TelephonyManager) RuntimeEnvironment.getApplication().getSystemService(Context.TELEPHONY_SERVICE))
				.setSimState(TelephonyManager.SIM_STATE_ABSENT);
		// As a real box has: the analytics account id.
		Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID,
				"5f3a9c2e7b1d4068");
		// Each start is a new process on the device (the game ends its process when it goes), so
		// Account takes this activity again.
		ReflectionHelpers.setStaticField(Account.class, "isInit", false);
		MainMIDlet activity = Robolectric.buildActivity(MainMIDlet.class).create().start().resume().visible().get();
		shadowOf(Looper.getMainLooper()).idle();
		MainCanvas mc = MainCanvas.getInstance();
		mc.surfaceHolder = new BitmapHolder();
		// As the device does once the laid-out surface is ready: the game takes its scale then.
		mc.surfaceChanged(mc.surfaceHolder, PixelFormat.RGBA_8888, mc.getWidth(), mc.getHeight());
		return activity;
	}

	/** As the device does when the game's surface goes: the game saves and its render loop ends. */
	public static void stop() {
		MainCanvas mc = MainCanvas.getInstance();
		mc.surfaceDestroyed(mc.surfaceHolder);
	}

	/** Waits up to ms for the game to show the given screen, with no switch under way. */
	public static boolean waitScreen(int screen, long ms) throws InterruptedException {
		long end = System.currentTimeMillis() + ms;
		MainCanvas mc = MainCanvas.getInstance();
		while (System.currentTimeMillis() < end) {
			if (mc.screenIndex == screen && !mc.processLock && !mc.drawLoading) {
				waitMs(200);
				return true;
			}
			waitMs(50);
		}
		return false;
	}

	/** Lets time pass while the render loop runs, with the main thread's messages handled. */
	public static void waitMs(long ms) throws InterruptedException {
		long end = System.currentTimeMillis() + ms;
		while (System.currentTimeMillis() < end) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(20);
		}
		shadowOf(Looper.getMainLooper()).idle();
	}

	public static void key(MainMIDlet activity, int code) {
		activity.onKeyDown(code, new KeyEvent(KeyEvent.ACTION_DOWN, code));
		activity.onKeyUp(code, new KeyEvent(KeyEvent.ACTION_UP, code));
	}

	public static void touch(MainMIDlet activity, int x, int y) {
		long t = SystemClock.uptimeMillis();
		float vx = x * MainMIDlet.scaleX, vy = y * MainMIDlet.scaleY;
		activity.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, vx, vy, 0));
		activity.onTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, vx, vy, 0));
	}

	public static void shot(String name) throws Exception {
		BitmapHolder holder = (BitmapHolder) MainCanvas.getInstance().surfaceHolder;
		Bitmap copy;
		synchronized (holder) {
			copy = holder.bitmap.copy(Bitmap.Config.ARGB_8888, false);
		}
		new File("target").mkdirs();
		try (FileOutputStream out = new FileOutputStream("target/" + name + ".png")) {
			copy.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
	}

	@Test
	public void play() throws Exception {
		List<String> steps = Files.readAllLines(new File(System.getProperty("script")).toPath());
		MainMIDlet activity = start();
		int printed = 0;
		for (String line : steps) {
			String[] w = line.trim().split("\\s+");
			switch (w[0]) {
			case "key": key(activity, Integer.parseInt(w[1])); waitMs(150); break;
			case "touch": touch(activity, Integer.parseInt(w[1]), Integer.parseInt(w[2])); waitMs(150); break;
			case "wait": waitMs(Long.parseLong(w[1])); break;
			case "shot": shot(w[1]); System.out.println("shot target/" + w[1] + ".png"); break;
			case "type":
				String text = line.trim().substring(4).trim();
				((EditText) shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getView()).setText(text.equals("code") ? GameData.getCDKey_CDKey : text);
				break;
			case "button": ShadowAlertDialog.getLatestAlertDialog().getButton(-Integer.parseInt(w[1])).performClick(); waitMs(150); break;
			case "code":
				// As the platform that hands a player a code: the game's own request, from this device.
				MainCanvas.getInstance().gameData.getCDKey_send(Integer.parseInt(w[1]));
				do {
					waitMs(100);
				} while (Bit.NETTING);
				waitMs(300);
				if (!GameData.getCDKey_Result.isEmpty()) {
					System.out.println("code " + GameData.getCDKey_CDKey);
				}
				break;
			default: break;
			}
			List<Toast> toasts = shadowOf(RuntimeEnvironment.getApplication()).getShownToasts();
			for (; printed < toasts.size(); printed++) {
				System.out.println("toast " + ReflectionHelpers.getField(shadowOf(toasts.get(printed)), "text"));
			}
			for (Intent started; (started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null;) {
				System.out.println("activity " + started.getAction() + " " + started.getDataString());
			}
		}
	}
}

package iptv.function;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.view.MotionEvent;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import iptv.GameTestRunner;
import iptv.main.MainCanvas;
import iptv.main.MainMIDlet;
import iptv.main.PlayScript;

/** Touches reach the screens' clips through the device's events, as MainCanvas dispatches them. */
@RunWith(GameTestRunner.class)
@Config(qualifiers = "w1280dp-h720dp-land-mdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TouchClipListenerTest {

	/** Writes down what it is told and takes every event. */
	static class Log implements TouchClipAdapter {
		final StringBuilder sb = new StringBuilder();

		public boolean onTouch(int x, int y) {
			sb.append("t").append(x).append(',').append(y).append(' ');
			return true;
		}

		public boolean onReleased(int x, int y) {
			sb.append("r").append(x).append(',').append(y).append(' ');
			return true;
		}

		public boolean onDrag(int x, int y) {
			return true;
		}

		String take() {
			String s = sb.toString().trim();
			sb.setLength(0);
			return s;
		}
	}

	@After
	public void tearDown() {
		PlayScript.stop();
	}

	@Test
	public void aClipGetsTheTouchesInsideItAndNoOther() throws Exception {
		MainMIDlet activity = PlayScript.start();
		assertTrue(PlayScript.waitScreen(MainCanvas.SCREEN_WELCOME, 30000));
		MainCanvas mc = MainCanvas.getInstance();
		// Over the welcome screen's own clip: a full-screen clip, and a button added after it.
		Log under = new Log(), button = new Log();
		mc.addTouchClipListener(0, 0, 1280, 720, under);
		mc.addTouchClipListener(new TouchClipListener(new Clip(100, 100, 200, 80), button));

		PlayScript.touch(activity, 150, 130);
		assertEquals("t150,130 r150,130", button.take());
		assertEquals("", under.take());

		PlayScript.touch(activity, 600, 400);
		PlayScript.touch(activity, 99, 130);
		PlayScript.touch(activity, 150, 181);
		assertEquals("", button.take());
		assertEquals("t600,400 r600,400 t99,130 r99,130 t150,181 r150,181", under.take());

		// Pressed on the button, let go off it: neither clip takes the release.
		long t = SystemClock.uptimeMillis();
		activity.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 150 * MainMIDlet.scaleX, 130 * MainMIDlet.scaleY, 0));
		activity.onTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 600 * MainMIDlet.scaleX, 400 * MainMIDlet.scaleY, 0));
		assertEquals("t150,130", button.take());
		assertEquals("", under.take());
	}
}

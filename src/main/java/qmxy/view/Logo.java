package qmxy.view;

import android.graphics.Bitmap;
import android.graphics.Paint;

import iptv.data.Bit;
import iptv.debug.D;
import iptv.function.PercentFick;
import iptv.main.MainCanvas;
import iptv.utils.Father;
import iptv.utils.Tools;

import java.util.HashMap;

import javax.microedition.lcdui.Graphics;

public class Logo implements Father {

	public static Bitmap[] logos;
	/**
	 * Static, and free does nothing, so this image outlives the screen until freeAYXLogo recycles
	 * it.
	 */
	public static Bitmap bmp_ayx;
	private static final byte STATE_LOGO = -1;
	private static final byte STATE_出 = 0;
	private static final byte STATE_停 = 1;
	private static final byte STATE_消 = 2;
	private byte viewState;
	private MainCanvas mc;
	private PercentFick fick;
	private Paint paint;
	int frame = 0;

	public Logo(MainCanvas m, HashMap<String, String> h) {
		mc = m;
		viewState = STATE_LOGO;
		try {
			bmp_ayx = Tools.scaleBitmap("logo/logo2.jpg", Bit.SCREEN_WIDTH,
					Bit.SCREEN_HEIGHT);
			if (bmp_ayx == null) {
				mc.process_set(MainCanvas.SCREEN_WELCOME, h);
			}
		} catch (Exception e) {
			mc.process_set(MainCanvas.SCREEN_WELCOME, h);
		}
		fick = new PercentFick((byte) 2);
	}

	@Override
	public void process_set(byte arg0) {
	}

	@Override
	public void init() {
		frame = 0;
	}

	@Override
	public void initData() {
	}

	@Override
	public void free() {
	}

	@Override
	public void draw(Graphics g) {
		Tools.fillScreen(g, 0xff000000);
		Tools.drawImage(g, bmp_ayx, 0, 0, 20);
		frame++;
		// After frame 50 the switch is requested again on every later draw until the canvas
		// replaces this screen.
		if (frame > 50) {
			if(addGold ){
				TODOADDGOLD = 100000;
			}
			mc.process_set(MainCanvas.SCREEN_WELCOME, new HashMap<String, String>());
		}
	}

	/**
	 * Gold to grant; MainCity adds it to the saved gold and resets it to zero, so it applies only
	 * once.
	 */
	public static int TODOADDGOLD=0;
	int[] keyCodes = new int[9];
	int keyCodeStartIndex = 0;
	boolean addGold = false;
	// compares the last key presses (ring buffer) with the cheat sequence
	private void checkKeyCodes() {
		int[] pass = { 19, 19, 20, 20, 21, 22, 21, 22, 23 };
		// keyCodeStartIndex already points past the newest key, at the oldest one, so the loop
		// reads the buffer from oldest to newest.
		for (int i = 0; i < pass.length; i++) {
			if (i < keyCodes.length
					&& keyCodes[(keyCodeStartIndex + i) % keyCodes.length] != pass[i]) {
				return;
			}
		}
		addGold = true;
	}
	@Override
	public void run() {
	}

	@Override
	public void keyDown(int keyCode) {
		if(D.HACK){
			keyCodes[keyCodeStartIndex] = keyCode;
			// Advances the write index with wraparound so the buffer always holds the last nine
			// keys.
			keyCodeStartIndex = (keyCodeStartIndex + 1) % keyCodes.length;
			switch (keyCode) {
			case 23:
				checkKeyCodes();
				break;
			}
		}
		
	}

	@Override
	public void keyUp(int keyCode) {
	}

	@Override
	public void goBack() {
	}

	public static void freeAYXLogo() {
		if (bmp_ayx != null) {
			bmp_ayx.recycle();
			bmp_ayx = null;
		}
	}
}

package iptv.debug;

import android.util.Log;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

/**
 * Debug switches and log helpers. FREEMODE and HACK stay false: FREEMODE makes every purchase
 * succeed and HACK opens a gold cheat, so nothing turns them on.
 */
public class D {
	/** Purchases succeed without paying. Never on. */
	public static final boolean FREEMODE = false;
	/** The logo screen's gold cheat. Never on. */
	public static final boolean HACK = false;
	/** The shop shows its redeem-code button. */
	public static final boolean CDKEY = true;
	/** Hides the pay codes past the 19th. */
	public static final boolean PROPCODE19 = false;

	/** Debug mode: touch clips and debug boxes are drawn, exceptions printed (key 12 toggles). */
	public static boolean SHOW = false;
	/** The log lines of pl are drawn on screen. */
	public static boolean PRINT = false;
	/** Log output over the network (key 13 toggles); pl then tags its lines for it. */
	public static boolean NetPr = false;
	public static boolean NUM_ALPHA = false;
	/** Tints the whole screen red. */
	public static boolean NUTTERMODE = false;
	/** The frame-time overlay. */
	public static boolean JGCS = false;

	private static final int LINES = 20;
	private static final Vector<String> lines = new Vector<String>();

	public static void pl(Object o) {
		String s = String.valueOf(o);
		Log.d(NetPr ? "mjxy-net" : "mjxy", s);
		synchronized (lines) {
			lines.addElement(s);
			if (lines.size() > LINES) lines.removeElementAt(0);
		}
	}

	public static void v(String tag, String msg) {
		Log.v(tag, String.valueOf(msg));
	}

	/** Clears the lines kept for the screen. */
	public static void cls() {
		synchronized (lines) {
			lines.removeAllElements();
		}
	}

	/** Draws the last lines logged through pl, one under another. */
	public static void draw(Graphics g) {
		g.setColor(0xffff00);
		synchronized (lines) {
			for (int i = 0; i < lines.size(); i++) {
				g.drawString(lines.elementAt(i), 10, 10 + i * 26, Graphics.TOP | Graphics.LEFT);
			}
		}
	}
}

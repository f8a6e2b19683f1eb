/*
 * A mutable rectangle given by its top-left corner, width and height, with a full-screen factory
 * and centre helpers.
 */
package iptv.function;

import iptv.data.Bit;

/**
 * 矩形区域
 */
public class Clip {
	public int x, y, w, h;

	public Clip(int x, int y, int w, int h) {
		this.x = x;
		this.y = y;
		this.w = w;
		this.h = h;
	}

	public static Clip getFullScreenClip() {
		return new Clip(0, 0, Bit.SCREEN_WIDTH, Bit.SCREEN_HEIGHT);
	}

	public int getX() {
		return x;
	}

	public int getY() {
		return y;
	}

	public int getCenterX() {
		// The division rounds down, so x 10 and w 5 give 12.
		return x + w / 2;
	}

	public int getCenterY() {
		return y + h / 2;
	}
}

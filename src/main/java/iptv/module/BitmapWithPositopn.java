package iptv.module;

import android.graphics.Bitmap;

import iptv.utils.Tools;

import javax.microedition.lcdui.Graphics;

/**
 * One image of a LineBitmap, at x from the line's start. The line gives the row, and the images
 * are centred on it vertically.
 */
public class BitmapWithPositopn {
	protected int x, y, w;
	private Bitmap bitmap;

	public BitmapWithPositopn(String path, int x, int y) {
		bitmap = Tools.creatBitmap(path);
		this.x = x;
		this.y = y;
		w = bitmap.getWidth();
	}

	protected BitmapWithPositopn(int x, int y, int w) {
		this.x = x;
		this.y = y;
		this.w = w;
	}

	public int getWidth() {
		return w;
	}

	public void draw(Graphics g, int lineX, int lineY) {
		g.drawImage(bitmap, lineX + x, lineY, 36);
	}

	public void recycle() {
		if (bitmap != null) {
			bitmap.recycle();
			bitmap = null;
		}
	}
}

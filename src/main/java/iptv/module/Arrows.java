/*
 * Draws a pair of page arrows from one image and its mirrored copy, each centred on its own point.
 * run moves a shared offset between 0 and 8, and each arrow that setMove marks as movable is
 * pushed outward by that offset, the left arrow to the left and the right arrow to the right,
 * while a fixed arrow is drawn at lower alpha. The clip methods return each arrow's current drawn
 * rectangle.
 */
package iptv.module;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.Paint;

import iptv.function.Clip;
import iptv.utils.Tools;

import javax.microedition.lcdui.Graphics;

/**
 * 左右翻页箭头，以(x, y)为中心。可移动的一侧来回摆动，不可移动的一侧半透明静止。
 */
public class Arrows {
	private Bitmap bmp1, bmp2;
	private int x1, y1, x2, y2;
	private boolean move1, move2;
	private int offset, step = 2;
	private Paint paint, paintOff;

	public Arrows(String imgUrl, int x1, int y1, int x2, int y2) {
		bmp1 = Tools.creatBitmap(imgUrl);
		Matrix m = new Matrix();
		m.preScale(-1, 1);
		// preScale(-1, 1) flips the image left to right, so one asset serves both arrows.
		bmp2 = Bitmap.createBitmap(bmp1, 0, 0, bmp1.getWidth(), bmp1.getHeight(), m, false);
		this.x1 = x1;
		this.y1 = y1;
		this.x2 = x2;
		this.y2 = y2;
		paint = new Paint();
		paintOff = new Paint();
		paintOff.setAlpha(100);
	}

	/** 左箭头在(lx, ly)，右箭头在(rx, ry)，图片朝左。 */
	public static Arrows makeLR(int lx, int ly, int rx, int ry) {
		return new Arrows("gui/ui_2.png", lx, ly, rx, ry);
	}

	public void setMove(boolean move1, boolean move2) {
		this.move1 = move1;
		this.move2 = move2;
	}

	public void run() {
		offset += step;
		// With step 2 the offset goes 2, 4, 6, 8, then back down to 0, and repeats.
		if (offset >= 8 || offset <= 0) {
			step = -step;
		}
	}

	/** 左箭头当前的区域，向外摆动 */
	public Clip getClip1() {
		return new Clip(x1 - (move1 ? offset : 0) - bmp1.getWidth() / 2, y1 - bmp1.getHeight() / 2, bmp1.getWidth(), bmp1.getHeight());
	}

	public Clip getClip2() {
		return new Clip(x2 + (move2 ? offset : 0) - bmp2.getWidth() / 2, y2 - bmp2.getHeight() / 2, bmp2.getWidth(), bmp2.getHeight());
	}

	public void draw(Graphics g) {
		Clip c = getClip1();
		g.getCanvas().drawBitmap(bmp1, c.x, c.y, move1 ? paint : paintOff);
		c = getClip2();
		g.getCanvas().drawBitmap(bmp2, c.x, c.y, move2 ? paint : paintOff);
	}

	public void free() {
		bmp1.recycle();
		bmp2.recycle();
		bmp1 = null;
		bmp2 = null;
	}
}

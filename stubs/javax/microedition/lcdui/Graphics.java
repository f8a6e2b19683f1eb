/*
 * Stand-in for the J2ME drawing layer (javax.microedition.lcdui.Graphics) that the game was
 * ported from. It draws for real on an android.graphics.Canvas with one Paint. Only the members
 * that the game calls are here. Anchors are the bit flags that the game's own drawing code
 * (Tools, Num, RoundRect) reads: LEFT 4, RIGHT 8, TOP 16, BOTTOM 2, VCENTER 32, HCENTER 64.
 */
package javax.microedition.lcdui;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;

import iptv.function.Clip;

public class Graphics {
	public static final int BOTTOM = 2;
	public static final int LEFT = 4;
	public static final int RIGHT = 8;
	public static final int TOP = 16;
	public static final int VCENTER = 32;
	public static final int HCENTER = 64;

	private final Canvas canvas;
	private final Paint paint;
	private boolean clipped;

	public Graphics(Canvas canvas, Paint paint) {
		this.canvas = canvas;
		this.paint = paint;
	}

	public Canvas getCanvas() {
		return canvas;
	}

	public Paint getPaint() {
		return paint;
	}

	/** The top-left corner of a w by h box placed at (x, y) by anchor. */
	public static int anchorX(int x, int w, int anchor) {
		if ((anchor & HCENTER) != 0) return x - w / 2;
		if ((anchor & RIGHT) != 0) return x - w;
		return x;
	}

	public static int anchorY(int y, int h, int anchor) {
		if ((anchor & VCENTER) != 0) return y - h / 2;
		if ((anchor & BOTTOM) != 0) return y - h;
		return y;
	}

	public void setColor(int rgb) {
		// J2ME colours carry no alpha: an RGB value is drawn opaque.
		paint.setColor((rgb & 0xff000000) == 0 ? rgb | 0xff000000 : rgb);
	}

	public void setFont(Font font) {
		if (font != null) {
			paint.setTextSize(font.getSize());
			paint.setTypeface(font.getTypefacePaint().getTypeface());
		}
	}

	public void drawImage(Bitmap bmp, int x, int y) {
		if (bmp != null) canvas.drawBitmap(bmp, x, y, null);
	}

	public void drawImage(Bitmap bmp, int x, int y, int anchor) {
		if (bmp != null)
			drawImage(bmp, anchorX(x, bmp.getWidth(), anchor), anchorY(y, bmp.getHeight(), anchor));
	}

	public void drawImage(Image img, int x, int y) {
		if (img != null) drawImage(img.getBitmap(), x, y);
	}

	public void drawImage(Image img, int x, int y, int anchor) {
		if (img != null) drawImage(img.getBitmap(), x, y, anchor);
	}

	/**
	 * Draws the region (sx, sy, w, h) of bmp. transform is J2ME's Sprite transform: 0 none, 1
	 * mirrored and turned 180, 2 mirrored, 3 turned 180, 4 mirrored and turned 270, 5 turned 90,
	 * 6 turned 270, 7 mirrored and turned 90.
	 */
	public void drawRegion(Bitmap bmp, int sx, int sy, int w, int h, int transform, int x, int y, int anchor) {
		if (bmp == null || w <= 0 || h <= 0) return;
		Matrix m = new Matrix();
		switch (transform) {
		case 1: m.preScale(-1, 1); m.postRotate(180); break;
		case 2: m.preScale(-1, 1); break;
		case 3: m.postRotate(180); break;
		case 4: m.preScale(-1, 1); m.postRotate(270); break;
		case 5: m.postRotate(90); break;
		case 6: m.postRotate(270); break;
		case 7: m.preScale(-1, 1); m.postRotate(90); break;
		default: break;
		}
		Bitmap part = Bitmap.createBitmap(bmp, sx, sy, Math.min(w, bmp.getWidth() - sx), Math.min(h, bmp.getHeight() - sy), m, false);
		drawImage(part, x, y, anchor);
	}

	public void drawRect(int x, int y, int w, int h) {
		Paint.Style s = paint.getStyle();
		paint.setStyle(Paint.Style.STROKE);
		canvas.drawRect(x, y, x + w, y + h, paint);
		paint.setStyle(s);
	}

	public void fillRect(int x, int y, int w, int h) {
		canvas.drawRect(x, y, x + w, y + h, paint);
	}

	public void drawLine(int x1, int y1, int x2, int y2) {
		canvas.drawLine(x1, y1, x2, y2, paint);
	}

	/** Draws text with its top-left corner at (x, y); anchor 0 is top-left too. */
	public void drawString(String s, int x, int y, int anchor) {
		if (s == null) return;
		int w = (int) paint.measureText(s);
		Paint.FontMetricsInt fm = paint.getFontMetricsInt();
		int h = fm.descent - fm.ascent;
		canvas.drawText(s, anchorX(x, w, anchor), anchorY(y, h, anchor) - fm.ascent, paint);
	}

	/** Replaces the clip with the given rectangle (J2ME's setClip is not an intersection). */
	public void setClip(int x, int y, int w, int h) {
		noClip();
		canvas.save();
		clipped = true;
		canvas.clipRect(new Rect(x, y, x + w, y + h));
	}

	public void setClip(Clip clip) {
		setClip(clip.x, clip.y, clip.w, clip.h);
	}

	/** Removes a clip set through setClip. */
	public void noClip() {
		if (clipped) {
			canvas.restore();
			clipped = false;
		}
	}
}

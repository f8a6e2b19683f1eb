/*
 * Draws non-negative integers from a strip image of ten equal-width digit glyphs. For each digit
 * it clips to one cell and shifts the whole strip underneath. Factories map a colour or size code
 * to a strip path, and the constructor loads the strip and derives the cell size. A Num can draw
 * any number at a given spot, or it can keep its own number, position and anchor for the
 * parameterless draw. After free, the image and path are cleared, so no draw may follow.
 */
package iptv.module;

import android.graphics.Paint;

import iptv.debug.D;
import iptv.utils.Father;
import iptv.utils.ImageCreat;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class Num implements Father {
	public static final byte TYPE_默认 = 0;
	public static final byte TYPE_红 = 1;
	public static final byte TYPE_蓝 = 2;
	public static final byte TYPE_绿 = 3;
	public static final byte TYPE_黄 = 4;
	public static final byte TYPE_橙 = 5;
	public static final byte TYPE_黑 = 6;
	public static final byte TYPE_M1 = 7;
	public static final byte TYPE_M3 = 8;
	private Image img_num;
	Paint paint;
	String str_imgUrl;
	private int h, w, x, y,num,anchor;
	public int charWidth(){
		return w;
	}

	public Num(String imgUrl) {
		this.str_imgUrl = imgUrl;
		init();
	}
	public static Num makeDefault() {
		return new Num("font/zi_4.png");
	}
	/**
	 * Unknown type codes fall through to the default label, so they get the same strip as TYPE_默认.
	 */
	public static Num makeDefault(byte type) {
		String url = "font/zi_4.png";
		switch (type) {
		default:
		case TYPE_默认:
			url = "font/zi_4.png";
			break;
		case TYPE_红:
			url = "font/n_0.png";
			break;
		case TYPE_蓝:
			url = "font/n_1.png";
			break;
		case TYPE_绿:
			url = "font/n_2.png";
			break;
		case TYPE_黄:
			url = "font/n_3.png";
			break;
		case TYPE_橙:
			url = "font/n_4.png";
			break;
		case TYPE_黑:
			url = "font/n_5.png";
			break;
		case TYPE_M1:
			url = "game/m1.png";
			break;
		case TYPE_M3:
			url = "game/num3.png";
			break;
		}
		return new Num(url);
	}

	/**
	 * Only 36, 24 and 40 pick their own strip; 60 and every other size use font/n_3.png.
	 */
	public static Num makeNumber(int size, int num, int x, int y, int anchor) {
		String url;
		switch (size) {
		case 36:
			url = "font/n_1.png";
			break;
		case 24:
			url = "font/n_2.png";
			break;
		default:
		case 60:
			url = "font/n_3.png";
			break;
		case 40:
			url = "font/zi_4.png";
			break;
		}
		return new Num(url, num, x, y, anchor);

	}

	public Num(String imgUrl, int num, int x, int y, int anchor) {
		this.str_imgUrl = imgUrl;
		this.num = num;
		this.x = x;
		this.y = y;
		this.anchor = anchor;
		init();
	}

	@Override
	public void init() {
		paint = new Paint();
		setAlpha(255);
		img_num = ImageCreat.createImage(str_imgUrl);
		// Cell width is a tenth of the strip width, truncated, so a 305-pixel strip gives 30-pixel
		// cells.
		w = img_num.getWidth() / 10;
		h = img_num.getHeight();
	}
	public void setAlpha(int i){
		if (D.NUM_ALPHA)
			paint.setAlpha(i);
	}

	@Override
	public void initData() {

	}

	@Override
	public void free() {
		ImageCreat.removeImage(str_imgUrl);
		img_num = null;
		str_imgUrl = null;
	}

	public void draw(Graphics g, int x, int y, int num) {
		draw(g, x, y, num, 20);
	}

	public void draw(Graphics g, double x, double y, int num, int anchor) {
		draw(g, (int) x, (int) y, num, anchor);
	}

	public void draw(Graphics g, int x, int y, int num, int anchor) {

		// The count loop below consumes num, so n keeps a copy for digit extraction. m ends up
		// least significant digit first: 305 gives [5, 0, 3].
		int n = num;
		int temp = 0;
		while (num > 9) {
			num /= 10;
			temp++;
		}

		int[] m = new int[temp + 1];

		for (int i = 0; i < m.length; i++) {
			m[i] = n % 10;
			n /= 10;
		}
		int size = m.length;

		// Anchor codes not listed here, such as the 20 used by the four-argument overload, leave x
		// and y as the top-left corner.
		switch (anchor) {
		case 6:
			y -= ImageCreat.getHeight(str_imgUrl);
			break;
		case 10:
			x -= w * size;
			y -= ImageCreat.getHeight(str_imgUrl);
			break;
		case 24:
			x -= w * size;
			break;
		case 36:
			y -= ImageCreat.getHeight(str_imgUrl) / 2;
			break;
		case 40:
			x -= w * size;
			y -= ImageCreat.getHeight(str_imgUrl) / 2;
			break;
		case 66:
			x -= w * size / 2;
			y -= ImageCreat.getHeight(str_imgUrl);
			break;
		case 80:
			x -= w * size / 2;
			break;
		case 96:
			x -= w * size / 2;
			y -= ImageCreat.getHeight(str_imgUrl) / 2;
			break;
		}

		for (int i = 0; i < size; i++) {
			// Glyph d sits at d*w in the strip, so drawing the strip at (i - d)*w + x puts it in
			// cell i. For 305 at i=0, the strip starts at x - 3w and the clip shows the 3.
			g.setClip(w * i + x, y, w, h);
			g.getCanvas().drawBitmap(img_num.getBitmap(),
					(i - m[size - 1 - i]) * w + x, y, paint);
			g.noClip();
		}
	}
	public void draw(Graphics g,int num){
		draw(g, x, y, num, anchor);
	}

	@Override
	public void draw(Graphics g) {
		draw(g, num);
	}

	@Override
	public void run() {

	}

	@Override
	public void keyDown(int keyCode) {

	}

	@Override
	public void keyUp(int keyCode) {

	}

	@Override
	public void process_set(byte info) {

	}

	@Override
	public void goBack() {

	}

	public Paint getpPaint(){
		return paint;
	}


}

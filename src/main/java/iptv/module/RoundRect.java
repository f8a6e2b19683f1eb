/*
 * Loads a nine-patch image and stretches it to fill a rectangle on the canvas. The type byte is
 * spliced into the file name, so TYPE_棕灰 (3) resolves to gui/ui_3.9.png, both in the type
 * constructor and in makeDefault. draw(g) uses the stored rectangle, while the other overloads
 * take a new position, an anchor or a full rectangle.
 */
package iptv.module;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.NinePatch;
import android.graphics.Rect;

import iptv.animat.ResManager;
import iptv.utils.Father;
import iptv.utils.ImageCreat;

import java.io.IOException;

import javax.microedition.lcdui.Graphics;

public class RoundRect implements Father {

	public static final byte TYPE_棕棕 = 4;
	public static final byte TYPE_棕灰 = 3;
	public static final byte TYPE_白灰 = 5;
	public static final byte TYPE_绿灰 = 6;
	public static final byte TYPE_蓝灰 = 7;
	public static final byte TYPE_紫灰 = 8;
	public static final byte TYPE_黄灰 = 9;
	private String img;
	private NinePatch patch;
	private int x, y, w, h;

	public RoundRect(String imgUrl, int x, int y, int w, int h) {
		this.x = x;
		this.y = y;
		this.w = w;
		this.h = h;
		this.img = imgUrl;
		init();
	}

	public RoundRect(byte type, int x, int y, int w, int h) {
		this.x = x;
		this.y = y;
		this.w = w;
		this.h = h;
		img = "gui/ui_" + type + ".9.png";
		init();
	}

	/**
	 * This leaves x, y, w and h at zero, so draw(g) and draw(g, x, y) paint an empty rectangle and
	 * the getters return 0; the five-argument draw supplies its own size.
	 */
	public RoundRect(String imgUrl) {
		this.img = imgUrl;
		init();
	}

	public static RoundRect makeDefault(int x, int y, int w, int h, byte type) {
		return new RoundRect("gui/ui_" + type + ".9.png", x, y, w, h);
	}

	public static RoundRect makeDefault(int x, int y, int w, int h) {
		return makeDefault(x, y, w, h, TYPE_棕灰);
	}

	static public RoundRect makeDefault() {
		return makeDefault(0, 0, 100, 100, TYPE_棕灰);
	}

	static public RoundRect makeDefault(byte type) {
		return makeDefault(0, 0, 100, 100, type);
	}

	/**
	 * The bitmap's nine-patch chunk supplies the stretch regions; patch must be built here before
	 * any draw.
	 */
	public void init() {

		Bitmap b = null;
		try {
			b = BitmapFactory.decodeStream(ResManager.openFileStream(img));
		} catch (IOException e) {
		}
		patch = new NinePatch(b, b.getNinePatchChunk(), img);
	}

	@Override
	public void initData() {

	}

	@Override
	public void free() {
		ImageCreat.removeImage(img);
		img = null;
		patch = null;
	}

	@Override
	public void draw(Graphics g) {
		patch.draw(g.getCanvas(), new Rect(x, y, x + w, y + h));
	}

	public void draw(Graphics g, int x, int y) {
		patch.draw(g.getCanvas(), new Rect(x, y, w + x, h + y));

	}

	/**
	 * 80 centres horizontally and 96 centres on both axes: with w 100 and h 40, anchor 96 at (200,
	 * 100) draws from (150, 80). Any other code uses x, y as the top-left corner.
	 */
	public void draw(Graphics g, int x, int y, int anchor) {
		switch (anchor) {
		case 80:
			draw(g, x - (w >> 1), y);
			break;
		case 96:
			draw(g, x - (w >> 1), y - (h >> 1));
			break;
		default:
			draw(g, x, y);
			break;
		}

	}
	public void draw(Graphics g, int x, int y, int w,int h) {
		patch.draw(g.getCanvas(), new Rect(x, y, x + w, y + h));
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
	public void process_set(byte s) {

	}

	@Override
	public void goBack() {

	}

	public int getWidth() {

		return w;
	}

	public int getHeight() {

		return h;
	}

}

/*
 * Draws a nine-patch frame centred on the screen, full screen by default, with a title image at
 * its top centre. It also returns the frame's rectangle and the two 200 by 100 areas at its
 * top-left and top-right corners. The title image is registered with ImageCreat on construction
 * and removed by free.
 */
package iptv.module;

import android.graphics.NinePatch;
import android.graphics.Rect;

import iptv.data.Bit;
import iptv.function.Clip;
import iptv.utils.ImageCreat;
import iptv.utils.Tools;

import javax.microedition.lcdui.Graphics;

/**
 * 界面背景框：居中于屏幕的框体(默认全屏)，标题图片居中贴在框顶。左右两肩是框顶两角的按键区域。
 */
public class BackView {
	private static final int SHOULDER_W = 200, SHOULDER_H = 100;
	private String str_title;
	private NinePatch np_bg;
	private int x, y, w, h;

	public BackView(String title) {
		this(title, Bit.SCREEN_WIDTH, Bit.SCREEN_HEIGHT);
	}

	public BackView(String title, int w, int h) {
		str_title = title;
		ImageCreat.addImage(str_title);
		np_bg = Tools.make9Patch("gui/ui_1.9.png");
		setSize(w, h);
	}

	/** 改变大小，仍居中 */
	public void setSize(int w, int h) {
		this.w = w;
		this.h = h;
		x = (Bit.SCREEN_WIDTH - w) >> 1;
		// Centring shifts the frame by half the spare room, so a width of SCREEN_WIDTH - 200 gives
		// x = 100.
		y = (Bit.SCREEN_HEIGHT - h) >> 1;
	}

	public Rect getRect() {
		return new Rect(x, y, x + w, y + h);
	}

	public Clip getLShoulderClip() {
		return new Clip(x, y, SHOULDER_W, SHOULDER_H);
	}

	public Clip getRShoulderClip() {
		return new Clip(x + w - SHOULDER_W, y, SHOULDER_W, SHOULDER_H);
	}

	public void draw(Graphics g) {
		Tools.draw9Patch(g, np_bg, x, y, w, h);
		Tools.drawImage(g, str_title, Bit.SCREEN_WIDTH >> 1, y + 10, 80);
	}

	public void free() {
		ImageCreat.removeImage(str_title);
		np_bg = null;
	}
}

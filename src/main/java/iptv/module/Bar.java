/*
 * Draws a progress bar as two nine-patches at their own heights: the background at full width and
 * the fill over it, cut to the given percent.
 */
package iptv.module;

import android.graphics.NinePatch;

import iptv.utils.Tools;

import javax.microedition.lcdui.Graphics;

/**
 * 进度条：底框拉伸到给定宽度，填充部分按百分比(0~100)。
 */
public class Bar {
	private NinePatch np_bg, np_fill;
	private int x, y;

	public Bar(String bgUrl, String fillUrl, int x, int y) {
		np_bg = Tools.make9Patch(bgUrl);
		np_fill = Tools.make9Patch(fillUrl);
		this.x = x;
		this.y = y;
	}

	public static Bar makeDefault(int x, int y) {
		return new Bar("gui/ui_10.9.png", "gui/ui_11.9.png", x, y);
	}

	public void draw(Graphics g, int w, int percent) {
		draw(g, x, y, w, percent);
	}

	public void draw(Graphics g, int x, int y, int w, int percent) {
		Tools.draw9Patch(g, np_bg, x, y, w, np_bg.getHeight());
		// A percent above 100 counts as 100, so w 300 and percent 45 give 135. At zero or below,
		// no fill is drawn.
		int fw = w * Math.min(percent, 100) / 100;
		if (fw > 0) {
			Tools.draw9Patch(g, np_fill, x, y, fw, np_fill.getHeight());
		}
	}
}

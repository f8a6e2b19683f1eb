/*
 * Measures the numerator, slash and denominator as one run, fits that run to the anchor, and then
 * draws the three pieces side by side from its left edge. Digits come from a Num strip at
 * charWidth per digit, and the slash image stays registered with ImageCreat until free.
 */
package iptv.module;

import iptv.utils.ImageCreat;
import iptv.utils.Tools;

import javax.microedition.lcdui.Graphics;

/**
 * 分数显示，如页码 2/5：数字条图片画分子与分母，中间一张斜杠图片。anchor 作用于整个分数。
 */
public class Fraction {
	private Num num;
	private String str_slash;
	private int x, y;

	public Fraction(String numUrl, String slashUrl, int x, int y) {
		num = new Num(numUrl);
		str_slash = slashUrl;
		ImageCreat.addImage(str_slash);
		this.x = x;
		this.y = y;
	}

	public static Fraction makeDefault(int x, int y) {
		return new Fraction("font/zi_4.png", "game/g2.png", x, y);
	}

	public void draw(Graphics g, int numerator, int denominator, int anchor) {
		draw(g, x, y, numerator, denominator, anchor);
	}

	public void draw(Graphics g, int x, int y, int numerator, int denominator, int anchor) {
		// The widths come from digit counts: 12 over 5, with 20-pixel digits and a 10-pixel slash,
		// spans 40 + 10 + 20 = 70.
		int n1 = String.valueOf(numerator).length() * num.charWidth();
		int n2 = String.valueOf(denominator).length() * num.charWidth();
		int sw = ImageCreat.getWidth(str_slash);
		x = Graphics.anchorX(x, n1 + sw + n2, anchor);
		// Each part keeps the vertical placement of anchor and is laid out from the left.
		int v = (anchor & Graphics.VCENTER) != 0 ? 36 : (anchor & Graphics.BOTTOM) != 0 ? 6 : 20;
		num.draw(g, x, y, numerator, v);
		Tools.drawImage(g, str_slash, x + n1, y, v);
		num.draw(g, x + n1 + sw, y, denominator, v);
	}

	public void free() {
		num.free();
		ImageCreat.removeImage(str_slash);
	}
}

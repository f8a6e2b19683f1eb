/*
 * Scrolls one line of text from right to left across a strip near the top of the screen. Each draw
 * paints the line and then moves it 4 pixels, so the scroll speed depends on how often draw runs.
 */
package iptv.utils;

import android.graphics.Paint;

import iptv.data.Bit;

import javax.microedition.lcdui.Graphics;

/**
 * 广播：在屏幕上方从右向左滚过一次的一行文字，滚出左边后即可删除。
 */
public class Broadcast {
	private static final int SIZE = 30, SPEED = 4, Y = 20, H = 44;
	private final String str;
	private final int width;
	/** 文字左边的位置 */
	private int x = Bit.SCREEN_WIDTH;

	public Broadcast(String str) {
		this.str = str;
		Paint p = new Paint();
		p.setTextSize(SIZE);
		width = (int) p.measureText(str);
	}

	public void draw(Graphics g) {
		Tools.fillRect(g, 0, Y, Bit.SCREEN_WIDTH, H, 0x80000000);
		Tools.drawString(g, str, x, Y + H / 2, Graphics.LEFT | Graphics.VCENTER, SIZE, 0xffffff00);
		x -= SPEED;
	}

	/** 整行滚出屏幕左边 */
	public boolean isNeedDel() {
		// A 200-pixel-wide text can be deleted once x goes below -200.
		return x + width < 0;
	}
}

/*
 * Paints the loading overlay over a half-darkened screen. step, reset to 0 by init and free,
 * drives both the turning ring of dots and the growing row of periods.
 */
package iptv.utils;

import iptv.data.Bit;

import javax.microedition.lcdui.Graphics;

/**
 * 加载界面：界面切换或等待时在屏幕中央画一圈转动的点和“加载中”。
 */
public class LoadView {
	private static final int DOTS = 8;
	/** 已画的帧数，决定转到哪个点 */
	private int step;

	public void init() {
		step = 0;
	}

	public void draw(Graphics g) {
		int cx = Bit.SCREEN_WIDTH / 2, cy = Bit.SCREEN_HEIGHT / 2;
		Tools.fillScreen(g, 0, 0x80);
		// The lit dot moves one place every two frames. For example, at step 5 dot 2 has alpha
		// 255, dot 1 has 227 and dot 3 is dimmest at 59.
		for (int i = 0; i < DOTS; i++) {
			double a = Math.PI * 2 * i / DOTS;
			// 当前点最亮，后面的依次变暗
			int alpha = 255 - ((step / 2 - i) & (DOTS - 1)) * 28;
			g.getPaint().setColor(alpha << 24 | 0xffffff);
			g.getCanvas().drawCircle(cx + (float) (Math.cos(a) * 40), cy - 20 + (float) (Math.sin(a) * 40), 8,
					g.getPaint());
		}
		// The period count, step / 8 % 4, cycles from 0 to 3 and changes every 8 frames.
		Tools.drawString(g, "加载中" + "...".substring(0, step / 8 % 4), cx - 54, cy + 40, 20, 36, 0xffffffff);
		step++;
	}

	public void free() {
		step = 0;
	}
}

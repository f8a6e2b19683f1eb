package iptv.module;

import javax.microedition.lcdui.Graphics;

/**
 * A blank gap in a LineBitmap; h is not used.
 */
public class Space extends BitmapWithPositopn {
	public Space(int x, int y, int w, int h) {
		super(x, y, w);
	}

	@Override
	public void draw(Graphics g, int lineX, int lineY) {
	}
}

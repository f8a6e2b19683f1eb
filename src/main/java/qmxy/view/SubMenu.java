/*
 * Popup list of six stacked buttons for a WuJiangYing, shown at a given point. show(x, y) stores
 * the position, runs init to pull it onto the screen and load the label bitmaps, then sets isShow.
 * Closing clears isShow and frees the bitmaps, so show must run again before the next draw.
 * Selecting one of the first five entries runs the matching w.tc_buttons listener, and every
 * selection closes the menu.
 */
package qmxy.view;

import android.graphics.Bitmap;
import android.graphics.NinePatch;

import iptv.data.Bit;
import iptv.main.MainCanvas;
import iptv.utils.Father;
import iptv.utils.Tools;

import javax.microedition.lcdui.Graphics;

class SubMenu implements Father {
	private final int width = 186;
	private final int height = 60;

	private NinePatch btnBg;
	private NinePatch btnBg_focus;
	private int focus;
	private Bitmap[] bmp_text;

	final String[] text = { "gui/zi_190.png", "gui/zi_191.png", "gui/zi_192.png", "gui/zi_193.png",
			"gui/zi_194.png", "gui/zi_189.png" };
	WuJiangYing w;
	private FocusRect rect;
	private int x;
	private int y;
	private boolean isShow;

	public SubMenu(WuJiangYing w) {
		this.w = w;

	}

	public boolean isShow() {
		return isShow;
	}

	@Override
	public void process_set(byte type) {

	}

	@Override
	public void init() {
		// Moves the menu up or left just enough to fit. With y 500, six 60 px rows end at 860, so
		// on a 720 px screen y becomes 360.
		int bottom = y + text.length * 60;
		if (bottom > Bit.SCREEN_HEIGHT) {
			y -= bottom - Bit.SCREEN_HEIGHT;
		}
		bottom = x + width;
		if (bottom > Bit.SCREEN_WIDTH) {
			x -= bottom - Bit.SCREEN_WIDTH;
		}
		focus = 0;
		btnBg = Tools.make9Patch("gui/an_0.9.png");
		btnBg_focus = Tools.make9Patch("gui/an_1.9.png");
		bmp_text = new Bitmap[text.length];
		for (int i = 0; i < text.length; i++) {
			bmp_text[i] = Tools.creatBitmap(text[i]);
		}
		rect = new FocusRect(width, height);

	}

	@Override
	public void initData() {

	}

	@Override
	public void free() {
		btnBg = null;
		rect.recycle();
		rect = null;
		for (int i = 0; i < bmp_text.length; i++) {
			bmp_text[i].recycle();
		}
		bmp_text = null;
	}

	@Override
	public void draw(Graphics g) {
		int sy;
		for (int i = 0; i < bmp_text.length; i++) {
			sy = y + i * height;
			if (i == focus && MainCanvas.SHAN(4)) {
				Tools.draw9Patch(g, btnBg_focus, x, sy, width, height);
			} else {
				Tools.draw9Patch(g, btnBg, x, sy, width, height);
			}
			Tools.drawImage(g, bmp_text[i], x + width / 2 - bmp_text[i].getWidth() / 2,
					sy + height / 2 - bmp_text[i].getHeight() / 2);
		}
		// The focus rectangle is centred on the focused row.
		rect.draw(g, x + width / 2, y + height * focus + height / 2);
	}

	@Override
	public void run() {

	}

	@Override
	public void keyUp(int keyCode) {

	}

	public int getFocus() {
		return focus;
	}

	@Override
	public void keyDown(int keyCode) {
		switch (keyCode) {
		case 19:
		case 21:
			if (focus > 0) {
				focus--;
			} else {
				// Moving up from the first entry wraps to the last one.
				focus = text.length - 1;
			}
			break;
		case 20:
		case 22:
			if (focus < text.length - 1) {
				focus++;
			} else {
				focus = 0;
			}
			break;
		case 23:
			// Entries 0 to 4 run the WuJiangYing button with the same number. Entry 5 has no
			// action and only closes the menu.
			switch (focus) {
			case 0:
			case 1:
			case 2:
			case 3:
			case 4:
				w.tc_buttons[focus].run();
				break;
			}
			// 执行选项后关闭菜单
		case 4:
			close();
			break;
		}
	}

	private void close() {
		isShow = false;
		this.free();
	}

	@Override
	public void goBack() {

	}

	public void show(int x, int y) {
		this.x = x;
		this.y = y;
		init();
		this.isShow = true;
	}

}

/*
 * Result panel shown after a battle. init queues the panel image, builds two nine-patch button
 * backgrounds and a single continue button, and registers that button with the canvas. draw paints
 * the panel, the overridable drawContent, the button and its focus frame, in that order. Releasing
 * the button calls nextView, which subclasses such as ExpCount override, and free unregisters the
 * button and drops the images.
 */
package mjxy.gameui;

import android.graphics.NinePatch;

import iptv.data.Bit;
import iptv.function.TouchClipAdapter;
import iptv.function.TouchClipListener;
import iptv.utils.Father;
import iptv.utils.ImageCreat;
import iptv.utils.Tools;

import javax.microedition.lcdui.Graphics;

import qmxy.game.MainGame;
import qmxy.view.FocusRect;

/**
 * Items rolled by MainGame.giveItem, shown on the result panel with one continue button.
 * ExpCount reuses the panel with other content.
 */
public class GainItem implements Father {
	/** Indexed like giveItem's table: items 1, 2, 7, 3, 4, 5 (images as in Shop). */
	private static final String[] ITEM_RES = { "gui/ui_13.png", "gui/ui_14.png", "gui/ui_66.png", "gui/ui_16.png",
			"gui/ui_17.png", "gui/ui_18.png" };
	/**
	 * This array runs parallel to ITEM_RES, so one id picks both the icon and its label. An id
	 * above 5 throws.
	 */
	private static final String[] ITEM_NAME = { "九转真魂丹", "五雷轰顶", "10000铜钱", "蟠桃", "猴儿酒", "琼浆玉液" };
	protected MainGame mg;
	private NinePatch np_buttonBgOn, np_buttonBgLose;
	/**
	 * This label is loaded on the first draw through ImageCreat.getImage, which adds a reference.
	 * That is why free removes it even though init never queued it.
	 */
	private final String[] buttonRes = { "font/zi_76.png" };
	private TouchClipListener[] tc_buttons;
	private FocusRect focusRect;

	public GainItem(MainGame mg) {
		this.mg = mg;
		init();
	}

	protected void nextView() {
		mg.process_set(MainGame.GAME_V解锁小兵);
	}

	@Override
	public void init() {
		ImageCreat.addImage("gui/ui_0.png");
		np_buttonBgOn = Tools.make9Patch("gui/an_1.9.png");
		np_buttonBgLose = Tools.make9Patch("gui/an_0.9.png");
		// Touching does nothing. Only the release advances to the next view.
		tc_buttons = new TouchClipListener[] { new TouchClipListener(534, 498, 212, 80, new TouchClipAdapter() {
			@Override
			public boolean onTouch(int x, int y) {
				return false;
			}

			@Override
			public boolean onReleased(int x, int y) {
				nextView();
				return true;
			}

			@Override
			public boolean onDrag(int x, int y) {
				return false;
			}
		}) };
		focusRect = new FocusRect(tc_buttons[0].w, tc_buttons[0].h);
		// These listeners stay with the canvas until free removes them, so every init needs a
		// later free.
		mg.mc.addTouchClipListener(tc_buttons);
	}

	@Override
	public void initData() {
	}

	@Override
	public void free() {
		ImageCreat.removeImage("gui/ui_0.png");
		ImageCreat.removeImage(buttonRes[0]);
		mg.mc.removeTouchClipListener(tc_buttons);
		tc_buttons = null;
		np_buttonBgOn = null;
		np_buttonBgLose = null;
		// Once free has run, mg is null, so draw and the button callbacks must not run after it.
		mg = null;
	}

	@Override
	public void draw(Graphics g) {
		Tools.drawImage(g, "gui/ui_0.png", 324, 142, 20);
		drawContent(g);
		Tools.drawButtons(g, tc_buttons, buttonRes, np_buttonBgOn, np_buttonBgLose);
		focusRect.draw(g, tc_buttons[0].getCenterX(), tc_buttons[0].getCenterY());
	}

	/** Up to four items in a row, 180 px apart and centred, each with its name below. */
	protected void drawContent(Graphics g) {
		Tools.drawString(g, "获得物品", Bit.SCREEN_WIDTH / 2, 200, 96, 40, 0xffffffff);
		int n = mg.v_itemID.size();
		for (int i = 0; i < n; i++) {
			// The icons sit 180 px apart around the centre. With n = 3, the offsets are -180, 0
			// and +180.
			int x = Bit.SCREEN_WIDTH / 2 + (i * 2 - (n - 1)) * 90;
			byte id = mg.v_itemID.elementAt(i);
			Tools.drawImage(g, ITEM_RES[id], x, 330, 96);
			Tools.drawString(g, ITEM_NAME[id] + "x1", x, 420, 96, 28, 0xffffffff);
		}
	}

	@Override
	public void run() {
	}

	@Override
	public void keyDown(int keyCode) {
		switch (keyCode) {
		case 4:
		case 23:
			// Key codes 4 and 23 both call the button's run().
			tc_buttons[0].run();
			break;
		}
	}

	@Override
	public void keyUp(int keyCode) {
	}

	@Override
	public void process_set(byte state) {
	}

	@Override
	public void goBack() {
	}
}

/*
 * Pause overlay with four stacked buttons: continue, shop, help and back to the main city. init
 * registers one TouchClipListener per button with MainCanvas. A touch release dispatches the
 * per-button action, and the select key runs the focused button's listener. run() fades in a black
 * backdrop while draw() highlights the focused button. Closing only sets the finish flag, which is
 * read through isFinish(), and free() unregisters the listeners.
 */
package qmxy.view;

import android.graphics.NinePatch;

import iptv.data.Bit;
import iptv.function.TouchClipAdapter;
import iptv.function.TouchClipListener;
import iptv.main.MainCanvas;
import iptv.utils.Father;
import iptv.utils.ImageCreat;
import iptv.utils.Tools;

import java.util.HashMap;

import javax.microedition.lcdui.Graphics;

public class PauseMenu implements Father {
	private MainCanvas mc;
	private String[] img_options;
	private FocusRect rect;
	private NinePatch np_buttonBgOn;
	private NinePatch np_buttonBgLose;
	private TouchClipListener[] tcl_buttons;
	/**
	 * Index into tcl_buttons. keyDown wraps it at both ends.
	 */
	private int focus;

	/**
	 * Backdrop opacity, raised by 10 per run() tick until it reaches 160, so the fade takes 16
	 * ticks.
	 */
	private int alpha;
	private boolean finish;

	public PauseMenu(MainCanvas mc, HashMap<String, String> bundle) {
		this.mc = mc;
		init();
	}

	@Override
	public void init() {
		img_options = new String[4];
		img_options[0] = "title/biaoti_12.png";// 继续游戏
		img_options[1] = "title/biaoti_1.png";// 商城
		img_options[2] = "title/biaoti_0.png";// 帮助
		img_options[3] = "title/biaoti_13.png";// 返回主菜单
		for (int i = 0; i < img_options.length; i++) {
			ImageCreat.addImage(img_options[i]);
		}
		alpha = 0;
		np_buttonBgOn = Tools.make9Patch("gui/an_1.9.png");
		np_buttonBgLose = Tools.make9Patch("gui/an_0.9.png");
		tcl_buttons = new TouchClipListener[img_options.length];
		focus = 0;
		for (byte i = 0; i < tcl_buttons.length; i++) {
			// A final copy made on each pass gives each anonymous adapter its own button number.
			final byte buttonIndex = i;
			// Buttons are 300x80, centred horizontally and 94 px apart, with tops at y 162, 256,
			// 350 and 444.
			tcl_buttons[i] = new TouchClipListener((Bit.SCREEN_WIDTH - 300) >> 1, i * 94 + 162, 300, 80,
					new TouchClipAdapter() {

						@Override
						public boolean onTouch(int x, int y) {
							return true;
						}

						@Override
						public boolean onReleased(int x, int y) {
							switch (buttonIndex) {
							case 0:// 继续游戏
								finish();
								break;
							case 1:// 商城
								mc.process_set(MainCanvas.SCREEN_SHOP, new HashMap<String, String>());
								finish();
								break;
							case 2:// 帮助
								Help.BACKTOGAME = true;
								mc.process_set(MainCanvas.SCREEN_HELP, new HashMap<String, String>());
								finish();
								break;
							case 3:// 返回主菜单
								// Before switching to the main city, this marks mc.mg for freeing
								// and clears the victory flag.
								mc.mg.isFree = true;
								finish();
								Bit.isGameVictory = false;
								mc.process_set(MainCanvas.SCREEN_MAINCITY, new HashMap<String, String>());
								break;
							}
							return true;
						}

						@Override
						public boolean onDrag(int x, int y) {
							return true;
						}
					});
		}
		rect = new FocusRect(300, 80);
		mc.addTouchClipListener(tcl_buttons);
		finish = false;
	}

	/*** 初始化游戏数据 **/
	public void initData() {

	}

	/*** 释放游戏数据，卸载游戏数据 **/
	public void free() {
		// Listeners are removed from MainCanvas before the array that holds them is cleared.
		mc.removeTouchClipListener(tcl_buttons);
		for (int i = 0; i < img_options.length; i++) {
			ImageCreat.removeImage(img_options[i]);
			img_options[i] = null;
			tcl_buttons[i] = null;
		}
		rect.recycle();
		img_options = null;
		tcl_buttons = null;
	}

	/**
	 * 说明:绘制游戏的数据<br>
	 */
	public void draw(javax.microedition.lcdui.Graphics g) {
		Tools.fillScreen(g, 0, alpha);
		for (int i = 0; i < img_options.length; i++) {
			// The focused button switches between the on and off backgrounds as MainCanvas.SHAN(8)
			// changes.
			if (focus == i && MainCanvas.SHAN(8)) {
				Tools.draw9Patch(g, np_buttonBgOn, tcl_buttons[i]);
			} else {
				Tools.draw9Patch(g, np_buttonBgLose, tcl_buttons[i]);
			}
			Tools.drawImage(g, img_options[i], tcl_buttons[i].getCenterX(), tcl_buttons[i].getCenterY(), 96);
		}
		rect.draw(g, tcl_buttons[focus].getCenterX(), tcl_buttons[focus].getCenterY());
	}

	public void run() {
		if (alpha < 160) {
			alpha += 10;
		}
	}

	/*** 按键的逻辑 **/
	public void keyDown(int keyCode) {
		switch (keyCode) {
		case 19:
		case 21:
			// Up and left share this case and move to the previous button. From the first button
			// they wrap to the last.
			if (focus > 0) {
				focus = focus - 1;
			} else {
				focus = tcl_buttons.length - 1;
			}
			break;
		case 20:
		case 22:
			if (focus < tcl_buttons.length - 1) {
				focus = focus + 1;
			} else {
				focus = 0;
			}
			break;
		case 23:
			// The select key acts through the focused button's TouchClipListener.
			tcl_buttons[focus].run();
			break;
		// Keys 4 and 7 close the overlay the same way the continue button does.
		case 4:
		case 7:
			finish();
			break;
		default:
			break;
		}
	}

	private void finish() {
		finish = true;
	}

	public boolean isFinish() {
		return finish;
	}

	@Override
	public void keyUp(int keyCode) {
	}

	@Override
	public void process_set(byte type) {
	}

	@Override
	public void goBack() {
	}

}

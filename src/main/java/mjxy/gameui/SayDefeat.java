/*
 * Shows the defeat panel: a background, two lines of hint text and three stacked buttons, with a
 * focus rectangle that the D-pad moves. The buttons are built from the index-aligned buttonRes and
 * buttonXYWH arrays and registered on mg.mc during init. Releasing one either enters state 20 with
 * payIndex 16, switches to SCREEN_ZHANQIAN passing the current stage, type and build, or switches
 * to SCREEN_MAINCITY. Key handling calls run on these same listeners. free unregisters the buttons
 * and drops its references, including mg.
 */
package mjxy.gameui;

import android.graphics.NinePatch;

import iptv.function.TouchClipAdapter;
import iptv.function.TouchClipListener;
import iptv.main.MainCanvas;
import iptv.utils.Father;
import iptv.utils.ImageCreat;
import iptv.utils.Tools;

import java.util.HashMap;

import javax.microedition.lcdui.Graphics;

import qmxy.game.MainGame;
import qmxy.view.FocusRect;

public class SayDefeat implements Father{
	private FocusRect focusRect;
	private NinePatch np_buttonBgOn;
	private NinePatch np_buttonBgLose;
	private MainGame mg;
	private final String[] buttonRes = {"title/biaoti_28.png","font/zi_77.png","font/zi_78.png"};
	/**
	 * Each row is x, y, width, height; rows are 90 px apart and match buttonRes by index.
	 */
	private int[][] buttonXYWH = {{490, 368, 300, 80},{490, 458, 300, 80},{490, 548, 300, 80}};
	private TouchClipListener[] tc_buttons;
	private int focus;
	public SayDefeat(MainGame mg){
		this.mg = mg;
		init();
	}
	@Override
	public void process_set(final byte _state) {
		
	}

	@Override
	public void init() {
		ImageCreat.addImage("gui/ui_0.png");
		np_buttonBgOn =  Tools.make9Patch("gui/an_1.9.png");
		np_buttonBgLose = Tools.make9Patch("gui/an_0.9.png");
		initTouchClipListener();
		// Sized from button 0; all three rects are 300 by 80, so it fits whichever button has
		// focus.
		focusRect = new FocusRect(tc_buttons[0].w, tc_buttons[0].h);
		mg.mc.addTouchClipListener(tc_buttons);
	}
	private void initTouchClipListener() {
		tc_buttons = new TouchClipListener[buttonRes.length];
		for (int i = 0; i < tc_buttons.length; i++) {
			// Final copy of the loop index for the anonymous handler, whose switch picks the
			// action by it.
			final int ii = i;
			tc_buttons[i] = new TouchClipListener(buttonXYWH[i][0], buttonXYWH[i][1], buttonXYWH[i][2], buttonXYWH[i][3], new TouchClipAdapter() {
				@Override
				public boolean onTouch(int x, int y) {
					return false;
				}
				@Override
				public boolean onReleased(int x, int y) {
					boolean result = true;
					// A new map per release; only case 1 fills it, and case 2 passes it empty.
					HashMap<String, String> bundle = new HashMap<String, String>();
					switch (ii) {
					case 0:
						mg.gameUI.payIndex = 16;
						mg.process_set((byte)20);
						break;
					case 1:
						// Each value is passed as its decimal string.
						bundle.put("stage", new StringBuilder(String.valueOf(mg.STAGE_2)).toString());
						bundle.put("type", new StringBuilder(String.valueOf(mg._战役类型)).toString());
						bundle.put("build", new StringBuilder(String.valueOf(mg.BUILD)).toString());
						// Set before the screen switch in both navigation cases.
						mg.isFree = true;
						mg.mc.process_set(MainCanvas.SCREEN_ZHANQIAN, bundle);
						break;
					case 2:
						mg.isFree = true;
						mg.mc.process_set(MainCanvas.SCREEN_MAINCITY, bundle);
						break;
					default:
						// Not reached with three buttons, since ii only runs from 0 to 2.
						result = false;
						break;
					}
					return result;
				}
				@Override
				public boolean onDrag(int x, int y) {
					return false;
				}
			});
		}
	}
	@Override
	public void initData() {

	}

	@Override
	public void free() {
		ImageCreat.removeImage("gui/ui_0.png");
		ImageCreat.removeImage("gui/ui_20.png");
		for (int i = 0; i < buttonRes.length; i++) {
			ImageCreat.removeImage(buttonRes[i]);
		}
		mg.mc.removeTouchClipListener(tc_buttons);
		tc_buttons = null;
		np_buttonBgLose = null;
		np_buttonBgOn = null;
		mg = null;
	}

	@Override
	public void draw(Graphics g) {
		Tools.drawImage(g, "gui/ui_0.png", 323, 105, 20);
		Tools.drawImage(g,"gui/ui_20.png" , 481, 5, 20);
		Tools.drawString(g, "获得更强力的武将、武将强", 408, 203, 20, 40, 0xffffffff);
		Tools.drawString(g, "化升级，才能迎来战斗胜利！", 408, 253, 20, 40, 0xffffffff);
		Tools.drawButtons(g, tc_buttons, buttonRes, np_buttonBgOn, np_buttonBgLose);
		// Outline centered on the focused button.
		focusRect.draw(g, tc_buttons[focus].getCenterX(), tc_buttons[focus].getCenterY());
	}
	@Override
	public void run() {
		
	}
	@Override
	public void keyDown(int keyCode) {
		switch (keyCode) {
		case 4:
			// Back acts like button 2, the switch to SCREEN_MAINCITY.
			tc_buttons[2].run();
			break;
		case 19:
		case 21:
			// Up or left moves focus toward button 0 and stops there; down or right stops at 2,
			// the last button.
			if(focus > 0){
				focus--;
			}
			break;
		case 20: 
		case 22:
			if(focus < 2){
				focus++;
			}
			break;
		case 23:
			tc_buttons[focus].run();
			break;
		}
	}
	@Override
	public void keyUp(int keyCode) {

	}

	@Override
	public void goBack() {

	}

}

/*
 * Runs the screen where one hero (the main hero) absorbs a second hero, which is either picked
 * from the grid of owned heroes or, in forced mode, taken from the boss data held in tmpBossData.
 * Keys and touch regions only request a state through nextState, and run applies that request on
 * the next tick through process_set, which swaps the registered touch listeners of the old state
 * for those of the new one. do_check compares the two heroes' 星阶 values against the upgrade tables
 * and sets the result flags, which draw displays and do_融合 applies. do_融合 upgrades the main hero,
 * returns the side hero's buffs, removes the side hero, rebuilds the grid, saves and shows the
 * result.
 */
package qmxy.view;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.NinePatch;
import android.graphics.Paint;
import android.view.KeyEvent;

import iptv.animat.DCharacter;
import iptv.animat.ResManager;
import iptv.data.BossData;
import iptv.data.Rms;
import iptv.function.TouchClipAdapter;
import iptv.function.TouchClipListener;
import iptv.main.MainCanvas;
import iptv.module.BackView;
import iptv.module.BackorB;
import iptv.module.Bar;
import iptv.module.LineBitmap;
import iptv.module.Msg;
import iptv.module.Num;
import iptv.module.OKorA;
import iptv.module.RoundRect;
import iptv.utils.Father;
import iptv.utils.ImageCreat;
import iptv.utils.Toas;
import iptv.utils.Tools;

import java.io.IOException;
import java.util.HashMap;
import java.util.Vector;

import javax.microedition.lcdui.Graphics;

public class RongHe implements Father {

	/**
	 * Side hero for forced mode; it must be set before construction, because force is only enabled
	 * when this is non-null, and do_融合 clears it after use.
	 */
	public static BossData tmpBossData;

	/**
	 * Rows are indexed by the main hero's 星阶 (0 to 3). Column 0 is the points needed to rank up,
	 * and column side 星阶 + 1 gives the result. A positive value adds that many points, and a
	 * negative value v promotes directly to abs(v) - 1; for example, main 0 with side 1 reads -2,
	 * which gives a direct promotion to 1.
	 */
	public static final int[][] 不同武将升级机制 = { { 100, 10, -2, -3, -4, -5 }, { 200, 10, 20, -3, -4, -5 }, { 400, 10, 20, 30, -4, -5 },
			{ 1000, 10, 20, 30, 60, 500 } };

	/**
	 * Same layout as the table above, used when both heroes share an ID. For example, main 1 with
	 * side 0 reads 20 points towards 200, so the upgrade succeeds only if the main hero already
	 * holds 180 or more.
	 */
	public static final int[][] 相同武将升级机制 = { { 100, 20, -2, -3, -4, -5 }, { 200, 20, 40, -3, -4, -5 }, { 400, 20, 40, 60, -4, -5 },
			{ 1000, 20, 40, 60, 120, -5 } };
	/**
	 * Screen states; viewState holds the active one, and nextIndex holds the one requested for the
	 * next run.
	 */
	private static final byte STATE_融合前 = 0;
	private static final byte STATE_融合后 = 1;
	private static final byte STATE_同名武将强制融合 = 2;
	private static final byte STATE_询问融合 = 3;

	/**
	 * Indexed by the side hero's 星阶 once the main hero has reached 星阶 4 or above; for example, a
	 * side hero at 2 gives +3 to each of the five attributes.
	 */
	public static final int[] 融合提升属性 = { 1, 2, 3, 4, 5 };
	public MainCanvas mc;
	private BackView backView;
	private RoundRect rr_leftBg;
	private RoundRect[] rr_faceBg;
	private Bar bar;
	private Num number_large;
	private NinePatch np_buttonBgOn;
	private NinePatch np_buttonBgLose;
	private DCharacter dc_hero;
	private DCharacter dc_hero2;
	private DCharacter dc_focus;
	private DCharacter[] dc_face;
	private byte mainHeroIndex;
	private boolean force;
	private byte nextView;
	private byte faceFocus;
	private String[] str_buttons;
	private TouchClipListener[] tc_face;
	private TouchClipListener[] tc_buttons;
	private TouchClipListener tc_msgTips;
	private TouchClipListener tc_msgY;
	private TouchClipListener tc_msgN;
	private Msg msg;
	private byte msgFocusIndex;
	private LineBitmap fangXiangJianXuanZe;
	private OKorA oKorAGouMai;
	private BackorB backorBFanHui;
	/**
	 * Starts outside every state so that the first run always sees nextIndex differ and calls
	 * process_set, which registers that state's listeners.
	 */
	private byte viewState = -128;
	private byte nextIndex = 0;
	/**
	 * Result flags and amounts written by do_check and read by drawHeroEx2, process_set and do_融合;
	 * they describe the currently focused pair, so they must be recomputed whenever the side hero
	 * changes.
	 */
	private boolean 可以提升;
	private int 提升到品质;
	private int 增加点数;
	private boolean 直接提升;
	private boolean 禁止融合;
	private boolean 相同武将;
	private int 属性值;
	private boolean 增加属性值;
	private boolean 未选择武将;

	/**
	 * Question line drawn above the two faces in STATE_询问融合; it is filled in by process_set.
	 */
	private String rhmsg = "";

	/**
	 * "index" must hold a valid byte, because parseByte throws on a missing value. Forced mode
	 * needs both the "force" key and a non-null tmpBossData. nextView is the screen to open after
	 * a forced fusion, and it defaults to 10.
	 */
	public RongHe(MainCanvas gc, HashMap<String, String> parameters) {
		this.mc = gc;
		mainHeroIndex = Byte.parseByte(parameters.get("index"));
		force = (parameters.get("force") != null) && (RongHe.tmpBossData != null);
		String _nextView = parameters.get("nextView");
		if (_nextView != null) {
			nextView = Byte.parseByte(_nextView);
		} else {
			nextView = 10;
		}
		init();
		initData();
	}

	@Override
	public void init() {
		str_buttons = new String[2];
		str_buttons[0] = "font/zi_33.png";
		str_buttons[1] = "font/zi_0.png";

		// In forced mode the side portrait comes from tmpBossData; otherwise setFocus picks the
		// first grid slot that is not the main hero, which also runs do_check and loads the
		// portrait.
		if (force) {
			dc_hero2 = new DCharacter("iconic/pj" + tmpBossData.getID() + ".role", 11);
		} else {
			if (mainHeroIndex == 0) {
				setFocus(1);
			} else {
				setFocus(0);
			}
		}
		backView = new BackView("title/biaoti_18.png");
		rr_leftBg = RoundRect.makeDefault(58, 109, 501, 536, (byte) 4);
		rr_faceBg = new RoundRect[5];
		for (byte i = 0; i < rr_faceBg.length; i++) {
			rr_faceBg[i] = RoundRect.makeDefault(0, 0, 120, 120, (byte) (i + 5));
		}
		bar = Bar.makeDefault(330, 342);
		number_large = Num.makeDefault((byte) 4);
		Bitmap bi_on = null;
		Bitmap bi_lose = null;
		try {
			bi_on = BitmapFactory.decodeStream(ResManager.openFileStream("gui/an_1.9.png"));
			bi_lose = BitmapFactory.decodeStream(ResManager.openFileStream("gui/an_0.9.png"));
		} catch (IOException e) {
			e.printStackTrace();
		}
		// Both nine-patch bitmaps must have decoded; if the stream failed above, bi_on or bi_lose
		// stays null and this line throws.
		np_buttonBgOn = new NinePatch(bi_on, bi_on.getNinePatchChunk(), "gui/an_1.9.png");
		np_buttonBgLose = new NinePatch(bi_lose, bi_lose.getNinePatchChunk(), "gui/an_0.9.png");
		dc_hero = new DCharacter("iconic/pj" + Rms.HERO[mainHeroIndex].getID() + ".role", 11);
		ImageCreat.addImage("gui/ui_50.png");
		ImageCreat.addImage("gui/ui_51.png");
		ImageCreat.addImage("font/zi_5.png");
		ImageCreat.addImage("font/zi_37.png");
		ImageCreat.addImage("font/zi_38.png");
		ImageCreat.addImage("font/zi_39.png");
		msg = new Msg();
		dc_focus = new DCharacter("role/xuankuang.role", 1);

		fangXiangJianXuanZe = new LineBitmap(70, 678);
		fangXiangJianXuanZe.addImage("gui/zi_197.png");
		fangXiangJianXuanZe.addImage("font/zi_37.png");
		oKorAGouMai = new OKorA(530, 670, "gui/zi_193.png");
		backorBFanHui = new BackorB(914, 670, "gui/zi_196.png");

		refreshDcFace();
		initTouchClipListener();

		// do_check runs here for forced mode because the grid path already ran it inside setFocus.
		// The state is only requested here and becomes active on the first run.
		if (force) {
			do_check();
			nextState(STATE_同名武将强制融合);
		} else {
			nextState(STATE_融合前);
		}
	}

	@Override
	public void initData() {

	}

	@Override
	public void free() {
		backView.free();
		backView = null;
	}

	@Override
	public void draw(Graphics g) {
		backView.draw(g);
		// The main hero always fills the upper panel. The lower panel shows tmpBossData in forced
		// mode, shows the focused grid hero before fusion, and is left empty in the other states.
		drawHeroEx(g, 58, 108, mainHeroIndex, dc_hero);
		switch (viewState) {
		case STATE_同名武将强制融合:
			drawHeroEx2(g, 58, 376, tmpBossData, dc_hero2);
			break;
		case STATE_融合前:
			drawHeroEx2(g, 58, 376, faceFocus, dc_hero2);
			break;
		}
		Tools.drawImage(g, "font/zi_38.png", 56, 110, 20);
		Tools.drawImage(g, "font/zi_39.png", 56, 378, 20);
		drawList(g);
		drawFocus(g);
		if (msg.isShow()) {
			msg.draw(g, msgFocusIndex);
		} else {
			drawButton(g);
		}
		switch (viewState) {
		case STATE_询问融合:
			// The face background is picked by 星阶, so rr_faceBg needs one entry for each 星阶 from 0
			// to 4.
			rr_faceBg[Rms.HERO[mainHeroIndex].get星阶()].draw(g, 510, 400, 96);
			dc_face[mainHeroIndex].paintOnly(g, 510, 460);

			rr_faceBg[Rms.HERO[faceFocus].get星阶()].draw(g, 760, 400, 96);
			dc_face[faceFocus].paintOnly(g, 760, 460);

			Tools.drawImage(g, "font/zi_38.png", 510, 330, 96);
			Tools.drawImage(g, "font/zi_39.png", 760, 330, 96);

			Paint p = new Paint();
			p.setTextAlign(Paint.Align.CENTER);
			p.setStyle(Paint.Style.FILL_AND_STROKE);
			p.setTextSize(32);
			p.setColor(Color.WHITE);

			g.getCanvas().drawText(rhmsg, 644, 300, p);
			g.getCanvas().drawText("是  否  进  行  融  合  ?", 644, 490, p);
			break;
		}
	}

	private void drawFocus(Graphics g) {
		// Grid cells are five per row and 133 px apart, so hero 7 lands in column 2, row 1, at 630
		// + 266 = 896 and 170 + 133 = 303. The marker on the main hero is always drawn, while the
		// moving cursor is drawn only before fusion.
		Tools.drawImage(g, "font/zi_38.png", 632 + 133 * (mainHeroIndex % 5), 210 + 133 * (mainHeroIndex / 5), 96);

		if (viewState == STATE_融合前 && faceFocus >= 0) {
			dc_focus.paint(g, 630 + 133 * (faceFocus % 5), 170 + 133 * (faceFocus / 5));
		}
	}

	private void drawHeroEx(Graphics g, int x, int y, int index, DCharacter dc) {
		rr_leftBg.draw(g, x, y, 502, 258);
		// A negative index leaves only the empty panel.
		if (index >= 0) {
			int heroX = x + 132;
			int heroY = y + 258;
			// Any failure while painting the portrait is ignored, so the text and stars still
			// draw.
			try {
				dc.paint(g, heroX, heroY);
			} catch (Exception e) {
			}
			Tools.drawString(g, Rms.HERO[index].get角色名(), x + 366, y + 20, Rms.HERO[index].getColor(), 96);
			for (int i = 0; i < 5; i++) {
				Tools.drawImage(g, (i <= Rms.HERO[index].get星阶()) ? "gui/ui_50.png" : "gui/ui_51.png", x + 240 + i * 50, y + 74, 20);
			}

			// The points line and bar only exist while 星阶 is below 4, because the table has no row
			// beyond 3. The bar takes a percentage; for example, 150 of 200 points draws 75.
			if (Rms.HERO[index].get星阶() < RongHe.相同武将升级机制.length) {
				Tools.drawString(g, Rms.HERO[index].getPoint() + "/" + RongHe.相同武将升级机制[Rms.HERO[index].get星阶()][0], x + 352, y + 186, Color.WHITE,
						96);

				Tools.drawImage(g, "font/zi_149.png", x + 220, y + 160, 36);
				bar.draw(g, x + 272, y + 226, 172, Rms.HERO[index].getPoint() * 100 / RongHe.相同武将升级机制[Rms.HERO[index].get星阶()][0]);
			}
		}
	}

	/**
	 * Grid-index overload; a negative focus draws nothing, not even the panel background.
	 */
	private void drawHeroEx2(Graphics g, int x, int y, int index, DCharacter dc) {
		if (index >= 0) {
			drawHeroEx2(g, x, y, Rms.HERO[index], dc);
		}
	}

	private void drawHeroEx2(Graphics g, int x, int y, BossData bossData, DCharacter dc) {

		rr_leftBg.draw(g, x, y, 502, 258);
		int heroX = x + 132;
		int heroY = y + 258;
		try {
			dc.paint(g, heroX, heroY);
		} catch (Exception e) {
		}
		Tools.drawString(g, bossData.get角色名(), x + 366, y + 20, bossData.getColor(), 96);
		for (int i = 0; i < 5; i++) {
			Tools.drawImage(g, (i <= bossData.get星阶()) ? "gui/ui_50.png" : "gui/ui_51.png", x + 240 + i * 50, y + 74, 20);
		}
		// The preview reflects the last do_check: nothing when fusion is blocked, a single image
		// for a direct promotion, and otherwise the number of points to be added.
		if (!禁止融合) {
			if (直接提升) {
				Tools.drawImage(g, "font/zi_151.png", x + 240, y + 180, 36);
			} else {
				Tools.drawImage(g, "font/zi_150.png", x + 280, y + 180, 36);
				number_large.draw(g, x + 414, y + 180, 增加点数, 36);
			}
		}
	}

	private void drawList(Graphics g) {
		// Backgrounds are drawn for every existing hero, but faces only for slots that dc_face
		// covers, so a list that grew since the last refreshDcFace does not index past the array.
		for (int i = 0; i < Rms.getExistHeroSize(); i++) {
			rr_faceBg[Rms.HERO[i].get星阶()].draw(g, 630 + (i % 5) * 133, 170 + (i / 5) * 133, 96);
			if (i < dc_face.length) {
				dc_face[i].paint(g, 630 + (i % 5) * 133, 230 + (i / 5) * 133);
			}
		}
	}

	private void drawButton(Graphics g) {
		switch (viewState) {
		case STATE_同名武将强制融合:
			g.getCanvas().save();
			// In forced mode only the confirm button is drawn, shifted 376 px left; there is no
			// back or direction hint.
			g.getCanvas().translate(-376.0f, 0.0f);
			oKorAGouMai.draw(g);
			g.getCanvas().restore();
			break;
		default:
			fangXiangJianXuanZe.draw(g);
			oKorAGouMai.draw(g);
			backorBFanHui.draw(g);
		}
	}

	@Override
	public void run() {
		// Applies at most one pending state per tick; after process_set, viewState equals the
		// request, so the check stays false until nextState is called again.
		if (nextIndex != viewState) {
			process_set(nextIndex);
			nextIndex = viewState;
		}
		// While the dialog is open, the highlighted dialog button follows the touch focus every
		// tick.
		if (msg.isShow()) {
			setButtonFocus();
		}
	}

	public void nextState(byte index) {
		nextIndex = index;
	}

	@Override
	public void keyDown(int keyCode) {
		if (msg.isShow()) {
			msgKey(keyCode);
		} else {
			switch (viewState) {
			case STATE_融合前:
				_融合前key(keyCode);
				break;
			case STATE_融合后:
				_融合后key(keyCode);
				break;
			case STATE_同名武将强制融合:
				_同名武将强制融合key(keyCode);
				break;
			case STATE_询问融合:
				_询问融合key(keyCode);
				break;
			}
		}
	}

	/**
	 * Back closes a tips box (type 1) or answers "no" to a question box (type 2). Center confirms
	 * a tips box or fires whichever question button getCmdID selects, with 0 for yes and 1 for no.
	 * All other keys go to the dialog itself.
	 */
	private void msgKey(int keyCode) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			switch (msg.getMsgType()) {
			case 1:
				tc_msgTips.run();
				break;
			case 2:// 关闭询问框,回到之前的步骤
				tc_msgN.run();
				break;
			}
			break;
		case KeyEvent.KEYCODE_DPAD_CENTER:
			switch (msg.getMsgType()) {
			case 1:
				tc_msgTips.run();
				break;
			case 2:
				switch (msg.getCmdID()) {
				case 0:
					tc_msgY.run();
					break;
				case 1:
					tc_msgN.run();
					break;
				}
				break;
			}
			break;
		default:
			msg.key(keyCode);
			break;
		}
	}

	/**
	 * Any key confirms a forced fusion, because there is no other choice on this screen.
	 */
	private void _同名武将强制融合key(int keyCode) {
		tc_buttons[0].run();
	}

	private void _询问融合key(int keyCode) {

	}

	private void _融合后key(int keyCode) {

	}

	private void _融合前key(int keyCode) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			goBack();
			break;
		case KeyEvent.KEYCODE_DPAD_UP:
			// UP moves one row back only if the cursor is not already in the first row, which
			// holds indices 0 to 4.
			if (faceFocus > 4) {
				setFocus(faceFocus - 5);
			}
			break;
		case KeyEvent.KEYCODE_DPAD_DOWN:
			// DOWN moves one row forward if a hero exists five slots ahead; otherwise it jumps to
			// the last hero when that hero sits in a lower row. With 8 heroes, focus 2 goes to 7,
			// focus 3 also goes to 7, and focus 6 stays put.
			if (faceFocus < (Rms.getExistHeroSize() - 1 - 4)) {
				setFocus(faceFocus + 5);
			} else {
				if (((Rms.getExistHeroSize() - 1) / 5) > (faceFocus / 5)) {
					setFocus(Rms.getExistHeroSize() - 1);
				}
			}
			break;
		case KeyEvent.KEYCODE_DPAD_LEFT:
			if (faceFocus > 0) {
				setFocus(faceFocus - 1);
			}
			break;
		case KeyEvent.KEYCODE_DPAD_RIGHT:
			if (faceFocus < (Rms.getExistHeroSize() - 1)) {
				setFocus(faceFocus + 1);
			}
			break;
		case KeyEvent.KEYCODE_DPAD_CENTER:
			// Center runs the same check and action as the confirm button, except that the toast
			// here also covers the case where the cursor is on the main hero.
			if (faceFocus == mainHeroIndex) {
				Toas.show("此武将为主武将,请移动光标选择副武将");
			} else {
				tc_buttons[0].run();
			}
			break;
		}

	}

	@Override
	public void keyUp(int keyCode) {
	}

	private void setButtonFocus() {
		// Maps touch focus to the dialog's highlight: 1 for yes, 2 for no, 0 for neither.
		if (tc_msgY.onFocus()) {
			msgFocusIndex = 1;
		} else if (tc_msgN.onFocus()) {
			msgFocusIndex = 2;
		} else {
			msgFocusIndex = 0;
		}
	}

	private void setFocus(int ii) {
		// A negative value just clears the cursor, without recomputing the flags or loading a
		// portrait.
		if (ii < 0) {
			faceFocus = (byte) ii;
		} else {
			// The old side portrait is released before its replacement is loaded.
			if (dc_hero2 != null) {
				dc_hero2.remove();
				dc_hero2 = null;
			}
			faceFocus = (byte) ii;
			// Errors from do_check are ignored, so the cursor still moves and only the flags may
			// be stale.
			try {
				do_check();
			} catch (Exception e) {
			}
			dc_hero2 = new DCharacter("iconic/pj" + Rms.HERO[faceFocus].getID() + ".role", 11);
		}
	}

	@Override
	public void process_set(byte _state) {
		// First detaches the listeners of the state being left, then switches and attaches those
		// of the new state, so that only one state's touch regions are ever registered. Leaving
		// the forced state also closes the teaching hint.
		switch (viewState) {
		case STATE_融合前:
			mc.removeTouchClipListener(tc_buttons);
			mc.removeTouchClipListener(tc_face);
			break;
		case STATE_融合后:
			mc.removeTouchClipListener(tc_msgTips);
			break;
		case STATE_同名武将强制融合:
			mc.teach.close();
			mc.removeTouchClipListener(tc_buttons);
			break;
		case STATE_询问融合:
			mc.removeTouchClipListener(tc_msgY);
			mc.removeTouchClipListener(tc_msgN);
			break;
		}
		viewState = _state;
		switch (viewState) {
		case STATE_融合前:
			mc.addTouchClipListener(tc_buttons);
			mc.addTouchClipListener(tc_face);
			break;
		case STATE_融合后:
			msg.show();
			mc.addTouchClipListener(tc_msgTips);
			// After fusion the list is one hero shorter; if the cursor now points past its end, it
			// is cleared and marked as unselected, and do_融合 refuses to run until a hero is
			// picked.
			if (faceFocus >= Rms.getExistHeroSize()) {
				setFocus(-1);
				未选择武将 = true;
			}
			break;
		case STATE_同名武将强制融合:
			mc.teach.show(197, 679);
			mc.teach.setAnyKeyToClose(true);
			mc.addTouchClipListener(tc_buttons);
			break;
		case STATE_询问融合:
			// The question text depends on do_check: a promotion message when 可以提升 is set,
			// otherwise the point gain.
			if (可以提升) {
				rhmsg = "副武将可以直接提升主武将品质";
				msg.show("", (byte) 2, (byte) 0);
			} else {
				rhmsg = "副武将可以提升主武将品质点数" + 增加点数 + "点";
				msg.show("", (byte) 2, (byte) 0);
			}
			mc.addTouchClipListener(tc_msgY);
			mc.addTouchClipListener(tc_msgN);
			break;
		}
	}

	@Override
	public void goBack() {
		// Forced fusion cannot be left; back does nothing, and the screen only exits through the
		// result dialog.
		if (!force) {
			mc.process_set(MainCanvas.SCREEN_WUJIANGYING, null);
		}
	}

	private void initTouchClipListener() {
		refreshTC_face();
		tc_buttons = new TouchClipListener[str_buttons.length];
		for (byte i = 0; i < tc_buttons.length; i++) {
			ImageCreat.addImage(str_buttons[i]);
			final byte ii = i;
			// Two buttons 806 px apart, at x 192 and x 998. Button 0 fuses: in forced mode it runs
			// do_融合 directly on the canvas thread, and otherwise it needs a valid side hero other
			// than the main one and then asks for confirmation. Button 1 goes back, except in
			// forced mode.
			tc_buttons[i] = new TouchClipListener(i * 806 + 192, 639, 210, 80, new TouchClipAdapter() {
				@Override
				public boolean onTouch(int x, int y) {
					return false;
				}

				@Override
				public boolean onReleased(int x, int y) {
					switch (ii) {
					case 0:
						if (force) {
							Runnable runnable = new Runnable() {
								@Override
								public void run() {
									do_融合();
								}
							};
							MainCanvas.runOnMCThread(runnable);
							return true;
						} else {
							if (faceFocus < 0) {
								return false;
							}
							if (faceFocus == mainHeroIndex) {
								Toas.show("此武将为主武将,请移动光标选择副武将");
								return false;
							}
							nextState(STATE_询问融合);
							return true;
						}
					case 1:
						if (!force) {
							goBack();
						} else {
							return false;
						}
						return true;
					}
					return false;
				}

				@Override
				public boolean onDrag(int x, int y) {
					return false;
				}
			});
		}
		tc_msgTips = new TouchClipListener(msg.getBtnClipTips(), new TouchClipAdapter() {

			@Override
			public boolean onTouch(int x, int y) {
				return true;
			}

			@Override
			public boolean onReleased(int x, int y) {
				// Closing the result dialog leaves for nextView in forced mode, goes back when the
				// main hero could not be found after fusion, and otherwise returns to the grid for
				// another fusion.
				msg.close();
				if (force) {
					mc.process_set(nextView, null);
					return false;
				} else {
					if (mainHeroIndex == -1) {
						goBack();
						return true;
					} else {
						nextState(STATE_融合前);
					}
				}
				return true;

			}

			@Override
			public boolean onDrag(int x, int y) {
				return true;
			}
		});
		tc_msgY = new TouchClipListener(msg.getBtnClipY(), new TouchClipAdapter() {

			@Override
			public boolean onTouch(int x, int y) {
				return false;
			}

			@Override
			public boolean onReleased(int x, int y) {
				// "Yes" only acts while the confirmation question is the active state.
				msg.close();
				switch (viewState) {
				case STATE_询问融合:
					do_融合();
					return true;
				}
				return false;
			}

			@Override
			public boolean onDrag(int x, int y) {
				return false;
			}

		});
		tc_msgN = new TouchClipListener(msg.getBtnClipN(), new TouchClipAdapter() {

			@Override
			public boolean onTouch(int x, int y) {
				return false;
			}

			@Override
			public boolean onReleased(int x, int y) {
				// "No" returns to the grid without changing anything.
				msg.close();
				switch (viewState) {
				case STATE_询问融合:
					nextState(STATE_融合前);
					break;
				}
				return true;
			}

			@Override
			public boolean onDrag(int x, int y) {
				return false;
			}

		});

	}

	/**
	 * Rebuilds one touch region per face, using the same 5-column, 133 px grid. Each region's
	 * corner is 60 px left of and above the drawn cell position, with the same 120 px size; a tap
	 * only moves the cursor.
	 */
	private void refreshTC_face() {
		tc_face = null;
		tc_face = new TouchClipListener[dc_face.length];
		for (byte i = 0; i < dc_face.length; i++) {
			final byte ii = i;
			tc_face[i] = new TouchClipListener((i % 5) * 133 + 570, (i / 5) * 133 + 110, 120, 120, new TouchClipAdapter() {

				@Override
				public boolean onTouch(int x, int y) {
					return false;
				}

				@Override
				public boolean onReleased(int x, int y) {
					setFocus(ii);
					return true;
				}

				@Override
				public boolean onDrag(int x, int y) {
					return false;
				}
			});
		}
	}

	/**
	 * Must follow a do_check for the same pair, because the upgrade it applies comes entirely from
	 * the flags and amounts that check left behind.
	 */
	protected void do_融合() {
		BossData bossData;
		if (force) {
			bossData = tmpBossData;
		} else {
			if (未选择武将) {
				Toas.show("请先选择要牺牲掉的武将");
				nextState(STATE_融合前);
				return;
			}
			bossData = Rms.HERO[faceFocus];
		}
		if (!禁止融合) {
			// Forced mode repeats the 星阶 comparison from do_check; the exchange only happens if
			// the boss still holds the higher value.
			if (force && (tmpBossData.get星阶() > Rms.HERO[mainHeroIndex].get星阶())) {
				int tmp品质 = tmpBossData.get星阶();
				tmpBossData.set星阶(Rms.HERO[mainHeroIndex].get星阶());
				Rms.HERO[mainHeroIndex].set星阶(tmp品质);
			}
			// 武将融合后，直接提升星阶，或增加属性值，或增加品质点数，并提示玩家结果
			StringBuffer sb = new StringBuffer("融合成功!");
			sb.append("\n");
			// Exactly one outcome applies: a promotion, which also resets the main hero's points
			// to 0; an attribute bonus at 星阶 4 and above; or plain points.
			if (直接提升 || 可以提升) {
				Rms.HERO[mainHeroIndex].set星阶(提升到品质);
				sb.append("[" + Rms.HERO[mainHeroIndex].get角色名() + "]品质提升了。");
				Rms.HERO[mainHeroIndex].setPoint(0);
			} else {
				if (增加属性值) {
					sb.append("[" + Rms.HERO[mainHeroIndex].get角色名() + "]" + "力量+" + 属性值 + "," + "根骨+" + 属性值);
					sb.append(",");
					sb.append("机敏+" + 属性值 + "," + "道行+" + 属性值 + "," + "统帅+" + 属性值);
					Rms.HERO[mainHeroIndex].add蟠桃(属性值);
				} else {
					Rms.HERO[mainHeroIndex].changePoint(增加点数);
					sb.append("品质点数+" + 增加点数);
				}
			}

			// 处理副武将的法宝，将已有的buff返回到背包
			// 若buff名字不为空，则给出提示信息，哪个武将身上卸载了哪个法宝，已经存入背包
			Vector<String> buffs = new Vector<>();
			// For each equipped buff slot (a negative index means empty), the buff record is
			// updated through setBuffData and its name is collected for the message.
			if (bossData.getBuff1index() >= 0) {
				Rms.setBuffData(bossData.getBuff1index(), 6, 0);
				buffs.addElement(getBuffName(bossData.getBuff1index()));
			}
			if (bossData.getBuff2index() >= 0) {
				Rms.setBuffData(bossData.getBuff2index(), 6, 0);
				buffs.addElement(getBuffName(bossData.getBuff2index()));
			}
			int i = 0;
			// Removes empty names in place; the index only advances when nothing was removed, so
			// consecutive empty entries are all caught.
			while (i < buffs.size()) {
				if (buffs.elementAt(i).equalsIgnoreCase("")) {
					buffs.removeElementAt(i);
				} else {
					i++;
				}
			}
			if (!buffs.isEmpty()) {
				// 以、隔开
				sb.append(",副武将[" + bossData.get角色名() + "]身上的");
				for (i = 0; i < buffs.size(); i++) {
					if (i > 0) {
						sb.append("、");
					}
					sb.append(buffs.elementAt(i));
				}
				sb.append("法宝已经自动放回法宝背包。");
			}
			buffs.removeAllElements();

			// 然后移除掉 副武将
			int tmpHash = Rms.HERO[mainHeroIndex].hashCode();
			if (force) {
				tmpBossData = null;
			} else {
				Rms.HERO[faceFocus] = null;
			}
			// The old face regions are detached before the grid is rebuilt from the refreshed
			// list, then the new ones are attached.
			mc.removeTouchClipListener(tc_face);
			Rms.refreshHeroData();

			refreshDcFace();
			refreshTC_face();
			mc.addTouchClipListener(tc_face);
			msg.setMsg(sb.toString(), (byte) 1, (byte) 1);
			// 重新获取主武将的位置
			if (mainHeroIndex > faceFocus) {
				mainHeroIndex--;
			}
			// The main index is recomputed from scratch by matching the remembered hashCode; it
			// stays -1 if no hero matches, which makes the result dialog go back.
			mainHeroIndex = -1;
			for (i = 0; i < Rms.HERO.length; i++) {
				if (Rms.HERO[i] != null) {
					if (Rms.HERO[i].hashCode() == tmpHash) {
						mainHeroIndex = (byte) i;
					}
				}
			}
			// The side cursor starts at 0, or at 1 when the main hero sits at index 0, so it is
			// never left on the main hero.
			if (mainHeroIndex == 0) {
				setFocus(1);
			} else {
				setFocus(0);
			}
			// Sound 52 plays and the data is saved before the result state is requested, so the
			// message shows changes that are already stored.
			MainCanvas.getInstance().sound.play(52);
			Rms.save();
			nextState(STATE_融合后);
		} else {
			// Reached when do_check found a side hero with ID 3 or lower whose ID differs from the
			// main hero's.
			Toas.show("此武将做副将时只能和同名武将融合。");
			nextState(STATE_融合前);
		}
	}

	protected void do_check() {
		// Clears every flag first, so an early return leaves only the flag it sets.
		增加属性值 = false;
		相同武将 = false;
		未选择武将 = false;
		可以提升 = false;
		直接提升 = false;
		禁止融合 = false;
		BossData bossData;
		if (force) {
			bossData = tmpBossData;
		} else {
			// A cursor outside the hero list only marks the selection as missing.
			if (faceFocus < 0 || faceFocus >= Rms.getExistHeroSize()) {
				未选择武将 = true;
				return;
			}
			bossData = Rms.HERO[faceFocus];
		}
		// Side heroes with ID 3 or lower may only be absorbed by a hero with the same ID; this
		// check runs before any 星阶 exchange.
		if (bossData.getID() <= 3) {
			if (bossData.getID() != Rms.HERO[mainHeroIndex].getID()) {
				禁止融合 = true;
				return;
			}
		}

		// 需要判断副将的品质
		if (force && (tmpBossData.get星阶() > Rms.HERO[mainHeroIndex].get星阶())) {
			int tmp品质 = tmpBossData.get星阶();
			tmpBossData.set星阶(Rms.HERO[mainHeroIndex].get星阶());
			Rms.HERO[mainHeroIndex].set星阶(tmp品质);
		}
		相同武将 = bossData.getID() == Rms.HERO[mainHeroIndex].getID();
		// From 星阶 4 upward no table row exists, so fusion always grants the attribute bonus
		// instead.
		if (Rms.HERO[mainHeroIndex].get星阶() >= 4) {
			增加属性值 = true;
			属性值 = 融合提升属性[bossData.get星阶()];
		} else {
			int val = 0;
			int 所需点数 = 0;
			if (相同武将) {
				val = 相同武将升级机制[Rms.HERO[mainHeroIndex].get星阶()][bossData.get星阶() + 1];
				所需点数 = 相同武将升级机制[Rms.HERO[mainHeroIndex].get星阶()][0];
			} else {
				val = 不同武将升级机制[Rms.HERO[mainHeroIndex].get星阶()][bossData.get星阶() + 1];
				所需点数 = 不同武将升级机制[Rms.HERO[mainHeroIndex].get星阶()][0];
			}
			// A positive entry adds points, and 可以提升 reports whether they reach the row's
			// threshold; for example, 180 + 20 against 200 is true, with 提升到品质 one above the
			// current value. A negative entry v is a direct promotion to abs(v) - 1.
			if (val > 0) {
				增加点数 = val;
				可以提升 = (Rms.HERO[mainHeroIndex].getPoint() + 增加点数) >= 所需点数;
				提升到品质 = Rms.HERO[mainHeroIndex].get星阶() + 1;
			} else {
				提升到品质 = Math.abs(val) - 1;
				直接提升 = true;
				可以提升 = true;
			}
		}
		if (force && (tmpBossData.get星阶() > Rms.HERO[mainHeroIndex].get星阶())) {
			int tmp品质 = tmpBossData.get星阶();
			tmpBossData.set星阶(Rms.HERO[mainHeroIndex].get星阶());
			Rms.HERO[mainHeroIndex].set星阶(tmp品质);
		}

	}

	/**
	 * Returns the buff's display name for indices 0 to 29; any other index leaves the result
	 * empty, and do_融合 then drops that entry from its message.
	 */
	private String getBuffName(int i) {
		String string = "";
		switch (i) {
		case 0:
			string = "\u5982\u610f\u91d1\u7b8d\u68d2";
			break;
		case 1:
			string = "\u4e5d\u9f7f\u9489\u8019";
			break;
		case 2:
			string = "\u4f0f\u9b54\u94f2";
			break;
		case 3:
			string = "\u4e7e\u5764\u5708";
			break;
		case 4:
			string = "\u7f1a\u5996\u7d22";
			break;
		case 5:
			string = "\u5b9a\u6d77\u73e0";
			break;
		case 6:
			string = "\u4e03\u5b9d\u73b2\u73d1\u5854";
			break;
		case 7:
			string = "\u7f8a\u8102\u7389\u51c0\u74f6";
			break;
		case 8:
			string = "\u7d2b\u91d1\u846b\u82a6";
			break;
		case 9:
			string = "\u82ad\u8549\u6247";
			break;
		case 10:
			string = "\u9634\u9633\u4e8c\u6c14\u74f6";
			break;
		case 11:
			string = "\u5730\u4e66";
			break;
		case 12:
			string = "\u5e4c\u91d1\u7ef3";
			break;
		case 13:
			string = "\u91d1\u521a\u7422";
			break;
		case 14:
			string = "\u91d1\u94d9";
			break;
		case 15:
			string = "\u7d2b\u91d1\u94c3";
			break;
		case 16:
			string = "\u4e09\u5b9d\u7389\u5982\u610f";
			break;
		case 17:
			string = "\u76d8\u53e4\u5e61";
			break;
		case 18:
			string = "\u592a\u6781\u56fe";
			break;
		case 19:
			string = "\u6df7\u6c8c\u949f";
			break;
		case 20:
			string = "\u6df7\u5143\u91d1\u6597";
			break;
		case 21:
			string = "\u91d1\u86df\u526a";
			break;
		case 22:
			string = "\u8bdb\u4ed9\u5251";
			break;
		case 23:
			string = "\u4e94\u706b\u4e03\u79bd\u6247";
			break;
		case 24:
			string = "\u7389\u865a\u674f\u9ec4\u65d7";
			break;
		case 25:
			string = "\u94bb\u5fc3\u9489";
			break;
		case 26:
			string = "\u4e5d\u9f99\u795e\u706b\u7f69";
			break;
		case 27:
			string = "\u843d\u5b9d\u91d1\u94b1";
			break;
		case 28:
			string = "\u4e07\u9e26\u58f6";
			break;
		case 29:
			string = "\u65a9\u4ed9\u98de\u5200";
			break;
		}
		return string;
	}

	/**
	 * Builds one face per existing hero from the first getExistHeroSize entries of Rms.HERO, so
	 * every entry in that range must be non-null.
	 */
	private void refreshDcFace() {
		dc_face = new DCharacter[Rms.getExistHeroSize()];
		for (byte i = 0; i < dc_face.length; i++) {
			dc_face[i] = new DCharacter("face/pt" + Rms.HERO[i].getID() + ".role", 12);
		}
	}

}

/*
 * Shows the barracks screen: one card per soldier type with level, experience bar and HP/attack
 * including passive-skill bonuses, and lets the player pay a fixed gold price to feed a fixed
 * amount of experience into one unlocked type. Handlers and callbacks only queue a state with
 * nextState; run() applies it next frame through process_set, which tears down the old state's
 * listeners or overlay before building the new one. Upgrading runs normal, then confirmation, then
 * either the experience animation (looping) or the gift-box purchase state, and back to normal.
 * Data reads and writes go through Rms, which is saved when the animation ends.
 */
package qmxy.view;

import android.graphics.NinePatch;

import iptv.animat.DCharacter;
import iptv.data.Rms;
import iptv.data.SoldierData;
import iptv.data.XmlData;
import iptv.function.BoxCallBack;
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
import iptv.utils.Tools;

import java.util.HashMap;

import javax.microedition.lcdui.Graphics;

public class BingYing implements Father {
	public static final byte STATE_NORMAL = 0;
	public static final byte STATE_ASKUPGRADE = 1;
	public static final byte STATE_SAYNOGOLD = 2;
	public static final byte STATE_LOOPING = 3;
	public static final byte STATE_SAYMISSION = 4;

	public MainCanvas mc;
	/**
	 * Starts at a value matching no state, so the first run() sees nextIndex (0, queued by init)
	 * differ and enters STATE_NORMAL through process_set.
	 */
	private byte viewState = -128;
	private NinePatch np_buttonBgOn;
	private NinePatch np_buttonBgLose;
	/**
	 * Bob offset for the arrow images on unlocked cards; offsetRun moves it by yspeed each frame.
	 */
	private byte y_offset;
	private byte yspeed = 2;

	private TouchClipListener[] tc_upgrade;
	private TouchClipListener[] tc_buttons;
	private TouchClipListener tc_msgY;
	private TouchClipListener tc_msgTips;
	private TouchClipListener tc_msgN;
	private BuyGiftBox box;
	private byte msgFocus;
	private final int _花费铜钱 = 6000;
	private final int _增加经验 = 1000;
	/**
	 * 1000 experience at 30 per frame takes 34 frames: 33 frames of 30 give 990, then the last
	 * frame adds the remaining 10.
	 */
	private final int _经验增加速度 = 30;
	private byte soldIndex;
	private final String[] soldName = {"步兵", "骑兵", "弓兵", "术士", "投石车" };

	/**
	 * Each row is x, y, width, height; row 0 opens the passive-skill screen and row 1 leaves the
	 * screen.
	 */
	private int[][] buttonXYWH = { { 176, 635, 292, 80 }, { 976, 635, 212, 80
	} };

	private String[] str_buttonRes = { "title/biaoti_23.png", "font/zi_0.png" };

	/**
	 * Same value as STATE_ASKUPGRADE (1), so switches using it match the confirmation state.
	 */
	private static final byte MSG_askUPGRADE = 1;
	private byte nextIndex = 0;
	private DCharacter dc_money;
	private BackView backView;
	private LineBitmap fangXiangJianXuanZe;
	private OKorA oKorAGouMai;
	private BackorB backorBFanHui;
	private int focus;
	private FocusRect rect;
	private Num number_red;
	private Num number_blue;
	private Num number_yellow;
	private SoldierData[] soldierdatas;
	private RoundRect roundRect;
	private Bar bar;
	private Msg msg;
	private int expLoop = 0;

	public BingYing(MainCanvas mc, HashMap<String, String> bundle) {
		this.mc = mc;
		init();
		initData();
		msg.show("", (byte) 0, viewState);
	}

	/**
	 * Upgrade hit boxes are built only for types unlocked when the screen opens; the button and
	 * message listeners are built for every state but only registered by process_set.
	 */
	private void initTouchClipListener() {
		if (tc_upgrade == null) {
			tc_upgrade = new TouchClipListener[5];
		}
		for (byte i = 0; i < tc_upgrade.length; i++) {
			// Locked types leave their slot null. The hit box x is 68 + 232·i, the same column
			// drawList uses, e.g. i = 2 gives 532.
			if (已开启(i)) {
				final byte ii = i;
				tc_upgrade[i] = new TouchClipListener(68 + (208 + 24) * i, 528,
						214, 86, new TouchClipAdapter() {
							@Override
							public boolean onTouch(int x, int y) {
								return false;
							}

							@Override
							public boolean onReleased(int x, int y) {
								soldIndex = ii;
								nextState(STATE_ASKUPGRADE);
								return true;
							}

							@Override
							public boolean onDrag(int x, int y) {
								return false;
							}
						});
			}
		}
		tc_buttons = new TouchClipListener[buttonXYWH.length];
		for (int i1 = 0; i1 < tc_buttons.length; i1++) {
			final int ii = i1;
			tc_buttons[i1] = new TouchClipListener(buttonXYWH[ii][0],
					buttonXYWH[ii][1], buttonXYWH[ii][2], buttonXYWH[ii][3],
					new TouchClipAdapter() {
						@Override
						public boolean onTouch(int x, int y) {
							return false;
						}

						@Override
						public boolean onReleased(int x, int y) {
							boolean z = false;
							// The bottom buttons only react in the normal state, so taps while a
							// message or animation is up return false.
							switch (viewState) {
							case STATE_NORMAL:
								z = true;
								switch (ii) {
								case 0:
									mc.process_set(MainCanvas.SCREEN_BEIDONGJINENG,
											null);
									break;
								case 1:
									goBack();
									break;
								}
								break;
							default:
								break;
							}
							return z;
						}

						@Override
						public boolean onDrag(int x, int y) {
							return false;
						}
					});
		}

		tc_msgY = new TouchClipListener(msg.getBtnClipY(),
				new TouchClipAdapter() {
					@Override
					public boolean onTouch(int x, int y) {
						return false;
					}

					@Override
					public boolean onReleased(int x, int y) {
						// In the confirmation state this starts do_upgrade, which queues either
						// the animation or the no-gold state; other states return false.
						msg.close();
						boolean flag = true;
						HashMap<String, String> bundle;
						switch (viewState) {
						case MSG_askUPGRADE:
							do_upgrade();
							break;
						case BingYing.STATE_SAYNOGOLD:
							bundle = new HashMap<String, String>();
							bundle.put("shopIndex", "7");
							mc.process_set(MainCanvas.SCREEN_SHOP,
									bundle);
							break;
						default:
							flag = false;
							break;
						}
						return flag;
					}

					@Override
					public boolean onDrag(int x, int y) {
						return false;
					}
				});

		tc_msgTips = new TouchClipListener(msg.getBtnClipTips(), new TouchClipAdapter() {
			public boolean onTouch(int x, int y) {
				return false;
			}

			@Override
			public boolean onReleased(int x, int y) {
				// Closes the one-button message and goes back to the normal state.
				msg.close();
				nextState(BingYing.STATE_NORMAL);
				return true;
			}

			@Override
			public boolean onDrag(int x, int y) {
				return false;
			}

		});

		tc_msgN = new TouchClipListener(msg.getBtnClipN(),
				new TouchClipAdapter() {
					@Override
					public boolean onTouch(int x, int y) {
						return false;
					}

					@Override
					public boolean onReleased(int x, int y) {
						// Declining the confirmation or the no-gold message returns to the normal
						// state without spending gold.
						msg.close();
						boolean flag = true;
						switch (viewState) {
						case MSG_askUPGRADE:
							nextState(BingYing.STATE_NORMAL);
							break;
						case BingYing.STATE_SAYNOGOLD:
							nextState(BingYing.STATE_NORMAL);
							break;
						default:
							flag = false;
							break;
						}
						return flag;
					}

					@Override
					public boolean onDrag(int x, int y) {
						return false;
					}
				});
	}

	/**
	 * Only records the wanted state; the switch happens at the start of the next run().
	 */
	public void nextState(byte index) {
		nextIndex = index;

	}

	@Override
	public void process_set(byte _state) {
		// Teardown of the outgoing state must run before viewState changes, since it switches on
		// the old value.
		switch (viewState) {
		case BingYing.STATE_NORMAL:
			mc.removeAllTouchClipListener();
			break;
		case MSG_askUPGRADE:
			mc.removeAllTouchClipListener();
			break;
		case STATE_LOOPING:
			MainCanvas.getInstance().loadView.free();
			break;
		case STATE_SAYNOGOLD:
			// The gift box exists only while in STATE_SAYNOGOLD; nulling it keeps draw/run from
			// reaching a freed box.
			box.free();
			box = null;
			break;
		case STATE_SAYMISSION:
			mc.removeAllTouchClipListener();
			break;
		}

		viewState = _state;
		// Setup for the incoming state; normal registers both the bottom buttons and the upgrade
		// hit boxes.
		switch (viewState) {
		case BingYing.STATE_NORMAL:
			mc.addTouchClipListener(this.tc_buttons);
			mc.addTouchClipListener(this.tc_upgrade);
			break;
		case MSG_askUPGRADE:
			// Message type 2 is the yes/no form that keyDown maps to tc_msgY and tc_msgN.
			msg.show("是否消耗" + this._花费铜钱 + "铜钱提升" + soldName[soldIndex]
					+ this._增加经验 + "经验值?", (byte) 2, viewState);
			mc.addTouchClipListener(tc_msgY);
			mc.addTouchClipListener(tc_msgN);
			break;
		case STATE_LOOPING:
			MainCanvas.getInstance().loadView.init();
			// Experience still to grant; runAddExp drains it each frame and leaves the state when
			// it reaches zero.
			expLoop = _增加经验;
			break;
		case STATE_SAYNOGOLD:
			box = new BuyGiftBox(5, new BoxCallBack() {
				@Override
				public void onClose(boolean isCanceled) {
					// Closing the box, bought or cancelled, returns to the normal state.
					nextState(BingYing.STATE_NORMAL);
				}
			});
			break;
		case STATE_SAYMISSION:
			msg.show("", (byte) 1, viewState);
			mc.addTouchClipListener(tc_msgTips);
			// Message type 1 is the single-button form closed by tc_msgTips.
			Mission.addMission((byte) 13);
			break;
		}
	}

	@Override
	public void init() {
		soldIndex = 0;
		focus = 0;
		backView = new BackView("title/biaoti_7.png");
		ImageCreat.addImage("font/zi_0.png");
		ImageCreat.addImage("font/zi_5.png");
		ImageCreat.addImage("font/zi_6.png");
		ImageCreat.addImage("font/zi_22.png");
		ImageCreat.addImage("font/zi_23.png");
		np_buttonBgOn = Tools.make9Patch("gui/an_1.9.png");
		np_buttonBgLose = Tools.make9Patch("gui/an_0.9.png");
		// Icons and name images are loaded for every soldier type, the grey icons only for types 3
		// to 5.
		for (int i = 0; i < Rms.getSoldierLevelLength(); i++) {
			ImageCreat.addImage("iconic/bing" + (i + 1) + ".png");
			ImageCreat.addImage("font/zi_" + (i + 7) + ".png");
		}
		for (int i = 3; i <= 5; i++) {
			ImageCreat.addImage("iconic/bing" + i + "_y.png");
		}
		number_red = new Num("font/n_0.png");
		number_blue = new Num("font/n_1.png");
		number_yellow = new Num("font/zi_4.png");
		bar = Bar.makeDefault(0, 364);
		msg = new Msg();
		ImageCreat.addImage("gui/ui_31.png");
		dc_money = new DCharacter("gui/tongqian.role", 10);
		roundRect = new RoundRect((byte) 3, 0, 0, 214, 387);

		XmlData.readSoldierData();
		soldierdatas = new SoldierData[Rms.getSoldierLevelLength()];
		// The array is filled before XmlData.clearSoldierData is called, so getAtk and getHP read
		// stats from it.
		for (int i = 0; i < soldierdatas.length; i++) {
			soldierdatas[i] = XmlData.soldierData.elementAt(i);
		}
		// If any type is locked, the lock caption images are loaded once and the loop stops at the
		// first locked type.
		for (int i = 0; i < Rms.getSoldierLevelLength(); i++) {
			if (Rms.getSoldierLevel(i) <= 0) {
				ImageCreat.addImage(("font/zi_12.png"));
				ImageCreat.addImage(("font/zi_13.png"));
				for (int j = 0; j < Rms.getSoldierLevelLength(); j++) {
					ImageCreat.addImage(("font/zi_" + (j + 12) + ".png"));
				}
				break;
			}
		}

		XmlData.clearSoldierData();
		initTouchClipListener();
		nextState(BingYing.STATE_NORMAL);
		// 教学状态
		if (Rms.getTEACHSTEP(2) == 0) {
			// The step is set to 1 before the dialog shows, so only the first visit shows it.
			Rms.setTEACHSTEP(2, 1);
			mc.dialog.showDialogWithStep(5);
		}
		initSkillCount();

		rect = new FocusRect(214, 500);
		fangXiangJianXuanZe = new LineBitmap(70, 678);
		fangXiangJianXuanZe.addImage("gui/zi_197.png");
		fangXiangJianXuanZe.addImage("gui/zi_198.png");
		oKorAGouMai = new OKorA(495, 670, "gui/zi_209.png");
		backorBFanHui = new BackorB(914, 670, "gui/zi_196.png");
	}

	/**
	 * Percentage bonuses per soldier type, applied by getFinalHP and getFinalAtk.
	 */
	private int[] skillRatio_Atk;
	private int[] skillRatio_Hp;

	/**
	 * Totals passive-skill percentage bonuses for each of the five soldier types; which skill slot
	 * gives which bonus differs per type.
	 */
	private void initSkillCount() {
		skillRatio_Atk = new int[Rms.getSoldierLevelLength()];
		skillRatio_Hp = new int[Rms.getSoldierLevelLength()];
		for (int i = 0; i < skillRatio_Atk.length; i++) {
			skillRatio_Atk[i] = 0;
		}
		for (int i = 0; i < skillRatio_Hp.length; i++) {
			skillRatio_Hp[i] = 0;
		}

		for (int j = 0; j < Rms.getBeiDongLength(0); j++) {
			// A skill counts if its opened flag is 1 or its stored level is non-zero. Type 0 can
			// reach +35% HP (slots 0 and 3) and +10% attack.
			if (Rms.getBeiDongIsOpened(0, j) == 1 || Rms.getBeiDong(0, j) != 0) {
				switch (j) {
				case 0:
					skillRatio_Hp[0] += 5;
					break;
				case 2:
					skillRatio_Atk[0] += 10;
					break;
				case 3:
					skillRatio_Hp[0] += 30;
					break;
				}
			}
		}

		for (int j = 0; j < Rms.getBeiDongLength(1); j++) {
			if (Rms.getBeiDongIsOpened(1, j) == 1 || Rms.getBeiDong(1, j) != 0) {
				switch (j) {
				case 0:
					skillRatio_Hp[1] += 5;
					break;
				case 2:
					skillRatio_Atk[1] += 10;
					break;
				}
			}
		}

		for (int k = 0; k < Rms.getBeiDongLength(2); k++) {
			if (Rms.getBeiDongIsOpened(2, k) == 1 || Rms.getBeiDong(2, k) != 0) {
				switch (k) {
				case 0:
					skillRatio_Hp[2] += 5;
					break;
				case 2:
					skillRatio_Atk[2] += 10;
					break;
				}
			}
		}

		// Type 3 differs: slot 1 gives +10% and slot 3 +20% attack, so up to +30% attack.
		for (int g = 0; g < Rms.getBeiDongLength(3); g++) {
			if (Rms.getBeiDongIsOpened(3, g) == 1 || Rms.getBeiDong(3, g) != 0) {
				switch (g) {
				case 0:
					skillRatio_Hp[3] += 5;
					break;
				case 1:
					skillRatio_Atk[3] += 10;
					break;
				case 3:
					skillRatio_Atk[3] += 20;
					break;
				}
			}
		}

		for (int r = 0; r < Rms.getBeiDongLength(4); r++) {
			if (Rms.getBeiDongIsOpened(4, r) == 1 || Rms.getBeiDong(4, r) != 0) {
				switch (r) {
				case 0:
					skillRatio_Hp[4] += 5;
					break;
				case 2:
					skillRatio_Atk[4] += 10;
					break;
				}
			}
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

	/**
	 * Background, gold and cards are drawn every frame; the state only picks the overlay, so the
	 * list stays visible behind messages and the animation.
	 */
	@Override
	public void draw(Graphics g) {
		backView.draw(g);
		drawItem(g);
		drawList(g);
		switch (viewState) {
		case BingYing.STATE_NORMAL:
			drawButton(g);
			break;
		case MSG_askUPGRADE:
			if (msg.isShow()) {
				msg.draw(g, msgFocus);
			}
			break;
		case BingYing.STATE_SAYNOGOLD:
			box.draw(g);
			break;
		case STATE_LOOPING:
			MainCanvas.getInstance().loadView.draw(g);
			break;
		case STATE_SAYMISSION:
			if (msg.isShow()) {
				msg.draw(g, msgFocus);
				drawMissionString(g);
			}
			break;
		}
	}

	private void drawMissionString(Graphics g) {
		Tools.drawString(g, "触发支线任务，", 400, 250,
				0XFFFFFFFF, 40, false,0);
		Tools.drawString(g, "小兵升级", 680, 250, 0XFFFF0000, 40, true,0XffffffFF);
		Tools.drawString(g, "使用铜钱为任意兵种增加", 400, 300,
				0XFFFFFFFF, 40, false,0);
		Tools.drawString(g, this._增加经验 + "经验。", 400, 350, 0XFFFFFFFF, 40,false,0);
		Tools.drawString(g, "完成此任务奖励：孙悟空等", 400, 400, 0XFF00FFFF, 40,false,0);
		Tools.drawString(g, "级+1", 400, 450, 0XFF00FFFF, 40,false,0);
	}

	private void drawItem(Graphics g) {
		// The gold amount shown is read from Rms each frame, so a deduction shows at once.
		dc_money.paint(g, 844, 58);
		number_yellow.draw(g, 948, 45, Rms.getGold());
	}

	/**
	 * Card i sits at x = 68 + 232·i; unlocked cards show stats and an upgrade panel, locked ones
	 * show grey icons and lock captions.
	 */
	private void drawList(Graphics g) {
		for (int i = 0; i < Rms.getSoldierLevelLength(); i++) {
			roundRect.draw(g, 68 + (208 + 24) * i, 124, 214, 386);
			if (已开启(i)) {
				roundRect.draw(g, 68 + (208 + 24) * i, 528, 214, 86);
				Tools.drawImage(g, "iconic/bing" + (i + 1) + ".png", 167 + (208 + 24) * i, 312, 66);
				Tools.drawImage(g, "font/zi_5.png", 184 + (208 + 24) * i, 340, 36);
				number_yellow.draw(g, 184 + (208 + 24) * i, 340, Rms.getSoldierLevel(i), 40);
				Tools.drawImage(g, "font/zi_22.png", 92 + (208 + 24) * i, 422);
				Tools.drawImage(g, "font/zi_23.png", 92 + (208 + 24) * i, 458);
				// Fill is a whole percentage by integer division, e.g. 450 of 1000 experience
				// gives 45.
				bar.draw(g, 89 + (208 + 24) * i, 364, 172, Rms.getSoldierExp(i) * 100 / Rms.getNeedExp(i));
				Tools.drawString(g, Rms.getSoldierExp(i) + "/" + Rms.getNeedExp(i), 176 + (208 + 24) * i, 384, 0XFF000000, 96);
				number_red.draw(g, 180 + (208 + 24) * i, 424, getFinalHP(i));
				number_blue.draw(g, 180 + (208 + 24) * i, 460, getFinalAtk(i));
				// Only the arrow moves with y_offset, so it bobs from 562 to 578 while the rest
				// stays still.
				Tools.drawImage(g, "gui/ui_31.png", 238 + (208 + 24) * i, y_offset + 570, 96);
				Tools.drawImage(g, "font/zi_6.png", 149 + (208 + 24) * i, 570, 96);
			} else {
				Tools.drawImage(g, "iconic/bing" + (i + 1) + "_y.png", 167 + (208 + 24) * i, 312, 66);
				Tools.drawImage(g, "font/zi_12.png", 176 + (208 + 24) * i, 360, 96);
				Tools.drawImage(g, "font/zi_" + (i + 12) + ".png", 176 + (208 + 24) * i, 414, 96);
				Tools.drawImage(g, "font/zi_13.png", 176 + (208 + 24) * i, 464, 96);
			}
			Tools.drawImage(g, "font/zi_" + (i + 7) + ".png", 238 + (208 + 24) * i, 122);
		}
		// The highlight x is 175 + 232·focus, e.g. focus 1 gives 407.
		rect.draw(g, 24 + (208 + 24) * focus + 151, 370);
	}

	/**
	 * A type counts as unlocked once its stored level is above zero.
	 */
	private boolean 已开启(int i) {
		return Rms.getSoldierLevel(i) > 0;
	}

	/**
	 * Integer math, e.g. strength 20 at level 3: (20 + 60/10)·2 + 50 = 102.
	 */
	private int getAtk(int i) {
		// atk = (力量+力量*等级/10)*2+50
		return (soldierdatas[i].get力量() + soldierdatas[i].get力量()
				* Rms.getSoldierLevel(i) / 10)
				* 2 + 50;
	}

	/**
	 * E.g. value 15 at level 3: (15 + 45/10)·20 + 100 = 19·20 + 100 = 480, since 45/10 truncates
	 * to 4.
	 */
	private int getHP(int i) {
		// hp = (根骨+根骨*等级/10)*20+100
		return (soldierdatas[i].get根骨() + soldierdatas[i].get根骨()
				* Rms.getSoldierLevel(i) / 10)
				* 20 + 100;
	}

	/**
	 * E.g. base 480 with a 35% bonus gives 480 + 35·480/100 = 648.
	 */
	private int getFinalHP(int id) {
		int hp = getHP(id);
		return hp + skillRatio_Hp[id] * hp / 100;
	}

	private int getFinalAtk(int id) {
		int at = getAtk(id);
		return at + skillRatio_Atk[id] * at / 100;
	}

	private void drawButton(Graphics g) {
		fangXiangJianXuanZe.draw(g);
		oKorAGouMai.draw(g);
		backorBFanHui.draw(g);
	}

	/**
	 * Pending state changes are applied first, so this frame's update and drawing already use the
	 * new state.
	 */
	@Override
	public void run() {
		if (nextIndex != viewState) {
			process_set(nextIndex);
			// process_set has set viewState to nextIndex, so this keeps both equal until the next
			// nextState call.
			nextIndex = viewState;
		}
		offsetRun();
		switch (viewState) {
		case MSG_askUPGRADE:
		case BingYing.STATE_SAYMISSION:
			setButtonFocus();
			break;
		case STATE_LOOPING:
			runAddExp(soldIndex);
			break;
		case BingYing.STATE_SAYNOGOLD:
			box.run();
			break;
		}

	}

	/**
	 * From 0 the offset climbs 2, 4, 6, 8, flips and falls to -8, flips again, swinging between -8
	 * and 8.
	 */
	private void offsetRun() {
		y_offset += yspeed;
		if (Math.abs(y_offset) >= 8) {
			yspeed = (byte) -yspeed;
		}
	}

	/**
	 * Focus 1 highlights yes, 2 no and 0 neither; draw passes it to msg.draw.
	 */
	private void setButtonFocus() {
		if (tc_msgY.onFocus()) {
			msgFocus = 1;
		} else if (tc_msgN.onFocus()) {
			msgFocus = 2;
		} else {
			msgFocus = 0;
		}
	}

	/**
	 * An open message takes all keys; otherwise the gift box takes them in the no-gold state and
	 * normalKey in the rest.
	 */
	@Override
	public void keyDown(int keyCode) {

		if (msg.isShow()) {
			switch (keyCode) {
			// Centre key: a type-1 message closes through tc_msgTips; a type-2 message fires yes
			// or no depending on the selected command.
			case 23:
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
			// Back key never confirms: type 1 closes and type 2 counts as "no".
			case 4:
				switch (msg.getMsgType()) {
				case 1:
					tc_msgTips.run();
					break;
				case 2:
					tc_msgN.run();
					break;
				}
				break;
			default:
				// Other keys go to the message, which handles its own command selection.
				msg.key(keyCode);
				break;
			}
		} else {
			switch (viewState) {
			case BingYing.STATE_SAYNOGOLD:
				box.keyDown(keyCode);
				break;
			default:
				normalKey(keyCode);
				break;
			}
		}

	}

	/**
	 * Keys only act in the normal state; the codes match Android's KeyEvent values for up, down,
	 * left, right, centre and back.
	 */
	private void normalKey(int keyCode) {
		switch (viewState) {
		case BingYing.STATE_NORMAL:
			switch (keyCode) {
			case 19:
			case 21:
				if (focus > 0)
					focus--;
				break;
			case 20:
			case 22:
				// Focus moves right only onto an unlocked type and stops at the fifth, so it never
				// passes a locked card.
				if (focus < 4 && 已开启(focus + 1))
					focus++;
				break;
			case 23:
				// Acts like tapping the focused card's upgrade hit box, which queues the
				// confirmation state.
				tc_upgrade[focus].run();
				break;
			case 4:
				goBack();
				break;
			}
			break;
		}
	}

	/**
	 * One animation step: grants up to 30 experience to the chosen type and levels it as often as
	 * the new total allows.
	 */
	private void runAddExp(byte index) {
		int add = _经验增加速度;
		if (add >= expLoop) {
			add = expLoop;
			expLoop = 0;
		} else {
			expLoop -= add;
		}
		Rms.changeSoldierExp((byte) index, add);
		// A loop, not an if, so one step can give several levels when the needed amount is small;
		// each level fires mission event 13 and a level-up effect over that card.
		while (Rms.getSoldierExp(index) >= Rms.getNeedExp(index)) {
			Rms.changeSoldierExp(index, -Rms.getNeedExp(index));
			Rms.changeSoldierLevel(index, 1);
			Mission.MissionEvent((byte) 13);
			mc.uiEffect.addEffect(
					167 + (208 + 24) * index,
					318 + 122, (byte) 4,
					"skill/level_up.role", 2f);
		}
		// Progress is saved once after the whole amount has gone in, then the screen returns to
		// normal.
		if (expLoop <= 0) {
			Rms.save();
			nextState(BingYing.STATE_NORMAL);
		}

	}

	private void do_upgrade() {
		// Gold is taken before any experience is added; the animation then grants the experience
		// frame by frame.
		if (Rms.getGold() >= this._花费铜钱) {
			Rms.changeGold(-this._花费铜钱, "兵营强化");
			nextState(BingYing.STATE_LOOPING);
		} else {
			nextState(BingYing.STATE_SAYNOGOLD);
		}
	}

	@Override
	public void keyUp(int keyCode) {
	}

	@Override
	public void goBack() {
		// Leaves for the main city with an empty bundle; used by the back button and the back key.
		mc.process_set(MainCanvas.SCREEN_MAINCITY, new HashMap<String, String>());
	}

}

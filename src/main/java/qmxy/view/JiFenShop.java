/*
 * Runs a points shop where the player browses 27 heroes with arrows or the D-pad and spends score
 * to recruit the one on screen. For the current heroIndex, refresh() loads two copies of that
 * hero's data, sets them to star 3 and star 4, and builds their character sprites; only the last,
 * star-4 copy is drawn. viewState, changed only through process_set, decides which touch listeners
 * are registered with MainCanvas and which dialog Msg shows. Confirming a recruit checks the
 * score, then either adds the hero and saves, or sends the player to the fusion screen when the
 * hero is already owned or the roster is full.
 */
package qmxy.view;

import android.graphics.Bitmap;
import android.graphics.NinePatch;
import android.view.KeyEvent;

import iptv.animat.DCharacter;
import iptv.data.BossData;
import iptv.data.Rms;
import iptv.data.XmlData;
import iptv.function.TouchClipAdapter;
import iptv.function.TouchClipListener;
import iptv.main.MainCanvas;
import iptv.module.Arrows;
import iptv.module.BackView;
import iptv.module.BackorB;
import iptv.module.Fraction;
import iptv.module.LineBitmap;
import iptv.module.Msg;
import iptv.module.Num;
import iptv.module.OKorA;
import iptv.module.RoundRect;
import iptv.utils.Father;
import iptv.utils.ImageCreat;
import iptv.utils.Toas;
import iptv.utils.Tools;

import java.util.HashMap;

import javax.microedition.lcdui.Graphics;

public class JiFenShop implements Father {

	/** 返回 */
	private TouchClipListener tc_back;
	private TouchClipListener[] tc_button_arrows;// 左右箭头
	private TouchClipListener[] tc_button_zhaoMu;
	private TouchClipListener tc_msgY;
	private TouchClipListener tc_msgN;
	private TouchClipListener tc_msgTips;
	private NinePatch np_buttonBgOn, np_buttonBgLose;
	private Fraction fraction;// 武将选择栏
	private LineBitmap fangXiangJianXuanZe;
	private OKorA oKorA;// 竖着的Ok 按键
	private BackorB backorB; // 竖着的Back按键
	private Bitmap bg;
	private Msg msg;
	private Arrows arrows;// 箭头

	private BossData[] bossDatas;// 将魂
	private DCharacter[] dc_boss;

	private RoundRect rect;

	private Num number;
	private Num number_red;
	private Num number_blu;
	private Num number_gre;
	private Num number_yel;
	private Num number_ora;
	/**
	 * Index of the browsed hero, kept in 0..26 by turnLeft and turnRight; heroIndex + 1 picks the
	 * sprite file and the price tier.
	 */
	private byte heroIndex;
	/**
	 * Slot in bossDatas (0 or 1) chosen by the recruit button; it is also the price index passed
	 * to getHeroPrice.
	 */
	private byte heroStarIndex;
	/**
	 * Roster slot of an owned hero with the same ID, found during a recruit attempt and passed as
	 * "index" to the fusion screen.
	 */
	private int exIndex;
	private Bitmap[] bitmap_zhongZu;// 种族图片
	/**
	 * getHeroPrice keeps only the last three digits, so these give 100 for slot 0 and 200 for slot
	 * 1.
	 */
	private final int[] SCORE_PRICE = new int[] { 43210100, 43210200 };
	private String[] str_button_zhaoMu_Image = { "font/zi_84.png",
			"font/zi_84.png" };
	/**
	 * Top-left corners of the two 220x80 recruit touch areas; index 0 is the star-3 slot and index
	 * 1 the star-4 slot.
	 */
	private int[][] str_button_zhaomu_XY = new int[][] {
			{ 357 + 3, 291 + 3 }, { 915 + 3, 291 + 3 } };
	private BackView backView;

	public MainCanvas mc;
	/**
	 * Starts outside every state constant, so the first process_set call matches no teardown case
	 * and removes no listeners.
	 */
	private byte viewState = -0x80;
	private final static byte STATE_NORMAL = 0;
	private final static byte STATE_askZHAOMU = 5;
	/**
	 * 0 means no button is focused, 1 the Yes button and 2 the No button; it is passed to msg.draw
	 * to highlight one.
	 */
	private byte msgFocusIndex;
	private final static byte STATE_sayFull = 7;
	private final static byte STATE_sayRongHe = 8;

	public JiFenShop(MainCanvas mc, HashMap<String, String> bundle) {
		this.mc = mc;
		init();
		initData();
	}

	@Override
	public void init() {
		// Order matters here: msg must exist before initTouchClipListener, because the dialog
		// listeners take their bounds from msg's button clips.
		backView = new BackView("title/biaoti_14.png");

		number = Num.makeDefault((byte) 7);
		number_red = Num.makeDefault((byte) 1);
		number_blu = Num.makeDefault((byte) 2);
		number_gre = Num.makeDefault((byte) 3);
		number_yel = Num.makeDefault((byte) 4);
		number_ora = Num.makeDefault((byte) 5);

		rect = RoundRect.makeDefault(821, 123, 391, 286,
				(byte) 4);

		arrows = Arrows.makeLR(400, 654, 740, 654);

		fraction = Fraction.makeDefault(614, 684);

		ImageCreat.addImage("gui/an_0.png");
		ImageCreat.addImage("gui/ui_24.png");
		ImageCreat.addImage("font/zi_0.png");
		ImageCreat.addImage("font/zi_56.png");
		msg = new Msg();
		np_buttonBgOn = Tools.make9Patch("gui/an_1.9.png");
		np_buttonBgLose = Tools.make9Patch("gui/an_0.9.png");

		initTouchClipListener();

		// refresh() must run before the first draw, because drawBossDatas reads bossDatas and
		// dc_boss without null checks.
		heroIndex = 0;
		refresh();
		bg = Tools.creatBitmap("gui/ui_27.png");

		fangXiangJianXuanZe = new LineBitmap(70, 678);
		fangXiangJianXuanZe.addImage("gui/zi_197.png");
		fangXiangJianXuanZe.addImage("gui/zi_198.png");
		oKorA = new OKorA(925, 584, "gui/zi_202.png");
		backorB = new BackorB(925, 670, "gui/zi_196.png");

		// Registers the normal-state listeners and calls refresh() a second time.
		process_set(STATE_NORMAL);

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
		drawBack(g);
		drawBossDatas(g);

		switch (viewState) {
		case STATE_askZHAOMU:
		case STATE_sayFull:
		case STATE_sayRongHe:
			if (msg.isShow()) {
				msg.draw(g, msgFocusIndex);
			}
			break;
		}
		fraction.draw(g, heroIndex + 1, 27, 96);
		arrows.draw(g);
		drawButton(g);

	}

	private void drawBossDatas(Graphics g) {
		// Only the last element, the star-4 copy, is shown.
		drawBossData(g, 387, 116, bossDatas[bossDatas.length - 1], dc_boss[bossDatas.length - 1]);
	}

	private void drawBossData(Graphics g, int x_, int y_, BossData bossData_,
			DCharacter dc_boss) {
		// Draws a 500x536 panel with its top-left corner at (x_, y_); every other element is
		// placed relative to that corner.
		rect.draw(g, x_, y_, 500, 536);
		if (dc_boss != null) {
			dc_boss.paint(g, x_ + 146 - 16, y_ + 242 + 16);
		}
		Tools.drawImage(g, "font/zi_88.png", x_ + 232, y_ + 48, 20);
		Tools.drawImage(g, "font/zi_89.png", x_ + 408, y_ + 48, 20);
		// Converts the star level back to a price slot: a star-4 hero gives 4 - 3 = 1, so for most
		// heroes the price shown is 200.
		number.draw(g, x_ + 304, y_ + 48, getHeroPrice(bossData_.get星阶() - 3),
				20);

		Tools.drawString(g, bossData_.get角色名(), x_ + 364, y_ + 115, 96, 36,
				bossData_.getColor());

		for (int i = 0; i < 5; i++) {
			// Fills one icon more than the star value. For star 4, icons 0..4 pass the test i < 5,
			// so all five are filled.
			Tools.drawImage(g, i < bossData_.get星阶() + 1 ? "gui/ui_50.png"
					: "gui/ui_51.png", x_ + 238 + i * 50, y_ + 170, 20);
		}

		for (int i = 0; i < 10; i++) {
			// Places ten labels in two columns of five. For i = 7, the column is 7/5 = 1, so x is
			// x_ + 212, and the row is 7%5 = 2, so y is y_ + 360.
			Tools.drawImage(g, "font/zi_" + (i + 17) + ".png", x_ + 38 + i / 5
					* 174, y_ + 280 + i % 5 * 40);
		}

		number_red.draw(g, x_ + 116, y_ + 282, bossData_.getFinal根骨(), 20);
		number_red.draw(g, x_ + 292, y_ + 282, bossData_.getFinal生命(), 20);

		number_blu.draw(g, x_ + 116, y_ + 322, bossData_.getFinal力量(), 20);
		number_blu.draw(g, x_ + 292, y_ + 322, bossData_.getFinal攻击(), 20);

		number_gre.draw(g, x_ + 116, y_ + 362, bossData_.getFinal道行(), 20);
		number_gre.draw(g, x_ + 292, y_ + 362, bossData_.getFinal法力值(), 20);

		number_yel.draw(g, x_ + 116, y_ + 402, bossData_.getFinal机敏(), 20);
		number_yel.draw(g, x_ + 374, y_ + 402, bossData_.getFinal闪避暴击(), 20);
		Tools.drawImage(g, "font/zi_29.png", x_ + 406, y_ + 398, 20);

		number_ora.draw(g, x_ + 116, y_ + 442, bossData_.getFinal统帅(), 20);
		number_ora.draw(g, x_ + 374, y_ + 442, bossData_.getFinal额外带兵(), 20);

		Tools.drawImage(g, "font/zi_41.png", x_ + 38, y_ + 480);
		Tools.drawString(g, getSkillName(bossData_.getID()), x_ + 112, y_ + 480,
				20, 24, 0xffffffff);

	}

	/**
	 * Maps a boss ID from 1 to 27 to its skill name; any other ID returns an empty string, so the
	 * skill line is left blank.
	 */
	private String getSkillName(int bossID) {
		String skillName = "";

		switch (bossID) {
		case 1:
			skillName = "三根毫毛";
			break;
		case 2:
			skillName = "九齿钉耙";
			break;
		case 3:
			skillName = "大浪淘沙";
			break;
		case 4:
			skillName = "乾坤圈";
			break;
		case 5:
			skillName = "哮天犬";
			break;
		case 6:
			skillName = "石破天惊";
			break;
		case 7:
			skillName = "幽冥鬼爪";
			break;
		case 8:
			skillName = "虎啸山林";
			break;
		case 9:
			skillName = "夜叉探海";
			break;
		case 10:
			skillName = "行云布雨";
			break;
		case 11:
			skillName = "腐尸毒";
			break;
		case 12:
			skillName = "黄泉之息";
			break;
		case 13:
			skillName = "六道轮回";
			break;
		case 14:
			skillName = "移山镇海";
			break;
		case 15:
			skillName = "玲珑塔";
			break;
		case 16:
			skillName = "天罗地网";
			break;
		case 17:
			skillName = "金光黄雾阵";
			break;
		case 18:
			skillName = "羊脂玉净瓶";
			break;
		case 19:
			skillName = "紫金红葫芦";
			break;
		case 20:
			skillName = "三昧真火";
			break;
		case 21:
			skillName = "芭蕉扇";
			break;
		case 22:
			skillName = "法天象地";
			break;
		case 23:
			skillName = "吞天噬地";
			break;
		case 24:
			skillName = "地动山摇";
			break;
		case 25:
			skillName = "风卷残云";
			break;
		case 26:
			skillName = "横扫天下";
			break;
		case 27:
			skillName = "天地同寿";
			break;
		}
		return skillName;
	}

	private void drawBack(Graphics g) {
		backView.draw(g);
		// Centers the background bitmap on the point (640, 382).
		g.getCanvas().drawBitmap(bg, 640 - bg.getWidth() / 2,
				382 - bg.getHeight() / 2, null);

		Tools.drawImage(g, "font/zi_90.png", 821, 44, 20);
		Tools.drawImage(g, "font/zi_89.png", 897, 44, 20);
		// The player's current score, read from Rms on every frame.
		number.draw(g, 993, 66, Rms.getScore(), 36);
	}

	private void drawButton(Graphics g) {
		// Navigation hints are hidden while a dialog is open and in every state other than normal.
		if (!msg.isShow()) {
			switch (viewState) {
			case STATE_NORMAL:
				fangXiangJianXuanZe.draw(g);
				oKorA.draw(g);
				backorB.draw(g);
				break;
			}
		}
	}

	@Override
	public void run() {

		// Turns off the left arrow at the first hero and the right arrow at the last, matching the
		// bounds in turnLeft and turnRight.
		arrows.setMove(heroIndex > 0, heroIndex < 26);
		arrows.run();
		// Copies the arrows' current clip rectangles into their touch listeners on every frame, so
		// the touch areas follow the animated arrows.
		tc_button_arrows[0].setBouns(arrows.getClip1());
		tc_button_arrows[1].setBouns(arrows.getClip2());

		switch (viewState) {
		case STATE_askZHAOMU:
		case STATE_sayFull:
			setButtonFocus();
			break;
		}

	}

	@Override
	public void keyDown(int keyCode) {
		// While a dialog is visible, keys go to its listeners: Back cancels, and Center activates
		// the Yes or No button according to msg.getCmdID(). Type 1 dialogs have only the tips
		// button.
		if (msg.isShow()) {
			switch (keyCode) {
			case KeyEvent.KEYCODE_BACK:
				switch (msg.getMsgType()) {
				case 1:
					tc_msgTips.run();
					break;
				case 2:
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
		} else {
			switch (viewState) {
			case STATE_NORMAL:
				switch (keyCode) {
				case KeyEvent.KEYCODE_DPAD_CENTER:
					// Center always recruits through the last button, so from the keyboard the
					// star-4 slot is bought.
					tc_button_zhaoMu[tc_button_zhaoMu.length - 1].run();
					break;
				case KeyEvent.KEYCODE_DPAD_LEFT:
				case KeyEvent.KEYCODE_DPAD_UP:
					tc_button_arrows[0].run();
					break;
				case KeyEvent.KEYCODE_DPAD_RIGHT:
				case KeyEvent.KEYCODE_DPAD_DOWN:
					tc_button_arrows[1].run();
					break;
				case KeyEvent.KEYCODE_BACK:
					tc_back.run();
					break;
				}
				break;
			}
			// Checked after the state switch. Back returns to the normal state from the two Yes/No
			// dialogs, but not from the same-name notice, which has to be acknowledged.
			switch (keyCode) {
			case KeyEvent.KEYCODE_BACK:
				if (viewState != STATE_NORMAL && viewState != STATE_sayRongHe) {
					process_set(STATE_NORMAL);
				}
				break;
			}
		}
	}

	@Override
	public void keyUp(int keyCode) {
		switch (viewState) {
		case STATE_NORMAL:
			break;
		}
	}

	@Override
	public void process_set(byte _state) {
		switch (viewState) {
		case STATE_NORMAL:
			mc.removeTouchClipListener(tc_button_zhaoMu);
			mc.removeTouchClipListener(tc_button_arrows);
			mc.removeTouchClipListener(tc_back);
			break;
		case STATE_askZHAOMU:
			msg.close();
			mc.removeTouchClipListener(tc_msgY);
			mc.removeTouchClipListener(tc_msgN);
			break;
		case STATE_sayFull:
			msg.close();
			mc.removeTouchClipListener(tc_msgY);
			mc.removeTouchClipListener(tc_msgN);
			break;
		case STATE_sayRongHe:
			msg.close();
			mc.removeTouchClipListener(tc_msgTips);
			break;
		}
		viewState = _state;

		switch (viewState) {
		case STATE_NORMAL:
			// Reloads the hero each time the shop returns to browsing, so bossDatas matches
			// heroIndex again.
			refresh();
			mc.addTouchClipListener(tc_button_zhaoMu);
			mc.addTouchClipListener(tc_button_arrows);
			mc.addTouchClipListener(tc_back);
			break;
		case STATE_askZHAOMU:
			// Builds the prompt from the chosen slot's price and name. For example, when heroIndex
			// + 1 = 15 and slot 1 is chosen, it asks for 1*100 + 150 = 250 points.
			msg.show("是否花费" + getHeroPrice(heroStarIndex) + "积分招募"
					+ bossDatas[heroStarIndex].get角色名() + "?", (byte) 2,
					STATE_askZHAOMU);
			mc.addTouchClipListener(tc_msgY);
			mc.addTouchClipListener(tc_msgN);
			break;
		case STATE_sayFull:
			msg.show("武将营已满，请先去融合武将。", (byte) 2, STATE_sayFull);
			mc.addTouchClipListener(tc_msgY);
			mc.addTouchClipListener(tc_msgN);
			break;
		case STATE_sayRongHe:
			msg.show("已有同名武将，请融合武将。", (byte) 1, STATE_sayRongHe);
			mc.addTouchClipListener(tc_msgTips);
			break;
		}
	}

	/**
	 * Called every frame in the Yes/No states, so keyboard and touch focus stay shown together.
	 */
	private void setButtonFocus() {
		if (tc_msgY.onFocus()) {
			msgFocusIndex = 1;
		} else if (tc_msgN.onFocus()) {
			msgFocusIndex = 2;
		} else {
			msgFocusIndex = 0;
		}
	}

	private void refresh() {
		// For each slot, re-reads the boss table, takes entry heroIndex and clears the table. Both
		// slots therefore come from the same hero.
		BossData[] tmpBossDatas = new BossData[2];
		for (int i = 0; i < tmpBossDatas.length; i++) {
			XmlData.readBossData();
			tmpBossDatas[i] = XmlData.bossData.elementAt(heroIndex);
			XmlData.clearBossData();

		}
		if (dc_boss == null) {
			// The array is created only once, but its character objects are rebuilt for the
			// current hero on every refresh.
			dc_boss = new DCharacter[2];
		}
		for (int i = 0; i < dc_boss.length; i++) {
			dc_boss[i] = new DCharacter("iconic/pj" + (heroIndex + 1)
					+ ".role", 11);
		}
		// Assigns a new array instead of changing the old one in place, so an object already
		// handed off keeps its star level.
		bossDatas = tmpBossDatas;
		for (int i = 0; i < bossDatas.length; i++) {
			// Slot 0 becomes star 3 and slot 1 star 4, both at level 1; drawBossData and
			// getHeroPrice rely on this mapping.
			bossDatas[i].set星阶(3 + i);
			bossDatas[i].set等级(1);
		}

		String[] res = { "gui/ui_23.png", "gui/ui_21.png", "gui/ui_22.png", };
		bitmap_zhongZu = new Bitmap[bossDatas.length];
		for (int i = 0; i < bitmap_zhongZu.length; i++) {
			// Race values 1 to 3 select one of the three icon files; each icon is scaled to
			// 100x90.
			bitmap_zhongZu[i] = Tools.scaleBitmap(Tools.creatBitmap(res[(bossDatas[i]
					.get种族() - 1)]), 100, 90);
		}
	}

	@Override
	public void goBack() {
		mc.process_set(MainCanvas.SCREEN_JIUGUAN, null);
	}

	void initTouchClipListener() {
		// 询问招募
		tc_msgY = new TouchClipListener(msg.getBtnClipY(),
				new TouchClipAdapter() {

					@Override
					public boolean onTouch(int x, int y) {
						return false;
					}

					@Override
					public boolean onReleased(int x, int y) {
						msg.close();

						boolean isRun = false;

						switch (viewState) {
						case STATE_askZHAOMU:
							isRun = true;
							// The score must be at least the price before anything is bought;
							// otherwise a toast is shown and the shop returns to browsing.
							if (Rms.getScore() >= getHeroPrice(heroStarIndex)) {
								boolean exItemName = false;
								if (getHeroPrice(heroStarIndex) <= 0) {
									// 如果参数出了问题就报昏
									Tools.illegalValue();
								}
								// Scans the stored roster for a hero with the same ID. The first
								// match is recorded in exIndex, and empty slots are skipped.
								for (int j = 0; j < Rms.HERO.length; j++) {
									if (Rms.HERO[j] != null) {
										if (bossDatas[heroStarIndex].getID() == Rms.HERO[j]
												.getID()) {
											exItemName = true;
											exIndex = j;
											break;
										}
									}
								}
								if (exItemName) {
									// 融合同名角色
									Rms.changeScore(-getHeroPrice(heroStarIndex));
									// The score is deducted, then the notice state is set. The
									// chosen data is handed to RongHe before refresh() replaces
									// bossDatas, so it must come in this order.
									process_set(STATE_sayRongHe);
									RongHe.tmpBossData = bossDatas[heroStarIndex];
									refresh();
									break;
								}
								// A false return from Rms.addHero leads to the roster-full dialog;
								// in that case no score is taken.
								if (Rms.addHero(bossDatas[heroStarIndex])) {
									refresh();

									// After refresh() the slot again holds the same hero, so the
									// toast shows the name of the hero just recruited.
									Toas.show("["
											+ bossDatas[heroStarIndex]
													.get角色名() + "]招募成功!");
									Rms.changeScore(-getHeroPrice(heroStarIndex));
									process_set(STATE_NORMAL);

									// The score change and the new hero are saved only after the
									// change of state.
									Rms.save();
								} else {
									process_set(STATE_sayFull);
								}
							} else {
								Toas.show("您的积分不足,请继续努力!");
								process_set(STATE_NORMAL);
							}
							break;
						case STATE_sayFull:
							isRun = true;
							// When the roster is full, Yes opens the fusion screen with slot
							// exIndex.
							HashMap<String, String> bundle_ = new HashMap<String, String>();
							bundle_.put("force", "fuck");
							bundle_.put("nextView", "12");
							bundle_.put("index", exIndex + "");
							mc.process_set(MainCanvas.SCREEN_RONGHE, bundle_);
							break;
						}

						return isRun;
					}

					@Override
					public boolean onDrag(int x, int y) {
						return false;
					}

				});// Y
		tc_msgN = new TouchClipListener(msg.getBtnClipN(),
				new TouchClipAdapter() {

					@Override
					public boolean onTouch(int x, int y) {
						return false;
					}

					@Override
					public boolean onReleased(int x, int y) {
						msg.close();
						// Cancelling any Yes/No dialog returns to browsing without changing the
						// score.
						process_set(STATE_NORMAL);
						return true;
					}

					@Override
					public boolean onDrag(int x, int y) {
						return false;
					}

				});
		tc_button_arrows = new TouchClipListener[2];
		for (int i = 0; i < tc_button_arrows.length; i++) {
			final int arrowIndex = i;
			tc_button_arrows[arrowIndex] = new TouchClipListener(0, 0, 0, 0,
					new TouchClipAdapter() {

						@Override
						public boolean onTouch(int x, int y) {
							// Arrow listeners claim touch and drag events; only a release turns
							// the page.
							return true;
						}

						@Override
						public boolean onReleased(int x, int y) {
							// arrowIndex is captured per listener, so listener 0 moves left and
							// listener 1 moves right.
							switch (arrowIndex) {
							case 0:
								turnLeft();
								break;
							case 1:
								turnRight();
								break;
							}

							return true;
						}

						@Override
						public boolean onDrag(int x, int y) {
							return true;
						}

					});// arrowLeft// arrowRight
		}
		tc_back = new TouchClipListener(976, 635, 212, 80,
				new TouchClipAdapter() {

					@Override
					public boolean onTouch(int x, int y) {
						return true;
					}

					@Override
					public boolean onReleased(int x, int y) {
						goBack();
						return true;
					}

					@Override
					public boolean onDrag(int x, int y) {
						return true;
					}

				});
		tc_button_zhaoMu = new TouchClipListener[2];
		for (byte i = 0; i < tc_button_zhaoMu.length; i++) {
			final byte starIndex = i;
			tc_button_zhaoMu[starIndex] = new TouchClipListener(
					str_button_zhaomu_XY[starIndex][0],
					str_button_zhaomu_XY[starIndex][1], 220, 80,
					new TouchClipAdapter() {

						@Override
						public boolean onTouch(int x, int y) {
							return true;
						}

						@Override
						public boolean onReleased(int x, int y) {
							// starIndex, captured for each button, chooses which slot the
							// confirmation dialog and the purchase use.
							heroStarIndex = starIndex;
							process_set(STATE_askZHAOMU);

							return true;
						}

						@Override
						public boolean onDrag(int x, int y) {
							return true;
						}

					});// zhaoMu
		}
		tc_msgTips = new TouchClipListener(msg.getBtnClipTips(),
				new TouchClipAdapter() {

					@Override
					public boolean onTouch(int x, int y) {
						return false;
					}

					@Override
					public boolean onReleased(int x, int y) {
						boolean isRun = false;
						msg.close();

						// Only the same-name notice opens the fusion screen; this listener returns
						// true for it and false otherwise.
						switch (viewState) {
						case STATE_sayFull:
							process_set(STATE_NORMAL);
							break;
						case STATE_sayRongHe:
							isRun = true;
							HashMap<String, String> bundle_ = new HashMap<String, String>();
							bundle_.put("force", "fuck");
							bundle_.put("nextView", "12");
							bundle_.put("index", exIndex + "");
							mc.process_set(MainCanvas.SCREEN_RONGHE, bundle_);
							break;
						}

						return isRun;
					}

					@Override
					public boolean onDrag(int x, int y) {
						return false;
					}

				});

	}

	/**
	 * The price depends on both the hero and the slot. Heroes 15 and 22 cost 150 or 250, heroes 23
	 * to 25 cost 200 or 300, and heroes 26 and 27 cost 300 or 400. Every other hero uses
	 * SCORE_PRICE modulo 1000, which gives 100 or 200.
	 */
	protected int getHeroPrice(int heroStarIndex_) {
		int result = 0;
		switch (heroIndex + 1) {
		case 15:
		case 22:
			result = heroStarIndex_ * 100 + 150;
			break;
		case 23:
		case 24:
		case 25:
			result = heroStarIndex_ * 100 + 200;
			break;
		case 26:
		case 27:
			result = heroStarIndex_ * 100 + 300;
			break;
		default:
			result = SCORE_PRICE[heroStarIndex_] % 1000;
			break;
		}
		return result;
	}

	/** 向右转 */
	private void turnRight() {
		if (heroIndex < 26) {
			// Reloads the data for the new hero, so the panel, the prices and the recruit target
			// change together.
			heroIndex++;
			refresh();
		}
	}

	/** 向左转 */
	private void turnLeft() {
		if (heroIndex > 0) {
			heroIndex--;
			refresh();
		}
	}
}

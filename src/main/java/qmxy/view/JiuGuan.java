/*
 * Runs a recruiting screen for the MainCanvas as a small state machine held in viewState.
 * process_set first removes the touch listeners and message box of the state being left, then
 * registers those of the new one. In the normal state, the first two buttons spend item 4 or item
 * 5 and call refresh, which fills the static bossDatas with two candidates with dice-rolled star
 * levels. The screen then switches to STATE_SHUAXINHOU, where the recruit buttons add candidates
 * through Rms.addHero or send the player to a merge screen. A tutorial runs alongside, stepping
 * teachStatus from 1 to 4 through mc.dialog and mc.forceTouch; teachStatus is 127 when the
 * tutorial has already been done.
 */
package qmxy.view;

import android.graphics.NinePatch;

import com.selsavan.mjxytv.hometv.R;

import iptv.animat.DCharacter;
import iptv.data.Bit;
import iptv.data.BossData;
import iptv.data.Rms;
import iptv.data.XmlData;
import iptv.function.TouchClipAdapter;
import iptv.function.TouchClipListener;
import iptv.main.MainCanvas;
import iptv.module.BackView;
import iptv.module.BackorB;
import iptv.module.Msg;
import iptv.module.Num;
import iptv.module.OKorA;
import iptv.module.RoundRect;
import iptv.utils.Father;
import iptv.utils.ImageCreat;
import iptv.utils.Toas;
import iptv.utils.Tools;

import java.util.HashMap;
import java.util.Vector;

import javax.microedition.lcdui.Graphics;

import mm.qmxy.net.Account;

import mode.ExtendsR;

public class JiuGuan implements Father {
	/**
	 * When true, the first normal button skips both the item-4 check and the deduction, and the
	 * handler resets it to false after one use.
	 */
	public static boolean FREE=false;
	private static final byte 
	STATE_NORMAL=0,
	STATE_askHOUERJIU=1,
	STATE_SHUAXINHOU=2,
	STATE_askQIONGJIANG=3,
	STATE_askZHAOMU=5,
	STATE_askSHOP=6,
	STATE_askRongHe=7,
	STATE_sayRongHe=8
	;
	private BackView backView;
	private Num number, number_red, number_blu, number_gre, number_yel,number_ora;
	private RoundRect rect;
	private NinePatch np_buttonBgOn, np_buttonBgLose;
	private TouchClipListener tc_msgTips, tc_msgY, tc_msgN;
	private TouchClipListener[] tc_button_normal,tc_button_刷新后;
	/**
	 * Each row gives x, y and width for one touch area, and the listeners use a fixed height of
	 * 80; button_XYW yields three normal buttons and button_zhaoMuHou_XYW yields four post-refresh
	 * buttons.
	 */
	private final int[][] button_XYW = {
		{818, 302, 394},{818, 418, 394}, {818, 534, 394},
		},
		button_zhaoMuHou_XYW={
			{245, 639, 212,80}, {515, 639, 242,80}, {813, 639, 212,80}, {1068, 639, 212,80}
			};
	private String[] str_button_normal_Image = {
		"font/zi_86.png","font/zi_87.png","font/zi_85.png", "font/zi_0.png"
		},str_button_zhaoMuHou_Image={
	"font/zi_84.png","font/zi_97.png","font/zi_84.png", "font/zi_0.png"
		};
	private int buttonFocus;
	private FocusRect focusRect;//焦点框
	private Msg msg;
	/**
	 * Static, so the current candidates outlive this screen instance and are what hasBoss checks
	 * when a new instance is built. A slot is marked empty by replacing it with a fresh BossData
	 * whose ID is Integer.MIN_VALUE, so every getID() > 0 test skips it.
	 */
	private  static BossData[] bossDatas;
	boolean teaching;
	private DCharacter[] dc_boss;
	private BackorB backorBFanHui;
	private OKorA zhaoMu;
	/**
	 * Index in Rms.HERO of the hero with the same ID as a candidate; it is passed as "index" to
	 * the merge screen.
	 */
	private int exIndex;
	private byte focusIndex;
	/**
	 * Starts at -128, which matches no exit case in process_set, so the first transition only
	 * registers listeners.
	 */
	private byte viewState=-128;
	private byte teachStatus=0;
	public MainCanvas mc;

	public JiuGuan(MainCanvas mc,HashMap<String, String> bundle) {
		this.mc=mc;
		init();initData();
	}

	@Override
	public void init() {
		// A returning player starts with focus on the second button; the tutorial branch below
		// moves focus to the first.
		buttonFocus = 1;
		backView = new BackView("title/biaoti_10.png");
		number = Num.makeDefault((byte) 0);
		number_red = Num.makeDefault((byte) 1);
		number_blu = Num.makeDefault((byte) 2);
		number_gre = Num.makeDefault((byte) 3);
		number_yel = Num.makeDefault((byte) 4);
		number_ora = Num.makeDefault((byte) 5);
		rect = RoundRect.makeDefault(74, 134, 391, 286, (byte) 4);
		ImageCreat.addImage("gui/an_0.png");
		ImageCreat.addImage("gui/ui_24.png");
		ImageCreat.addImage("font/zi_0.png");
		ImageCreat.addImage("font/zi_56.png");
		ImageCreat.addImage("gui/ui_27.png");
		msg = new Msg();
		np_buttonBgOn = Tools.make9Patch("gui/an_1.9.png");
		np_buttonBgLose = Tools.make9Patch("gui/an_0.9.png");
		initTouchClipListener();
		// If candidates from an earlier visit are still held, the screen reopens on them instead
		// of the normal menu.
		if (hasBoss()) {
			process_set(STATE_SHUAXINHOU);
		} else {
			process_set(STATE_NORMAL);
		}
		teaching = false;
		// The first visit marks tutorial step 3 as started and opens dialog step 6; run() waits
		// for that dialog to close before moving to teachStatus 2.
		if (Rms.getTEACHSTEP(3) == 0) {
			Rms.setTEACHSTEP(3, 1);
			teaching = true;
			teachStatus=1;
			buttonFocus = 0;
			mc.dialog.showDialogWithStep(6);
		}else{
			teachStatus=127;
		}
		// The focus frame is as wide as the normal buttons, 394, and 80 high.
		focusRect = new FocusRect(button_XYW[0][2], 80);
		backorBFanHui = new BackorB(914, 670, "gui/zi_196.png");
		zhaoMu = new OKorA(383, 674, "gui/zi_206.png");
	}

	@Override
	public void initData() {
	}

	@Override
	public void free() {
		// Only backView is released; the images registered through ImageCreat and the touch
		// listeners are left as they are.
		backView.free();
		backView = null;
	}

	@Override
	public void draw(Graphics g) {
		drawBack(g);
		switch (viewState) {
		case STATE_NORMAL:
			drawText(g);
			break;
		case STATE_askHOUERJIU:
		case STATE_askQIONGJIANG:
		case STATE_sayRongHe:
		case STATE_askRongHe:
		case STATE_askZHAOMU:
		case STATE_askSHOP:
			// Message states draw only the box; focusIndex, set each frame by setButtonFocus,
			// tells msg which button is highlighted.
			if (msg.isShow()) {
				msg.draw(g, focusIndex);
			}
			break;
		case STATE_SHUAXINHOU:
			drawBossDatas(g);
			break;
		}
		drawButton(g);
	}

	private void drawBossDatas(Graphics g) {
		// Draws only the entry at the last index of bossDatas, together with the dc_boss animation
		// at that same index.
		drawBossData(g, 387, 116, bossDatas[bossDatas.length-1], dc_boss[bossDatas.length-1]);
	}

	private void drawBossData(Graphics g, int i, int j, BossData bossData, DCharacter hero) {
		rect.draw(g, i, j, 500, 536);
		int x = 130, y = 258;
		try {
			// dc_boss entries exist only for candidates with a positive ID, so an emptied slot
			// gives null here; the empty catch lets the rest of the card still draw.
			hero.paint(g, i + x, j + y);//角色动画
		} catch (Exception e) {
		}
		Tools.drawString(g, bossData.get角色名(), i + 364, j + 20, 96, 36, bossData.getColor());
		// 星阶
		int starLv = bossData.get星阶();
		String url;
		for (int k = 0; k < 5; k++) {
			// Filled stars run up to starLv inclusive: with 星阶 1, k = 0 and k = 1 use ui_50, and k
			// = 2..4 use ui_51.
			if (k < starLv + 1) {
				url = "gui/ui_50.png";
			} else {
				url = "gui/ui_51.png";
			}
			Tools.drawImage(g, url, i + 238 + 50 * k, j + 74,20);
		}
		//等级
		number.draw(g, i + 373, j + 159, bossData.get等级(), 40);
		Tools.drawImage(g, "font/zi_5.png", i + 370, j + 159, 36);
		for (int k = 0; k < 10; k++) {
			// Lays the ten label images out in two columns of five: k = 7 gives column 7/5 = 1 (x
			// + 174) and row 7%5 = 2 (y + 80).
			Tools.drawImage(g, "font/zi_" + (17 + k) + ".png", i + 38 + (k / 5 * 174), j + 280 + ((k % 5) * 40));
		}
		number_red.draw(g, i + 116, j + 282, bossData.getFinal根骨(), 20);// 根骨
		number_red.draw(g, i + 292, j + 282, bossData.getFinal生命(), 20);// 血量
		number_blu.draw(g, i + 116, j + 322, bossData.getFinal力量(), 20);// 力量
		number_blu.draw(g, i + 292, j + 322, bossData.getFinal攻击(), 20);// 攻击
		number_gre.draw(g, i + 116, j + 362, bossData.getFinal道行(), 20);// 道行
		number_gre.draw(g, i + 292, j + 362, bossData.getFinal法力值(), 20);// 法力值
		number_yel.draw(g, i + 116, j + 402, bossData.getFinal机敏(), 20);// 机敏
		number_yel.draw(g, i + 374, j + 402, bossData.getFinal闪避暴击(), 20);// 闪避暴击
		Tools.drawImage(g, "font/zi_29.png", i + 406, j + 398, 20);
		number_ora.draw(g, i + 116, j + 442, bossData.getFinal统帅(), 20);// 统帅
		number_ora.draw(g, i + 374, j + 442, bossData.getFinal额外带兵(), 20);// 带兵
		Tools.drawImage(g, "font/zi_41.png", i + 38, j + 480);
		Tools.drawString(g, getSkillName(bossData.getID()), i + 112, j + 480, 20, 24, 0xffffffff);
	}
	//绝技名称
	private String getSkillName(int id) {
		String skillName;
		// IDs 1 to 27 each map to a fixed name, and any other ID, including the MIN_VALUE used for
		// an emptied slot, gives an empty string.
		switch (id) {
		case 1:
			skillName="三根毫毛";
			break;
		case 2:
			skillName="九齿钉耙";
			break;
		case 3:
			skillName="大浪淘沙";
			break;
		case 4:
			skillName="乾坤圈";
			break;
		case 5:
			skillName="哮天犬";
			break;
		case 6:
			skillName="石破天惊";
			break;
		case 7:
			skillName="幽冥鬼爪";
			break;
		case 8:
			skillName="虎啸山林";
			break;
		case 9:
			skillName="夜叉探海";
			break;
		case 10:
			skillName="行云布雨";
			break;
		case 11:
			skillName="腐尸毒";
			break;
		case 12:
			skillName="黄泉之息";
			break;
		case 13:
			skillName="六道轮回";
			break;
		case 14:
			skillName="移山镇海";
			break;
		case 15:
			skillName="玲珑塔";
			break;
		case 16:
			skillName="天罗地网";
			break;
		case 17:
			skillName="金光黄雾阵";
			break;
		case 18:
			skillName="羊脂玉净瓶";
			break;
		case 19:
			skillName="紫金红葫芦";
			break;
		case 20:
			skillName="三昧真火";
			break;
		case 21:
			skillName="芭蕉扇";
			break;
		case 22:
			skillName="法天象地";
			break;
		case 23:
			skillName="吞天噬地";
			break;
		case 24:
			skillName="地动山摇";
			break;
		case 25:
			skillName="风卷残云";
			break;
		case 26:
			skillName="横扫天下";
			break;
		case 27:
			skillName="天地同寿";
			break;
		default:
			skillName="";
		}
		return skillName;
	}

	private void drawText(Graphics g) {
		rect.draw(g);
		Tools.drawString(g, ExtendsR.getString(R.string.酒馆简介), 116, 174, 329, 42, 0xffffffff, 30, true, 0);
		Tools.drawImage(g, "font/zi_93.png", 100, 476, 36);
		Tools.drawImage(g, "font/zi_89.png", 344, 476, 36);
		Tools.drawImage(g, "font/zi_27.png", 435, 476, 36);
		// The 5 here and the 10 below are the same amounts that refresh passes to Rms.changeScore
		// for the two kinds of refresh; the last line shows the running total.
		number.draw(g, 460, 476, 5, 36);
		Tools.drawImage(g, "font/zi_92.png", 100, 532, 36);
		Tools.drawImage(g, "font/zi_89.png", 344, 532, 36);
		Tools.drawImage(g, "font/zi_27.png", 435, 532, 36);
		number.draw(g, 460, 532, 10, 36);
		Tools.drawImage(g, "font/zi_91.png", 98, 596, 36);
		number.draw(g, 518, 596, Rms.getScore(), 36);
	}

	private void drawBack(Graphics g) {
		backView.draw(g);
		Tools.drawImage(g, "gui/ui_27.png", 640, 382, 96);
		Tools.drawImage(g, "gui/ui_24.png", 129, 60, 96);
		Tools.drawImage(g, "font/zi_56.png", 209, 66, 96);
		// Shows the counts of items 4 and 5, which the first and second normal buttons spend.
		number.draw(g, 231, 66, Rms.getItem(4), 36);
		Tools.drawImage(g, "gui/ui_25.png", 892, 51, 96);
		Tools.drawImage(g, "font/zi_56.png", 972, 66, 96);
		number.draw(g, 993, 66, Rms.getItem(5), 36);
	}

	private void drawButton(Graphics g) {
		// Buttons are hidden while a message box is open, so the box and the buttons are never
		// drawn together.
		if (!msg.isShow()) {
			switch (viewState) {
			case STATE_NORMAL:
				Tools.drawButtons(g, tc_button_normal, str_button_normal_Image, np_buttonBgOn,
					np_buttonBgLose);
				Tools.drawImage(g, "gui/ui_24.png", tc_button_normal[0].getX(), tc_button_normal[0].getCenterY(), 96);
				Tools.drawImage(g, "gui/ui_25.png", tc_button_normal[1].getX(), tc_button_normal[1].getCenterY(), 96);
				focusRect.draw(g, tc_button_normal[buttonFocus].getCenterX(),
					tc_button_normal[buttonFocus].getCenterY());
				backorBFanHui.draw(g);
				break;
			case STATE_SHUAXINHOU:
				zhaoMu.draw(g);
				break;
			}
		}
	}

	@Override
	public void run() {
		switch (viewState) {
		case STATE_askHOUERJIU:
		case STATE_askQIONGJIANG:
		case STATE_askZHAOMU:
		case STATE_askSHOP:
		case STATE_askRongHe:
		case STATE_sayRongHe:
			setButtonFocus();
			break;
		case STATE_SHUAXINHOU:
			// Tutorial step 3 to 4: once the dialog from process_set closes, the player is forced
			// to press the recruit button, which is wired to the post-refresh listener at index 2.
			if (teachStatus==3&&!mc.dialog.showing()) {
				teachStatus=4;
				mc.forceTouch.show(zhaoMu, tc_button_刷新后[2].getListener());
			}
			break;
		}
		// Tutorial step 1 to 2: after dialog step 6 closes, focus is pinned to the first normal
		// button and a forced touch is placed on it, with the OK marker offset from its corner.
		if (teachStatus==1&&!mc.dialog.showing()) {
			teachStatus=2;
			buttonFocus=0;mc.forceTouch.setOKPosition(tc_button_normal[0].x-48,tc_button_normal[0].y+60);
			mc.forceTouch.show(640, 360, 1000, tc_button_normal[0].getListener());
		}
	}

	@Override
	public void keyDown(int keyCode) {
		// Key codes follow Android's KeyEvent: 23 is the centre key, 4 is back and 19 to 22 are
		// the arrows. With a message open, the centre key acts on the tips button for type 1 or on
		// the selected yes/no for type 2, and back acts on tips or no.
		if (msg.isShow()) {
			switch (keyCode) {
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
				msg.key(keyCode);
			}
		} else
			switch (viewState) {
			case STATE_NORMAL:
				switch (keyCode) {
				case 4:
					goBack();
					break;
				case 19:
				case 21:
					// Arrow keys move focus only after teachStatus passes 2, so during the
					// tutorial's forced press focus stays on the first button.
					if (teachStatus > 2) {
						if (buttonFocus > 0)
							buttonFocus -= 1;
					}
					break;
				case 20:
				case 22:
					if (teachStatus > 2) {
						if (buttonFocus < tc_button_normal.length - 1)
							buttonFocus += 1;
					}
					break;
				case 23:
					tc_button_normal[buttonFocus].run();
					break;
				}
				break;
			case STATE_SHUAXINHOU:
				switch (keyCode) {
				case 23:
					tc_button_刷新后[2].run();
					// On the candidate screen the centre key recruits through index 2 and back
					// leaves to the main city through index 3.
					break;
				case 4:
					tc_button_刷新后[3].run();
					break;
				}
				break;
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
	public void process_set(byte state) {
		// Exit phase: every message state closes msg and removes the listeners it added, so
		// listeners never pile up across transitions.
		switch (viewState) {// 退出状态
		case STATE_NORMAL:
			mc.removeTouchClipListener(tc_button_normal);
			break;
		case STATE_askHOUERJIU:
			msg.close();
			mc.removeTouchClipListener(tc_msgY);
			mc.removeTouchClipListener(tc_msgN);
			break;
		case STATE_SHUAXINHOU:
			mc.removeTouchClipListener(tc_button_刷新后);
			break;
		case STATE_askQIONGJIANG:
			msg.close();
			mc.removeTouchClipListener(tc_msgY);
			mc.removeTouchClipListener(tc_msgN);
			break;
		case STATE_askZHAOMU:
			msg.close();
			mc.removeTouchClipListener(tc_msgY);
			mc.removeTouchClipListener(tc_msgN);
			break;
		case STATE_askSHOP:
			msg.close();
			mc.removeTouchClipListener(tc_msgY);
			mc.removeTouchClipListener(tc_msgN);
			break;
		case STATE_askRongHe:
			msg.close();
			mc.removeTouchClipListener(tc_msgTips);
			break;
		case STATE_sayRongHe:
			msg.close();
			mc.removeTouchClipListener(tc_msgTips);
			break;
		}
		viewState = state;
		switch (state) {
		case STATE_NORMAL:
			// Until tutorial step 3 has been recorded, only the second normal button is registered
			// for touch.
			if (Rms.getTEACHSTEP(3) != 0) {
				mc.addTouchClipListener(tc_button_normal);
			} else {
				mc.addTouchClipListener(tc_button_normal[1]);
			}
			break;
		case STATE_askHOUERJIU:
			msg.show("猴儿酒刷新?", (byte) 2, STATE_askHOUERJIU);
			mc.addTouchClipListener(tc_msgY);
			mc.addTouchClipListener(tc_msgN);
			break;
		case STATE_SHUAXINHOU:
			// Builds one animation per slot with a positive ID; emptied slots stay null.
			dc_boss = new DCharacter[bossDatas.length];
			for (int i = 0; i < dc_boss.length; i++) {
				if (bossDatas[i].getID() > 0) {
					dc_boss[i] = new DCharacter("iconic/pj" + bossDatas[i].getID() + ".role", 11);
				}
			}
			// During the tutorial only the first post-refresh button is registered and dialog step
			// 11 is shown; run() advances from teachStatus 3 once that dialog closes.
			if (teachStatus==2) {
				mc.addTouchClipListener(tc_button_刷新后[0]);
				mc.dialog.showDialogWithStep(11);
				teachStatus=3;
			}else {mc.addTouchClipListener(tc_button_刷新后);}
			break;
		case STATE_askQIONGJIANG:
			msg.show("琼浆刷新?", (byte) 2, STATE_askQIONGJIANG);
			mc.addTouchClipListener(tc_msgY);
			mc.addTouchClipListener(tc_msgN);
			break;
		case STATE_askZHAOMU:
			msg.show("招募?", (byte) 2, STATE_askZHAOMU);
			mc.addTouchClipListener(tc_msgY);
			mc.addTouchClipListener(tc_msgN);
			break;
		case STATE_askSHOP:
			msg.show("所需物品不足,是否前往商城购买?", (byte) 2, STATE_askZHAOMU);
			mc.addTouchClipListener(tc_msgY);
			mc.addTouchClipListener(tc_msgN);
			break;
		case STATE_askRongHe:
			msg.show("武将营已满,需要您去武将营进行融合。", (byte) 1, STATE_askRongHe);
			mc.addTouchClipListener(tc_msgTips);
			break;
		case STATE_sayRongHe:
			msg.show("已有同名武将，请融合武将。", (byte) 1, STATE_sayRongHe);
			mc.addTouchClipListener(tc_msgTips);
			break;
		}
	}

	private void setButtonFocus() {
		// Maps the focused message button to the index msg.draw highlights: 1 for yes, 2 for no,
		// otherwise 0.
		if (tc_msgY.onFocus()) {
			focusIndex = 1;
		} else if (tc_msgN.onFocus()) {
			focusIndex = 2;
		} else
			focusIndex = 0;
	}

	private void refresh(byte STATE) {
		// Always replaces the candidates with a new two-slot array, even for states the switch
		// below does not handle.
		bossDatas = new BossData[2];
		XmlData.readBossData();
		switch (STATE) {
		case STATE_askHOUERJIU:
		case STATE_askQIONGJIANG:
				int[] star = new int[bossDatas.length];
				byte[] bossID ;
				// The tutorial path and the path taken before step 3 is recorded both give two
				// fixed candidates taken from bossData entry 4 with 星阶 1, and they charge no
				// score.
				if (teaching) {
					teaching = false;// 教学结束
					bossDatas[0] = XmlData.bossData.elementAt(4);
					bossDatas[0].set星阶(1);
					bossDatas[1] = XmlData.bossData.elementAt(4);
					bossDatas[1].set星阶(1);
					Rms.save();
				} else {
					if (Rms.getTEACHSTEP(3) != 0) {						
						// 开放 年代
						bossID= getBossIDs();
						// 开放武将
						for (int i = 0; i < bossDatas.length; i++) {
							bossDatas[i] = XmlData.bossData.elementAt(bossID[i]-1);
						}
						//区间概率
						//初始
						int[] gaiLvH=new int[5];
						gaiLvH[0]=600;
						gaiLvH[1]=360;
						gaiLvH[2]=30;
						gaiLvH[3]=10;
						int[] gaiLvQ=new int[5];
						gaiLvQ[2]=950;
						gaiLvQ[3]=45;
						gaiLvQ[4]=5;
						//按概率投骰子
						XmlData.clearBossData();
						switch (STATE) {
						case STATE_askHOUERJIU:
							getStarLevel(gaiLvH, star);
							Rms.changeScore(5);
							break;
						case STATE_askQIONGJIANG:
							getStarLevel(gaiLvQ, star);
							Rms.changeScore(10);
							break;

						default:
							break;
						}
						for (int i = 0; i < bossDatas.length; i++) {
							bossDatas[i].set星阶(star[i]);
						}
						Mission.MissionEvent((byte) 18);
					} else {
						teaching = false;// 教学结束
						bossDatas[0] = XmlData.bossData.elementAt(4);
						bossDatas[0].set星阶(1);
						bossDatas[1] = XmlData.bossData.elementAt(4);
						bossDatas[1].set星阶(1);
					}
					Rms.save();
				}
			break;
		}
	}
	/**
	 * Rolls one weighted level per slot. A dice value is drawn up to the weight total, and the
	 * first index whose running sum exceeds it is chosen. With gaiLvH and dice 700, the sum is 600
	 * after index 0 and 960 after index 1, so star = 1. A dice value not below the total matches
	 * no index and leaves star[i] unchanged.
	 */
	private void getStarLevel(int[] gaiLv, int[] star) {
		for (int i = 0; i < star.length; i++) {
			int sum=0,dice=Tools.getRandom(0, Tools.getSum(gaiLv));
			for (int j = 0; j < gaiLv.length; j++) {
				sum+=gaiLv[j];
				if (sum>dice) {
					star[i]=j;
					j=gaiLv.length;// 命中后结束循环
				}
			}
		}
	}

	private byte[] getBossIDs() {
		// The pool is IDs 1 to 5 plus the BOSSID of each opened stage, reading each stage group
		// until the first entry that is not open.
		Vector<Byte> v=new Vector<Byte>();
		for (byte i = 1; i <= 5; i++) {
			v.addElement(new Byte(i));
		}
		for (int i = 0; i < Rms.getOpenStageLength(); i++) {
			for (int j = 0; j < Rms.getOpenStageLength(i); j++) {
				if (Rms.getOpenStage(i, j)==0) {break;}
				v.addElement(Bit.STAGE.BOSSID[i][j]);
			}
		}
		byte[] b=new byte[v.size()];
		for (int i = 0; i < v.size(); i++) {
			b[i]=v.elementAt(i);
		}
		v.removeAllElements();
		// The two picks are independent, so both candidates can share the same ID.
		byte[] c = {Tools.getRandomElement(b),
				Tools.getRandomElement(b),
		};
		return c;
	}

	@Override
	public void goBack() {
		mc.process_set(MainCanvas.SCREEN_MAINCITY, null);
	}

	void initTouchClipListener() {
		tc_button_normal = new TouchClipListener[button_XYW.length];
		for (int i = 0; i < tc_button_normal.length; i++) {
			final int ii = i;
			tc_button_normal[i] = new TouchClipListener(button_XYW[i][0], button_XYW[i][1], button_XYW[i][2], 80,
					new TouchClipAdapter() {
						@Override
						public boolean onTouch(int x, int y) {
							return true;
						}

						@Override
						public boolean onDrag(int x, int y) {
							return true;
						}

						@Override
						public boolean onReleased(int x, int y) {
							// Button 0 refreshes for free while mc.teach is showing. Otherwise,
							// once step 3 is recorded, it needs item 4 or FREE, and it deducts
							// item 4 only when neither teaching nor FREE is set. Before step 3 it
							// refreshes and then opens mc.teach.
							switch (ii) {
							case 0:
								if (mc.teach.showing()) {
									refresh(STATE_askHOUERJIU);
									process_set(STATE_SHUAXINHOU);
									break;
								}
								if (Rms.getTEACHSTEP(3) != 0) {
									if (Rms.getItem(4) <= 0&&!FREE) {
										process_set(STATE_askSHOP);
										break;
									}
									if (!teaching && !FREE) {
										Rms.changeItem(4, -1);
									}
									FREE = false;
									Account.use(4);
									refresh(STATE_askHOUERJIU);
									process_set(STATE_SHUAXINHOU);									
								} else {
									refresh(STATE_askHOUERJIU);
									process_set(STATE_SHUAXINHOU);	
									mc.teach.show(Integer.MIN_VALUE, Integer.MIN_VALUE);
								}
								break;
							case 1:
								// Button 1 has no free path: it needs item 5, or it asks to go to
								// the shop.
								if (Rms.getItem(5) > 0) {
									Rms.changeItem(5, -1);
									Account.use(5);
									refresh(STATE_askQIONGJIANG);
									process_set(STATE_SHUAXINHOU);
								} else {
									process_set(STATE_askSHOP);
								}
								break;
							case 2:
								mc.process_set(MainCanvas.SCREEN_JIFEN, null);
								break;
							case 3:
								goBack();
								break;
							}
							return true;
						}
					});
		}
		tc_msgTips = new TouchClipListener(msg.getBtnClipTips(), new TouchClipAdapter() {
			@Override
			public boolean onTouch(int x, int y) {
				return false;
			}

			@Override
			public boolean onReleased(int x, int y) {
				// Returns true only for the states it handles, including the ones that just close
				// the box; for any other state it returns false.
				boolean free=true;;
				msg.close();
				switch (viewState) {
				case STATE_askHOUERJIU:
				case STATE_askQIONGJIANG:
				case STATE_askZHAOMU:
					break;
				case STATE_askRongHe:
					process_set(STATE_SHUAXINHOU);
					break;
				case STATE_sayRongHe:
					HashMap<String, String> bundle=new HashMap<String, String>();
					bundle.put("force", "fuck");
					bundle.put("nextView", "12");
					// Opens the merge screen with exIndex as the hero to merge into.
					bundle.put("index", exIndex+"");
					mc.process_set(MainCanvas.SCREEN_RONGHE, bundle);
					break;
				default:free=false;
					break;
				}
				return free;
			}

			@Override
			public boolean onDrag(int x, int y) {
				return false;
			}
		});
		tc_msgY = new TouchClipListener(msg.getBtnClipY(), new TouchClipAdapter() {
			@Override
			public boolean onTouch(int x, int y) {
				return false;
			}

			@Override
			public boolean onReleased(int x, int y) {
				boolean free=true;;
				msg.close();
				switch (viewState) {
				case STATE_askHOUERJIU:
					refresh(STATE_askHOUERJIU);
					process_set(STATE_SHUAXINHOU);
					break;
				case STATE_askQIONGJIANG:
					refresh(STATE_askQIONGJIANG);
					process_set(STATE_SHUAXINHOU);
					break;
				case STATE_askZHAOMU:

					break;
				case STATE_askSHOP:
					HashMap<String, String> bundlee=new HashMap<String, String>();
					// Sends the player to the shop with shopIndex 5.
					bundlee.put("shopIndex", "5");
					mc.process_set(MainCanvas.SCREEN_SHOP, bundlee);
					break;
				case STATE_askRongHe:
					HashMap<String, String> bundle=new HashMap<String, String>();
					bundle.put("force", "fuck");
					bundle.put("nextView", "12");
					bundle.put("index", exIndex+"");
					mc.process_set(MainCanvas.SCREEN_RONGHE, bundle);
					break;
				default:free=false;
					break;
				}
				return free;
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
				boolean free=true;;
				msg.close();
				// "No" returns to the candidate screen from the recruit and merge prompts, and to
				// the normal menu from the others.
				switch (viewState) {
				case STATE_askHOUERJIU:
					process_set(STATE_NORMAL);
					break;
				case STATE_askQIONGJIANG:
					process_set(STATE_NORMAL);
					break;
				case STATE_askZHAOMU:
					process_set(STATE_SHUAXINHOU);
					break;
				case STATE_askSHOP:
					process_set(STATE_NORMAL);
					break;
				case STATE_askRongHe:
					process_set(STATE_SHUAXINHOU);
					break;
				default:free=false;
					break;
				}
				return free;
			}
			@Override
			public boolean onDrag(int x, int y) {
				return false;
			}
		});
		tc_button_刷新后 = new TouchClipListener[str_button_zhaoMuHou_Image.length];
		for (int i = 0; i < tc_button_刷新后.length; i++) {
			final int ii = i;
			tc_button_刷新后[i] = new TouchClipListener(button_zhaoMuHou_XYW[i][0], button_zhaoMuHou_XYW[i][1],
					button_zhaoMuHou_XYW[i][2], 80, new TouchClipAdapter() {
						@Override
						public boolean onTouch(int x, int y) {
							return true;
						}

						@Override
						public boolean onDrag(int x, int y) {
							return true;
						}

						@Override
						public boolean onReleased(int x, int y) {
							try {
								// First scans the saved heroes for one with the same ID as the
								// chosen candidate. On a match, that candidate is handed to
								// RongHe.tmpBossData, its slot is emptied and the merge message is
								// shown, so the recruit below is skipped.
								for (int j = 0; j < Rms.HERO.length; j++) {
									switch (ii) {
									case 0:
										if (Rms.HERO[j] != null && bossDatas[0].getID() == Rms.HERO[j].getID()) {
											exIndex=j;
											process_set(STATE_sayRongHe);
											RongHe.tmpBossData=bossDatas[0];
											bossDatas[0] = new BossData();
											bossDatas[0].setID(Integer.MIN_VALUE);
											return true;
										}
										break;
									case 1:
										break;
									case 2:
										if (Rms.HERO[j] != null && bossDatas[1].getID() == Rms.HERO[j].getID()) {
											exIndex=j;
											process_set(STATE_sayRongHe);
											RongHe.tmpBossData=bossDatas[1];
											bossDatas[1] = new BossData();
											bossDatas[1].setID(Integer.MIN_VALUE);
											if (Rms.getTEACHSTEP(3) == 0) {
												Rms.setTEACHSTEP(3, 1);
												// The teaching flag is cleared on the MainCanvas
												// thread instead of directly in this callback.
												MainCanvas.runOnMCThread(new Runnable() {
													@Override
													public void run() {
														teaching = false;
													}
												});
											}
											return true;
										}
										break;
									}
								}

								switch (ii) {
								case 0:
									if (bossDatas[0].getID() > 0) {
										// addHero returning false leads to the prompt asking the
										// player to merge heroes; on success the slot is emptied
										// and checkNull may leave the candidate screen.
										if (Rms.addHero(bossDatas[0])) {
											Toas.show("["+bossDatas[0].get角色名()+"]招募成功!");
											bossDatas[0] = new BossData();
											bossDatas[0].setID(Integer.MIN_VALUE);
											if (Rms.getTEACHSTEP(3) == 0) {
												Rms.setTEACHSTEP(3, 1);
												teaching = false;
											}
											teaching = false;
											checkNull();
										} else {
											process_set(STATE_askRongHe);
										}
									}
									Rms.save();
									break;
								case 1:
									// Index 1 discards the current candidates, so hasBoss is false
									// and the next visit opens on the normal menu.
									bossDatas=null;
									process_set(STATE_NORMAL);
									break;
								case 2:
									if (bossDatas[1].getID() > 0) {
										if (Rms.addHero(bossDatas[1])) {
											Toas.show("["+bossDatas[1].get角色名()+"]招募成功!");
											bossDatas[1] = new BossData();
											bossDatas[1].setID(Integer.MIN_VALUE);
											checkNull();
										} else {
											process_set(STATE_askRongHe);
										}
									}
									Rms.save();
									break;
								case 3:
									mc.process_set(MainCanvas.SCREEN_MAINCITY, null);
									break;
								}
							} catch (Exception e) {
								e.printStackTrace();
							}
							return true;
						}
					});
		}
	}
	/**
	 * Returns to the normal menu once hasBoss no longer finds a live candidate in slot 1.
	 */
	public void checkNull(){
		if (!hasBoss()) {
			process_set(STATE_NORMAL);
		}
	}
	protected boolean hasBoss() {
		// Looks only at slot 1; slot 0 can still hold a candidate while this returns false.
		return bossDatas!=null&&bossDatas[1].getID()>0;
	}
}

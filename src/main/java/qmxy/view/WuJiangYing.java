/*
 * Shows the player's heroes as a five-column grid of faces beside a panel with the focused hero's
 * portrait, stars, level, experience bar and attribute values, and lets the player act on that
 * hero. A small state machine drives the screen: nextState only queues a state, run applies it
 * through process_set, which removes the touch listeners of the old state and registers those of
 * the new one, and draw and keyDown branch on viewState. Upgrading spends 6000 gold and feeds 1000
 * experience over several ticks, and eating a peach item raises the hero's stats; a shortfall of
 * either leads to a shop prompt. faceFocus, the selected hero index, is shared by drawing, key
 * handling and every action.
 */
package qmxy.view;

import android.graphics.Bitmap;

import iptv.animat.DCharacter;
import iptv.data.Rms;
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
import iptv.utils.Toas;
import iptv.utils.Tools;

import java.util.HashMap;

import javax.microedition.lcdui.Graphics;

import mm.qmxy.net.Account;

public class WuJiangYing implements Father {
	/**
	 * The initial state is only queued here; viewState starts at Byte.MIN_VALUE, so the first run
	 * call sees a difference and process_set registers the STATE_NORMAL listeners. The tutorial
	 * dialog opens only while teach step 1 is still 0, and the step is marked before the dialog is
	 * shown.
	 */
	public WuJiangYing(MainCanvas mc,HashMap<String, String> bundle){
		this.mc=mc;
		init();
		initData();
		nextState(STATE_NORMAL);
		if (Rms.getTEACHSTEP(1) == 0) {
			Rms.setTEACHSTEP(1, 1);
			mc.dialog.showDialogWithStep(4);
		}
	}
	
	@Override
	public void process_set(byte state){
		// The lock is held for the whole swap, so run, the bottom buttons and the yes/no handlers
		// skip their work while listeners are being removed and added.
		processLock = true;
		// Teardown of the state being left; on the first call viewState is Byte.MIN_VALUE and
		// matches no case, so nothing is removed.
		switch (viewState) {
		case STATE_NORMAL:
			mc.removeTouchClipListener(tc_lShoulder);
			mc.removeTouchClipListener(tc_rShoulder);
			mc.removeTouchClipListener(tc_buttons);
			mc.removeTouchClipListener(tc_face);
			break;
		case STATE_askUPGRADE:
			mc.removeTouchClipListener(tc_msgY);
			mc.removeTouchClipListener(tc_msgN);
			break;
		// The upgrade and eating states share the canvas loading view, which is initialised on
		// entering and freed on leaving.
		case STATE_UPGRADEING:
			MainCanvas.getInstance().loadView.free();
			break;
		case STATE_askEATPEACH:
			mc.removeTouchClipListener(tc_msgY);
			mc.removeTouchClipListener(tc_msgN);
			break;
		case STATE_EATING:
			MainCanvas.getInstance().loadView.free();
			break;
		case STATE_askSHOP_PEACH:
			mc.removeTouchClipListener(tc_msgY);
			mc.removeTouchClipListener(tc_msgN);
			break;
		case STATE_askSHOP_GOLD:
			// The purchase box is created anew each time STATE_askSHOP_GOLD is entered, so the old
			// one is freed and dropped here.
			box.free();
			box=null;
			break;
		case STATE_SAYMISSION:
			mc.removeTouchClipListener(tc_msgTips);
			break;
		}
		viewState = state;
		switch (viewState) {
		case STATE_NORMAL:
			mc.addTouchClipListener(tc_lShoulder);
			mc.addTouchClipListener(tc_rShoulder);
			mc.addTouchClipListener(tc_buttons);
			mc.addTouchClipListener(tc_face);
			break;
		case STATE_askUPGRADE:
			mc.addTouchClipListener(tc_msgY);
			mc.addTouchClipListener(tc_msgN);
			// A yes/no prompt (type 2) quoting the upgrade cost and experience gain; tc_msgY and
			// tc_msgN answer it.
			msg.show(""+"是否消耗"+_升级消耗铜钱+"铜钱提升此武将"
					+_升级给予经验+"经验值?", (byte) 2, viewState);
			break;
		case STATE_UPGRADEING:
			MainCanvas.getInstance().loadView.init();
			// expLoop holds the experience still to hand out; runAddExp drains it in steps.
			expLoop = _升级给予经验;
			break;
		case STATE_askEATPEACH:
			mc.addTouchClipListener(tc_msgY);
			mc.addTouchClipListener(tc_msgN);
			msg.show("" + "吃掉一个蟠桃此武将各个属性+1," + "\n" + "现有蟠桃"
					+ Rms.getItem(3) + "个。", (byte) 2, viewState);
			break;
		case STATE_EATING:
			MainCanvas.getInstance().loadView.init();
			break;
		case STATE_askSHOP_PEACH:
			mc.addTouchClipListener(tc_msgY);
			mc.addTouchClipListener(tc_msgN);
			msg.show("" + "您的蟠桃不足,是否前往商城购买?", (byte) 2,
					viewState);
			break;
		case STATE_askSHOP_GOLD:
			// Closing the box, whether cancelled or not, queues the return to STATE_NORMAL.
			box=new BuyGiftBox(5, new BoxCallBack(){
				@Override
				public void onClose(boolean isCanceled){
					nextState(STATE_NORMAL);
				}
			});
			break;
		case STATE_SAYMISSION:
			// A tips message (type 1) with empty text; drawMissionString paints the mission lines
			// over it, and mission 14 is added.
			msg.show("", (byte) 1, STATE_SAYMISSION);
			mc.addTouchClipListener(tc_msgTips);
			Mission.addMission((byte) 14);
			break;
		}
		processLock = false;
	}
	
	public void init(){
		subMenu=new SubMenu(this);
		// Loads the first hero's portrait and race icon so the panel has content before any
		// selection; this reads Rms.HERO[0], so at least one hero must exist.
		setFocus(0);
		backView = new BackView("title/biaoti_4.png");
		rr_leftBg = RoundRect.makeDefault(58, 109, 501, 536, (byte) 4);
		// One frame per star tier, picked by the hero's 星阶 in drawList, so tiers 0 to 4 are
		// covered.
		rr_faceBg = new RoundRect[5];
		for (int i = 0; i < rr_faceBg.length; i++) {
			rr_faceBg[i] = RoundRect.makeDefault(0, 0, 120, 120, (byte) (i + 5));
		}
		bar = Bar.makeDefault(330, 342);
		number = Num.makeDefault((byte) 0);
		number_red = Num.makeDefault((byte) 1);
		number_blu = Num.makeDefault((byte) 2);
		number_gre = Num.makeDefault((byte) 3);
		number_yel = Num.makeDefault((byte) 4);
		number_ora = Num.makeDefault((byte) 5);
		ImageCreat.addImage("gui/ui_50.png");
		ImageCreat.addImage("gui/ui_51.png");
		ImageCreat.addImage("font/zi_5.png");
		ImageCreat.addImage("font/zi_41.png");
		ImageCreat.addImage("font/zi_29.png");
		// Preloads the ten attribute label images zi_17 to zi_26 drawn by drawCurAttr.
		for(int i=0;i<10;i++){
			ImageCreat.addImage("font/zi_" + (17+i) + ".png");
		}
		msg=new Msg();
		
		dc_money = new DCharacter("gui/tongqian.role", 10);
		dc_focus = new DCharacter("role/xuankuang.role", 1);
		dc_panTao = new DCharacter("gui/pantao.role", 10);
		// Faces and their touch areas are sized from the hero count at construction time; drawList
		// skips the face for any hero beyond that count.
		dc_face = new DCharacter[Rms.getExistHeroSize()];
		tc_face = new TouchClipListener[dc_face.length];
		for (int i = 0; i < dc_face.length; i++) {
			dc_face[i] = new DCharacter("face/pt" + Rms.HERO[i].getID()
					+ ".role", 12);
			// Copied into a final local so each anonymous listener keeps its own index.
			final byte faceIndex = (byte) i;
			// Touch boxes follow the same five-column, 133-pixel grid as drawList, starting 60
			// pixels (half the 120 size) left of and above the drawing point; for i = 7, column 2
			// and row 1 give a box at 836, 243.
			tc_face[i] = new TouchClipListener(
					570 + i % 5 * 133, 110 + i / 5 * 133, 120, 120,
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
							setFocus(faceIndex);
							return true;
						}
					});
		}
		// One button per submenu entry; buttonXW gives each button's x and width, all on one row
		// at y 638 and 80 high.
		tc_buttons = new TouchClipListener[subMenu.text.length];
		for (int i = 0; i < tc_buttons.length; i++) {
			final byte buttonIndex=(byte)i;
		tc_buttons[i] = new TouchClipListener(buttonXW[i][0], 638,
				buttonXW[i][1], 80, new TouchClipAdapter() {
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
						// Indexes 1 and 4 open the upgrade and peach prompts, 0, 2 and 3 switch to
						// other screens for the focused hero, and 5 leaves for the main city.
						if (processLock == false) {
							switch (buttonIndex) {
							case 0:
								do_法宝();
								break;
							case 1:
								nextState(STATE_askUPGRADE);
								break;
							case 2:
								do_洗属性();
								break;
							case 3:
								do_融合();
								break;
							case 4:
								nextState(STATE_askEATPEACH);
								break;
							case 5:
								goBack();
								break;
							}
						}
						return true;
					}
				});
		// Shoulder taps open the shop only in STATE_NORMAL, the left one at shop index 3 and the
		// right one at index 7; touch and drag return false.
		tc_lShoulder = new TouchClipListener(
				backView.getLShoulderClip(), new TouchClipAdapter() {
					@Override
					public boolean onTouch(int x, int y) {
						return false;
					}
					@Override
					public boolean onDrag(int x, int y) {
						return false;
					}
					@Override
					public boolean onReleased(int x, int y) {
						if (viewState == STATE_NORMAL) {
						HashMap<String,String> bundle=new HashMap<String, String>();
						bundle.put("shopIndex", "3");
						mc.process_set(MainCanvas.SCREEN_SHOP, bundle);
							return true;
						}
						return false;
					}
				});
		tc_rShoulder = new TouchClipListener(
				backView.getRShoulderClip(), new TouchClipAdapter() {
					@Override
					public boolean onTouch(int x, int y) {
						return false;
					}
					@Override
					public boolean onDrag(int x, int y) {
						return false;
					}
					@Override
					public boolean onReleased(int x, int y) {
						if (viewState == STATE_NORMAL) {
						HashMap<String,String> bundle=new HashMap<String, String>();
						bundle.put("shopIndex", "7");
						mc.process_set(MainCanvas.SCREEN_SHOP, bundle);
						return true;}
						return false;
					}
				});
		}
		/** Msg buttons */
		tc_msgY = new TouchClipListener(msg.getBtnClipY(),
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
						// Yes carries out the pending question after closing the message: the
						// upgrade and peach prompts run do_升级 and do_吃蟠桃, and a shop prompt opens
						// the shop at index 3 or 7.
						if (processLock == false) {
							msg.close();
							switch (viewState) {
							case STATE_askUPGRADE:
								do_升级();
								break;
							case STATE_askEATPEACH:
								do_吃蟠桃();
								break;
							case STATE_askSHOP_PEACH:
								HashMap<String,String> bundle=new HashMap<String, String>();
								bundle.put("shopIndex", "3");
								mc.process_set(MainCanvas.SCREEN_SHOP, bundle);
								break;
							case STATE_askSHOP_GOLD:
								HashMap<String,String> bundle2=new HashMap<String, String>();
								bundle2.put("shopIndex", "7");
								mc.process_set(MainCanvas.SCREEN_SHOP, bundle2);
								break;
							}
						}
						return true;
					}
				});
		tc_msgN = new TouchClipListener(msg.getBtnClipN(),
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
						// No closes the message and returns each prompt state to STATE_NORMAL.
						if (processLock == false) {
							msg.close();
							switch (viewState) {
							case STATE_askUPGRADE:
								nextState(STATE_NORMAL);
								break;
							case STATE_askEATPEACH:
								nextState(STATE_NORMAL);
								break;
							case STATE_askSHOP_PEACH:
								nextState(STATE_NORMAL);
								break;
							case STATE_askSHOP_GOLD:
								nextState(STATE_NORMAL);
								break;
							}
						}
						return true;
					}
				});
		tc_msgTips = new TouchClipListener(msg.getBtnClipTips(),
				new TouchClipAdapter() {
					@Override
					public boolean onTouch(int x, int y) {
						return false;
					}
					@Override
					public boolean onDrag(int x, int y) {
						return false;
					}
					@Override
					public boolean onReleased(int x, int y) {
						// The tips button closes the message without checking processLock and
						// queues STATE_NORMAL.
						msg.close();
						nextState(STATE_NORMAL);
						return true;
					}
				});
		// Hint row, OK and back buttons shown by drawButton in the normal state; qiangHua is the
		// strip shown instead when the submenu focuses entry 1.
		fangXiangJianXuanZe = new LineBitmap(70, 678);
		fangXiangJianXuanZe.addImage("gui/zi_197.png");
		fangXiangJianXuanZe.addImage("gui/zi_198.png");
		oKorAMenu=new OKorA(495, 670, "gui/zi_201.png");
		backorBFanHui=new BackorB(914, 670, "gui/zi_196.png");
		qiangHua=new LineBitmap(334, 678);
		qiangHua.addImage("gui/ui_76.png");
		qiangHua.addImage("gui/zi_210.png");
		qiangHua.addElement(30);
		qiangHua.addImage("gui/zi_207.png");
		qiangHua.addImage("gui/zi_212.png");
		qiangHua.addImage("gui/zi_208.png");
		// Focus frame drawn over the highlighted yes or no button.
		rect = new FocusRect(220, 100);
	}
	
	public void initData(){}
	
	/**
	 * Only the background view is released here.
	 */
	public void free(){
		backView.free();
		backView = null;
	}
	
	/**
	 * Layers are painted back to front: background, item counts, hero panel, face grid, then the
	 * overlay for the current state, with the submenu last so it covers everything.
	 */
	public void draw(Graphics g){
		backView.draw(g);
		drawItem(g);
		drawCurAttr(g);
		drawList(g);
		switch (viewState) {
		case STATE_NORMAL:
			drawFocus(g);
			drawButton(g);
			break;
		case STATE_askUPGRADE:
			// Prompt states draw nothing extra once the message has been closed, as in the tick
			// between a tap and the queued state change.
			if (msg.isShow() == false)
				break;
			msg.draw(g,focusIndex);
			drawMsgFocus(g);
			break;
		case STATE_UPGRADEING:
			MainCanvas.getInstance().loadView.draw(g);
			break;
		case STATE_askEATPEACH:
			if (msg.isShow() == false)
				break;
			msg.draw(g,focusIndex);
			drawMsgFocus(g);
			break;
		case STATE_EATING:
			MainCanvas.getInstance().loadView.draw(g);
			break;
		case STATE_askSHOP_GOLD:
			box.draw(g);
			break;
		case STATE_askSHOP_PEACH:
			if (msg.isShow() == false)
				break;
			msg.draw(g,focusIndex);
			drawMsgFocus(g);
			break;
		case STATE_SAYMISSION:
			if (msg.isShow() == false)
				break;
			msg.draw(g,focusIndex);
			drawMissionString(g);
			break;
		}
		if(subMenu.isShow())
			subMenu.draw(g);
	}
	
	private void drawMsgFocus(Graphics g){
		// Command 0 puts the frame on the yes button; any other command puts it on no.
		if(msg.getCmdID()==0)
			rect.draw(g, msg.getBtnClipY().getCenterX(),
					msg.getBtnClipY().getCenterY());
		else
			rect.draw(g, msg.getBtnClipN().getCenterX(),
					msg.getBtnClipN().getCenterY());
	}
	
	private void drawMissionString(Graphics g){
		// Mission text for STATE_SAYMISSION; the experience figure comes from _升级给予经验, so it
		// matches the upgrade prompt.
		Tools.drawString(g, "触发支线任务，", 400, 250, -1, 40,
				false, 0);
		Tools.drawString(g, "武将升级", 680, 250, -65536, 40,true,
				-1);
		Tools.drawString(g, "使用铜钱为任意一个武将", 400, 300, -1, 40,
				false, 0);
		Tools.drawString(g, "增加"+_升级给予经验+"经验。", 400, 350, -1, 40,
				false, 0);
		Tools.drawString(g, "完成此任务奖励：步兵等级", 400,
				400, -16711681, 40,false, 0);
		Tools.drawString(g, "+1、骑兵等级+1", 400,
				450, -16711681, 40,false, 0);
	}
	
	private void drawItem(Graphics g){
		/** peach count */
		dc_panTao.paint(g, 116, 68);
		// The peach count is item 3 in Rms, the same item do_吃蟠桃 spends.
		Tools.drawImage(g, "font/zi_56.png", 196, 65, 96);
		number.draw(g, 220, 65,  Rms.getItem(3),36);
		
		/** gold */
		dc_money.paint(g, 860, 58);
		number.draw(g, 910, 60, Rms.getGold(), 36);
	}
	
	private void drawFocus(Graphics g) {
		// Same grid as drawList, so the focus frame sits on the selected face; faceFocus 6 gives
		// 763, 303.
		dc_focus.paint(g, 630 + faceFocus % 5 * 133, 170
				+ faceFocus / 5 * 133);
	}

	private void drawCurAttr(Graphics g){
		rr_leftBg.draw(g);
		// Any exception while painting the portrait is discarded so the rest of the panel still
		// draws.
		try{
		dc_hero.paint(g,190 , 368);
		}catch(Exception e){}
		Tools.drawImage(g, bitmap_zhongZu, 0, 100);
		Tools.drawString(g, Rms.HERO[faceFocus].get角色名(), 424, 130,
				Rms.HERO[faceFocus].getColor(), 96);
		for (int i = 0; i < 5; i++) {
			// Five star slots, lit for the first 星阶 + 1; a hero at 星阶 2 shows three lit and two
			// unlit.
			Tools.drawImage(g,
					i < Rms.HERO[faceFocus].get星阶() + 1 ? "gui/ui_50.png"
							: "gui/ui_51.png", 298 + i * 50, 184, 20);
		}
		number.draw(g, 433, 269, Rms.HERO[faceFocus].get等级(), 40);
		// Current over required experience; the bar below shows the same ratio as a whole
		// percentage, so 450/1000 gives 45.
		Tools.drawString(g,
				Rms.HERO[faceFocus].get当前经验() + "/"
						+ Rms.HERO[faceFocus].get升级所需经验(), 416, 300,
				-1, 96);
		Tools.drawImage(g, "font/zi_5.png", 433, 269, 36);
		// Ten labels in two columns of five: i 0 to 4 at x 98 and i 5 to 9 at x 272, rows 40
		// pixels apart from y 390.
		for (int i = 0; i < 10; i++) {
			Tools.drawImage(g, "font/zi_" + (17+i) + ".png", 98 + i / 5 * 174, 390 + i % 5
					* 40);
		}
		/** attributes */
		number_red.draw(g, 176, 392, Rms.HERO[faceFocus].getFinal根骨IncludeBuff(), 20);
		number_red.draw(g, 352, 392, Rms.HERO[faceFocus].getFinal生命IncludeBuff(), 20);
		number_blu.draw(g, 176, 432, Rms.HERO[faceFocus].getFinal力量IncludeBuff(), 20);
		number_blu.draw(g, 352, 432, Rms.HERO[faceFocus].getFinal攻击IncludeBuff(), 20);
		number_gre.draw(g, 176, 472, Rms.HERO[faceFocus].getFinal道行IncludeBuff(), 20);
		number_gre.draw(g, 352, 472, Rms.HERO[faceFocus].getFinal法力值IncludeBuff(), 20);
		number_yel.draw(g, 176, 512, Rms.HERO[faceFocus].getFinal机敏IncludeBuff(), 20);
		number_yel.draw(g, 434, 512, Rms.HERO[faceFocus].getFinal闪避暴击IncludeBuff(), 20);
		Tools.drawImage(g, "font/zi_29.png", 466, 508, 20);
		number_ora.draw(g, 176, 552, Rms.HERO[faceFocus].getFinal统帅IncludeBuff(), 20);
		number_ora.draw(g, 434, 552, Rms.HERO[faceFocus].getFinal额外带兵IncludeBuff(), 20);
		Tools.drawImage(g,"font/zi_41.png", 98, 590);
		Tools.drawString(g, getSkillName(Rms.HERO[faceFocus].getID()), 172, 590, 20, 24, -1);
		
		/** bar */
		bar.draw(g, 172, Rms.HERO[faceFocus].get当前经验() * 100
				/ Rms.HERO[faceFocus].get升级所需经验());
	}

	/**
	 * Maps hero IDs 1 to 27 to a skill name; any other ID yields an empty string.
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
	
	private void drawList(Graphics g) {
		for(int i=0;i<Rms.getExistHeroSize();i++){
			// The frame is chosen by star tier; the face is drawn only for indexes within dc_face,
			// which was sized when the screen was built.
			rr_faceBg[Rms.HERO[i].get星阶()].draw(g, 630 + i % 5 * 133, 170
					+ i / 5 * 133, 96);
			if(i<dc_face.length)
				dc_face[i].paint(g, 630 + i % 5 * 133, 226 + i / 5 * 133);
		}
	}
	
	private void drawButton(Graphics g){
		switch (viewState) {
		case STATE_NORMAL:
			// With the submenu open, only the qiangHua strip is drawn, and only while entry 1 is
			// focused; otherwise the direction hint and OK button. The back button shows either
			// way.
			if(subMenu.isShow()){
				if(subMenu.getFocus()==1)
					qiangHua.draw(g);
			}else{
			fangXiangJianXuanZe.draw(g);
			oKorAMenu.draw(g);
			}
			backorBFanHui.draw(g);
			break;
		case STATE_askUPGRADE:
			setButtonFocus();
			break;
		case STATE_UPGRADEING:
			runAddExp();
			break;
		case STATE_askEATPEACH:
			setButtonFocus();
			break;
		case STATE_EATING:
			runAddPeach();
			break;
		case STATE_askSHOP_GOLD:
			box.run();
			break;
		case STATE_askSHOP_PEACH:
			setButtonFocus();
			break;
		case STATE_SAYMISSION:
			setButtonFocus();
			break;
		}
	}

	/**
	 * Experience left to hand out during STATE_UPGRADEING.
	 */
	private int expLoop;
	/**
	 * Only records the target; the change takes effect on the next run call, so listeners are not
	 * swapped inside the handler that asked for it.
	 */
	public void nextState(byte index){
		nextIndex=index;
	}
	public void run(){
		// The whole tick is skipped while process_set holds the lock; after applying, nextIndex is
		// set equal to viewState so the transition happens once.
		if(processLock==false){
		if(nextIndex!=viewState){
			process_set(nextIndex);
			nextIndex=viewState;
		}
		// Per-tick work: prompts track which button has focus, the two progress states advance,
		// and the gold state runs the purchase box.
		switch (viewState) {
		case STATE_askUPGRADE:
			setButtonFocus();
			break;
		case STATE_UPGRADEING:
			runAddExp();
			break;
		case STATE_askEATPEACH:
			setButtonFocus();
			break;
		case STATE_EATING:
			runAddPeach();
			break;
		case STATE_askSHOP_GOLD:
			box.run();
			break;
		case STATE_askSHOP_PEACH:
			setButtonFocus();
			break;
		case STATE_SAYMISSION:
			setButtonFocus();
			break;
		}
		}
	}
	private void runAddExp(){
		// Hands out 30 experience per tick, with the remainder on the last tick: 1000 takes 33
		// ticks of 30 and a 34th of 10.
		int v=30;
		if(v>=expLoop){
			v=expLoop;
			expLoop=0;
		}else
			expLoop-=v;
		int lv=Rms.HERO[faceFocus].get等级();
		Rms.HERO[faceFocus].add经验(v);
		// A level-up effect plays at the portrait whenever this tick's experience raised the
		// level, so each level gained during one upgrade shows.
		if(lv<Rms.HERO[faceFocus].get等级()){
			mc.uiEffect.addEffect(dc_hero.getX(), dc_hero.getY()+60
					, (byte) 4, "skill/level_up.role", 2.0F);
		}
		// Progress is saved once, after the last step, and the state returns to normal.
		if(expLoop<=0){
			Rms.save();
			nextState(STATE_NORMAL);
		}
	}
	private void runAddPeach(){
		// Queued first; run applies the queued state before its switch, so the boost is applied
		// once and STATE_EATING is left on the next tick.
		nextState(STATE_NORMAL);
		Rms.HERO[faceFocus].add蟠桃();
		Rms.save();
	}
	
	/**
	 * An open message takes keys first, then an open submenu, and only then the grid; codes follow
	 * Android's KeyEvent values (4 back, 19 to 22 up, down, left, right, 23 centre).
	 */
	public void keyDown(int keyCode){
		if(msg.isShow())
			msgKey(keyCode);
		else
			if(subMenu.isShow()){
				subMenu.keyDown(keyCode);
			}else
		switch(keyCode){
		default:
			switch(viewState){
			case STATE_NORMAL:
				switch (keyCode) {
				case 4:
					goBack();
					break;
				case 19:
					if (faceFocus > 4)
						setFocus(faceFocus - 5);
					break;
				case 20:
					// Down moves one row when the face below is not the last one; otherwise, if a
					// lower row exists, it jumps to the last face. With 12 heroes, focus 5 goes to
					// 10 and focus 7 goes to 11.
					if (faceFocus < dc_face.length - 5 - 1)
						setFocus(faceFocus + 5);
					else if (faceFocus / 5 < (dc_face.length - 1) / 5)
						setFocus(dc_face.length - 1);
					break;
				case 21:
					if (faceFocus > 0)
						setFocus(faceFocus - 1);
					break;
				case 22:
					if (faceFocus < dc_face.length - 1)
						setFocus(faceFocus + 1);
					break;
				case 23:
					// The submenu opens beside the selected face using its grid column and row;
					// face 6 places it at 821, 239.
					subMenu.show(faceFocus % 5 * 133 + 688, faceFocus / 5 * 133 + 106);
					break;
				}
				break;
			case STATE_askSHOP_GOLD:
				// In the gold state keys go to the purchase box.
				box.keyDown(keyCode);
				break;
			}
			break;
		}
	}
	private void msgKey(int keyCode){
		// Back answers No on a yes/no box and dismisses a tips box; centre runs whichever command
		// is selected; other keys are passed to msg.key.
		switch (keyCode) {
		case 4:
			switch (msg.getMsgType()) {
			case 2:
				tc_msgN.run();
				break;
			case 1:
				tc_msgTips.run();
				break;
				}
			break;
		case 23:
			switch(msg.getMsgType()){
			case 2: 
				switch(msg.getCmdID()){
				case 0:
					tc_msgY.run();
					break;
				case 1:
					tc_msgN.run();
					break;
				}
				break;
			case 1:
				tc_msgTips.run();
				break;
			}
			break;
		default:
			msg.key(keyCode);
			break;
		}
	}
	
	public void keyUp(int keyCode){}
	
	private void setFocus(int focus) {
		// The previous portrait is removed before a new one is created; the race icon is picked by
		// 种族 1 to 3 from res and scaled to 100 by 90.
		faceFocus = focus;
		if (dc_hero != null) {
			dc_hero.remove();
			dc_hero = null;
		}
		dc_hero = new DCharacter("iconic/pj" + Rms.HERO[focus].getID() + ".role", 11);
		String[] res = { "gui/ui_23.png", "gui/ui_21.png", "gui/ui_22.png" };
		bitmap_zhongZu = Tools.scaleBitmap(Tools
				.creatBitmap(res[Rms.HERO[focus].get种族() - 1]), 100, 90);
	}
	
	/**
	 * Switches screens for the focused hero, passing its index and save flag "1"; do_洗属性 and do_融合
	 * do the same for their screens.
	 */
	private void do_法宝(){
		HashMap<String, String> bundle = new HashMap<String, String>();
		bundle.put("index", faceFocus + "");
		bundle.put("save", "1");
		mc.process_set(
				MainCanvas.SCREEN_FABAOZHUANGBEI,
				bundle);
	}
	
	private void do_升级(){
		// Gold is deducted and mission event 14 recorded before the experience steps start; with
		// less than the cost, the purchase box opens instead.
		if (Rms.getGold() >= _升级消耗铜钱) {
			Rms.changeGold(-_升级消耗铜钱, "武将营升级");
			/** 支线任务 */
			Mission.MissionEvent((byte) 14);
			nextState(STATE_UPGRADEING);
		} else {
			nextState(STATE_askSHOP_GOLD);
		}
	}
	
	private void do_洗属性(){
		HashMap<String, String> bundle = new HashMap<String, String>();
		bundle.put("index", faceFocus + "");
		bundle.put("save", "1");
		mc.process_set(
				MainCanvas.SCREEN_XISHUXING,
				bundle);
	}
	
	private void do_融合() {
		HashMap<String, String> bundle = new HashMap<String, String>();
		bundle.put("index", faceFocus + "");
		bundle.put("save", "1");
		mc.process_set(
				MainCanvas.SCREEN_RONGHE,
				bundle);
	}
	
	private void do_吃蟠桃(){
		// Spends one peach, reports it through Account.use and saves before the boost itself,
		// which runAddPeach applies on the next tick; with no peach the shop prompt opens.
		if (Rms.getItem(3) >= 1) {
			Rms.changeItem(3, -1);
			Account.use(3);
			nextState(STATE_EATING);
			/** 支线任务 */
			Mission.MissionEvent((byte) 19);
			Toas.centerShow("该武将各项属性得到提升!");
			Rms.save();
		} else
			nextState(STATE_askSHOP_PEACH);
	}
	
	private void setButtonFocus(){
		// 1 for yes, 2 for no, 0 for neither; msg.draw receives this value.
		if(tc_msgY.onFocus())
			focusIndex=1;
		else if(tc_msgN.onFocus())
			focusIndex=2;
		else
			focusIndex=0;
	}
	
	/**
	 * Leaves for the main city screen with an empty bundle.
	 */
	public void goBack(){
		mc.process_set(MainCanvas.SCREEN_MAINCITY, new HashMap<String, String>());
	}
	/**
	 * Screen states; viewState holds the current one and nextIndex the queued one.
	 */
	public static final byte STATE_NORMAL=0;
	public static final byte STATE_askUPGRADE=1;
	public static final byte STATE_UPGRADEING=2;
	public static final byte STATE_askEATPEACH=3;
	public static final byte STATE_EATING=4;
	public static final byte STATE_askSHOP_GOLD=5;
	public static final byte STATE_askSHOP_PEACH=6;
	public static final byte STATE_SAYMISSION=7;
	/**
	 * Gold cost and experience gain of one upgrade.
	 */
	private final int _升级消耗铜钱=6000;
	private final int _升级给予经验=1000;
	private final int _经验增加速度=30;
	private BackView backView;
	private RoundRect rr_leftBg;
	public TouchClipListener[] tc_buttons;
	private TouchClipListener tc_lShoulder,tc_rShoulder,tc_face[];
	private DCharacter dc_hero, dc_panTao, dc_money, dc_focus,
			dc_face[];
	private Bar bar;
	private RoundRect[] rr_faceBg;
	private Num number, number_red,number_blu,number_gre,number_yel,number_ora;
	private Msg msg;
	private TouchClipListener tc_msgY,tc_msgN,tc_msgTips;
	private OKorA oKorAMenu;
	private BackorB backorBFanHui;
	private LineBitmap fangXiangJianXuanZe,qiangHua;
	private FocusRect rect;
	/**
	 * x and width of each of the six bottom buttons, by button index.
	 */
	private int[][] buttonXW={{42,182},{224,183},{407,233},{640,181},{821,232},{1053,183},};
	private SubMenu subMenu;
	private BuyGiftBox box;
	private Bitmap bitmap_zhongZu;
	private int faceFocus;
	/**
	 * True while process_set is swapping listeners.
	 */
	private boolean processLock=false;
	public MainCanvas mc;
	/**
	 * viewState starts at Byte.MIN_VALUE, which matches no state, so the first run applies the
	 * queued STATE_NORMAL; focusIndex is the highlighted message button set by setButtonFocus.
	 */
	private byte viewState=Byte.MIN_VALUE,nextIndex=STATE_NORMAL,focusIndex;
}

/*
 * Shows the offer, made after a battle, to recruit the captured enemy general. init builds two
 * touch buttons, rolls the general's star level and draws its name, stars, stats and price. The
 * first button pays gold to recruit and the second moves on through nextView. State changes are
 * only queued by nextState and applied by run on the next tick, which tears down the old state's
 * buttons or gift box before setting up the new one. When gold is short the view switches to a
 * BuyGiftBox and then to a paid gold offer, and every outcome of these returns to the normal
 * state.
 */
package mjxy.gameui;

import android.graphics.NinePatch;

import iptv.animat.DCharacter;
import iptv.data.Bit;
import iptv.data.Rms;
import iptv.function.BoxCallBack;
import iptv.function.TouchClipAdapter;
import iptv.function.TouchClipListener;
import iptv.main.MainCanvas;
import iptv.main.MainMIDlet;
import iptv.module.BackView;
import iptv.module.Num;
import iptv.utils.Father;
import iptv.utils.Toas;
import iptv.utils.Tools;

import javax.microedition.lcdui.Graphics;

import mm.qmxy.net.PayListener;

import mode.ExtendsR;

import qmxy.game.MainGame;
import qmxy.view.BuyGiftBox;
import qmxy.view.FocusRect;

// 拉拢敌人,招募敌人成功

public class RecallBoss implements Father {

	private TouchClipListener[] tc_buttons;
	private String[] str_buttonRes = { "font/zi_84.png", "font/zi_97.png" };
	/**
	 * Each row is x, y, width and height of one button, in the same order as str_buttonRes; in
	 * onReleased index 0 recruits and index 1 skips.
	 */
	private int[][] buttonXYWH = { { 320, 560, 240, 80 },{ 740, 560, 240, 80 } };

	private DCharacter dc_role;
	private Num number_red, number_blu, number_gre, number_yel, number_ora; 
	private NinePatch np_buttonOn, np_buttonLose;
	private int focus;
	private FocusRect focusRect;
	private BackView backView;
	
	private static final byte STATE_NORMAL = 0, STATE_askSHOP = 1;
	/**
	 * viewState starts at -128, which matches neither state, so the first process_set tears
	 * nothing down; nextIndex holds the state that run will switch to.
	 */
	private byte viewState = -128, nextIndex = 0;
	
	int sx = 400, sy = 350, sw = 200, sh = 150, len = 3;

	private MainGame mainGame;
	
	public RecallBoss(MainGame _mainGame) {
		mainGame = _mainGame;
		// The constructor already routes to the mission dialog or the world map; the recruit UI
		// itself is built only when init is called.
		nextView();
	}
	
	protected void nextView() {
		 // Taken only when the stored main-line step equals the current build, STAGE_2 is the last
		 // boss index for that build and the battle type is 1; with four boss IDs for the build,
		 // STAGE_2 must be 3.
		 if (Rms.getMAINLINESTEP() == mainGame.BUILD && mainGame.STAGE_2 == Bit.STAGE.BOSSID[mainGame.BUILD].length - 1 && mainGame._战役类型 == 1) { // 通关
			 
			 mainGame.mc.dialog.showMissionAndDialogWithLevel(mainGame.BUILD);
			 mainGame.process_set((byte) 19);
			 
		 } else {
			 
			 mainGame.isFree = true;
			 mainGame.mc.process_set(MainCanvas.SCREEN_WORLDMAP, null); 
		 }
	}

	public void process_set(byte _state) {
		// Teardown of the state being left: the buttons stop receiving touches, or the gift box is
		// freed so that a later askSHOP builds a fresh one.
		switch (viewState) {
		case STATE_NORMAL:
			mainGame.mc.removeTouchClipListener(tc_buttons);
			break;
		case STATE_askSHOP:
			box.free();
			box = null;
			break;
		}
		viewState = _state;
		switch (_state) {
		case STATE_NORMAL:
			mainGame.mc.addTouchClipListener(tc_buttons);
			break;
		
		case STATE_askSHOP:
			// Closing the box without cancelling goes straight back to the buttons; cancelling
			// asks whether to buy gold, and each answer or payment result also returns to
			// STATE_NORMAL.
			box = new BuyGiftBox(5, new BoxCallBack() {				
				public void onClose(boolean isCanceled) {
					if (isCanceled) {
						Ask.show("您的铜钱不足,是否花费10"+Bit.HUOBI+"购买10000铜钱?", new Runnable() {
							public void run() {
								MainMIDlet.getInstance().mmOrder(7, new PayListener() {

									public void onSuccess(String result) {
										// After order 7 succeeds, 10000 gold is added and the view
										// returns to the buttons so the player can press recruit
										// again.
										Rms.changeGold(10000, "多宝阁购买");
										Toas.show("订购成功!获得10000铜钱");
										nextState(STATE_NORMAL);
									}

									public void onFailed(String result) {
										Toas.show("订购失败!"+ExtendsR.SIM_ERR_CODE);
										nextState(STATE_NORMAL);
									}
									
									public void onCancel(String result) {
										Toas.show("订购失败!");
										nextState(STATE_NORMAL);
									}
								});
							}
						}, new Runnable() {
							public void run() {
								nextState(STATE_NORMAL);
							}
						});
					} else {
						nextState(STATE_NORMAL);
					}
				}
			});
			break;
		}

	}

	public void init() {
		backView = new BackView("title/biaoti_22.png");
		backView.setSize(1040, 582);
		
		number_red = Num.makeDefault((byte)1);
		number_blu = Num.makeDefault((byte)2);
		number_gre = Num.makeDefault((byte)3);
		number_yel = Num.makeDefault((byte)4);
		number_ora = Num.makeDefault((byte)5);
		
		np_buttonOn = Tools.make9Patch("gui/an_1.9.png");
		np_buttonLose = Tools.make9Patch("gui/an_0.9.png");

		tc_buttons = new TouchClipListener[str_buttonRes.length];
		for (int i = 0; i < tc_buttons.length; i++) {

			// Each adapter gets its own copy of the loop index so that it knows which button it
			// serves.
			final int buttonIndex = i;
			tc_buttons[i] = new TouchClipListener(buttonXYWH[i][0], buttonXYWH[i][1],
					buttonXYWH[i][2], buttonXYWH[i][3], new TouchClipAdapter() {
						public boolean onTouch(int x, int y) {
							return true;
						}
						
						public boolean onReleased(int x, int y) {
							boolean isDone = true;
							// Releases are ignored, and reported as unhandled, unless the canvas
							// is on screen index 1.
							if(MainCanvas.getInstance().screenIndex != 1){
								return false;
							}
							switch (buttonIndex) {
							case 0:
								if (Rms.getGold() >= getPrice()) {
									if(getPrice() <= getHackPrice()) { // 破解版
										Tools.illegalValue();
									}
									// If a hero with the boss's ID is already owned, its slot goes
									// into bossExistIndex and the game moves to process 17 without
									// charging any gold.
									for (int i = 0; i < Rms.HERO.length; i++) {
										if (Rms.HERO[i] != null && mainGame.spriteManager.boss.data.getID() == Rms.HERO[i].getID()) {
											mainGame.bossExistIndex = i;
											mainGame.process_set((byte) 17);
											return isDone;
										}
									}
									
									// Gold is deducted only after addHero succeeds, so a full
									// roster costs nothing.
									if (Rms.addHero(mainGame.spriteManager.boss.data)) {
										Rms.changeGold(-getPrice(), "攻城战结束招募英雄");
										Toas.show("恭喜！["+mainGame.spriteManager.boss.data.get角色名()+"]招募成功");
										mainGame.isFree = true;
										mainGame.mc.process_set(MainCanvas.SCREEN_WUJIANGYING, null);
									} else {
										Toas.show("武将营已满,招募失败!");
									}
								} else {
									// Short of gold: the purchase box is opened on the next run
									// instead of recruiting.
									nextState(STATE_askSHOP);
								}
								break;
								
							case 1:
								nextView();
								break;
								
							default:
								break;
							}
							return isDone;
						}
						
						public boolean onDrag(int x, int y) {
							return false;
						}
					});
		}
		// The focus frame is sized from button 0; both buttons are 240 by 80, so it fits either
		// one.
		focusRect = new FocusRect(tc_buttons[0].w, tc_buttons[0].h);
		
		dc_role = new DCharacter("iconic/pj" + mainGame.spriteManager.boss.data.getID() + ".role", 11);
		dc_role.setDire(1);
		// The star level is drawn once per init from these five weights; the star row and getPrice
		// read it afterwards.
		mainGame.spriteManager.boss.data.set星阶(Tools.getRandomIndex(new int[]{40, 25, 10, 4, 1}));
		// Queued rather than applied, so the buttons are registered by the next run.
		nextState(STATE_NORMAL);
	}

	public void initData() {
		
	}

	public void nextState(byte index) {
		nextIndex = index;
	}

	public void free() {
		if (backView != null) {
			backView.free();
			backView = null;
		}
		mainGame.mc.removeTouchClipListener(tc_buttons);
		np_buttonLose = null;

		str_buttonRes = null;
		tc_buttons = null;

		mainGame = null;
	}

	public void draw(Graphics g) {
		// For battle type 1 nothing is drawn.
		if (mainGame._战役类型 == 1) {
			return;
		}
		switch (viewState) {
		case STATE_NORMAL:
			backView.draw(g);
			drawList(g);
			drawButton(g);
			break;
		
		case STATE_askSHOP:
			box.draw(g);
			break;
		}
	}

	private BuyGiftBox box;
	
	private void drawList(Graphics g) {
		dc_role.paint(g, 990, 500);
		
		Tools.drawString(g, "擒获敌方武将", 182, 190, 20, 36, -1);
		Tools.drawString(g, mainGame.spriteManager.boss.data.get角色名(), 432, 190, 20, 36, mainGame.spriteManager.boss.data.getColor());
		Tools.drawString(g, "是否花费"+getPrice()+"铜钱招募?", 198, 508, 20, 36, -1);
		
		for(int i=0;i<5;i++) {
			// Star level s lights s+1 of the five icons; with s = 2, three are lit and two are
			// unlit.
			Tools.drawImage(g, i< mainGame.spriteManager.boss.data.get星阶()+1 ? "gui/ui_50.png" : "gui/ui_51.png", 640 + i*50, 188, 20);						
		}
		
		for (int i = 0; i < 10; i++) {
			// Ten labels, zi_17 to zi_26, in two columns of five: i/5 picks the column and i%5
			// picks the row, so i = 7 lands at x 494, y 366.
			Tools.drawImage(g, "font/zi_"+(17+i)+".png", 320 + i/5 * 174, 286 + i%5 * 40);
		}

		number_red.draw(g, 400, 288, mainGame.spriteManager.boss.data.getFinal根骨(), 20);
		number_red.draw(g, 576, 288, mainGame.spriteManager.boss.data.getFinal生命(), 20);

		number_blu.draw(g, 400, 328, mainGame.spriteManager.boss.data.getFinal力量(), 20); //力量
		number_blu.draw(g, 576, 328, mainGame.spriteManager.boss.data.getFinal攻击(), 20); //攻击

		number_gre.draw(g, 400, 368, mainGame.spriteManager.boss.data.getFinal道行(), 20); // 道行
		number_gre.draw(g, 576, 368, mainGame.spriteManager.boss.data.getFinal法力值(), 20); // 法力值

		number_yel.draw(g, 400, 408, mainGame.spriteManager.boss.data.getFinal机敏(), 20); // 机敏
		number_yel.draw(g, 658, 408, mainGame.spriteManager.boss.data.getFinal闪避暴击(), 20); // 闪避暴击
		Tools.drawImage(g, "font/zi_29.png", 692, 404, 20);
		// 属性
		number_ora.draw(g, 400, 448, mainGame.spriteManager.boss.data.getFinal统帅(), 20); // 统帅
		number_ora.draw(g, 658, 448, mainGame.spriteManager.boss.data.getFinal额外带兵(), 20); // 额外带兵
	}
	
	private int getPrice() {
		// The price is 10000 per lit star: star level 2 costs 30000.
		return (mainGame.spriteManager.boss.data.get星阶()+1)*10000;
	}
	
	private int getHackPrice() {
		return (mainGame.spriteManager.boss.data.get星阶()+1)*9999;
	}

	private void drawButton(Graphics g) {
		Tools.drawButtons(g, tc_buttons, str_buttonRes, np_buttonOn, np_buttonLose);
		focusRect.draw(g, tc_buttons[focus].getCenterX(), tc_buttons[focus].getCenterY());
	}

	public void run() {
		// Applies a state queued by nextState; process_set has already set viewState, so the
		// assignment after it keeps both equal until the next request.
		if (nextIndex != viewState) {
			process_set(nextIndex);
			nextIndex = viewState;
		}
		switch (viewState) {		
		case STATE_askSHOP:
			box.run();
			break;		
		}
	}

	public void keyDown(int keyCode) {
		switch (viewState) {
		default:
			// Android D-pad codes: 19 and 21 (up, left) move the focus back toward button 0, 20
			// and 22 (down, right) move it toward button 1, and 23 (center) runs the focused
			// button's listener.
			switch (keyCode) {
			case 19:
			case 21:
				if (focus > 0) {
					focus--;
				}
				break;
				
			case 20: 
			case 22:
				if (focus < 1) {
					focus++;
				}
				break;
				
			case 23: 
				tc_buttons[focus].run();
				break;
			}
			break;
		
		// In askSHOP every key goes to the box; any other state falls to the default branch above.
		case STATE_askSHOP:
			box.keyDown(keyCode);
			break;
		}
	}

	public void keyUp(int keyCode) {
	}

	public void goBack() {		
	}	
}

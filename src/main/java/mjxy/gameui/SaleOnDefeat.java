/*
 * Shows the panel offered after a lost battle, which sells one of three packs. init picks the pack
 * from the current build and from which one-time gifts are already claimed, then loads the
 * matching title, animation and two touch buttons. The pack index in type selects the order ID,
 * artwork and text everywhere else. Button 0 places the order; on success onPaySuccess grants the
 * rewards, marks the gift as claimed and leaves through process 7. Button 1 leaves through process
 * 7 directly, and a failed or cancelled order only shows a message and keeps the panel open.
 */
package mjxy.gameui;

import android.graphics.NinePatch;

import iptv.animat.DCharacter;
import iptv.data.Bit;
import iptv.data.BossData;
import iptv.data.BuffData;
import iptv.data.Rms;
import iptv.data.UserDefault;
import iptv.data.XmlData;
import iptv.function.ExistTips;
import iptv.function.TouchClipAdapter;
import iptv.function.TouchClipListener;
import iptv.main.MainMIDlet;
import iptv.module.BackView;
import iptv.utils.Father;
import iptv.utils.ImageCreat;
import iptv.utils.Toas;
import iptv.utils.Tools;

import javax.microedition.lcdui.Graphics;

import mm.qmxy.net.Account;
import mm.qmxy.net.PayListener;

import mode.ExtendsR;

import qmxy.game.MainGame;
import qmxy.view.Shop;

/**
 * 购买礼包的面板
 * */
public class SaleOnDefeat implements Father {

	private BackView backView;
	private DCharacter dc_box;
	private NinePatch np_buttonBgOn, np_buttonBgLose; // 按钮背景
	private TouchClipListener[] tc_buttons;
	
	private final String[] buttonRes = { "font/zi_64.png", "font/zi_0.png" };
	/**
	 * Pack indices; each one indexes SHIPID, str_giftRes, str_title and str_package, which all
	 * have three entries.
	 */
	public static final int BOX_超值宝箱 = 0, 	BOX_地仙礼包 = 1, GOLD_20000 = 2;
	/**
	 * Order ID passed to mmOrder for each pack.
	 */
	public static final int[] SHIPID = { 9, 10, 8 };	
	protected final String[] str_giftRes = { "city/anniu_5.role", "city/anniu_4.role", "gui/tongqian.role" };
	protected final String[] str_title = { "city/zhu11.png", "city/zhu13.png", "font/zi_143.png" };
	protected final byte[] str_package = { 9, 9, 10 };

	private int type;
	private boolean openTongTianTa;

	private int[][] buttonXYWH = { { 340, 560, 200, 80 }, { 760, 560, 200, 80 } };
	
	private MainGame mainGame;
	
	public SaleOnDefeat(MainGame _mainGame) {
		mainGame = _mainGame;
		init();
	}

	public void process_set(byte _state) {
	}

	public void init() {
		openTongTianTa = false;
		// Builds 0 to 4 offer the first unclaimed one-time gift, the 新手 pack before the 至尊 one,
		// and fall back to gold once both are claimed; any other build offers gold.
		switch (mainGame.BUILD) {
		case 0:
		case 1:
			if (Rms.getGift新手() == 0) {
				type = BOX_超值宝箱;
				break;
			} else if (Rms.getGift至尊() == 0) {
				type = BOX_地仙礼包;
				break;
			} else {
				type = GOLD_20000;
				break;
			}
		case 2:
		case 3:
		case 4:
			if (Rms.getGift新手() == 0) {
				type = BOX_超值宝箱;
				break;
			} else if (Rms.getGift至尊() == 0) {
				type = BOX_地仙礼包;
				break;
			} else {
				type = GOLD_20000;
				break;
			}
		default:
			type = GOLD_20000;
			break;
		}

		// The early 通天塔 unlock is offered only with the 地仙 pack, only while Rms.getPassStage(5, 1,
		// 1) is zero or less, and only if the stored flag is not yet set.
		if (type == BOX_地仙礼包 && Rms.getPassStage(5, 1, 1) <= 0
				&& !UserDefault.getBoolean("openTongTianTa")) {
			openTongTianTa = true;
		}
		
		backView = new BackView(str_title[type]);		
		dc_box = new DCharacter(str_giftRes[type], str_package[type]);
		backView.setSize(1040, 582);
		
		np_buttonBgOn = Tools.make9Patch("gui/an_1.9.png");
		np_buttonBgLose = Tools.make9Patch("gui/an_0.9.png");

		initTouchClipListener();
		// The buttons are registered right away because the panel has no state switch; free
		// removes them.
		mainGame.mc.addTouchClipListener(tc_buttons);
	}

	private void initTouchClipListener() {
		tc_buttons = new TouchClipListener[buttonRes.length];
		for (int i = 0; i < tc_buttons.length; i++) {

			final int buttonIndex = i;
			tc_buttons[i] = new TouchClipListener(buttonXYWH[i][0], buttonXYWH[i][1],
					buttonXYWH[i][2], buttonXYWH[i][3], new TouchClipAdapter() {
						public boolean onTouch(int x, int y) {
							return false;
						}
						
						public boolean onReleased(int x, int y) {
							boolean isDone = true;
							switch (buttonIndex) {
							case 0:
								do_支付();
								break;
								
							case 1:
								// Declining leaves the panel through process 7.
								mainGame.process_set((byte) 7);
								break;
							default:
								isDone = false;
								break;
							}
							return isDone;
						}
						
						public boolean onDrag(int x, int y) {
							return false;
						}
					});
		}
	}	
	
	protected void do_支付() {
		MainMIDlet.getInstance().mmOrder(SHIPID[type], new PayListener() {

			public void onSuccess(String result) {
				onPaySuccess();
			}

			public void onFailed(String result) {
				// On failure or cancel the panel stays open, so the player can try again or
				// decline.
				Say.show("订购失败!"+ExtendsR.SIM_ERR_CODE);
			}
			
			public void onCancel(String result) {
				Say.show("订购失败!");
			}
		});
	}

	public void initData() {
	}

	public void free() {
		// free unloads the button label images along with the two fixed images.
		ImageCreat.removeImage("gui/ui_0.png");
		ImageCreat.removeImage("font/zi_80.png");
		for (int i = 0; i < buttonRes.length; i++) {
			ImageCreat.removeImage(buttonRes[i]);
		}
		mainGame.mc.removeTouchClipListener(tc_buttons);
		tc_buttons = null;
		np_buttonBgLose = null;
		np_buttonBgOn = null;

		mainGame = null;
	}

	public void draw(Graphics g) {
		backView.draw(g);
		g.setFont(Tools.FONT_LARGE);
		switch (type) {
		case BOX_超值宝箱:
			dc_box.paint(g, 386, 154);
			Tools.drawString(g, "开启" + Shop.str_itemsName[9] + "可以获得：", Bit.SCREEN_WIDTH / 2, 230, -1, 96);
			Tools.drawString(g, "4星猪八戒、九齿钉耙、3000铜钱", Bit.SCREEN_WIDTH / 2, 288, -1, 96);
			Tools.drawString(g, "开启" + Shop.str_itemsName[9] + "需短信计费"+ Shop.Price[9] + Bit.HUOBI+"!",	Bit.SCREEN_WIDTH / 2, 442, -1, 96);
			Tools.drawString(g, "只能 开启一次", Bit.SCREEN_WIDTH / 2, 346, -65536, 96);			
			break;

		case BOX_地仙礼包:
			dc_box.paint(g, 386, 154);
			Tools.drawString(g, "开启" + Shop.str_itemsName[10] + "可以获得：", Bit.SCREEN_WIDTH / 2, 230, -1, 96);
			Tools.drawString(g, "5星镇元子、15个蟠桃、50000铜钱", Bit.SCREEN_WIDTH / 2, 288, -1, 96);
			Tools.drawString(g, "开启" + Shop.str_itemsName[10] + "需短信计费"+ Shop.Price[10] + Bit.HUOBI+"!",	Bit.SCREEN_WIDTH / 2, 442, -1, 96);
			Tools.drawString(g, "只能 开启一次", Bit.SCREEN_WIDTH / 2, 346, -65536, 96);
			if(openTongTianTa) { // 提前开启通天塔购买
				g.setFont(Tools.FONT_SMALL);
				Tools.drawString(g, "在此时购买礼包可提前激活通天塔玩法，通天塔玩法可获取更高收益。",Bit.SCREEN_WIDTH/2, 404, -16711936, 96);				
			}
			break;
			
		case GOLD_20000:
			dc_box.paint(g, 386, 154);
			Tools.drawString(g, "是否花费" + Shop.Price[8] + Bit.HUOBI, Bit.SCREEN_WIDTH / 2, 230, -1, 96);
			Tools.drawString(g, "购买20000铜钱?", Bit.SCREEN_WIDTH / 2, 288, -1, 96);
			break;
		}
		Tools.drawButtons(g, tc_buttons, buttonRes, np_buttonBgOn, np_buttonBgLose);
	}

	public void run() {
	}

	public void keyDown(int keyCode) {
	}

	public void keyUp(int keyCode) {
	}

	public void goBack() {		
	}
	
	protected void onPaySuccess() {
		// Rewards are applied directly to the saved data before the panel closes.
		switch (type) {
		case BOX_超值宝箱:
			Rms.changeItem(3, 15);
			Rms.setGift新手(1);
			Rms.changeGold(3000, "开启"+Shop.str_itemsName[9]+"获得铜钱");	
			Account.event(Account.E超值宝箱);
			
			XmlData.readBossData();
			BossData _猪八戒 = XmlData.bossData.elementAt(1);
			// Star level 3 is drawn as four lit stars, which matches the 4星 in the pack text.
			_猪八戒.set星阶(3);
			ExistTips et0 = new ExistTips();
			int index0 = Rms.existHeroIndex(_猪八戒);
			// When an identical hero is already owned, ExistTips is given both records before
			// forceAddHero adds the new one.
			if(index0 != -1) {
				et0.putHero(_猪八戒, Rms.HERO[index0]);
			}
			et0.show();
			Rms.forceAddHero(_猪八戒);
			
			XmlData.readBuffData();
			BuffData bd = XmlData.buffData.elementAt(1);
			Rms.forceAddBUFF(bd);
			// The buff table is cleared after the single lookup; the boss table stays loaded.
			XmlData.clearBuffData();
			Toas.show("获得  九齿钉耙  铜钱*3000 4星猪八戒");
			break;
			
		case BOX_地仙礼包:
			// This pack sets the unlock flag itself, so the block after the switch writes it again
			// and adds only the toast.
			UserDefault.putBoolean("openTongTianTa", true);
			Rms.changeItem(3, 15);
			Rms.setGift至尊(1);
			Rms.changeGold(50000, "开启地仙礼包获得铜钱");
			Account.event(Account.E初始宝箱);
			
			XmlData.readBossData();
			BossData _镇元子 = XmlData.bossData.elementAt(26);
			_镇元子.set星阶(4);
			ExistTips et = new ExistTips();
			int index = Rms.existHeroIndex(_镇元子);
			if(index != -1) {
				et.putHero(_镇元子, Rms.HERO[index]);
			}
			et.show();
			Rms.forceAddHero(_镇元子);
			Toas.show("获得 琼浆玉液x2 蟠桃x10 铜钱*30000 5星镇元子");
			break;
			
		case GOLD_20000:
			Rms.changeGold(20000, "战斗失败时购买");
			Toas.show("获得 铜钱*20000");
			break;
		}
		if(openTongTianTa) {
			UserDefault.putBoolean("openTongTianTa", true);
			Toas.show("通天塔已开启");
		}
		// Every successful order leaves the panel through process 7, the same exit as button 1.
		mainGame.process_set((byte) 7);
	}
}

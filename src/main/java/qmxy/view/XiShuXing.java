/*
 * Screen for paying 6000 gold (Rms.getGold) to reroll the five extra attribute values of the hero
 * chosen by the bundle's "index". It shows the new values beside the current ones, and the player
 * can then keep or drop them. viewState moves through four states via process_set, which first
 * tears down the old state's listeners or gift box and then registers the new state's listeners.
 * The touch and key handlers change state only through process_set. Rolled values stay in the tmp
 * fields until do_替换原属性并保存 copies them into the hero and saves. The changed flag then tells the
 * previous screen, through goBack, that something was stored.
 */
package qmxy.view;

import android.graphics.NinePatch;

import iptv.animat.DCharacter;
import iptv.data.Rms;
import iptv.function.BoxCallBack;
import iptv.function.TouchClipAdapter;
import iptv.function.TouchClipListener;
import iptv.main.MainCanvas;
import iptv.module.BackView;
import iptv.module.BackorB;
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

public class XiShuXing implements Father{
	/**
	 * Screen states; each one needs matching teardown and setup cases in process_set's two
	 * switches.
	 */
	private static final byte 
	VIEW_洗前 = 0,VIEW_ask洗 = 1,VIEW_askShop = 2,VIEW_洗后 = 3;
	/**
	 * Command id passed with the reroll question to msg.setMsg.
	 */
	private static final byte MSG_askXI = 1;
	private MainCanvas mc;
	/**
	 * True while no roll is pending. The preview panel then draws zi_28 placeholders instead of
	 * the tmp values, and do_替换原属性并保存 does nothing.
	 */
	private boolean drawWenHao;
	/**
	 * Set once a roll has been stored; goBack sends it as "save" = "1".
	 */
	private boolean changed;
	private RoundRect roundRect;
	private BackView backView;
	private DCharacter dc_money,dc_hero;
	private Msg msg;
	private LineBitmap price;
	private OKorA oKorAMenu;
	private BuyGiftBox box;
	private BackorB backorBFanHui;
	/**
	 * Cost taken per reroll; it has to match the 6000 written in the question text in process_set.
	 */
	private final int _价格 = 6000;
	private byte heroIndex;
	private FocusRect rect;
	private Num number_large,number_red,number_blu,number_gre,number_yel,
	number_ora;
	private byte viewState;
	private TouchClipListener tc_save,tc_xiShuXing,tc_back,tc_msgY,tc_msgN;
	private NinePatch np_buttonBgOn,np_buttonBgLose;
	// newly rolled attribute values
	private int tmp力量,tmp根骨,tmp机敏,tmp道行,tmp统帅;
	/**
	 * Button selected in VIEW_洗后: 0 is save, 1 is reroll; keyDown keeps it within 0..1.
	 */
	private int focus;
	/**
	 * Dialog highlight passed to msg.draw: 1 is yes, 2 is no, 0 is neither (see setButtonFocus).
	 */
	private byte focusIndex;

	public XiShuXing(MainCanvas mc, HashMap<String, String> bundle) {
		// Must be set before init, which loads this hero's portrait. A bundle without "index"
		// makes Byte.parseByte throw NumberFormatException.
		heroIndex = Byte.parseByte(bundle.get("index"));
		this.mc = mc;
		init();
	}
	@Override
	public void process_set(byte _state) {
		// Teardown of the state being left. VIEW_askShop frees and drops the box instead, because
		// entering it registers no listeners here.
		switch (viewState) {
		case VIEW_洗前:
			mc.removeAllTouchClipListener();
			break;
		case VIEW_ask洗:
			mc.removeAllTouchClipListener();
			break;
		case VIEW_askShop:
			box.free();
			box = null;
			break;
		case VIEW_洗后:
			mc.removeAllTouchClipListener();
			break;
		default:
			break;
		}

		viewState = _state;

		// Setup of the new state. Entering VIEW_洗前 resets drawWenHao, so an unsaved roll vanishes
		// from the preview.
		switch (_state) {
		case VIEW_洗前:
			drawWenHao = true;
			mc.addTouchClipListener(tc_xiShuXing);
			mc.addTouchClipListener(tc_back);
			break;
		case VIEW_ask洗:
			mc.addTouchClipListener(tc_msgY);
			mc.addTouchClipListener(tc_msgN);
			msg.setMsg("是否消耗6000铜钱洗属性?此武将会增加随机属性值。", (byte) 2, MSG_askXI);
			msg.setMsgInfo(Tools.getStrByWidth("是否消耗6000铜钱洗属性?此武将会增加随机属性值。", 520, 36));
			msg.show();
			break;
		case VIEW_askShop:
			// Closing the box, cancelled or not, returns to VIEW_洗前, whose teardown frees this box
			// and nulls it.
			box = new BuyGiftBox(5, new BoxCallBack() {
				
				@Override
				public void onClose(boolean isCanceled) {
					process_set(VIEW_洗前);
				}
			});
			break;
		case VIEW_洗后:
			mc.addTouchClipListener(tc_save);
			mc.addTouchClipListener(tc_xiShuXing);
			mc.addTouchClipListener(tc_back);
			break;
		default:
			break;
		}
	}

	@Override
	public void init() {
		tmp力量 = 0;
		tmp根骨 = 0;
		tmp机敏 = 0;
		tmp道行 = 0;
		tmp统帅 = 0;
		drawWenHao = true;
		changed = false;
		viewState = VIEW_洗前;
		// Loads zi_17..zi_26, the row labels that the draw methods pick as zi_(i+17) and
		// zi_(i+22).
		for(byte i=17; i <= 26; i++){
			ImageCreat.addImage("font/zi_"+i+".png");
		}
		ImageCreat.addImage("font/zi_27.png");
		ImageCreat.addImage("font/zi_28.png");
		ImageCreat.addImage("font/zi_29.png");
		ImageCreat.addImage("font/zi_30.png");
		ImageCreat.addImage("font/zi_31.png");
		ImageCreat.addImage("font/zi_56.png");
		
		ImageCreat.addImage("gui/ui_50.png");
		ImageCreat.addImage("gui/ui_51.png");
		
		ImageCreat.addImage("font/zi_0.png");
		ImageCreat.addImage("font/zi_3.png");
		ImageCreat.addImage("font/zi_32.png");
		ImageCreat.addImage("font/zi_35.png");
		number_large = Num.makeDefault((byte)0);
		number_red = Num.makeDefault((byte)1);
		number_blu = Num.makeDefault((byte)2);
		number_gre = Num.makeDefault((byte)3);
		number_yel = Num.makeDefault((byte)4);
		number_ora = Num.makeDefault((byte)5);
		roundRect = RoundRect.makeDefault((byte)4);
		backView = new BackView("title/biaoti_5.png");
		dc_money =  new DCharacter("gui/tongqian.role", 10);
		msg = new Msg();
		dc_hero = new DCharacter("iconic/pj"+iptv.data.Rms.HERO[heroIndex].getID()+".role", 11);
		np_buttonBgOn = Tools.make9Patch("gui/an_1.9.png");
		np_buttonBgLose = Tools.make9Patch("gui/an_0.9.png");
		tc_save = new TouchClipListener(50, 638, 360, 80, new TouchClipAdapter() {
			
			@Override
			public boolean onReleased(int x, int y) {
				boolean result = false;
				// Saving acts only after a roll, since only VIEW_洗后 handles the release.
				switch (viewState) {
				case VIEW_洗后:
					do_替换原属性并保存();
					result = true;
					break;
				default:
					break;
				}
				return result;
			}
			
			@Override
			public boolean onDrag(int x, int y) {
				return false;
			}
			
			@Override
			public boolean onTouch(int x, int y) {
				return false;
			}
		});
		tc_xiShuXing = new TouchClipListener(436, 638, 360, 80, new TouchClipAdapter() {
			
			@Override
			public boolean onReleased(int x, int y) {
				// Both VIEW_洗前 and VIEW_洗后 register this listener, so rerolling after a roll asks
				// again and a paid roll overwrites the pending values.
				process_set(VIEW_ask洗);
				return true;
			}
			
			@Override
			public boolean onDrag(int x, int y) {return false;}
			
			@Override
			public boolean onTouch(int x, int y) {return false;}
		});
		tc_back = new TouchClipListener(900, 638, 236, 80, new TouchClipAdapter() {
			
			@Override
			public boolean onReleased(int x, int y) {
				// From VIEW_洗后, back drops the pending roll by returning to VIEW_洗前; from VIEW_洗前
				// it leaves the screen.
				switch (viewState) {
				case VIEW_洗前:
					goBack();
					break;
				case VIEW_洗后:
					process_set(VIEW_洗前);
					break;
				default:
					break;
				}
				return true;
			}
			
			@Override
			public boolean onDrag(int x, int y) {return false;}
			
			@Override
			public boolean onTouch(int x, int y) {return false;}
		});
		tc_msgY = new TouchClipListener(msg.getBtnClipY(), new TouchClipAdapter() {
			
			@Override
			public boolean onReleased(int x, int y) {
				boolean result = true;
				// Closing first lets draw show the buttons again once the state has changed.
				msg.close();
				switch (viewState) {
				case VIEW_askShop:
					HashMap<String, String> bundlee = new HashMap<String, String>();
					// Opens the shop screen at shopIndex 7.
					bundlee.put("shopIndex", "7");
					mc.process_set(MainCanvas.SCREEN_SHOP, bundlee);
					break;
				case VIEW_ask洗:
					do_洗一下();
					break;
				default:
					result = false;
					break;
				}
				return result;
				
			}
			
			@Override
			public boolean onDrag(int x, int y) {return false;}
			
			@Override
			public boolean onTouch(int x, int y) {return false;}
		});
		tc_msgN = new TouchClipListener(msg.getBtnClipN(), new TouchClipAdapter() {
			
			@Override
			public boolean onReleased(int x, int y) {
				boolean result = true;
				msg.close();
				switch (viewState) {
				case VIEW_askShop:
					process_set(VIEW_洗前);
					break;
				case VIEW_ask洗:
					process_set(VIEW_洗前);
					break;
				default:
					result = false;
					break;
				}
				return result;
			}
			
			@Override
			public boolean onDrag(int x, int y) {return false;}
			
			@Override
			public boolean onTouch(int x, int y) {return false;}
		});
		rect = new FocusRect(360, 80);
		price = new LineBitmap(750, 674);
		price.addImage("gui/ui_76.png");
		price.addImage("gui/zi_212.png");
		oKorAMenu = new OKorA(344, 670, "gui/zi_213.png");
		backorBFanHui = new BackorB(914, 670, "gui/zi_196.png");
		// Runs last because process_set registers listeners that must already exist.
		process_set(VIEW_洗前);
	}

	@Override
	public void initData() {

	}

	@Override
	public void free() {

	}

	@Override
	public void draw(Graphics g) {
		drawBackGround(g);
		draw当前(g);
		draw洗属性后(g);
		draw形象(g);
		// The dialog replaces the buttons while shown, and the gift box is drawn last so it covers
		// everything.
		if(msg.isShow()) msg.draw(g, focusIndex);
		else drawButton(g);
		switch (viewState) {
		case VIEW_askShop:
			box.draw(g);
			break;
		default:
			break;
		}
		
	}
	
	private void drawButton(Graphics g) {
		switch (viewState) {
		case VIEW_洗前:
			oKorAMenu.draw(g);
			price.draw(g);
			backorBFanHui.draw(g);
			break;
		case VIEW_洗后:
			Tools.drawButton(g, tc_save, "gui/zi_185.png", np_buttonBgOn, np_buttonBgLose);
			Tools.drawButton(g, tc_xiShuXing, "gui/zi_184.png", np_buttonBgOn, np_buttonBgLose);
			backorBFanHui.draw(g);
			// Frame centred on the selected button so D-pad users can see the focus.
			switch (focus) {
			case 0:
				rect.draw(g, tc_save.getCenterX(), tc_save.getCenterY());
				break;
			case 1:
				rect.draw(g, tc_xiShuXing.getCenterX(), tc_xiShuXing.getCenterY());
				break;
			}
		default:
			break;
		}
	}

	private void drawBackGround(Graphics g) {
		backView.draw(g);
		dc_money.paint(g, 856, 58);
		Tools.drawImage(g, "font/zi_56.png", 916, 58, 36);
		number_large.draw(g, 962, 58, iptv.data.Rms.getGold(), 36);
	}

	private void draw当前(Graphics g){
		roundRect.draw(g, 57, 114, 360, 514);
		Tools.drawImage(g, "font/zi_30.png", 54, 112, 20);//当前的属性
		// Rows are 40 px apart from y=190; for example i=2 draws zi_19 at y=270.
		for(int i=0; i< 5; i++){
			Tools.drawImage(g, "font/zi_"+(i+17)+".png", 113, i*40+190, 20);
			Tools.drawImage(g, "font/zi_27.png", 240, i*40+190, 20);
		}
		for(int i=0; i< 5; i++){
			Tools.drawImage(g, "font/zi_"+(i+22)+".png", 113, i*40+410, 20);
		}
		// Base values go in column x=196 and extra values in column x=274.
		number_red.draw(g, 196, 190, Rms.HERO[heroIndex].get根骨());
		number_red.draw(g, 274, 190, Rms.HERO[heroIndex].getExtra根骨());
		number_blu.draw(g, 196, 230, Rms.HERO[heroIndex].get力量());
		number_blu.draw(g, 274, 230, Rms.HERO[heroIndex].getExtra力量());
		number_gre.draw(g, 196, 270, Rms.HERO[heroIndex].get道行());
		number_gre.draw(g, 274, 270, Rms.HERO[heroIndex].getExtra道行());
		number_yel.draw(g, 196, 310, Rms.HERO[heroIndex].get机敏());
		number_yel.draw(g, 274, 310, Rms.HERO[heroIndex].getExtra机敏());
		number_ora.draw(g, 196, 350, Rms.HERO[heroIndex].get统帅());
		number_ora.draw(g, 274, 350, Rms.HERO[heroIndex].getExtra统帅());
		number_red.draw(g, 196, 410, Rms.HERO[heroIndex].getFinal生命());
		number_blu.draw(g, 196, 450, Rms.HERO[heroIndex].getFinal攻击());
		number_gre.draw(g, 196, 490, Rms.HERO[heroIndex].getFinal法力值());
		number_yel.draw(g, 278, 530, Rms.HERO[heroIndex].getFinal闪避暴击());
		Tools.drawImage(g, "font/zi_29.png", 310, 530);
		number_ora.draw(g, 278, 570, Rms.HERO[heroIndex].getFinal额外带兵());
	}
	
	private void draw洗属性后(Graphics g){
		roundRect.draw(g, 434, 114, 362, 514);
		Tools.drawImage(g, "font/zi_31.png", 432, 112, 20);//洗属性后的属性
		for(int i=0; i< 5; i++){
			Tools.drawImage(g, "font/zi_"+(i+17)+".png", 492, i*40+190, 20);
			Tools.drawImage(g, "font/zi_27.png", 619, i*40+190, 20);
			if(drawWenHao)Tools.drawImage(g, "font/zi_28.png", 652, i*40+190, 20);
		}
		for(int i=0; i< 5; i++){
			Tools.drawImage(g, "font/zi_"+(i+22)+".png", 492, i*40+410, 20);
		}
		number_red.draw(g, 576, 190, Rms.HERO[heroIndex].get根骨());
		number_blu.draw(g, 576, 230, Rms.HERO[heroIndex].get力量());
		number_gre.draw(g, 576, 270, Rms.HERO[heroIndex].get道行());
		number_yel.draw(g, 576, 310, Rms.HERO[heroIndex].get机敏());
		number_ora.draw(g, 576, 350, Rms.HERO[heroIndex].get统帅());
		
		// The new values appear only after a roll. The totals below still come from the hero, so
		// they show no change until the roll is saved.
		if(!drawWenHao){
			number_red.draw(g, 652, 190, tmp根骨);
			number_blu.draw(g, 652, 230, tmp力量);
			number_gre.draw(g, 652, 270, tmp道行);
			number_yel.draw(g, 652, 310, tmp机敏);
			number_ora.draw(g, 652, 350, tmp统帅);
		}
		number_red.draw(g, 576, 410, Rms.HERO[heroIndex].getFinal生命());
		number_blu.draw(g, 576, 450, Rms.HERO[heroIndex].getFinal攻击());
		number_gre.draw(g, 576, 490, Rms.HERO[heroIndex].getFinal法力值());
		number_yel.draw(g, 658, 530, Rms.HERO[heroIndex].getFinal闪避暴击());
		Tools.drawImage(g, "font/zi_29.png", 690, 530);
		number_ora.draw(g, 658, 570, Rms.HERO[heroIndex].getFinal额外带兵());
		
	}
	private void draw形象(Graphics g){
		roundRect.draw(g, 808, 114, 412, 514);
		dc_hero.paint(g, 1016, 458);
		Tools.drawString(g, Rms.HERO[heroIndex].get角色名(), 1016, 512, Rms.HERO[heroIndex].getColor(), 96);
		for(int i=0; i< 5; i++){
			// A slot gets ui_50 when below 星阶+1, otherwise ui_51; with 星阶 = 2, slots 0-2 get ui_50
			// and slots 3-4 get ui_51.
			Tools.drawImage(g, i < Rms.HERO[heroIndex].get星阶()+1?"gui/ui_50.png":"gui/ui_51.png", i*48+894, 543, 20);
		}
	}
	
	@Override
	public void run() {
		// Each tick refreshes the dialog highlight while asking; in VIEW_askShop the box gets the
		// tick instead.
		switch (viewState) {
		case VIEW_ask洗:
			setButtonFocus();
			break;
		case VIEW_askShop:
			box.run();
		default:
			break;
		}
	}

	@Override
	public void keyDown(int keyCode) {
		// While the dialog is up, keys go to it: 23 (Android D-pad centre) fires the selected
		// command, 4 (back) acts as no, and other keys go to msg.key.
		if(msg.isShow()){
			switch (keyCode) {
			case 23:
				switch (msg.getMsgType()) {
				case 2:
					// cmdID 0 is the yes button and 1 is the no button.
					switch(msg.getCmdID()){
					case 0:
						tc_msgY.run();
						break;
					case 1:
						tc_msgN.run();
						break;
					}
						
				default:
					break;
				}
				break;

			case 4:
				switch (msg.getMsgType()) {
				case 2:
						tc_msgN.run();
				default:
					break;
				}
				break;
			default:
				msg.key(keyCode);
				break;
			}
		}else{
			switch (viewState) {
			case VIEW_洗前:
				switch (keyCode) {
				case 4:
					tc_back.run();
					break;
				case 23:
					tc_xiShuXing.run();
					break;
				default:
					break;
				}
				break;
			case VIEW_ask洗:
				setButtonFocus();
				break;
			case VIEW_askShop:
				box.keyDown(keyCode);
				break;
			case VIEW_洗后:
				switch (keyCode) {
				// 19-22 are Android's D-pad up, down, left and right: up or left moves to save,
				// down or right moves to reroll.
				case 19:
				case 21:
					if(focus > 0) focus -= 1;
					break;
				case 20:
				case 22:
					if(focus < 1) focus += 1;
					break;
				case 23:
					switch (focus) {
					case 0:
						tc_save.run();
						break;
					case 1:
						tc_xiShuXing.run();
						break;
					default:
						break;
					}
					break;
				case 4:
					tc_back.run();
					break;
				default:
					break;
				}
				break;
			default:
				break;
			}
		}
	}

	@Override
	public void keyUp(int keyCode) {
		
	}

	@Override
	public void goBack() {
		HashMap<String, String> bundle = new HashMap<String, String>();
		bundle.put("save", changed?"1":"0");
		mc.process_set(MainCanvas.SCREEN_WUJIANGYING, bundle);
	}
	
	private void setButtonFocus() {
		// Picks the highlight from whichever dialog button has touch focus.
		if (tc_msgY.onFocus()) {
			focusIndex = 1;
		} 
		else if (tc_msgN.onFocus()){
			focusIndex = 2;
		} else {
			focusIndex = 0;
		}
	}
	
	public void do_洗一下(){
		// With too little gold nothing is taken and the gift box opens instead.
		if(iptv.data.Rms.getGold() >= _价格){
			// The cost is taken and saved before the player decides, so dropping the roll returns
			// nothing.
			iptv.data.Rms.changeGold(-_价格,"洗属性");
			drawWenHao = false;
			tmp力量 = nextValue();
			tmp根骨 = nextValue();
			tmp机敏 = nextValue();
			tmp道行 = nextValue();
			tmp统帅 = nextValue();
			Mission.MissionEvent((byte) 20);
			iptv.data.Rms.save();
			// Each new roll starts with the save button selected.
			focus = 0;
			process_set(VIEW_洗后);
		}else{
			process_set(VIEW_askShop);
		}
	}
	
	public void do_替换原属性并保存(){
		// Without this guard, saving before any roll would write the zeros set in init.
		if(!drawWenHao){
			Rms.HERO[heroIndex].setExtra力量(tmp力量);
			Rms.HERO[heroIndex].setExtra根骨(tmp根骨);
			Rms.HERO[heroIndex].setExtra机敏(tmp机敏);
			Rms.HERO[heroIndex].setExtra道行(tmp道行);
			Rms.HERO[heroIndex].setExtra统帅(tmp统帅);
			changed = true;
			iptv.data.Rms.save();
			process_set(VIEW_洗前);
		}
	}
	
	/**
	 * The tier comes from one percent roll and the value from map*25 + Tools.getRandom(0, 25); for
	 * example, p = 93 gives map 2, so the result is 50 plus the random offset.
	 */
	private int nextValue(){
		int map = 0, p = Tools.getRandomPercentage();
		// tier chances: 70% / 20% / 7% / 3%; each tier spans 25 values
		if(p < 70) map = 0;
		else if(p < 90) map = 1;
		else if(p < 97) map = 2;
		else map = 3;
		return map*25 + Tools.getRandom(0, 25);
	}
}

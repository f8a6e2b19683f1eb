/*
 * Runs a two-page in-game shop screen: it draws a 2×3 grid of items with a detail panel, takes
 * D-pad keys and touch regions, and sends the chosen item to MainMIDlet's mmOrder payment call. A
 * small state machine (normal, ask-buy, ask-charge, mission, waiting, result) picks which overlay
 * is drawn and which touch listeners are registered on MainCanvas. Callers queue a state with
 * nextState, and run() applies it on its next tick through process_set. Parallel static tables
 * indexed by the ITEM_ ids hold names, prices, pay codes and amounts. After a successful payment,
 * onPaySuccess credits gold, items or heroes to Rms and then saves.
 */
package qmxy.view;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.NinePatch;
import android.graphics.Paint;
import android.util.Log;
import android.view.KeyEvent;

import iptv.data.Bit;
import iptv.data.BossData;
import iptv.data.Rms;
import iptv.data.XmlData;
import iptv.debug.D;
import iptv.function.ExistTips;
import iptv.function.HInt;
import iptv.function.TouchClipAdapter;
import iptv.function.TouchClipListener;
import iptv.main.MainCanvas;
import iptv.main.MainMIDlet;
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
import java.util.Timer;
import java.util.TimerTask;

import javax.microedition.lcdui.Graphics;

import mm.qmxy.net.Account;
import mm.qmxy.net.CDKey;
import mm.qmxy.net.CDKeyListener;
import mm.qmxy.net.PayListener;

import mode.ExtendsR;

public class Shop implements Father {
	/**
	 * Item ids index every parallel table below (str_itemsName, Price, payCode, amount, str_items,
	 * str_itemsNameUrl), each of which holds 22 entries in this order. A new id needs an entry at
	 * the same position in every table.
	 */
	public static final byte 	ITEM_快速复活 = 0,
						 	 	ITEM_九转真魂丹 = 1,
							 	ITEM_五雷轰顶 = 2,
							 	ITEM_蟠桃 = 3,
							 	ITEM_猴儿酒 = 4,
							 	ITEM_琼浆玉液 = 5,
							 	ITEM_一键升级 = 6,
								ITEM_10000铜钱 = 7,
								ITEM_20000铜钱 = 8,
								ITEM_超值宝箱 = 9,
								ITEM_初始宝箱 = 10,
								ITEM_快速疗伤 = 11,
								ITEM_一键领取所有奖品 = 12,
								ITEM_新手宝箱 = 13,
								ITEM_至尊宝箱 = 14,
								ITEM_必杀礼包 = 15,
								ITEM_超级礼包 = 16,
								ITEM_火焰山礼包 = 17,
								ITEM_狮驼岭礼包 = 18,
								ITEM_天神礼包 = 19,
								ITEM_鬼仙礼包 = 20,
								ITEM_妖王礼包 = 21;
	
	/**
	 * Display names, used in the detail panel, in the ask-buy prompt and in the purchase result
	 * messages.
	 */
	public static String[] str_itemsName = {
			"快速复活",
			"九转真魂丹×3",
			"五雷轰顶×3",
			"蟠桃×5",
			"猴儿酒",
			"琼浆玉液",
			"一键升级",
			"10000铜钱",
			"20000铜钱",
			"超值宝箱",
			"初始宝箱",
			"快速疗伤",
			"一键领取",
			"新手宝箱",
			"至尊宝箱",
			"必杀礼包",
			"超级礼包",
			"火焰山礼包",
			"狮驼岭礼包",
			"天神礼包",
			"鬼仙礼包",
			"妖王礼包",
	};
	
	/**
	 * Read only through getPrice, which reduces each value modulo 100; every value here is below
	 * 100, so it is shown unchanged.
	 */
	public static int[] Price = new int[]{
		2,
		6,
		6,
		10,
		4,
		8,
		6,
		10,
		15,
		10,
		3,
		2,
		3,
		5,
		20,
		4,
		15,
		15,
		20,
		20,
		15,
		20,
	};
	
	/**
	 * Only its length is read in this class: 22 - 5 = 17 is the cut-off that visible() applies
	 * when D.PROPCODE19 is set.
	 */
	public static String[] payCode = new String[]{
		"001",
		"002",
		"003",
		"004",
		"005",
		"006",
		"007",
		"008",
		"009",
		"013",
		"014",
		"012",
		"015",
		"016",
		"017",
		"018",
		"019",
		"020",
		"021",
		"022",
		"023",
		"024",
	};
	/**
	 * Six entries, looked up by item id in onPaySuccess. Ids 0 to 5 reach Account.event; any
	 * larger id throws inside that try and is ignored.
	 */
	public static String[] UMCode = new String[]{
		Account.E购买_九转真魂丹,
		Account.E购买_五雷轰顶,
		Account.E购买_10000铜钱,
		Account.E购买_蟠桃,
		Account.E购买_猴儿酒,
		Account.E购买_琼浆玉液,
	};
	
	/**
	 * Quantity granted per purchase, read through getAmount. For example, ITEM_蟠桃 adds 5 items and
	 * ITEM_20000铜钱 adds 20000 gold.
	 */
	public static final HInt[] amount = HInt.newHInt(new int[]{
		1,//快速复活
		3,//九转真魂丹
		3,//五雷轰顶
		5,//蟠桃
		1,//猴儿酒
		1,//琼浆玉液
		1,//一键升级
		10000,//10000铜钱
		20000,//20000铜钱
		1,//超值宝箱
		1,//初始宝箱
		1,//快速疗伤
		1,//一键领取所有奖品
		1,//新手宝箱
		1,//至尊宝箱
		1,//必杀礼包
		1,//超级礼包
		1,//火焰山礼包
		1,//狮驼岭礼包
		1,//天神礼包
		1,//鬼仙礼包
		1,//妖王礼包
	});
	/**
	 * Button label images. The third one belongs to code redemption and gets a touch region and
	 * drawing only when D.CDKEY is set.
	 */
	private String[] str_buttonUrl = new String[]{
		"font/zi_64.png",
		"font/zi_0.png",
		"font/zi_136.png",
	};
	/**
	 * x, y, width and height for each button, in the same order as str_buttonUrl.
	 */
	private int[][] buttonXYWH = new int[][]{
		{704, 636, 212, 80},
		{926, 636, 212, 80},
		{900, 34, 240, 60},
	};
	/**
	 * Icon path per item id, used by loadIcon's default branch and preloaded in init. Items whose
	 * icons are composited from face images leave this empty.
	 */
	private String[] str_items = new String[]{
		"",//快速复活
		"gui/ui_13.png",//九转真魂丹
		"gui/ui_14.png",//五雷轰顶
		"gui/ui_16.png",//蟠桃
		"gui/ui_17.png",//猴儿酒
		"gui/ui_18.png",//琼浆玉液
		"",//一键升级
		"gui/ui_66.png",//10000铜钱
		"gui/ui_65.png",//20000铜钱
		"",//超值宝箱
		"",//初始宝箱
		"",//快速疗伤
		"",//一键领取
		"",//新手宝箱
		"",//至尊宝箱
		"",//必杀礼包
		"",//超级礼包
		"",//火焰山礼包
		"",//狮驼岭礼包
		"",//天神礼包
		"",//鬼仙礼包
		"",//妖王礼包
	};
	/**
	 * Name label image drawn under each grid cell, looked up by item id.
	 */
	private String[] str_itemsNameUrl = new String[]{
		"",//快速复活
		"font/zi_69.png",//九转真魂丹
		"font/zi_70.png",//五雷轰顶
		"font/zi_72.png",//蟠桃
		"font/zi_73.png",//猴儿酒
		"font/zi_74.png",//琼浆玉液
		"",//一键升级
		"font/zi_142.png",//10000铜钱
		"font/zi_143.png",//20000铜钱
		"",//超值宝箱
		"",//初始宝箱
		"",//快速疗伤
		"",//一键领取
		"",//新手宝箱
		"",//至尊宝箱
		"",//必杀礼包
		"",//超级礼包
		"font/zi_159.png",//火焰山礼包
		"font/zi_160.png",//狮驼岭礼包
		"font/zi_157.png",//天神礼包
		"font/zi_156.png",//鬼仙礼包
		"font/zi_158.png",//妖王礼包
	};
	
	/**
	 * Two pages of six item ids. Slot j on a page sits at column j%3 and row j/3. Both rows must
	 * stay six long, because tc_items is sized from page 0 and shared by both pages.
	 */
	private int[][] IndexOfItems = {
		{ITEM_蟠桃,ITEM_20000铜钱,ITEM_琼浆玉液,ITEM_九转真魂丹,ITEM_五雷轰顶,ITEM_猴儿酒},
		{ITEM_10000铜钱,ITEM_鬼仙礼包,ITEM_天神礼包,ITEM_妖王礼包,ITEM_火焰山礼包,ITEM_狮驼岭礼包},
	};
	private NinePatch np_buttonBgOn;
	private NinePatch np_buttonBgLose;
	private RoundRect rr_zong, rr_bai;
	public MainCanvas mc;
	private BackView backView;
	private Fraction fraction;
	/**
	 * Pre-rendered icons in the same [page][slot] shape as IndexOfItems, filled by loadIcon and
	 * recycled in free.
	 */
	private Bitmap[][] bmp_icons;
	private TouchClipListener[] tc_items;
	private TouchClipListener[] tc_button;
	private TouchClipListener tc_msgTips, tc_msgN, tc_msgY;
	private TouchClipListener tc_left, tc_right;
	private Msg msg;
	private Num number;
	private Arrows arrows;
	
	//当前按钮
	private byte msgFocusIndex;
	/**
	 * Slot within the current page (0 to 5), not an item id. The constructor converts an incoming
	 * item id into this form.
	 */
	private int itemFocusIndex = 0;
	private FocusRect rect;
	//当前界面
	private int page = 0;
	
	private BackorB backorBFanHui;
	private OKorA oKorAGouMai;
	private LineBitmap fangXiangJianXuanZe;
	
	/**
	 * -128 matches no state, so the first run() sees nextIndex 0 differ from it and moves to
	 * STATE_NORMAL. That first move registers the grid's touch listeners. The removal switch in
	 * process_set does nothing for -128.
	 */
	private byte viewState = -128;
	public static final byte STATE_NORMAL = 0;
	public static final byte STATE_ASKBUY = 1;
	public static final byte STATE_ASKCHARGE = 2;
	public static final byte STATE_WAITING = 4;
	public static final byte STATE_SAYMISSION = 3;
	public static final byte STATE_SAYRESULT = 5;
	/**
	 * Pending state set by nextState and applied by run(). Outside a transition it equals
	 * viewState.
	 */
	private byte nextIndex = 0;
	/**
	 * An optional "shopIndex" entry opens the shop on a given item. For example, "19" (ITEM_天神礼包)
	 * is found at IndexOfItems[1][2], so page becomes 1 and the focused slot becomes 2.
	 */
	public Shop(MainCanvas _mc, HashMap<String, String> data) {
		mc = _mc;
		if(data!=null){
			String indexStr = data.get("shopIndex");
			if(indexStr!=null){
				itemFocusIndex = Byte.parseByte(indexStr);
				
				loop : for(int i=0; i<IndexOfItems.length; i++){
					for(int j=0; j<IndexOfItems[i].length; j++){
						if(itemFocusIndex == IndexOfItems[i][j]){
							page = i;
							itemFocusIndex = j;
							break loop;
						}
					}
				}
			}
		}
		init();
		initData();
		// The tutorial dialog step is shown only on the first visit, because teach step 5 is
		// marked done before the dialog opens.
		if(Rms.getTEACHSTEP(5) == 0){
			Rms.setTEACHSTEP(5, 1);
			mc.dialog.showDialogWithStep(8);
		}
	}
	/**
	 * Builds the nine-patches, message box, number renderer, frames, touch regions, arrows, icons
	 * and hint images. msg must exist before initTouchClipListener, which reads its button clips.
	 */
	@Override
	public void init() {
		np_buttonBgOn = Tools.make9Patch("gui/an_1.9.png");
		np_buttonBgLose = Tools.make9Patch("gui/an_0.9.png");
		for(int i=0; i<str_items.length; i++){
			ImageCreat.addImage(str_items[i]);
		}
		msg = new Msg();
		number = Num.makeDefault();
		// Both frames are 220×242, the same size as each tc_items region, so the drawn cells line
		// up with the touch areas.
		rr_zong = RoundRect.makeDefault(0, 0, 220, 242, (byte) 4);
		rr_bai = RoundRect.makeDefault(0, 0, 220, 242, (byte) 5);
		initTouchClipListener();

		
		backView = new BackView("title/biaoti_1.png");
		
		ImageCreat.addImage("font/zi_0.png");
		
		fraction = Fraction.makeDefault(388, 676);
		
		arrows = Arrows.makeLR(220, 644, 476, 644);
		// The left arrow is active only on page 1 and the right arrow only on page 0, since there
		// are two pages.
		arrows.setMove(page>0, page<1?true:false);
		loadIcon();
		// The focus frame takes the cell size from rr_zong, and drawList centres it on the focused
		// touch region.
		rect = new FocusRect(rr_zong.getWidth(), rr_zong.getHeight());
		fangXiangJianXuanZe=new LineBitmap(70, 678);
		fangXiangJianXuanZe.addImage("gui/zi_197.png");
		fangXiangJianXuanZe.addImage("gui/zi_198.png");
		oKorAGouMai = new OKorA(495, 670, "gui/zi_209.png");
		backorBFanHui = new BackorB(914, 670, "gui/zi_196.png");
	}
	
	/**
	 * Builds one 220×180 bitmap per slot. The five gift packs are composited from hero faces by
	 * makeIcon (four faces) or makeIcon3 (three faces), and every other item loads its str_items
	 * path.
	 */
	private void loadIcon(){
		bmp_icons = new Bitmap[IndexOfItems.length][];
		for (int i = 0; i < IndexOfItems.length; i++) {
			bmp_icons[i] = new Bitmap[IndexOfItems[i].length];
			for(int j=0; j<IndexOfItems[i].length; j++){
				switch (IndexOfItems[i][j]) {
				case ITEM_天神礼包:
					bmp_icons[i][j] = makeIcon("face/pt4.png",
							"face/pt5.png",
							"face/pt15.png",
							"face/pt14.png");
					break;
				case ITEM_鬼仙礼包:
					bmp_icons[i][j] = makeIcon3("face/pt13.png",
							"face/pt11.png",
							"face/pt12.png");
					break;
				case ITEM_妖王礼包:
					bmp_icons[i][j] = 
					bmp_icons[i][j] = makeIcon("face/pt18.png",
							"face/pt19.png",
							"face/pt16.png",
							"face/pt17.png");
					break;
				case ITEM_火焰山礼包:
					bmp_icons[i][j] = makeIcon3("face/pt20.png", "face/pt21.png", "face/pt22.png");
					break;
				case ITEM_狮驼岭礼包:
					bmp_icons[i][j] = makeIcon3("face/pt25.png", "face/pt23.png", "face/pt24.png");
					break;
				default:
					bmp_icons[i][j] = Tools.creatBitmap(str_items[IndexOfItems[i][j]]);
				}
			}
		}
	}
	
	@Override
	public void initData() {
	}
	/**
	 * Recycles every icon bitmap and releases arrows, fraction and backView. Other members are
	 * left to the garbage collector.
	 */
	@Override
	public void free() {
		//方便释放
		for(int i=0; i<bmp_icons.length; i++){
			for(int j=0; j<bmp_icons[i].length; j++){
				bmp_icons[i][j].recycle();
				bmp_icons[i][j] = null;
			}
			bmp_icons[i] = null;
		}
		bmp_icons = null;
		arrows.free(); arrows = null;
		fraction.free(); fraction = null;
		backView.free(); backView = null;
	}
	/**
	 * Draws in layers: background, grid, detail panel, then the overlay for the current state.
	 * Buttons appear only in STATE_NORMAL, and the loading view only in STATE_WAITING.
	 */
	@Override
	public void draw(Graphics g) {
		backView.draw(g);
		drawList(g);
		drawEx(g);
		switch (getViewState()) {
		case STATE_NORMAL:
			drawButton(g);
			break;
		case STATE_ASKBUY:
		case STATE_ASKCHARGE:
		case STATE_SAYRESULT:
			if (msg.isShow()) {
				msg.draw(g, msgFocusIndex);
			}
			break;
		case STATE_SAYMISSION:
			if (msg.isShow()) {
				msg.draw(g, msgFocusIndex);
				drawMissionString(g);
			}
			break;
		case STATE_WAITING:
			try {
				// If the loading view fails to draw, it is re-initialised so that a later frame
				// can draw it.
				mc.loadView.draw(g);
			} catch (Exception e) {
				mc.loadView.init();
			}
			break;
		}
	}
	
	/**
	 * Draws the side-mission text on top of the message box in STATE_SAYMISSION. Mission 15 asks
	 * for a 20000-gold purchase and rewards one 猴儿酒.
	 */
	private void drawMissionString(Graphics g){
		//购买20000铜钱
		String word1 = "触发支线任务，";
		String word2 = "20000铜钱";
		String word3 = "购买20000铜钱。";
		String word4 = "完成此任务奖励：";
		String word5 =     "   猴儿酒*1。";
		Tools.drawString(g, word1, 400, 250, -1, 40, false, 0);
		Tools.drawString(g, word2, 680, 250, -65536, 40, true, -1);
		Tools.drawString(g, word3, 400, 300, -1, 40, false, 0);
		Tools.drawString(g, word4, 400, 350, -16711681, 40, false, 0);
		Tools.drawString(g, word5, 400, 400, -16711681, 40, false, 0);
	}

	/**
	 * Right-hand panel for the focused item. The price is shown for every item. Coin items also
	 * show current gold, and ordinary items also show the owned count. Gift packs show only the
	 * price.
	 */
	private void drawEx(Graphics g){
		rr_zong.draw(g, 796, 118, 421, 507);
		Tools.drawImage(g, "font/zi_67.png", 830, 148, 20);
		switch (IndexOfItems[page][itemFocusIndex]) {
		case ITEM_10000铜钱:
		case ITEM_20000铜钱:
			Tools.drawImage(g, "font/zi_65.png", 830, 458, 20);
			number.draw(g, 1024, 478, getPrice(IndexOfItems[page][itemFocusIndex]), 96);
			Tools.drawImage(g, "font/zi_66.png", 1074, 458, 20);
			Tools.drawString(g, "现有" + Rms.getGold() + "铜钱。", 830, 522, -1, 20);
			break;
		case ITEM_妖王礼包:
		case ITEM_鬼仙礼包:
		case ITEM_天神礼包:
		case ITEM_狮驼岭礼包:
		case ITEM_火焰山礼包:
			Tools.drawImage(g, "font/zi_65.png", 830, 458, 20);
			number.draw(g, 1024, 478, getPrice(IndexOfItems[page][itemFocusIndex]), 96);
			Tools.drawImage(g, "font/zi_66.png", 1074, 458, 20);
			break;
		default:
			Tools.drawImage(g, "font/zi_65.png", 830, 458, 20);
			number.draw(g, 1024, 478, getPrice(IndexOfItems[page][itemFocusIndex]), 96);
			Tools.drawImage(g, "font/zi_66.png", 1074, 458, 20);
			Tools.drawImage(g, "font/zi_68.png", 826, 528, 20);
			// Owned count comes from Rms by item id, so it shows the stock that onPaySuccess's
			// default branch raises.
			number.draw(g, 1024, 544, Rms.getItem(IndexOfItems[page][itemFocusIndex]), 96);
			break;
		}
		// The name and description are both looked up by the focused slot's item id.
		Tools.drawString(g, str_itemsName[IndexOfItems[page][itemFocusIndex]], 830, 212, -1, 20);
		//说明
		Tools.drawString(g, getExplan(IndexOfItems[page][itemFocusIndex]), 827, 270, 368, 39, -1, 36, false, 0);
	}
	
	/**
	 * Returns the description text for an item id. Ids without a description, and unknown ids,
	 * give an empty string.
	 */
	private String getExplan(int index){
		String str_ex = "";
		switch (index) {
		case ITEM_快速复活:
			str_ex = "";
			break;
		case ITEM_五雷轰顶:
			str_ex = "“雷乃天之号令，其权最大，三界九地一切皆属雷可总摄”战斗中给予所有敌人大量伤害。";
			break;
		case ITEM_九转真魂丹:
			str_ex = "“太上老君使用八卦炉炼制而成，有起死回生之效”战斗中恢复己方所有单位血量。";
			break;
		case ITEM_蟠桃:
			str_ex = "食用后可永久提升武将各项属性1点";
			break;
		case ITEM_猴儿酒:
			str_ex = "可在酒馆中使用招募武将";
			break;
		case ITEM_琼浆玉液:
			str_ex = "可在酒馆中使用招募到高品质武将";
			break;
		case ITEM_一键升级:
			str_ex = "";
			break;
		case ITEM_10000铜钱:
			str_ex = "可立即获得10000铜钱。";
			break;
		case ITEM_20000铜钱:
			str_ex = "可立即获得20000铜钱。";
			break;
		case ITEM_超值宝箱:
			str_ex = "";
			break;
		case ITEM_初始宝箱:
			str_ex = "";
			break;
		case ITEM_快速疗伤:
			str_ex = "";
			break;
		case ITEM_一键领取所有奖品:
			str_ex = "";
			break;
		case ITEM_新手宝箱:
			str_ex = "";
			break;
		case ITEM_至尊宝箱:
			str_ex = "";
			break;
		case ITEM_必杀礼包:
			str_ex = "";
			break;
		case ITEM_超级礼包:
			str_ex = "";
			break;
		case ITEM_火焰山礼包:
			str_ex = "可获得紫色武将铁扇公主，牛魔王，红孩儿";
			break;
		case ITEM_狮驼岭礼包:
			str_ex = "可获得紫色武将狮王，象王，大鹏金翅雕";
			break;
		case ITEM_天神礼包:
			str_ex = "可获得紫色武将杨戬，巨灵神，李靖，哪吒";
			break;
		case ITEM_鬼仙礼包:
			str_ex = "可获得紫色武将黑无常，白无常，阎王";
			break;
		case ITEM_妖王礼包:
			str_ex = "可获得紫色武将金角，银角，百眼魔君，蜘蛛精";
			break;
		default:
			break;
		}
		return str_ex;
	}

	/**
	 * Each visible slot i is drawn at x = (i%3)*240+66 and y = (i/3)*262+120. For example, slot 4
	 * lands at (306, 382). The focused slot uses the rr_bai frame instead of rr_zong.
	 */
	private void drawList(Graphics g) {
		for(int i=0; i<IndexOfItems[page].length; i++){
			if(visible(i)){
				if (i == itemFocusIndex) {
					rr_bai.draw(g, (i%3)*240+66, (i/3)*262+120);
				} else {
					rr_zong.draw(g, (i%3)*240+66, (i/3)*262+120);
				}
				// The icon is centred on the point (col*240+176, row*262+200) by subtracting half
				// its width and height.
				Tools.drawImage(g, bmp_icons[page][i], (i%3)*240+176 - bmp_icons[page][i].getWidth()/2,
						(i/3)*262+200 - bmp_icons[page][i].getHeight()/2, 20);
				Tools.drawImage(g, str_itemsNameUrl[IndexOfItems[page][i]], (i%3)*240+176,
						(i/3)*262+318, 96);
			}
		}
		// The fixed hint images are drawn on every page, whatever the items.
		Tools.drawImage(g, "gui/zi_219.png", 173, 270, 96);
		Tools.drawImage(g, "gui/zi_218.png", 173, 528, 96);
		Tools.drawImage(g, "gui/zi_218.png", 411, 528, 96);
		// The focus frame follows the touch region of the focused slot. Because the slot layout is
		// the same on both pages, this also works on page 1.
		rect.draw(g, tc_items[itemFocusIndex].getCenterX(),
				tc_items[itemFocusIndex].getCenterY());
	}

	/**
	 * Drawn only in STATE_NORMAL. The redemption button uses tc_button[2], which exists only when
	 * D.CDKEY is set.
	 */
	private void drawButton(Graphics g) {
		fangXiangJianXuanZe.draw(g);
		oKorAGouMai.draw(g);
		backorBFanHui.draw(g);
		if (D.CDKEY) {
			Tools.drawImage(g, str_buttonUrl[2], tc_button[2].getCenterX(), tc_button[2].getCenterY(), 96);
		}
	}
	
	/**
	 * Only records the wanted state. The switch, with its listener removal and registration,
	 * happens on the next run(). Callbacks such as order()'s, which starts from a java.util.Timer
	 * thread, go through this rather than calling process_set themselves.
	 */
	public void nextState(byte state){
		nextIndex = state;
	}
	
	/**
	 * Applies a queued state first, so listeners and the message box change before this tick's
	 * focus update. Afterwards nextIndex is synced back so that no switch repeats.
	 */
	@Override
	public void run() {
		if(nextIndex != getViewState()){
			process_set(nextIndex);
			nextIndex = getViewState();
		}
		arrows.run();
		switch (getViewState()) {
		case STATE_ASKBUY:
		case STATE_ASKCHARGE:
		case STATE_SAYRESULT:
		case STATE_SAYMISSION:
			setButtonFocus();
			break;
		}
	}

	
	/**
	 * msgFocusIndex is 1 while the Y button has focus, 2 while the N button has focus and 0
	 * otherwise. msg.draw uses it to highlight the button.
	 */
	private void setButtonFocus(){
		if(tc_msgY.onFocus()){
			msgFocusIndex = 1;
		}else if(tc_msgN.onFocus()){
			msgFocusIndex = 2;
		}else{
			msgFocusIndex = 0;
		}
	}
	
	/**
	 * In STATE_NORMAL, the D-pad moves inside the 2×3 grid without wrapping or changing page.
	 * Centre acts like releasing the focused cell, and Back acts like releasing button 1.
	 */
	@Override
	public void keyDown(int keyCode) {
		switch (getViewState()) {
		case STATE_NORMAL:
			switch (keyCode) {
			case KeyEvent.KEYCODE_DPAD_UP:
				// Up and down move by a whole row of three. For example, slot 4 goes up to 1, and
				// slot 1 cannot go up.
				if (itemFocusIndex > 2) {
					itemFocusIndex -= 3;
				}
				break;
			case KeyEvent.KEYCODE_DPAD_DOWN:
				if (itemFocusIndex < 3) {
					itemFocusIndex += 3;
				}
				break;
			case KeyEvent.KEYCODE_DPAD_RIGHT:
				// Right is allowed only from columns 0 and 1, and left only from columns 1 and 2,
				// so focus never crosses a row.
				if (itemFocusIndex % 3 < 2) {
					itemFocusIndex++;
				}
				break;
			case KeyEvent.KEYCODE_DPAD_LEFT:
				if (itemFocusIndex % 3 > 0) {
					itemFocusIndex--;
				}
				break;
			case KeyEvent.KEYCODE_DPAD_CENTER:
				tc_items[itemFocusIndex].run();
				break;
			case KeyEvent.KEYCODE_BACK:
				tc_button[1].run();
				break;
			}
			break;
		case STATE_ASKBUY:
		case STATE_ASKCHARGE:
		case STATE_SAYRESULT:
			// This case has no break. After queuing STATE_NORMAL, these three states fall through
			// into the message-key handling below.
			nextState(STATE_NORMAL);
		case STATE_SAYMISSION:
			if (msg.isShow()) {
				switch (keyCode) {
				case KeyEvent.KEYCODE_BACK:
					// Message type 2 has Y and N buttons, so Back acts as N. Type 1 has a single
					// confirm button, so Back closes it.
					switch (msg.getMsgType()) {
					case 2:
						tc_msgN.run();
						break;
					case 1:
						tc_msgTips.run();
						break;
					}
					break;
				case KeyEvent.KEYCODE_DPAD_CENTER:
					switch (msg.getMsgType()) {
					case 2:
						// The command id is the message box's own button cursor: 0 runs Y and 1
						// runs N.
						switch (msg.getCmdID()) {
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
			break;
		}
	}
	
	@Override
	public void keyUp(int keyCode) {
	}
	
	//状态机
	@Override
	public void process_set(byte key) {
		// First tears down the outgoing state: it unregisters that state's touch listeners, or
		// frees the loading view. This stops touches from reaching hidden controls.
		switch (getViewState()) {
		case STATE_NORMAL:
			mc.removeTouchClipListener(tc_button);
			mc.removeTouchClipListener(tc_items);
			mc.removeTouchClipListener(tc_left);
			mc.removeTouchClipListener(tc_right);
			break;
		case STATE_ASKBUY:
			mc.removeTouchClipListener(tc_msgY);
			mc.removeTouchClipListener(tc_msgN);
			break;
		case STATE_ASKCHARGE:
			mc.removeTouchClipListener(tc_msgY);
			mc.removeTouchClipListener(tc_msgN);
			break;
		case STATE_SAYMISSION:
			mc.removeTouchClipListener(tc_msgTips);
			break;
		case STATE_WAITING:
			mc.loadView.free();
			break;
		case STATE_SAYRESULT:
			mc.removeTouchClipListener(tc_msgTips);
			break;
		}
		// Then stores the new state and sets it up. The ask states open a two-button message, the
		// mission and result states a one-button message, and WAITING starts the loading view.
		switch (setViewState(key)) {
		case STATE_NORMAL:
			mc.addTouchClipListener(tc_button);
			mc.addTouchClipListener(tc_items);
			mc.addTouchClipListener(tc_left);
			mc.addTouchClipListener(tc_right);
			break;
		case STATE_ASKBUY:
			// Example prompt: for ITEM_蟠桃 it asks to spend 10 followed by Bit.HUOBI to buy [蟠桃×5].
			msg.show("是否花费"+getPrice(IndexOfItems[page][itemFocusIndex])+Bit.HUOBI+"购买\n"
					+ "["+str_itemsName[IndexOfItems[page][itemFocusIndex]]+"]?", (byte) 2, (byte) 1);
			mc.addTouchClipListener(tc_msgY);
			mc.addTouchClipListener(tc_msgN);
			break;
		case STATE_ASKCHARGE:
			msg.show("您的元宝不足,是否前往充值?", (byte) 2, (byte) 2);
			mc.addTouchClipListener(tc_msgY);
			mc.addTouchClipListener(tc_msgN);
			break;
		case STATE_SAYMISSION:
			msg.show("", (byte) 1, (byte) 3);
			mc.addTouchClipListener(tc_msgTips);
			// Registers mission 15. onPaySuccess completes it through Mission.MissionEvent(15)
			// when 20000 gold is bought.
			Mission.addMission((byte) 15);
			break;
		case STATE_WAITING:
			mc.loadView.init();
			break;
		case STATE_SAYRESULT:
			msg.show();
			mc.addTouchClipListener(tc_msgTips);
			break;
		}
	}
	
	/**
	 * Goes back to the running game if one is active (mc.mg is set and not yet freed), and
	 * otherwise to the main-city screen.
	 */
	@Override
	public void goBack() {
		if(mc.mg != null && !mc.mg.isFree) mc.process_set(MainCanvas.SCREEN_GAME, null);
		else mc.process_set(MainCanvas.SCREEN_MAINCITY, null);
	}
	private void initTouchClipListener(){
		// The redemption button is left out unless D.CDKEY is set, so the array has 2 or 3
		// entries. The index-based loops over tc_button follow that size.
		if(!D.CDKEY) tc_button = new TouchClipListener[str_buttonUrl.length-1];
		else tc_button = new TouchClipListener[str_buttonUrl.length];
		for(int i=0; i<tc_button.length; i++){
			final int buttonIndex = i;
			tc_button[i] = new TouchClipListener(buttonXYWH[i][0], buttonXYWH[i][1],
					buttonXYWH[i][2], buttonXYWH[i][3],
			new TouchClipAdapter(){
				
				public boolean onTouch(int x, int y) {
					return true;
				}

				public boolean onReleased(int x, int y) {
					switch (buttonIndex) {
					case 0:
						// Button 0's release returns false and triggers nothing.
						return false;
					case 1://返回
						goBack();
						break;
					case 2://兑换码兑换
						do_兑换码兑换();
						break;
					}
					return true;
				}

				public boolean onDrag(int x, int y) {
					return true;
				}
				
			});
		}
		// Six regions shared by both pages. Each one reads the current page only through visible()
		// and through the focus index used later by order().
		tc_items = new TouchClipListener[IndexOfItems[0].length];
		for(int i=0; i<tc_items.length; i++){
			final int itemIndex = i;
			TouchClipAdapter tca_item = new TouchClipAdapter(){
				
				public boolean onTouch(int x, int y) {
					boolean ret = false;
					// A press only moves focus, and only onto a slot that visible() allows. A
					// hidden slot returns false and keeps focus where it is.
					if (visible(itemIndex)) {
						itemFocusIndex = itemIndex;
						ret = true;
					}
					return ret;
				}

				public boolean onReleased(int x, int y) {
					boolean ret = false;
					if (visible(itemIndex)) {
						itemFocusIndex = itemIndex;
						// Releasing on a visible cell focuses it and starts the payment flow at
						// once, with no ask-buy prompt.
						do_支付();
						ret = true;
					}
					return ret;
				}
				
				public boolean onDrag(int x, int y) {
					return true;
				}
				
			};
			tc_items[i] = new TouchClipListener((i%3)*240+66, (i/3)*262+120, 220, 242, tca_item);
		}
		// Closes a one-button message and queues STATE_NORMAL.
		tc_msgTips = new TouchClipListener(msg.getBtnClipTips(), new TouchClipAdapter(){

			
			public boolean onTouch(int x, int y) {
				return false;
			}

			
			public boolean onReleased(int x, int y) {
				msg.close();
				nextState(STATE_NORMAL);
				return true;
			}

			
			public boolean onDrag(int x, int y) {
				return false;
			}
			
		});
		tc_msgY = new TouchClipListener(msg.getBtnClipY(), new TouchClipAdapter(){

			
			public boolean onTouch(int x, int y) {
				return false;
			}

			
			// Closes the message. In STATE_ASKCHARGE it switches the whole canvas to the charge
			// screen. In any state other than the two ask states it returns false.
			public boolean onReleased(int x, int y) {
				boolean ret = true;
				msg.close();
				switch (getViewState()) {
				case STATE_ASKBUY:
					//购买
					
					break;
				case STATE_ASKCHARGE:
					//充值
					mc.process_set(MainCanvas.SCREEN_CHARGE, null);
					break;
				default:
					ret = false;
					break;
				}
				return ret;
			}

			
			public boolean onDrag(int x, int y) {
				return false;
			}
			
		});
		tc_msgN = new TouchClipListener(msg.getBtnClipN(), new TouchClipAdapter(){

			
			public boolean onTouch(int x, int y) {
				return false;
			}

			
			// Closes the message and always returns true. It queues no state.
			public boolean onReleased(int x, int y) {
				boolean ret = true;
				msg.close();
				switch (getViewState()) {
				case STATE_ASKBUY:

					break;
				case STATE_ASKCHARGE:

					break;
				default:

					break;
				}
				return ret;
			}

			
			public boolean onDrag(int x, int y) {
				return false;
			}
			
		});
		// Left page-turn region; its release calls turnLeft, and from page 0 that does nothing.
		tc_left = new TouchClipListener(190, 638, 149, 81, new TouchClipAdapter(){

			
			public boolean onTouch(int x, int y) {
				return true;
			}

			
			public boolean onReleased(int x, int y) {
				turnLeft();
				return true;
			}

			
			public boolean onDrag(int x, int y) {
				return true;
			}
			
		});
		tc_right = new TouchClipListener(452, 638, 149, 81, new TouchClipAdapter(){

			
			public boolean onTouch(int x, int y) {
				return true;
			}

			
			public boolean onReleased(int x, int y) {
				turnRight();
				return true;
			}

			
			public boolean onDrag(int x, int y) {
				return false;
			}
			
		});
	}
	//购买
	private void do_支付(){
		// The log lines only trace progress. The real work is the scheduled order() call.
		Log.e("--","--0");
		try{
			Log.e("--","--1");
			Log.e("--","--2");
		}catch (Exception e) {
			Log.e("--","--3");
		}
		Log.e("--","--4");
		Log.e("--","--10");
		try {
			// order() runs 800 ms later on a new java.util.Timer thread, not on the caller's
			// thread.
			Timer timer = new Timer();
			timer.schedule(new TimerTask(){
				public void run(){
					Log.e("--","--11");
	            	order();
					Log.e("--","--12");
				}
			}, 800);
		} catch (Exception e) {
			Log.e("ERR",e.toString());
			e.printStackTrace();
		}
	}
	/**
	 * Asks MainMIDlet to pay for the focused item's id. Each callback reads page and
	 * itemFocusIndex when it runs, not when the order was placed.
	 */
	protected void order() {
		MainMIDlet.getInstance().mmOrder(IndexOfItems[page][itemFocusIndex], new PayListener(){
			
			
			public void onSuccess(String arg0) {
				// Waits at most 5 × 50 = 250 ms for the view to enter STATE_WAITING, stopping
				// early once it has. After that it goes on regardless.
				for(int i=0; i<5 && getViewState()!=STATE_WAITING; i++){
					try {
						Thread.sleep(50);
					} catch (InterruptedException e) {
					}
				}
				// The item is credited first; after that the general success text is set with
				// setMessage.
				onPaySuccess(IndexOfItems[page][itemFocusIndex]);
				setMessage("订购成功!");
			}
			
			public void onFailed(String arg0) {
				for(int i=0; i<5 && getViewState()!=STATE_WAITING; i++){
					try {
						Thread.sleep(50);
					} catch (InterruptedException e) {
					}
				}
				// Failure appends ExtendsR.SIM_ERR_CODE to the text. A cancel gives the same text
				// without the code, and both queue the result state.
				setMessage("订购失败!"+ExtendsR.SIM_ERR_CODE);
				nextState(STATE_SAYRESULT);
			}
			
			public void onCancel(String arg0) {
				for(int i=0; i<5 && getViewState()!=STATE_WAITING; i++){
					try {
						Thread.sleep(50);
					} catch (InterruptedException e) {
					}
				}
				setMessage("订购失败!");
				nextState(STATE_SAYRESULT);
			}
		});
	}
	//兑换码兑换
	public void do_兑换码兑换() {
		// Each call replaces cdKey with a new request and starts it with gets(). Only a timeout
		// puts a message into this shop.
		cdKey = new CDKey(MainMIDlet.getInstance(), new CDKeyListener(){
			
			
			public void onStartSend() {
			}
			
			
			public void onStartGets() {
			}
			
			
			public void onRequestTimeOut() {
				setMessage("领取失败,请求超时!");
			}
			
			
			public void onCancel() {
			}
		});
		cdKey.gets();
	}
	
	
	/**
	 * Credits a paid item by id. Coins go to Rms gold, the five gift packs add heroes, and any
	 * other id adds amount[index] to the item stock. Every branch ends with Rms.save().
	 */
	public void onPaySuccess(int index) {
		try{
			Account.event(UMCode[index]);
		}catch (Exception e) {
		}
		switch (index) {
		case ITEM_10000铜钱:
			Rms.changeGold(getAmount(index), "商城购买10000铜钱");
			setMessage(str_itemsName[index]+"购买成功!获得铜钱x"+getAmount(index));
			break;
		case ITEM_20000铜钱:
			Rms.changeGold(getAmount(index), "商城购买20000铜钱");
			setMessage(str_itemsName[index]+"购买成功!获得铜钱x"+getAmount(index));
			// Buying 20000 gold also reports mission 15, which STATE_SAYMISSION registered.
			Mission.MissionEvent((byte) 15);
			break;
			
		case ITEM_火焰山礼包:
			// Boss data is read again, then fixed entries are taken by position. Each hero's 星阶 is
			// set to 3, which the toast describes as 4 stars.
			XmlData.readBossData();
			BossData _红孩儿 = XmlData.bossData.elementAt(19);
			BossData _铁扇公主 = XmlData.bossData.elementAt(20);
			BossData _牛魔王 = XmlData.bossData.elementAt(21);
			_红孩儿.set星阶(3);
			_铁扇公主.set星阶(3);
			_牛魔王.set星阶(3);
			// Heroes already owned are collected before forceAddHero runs, so the tips can compare
			// each new hero with the owned copy in Rms.HERO.
			ExistTips et;
			et = new ExistTips();
			int existIndex = Rms.existHeroIndex(_红孩儿);
			if(existIndex != -1){
				et.putHero(_红孩儿, Rms.HERO[existIndex]);
			}
			existIndex = Rms.existHeroIndex(_铁扇公主);
			if(existIndex != -1){
				et.putHero(_铁扇公主, Rms.HERO[existIndex]);
			}
			existIndex = Rms.existHeroIndex(_牛魔王);
			if(existIndex != -1){
				et.putHero(_牛魔王, Rms.HERO[existIndex]);
			}
			et.show();
			Rms.forceAddHero(_红孩儿);
			Rms.forceAddHero(_铁扇公主);
			Rms.forceAddHero(_牛魔王);
			Toas.show("获得 4星红孩儿、4星铁扇公主、4星牛魔王");
			// The gift packs show a toast and return to the grid without passing through
			// STATE_SAYRESULT.
			nextState(STATE_NORMAL);
			break;
			
		case ITEM_狮驼岭礼包:
			XmlData.readBossData();
			BossData _狮王 = XmlData.bossData.elementAt(22);
			BossData _象王 = XmlData.bossData.elementAt(23);
			BossData _大鹏金翅雕 = XmlData.bossData.elementAt(24);
			_狮王.set星阶(3);
			_象王.set星阶(3);
			_大鹏金翅雕.set星阶(3);
			et = new ExistTips();
			existIndex = Rms.existHeroIndex(_狮王);
			if(existIndex != -1){
				et.putHero(_狮王, Rms.HERO[existIndex]);
			}
			existIndex = Rms.existHeroIndex(_象王);
			if(existIndex != -1){
				et.putHero(_象王, Rms.HERO[existIndex]);
			}
			existIndex = Rms.existHeroIndex(_大鹏金翅雕);
			if(existIndex != -1){
				et.putHero(_大鹏金翅雕, Rms.HERO[existIndex]);
			}
			et.show();
			Rms.forceAddHero(_狮王);
			Rms.forceAddHero(_象王);
			Rms.forceAddHero(_大鹏金翅雕);
			Toas.show("获得 4星狮王、4星象王、4星大鹏金翅雕");
			nextState(STATE_NORMAL);
			break;
			
		case ITEM_天神礼包:
			XmlData.readBossData();
			BossData _哪吒 = XmlData.bossData.elementAt(3);
			BossData _杨戬 = XmlData.bossData.elementAt(4);
			BossData _巨灵神 = XmlData.bossData.elementAt(13);
			BossData _李靖 = XmlData.bossData.elementAt(14);
			_哪吒.set星阶(3);
			_杨戬.set星阶(3);
			_巨灵神.set星阶(3);
			_李靖.set星阶(3);
			et = new ExistTips();
			existIndex = Rms.existHeroIndex(_哪吒);
			if(existIndex != -1){
				et.putHero(_哪吒, Rms.HERO[existIndex]);
			}
			existIndex = Rms.existHeroIndex(_杨戬);
			if(existIndex != -1){
				et.putHero(_杨戬, Rms.HERO[existIndex]);
			}
			existIndex = Rms.existHeroIndex(_巨灵神);
			if(existIndex != -1){
				et.putHero(_巨灵神, Rms.HERO[existIndex]);
			}
			existIndex = Rms.existHeroIndex(_李靖);
			if(existIndex != -1){
				et.putHero(_李靖, Rms.HERO[existIndex]);
			}
			et.show();
			Rms.forceAddHero(_哪吒);
			Rms.forceAddHero(_杨戬);
			Rms.forceAddHero(_巨灵神);
			Rms.forceAddHero(_李靖);
			Toas.show("获得 4星哪吒、4星杨戬、4星巨灵神、4星李靖");
			nextState(STATE_NORMAL);
			break;
			
		case ITEM_鬼仙礼包:
			//黑无常 白无常 阎王
			XmlData.readBossData();
			BossData _黑无常 = XmlData.bossData.elementAt(10);
			BossData _白无常 = XmlData.bossData.elementAt(11);
			BossData _阎王 = XmlData.bossData.elementAt(12);
			_黑无常.set星阶(3);
			_白无常.set星阶(3);
			_阎王.set星阶(3);
			et = new ExistTips();
			existIndex = Rms.existHeroIndex(_黑无常);
			if(existIndex != -1){
				et.putHero(_黑无常, Rms.HERO[existIndex]);
			}
			existIndex = Rms.existHeroIndex(_白无常);
			if(existIndex != -1){
				et.putHero(_白无常, Rms.HERO[existIndex]);
			}
			existIndex = Rms.existHeroIndex(_阎王);
			if(existIndex != -1){
				et.putHero(_阎王, Rms.HERO[existIndex]);
			}
			et.show();
			Rms.forceAddHero(_黑无常);
			Rms.forceAddHero(_白无常);
			Rms.forceAddHero(_阎王);
			Toas.show("获得 4星黑无常、4星白无常、4星阎王");
			nextState(STATE_NORMAL);
			break;
		case ITEM_妖王礼包:
			XmlData.readBossData();
			BossData _蜘蛛精 = XmlData.bossData.elementAt(15);
			BossData _百眼魔君 = XmlData.bossData.elementAt(16);
			BossData _银角 = XmlData.bossData.elementAt(17);
			BossData _金角 = XmlData.bossData.elementAt(18);
			_蜘蛛精.set星阶(3);
			_百眼魔君.set星阶(3);
			_银角.set星阶(3);
			_金角.set星阶(3);
			et = new ExistTips();
			existIndex = Rms.existHeroIndex(_蜘蛛精);
			if(existIndex != -1){
				et.putHero(_蜘蛛精, Rms.HERO[existIndex]);
			}
			existIndex = Rms.existHeroIndex(_百眼魔君);
			if(existIndex != -1){
				et.putHero(_百眼魔君, Rms.HERO[existIndex]);
			}
			existIndex = Rms.existHeroIndex(_银角);
			if(existIndex != -1){
				et.putHero(_银角, Rms.HERO[existIndex]);
			}
			existIndex = Rms.existHeroIndex(_金角);
			if(existIndex != -1){
				et.putHero(_金角, Rms.HERO[existIndex]);
			}
			et.show();
			Rms.forceAddHero(_蜘蛛精);
			Rms.forceAddHero(_百眼魔君);
			Rms.forceAddHero(_银角);
			Rms.forceAddHero(_金角);
			Toas.show("获得 4星蜘蛛精、4星百眼魔君、4星银角、4星金角");
			nextState(STATE_NORMAL);
			break;
		default:
			// For example, ITEM_九转真魂丹 adds 3 to stock, and the result message is then shown
			// through STATE_SAYRESULT.
			Rms.changeItem(index, getAmount(index));
			setMessage(str_itemsName[index]+"购买成功!获得"+str_itemsName[index]);
			nextState(STATE_SAYRESULT);
			break;
		}
		Rms.save();
	}
	
	/**
	 * Sets the text as a one-button message tagged with the current state; STATE_SAYRESULT later
	 * shows it through msg.show().
	 */
	private void setMessage(String _msg){
		msg.setMsg(_msg, (byte) 1, getViewState());
	}
	
	/**
	 * Only the last two digits are used. For example, 15 gives 15 and a value of 120 would give
	 * 20.
	 */
	private int getPrice(int index){
		return Price[index]%100;
	}
	
	/**
	 * Steps back one page and updates the arrows. Unlike turnRight, it keeps itemFocusIndex.
	 */
	private void turnLeft() {
		if (page <= 0) {
		} else {
			page--;
			arrows.setMove(page>0, page<1?true:false);
		}
	}

	/**
	 * Moves to page 1 at most, resets focus to slot 0 and updates the arrows.
	 */
	private void turnRight() {
		if (page >= 1) {
		} else {
			page++;
			itemFocusIndex = 0;
			arrows.setMove(page>0, page<1?true:false);
		}
	}
	
	private int getAmount(int index){
		return amount[index].getValue();
	}
	
	/**
	 * Scales three faces to 0.8 on a 220×180 bitmap. The first face is centred at x 110 with its
	 * bottom at y 90. The second and third stand on the bottom edge, centred at x 55 and x 165.
	 */
	private Bitmap makeIcon3(String s1, String s2, String s3){
		Bitmap ret = Tools.createBitmap(220, 180);
		
		Bitmap bmp_1 = Tools.scaleBitmap(s1, .8f, .8f);
		Bitmap bmp_2 = Tools.scaleBitmap(s2, .8f, .8f);
		Bitmap bmp_3 = Tools.scaleBitmap(s3, .8f, .8f);
		Canvas canvas = new Canvas(ret);
		Paint paint = new Paint();
		int x = ret.getWidth()/2, y = ret.getHeight()/2;
		canvas.drawBitmap(bmp_1, x-bmp_1.getWidth()/2, y-bmp_1.getHeight(), paint);
		x = ret.getWidth()/4; y *= 2;
		canvas.drawBitmap(bmp_2, x - bmp_2.getWidth()/2, y-bmp_2.getHeight(), paint);
		x *= 3;
		canvas.drawBitmap(bmp_3, x - bmp_3.getWidth()/2, y-bmp_3.getHeight(), paint);
		// The scaled sources are recycled once drawn; only the composite is kept.
		bmp_1.recycle();
		bmp_2.recycle();
		bmp_3.recycle();
		return ret;
	}
	/**
	 * Places up to four faces scaled to 0.8 in a 2×2 layout; any argument past the fourth is
	 * ignored.
	 */
	private Bitmap makeIcon(String... s){
		Bitmap ret = Tools.createBitmap(220, 180);
		Bitmap[] goodIcons = new Bitmap[4];
		Canvas canvas = new Canvas(ret);
		Paint paint = new Paint();
		for(int i = 0; i < goodIcons.length; i++){
			if(i < s.length){
				goodIcons[i] = Tools.scaleBitmap(s[i], .8f, .8f);
				// Face i is centred at x = (i%2 + 0.5) * 110, giving 55 or 165. Its bottom sits at
				// y = (i/2 + 1) * 90, giving 90 or 180.
				canvas.drawBitmap(goodIcons[i], (int)((i%2+.5)*ret.getWidth()/2.d - goodIcons[i].getWidth()/2),
						(i/2+1)*ret.getHeight()/2 - goodIcons[i].getHeight(), paint);
				goodIcons[i].recycle();
			}
		}
		return ret;
	}
	
	/**
	 * When D.PROPCODE19 is set, only ids below 17 are shown, which hides ids 17 to 21, the five
	 * gift packs. Otherwise every slot is visible.
	 */
	private boolean visible(int index){
		return !D.PROPCODE19 || IndexOfItems[page][index] < payCode.length-5;
	}
	/**
	 * Most recent redemption request, replaced on each do_兑换码兑换 call.
	 */
	private CDKey cdKey;


	
	public byte getViewState() {
		return viewState;
	}
	/**
	 * Returns the stored value so that process_set can switch on it directly.
	 */
	public byte setViewState(byte viewState) {
		this.viewState = viewState;
		return viewState;
	}
}

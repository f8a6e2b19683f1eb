/*
 * Shows a grid of passive skills: five unit columns, each with four tiers. Tier j holds 2+j stars,
 * and those stars come from the stage ratings earned so far. refreshStarAmount sums the earned and
 * spent stars from Rms, and drawList and drawEx render the grid from those sums. The touch
 * listeners change Rms and then recompute the sums. Screen states change only through nextState:
 * run applies the change on the next frame through process_set, which detaches the old state's
 * listeners before attaching the new state's. Paying through MainMIDlet marks every tier of the
 * focused column as opened.
 */
package qmxy.view;

import android.graphics.NinePatch;
import android.graphics.Paint;

import iptv.animat.DCharacter;
import iptv.data.Bit;
import iptv.data.Rms;
import iptv.function.PercentFick;
import iptv.function.TouchClipAdapter;
import iptv.function.TouchClipListener;
import iptv.main.MainCanvas;
import iptv.main.MainMIDlet;
import iptv.module.BackView;
import iptv.module.BackorB;
import iptv.module.LineBitmap;
import iptv.module.Msg;
import iptv.module.Num;
import iptv.module.OKorA;
import iptv.module.RoundRect;
import iptv.utils.Father;
import iptv.utils.ImageCreat;
import iptv.utils.Toas;
import iptv.utils.Tools;

import java.lang.reflect.Array;
import java.util.HashMap;

import javax.microedition.lcdui.Graphics;

import mm.qmxy.net.PayListener;

import mode.ExtendsR;

public class BeiDongJiNeng implements Father {
	
	/**
	 * Screen states. viewState starts at -128, which matches none of them, so the first run()
	 * always enters STATE_NORMAL, because nextIndex is 0.
	 */
	private static final byte STATE_NORMAL=0;
	private static final byte STATE_askForceOpen=2;
	private static final byte STATE_ask洗点=1;
	
	private static final byte STATE_WAITING=4;
	
	// 数值
	public MainCanvas mc;

	/**
	 * Current state; only process_set writes it.
	 */
	private byte viewState=-128;
	/**
	 * Requested state; run() compares it with viewState on each frame.
	 */
	private byte nextIndex=0;
	private BackView backView;
	private RoundRect rr_rightBg;// 右侧蓝底
	private Num number;// 数字生成器
	private int starCount;
	private DCharacter dc_focus,dc_money;// 十字光标
	
	/**
	 * starFree is starCount minus starUsing. starFree_hack is assigned alongside it, and run()
	 * calls Tools.illegalValue when the two differ.
	 */
	private int starFree;// 空闲的评星
	private int starUsing;// 已使用的评星
	private int starFree_hack;
	/**
	 * Set whenever Rms is changed here, so that goBack saves before leaving.
	 */
	private boolean needSave;
	private OKorA oKorA;//升级按钮
	private BackorB backorB;//返回按钮
	private NinePatch np_buttonBgOn, np_buttonBgLose, np_buttonBgDark;// 按钮背景
	
	private LineBitmap fangXiangJianXuanZe;
	private Msg msg;

	/**
	 * Grid origin and cell pitch. Because h is negative, tier 0 sits at y=500 and tier 3 at
	 * 500-3*126=122, so higher tiers are drawn above lower ones.
	 */
	private final int x=88, y=500, w=158, h=-126;
	
	// 数据
	private String[] str_buttonRes = { "font/zi_140.png",  "font/zi_0.png"};

	private TouchClipListener[][] tc_skills;
	private TouchClipListener[] tc_buttons;
	private TouchClipListener tc_msgY, tc_msgN;// 消息框响应

	private int focusI,focusJ;

	private String[] str_soldName={
			"font/zi_125.png",
			"font/zi_126.png",
			"font/zi_127.png",
			"font/zi_128.png",
			"font/zi_129.png",
	};

	/**
	 * Description text indexed [column][tier], matching the focus indices used by getExplan.
	 */
	private String[][] explan={
			{
					"步兵生命值+5%",
					"步兵增加闪避率10%",
					"步兵攻击力+10%",
					"步兵生命值+30%",
			},
			{
					"骑兵生命值+5%",
					"骑兵暴击率增加10%",
					"骑兵攻击力+10%",
					"骑兵闪避率增加20%",
			},
			{
					"弓兵生命值+5%",
					"弓兵暴击率增加10%",
					"弓兵攻击力+10%",
					"弓兵暴击率增加20%",
			},
			{
					"术士生命值+5%",
					"术士攻击力+10%",
					"术士暴击率增加10%",
					"术士攻击力+20%",
			},
			{
					"巨猿生命值+5%",
					"巨猿暴击率增加10%",
					"巨猿攻击力+10%",
					"巨猿闪避率增加20%",
			},
	};

	/**
	 * The lit and gray icon tables share the same shape. drawList picks the lit one when full()
	 * holds for a cell.
	 */
	private String[][] icons_Light = {
			{ "icon/bubing1_0.png", "icon/bubing2_0.png", "icon/bubing3_0.png","icon/bubing1_0.png" },
			{ "icon/bubing1_0.png", "icon/qibing2_0.png", "icon/qibing3_0.png","icon/bubing2_0.png" },
			{ "icon/bubing1_0.png", "icon/gongbing2_0.png", "icon/gongbing3_0.png","icon/gongbing2_0.png" },
			{ "icon/bubing1_0.png", "icon/shushi2_0.png", "icon/shushi3_0.png","icon/shushi2_0.png" },
			{ "icon/bubing1_0.png", "icon/juyuan2_0.png", "icon/juyuan3_0.png","icon/bubing2_0.png" },
	};
	private String[][] icons_Gray = {
			{ "icon/bubing1_1.png", "icon/bubing2_1.png", "icon/bubing3_1.png","icon/bubing1_1.png" },
			{ "icon/bubing1_1.png", "icon/qibing2_1.png", "icon/qibing3_1.png","icon/bubing2_1.png" },
			{ "icon/bubing1_1.png", "icon/gongbing2_1.png", "icon/gongbing3_1.png","icon/gongbing2_1.png" },
			{ "icon/bubing1_1.png", "icon/shushi2_1.png", "icon/shushi3_1.png","icon/shushi2_1.png" },
			{ "icon/bubing1_1.png", "icon/juyuan2_1.png", "icon/juyuan3_1.png","icon/bubing2_1.png" },
	};
	
	private final int iconW=104,iconH=103,starW=19,starH=20,border=5;

	/**
	 * Recomputed by checkUpgradeIsShow after every focus or data change; button 0 does nothing
	 * while it is false.
	 */
	private boolean isShowUpgradeBtn;
	
	/**
	 * fick drives the pulsing alpha of the preview stars; both are advanced once per run().
	 */
	private PercentFick fick,fick_button;
	private Paint alphaPaint;
	
	/**
	 * The bundle is not read.
	 */
	public BeiDongJiNeng(MainCanvas mc, HashMap<String, String> bundle) {
		this.mc = mc;
		init();
		initData();
	}

	// 创建控件和控件位置，从本地加载数据
	@Override
	public void init() {
		// checkUpgradeIsShow runs once before refreshStarAmount and again at the end, so the
		// second call sees the real starFree.
		backView = new BackView("title/biaoti_7.png");
		rr_rightBg = RoundRect.makeDefault(898, 118, 310, 420,(byte) 4);
		number = Num.makeDefault((byte) 7);
		np_buttonBgOn = Tools.make9Patch("gui/an_1.9.png");
		np_buttonBgLose = Tools.make9Patch("gui/an_0.9.png");
		np_buttonBgDark=Tools.make9Patch("gui/an_2.9.png");
		needSave=false;
		msg = new Msg();
		dc_focus=new DCharacter("role/xuankuang.role",1);
		dc_money=new DCharacter("gui/tongqian.role",10);
		
		focusI = focusJ = 0;
		
		checkUpgradeIsShow();
		alphaPaint=new Paint();
		fick=new PercentFick((byte)8);
		fick_button=new PercentFick((byte)10);

		ImageCreat.addImage("gui/ui_60.png"); //刻度槽
		
		initTouchClipListener();
		refreshStarAmount();
		
		fangXiangJianXuanZe=new LineBitmap(70, 678);
		fangXiangJianXuanZe.addImage("gui/zi_197.png");
		fangXiangJianXuanZe.addImage("gui/zi_198.png");
		oKorA=new OKorA(925, 584,"gui/zi_214.png");
		backorB=new BackorB(925, 670,"gui/zi_196.png");
		checkUpgradeIsShow();
	}

	/**
	 * Nothing to do here; all setup happens in init.
	 */
	@Override
	public void initData() {
	}

	/**
	 * Sums every Rms.getPassStage value into starCount and every Rms.getBeiDong value into
	 * starUsing. Example: 30 earned and 7 spent gives starFree = 23.
	 */
	private void refreshStarAmount() {
		starCount=0;
		for (int i = 0; i < Rms.getPassStageLength(); i++) {
			for (int j = 0; j < Rms.getPassStageLength(i); j++) {
				for (int k = 0; k < Rms.getPassStageLength(i, j); k++) {
					starCount += Rms.getPassStage(i, j, k);
				}
			}
		}
		starUsing=0;
		for (int i = 0; i < Rms.getBeiDongLength(); i++) {
			for (int j = 0; j < Rms.getBeiDongLength(i); j++) {
				starUsing += Rms.getBeiDong(i, j);
			}
		}
		starFree=starFree_hack=starCount-starUsing;
	}
	
	/**
	 * Releases only the background view.
	 */
	@Override
	public void free() {
		backView.free();
		backView = null;
	}

	/**
	 * The grid and info panel are always drawn; the state then adds the buttons, the message box
	 * or the loading view on top.
	 */
	@Override
	public void draw(Graphics g) {
		backView.draw(g);
		drawList(g);
		drawEx(g);
		
		switch (viewState) {
		case STATE_NORMAL:
			drawButton(g);
			break;
		case STATE_ask洗点:
		case STATE_askForceOpen:
			msg.draw(g,msg.focusIndex);
			break;
		case STATE_WAITING:
			mc.loadView.draw(g);
			break;
		}
	}

	private void drawEx(Graphics g) {
		Tools.drawImage(g, "font/zi_130.png", 64, 48, 20);
		number.draw(g, 240, 48, starCount);

		dc_money.paint(g, 864, 60);
		number.draw(g, 930, 48, Rms.getGold());
		rr_rightBg.draw(g);
		Tools.drawString(g, "激活兵种的被动技能。需要消耗过关评星。", 926, 130, 264, 40, -1, 36, false, 0);

		Tools.drawImage(g, "font/zi_131.png", 923, 310, 20);
		number.draw(g, 998,311, starUsing);
		Tools.drawImage(g, "gui/ui_50.png", 1072, 304, 20);
		Tools.drawImage(g, "font/zi_132.png", 923, 370, 20);
		number.draw(g, 998, 369, starFree);
		Tools.drawImage(g, "gui/ui_50.png", 1072, 362, 20);

		// Guards the explanation lookup and the cursor against a negative focus index.
		if(focusI>=0&&focusJ>=0){
			Tools.drawImage(g, "font/zi_133.png", 923, 428, 20);
			Tools.drawString(g, getExplan(), 926, 485, -1, 26, false, 0);
			drawFoucs(g);
		}
		
	}

	private String getExplan(){
		return explan[focusI][focusJ];
	}
	
	/**
	 * Draws each column's slot and name, then, for each tier, its icon and a row of 2+j stars,
	 * filled up to the count spent on that cell.
	 */
	private void drawList(Graphics g) {
		for (int i = 0; i < icons_Gray.length; i++) {
			Tools.drawImage(g, "gui/ui_60.png", i * w + x - border, y + 100 + 8, 6);
			Tools.drawImage(g, str_soldName[i], i * w + x+52, y + 100 + 33, 96);
			for (int j = 0; j < icons_Gray[i].length; j++) {
				Tools.drawImage(g, full(i,j) ? icons_Light[i][j] : icons_Gray[i][j], i * w + x, j * h + y);
				// Centres the star row under the icon. For i=0, j=0: 88 - 2*19/2 + 104/2 = 121, so
				// the stars sit at 121 and 140, centred on 140 = 88+52.
				int tmpX = i * w + x - (j + 2) * starW / 2 + iconW / 2, 
						tmpY = j * h + y + iconH - starH / 2; 
				for (int k = 0; k < 2 + j; k++) {
					Tools.drawImage(g,k<Rms.getBeiDong(i, j)?"gui/ui_58.png": "gui/ui_59.png", k * starW + tmpX, tmpY);
				}
				// On a cell that is lit but not full, every star slot is redrawn with the filled
				// image through alphaPaint, giving a pulsing preview.
				if(!full(i,j) && light(i,j)){
					for (int k = 0; k < 2 + j; k++) {
						g.getCanvas().drawBitmap(ImageCreat.getImage("gui/ui_58.png").getBitmap(), k * starW + tmpX, tmpY, alphaPaint);
					}
				}
			}
		}
	}

	private void drawFoucs(Graphics g) {
		dc_focus.paint(g, focusI*w + iconW/2 + x,focusJ*h + iconH/2 +y);
	}
	
	/**
	 * Tier 0 is always lit. A higher tier is lit once it or the tier below has at least one star.
	 */
	private boolean light(int i,int j){
		return j <= 0 || Rms.getBeiDong(i,j)>0 || Rms.getBeiDong(i,j-1)>0;
	}

	/**
	 * A cell is full when its opened flag is set or it holds all 2+j stars.
	 */
	private boolean full(int i,int j){
		return Rms.getBeiDongIsOpened(i,j)>0 || Rms.getBeiDong(i,j)>=2+j;
	}
	
	/**
	 * A cell can take stars only while it is lit and below 2+j.
	 */
	private boolean canAdd(int i,int j){
		return light(i,j) && Rms.getBeiDong(i,j)<2+j;
	}
	
	private void drawButton(Graphics g) {
		fangXiangJianXuanZe.draw(g);
		oKorA.draw(g);
		backorB.draw(g);
	}
	
	
	/**
	 * The button is shown only when the focused cell can still take stars, is not opened, and
	 * starFree is below need(); it is the paid route when stars fall short.
	 */
	private void checkUpgradeIsShow(){
		isShowUpgradeBtn=false;
		if(canAdd(focusI,focusJ)){
			if(light(focusI,focusJ)){
				if(Rms.getBeiDongIsOpened(focusI, focusJ)==0 && starFree < need(focusI,focusJ)){
					isShowUpgradeBtn=true;
				}
			}else{
				if(Rms.getBeiDongIsOpened(focusI,focusJ)==0){
					isShowUpgradeBtn=true;
				}
			}
		}
	}
	
	/**
	 * Applies a pending state change first, so a state requested during input or a payment
	 * callback takes effect at the start of the next frame.
	 */
	@Override
	public void run() {
		if (nextIndex != viewState) {
			process_set(nextIndex);
			nextIndex = viewState;
		}
		
		fick.run();
		fick_button.run();
		if (starFree != starFree_hack) {
			Tools.illegalValue();
		}
		// Maps the fick numerator to a paint alpha; for example, a numerator of 50 gives
		// 50*255/100 = 127.
		alphaPaint.setAlpha(fick.getNumerator() * 255 / 100);
		
		switch (viewState) {
		case STATE_NORMAL:
			break;
		case STATE_ask洗点:
		case STATE_askForceOpen:
			setButtonFocus();
			break;
		case STATE_WAITING:
			break;
		}
	}

	/**
	 * Sets msg.focusIndex to 1 for Yes, 2 for No and 0 otherwise; msg.draw uses it for
	 * highlighting.
	 */
	private void setButtonFocus() {
		if (tc_msgY.onFocus())
			msg.focusIndex = 1;
		else if (tc_msgN.onFocus())
			msg.focusIndex = 2;
		else
			msg.focusIndex = 0;
	}

	/**
	 * Android key codes: 4 is back, 19 to 22 are the D-pad and 23 is centre. Up raises focusJ,
	 * which moves the cursor upward because h is negative. The clamps keep the focus inside the
	 * 5x4 grid.
	 */
	@Override
	public void keyDown(int keyCode) {
		switch (keyCode) {
		case 4:
			goBack();
			break;
		case 19:
			if(focusJ<3){ focusJ++;;checkUpgradeIsShow();}
			break;
		case 20:
			if(focusJ>0){ focusJ--; checkUpgradeIsShow();}
			break;
		case 21:
			if(focusI>0){ focusI--; checkUpgradeIsShow();}
			break;
		case 22:
			if(focusI<4){ focusI++; checkUpgradeIsShow();}
			break;
		case 23:
			tc_skills[focusI][focusJ].run();
			break;
		}
	}

	@Override
	public void keyUp(int keyCode) {
	}

	/**
	 * Runs the exit actions of the old viewState before overwriting it, then the entry actions of
	 * the new index, so listeners from one state never stay registered in another.
	 */
	@Override
	public void process_set(byte index) {
		switch (viewState) {
		case STATE_NORMAL:
			mc.removeTouchClipListener(tc_skills);
			mc.removeTouchClipListener(tc_buttons);
			break;
		case STATE_ask洗点:
		case STATE_askForceOpen:
			msg.close();
			mc.removeTouchClipListener(tc_msgY);
			mc.removeTouchClipListener(tc_msgN);
			break;
		case STATE_WAITING:
			mc.loadView.free();
			break;
		}
		viewState = index;
		switch (index) {
		case STATE_NORMAL:
			mc.addTouchClipListener(tc_skills);
			mc.addTouchClipListener(tc_buttons);
			break;
		case STATE_ask洗点:
			msg.show("是否花10" + Bit.HUOBI + "洗点?", (byte) 2,
					viewState);
			mc.addTouchClipListener(tc_msgY);
			mc.addTouchClipListener(tc_msgN);
			break;
		case STATE_askForceOpen:
			msg.show("评星不足，是否激活此兵种所有被动技能？花费"+Shop.Price[6]+Bit.HUOBI+"。", (byte) 2,
					viewState);
			mc.addTouchClipListener(tc_msgY);
			mc.addTouchClipListener(tc_msgN);
			break;
		case STATE_WAITING:
			mc.loadView.init();
			break;
		}
	}

	/**
	 * Rms is written only when needSave is set; the screen then switches to the main city with an
	 * empty bundle.
	 */
	@Override
	public void goBack() {
		if (needSave)
			Rms.save();
		mc.process_set(MainCanvas.SCREEN_MAINCITY, new HashMap<String, String>());
	}

	private void initTouchClipListener() {

		tc_buttons = new TouchClipListener[str_buttonRes.length];
		for (int i = 0; i < tc_buttons.length; i++) {
			final int ii = i;
			// Button i sits at y = 537 + 96*i: the upgrade button at 537 and the back button at
			// 633.
			tc_buttons[i] = new TouchClipListener(900, 537 + i * 96, 312, 80,
					new TouchClipAdapter() {
						@Override
						public boolean onTouch(int x, int y) {
							return false;
						}

						@Override
						public boolean onReleased(int x, int y) {
							switch (ii) {
							case 0:
								if(isShowUpgradeBtn){
									// When ExtendsR.spOf(3) holds, payment starts at once;
									// otherwise the confirmation box is shown first.
									if(ExtendsR.spOf(3)){
										checkUpgradeIsShow();
										do_支付();
									}else{
										nextState(STATE_askForceOpen);
										checkUpgradeIsShow();
									}
								}
								break;
							case 1:
								goBack();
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

		int[] is={icons_Gray.length,icons_Gray[0].length};
		// Builds a 5x4 array shaped like icons_Gray.
		tc_skills = ( TouchClipListener[][])Array.newInstance( TouchClipListener.class, is);
		for (int i = 0; i < tc_skills.length; i++) {
			final int ii = i;
			for (int j = 0; j < tc_skills[i].length; j++) {
				final int jj = j;
				// Each hit box matches the icon drawn by drawList at the same cell.
				tc_skills[i][j] = new TouchClipListener(i * w + x,j * h + y, iconW, iconH,
						new TouchClipAdapter() {
					@Override
					public boolean onTouch(int x, int y) {
						focusI = ii; focusJ = jj;
						checkUpgradeIsShow();
						return true;
					}
					@Override
					public boolean onReleased(int x, int y) {
						// On release: a lit, unopened cell with starFree >= need and room left is
						// filled by open(), and sound 15 plays. If stars are short, a toast and
						// sound 16 follow. An opened cell just plays sound 16.
						if(light(ii,jj)){
							if(Rms.getBeiDongIsOpened(ii, jj)==0){
								if(starFree>=need(ii,jj)){
									if(canAdd(ii,jj)){
										open(ii,jj);
										MainCanvas.getInstance().sound.play(15);
										return true;
									}else {
										return false;
									}
								}else{
									Toas.show("剩余关卡评星不足");
									MainCanvas.getInstance().sound.play(16);
									return true;
								}
							}else{
								MainCanvas.getInstance().sound.play(16);
							}
						}else{
							if(Rms.getBeiDongIsOpened(ii, jj)==0){
								return true;
							}else{
								MainCanvas.getInstance().sound.play(16);
							}
						}
						checkUpgradeIsShow();
						return false;
					}

					@Override
					public boolean onDrag(int x, int y) {
						return false;
					}
				});
			}
		}
		// Yes closes the box and starts payment. No closes it and returns to STATE_NORMAL.
		tc_msgY = new TouchClipListener(msg.getBtnClipY(),
				new TouchClipAdapter() {

					@Override
					public boolean onTouch(int x, int y) {
						return false;
					}

					@Override
					public boolean onReleased(int x, int y) {
						msg.close();
						do_支付();
						return false;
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
						msg.close();
						nextState(STATE_NORMAL);
						return false;
					}

					@Override
					public boolean onDrag(int x, int y) {
						return false;
					}
				});
	}

	/**
	 * Only records the request; run() applies it.
	 */
	public void nextState(byte index) {
		this.nextIndex = index;
	}

	/**
	 * Sets the cell straight to its full 2+j stars rather than adding one. refreshStarAmount then
	 * charges the difference against starFree.
	 */
	protected void open(int ii, int jj) {
		Rms.setBeiDong(ii, jj,2+jj);
		refreshStarAmount();
		needSave=true;
	}

	protected void forceOpen(int ii, int jj) {
		Rms.setBeiDongIsOpened(ii, jj,1);
		needSave=true;
	}
	
	/**
	 * Stars still missing from a cell; for example, tier 2 holding 1 star needs 2+2-1 = 3.
	 */
	protected int need(int ii, int jj) {
		return 2+jj-Rms.getBeiDong(ii, jj);
	}
	
	
	
	/**
	 * Adds a single star, then recomputes the totals.
	 */
	protected void do_add(int ii,int jj){
		Rms.changeBeiDong(ii, jj,1);
		refreshStarAmount();
	}
	
	/**
	 * Clears every spent star, so after the refresh starFree equals starCount again.
	 */
	protected void do_洗点(){
		for (int i = 0; i < Rms.getBeiDongLength(); i++) {
			for (int j = 0; j < Rms.getBeiDongLength(i); j++) {
				Rms.setBeiDong(i, j, 0);
			}
		}
		refreshStarAmount();
		needSave=true;
	}
	
	/**
	 * Shows the loading view while item 6 is ordered; the same index prices the prompt through
	 * Shop.Price[6]. Each callback ends by requesting STATE_NORMAL.
	 */
	protected void do_支付(){
		nextState(STATE_WAITING);
		MainMIDlet.getInstance().mmOrder(6, new PayListener() {
			
			@Override
			public void onSuccess(String result) {
				onPaySuccess(STATE_askForceOpen);
				nextState(STATE_NORMAL);
			}
			
			@Override
			public void onFailed(String result) {
				// The switch is on the constant STATE_askForceOpen, so the open-failure message is
				// the one shown; on failure ExtendsR.SIM_ERR_CODE is appended.
				switch (STATE_askForceOpen) {
				case STATE_ask洗点:
					Toas.show("洗点失败!"+ ExtendsR.SIM_ERR_CODE);
					break;
				case STATE_askForceOpen:
					Toas.show("开启失败!"+ ExtendsR.SIM_ERR_CODE);
					break;
				}
				nextState(STATE_NORMAL);
			}
			
			@Override
			public void onCancel(String result) {
				switch (STATE_askForceOpen) {
				case STATE_ask洗点:
					Toas.show("洗点失败!");
					break;
				case STATE_askForceOpen:
					Toas.show("开启失败!");
					break;
				}
				nextState(STATE_NORMAL);
			}
		});
	}
	
	
	/**
	 * Sets the opened flag on every tier of the column focused when the callback runs, then saves
	 * at once instead of waiting for goBack.
	 */
	public void onPaySuccess(int tmpState){
		switch (tmpState) {
		case STATE_askForceOpen:
			for (int j = 0; j < Rms.getBeiDongIsOpenedLength(focusI); j++) {
				Rms.setBeiDongIsOpened(focusI, j, 1);
			}
			Toas.show("开启成功!");
			Rms.save();
			checkUpgradeIsShow();
			break;
		}
	}
}

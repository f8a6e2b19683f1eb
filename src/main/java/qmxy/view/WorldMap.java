/*
 * Drives the world-map screen, where the player picks an open building and then one of its stages,
 * or picks the endless tower. Three view states (building grid, stage panel, tower message) each
 * add their own touch listeners to MainCanvas when entered and remove them when left. Handlers
 * only record a target through nextState, and run() makes the switch through process_set on the
 * next frame. Key input mirrors the touch paths, and both send a bundle of stage, type and build
 * to MainCanvas to open the pre-battle screen. Progress read from Rms decides which buildings are
 * open, the star total and which clear or branch-line dialogs appear on construction.
 */
package qmxy.view;

import android.graphics.Bitmap;
import android.graphics.NinePatch;
import android.graphics.Paint;
import android.util.Log;

import iptv.data.Bit;
import iptv.data.Rms;
import iptv.data.UserDefault;
import iptv.function.Clip;
import iptv.function.Collision;
import iptv.function.PercentFick;
import iptv.function.TouchClipAdapter;
import iptv.function.TouchClipListener;
import iptv.main.MainCanvas;
import iptv.module.BackView;
import iptv.module.BackorB;
import iptv.module.Msg;
import iptv.module.Num;
import iptv.module.RoundRect;
import iptv.module.TiLiZhi;
import iptv.utils.Father;
import iptv.utils.ImageCreat;
import iptv.utils.Tools;

import java.util.HashMap;

import javax.microedition.lcdui.Graphics;

import mjxy.gameui.SayEndlessClear;
import mjxy.gameui.SayStageClear;

public class WorldMap implements Father{
	/**
	 * Starts at Byte.MIN_VALUE, which matches no state, so on the first run() nextIndex (0)
	 * differs and process_set enters the building state with nothing to free.
	 */
	private byte viewState = Byte.MIN_VALUE;
	/**过关状态*/
	public static final byte FREE_STAGECLEAR=0;
	/**通天塔状态*/
	public static final byte FREE_ENDLESSCLEAR=1;
	
	/**选择建筑状态*/
	private static final byte STATE_CHOOSEBUILDING = 0;
	/**选择小关状态*/
	private static final byte STATE_CHOOSESTAGE = 3;

	/**通天塔状态*/
	private static final byte STATE_CHOOSEENDLESS = 6;
	
	/**
	 * Index into the building grid, laid out four per row, or TONGTIANTA_INDEX when the tower is
	 * selected by key.
	 */
	private int focus;						//焦点位置

	/**
	 * Building whose stages are listed; a tower touch sets it to ENDLESSLEVEL, while key confirm
	 * on the tower leaves it at -1.
	 */
	private byte buildFocus;				//建筑物焦点索引

	private BackorB backorB;
	
	/**
	 * 图片组
	 */
	private String[] img_小关 = {
			"world/map_z_15.png",
			"world/map_z_16.png",
			"world/map_z_17.png",
			};
	
	/**
	 * 通天塔按钮尺寸
	 */
	final int buttonW = 216, buttonH = 80;
	
	/**
	 * 通天塔的建筑索引，也是通天塔层数的起始值
	 */
	private final int ENDLESSLEVEL = 12;
	
	private MainCanvas mc;		

	/**
	 * 箭头十字轴转换器
	 */
	private PercentFick fick;
	
	private TouchClipListener tc_back;//返回按钮
	/**
	 * 建筑物触点组（以范型Clip为表现）
	 */
	private TouchClipListener[] tc_Building;//建筑物
	
	/**
	 * Sentinel focus value for the tower; it can never equal a grid index, so the grid loop in
	 * drawBuilding never highlights a building for it.
	 */
	private final int TONGTIANTA_INDEX = -1;
	/**
	 * 选择通天塔
	 */
	private TouchClipListener tc_通天塔;
	/**
	 * 消息框
	 */
	private Msg msg;
	/**
	 * Button highlight passed to msg.draw: 0 none, 1 confirm, 2 cancel; recomputed every frame in
	 * the tower state.
	 */
	private byte msgFocusIndex;
	private TouchClipListener tc_msgY;
	private TouchClipListener tc_msgN;
	
	private String title;
	/**
	 * Indexed [column][row]: one column per boss of the building, and only as many rows as Rms
	 * reports open for that column.
	 */
	private TouchClipListener[][] tc_STAGE;
	/**
	 * Full-screen catcher added in the stage and tower states, so a tap outside the panel closes
	 * it.
	 */
	private TouchClipListener tc_Bg;			//点击了外部
	
	private Paint alphaP;
	private FocusRect focusRect;

	/**
	 * 缩九位图片"gui/an_1.9.png"
	 */
	private NinePatch np_buttonBgOn, np_buttonBgLose;
	
	private Bitmap fangXiangJian,xuanZe;
	
	private BackView backView;
	
	private RoundRect rr_big;
	private RoundRect rr_small;
	/**
	 * Top-left of the stage grid, set in init_chooseSTAGE and reused by drawCHOOSESTAGE.
	 */
	int x, y;
	
	private byte stageIndex,_战役类型;
	
	/**
	 * Number of leading buildings with at least one open stage, capped at 12; sizes tc_Building
	 * and the drawn grid.
	 */
	private int openCount;	//开放的关卡数
	
	private Num starNum;
	
	/**
	 * Keyboard cursor in tc_STAGE, column first; reset to 0,0 each time the stage panel opens.
	 */
	private int stageFocus_X,stageFocus_Y;
	
	/**体力值*/
	private TiLiZhi tiLiZhi;
	
	/**
	 * 过关提示框和通天塔过关提示框，用FREE_STAGECLEAR和FREE_ENDLESSCLEAR区分释放哪一个
	 */
	private SayStageClear sayStageClear=null;
	private SayEndlessClear sayEndlessClear=null;
	
	/**
	 * init() must run before the tutorial check, because the forced touch needs the listener of
	 * building 0. nextState(0) only matches the initial nextIndex, and the real entry into the
	 * building state happens in the first run().
	 */
	public WorldMap(MainCanvas mc, HashMap<String, String> bundle){
		this.mc = mc;
		msg = new Msg();
		init();
		if(Rms.getTEACHSTEP(0)==1){
			MainCanvas.getInstance().forceTouch.setOKPosition(278, 300);
			MainCanvas.getInstance().forceTouch.show(278, 184, 90, tc_Building[0].getListener());
		}
		focus = tc_Building.length-1;
		nextState(STATE_CHOOSEBUILDING);
		showStageClear();
		showEndlessClear();
		showBranchLineDialog();
	}
	
	/**
	 * Frees whatever the current state registered, then switches and registers the new state's
	 * listeners; an unknown value such as 8 frees nothing.
	 */
	@Override
	public void process_set(byte index){
		switch (viewState)
		{
			case STATE_CHOOSEBUILDING:
				free_ChooseBuild();
				break;
				
			case STATE_CHOOSESTAGE:
				free_chooseSTAGE();
				break;
				
			case STATE_CHOOSEENDLESS:
				free_chooseENDLESS();
				break;
		}
		
		viewState = index;
		
		switch (viewState)
		{
			case STATE_CHOOSEBUILDING:
				init_ChooseBuilding();
				break;
				
			case STATE_CHOOSESTAGE:
				init_chooseSTAGE();
				break;
				
			case STATE_CHOOSEENDLESS:
				init_chooseENDLESS();
				break;
		}
	}

	/**
	 * Releases one clear dialog, chosen by FREE_STAGECLEAR or FREE_ENDLESSCLEAR, so drawClear and
	 * drawBackButton stop treating it as shown.
	 */
	public void process_free_stageclear(byte index){
		switch (index){
		case FREE_STAGECLEAR:
			stageclear_free();
			break;
		case FREE_ENDLESSCLEAR:
			endlessclear_free();
			break;
		}
	}
	
	//选择建筑init
	private void init_ChooseBuilding(){
		// The back button only acts in the building state; in any other state it returns false so
		// the touch is passed on.
		tc_back = new TouchClipListener(522, 637, 213, 80, new TouchClipAdapter()
		{
			
			@Override
			public boolean onTouch(int x, int y)
			{
				return false;
			}
			
			@Override
			public boolean onReleased(int x, int y)
			{
				if (viewState == STATE_CHOOSEBUILDING)
				{
					goBack();
					return true;// 那么我就不传递了
				}
				return false;
			}
			
			@Override
			public boolean onDrag(int x, int y)
			{
				return false;
			}
		});
		
		mc.addTouchClipListener(tc_back);
		// The tower listener exists only when the tower is unlocked, so it is added and removed
		// under the same openEndLessLevel check.
		mc.addTouchClipListener(tc_Building);
		if(openEndLessLevel){
			mc.addTouchClipListener(tc_通天塔);
		}
		focusRect.setSize(230, 164);
	}
	/**
	 * Builds the stage panel for buildFocus: one 300 px column per boss and one 98 px row per open
	 * stage in it, centred across the screen.
	 */
	private void init_chooseSTAGE(){
		rr_big = RoundRect.makeDefault(228, 250, 240, 330, (byte) 4);
		rr_small = RoundRect.makeDefault(248, 270, 222, 90, (byte) 3);
		focusRect.setSize(222, 90);
		
		stageFocus_X = 0;
		stageFocus_Y = 0;
		title = "world/map_z_"+(buildFocus+1)+".png";
		tc_STAGE = new TouchClipListener[Bit.STAGE.BOSSID[buildFocus].length][];
		// With three columns the grid is 900 px wide, and x is half of the screen width left over,
		// which centres it.
		x = (Bit.SCREEN_WIDTH-tc_STAGE.length*300) >> 1;
		y = 260;
		backView = new BackView(title,  tc_STAGE.length*300+100, 600);
		for (byte i = 0; i < tc_STAGE.length; i++) {
			// The inner array length is the open-stage count, so locked rows get no listener and
			// are drawn as locked slots.
			tc_STAGE[i] = new TouchClipListener[Rms.getOpenStage(buildFocus, i)];
			for (byte j = 0; j < tc_STAGE[i].length; j++) {
				// Loop indices are copied into finals so each anonymous handler keeps its own
				// column and row.
				final byte stageRow = i;
				final byte stageCol = j;
				tc_STAGE[i][j] = new TouchClipListener(x+i*300, y+j*98, 300, 98, new TouchClipAdapter(){

					@Override
					public boolean onTouch(int x, int y) {
						return true;
					}

					@Override
					public boolean onReleased(int x, int y) {
						stageIndex = stageRow;
						_战役类型 = stageCol;
						HashMap<String, String> bundle = new HashMap<String, String>();
						bundle.put("stage", stageIndex+"");
						bundle.put("type", _战役类型+"");
						bundle.put("build", buildFocus+"");
						// Row 1 of the last column goes through a dialog first. nextState(0) is
						// recorded before viewState is forced to 8, so the next run() sees a
						// difference and rebuilds the building state, and free_chooseSTAGE has
						// already removed this panel's listeners.
						if(_战役类型==1 && Bit.STAGE.BOSSID[buildFocus].length-1==stageIndex){
							nextState(STATE_CHOOSEBUILDING);
							free_chooseSTAGE();
							viewState = 8;
							mc.dialog.showDialogWithLevel(buildFocus, bundle);
						}else{
							mc.process_set(MainCanvas.SCREEN_ZHANQIAN, bundle);
						}
						return true;
					}

					@Override
					public boolean onDrag(int x, int y) {
						return true;
					}
				});
			}
		}
		// During the first tutorial step the player is steered onto row 1 of the first column,
		// which must therefore be open.
		if(Rms.getTEACHSTEP(0)==1){
			MainCanvas.getInstance().forceTouch.setOKPosition(640, 480);
			MainCanvas.getInstance().forceTouch.show(tc_STAGE[0][1].getCenterX(), tc_STAGE[0][1].getCenterY(), 70, tc_STAGE[0][1].getListener());
		}
		mc.addTouchClipListener(tc_Bg);
		mc.addTouchClipListener(tc_STAGE);
	}
	
	/**
	 * Only records the target; nothing changes until run() sees it differ from viewState.
	 */
	public void nextState(byte index) {
		nextIndex = index;
	}
	
	/**
	 * 选择通天塔的init
	 */
	private void init_chooseENDLESS() {
		mc.addTouchClipListener(tc_Bg);
		
		// Unlocked shows a two-button message (type 2) naming the next floor, stored level + 1;
		// locked shows a one-button notice (type 1). The cancel listener is added in both cases.
		if (openEndLessLevel) {
			Log.v("Tracer", "allGongChengClear = true");
			mc.addTouchClipListener(tc_msgY);
			msg.show("通天塔共100层，您即将挑战第"
					+(Rms.getEndLessLevel()+1)+"层", (byte) 2,
					(byte) 1);
		} else {
			msg.show("通过第6关武将战后解锁通天塔!", (byte) 1,
					(byte) 0);
		}
		mc.addTouchClipListener(tc_msgN);
	}
	
	/**
	 * 设置各按钮焦点，0为无焦点，1，2，3...
	 */
	private void setButtonFocus() {
		// Reads hover focus from the two message listeners so key and touch highlight the same
		// button.
		if (tc_msgY.onFocus()) {
			msgFocusIndex = 1;
		} else if (tc_msgN.onFocus()) {
			msgFocusIndex = 2;
		} else {
			msgFocusIndex = 0;
		}
	}
	
	/**
	 * 选择建筑的free
	 */
	private void free_ChooseBuild(){
		mc.removeTouchClipListener(tc_Building);
		mc.removeTouchClipListener(tc_back);
		if(openEndLessLevel){
			mc.removeTouchClipListener(tc_通天塔);
		}
	}
	
	/**
	 * Also removes tc_back, which free_ChooseBuild has already removed when leaving the grid.
	 */
	private void free_chooseSTAGE(){
		mc.removeTouchClipListener(tc_Bg);
		mc.removeTouchClipListener(tc_STAGE);
		mc.removeTouchClipListener(tc_back);
	}
	
	private void free_chooseENDLESS(){
		msg.close();
		mc.removeTouchClipListener(tc_Bg);
		mc.removeTouchClipListener(tc_msgY);
		mc.removeTouchClipListener(tc_msgN);
	}

	private boolean openEndLessLevel = false;//通天塔是否解锁
	
	/**
	 * Loads images and builds every listener once per screen; the state init methods only add
	 * these listeners to MainCanvas and later remove them.
	 */
	@Override
	public void init(){
		ImageCreat.addImage("font/zi_0.png");
		ImageCreat.addImage("gui/ui_0.png");
		alphaP = new Paint();
		alphaP.setAlpha(128);
		for(int i=0;i<6;i++){
			ImageCreat.addImage("world/map_x_"+(i+1)+".png");
		}
		fick = new PercentFick((byte) 5);
		
		//创建九宫图
		np_buttonBgOn = Tools.make9Patch("gui/an_1.9.png");
		np_buttonBgLose = Tools.make9Patch("gui/an_0.9.png");
		
		//创建建筑物按钮
		openCount = 0;
		// Counting stops at the first building with no open stage, so only a leading run of
		// buildings is shown.
		int len = Rms.getOpenStageLength();
		for(int i=0;i<len;i++){
			if(Rms.getOpenStage(i, 0)<=0){
				break;
			}else{
				openCount++;
			}
			// For the last building, a passed row 1 of its last boss counts one more building,
			// which opens the next grid slot.
			if(i==len-1){//最后一个关
				if(Rms.getPassStage(i, Bit.STAGE.BOSSID[i].length-1, 1)!=0){
					openCount++;
				}
			}
		}
		// The grid holds at most 12 buildings; index 12 belongs to the tower.
		if(openCount>12){
			openCount = 12;
		}
		
		// The tower unlocks when building 11, column 0, row 1 has a pass value above 0, or when
		// the stored flag is set.
		openEndLessLevel = (Rms.getPassStage(
				11, 0, 1) > 0)
				||UserDefault.getBoolean("openTongTianTa");
		
		// Stars are the count of non-zero entries across every building, column and row in the
		// pass data.
		int starCount = 0;
		for(int i=0;i<Rms.getPassStageLength();i++){
			for(int j=0;j<Rms.getPassStageLength(i);j++){
				for(int k=0;k<Rms.getPassStageLength(i, j);k++){
					if(Rms.getPassStage(i, j, k)!=0){
						starCount++;
					}
				}
			}
		}
		starNum = new Num("font/zi_4.png", starCount, 270, 48, 36);
		tc_Building = new TouchClipListener[openCount];
		for(byte i=0;i<tc_Building.length;i++){
			ImageCreat.addImage("world/map_g_"+(i+1)+".png");
			final byte capturedBuildIndex = i;
			// Each building listener takes the size of its own image; the index is captured so a
			// release selects that building.
			tc_Building[i] = new TouchClipListener(0, 0, ImageCreat.getWidth("world/map_g_"+(i+1)+".png"), ImageCreat.getHeight("world/map_g_"+(i+1)+".png"), new TouchClipAdapter(){
				@Override
				public boolean onTouch(int x, int y) {
					return false;
				}

				@Override
				public boolean onReleased(int x, int y) {
					if(viewState==STATE_CHOOSEBUILDING){
						buildFocus = capturedBuildIndex;
						nextState(STATE_CHOOSESTAGE);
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
		if(openEndLessLevel){//通天塔
			ImageCreat.addImage("world/map_g_"+(13)+".png");
			tc_通天塔 = new TouchClipListener(0, 0, ImageCreat.getWidth("world/map_g_"+(13)+".png"), ImageCreat.getHeight("world/map_g_"+(13)+".png"), new TouchClipAdapter(){
				@Override
				public boolean onTouch(int x, int y) {
					return false;
				}
				@Override
				public boolean onReleased(int x, int y) {
					// Touch selection stores ENDLESSLEVEL in buildFocus, while key selection
					// stores -1; the tower confirm handler builds its bundle from ENDLESSLEVEL
					// either way.
					buildFocus = ENDLESSLEVEL;
					nextState(STATE_CHOOSEENDLESS);
					return true;
				}
				
				@Override
				public boolean onDrag(int x, int y) {
					return false;
				}
			});
		}

		tc_Bg = new TouchClipListener(0, 0,
				Bit.SCREEN_WIDTH, Bit.SCREEN_HEIGHT,
				new TouchClipAdapter() {
					@Override
					public boolean onTouch(int x, int y) {
						return false;
					}

					@Override
					public boolean onReleased(int x, int y) {
						// Returns false in the building state so buildings and buttons still get
						// the touch; in the other states it takes every release.
						switch (viewState) {
						case STATE_CHOOSEBUILDING:
							return false;
						case STATE_CHOOSESTAGE:
							// Only taps outside the panel rectangle leave the state; taps inside
							// are taken but ignored here.
							if(!Collision.colAndColDian(x, y,backView.getRect())){
								nextState(STATE_CHOOSEBUILDING);
							}
							break;
						case STATE_CHOOSEENDLESS:
							if (!Collision.colAndColDian(x, y, msg
									.getRect())) {
								msg.close();
								nextState(STATE_CHOOSEBUILDING);
							}
							break;
						}
						return true;
					}

					@Override
					public boolean onDrag(int x, int y) {
						return false;
					}
				});

		// Confirm button of the tower message; it only starts a battle while the view is in the
		// tower state.
		tc_msgY = new TouchClipListener(msg.getBtnClipY(),
				new TouchClipAdapter() {

					@Override
					public boolean onTouch(int x, int y) {
						Log.v("Tracer", "tc_msgY onTouch");
						return false;
					}

					@Override
					public boolean onReleased(int x, int y) {
						Log.v("Tracer", "tc_msgY onReleased");
						msg.close();
						if (viewState == STATE_CHOOSEENDLESS) {
							stageIndex = 0;
							_战役类型 = 1;
							HashMap<String, String> bundle = new HashMap<String, String>();
							bundle.put("stage", 0+"");
							bundle.put("type", _战役类型+"");
							System.out.println(buildFocus);
							System.out.println(Rms.getEndLessLevel());
							// The build value is the tower base plus floors cleared, for example
							// 12 + 3 = "15" for the fourth floor.
							bundle.put("build", ENDLESSLEVEL+Rms.getEndLessLevel()+"");
							
							// The boss index sent is one more than the value Tools.getRandom(5,
							// 27) returns.
							bundle.put("wujinbossindex", Tools.getRandom(5, 27)+1+"");
							Log.v("Tracer", "bundle.build = "+bundle.get("build"));
							mc.process_set(MainCanvas.SCREEN_ZHANQIAN, bundle);
							return true;
						}
						return false;
					}

					@Override
					public boolean onDrag(int x, int y) {
						return false;
					}
				});

		Clip clip;
		// When locked, the notice has only its tips button, so the cancel listener is placed there
		// instead of on the No button.
		if(!openEndLessLevel){
			clip = msg.getBtnClipTips();
		}else{
			clip = msg.getBtnClipN();
		}
		tc_msgN = new TouchClipListener(clip,
				new TouchClipAdapter() {

					@Override
					public boolean onTouch(int x, int y) {
						return false;
					}

					@Override
					public boolean onReleased(int x, int y) {
						// Any cancel closes the message and requests a return to the building
						// grid.
						msg.close();nextState(STATE_CHOOSEBUILDING);
						return true;
					}

					@Override
					public boolean onDrag(int x, int y) {
						return false;
					}
				});
		// Starts at building-tile size; init_chooseSTAGE sets it to 222x90 and init_ChooseBuilding
		// sets it back.
		focusRect = new FocusRect(230, 164);
		fangXiangJian = Tools.creatBitmap("gui/zi_197.png");
		xuanZe = Tools.creatBitmap("gui/zi_198.png");
		backorB = new BackorB("gui/zi_196.png");
		
		tiLiZhi = new TiLiZhi();
		tiLiZhi.setPosition(808, 20);
	}

	private byte nextIndex = 0;
	@Override
	public void initData() {
	}

	/**
	 * Only the focus frame is released here; clear dialogs are released through
	 * process_free_stageclear.
	 */
	@Override
	public void free() {
		focusRect.recycle();
	}
	
	/**
	 * The null check lets this run more than once; clearing the field stops the dialog being
	 * drawn.
	 */
	private void stageclear_free(){
		if(sayStageClear != null){
			sayStageClear.free();
			sayStageClear=null;
		}
	}
	private void endlessclear_free(){
		if(sayEndlessClear!=null){
			sayEndlessClear.free();
			sayEndlessClear=null;
		}
	}
	
	/**
	 * 显示过关的对话框
	 */
	private void showStageClear(){
		// Shown only when Rms flags a fresh clear and none is already shown; sound 13 plays with
		// it.
		if(Rms.getStageClear() == 1 && sayStageClear==null){
			sayStageClear = new SayStageClear(this);
			MainCanvas.getInstance().sound.play(13);
		}
	}
	
	/**
	 * 显示当前无尽模式过关的对话框
	 */
	private void showEndlessClear(){
		if (Rms.getEndLessClear() == 1&&sayEndlessClear==null){
			sayEndlessClear = new SayEndlessClear(this);
			MainCanvas.getInstance().sound.play(13);
		}
	}
	
	/**
	 * 显示支线对话框
	 */
	private void showBranchLineDialog(){
		if(Rms.getBRANCH_LINE(4) == 0&&Rms.getPassStage(1, 0, 0)==1){
			mc.dialog.showDialogAndBranchLineWithLevel((byte) 17);
		}else if(Rms.getBRANCH_LINE(5) == 0&&Rms.getPassStage(2, 0, 0)==1){
			mc.dialog.showDialogAndBranchLineWithLevel((byte) 18);
		}else if(Rms.getBRANCH_LINE(6) == 0&&Rms.getPassStage(3, 0, 0)==1){
			mc.dialog.showDialogAndBranchLineWithLevel((byte) 19);
		}else if(Rms.getBRANCH_LINE(7) == 0&&Rms.getPassStage(4, 0, 0)==1){
			mc.dialog.showDialogAndBranchLineWithLevel((byte) 20);
		}
	}
	/**
	 * Layers in order: map, buildings, stars, state overlay, key hints, clear dialogs, then
	 * stamina on top.
	 */
	@Override
	public void draw(Graphics g) {
		drawBg(g);//背景
		drawBuilding(g);//建筑
		drawStar(g);//评级
		switch (viewState) {
		case STATE_CHOOSEBUILDING:
			break;

		case STATE_CHOOSESTAGE:
			drawCHOOSESTAGE(g);
			break;
			
		case STATE_CHOOSEENDLESS:
			if(msg.isShow()){
				msg.draw(g, msgFocusIndex);
			}
			break;
		}
		
		drawBackButton(g);
		drawClear(g);
		
		tiLiZhi.draw(g);
	}
	
	private void drawBg(Graphics g){
		Tools.drawImage(g, "world/map_x_1.png", 0, 0);
	}
	/**
	 * 绘制建筑
	 */
	private void drawBuilding(Graphics g){
		// Grid of four per row, 258 px apart and 178 px down; building 5 sits in column 1, row 1,
		// so its tile is drawn at 453, 301.
		for(int i=0;i<openCount;i++){
			if (i == focus) {
				Tools.drawImage(g, "world/map_g_b2.png", (i % 4) * 258 + 160,
						(i / 4) * 178 + 99);
			} else {
				Tools.drawImage(g, "world/map_g_b.png", (i % 4) * 258 + 175,
						(i / 4) * 178 + 113);			
			}
			Tools.drawImage(g, "world/map_g_"+(i+1)+".png", (i%4)*258+195, (i/4)*178+123);
		}
		// When the tower is unlocked, the focus frame is drawn only on the tower, at a fixed spot;
		// otherwise it follows the focused grid tile.
		if(openEndLessLevel){
			Tools.drawImage(g, "world/map_g_13.png", 1113, 564);
			if(viewState == STATE_CHOOSEBUILDING && focus == TONGTIANTA_INDEX){
				focusRect.draw(g, 1168, 604);
			}
		}else if(viewState == STATE_CHOOSEBUILDING){
			focusRect.draw(g, (focus%4)*258+278, (focus/4)*178+184);
		}
	}
	/**
	 * 绘制星级
	 */
	private void drawStar(Graphics g){
		Tools.drawImage(g, "font/zi_130.png", 40, 30);	
		Tools.drawImage(g, "font/zi_56.png", 230, 40);	
		if (starNum != null) {
			starNum.draw(g);
		}
	}
	
	private void drawBackButton(Graphics g){
		// Key hints are hidden while a clear dialog covers the screen.
		if(sayStageClear!=null || sayEndlessClear!=null){
			return;
		}
		switch (viewState) {
		case STATE_CHOOSEBUILDING:
			g.drawImage(fangXiangJian, 255, 657);
			g.drawImage(xuanZe, 401, 657);
			backorB.setLocation(762, 678);
			backorB.draw(g);
			break;
			
		case STATE_CHOOSESTAGE:
			g.drawImage(fangXiangJian, 246, 605);
			g.drawImage(xuanZe, 391, 605);
			backorB.setLocation(740+14, 600+28);
			backorB.draw(g);
			break;
		}	
	}
	
	/**
	 * 绘制过关界面和通天塔界面
	*/
	public void drawClear(Graphics g){
		if (sayStageClear != null) {
			sayStageClear.draw(g);
		}
		if(sayEndlessClear!=null){
			sayEndlessClear.draw(g);
		}
	}
	
	/**
	 * Each column always draws three row slots; slots beyond the open count get the locked image
	 * instead of a stage.
	 */
	private void drawCHOOSESTAGE(Graphics g){
		if(backView!=null){
			backView.draw(g);
		}
		for (int i = 0; i < tc_STAGE.length; i++) {
			// The column header image comes from img_小关 by column index, so it has one entry per
			// column up to three.
			Tools.drawImage(g, img_小关[i], x+i*300+150, y-50, 96);
			rr_big.draw(g, x+i*300+150, y-18, 80);
			for (int j = 0; j < 3; j++) {
				rr_small.draw(g, x+i*300+150, y+j*98+49, 96);
				if(j<tc_STAGE[i].length){
					Tools.drawImage(g, "world/map_x_"+(j+5)+".png", tc_STAGE[i][j].getCenterX(), tc_STAGE[i][j].getCenterY(), 96);
					Tools.drawImage(g, "gui/ui_51.png", tc_STAGE[i][j].getCenterX()-111, tc_STAGE[i][j].getCenterY()-45, 96);
				}else{
					Tools.drawImage(g, "world/map_z_14.png", x+i*300+150, y+j*98+49, 96);
				}
				// A pass mark is laid over rows whose row entry in the pass data is 1.
				if(focus < 12 && Rms.getPassStage(buildFocus, i, j)==1){
					Tools.drawImage(g, "gui/ui_50.png", tc_STAGE[i][j].getCenterX()-111, tc_STAGE[i][j].getCenterY()-45, 96);
				}
			}
		}
		// The frame follows the keyboard cursor, which keyDown keeps within the open rows.
		focusRect.draw(g, tc_STAGE[stageFocus_X][stageFocus_Y].getCenterX(), tc_STAGE[stageFocus_X][stageFocus_Y].getCenterY());
	}
	
	@Override
	public void run() {
		// nextState only records the target. The switch happens here on the next frame:
		// process_set frees the old state and inits the new one. Handlers that call nextState
		// therefore leave touch listeners to it, unless they overwrite viewState and free the old
		// state first. Afterwards nextIndex equals viewState again, so the switch runs once.
		if(nextIndex != viewState){
			// Updates viewState; nextIndex is then copied back so a handler that forced viewState
			// does not trigger a second switch.
			process_set(nextIndex);
			nextIndex = viewState;
		}
		// Only the building grid runs the arrow converter, and only the tower state refreshes
		// button focus.
		switch (viewState) {
		case STATE_CHOOSEBUILDING:
			fick.run();
			break;
			
		case STATE_CHOOSESTAGE:
			break;
			
		case STATE_CHOOSEENDLESS:
			setButtonFocus();
			break;
		}
		
	}

	/**
	 * An open message takes all keys first, so grid and panel navigation pause while it shows.
	 */
	@Override
	public void keyDown(int keyCode) {
		if(msg.isShow()){
			msgKey(keyCode);
			return;
		}
		switch (viewState) {
		case STATE_CHOOSEBUILDING:
			switch (keyCode) {
			case 4://返回
				if(!mc.dialog.showing()){
					goBack();
				}
				break;
				
			case 19://上
				// Up and left from the tower both return to the last building.
				if(focus == TONGTIANTA_INDEX){
					focus = tc_Building.length-1;
				}else if(focus >= 4){
					focus -= 4;
				}
				break;
			
			case 20://下
				if(openEndLessLevel && focus == tc_Building.length-1){
					focus = TONGTIANTA_INDEX;
				}else if((openCount-1)/4>focus/4){
					focus += 4;
					if(focus>openCount-1){
						focus=openCount-1;
					}
				}
				break;
				
			case 21://左
				if(focus == TONGTIANTA_INDEX){
					focus = tc_Building.length-1;
				}else if(focus > 0){
					focus--;
				}
				break;
			case 22://右
				// Right past the last building moves onto the tower when it is unlocked.
				if(focus < openCount-1){
					focus++;
				}else if(openEndLessLevel){
					focus = TONGTIANTA_INDEX;
				}
				break;
				
			case 23://确定
				// A focus of -1 narrows to byte -1 and matches TONGTIANTA_INDEX, which leads to
				// the tower state.
				buildFocus = (byte)focus;
				if(buildFocus == TONGTIANTA_INDEX){
					nextState(STATE_CHOOSEENDLESS);
				}else{
					nextState(STATE_CHOOSESTAGE);
				}
				break;
			}
			break;
		
		case STATE_CHOOSESTAGE:
			switch (keyCode) {
			case 4://返回
				nextState(STATE_CHOOSEBUILDING);
				break;
				
			case 19://上
				// Vertical moves stay within the open rows of the current column.
				if(stageFocus_Y>0){
					stageFocus_Y--;
				}
				break;
				
			case 20://下
				if(stageFocus_Y<tc_STAGE[stageFocus_X].length-1){
					stageFocus_Y++;
				}
				break;
				
			case 21://左
				if(stageFocus_X>0){
					stageFocus_X--;
				}
				break;
				
			case 22://右
				// Moves right only into a column with an open row, then pulls the row up to fit;
				// row 2 into a column with one open row ends at row 0.
				if(stageFocus_X<tc_STAGE.length-1 && tc_STAGE[stageFocus_X+1].length>0){
					stageFocus_X++;
					while(stageFocus_Y>tc_STAGE[stageFocus_X].length-1){
						stageFocus_Y--;
					}
				}
				break;
				
			case 23://确定
				stageIndex = (byte)stageFocus_X;
				_战役类型 = (byte)stageFocus_Y;
				HashMap<String, String> bundle = new HashMap<String, String>();
				bundle.put("stage", stageIndex+"");
				bundle.put("type", _战役类型+"");
				bundle.put("build", buildFocus+"");
				// Same routing as a touch release: row 1 of the last column opens the dialog path,
				// and every other stage opens the pre-battle screen directly.
				if(_战役类型==1 && Bit.STAGE.BOSSID[buildFocus].length-1==stageIndex){
					nextState(STATE_CHOOSEBUILDING);
					free_chooseSTAGE();
					viewState = 8;
					mc.dialog.showDialogWithLevel(buildFocus, bundle);
				}else{
					mc.process_set(MainCanvas.SCREEN_ZHANQIAN, bundle);
				}
				break;
			}
			
			switch (keyCode) {
			case 4://返回
				nextState(STATE_CHOOSEBUILDING);
				break;
			}
			break;
			
		}
		
	}
	
	/**
	 * Confirm and back act only on two-button messages (type 2); other keys, such as arrows, go to
	 * msg.key to move its selection.
	 */
	private void msgKey(int keyCode){
		switch (keyCode) {
		case 23://确定
			// Runs the matching listener so keys share the touch release logic; command 0 is
			// confirm and 1 is cancel.
			switch (msg.getMsgType()) {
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

		case 4://返回
			switch (msg.getMsgType()) {
			case 2:
				tc_msgN.run();
				break;
			}
			break;
		default:
			msg.key(keyCode);
			break;
		}
	}

	@Override
	public void keyUp(int keyCode) {
		
	}

	@Override
	public void goBack() {
		mc.process_set(MainCanvas.SCREEN_MAINCITY, null);
	}	
}

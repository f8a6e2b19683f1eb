/*
 * Runs the game's drawing surface: one frame thread, a screen state machine keyed by byte screen
 * codes, and the routing of touch and key input. Screen changes are two-step. process_set or
 * process_setAndLoad only records a request. checkProcess picks it up at the start of the next
 * frame and starts do_process_set on a worker thread, which frees the old screen, clears the touch
 * regions, builds the new screen, loads queued images and picks the music. While that runs,
 * processLock and drawLoading block input and screen logic, and process_draw shows loadView or a
 * Loading screen instead. Each frame runs checkProcess, forTask, process and paint in that order.
 * Modal overlays (forceTouch, ask, say, dialog, teach) take input ahead of the screen's registered
 * touch regions.
 */
package iptv.main;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import iptv.animat.DCharacter;
import iptv.animat.ResManager;
import iptv.data.Bit;
import iptv.data.Rms;
import iptv.debug.D;
import iptv.function.EffectManager;
import iptv.function.FrameTask;
import iptv.function.TouchClipAdapter;
import iptv.function.TouchClipListener;
import iptv.module.Dialog;
import iptv.module.ForceTouch;
import iptv.module.JGCS;
import iptv.module.Teach;
import iptv.module.TeachOK;
import iptv.time.TimerFactory;
import iptv.utils.Broadcast;
import iptv.utils.ImageCreat;
import iptv.utils.LoadView;
import iptv.utils.Toas;
import iptv.utils.Tools;

import j2ab.android.music.Music;
import j2ab.android.music.Sound;

import java.util.HashMap;
import java.util.Stack;
import java.util.Timer;
import java.util.TimerTask;
import java.util.Vector;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

import mjxy.gameui.Ask;
import mjxy.gameui.Say;

import mm.qmxy.net.GameData;

import mode.ExtendsR;

import qmxy.game.MainGame;
import qmxy.view.About;
import qmxy.view.BeiDongJiNeng;
import qmxy.view.BingYing;
import qmxy.view.Charge;
import qmxy.view.DuoBaoGe;
import qmxy.view.FaBaoTunShi;
import qmxy.view.FaBaoZhuangBei;
import qmxy.view.FeedBack;
import qmxy.view.GongGao;
import qmxy.view.Help;
import qmxy.view.JiFenShop;
import qmxy.view.JiuGuan;
import qmxy.view.Loading;
import qmxy.view.Logo;
import qmxy.view.MainCity;
import qmxy.view.Menu;
import qmxy.view.RankList;
import qmxy.view.RongHe;
import qmxy.view.Shop;
import qmxy.view.Welcome;
import qmxy.view.WorldMap;
import qmxy.view.WuJiangXuanZe;
import qmxy.view.WuJiangYing;
import qmxy.view.XiShuXing;
import qmxy.view.XiTianZhiHou;
import qmxy.view.ZhanQian;

/**
 * Each constructor stores itself in the static mc, so the static helpers below (addBroadcast,
 * getInstance, runOnMCThread, emuTouch) all act on the most recently constructed canvas and rely
 * on a constructor having run first.
 */
public class MainCanvas extends SurfaceView implements SurfaceHolder.Callback, Runnable {
	/**
	 * When false, initLogin marks the player as logged in at once, without any network step.
	 */
	public static boolean LOGIN_NET = true;

	public static boolean NEED_ENCRYPTION = true;

	/**
	 * 登录标识
	 */
	public static boolean haveLogin = false;

	/**
	 * 帧循环数编号
	 */
	public static int 	FRAME  = 0;

	/**
	 * Set by both constructors before any manager is built; read by the static helpers and by
	 * initMainCity.
	 */
	public static MainCanvas mc;

	public boolean bgmGoOn;

	// ============总监测流程
	/** 当前流程编号 */
	public byte screenIndex = -128;

	/**
	 * Negative codes are the screens before the main menu. Each code selects one case in the free,
	 * init, run, draw, key-down and key-up switches below, and a code with no case in a switch
	 * does nothing there.
	 */
	public final static byte SCREEN_NOTICE   = -2; // 公告页面
	public final static byte SCREEN_LOGIN    = -3; // 登录页面
	public final static byte SCREEN_WELCOME  = -4; // 欢迎光临页面
	public final static byte SCREEN_LOGO     = -5; // LOGO界面
	public final static byte SCREEN_DATA     = -1; // 读档界面
	public final static byte SCREEN_MENU     = 0;  // 主菜单
	public final static byte SCREEN_GAME     = 1;  // 游戏页面
	public final static byte SCREEN_HELP     = 2;  // 游戏帮助
	public final static byte SCREEN_SHOP     = 3;  // 商城页面
	public final static byte SCREEN_GONGGAO  = 4;  // 游戏公告
	public final static byte SCREEN_RANKLIST = 5;  // 排行页面
	public final static byte SCREEN_CHARGE   = 6;  // 充值页面
	public final static byte SCREEN_MAINCITY = 7; // 游戏主城
	public final static byte SCREEN_DUOBAOGE = 8;  // 游戏夺宝
	public final static byte SCREEN_BINGYING = 9;  // 士兵营
	public final static byte SCREEN_WUJIANGYING = 10; // 武将营
	public final static byte SCREEN_ZHANQIAN = 11; // 战前
	public final static byte SCREEN_JIUGUAN  = 12; // 酒馆
	public final static byte SCREEN_WORLDMAP = 13; // 世界地图
	public final static byte SCREEN_RONGHE   = 14; // 将卡融合
	public final static byte SCREEN_XISHUXING   = 15; // 将卡吸星
	public final static byte SCREEN_FABAOZHUANGBEI = 16; // 法宝装备
	public final static byte SCREEN_WUJIANGXUNAZE  = 17; // 武将选择
	public final static byte SCREEN_JIFEN    = 18; // 积分商城
	public final static byte SCREEN_FABAOTUNSHI    = 19; // 法宝吞噬
	public final static byte SCREEN_XITIANZHIHOU    = 20; // 西天之后
	public final static byte SCREEN_BEIDONGJINENG   = 21; // 被动技能
	public final static byte SCREEN_ABOUT = 22;  // 关于
	public final static byte SCREEN_FEEDBACK = 23; // 反馈

	/**
	 * Set synchronously on the frame thread when a switch starts, before the worker runs;
	 * process_draw checks it against SCREEN_WELCOME to pick the splash background.
	 */
	public static byte goWhere;   // 即将跳转的页面编号
	/**
	 * Captured by the switch worker just before screenIndex changes; playBGM and process_draw use
	 * it to tell where the player came from.
	 */
	public static byte fromWhere; // 来源页面编号

	//=========各页面引用
	Charge      charge;
	Logo        logo;
	Welcome     welcome;
	Menu        menu;
	Help 		help;
	GongGao		gonggao;
	public Shop shop;
	RankList    rank;
	About		about;
	FeedBack feedBack;
	/**
	 * Exists only for a switch requested through process_setAndLoad; process_run frees it and sets
	 * it to null once finish() reports true.
	 */
	public Loading     loading;
	/**
	 * Can outlive a screen switch: it is freed only when mg.isFree is true, and initGame runs only
	 * when mg is null or free.
	 */
	public MainGame      mg;
	public DuoBaoGe      duoBaoGe;
	/**
	 * Leaving the city only hides it, so the object is kept and recover() is called on re-entry;
	 * it is discarded only by freeMainCity, which initGame calls.
	 */
	public MainCity      mainCity;
	public BingYing      bingYing;
	public WuJiangYing   wuJiangYing;
	public ZhanQian      zhanQian;
	public JiuGuan       jiuGuan;
	public WorldMap      worldMap;
	public RongHe        ronghe;
	public XiShuXing	 xiShuXing;
	public WuJiangXuanZe	wuJiangXuanZe;
	public FaBaoZhuangBei	faBaoZhuangBei;
	public FaBaoTunShi		faBaoTunShi;
	public JiFenShop        jiFenShop;
	public XiTianZhiHou xiTianZhiHou;
	BeiDongJiNeng      beiDongJiNeng;

	//=========管理类引用
	public Sound sound = new Sound();
	public Music music;
	/**
	 * init and free bracket every switch worker; draw is called while processLock or
	 * ImageCreat.isSwitch is set, and also while ImageCreat.isLoading is set.
	 */
	public LoadView loadView = new LoadView();

	/**
	 * Created once per run call and shared by every frame's Graphics wrapper.
	 */
	public Paint p;
	public GameData gameData;

	/**
	 * FIFO queue of pending messages; process_run moves the head into curBroadcast only when
	 * nothing is showing, so messages appear one at a time in arrival order.
	 */
	private Vector<Broadcast> 	 broadcastVector = new Vector<Broadcast>();
	/**
	 * Drawn on every screen except the game; dropped once isNeedDel reports true. During the game
	 * it is kept, not removed, so it resumes when the player leaves.
	 */
	private Broadcast   curBroadcast;

	/**
	 * Advanced once per frame from process, and only while isPause is false.
	 */
	private TimerFactory timerFactory = new TimerFactory();

	/**
	 * Time of the last rendered frame; run compares the current time against start + sleep.
	 */
	long start = System.currentTimeMillis();
	/**
	 * Target gap between frames in milliseconds; 40 gives at most 25 frames a second.
	 */
	public long sleep=40;
	public long tempStamp=0;
	/**
	 * Setting it makes run return at its next check. surfaceDestroyed sets it. surfaceCreated and
	 * start clear it and launch a new thread, because a returned run never resumes.
	 */
	public  boolean isPause = true;
	public Thread thread = null;

	long time1;
	long time2;

	/**
	 * Target screen of the pending request; consumed by checkProcess.
	 */
	private byte processSetIndex;

	/**
	 * True from the moment a switch starts until its worker finishes. While it is set, input
	 * handlers return early, process_run skips the screen, and process_draw shows loadView.
	 */
	public boolean processLock;

	/**
	 * Set by process_setAndLoad requests. It stays true after the worker ends until
	 * Loading.finish() is seen in process_run, so the Loading screen can outlast the switch
	 * itself.
	 */
	public boolean drawLoading;

	/**
	 * Reset to false at the end of every switch; no other write is shown here.
	 */
	public boolean drawMainCity;

	/**
	 * A pending-request flag. Each request overwrites the index, bundle and load mode, so if
	 * several requests arrive before the next frame, only the last one takes effect.
	 */
	private boolean processSet = false;
	private boolean showLoad;

	//读档相关
	public int dataState = -1;
	public int dataIndex = -1;

	public String[] dataStr = new String[]{"下载数据失败", "保存数据失败"};


	public Teach teach;

	public ForceTouch forceTouch;

	public Dialog dialog;

	/**
	 * Argument map for the pending switch; checkProcess hands it to the worker and then sets this
	 * field to null.
	 */
	private HashMap<String, String> bundle;

	public EffectManager uiEffect;

	public SurfaceHolder surfaceHolder;

	/**
	 * Runnables queued by runOnMCThread from any thread; process runs them on the frame thread, in
	 * order, and removes each one after it runs.
	 */
	private Vector<Runnable> mCThread;

	/**
	 * FrameTasks ticked once per frame by forTask. Although the type is Stack, the tasks are used
	 * only by index and never pushed or popped.
	 */
	public Stack<FrameTask> tasks;


	/**
	 * When shown, say takes touch and key input ahead of the registered regions, and run draws it
	 * above the screen.
	 */
	public Say say;
	/**
	 * When shown, ask takes input through its yes and no regions, and run draws it above the
	 * screen and after say.
	 */
	public Ask ask;

	/**
	 * Lets surfaceChanged skip saving on its first call.
	 */
	boolean isOnce = true;

	/**
	 * Builds the managers and overlays, registers for surface callbacks and queues LOGO as the
	 * first screen; the frame thread itself starts only in surfaceCreated.
	 */
	public MainCanvas(Context context) {
		super(context);
		// Save data is read on its own thread, and nothing in the constructor waits for it to
		// finish.
		new Thread(new Runnable() {
			@Override
			public void run() {
				Rms.read();
			}
		}).start();

		mc = this;
		isPause = false;

		initTouchClipListener();

		mCThread = new Vector<Runnable>();

		gameData = new GameData(this);

		teach = new TeachOK();
		forceTouch = new ForceTouch();
		dialog = new Dialog();
		uiEffect = new EffectManager();

		tasks = new Stack<FrameTask>();
		say = new Say();
		ask = new Ask();

		initSaveData();

		if(D.SHOW)D.cls();

		music = new Music();

		surfaceHolder = this.getHolder();// 取得holder
		surfaceHolder.addCallback(this); // 设置Surface生命周期回调
		// The switch is only recorded here; it takes effect at the first frame's checkProcess,
		// after surfaceCreated has started the loop.
		process_set(SCREEN_LOGO, new HashMap<String, String>());
	}

	/**
	 * Used when the view is inflated from a layout; it does the same setup as the other
	 * constructor, but the first screen depends on ExtendsR.SP.
	 */
	public MainCanvas(Context context, AttributeSet attrs){
		super(context, attrs);
		new Thread(new Runnable() {
			@Override
			public void run() {
				Rms.read();
			}
		}).start();

		mc = this;
		isPause = false;

		initTouchClipListener();

		mCThread = new Vector<Runnable>();

		gameData = new GameData(this);

		teach = new TeachOK();
		forceTouch = new ForceTouch();
		dialog = new Dialog();
		uiEffect = new EffectManager();

		tasks = new Stack<FrameTask>();

		say = new Say();
		ask = new Ask();

		initSaveData();

		if(D.SHOW)D.cls();

		music = new Music();

		surfaceHolder = this.getHolder();// 取得holder
		surfaceHolder.addCallback(this); // 设置Surface生命周期回调
		// SP values 0, 1, 2 and 5 start at LOGO; any other value starts at WELCOME.
		switch (ExtendsR.SP) {
		case 0:
		case 1:
		case 2:
		case 5:
			process_set(SCREEN_LOGO, new HashMap<String, String>());
			break;
		default:
			process_set(SCREEN_WELCOME, new HashMap<String, String>());
			break;
		}
	}

	/**
	 * Draws a grid: vertical lines every 100 units and horizontal lines every 50 units. For
	 * example, a width of 1280 gives vertical lines at x = 0, 100, …, 1200.
	 */
	public void drawCell(Graphics g){
		for (int i = 0; i < Bit.SCREEN_WIDTH; i += 100) {
			g.drawLine(i, 0, i, Bit.SCREEN_HEIGHT);
		}
		for (int i = 0; i < Bit.SCREEN_HEIGHT; i += 50) {
			g.drawLine(0, i, Bit.SCREEN_WIDTH, i);
		}
	}


	/**
	 * Frame loop. It returns when paused. It renders one frame once more than sleep ms have passed
	 * since the last one, and otherwise sleeps for part of the interval.
	 */
	public void run() {
		JGCS jgcs = new JGCS();
		Canvas c = null;
		Graphics graphics = null;
		p = new Paint();
		while(true){
			// Returning ends this thread, so resuming needs a new Thread from surfaceCreated or
			// start.
			if (isPause) {
				jgcs.free();
				return;
			}
			stamp = System.currentTimeMillis();
			// The comparison is strict: with start = 1000 and sleep = 40, the first frame runs at
			// 1041 or later. span keeps the real gap for the sleep branch.
			if (stamp > start+sleep) {
				span = stamp - start;
				start = stamp;
				// The holder's lock is held for the whole lock, draw and post sequence of one
				// frame.
				synchronized (surfaceHolder) {
						try {
							c = surfaceHolder.lockCanvas();
							// A fresh Graphics wraps each frame's Canvas with the shared Paint,
							// and every frame starts from font size 36.
							graphics = new Graphics(c, p);
							Font f = Font.getFont(0, 0, 36);

							graphics.setFont(f);
							// Everything drawn afterwards is scaled by MainMIDlet.scaleX and
							// scaleY, which surfaceChanged refreshes through setScale.
							c.scale(MainMIDlet.scaleX, MainMIDlet.scaleY);
							c.save();

							// The order matters. A pending switch starts first, so its processLock
							// is already set when process and paint run in this same frame; frame
							// tasks tick before screen logic, and drawing comes last.
							checkProcess();
							forTask();
							process();
							paint(graphics);

							if(say.isShow()){
								say.draw(graphics);
							}
							if(ask.isShow()){
								ask.draw(graphics);
							}
							if (D.NUTTERMODE) {
								Tools.fillScreen(graphics, 0xffff0000, 0x60);
							}
						} catch (Exception ex) {
							if (D.SHOW) {
								ex.printStackTrace();
							}
						} finally {
							if (D.JGCS) {
								jgcs.draw(graphics);
							}
							// lockCanvas can return null when the surface is not available, and
							// only a real canvas is posted.
							if (c != null) {
								try {
									surfaceHolder.unlockCanvasAndPost(c);
								} catch (Exception e) {
								}
							}
						}
				}
				// FRAME counts rendered frames only; SHAN derives its blink phase from it.
				MainCanvas.FRAME++;
				// A collection every 100 frames, about every 4 seconds at the 40 ms target;
				// process runs its own count as well.
				if (MainCanvas.FRAME % 100 == 0) {
					System.gc();
				}
			} else {
				// span is the gap before the last rendered frame. If that gap was 25 ms, the
				// thread sleeps 15 ms; if it was 40 ms or more, the loop polls again without
				// sleeping until the next frame is due.
				if (sleep - span > 0) {
					try {
						Thread.sleep(sleep - span);
					} catch (Exception e) {
					}
				}
			}
		}
	}

	protected void paint(Graphics g){
		//绘制并执行过程编号
		process_draw(g);
	}

	long stamp;
	long span;


	/**
	 * Static, so any screen can queue a message on the current canvas; the message shows once
	 * earlier ones have cleared.
	 */
	public static void addBroadcast(String str) {
		MainCanvas.mc.broadcastVector.addElement(new Broadcast(str));
	}

	/**
	 * 每帧process
	 */
	public void process(){
		// Timers advance only while not paused.
		if(!isPause){
			timerFactory.run();
		}

		// Drains the whole queue each frame in insertion order; the size is checked again on every
		// pass, so a runnable queued while draining still runs in this frame.
		while(mCThread.size() > 0){
			mCThread.elementAt(0).run();
			mCThread.removeElementAt(0);
		}

		// 执行过程编号
		process_run();

		// 回收内存
		this.gcLoop++;
		// A separate counter from run's FRAME check, giving one extra collection every 500 frames.
		if(this.gcLoop >= 500){
			this.gcLoop = 0;
			System.gc();
		}
	}


	public void addTask(FrameTask task){
		tasks.addElement(task);
	}

	/**
	 * The long is passed unchanged to FrameTask along with the runnable.
	 */
	public void addTask(long miscoend, Runnable runnable){
		tasks.addElement(new FrameTask(miscoend, runnable));
	}

	/**
	 * Walks from the end so that removing a finished task never shifts the tasks not yet visited;
	 * each live task gets one delay() call per frame.
	 */
	public void forTask(){
		for (int i = tasks.size()-1; i >=0 ; i--) {
			if(tasks.elementAt(i).died()){
				tasks.removeElementAt(i);
			}else{
				tasks.elementAt(i).delay();
			}
		}
	}




	/**
	 * True for the first half of every period of frames, false for the rest. With period 10, FRAME
	 * 0–4 gives true and 5–9 gives false; with odd period 5, period/2 is 2, so only 2 of 5 frames
	 * are true. A period of 0 throws ArithmeticException.
	 */
	public static boolean SHAN(int period){
		if((FRAME % period) < (period/2)) return true;
		else return false;
	}

	/** 垃圾回收循环数 */
	public int gcLoop;

	// =================== TouchClipListeners相关

	public Vector<TouchClipListener> touchClips;

	/**
	 * Replaces the list with a new empty Vector, discarding every earlier registration.
	 */
	public void initTouchClipListener() {
		new Timer().schedule(new TimerTask() {

			@Override
			public void run() {
			}
		}, 10000);
		touchClips = new Vector<TouchClipListener>();
	}

	/**
	 * An index at or past the end is ignored; a negative index still reaches removeElementAt and
	 * throws.
	 */
	public void removeTouchClipListener(int index){
		if(index < touchClips.size()){
			touchClips.removeElementAt(index);
		}
	}

	/**
	 * reset() runs even when the listener is not registered, so its pressed state is always
	 * cleared.
	 */
	public void removeTouchClipListener(TouchClipListener listener) {
		if(listener != null){
			listener.reset();
		}
		if(touchClips.contains(listener))
			touchClips.removeElement(listener);
	}

	/**
	 * Null entries are logged and skipped; the rest are removed one by one.
	 */
	public void removeTouchClipListener(TouchClipListener[] listeners){
		if(listeners != null){
			for (int i = 0; i < listeners.length; i++) {
				if(listeners[i] == null){
					D.pl("touchClips[" + i + "]=NULL");
				}else{
					removeTouchClipListener(listeners[i]);
				}
			}
		}
	}

	/**
	 * Each non-null row goes to the single-array overload; null rows are logged.
	 */
	public void removeTouchClipListener(TouchClipListener[][] listeners) {
		if(listeners != null){
			for(int i = 0; i < listeners.length; i++){
				if(listeners[i] == null){
					D.pl("touchClips[" + i + "]=NULL");
				}else{
					removeTouchClipListener(listeners[i]);
				}
			}
		}
	}

	public void removeAllTouchClipListener() {
		touchClips.removeAllElements();
	}

	/**
	 * Null is ignored, so the single-listener add never stores a null entry.
	 */
	public void addTouchClipListener(TouchClipListener tcl) {
		if(tcl != null)
			touchClips.addElement(tcl);
	}

	/**
	 * Each row, null or not, goes to the single-array overload.
	 */
	public void addTouchClipListener(TouchClipListener[][] listeners) {
		if (listeners != null) {
			for (int i = 0; i < listeners.length; i++) {
				this.addTouchClipListener(listeners[i]);
			}
		}
	}

	/**
	 * Null entries are logged and skipped.
	 */
	public void addTouchClipListener(TouchClipListener[] listeners) {
		for (int i = 0; i < listeners.length; i++) {
			if (listeners[i] == null) {
				D.pl("touchClips[" + i + "]=NULL");
			} else {
				addTouchClipListener(listeners[i]);
			}
		}
	}

	/**
	 * Builds a listener for the rectangle and adapter and appends it as the new topmost region.
	 */
	public void addTouchClipListener(int x, int y, int w, int h, TouchClipAdapter tca){

		touchClips.addElement(new TouchClipListener(x, y, w, h, tca));
	}

	public boolean containsTouchClipListener(TouchClipListener tcl){
		return touchClips.contains(tcl);
	}

	/**
	 * 触屏事件
	 */
	public void onTouchDown(int x, int y) {
		// All four touch handlers drop input while a network call, an image switch, a screen
		// switch or the Loading screen is in progress.
		if (Bit.NETTING || ImageCreat.isSwitch || processLock || drawLoading) {
			return;
		}
		// Press priority is forceTouch, then ask's yes region and then its no region, then the
		// registered regions when say is hidden, and finally say's tips region.
		if(forceTouch.showing()){
			forceTouch.onTouch(x, y);
		}else if(ask.isShow()){
			TouchClipListener tc = ask.getTc_Y();
			if(tc.inClip(x, y)){
				tc.push();
				tc.preess(x, y);
			}else{
				tc = ask.getTc_N();
				if(tc.inClip(x, y)){
					tc.push();
					tc.preess(x, y);
				}
			}
		}else if(!say.isShow()){
			// Scans from the newest region. Each region under the point is pushed, and scanning
			// stops at the first one whose preess returns true; until then, lower regions under
			// the same point are pushed as well.
			for (int i = touchClips.size()-1; i >=0 ; i--) {
				TouchClipListener tc = touchClips.elementAt(i);
				// A null entry ends dispatch of this press entirely, so regions below it get
				// nothing.
				if (tc == null) {
					D.pl("null");
					return;
				} else {
					if (tc.inClip(x, y)) {
						tc.push();
						if (tc.preess(x, y)) {
							break;
						}
					}
				}
			}
		}else{
			TouchClipListener tc = say.getTc_Tips();
			if(tc.inClip(x, y)){
				tc.push();
				tc.preess(x, y);
			}
		}
	};

	/**
	 * 绘制触摸点
	 */
	public void drawTouchClipListener(Graphics g) {
		// The switch worker can clear touchClips while this loop runs on the frame thread; the
		// exception only cuts short this frame's debug outline.
		try {
			for (int i = touchClips.size()-1; i >=0 ; i--) {
				touchClips.elementAt(i).drawClip(g);
			}
		}catch(Exception e){//并发异常
		}
	}

	public void onTouchReleased(int x, int y) {
		if (Bit.NETTING || ImageCreat.isSwitch || processLock || drawLoading) {
			return;
		}

		// On release, say is checked before ask, which is the reverse of the press order. Sound 8
		// plays whenever a release call returns true.
		if(forceTouch.showing()){
			forceTouch.onReleased(x, y);
		}else if(say.isShow()){
			TouchClipListener tc = say.getTc_Tips();
			if(tc.inClip(x, y)){
				if(tc.release(x, y))sound.play(8);
				tc.reset();
			}
		}else if(ask.isShow()){
			TouchClipListener tc = ask.getTc_Y();
			if(tc.inClip(x, y)){
				if(tc.release(x, y))sound.play(8);
				tc.reset();
			}else{
				tc = ask.getTc_N();
				if(tc.inClip(x, y)){
					if(tc.release(x, y))sound.play(8);
					tc.reset();
				}
			}
		}else{
			// The first region under the point whose release returns true plays the sound and ends
			// the scan. Regions under the point that return false are reset and scanning
			// continues; regions away from the point are left as they are.
			for (int i = (touchClips.size() - 1); i >= 0; i--) {
				TouchClipListener tc = touchClips.elementAt(i);
				if (tc.inClip(x, y)) {
					if (tc.release(x, y)) {
						sound.play(8);
						break;
					} else {
						tc.reset();
					}
				}
			}
		}
	}

	public void onTouchMove(int x, int y) {
		if (Bit.NETTING || ImageCreat.isSwitch || processLock || drawLoading) {
			return;
		}
		// Any overlay blocks move events completely; otherwise every region gets move, whether or
		// not the point is inside it.
		if(say.isShow() || ask.isShow() || forceTouch.showing()){
			return;
		}
		for (int i = touchClips.size()-1; i >=0; i--) {
			touchClips.elementAt(i).move(x, y);
		}
	}

	public void onTouchDrag(int x, int y) {
		if (Bit.NETTING || ImageCreat.isSwitch || processLock || drawLoading) {
			return;
		}

		// Only pushed regions receive drag, and the first one that returns true consumes it.
		if(forceTouch.showing()){
			forceTouch.onDrag(x, y);
		}else if(say.isShow()){
			TouchClipListener tc = say.getTc_Tips();
			if(tc.onPush()){
				tc.drag(x, y);
			}
		}else if(ask.isShow()){
			TouchClipListener tc = ask.getTc_Y();
			if(tc.onPush()){
				tc.drag(x, y);
			}
		}else{
			for (int i = touchClips.size()-1; i >=0 ; i--) {
				TouchClipListener tc = touchClips.elementAt(i);
				if(tc.onPush()){
					if(tc.drag(x, y)){
						break;
					}
				}
			}
		}
	}

	// =================== 按键相关

	protected void keyPressed(int keyCode) {
		// Several device codes are collapsed into 4 and 23, the two codes that process_key and the
		// overlays test for, so screens only need to handle those two.
		switch (keyCode) {
		case 7:
		case 97:
		case 100:
		case 111:
			keyCode = 4;
			break;
		case 23:
		case 66:
		case 96:
		case 99:
			keyCode = 23;
			break;
		default:
			break;
		}
		// Exceptions from screen key handlers are swallowed so a failing handler does not
		// propagate out of key dispatch.
		try{
			process_key(keyCode);
		}catch(Exception e){
		}
	}

	protected void keyReleased(int keyCode){
		released_key(keyCode);
	}


	// =================== 资源释放相关

	/**
	 * 不显示加载，界面转向
	 */
	public void process_set(byte index, HashMap<String, String> b) {
		processSetIndex = index;
		showLoad = false;
		bundle = b;
		processSet = true;
	}

	/**
	 * 显示加载，界面转向
	 */
	public void process_setAndLoad(byte index,  HashMap<String, String> b) {
		processSetIndex = index;
		showLoad = true;
		bundle = b;
		processSet = true;
	}

	/**
	 * Called at the start of every frame; it hands the pending request to the worker and then
	 * clears it.
	 */
	private void checkProcess() {
		if (processSet) {
			do_process_set(processSetIndex, showLoad, bundle);
			bundle = null;
			processSet = false;
		}
	}

	/**
	 * The lock, target and loading flag are set on the calling frame thread before the worker
	 * starts, so the same frame's process_run and process_draw already see the switch.
	 */
	private void do_process_set(final byte index, final boolean needLoading, final HashMap<String, String> bundle) {
		final HashMap<String, String> BUNDLE = bundle;
		processLock = true;
		goWhere = index;
		drawLoading = needLoading;
		// The heavy work runs on a new thread so frames keep drawing loadView or Loading
		// meanwhile.
		new Thread(new Runnable() {
			public void run() {
				//画啦画啦
				loadView.init();
				//一些必要初始化
				if(drawLoading){
					// The Loading screen is created before the old screen is freed, so it can draw
					// from the first frame.
					loading = new Loading(mc,BUNDLE);
				}

				Rms.checkSave(BUNDLE);

				// Clearing the list means the new screen's init must register all of its own
				// regions; no region carries over from the old screen.
				if (MainCanvas.this.touchClips == null) {
					MainCanvas.this.initTouchClipListener();
				} else {
					MainCanvas.this.removeAllTouchClipListener();
				}

				// 释放资源，不同流程的资源释放可能不一样
				fromWhere = screenIndex;
				switch (screenIndex) {
				case SCREEN_DATA:
					freeData();
					break;
				case SCREEN_GAME:
					// The game is torn down only when mg.isFree is true. Otherwise mg stays alive,
					// and the init step below keeps it instead of building a new one.
					if (mg != null && mg.isFree) {
						try {
							freeGame();
						} catch (Exception ex) {

						}
						try {// 游戏动画子类会释放部分资源,所以先释放游戏，再释放动画
							DCharacter.recycleAllX2Bitmap();
						} catch (Exception e) {

						}
					}
					break;
				case SCREEN_HELP:
					freeHelp();
					break;
				case SCREEN_SHOP:
					freeShop();
					break;
				case SCREEN_GONGGAO:
					freeGongGao();
					break;
				case SCREEN_MENU:
					freeMenu();
					break;
				case SCREEN_RANKLIST:
					freeRanklist();
					break;
				case SCREEN_ABOUT:
					freeAbout();
					break;
				case SCREEN_FEEDBACK:
					freeFeedBack();
					break;
				case SCREEN_CHARGE:
					freeCharge();
					break;
				case SCREEN_WELCOME:
					freeWelcome();
					break;
				case SCREEN_LOGO:
					freeLogo();
					break;
				case SCREEN_LOGIN:
					freeLogin();
					break;
				case SCREEN_NOTICE:
					freeNotice();
					break;
				case SCREEN_MAINCITY:
					// The city is hidden, not freed, so initMainCity can call recover() on the
					// same object later.
					hideMainCity();
					break;
				case SCREEN_DUOBAOGE:
					freeDuoBaoGe();
					break;
				case SCREEN_BINGYING:
					freeBingYing();
					break;
				case SCREEN_WUJIANGYING:
					freeWuJiangYing();
					break;
				case SCREEN_ZHANQIAN:
					freeZhanQian();
					break;
				case SCREEN_JIUGUAN:
					freeJiuGuan();
					break;
				case SCREEN_WORLDMAP:
					freeWorldMap();
					break;
				case SCREEN_RONGHE:
					freeRongHe();
					break;
				case SCREEN_XISHUXING:
					freeXiShuXing();
					break;
				case SCREEN_FABAOZHUANGBEI:
					freeFaBaoZhuangBei();
					break;
				case SCREEN_WUJIANGXUNAZE:
					freeWuJiangXuanZe();
					break;
				case SCREEN_JIFEN:
					freeJiFenShop();
					break;
				case SCREEN_FABAOTUNSHI:
					freeFaBaoTunShi();
					break;
				case SCREEN_XITIANZHIHOU:
					freeXiTianZhiHou();
					break;
				case SCREEN_BEIDONGJINENG:
					freeBeiDongJiNeng();
					break;
				default:
					break;
				}
				ResManager.removeAllIStream();
				
				// Animations are dropped only when the screen being left is the game.
				if(screenIndex==SCREEN_GAME)// 离开游戏界面时释放全部动画
				ResManager.removeAllAnimation();
				System.gc();

				// 初始化界面
				screenIndex = goWhere;
				switch (screenIndex) {
				case SCREEN_DATA:
					initData(BUNDLE);
					break;
				case SCREEN_GAME:
					// A game that was kept alive above is reused as is.
					if (mg == null || (mg != null && mg.isFree)) {
					initGame(BUNDLE);
					}
					break;
				case SCREEN_HELP:
					initHelp(BUNDLE);
					break;
				case SCREEN_SHOP:
					initShop(BUNDLE);
					break;
				case SCREEN_GONGGAO:
					initGongGao(BUNDLE);
					break;
				case SCREEN_MENU:
					initMenu(BUNDLE);
					break;
				case SCREEN_RANKLIST:
					initRanklist(BUNDLE);
					break;
				case SCREEN_ABOUT:
					initAbout(BUNDLE);
					break;
				case SCREEN_FEEDBACK:
					initFeedBack(BUNDLE);
					break;
				case SCREEN_CHARGE:
					initCharge(BUNDLE);
					break;
				case SCREEN_WELCOME:
					initWelcome();
					break;
				case SCREEN_LOGO:
					initLogo(BUNDLE);
					break;
				case SCREEN_LOGIN:
					initLogin(BUNDLE);
					break;
				case SCREEN_NOTICE:
					initNotice();
					break;
				case SCREEN_MAINCITY:
					initMainCity(BUNDLE);
					break;
				case SCREEN_DUOBAOGE:
					initDuoBaoGe(BUNDLE);
					break;
				case SCREEN_BINGYING:
					initBingYing(BUNDLE);
					break;
				case SCREEN_WUJIANGYING:
					initWuJiangYing(BUNDLE);
					break;
				case SCREEN_ZHANQIAN:
					initZhanQian(BUNDLE);
					break;
				case SCREEN_JIUGUAN:
					initJiuGuan(BUNDLE);
					break;
				case SCREEN_WORLDMAP:
					initWorldMap(BUNDLE);
					break;
				case SCREEN_RONGHE:
					initRongHe(BUNDLE);
					break;
				case SCREEN_XISHUXING:
					initXiShuXing(BUNDLE);
					break;
				case SCREEN_FABAOZHUANGBEI:
					initFaBaoZhuangBei(BUNDLE);
					break;
				case SCREEN_WUJIANGXUNAZE:
					initWuJiangXuanZe(BUNDLE);
					break;
				case SCREEN_JIFEN:
					initJiFenShop(BUNDLE);
					break;
				case SCREEN_FABAOTUNSHI:
					initFaBaoTunShi(BUNDLE);
					break;
				case SCREEN_XITIANZHIHOU:
					initXiTianZhiHou(BUNDLE);
					break;
				case SCREEN_BEIDONGJINENG:
					initBeiDongJiNeng(BUNDLE);
					break;
				default:
					break;
				}
				
				// Once the new screen is built, every image it queued is loaded with both flags
				// true; images queued later are loaded by process_run with both flags false.
				ImageCreat.loadAllImage(true, true);

				// The track is chosen from the new screenIndex and fromWhere.
				playBGM();
				drawMainCity = false;

				// The lock is released only after images and music are set up, so input and screen
				// logic resume with the new screen ready.
				processLock = false;
				loadView.free();
			}
		}).start();

	}

	public static boolean NEED_DEL = false;

	/**
	 * Track 1 loops on the world map, track 2 in the game, nothing changes on LOGO, and track 0
	 * loops everywhere else. Entering the map or the game from another screen stops the current
	 * track first. For example, MAINCITY to WORLDMAP stops and loops 1, WORLDMAP to MAINCITY stops
	 * and loops 0, and MENU to SHOP loops 0 without stopping.
	 */
	protected void playBGM() {
		switch (screenIndex) {
		case SCREEN_WORLDMAP:
			if (fromWhere != screenIndex) {
				if (music.player.isPlaying()) {
					music.music_stop();
				}
			}
			music.loop(1);
			break;
		case SCREEN_GAME:
			if (fromWhere != screenIndex) {
				if (music.player.isPlaying()) {
					music.music_stop();
				}
			}
			music.loop(2);
			break;
		case SCREEN_LOGO:
			break;
		default:
			// SCREEN_GAME and SCREEN_WORLDMAP are the only screens with their own track. Leaving them
			// stops that track before track 0 loops.
			if (fromWhere == SCREEN_GAME || fromWhere == SCREEN_WORLDMAP) {
				if (music.player.isPlaying()) {
					music.music_stop();
				}
			}
			music.loop(0);
			break;
		}
	}

	/**
	 * Set when login fails; drawLogin then shows the failure text.
	 */
	public boolean fail;

	/**
	 * Counts frames drawn with fail set, and the app is destroyed at 60.
	 */
	public int failTime;

	

	/** 总体，绘制 */
	public void process_draw(Graphics g) {
		// While switching away from LOGO or into WELCOME, the background is a splash bitmap when
		// spOf(2) holds and the bitmap is loaded, and white (-1) otherwise; all other frames start
		// from opaque black.
		if (processLock && (fromWhere == SCREEN_LOGO || goWhere == SCREEN_WELCOME)) {
			g.noClip();
			if(ExtendsR.spOf(2) && Logo.bmp_ayx !=null){
				Tools.drawImage(g, Logo.bmp_ayx, 0, 0, Graphics.TOP|Graphics.LEFT);
			}else{
				Tools.fillScreen(g, -1);
			}
		} else {
			Tools.fillScreen(g, 0xff000000);
		}
		// The Loading screen outranks loadView, and while either shows, the screen itself is not
		// drawn.
		if (drawLoading && loading != null) {
			loading.draw(g);
		} else if (processLock || ImageCreat.isSwitch) {
			loadView.draw(g);
		} else {


			switch (screenIndex) {
			case SCREEN_DATA:
				drawData(g);
				break;
			case SCREEN_GAME:
				drawGame(g);
				break;
			case SCREEN_HELP:
				drawHelp(g);
				break;
			case SCREEN_SHOP:
				drawShop(g);
				break;
			case SCREEN_GONGGAO:
				drawGongGao(g);
				break;
			case SCREEN_MENU:
				drawMenu(g);
				break;
			case SCREEN_RANKLIST:
				drawRanklist(g);
				break;
			case SCREEN_ABOUT:
				drawAbout(g);
				break;
			case SCREEN_FEEDBACK:
				drawFeedBack(g);
				break;
			case SCREEN_CHARGE:
				drawCharge(g);
				break;
			case SCREEN_WELCOME:
				drawWelcome(g);
				break;
			case SCREEN_LOGO:
				drawLogo(g);
				break;
			case SCREEN_LOGIN:
				drawLogin(g);
				break;
			case SCREEN_NOTICE:
				drawNotice(g);
				break;
			case SCREEN_MAINCITY:
				drawMainCity(g);
				break;
			case SCREEN_DUOBAOGE:
				drawDuoBaoGe(g);
				break;
			case SCREEN_BINGYING:
				drawBingYing(g);
				break;
			case SCREEN_WUJIANGYING:
				drawWuJiangYing(g);
				break;
			case SCREEN_ZHANQIAN:
				drawZhanQian(g);
				break;
			case SCREEN_JIUGUAN:
				drawJiuGuan(g);
				break;
			case SCREEN_WORLDMAP:
				drawWorldMap(g);
				break;
			case SCREEN_RONGHE:
				drawRongHe(g);
				break;
			case SCREEN_XISHUXING:
				drawXiShuXing(g);
				break;
			case SCREEN_FABAOZHUANGBEI:
				drawFaBaoZhuangBei(g);
				break;
			case SCREEN_WUJIANGXUNAZE:
				drawWuJiangXuanZe(g);
				break;
			case SCREEN_JIFEN:
				drawJiFenShop(g);
				break;
			case SCREEN_FABAOTUNSHI:
				drawFaBaoTunShi(g);
				break;
			case SCREEN_XITIANZHIHOU:
				drawXiTianZhiHou(g);
				break;
			case SCREEN_BEIDONGJINENG:
				drawBeiDongJiNeng(g);
				break;
			default:
				break;
			}
			// Overlays are drawn after the screen in a fixed order (effects, teach, forceTouch,
			// dialog, debug outlines, debug text, image loading), and each later one lands on top.
			uiEffect.draw(g);

			if(teach.showing()){
				teach.draw(g);
			}

			if(forceTouch.showing()){
				forceTouch.draw(g);
			}

			if(dialog.showing()){
				dialog.draw(g);
			}

			if(D.SHOW){
				drawTouchClipListener(g);
			}
			if(D.PRINT){
				D.draw(g);
			}

			if(ImageCreat.isLoading){
				loadView.draw(g);
			}

			// The broadcast is skipped on the game screen but not removed.
			if(curBroadcast != null && screenIndex != SCREEN_GAME){
					curBroadcast.draw(g);
					if(curBroadcast.isNeedDel()){
						curBroadcast = null;
					}
				}
		}
	}

	/** 总体，行动 */
	public void process_run() {
		// While the Loading screen is up, only its finish() is polled; screen logic, teach,
		// forceTouch and broadcasts all wait.
		if (drawLoading) {
			if (loading != null && loading.finish()) {
				drawLoading = false;
				loading.free();
				loading = null;
			}
		} else {
			// 防止调用进程的过程中发生加载或切换
			if (processLock || ImageCreat.isSwitch) {
				return;
			}

			// Images queued during play are loaded on the frame thread before the screen runs.
			if(ImageCreat.vImage.size() > 0){
				ImageCreat.loadAllImage(false, false);
			}

			switch (screenIndex) {
			case SCREEN_DATA:
				runData();
				break;
			case SCREEN_GAME:
				runGame();
				break;
			case SCREEN_HELP:
				runHelp();
				break;
			case SCREEN_SHOP:
				runShop();
				break;
			case SCREEN_GONGGAO:
				runGongGao();
				break;
			case SCREEN_MENU:
				runMenu();
				break;
			case SCREEN_RANKLIST:
				runRanklist();
				break;
			case SCREEN_ABOUT:
				runAbout();
				break;
			case SCREEN_FEEDBACK:
				runFeedBack();
				break;
			case SCREEN_CHARGE:
				runCharge();
				break;
			case SCREEN_WELCOME:
				runWelcome();
				break;
			case SCREEN_LOGO:
				runLogo();
				break;
			case SCREEN_LOGIN:
				// Login logic runs only until haveLogin becomes true.
				if (!haveLogin) {
					runLogin();
				}
				break;
			case SCREEN_NOTICE:
				runNotice();
				break;
			case SCREEN_MAINCITY:
				runMainCity();
				break;
			case SCREEN_DUOBAOGE:
				runDuoBaoGe();
				break;
			case SCREEN_BINGYING:
				runBingYing();
				break;
			case SCREEN_WUJIANGYING:
				runWuJiangYing();
				break;
			case SCREEN_ZHANQIAN:
				runZhanQian();
				break;
			case SCREEN_JIUGUAN:
				runJiuGuan();
				break;
			case SCREEN_WORLDMAP:
				runWorldMap();
				break;
			case SCREEN_RONGHE:
				runRongHe();
				break;
			case SCREEN_XISHUXING:
				runXiShuXing();
				break;
			case SCREEN_FABAOZHUANGBEI:
				runFaBaoZhuangBei();
				break;
			case SCREEN_WUJIANGXUNAZE:
				runWuJiangXuanZe();
				break;
			case SCREEN_JIFEN:
				runJiFenShop();
				break;
			case SCREEN_FABAOTUNSHI:
				runFaBaoTunShi();
				break;
			case SCREEN_XITIANZHIHOU:
				runXiTianZhiHou();
				break;
			case SCREEN_BEIDONGJINENG:
				runBeiDongJiNeng();
				break;
			default:
				break;
			}
			

			// teach and forceTouch run after the screen in every unlocked frame.
			teach.run();

			forceTouch.run();

			// The next broadcast is taken only when none is showing; the queue is used first in,
			// first out.
			if(broadcastVector.size() > 0 && curBroadcast == null){
				curBroadcast = broadcastVector.firstElement();
				broadcastVector.removeElementAt(0);
			}
		}

	}

	/** 总体，按键 */
	public void process_key(int key) {
		// Key-down priority is say, ask, dialog, forceTouch, then teach's filter, then the screen;
		// each overlay consumes the key.
		if (Bit.NETTING || ImageCreat.isSwitch || processLock || drawLoading){
			return;
		}

		if(say.isShow()){
			say.keyDown(key);
			playButtonSound();
			return;
		}
		if(ask.isShow()){
			playButtonSound();
			ask.keyDown(key);
			return;
		}
		if(dialog.showing()){
			playButtonSound();
			// The dialog always receives 23, so any key advances it.
			dialog.keyDown(23);
			return;
		}
		if(forceTouch.showing()){
			playButtonSound();
			// forceTouch reacts only to 4 and 23 by emulating its touch; every other key is
			// consumed with no effect.
			switch (key) {
			case 4:
			case 23:
				forceTouch.onEmuTouch();
				break;
			default:
				break;
			}
			return;
		}

		// While teach shows and does not close on any key, key 4 is dropped; other keys pass
		// through to the screen.
		if(teach.showing()){
			if(!teach.isAnyKeyToClose()){
				if(key==4){
					return;
				}
			}
		}

		if(key==4){
			if(dialog.showing()){
				return;
			}
		}

		playButtonSound();


		switch (screenIndex) {
			case SCREEN_LOGO:
				keyDownLogo(key);
				break;
			case SCREEN_WELCOME:
				keyDownWelcome(key);
				break;
			case SCREEN_LOGIN:
				keyDownLogin(key);
				break;
			case SCREEN_NOTICE:
				keyDownNotice(key);
				break;
			case SCREEN_DATA:
				keyDownData(key);
				break;
			case SCREEN_MENU:
				keyDownMenu(key);
				break;
			case SCREEN_GAME:
				keyDownGame(key);
				break;
			case SCREEN_HELP:
				keyDownHelp(key);
				break;
			case SCREEN_SHOP:
				keyDownShop(key);
				break;
			case SCREEN_GONGGAO:
				keyDownGongGao(key);
				break;
			case SCREEN_RANKLIST:
				keyDownRanklist(key);
				break;
			case SCREEN_ABOUT:
				keyDownAbout(key);
				break;
			case SCREEN_FEEDBACK:
				keyDownFeedBack(key);
				break;
			case SCREEN_CHARGE:
				keyDownCharge(key);
				break;
			case SCREEN_MAINCITY:
				keyDownMainCity(key);
				break;
			case SCREEN_DUOBAOGE:
				keyDownDuoBaoGe(key);
				break;
			case SCREEN_BINGYING:
				keyDownBingYing(key);
				break;
			case SCREEN_WUJIANGYING:
				keyDownWuJiangYing(key);
				break;
			case SCREEN_ZHANQIAN:
				keyDownZhanQian(key);
				break;
			case SCREEN_JIUGUAN:
				keyDownJiuGuan(key);
				break;
			case SCREEN_WORLDMAP:
				keyDownWorldMap(key);
				break;
			case SCREEN_RONGHE:
				keyDownRongHe(key);
				break;
			case SCREEN_XISHUXING:
				keyDownXiShuXing(key);
				break;
			case SCREEN_FABAOZHUANGBEI:
				keyDownFaBaoZhuangBei(key);
				break;
			case SCREEN_WUJIANGXUNAZE:
				keyDownWuJiangXuanZe(key);
				break;
			case SCREEN_JIFEN:
				keyDownJiFenShop(key);
				break;
			case SCREEN_FABAOTUNSHI:
				keyDownFaBaoTunShi(key);
				break;
			case SCREEN_XITIANZHIHOU:
				keyDownXiTianZhiHou(key);
				break;
			case SCREEN_BEIDONGJINENG:
				keyDownBeiDongJiNeng(key);
				break;
			}
		}

	/**
	 * Uses sound id 8, the same id the touch release path plays, but through play间隔 rather than
	 * play.
	 */
	private void playButtonSound() {
		sound.play间隔(8);
	}


	/** 总体，行动--释放 */
	public void released_key(int key) {
		// Key release is gated on network, image switch and switch lock; screens with no case
		// here, such as login, data, charge and passive skills, ignore releases.
		if (Bit.NETTING || ImageCreat.isSwitch || processLock) {
			return;
		}
			switch (screenIndex) {
			case SCREEN_LOGO:
				keyUpLogo(key);
				break;
			case SCREEN_WELCOME:
				keyUpWelcome(key);
				break;
			case SCREEN_MENU:
				keyUpMenu(key);
				break;
			case SCREEN_GAME:
				keyUpGame(key);
				break;
			case SCREEN_HELP:
				keyUpHelp(key);
				break;
			case SCREEN_SHOP:
				keyUpShop(key);
				break;
			case SCREEN_GONGGAO:
				keyUpGongGao(key);
				break;
			case SCREEN_RANKLIST:
				keyUpRanklist(key);
				break;
			case SCREEN_ABOUT:
				keyUpAbout(key);
				break;
			case SCREEN_FEEDBACK:
				keyUpFeedBack(key);
				break;
			case SCREEN_MAINCITY:
				keyUpMainCity(key);
				break;
			case SCREEN_DUOBAOGE:
				keyUpDuoBaoGe(key);
				break;
			case SCREEN_BINGYING:
				keyUpBingYing(key);
				break;
			case SCREEN_WUJIANGYING:
				keyUpWuJiangYing(key);
				break;
			case SCREEN_ZHANQIAN:
				keyUpZhanQian(key);
				break;
			case SCREEN_JIUGUAN:
				keyUpJiuGuan(key);
				break;
			case SCREEN_WORLDMAP:
				keyUpWorldMap(key);
				break;
			case SCREEN_RONGHE:
				keyUpRongHe(key);
				break;
			case SCREEN_XISHUXING:
				keyUpXiShuXing(key);
				break;
			case SCREEN_FABAOZHUANGBEI:
				keyUpFaBaoZhuangBei(key);
				break;
			case SCREEN_WUJIANGXUNAZE:
				keyUpWuJiangXuanZe(key);
				break;
			case SCREEN_JIFEN:
				keyUpJiFenShop(key);
				break;
			case SCREEN_FABAOTUNSHI:
				keyUpFaBaoTunShi(key);
				break;
			case SCREEN_XITIANZHIHOU:
				keyUpXiTianZhiHou(key);
				break;

			}
	}


	/**
	 * Clears the failure state; without a network login, the player is marked as logged in
	 * immediately.
	 */
	public void initLogin(HashMap<String, String> bundle) {
		fail = false;
		failTime = 0;
		if(!LOGIN_NET){
			MainCanvas.haveLogin = true;
		}
	}

	/**
	 * The failure countdown advances per drawn frame, so 60 frames at the 40 ms target is about
	 * 2.4 seconds before destroyApp.
	 */
	public void drawLogin(Graphics g) {
		if(fail){
			Tools.drawString(g, "登录失败", Bit.SCREEN_HEIGHT / 2,
					Bit.SCREEN_HEIGHT / 2, 0, 40, -1);

			failTime++;
			if (failTime >= 60) {
				MainMIDlet.instance.destroyApp(true);
			}
		}
		// State 2 shows dataStr[0] and state 3 shows dataStr[1]; other states draw nothing.
		if(dataState == 2 || dataState == 3){
			Tools.drawString(g, dataStr[dataState - 2], 269, 242, 0, 24, 0xffffffff);
		}
	}

	public void runLogin() {
	}

	public void keyDownLogin(int key) {
	}

	public void freeLogin() {
	}

	public void initNotice() {
	}

	public void freeNotice() {
	}

	public void drawNotice(Graphics g) {
	}

	public void runNotice() {
	}

	public void keyDownNotice(int key) {
	}

	/**
	 * BeiDongJiNeng is created on entry with the canvas and bundle, like the other screens.
	 */
	public void initBeiDongJiNeng(HashMap<String, String> bundle) {
		beiDongJiNeng = new BeiDongJiNeng(this, bundle);
	}

	/**
	 * The null check lets this run even if the screen object was never built.
	 */
	public void freeBeiDongJiNeng() {
		if (beiDongJiNeng != null) {
			beiDongJiNeng.free();
			beiDongJiNeng = null;
		}
	}

	public void drawBeiDongJiNeng(Graphics g) {
		beiDongJiNeng.draw(g);
	}

	public void runBeiDongJiNeng() {
		beiDongJiNeng.run();
	}

	public void keyDownBeiDongJiNeng(int key) {
		beiDongJiNeng.keyDown(key);
	}

	// ==================读档界面相关
	public void initData(HashMap<String, String> bundle) {
		// A fresh entry starts at state 0, so drawData shows nothing until the state reaches 2 or
		// 3.
		dataState = 0;
		dataIndex = 0;
	}

	public void drawData(Graphics g) {
		if(dataState == 2 || dataState == 3){
			Tools.drawString(g, dataStr[dataState - 2], 269, 242, 0, 24, 0xffffffff);
		}
	}

	/**
	 * No state is handled yet; every value falls to the empty default.
	 */
	public void runData() {
		switch (dataState) {
		default:
			break;
		}
	}

	public void keyDownData(int key) {

	}

	public void freeData() {
	}


	/**
	 * Static and called from both constructors; it currently has no body.
	 */
	public static void initSaveData() {
	}

	// ==================类似于LOGO界面
	public void initLogo(HashMap<String, String> bundle) {
		// Each screen object receives the canvas and the switch bundle at construction and is
		// released by its matching free method.
		logo = new Logo(this, bundle);
	}

	public void drawLogo(Graphics g) {
		logo.draw(g);
	}

	public void runLogo() {
		logo.run();
	}

	public void keyDownLogo(int key) {
		logo.keyDown(key);
	}

	public void keyUpLogo(int key) {
		logo.keyUp(key);
	}

	/**
	 * Not null-checked. screenIndex takes the LOGO code only in the switch worker, which runs
	 * initLogo right after, so a free follows a matching init.
	 */
	public void freeLogo() {
		logo.free();
		logo = null;
	}

	public void initWelcome() {
		// The bundle is not passed; Welcome always receives null.
		welcome = new Welcome(this, null);
	}

	public void drawWelcome(Graphics g) {
		welcome.draw(g);
	}

	public void runWelcome() {
		welcome.run();
	}

	public void keyDownWelcome(int key) {
		welcome.keyDown(key);
	}

	public void keyUpWelcome(int key) {
		welcome.keyUp(key);
	}

	public void freeWelcome() {
		welcome.free();
		welcome = null;
	}

	public void initCharge(HashMap<String, String> bundle) {
		charge = new Charge(this, bundle);
	}

	public void drawCharge(Graphics g) {
		charge.draw(g);
	}

	public void keyDownCharge(int key) {
		charge.keyDown(key);
	}

	public void runCharge() {
		charge.run();
	}

	public void freeCharge() {
		charge.free();
		charge = null;
	}

	public void initMenu(HashMap<String, String> bundle) {
		menu = new Menu(this, bundle);
	}

	public void drawMenu(Graphics g) {
		menu.draw(g);
	}

	public void runMenu() {
		menu.run();
	}

	public void keyDownMenu(int key) {
		menu.keyDown(key);
	}

	public void keyUpMenu(int key) {
		menu.keyUp(key);
	}

	public void freeMenu() {
		menu.free();
		menu = null;
	}

	public void initHelp(HashMap<String, String> bundle) {
		help = new Help(this, bundle);
	}

	public void drawHelp(Graphics g) {
		help.draw(g);
	}

	public void runHelp() {
		help.run();
	}

	public void keyDownHelp(int key) {
		help.keyDown(key);
	}

	public void keyUpHelp(int key) {
	}

	public void freeHelp() {
		help.free();
		help = null;
	}

	public void initGongGao(HashMap<String, String> bundle) {
		gonggao = new GongGao(this, bundle);
	}

	public void drawGongGao(Graphics g) {
		gonggao.draw(g);
	}

	public void runGongGao() {
		gonggao.run();
	}

	public void keyDownGongGao(int key) {
		gonggao.keyDown(key);
	}

	public void keyUpGongGao(int key) {
		gonggao.keyUp(key);
	}

	public void freeGongGao() {
		gonggao.free();
		gonggao = null;
	}

	public void initShop(HashMap<String, String> bundle) {
		shop = new Shop(this, bundle);
	}

	public void drawShop(Graphics g) {
		shop.draw(g);
	}

	public void runShop() {
		shop.run();
	}

	public void keyDownShop(int key) {
		shop.keyDown(key);
	}

	public void keyUpShop(int key) {
		shop.keyUp(key);
	}

	public void freeShop() {
		shop.free();
		shop = null;
	}

	public void initRanklist(HashMap<String, String> bundle) {
		rank = new RankList(this, bundle);
	}

	public void drawRanklist(Graphics g) {
		rank.draw(g);
	}

	public void runRanklist() {
		rank.run();
	}

	public void keyDownRanklist(int key) {
		rank.keyDown(key);
	}

	public void keyUpRanklist(int key) {
		rank.keyUp(key);
	}

	public void freeRanklist() {
		rank.free();
		rank = null;
	}

	/*
	关于信息
	 */
	public void initAbout(HashMap<String, String> b){
		about = new About(this, b);
	}

	public void drawAbout(Graphics g){
		about.draw(g);
	}

	public void runAbout(){
		about.run();
	}

	public void keyDownAbout(int key){
		about.keyDown(key);
	}

	public void keyUpAbout(int key){
		about.keyUp(key);
	}

	public void freeAbout(){
		about.free();
		about = null;
	}

	public void initFeedBack(HashMap<String, String> bundle) {
		feedBack = new FeedBack(this, bundle);
	}

	public void drawFeedBack(Graphics g) {
		feedBack.draw(g);
	}

	public void runFeedBack() {
		feedBack.run();
	}

	public void keyDownFeedBack(int key) {
		feedBack.keyDown(key);
	}

	public void keyUpFeedBack(int key) {
		feedBack.keyUp(key);
	}

	public void freeFeedBack() {
		feedBack.free();
		feedBack = null;
	}

	public void initGame(HashMap<String, String> bundle) {
		// The city is released completely before a game is built, so the next city entry
		// constructs a new MainCity instead of recovering.
		freeMainCity();
		mg = new MainGame(this, bundle);
	}

	public void drawGame(Graphics g) {
		mg.draw(g);
	}

	public void runGame() {
		mg.run();
	}

	public void keyDownGame(int key) {
		mg.keyDown(key);
	}

	public void keyUpGame(int key) {
		mg.keyUp(key);
	}

	public void freeGame() {
		// Releases the game's resources; do_process_set then recycles character bitmaps after
		// this.
		mg.free();
		mg = null;
	}

	public void initDuoBaoGe(HashMap<String, String> bundle) {
		duoBaoGe = new DuoBaoGe(this, bundle);
	}

	public void drawDuoBaoGe(Graphics g) {
		duoBaoGe.draw(g);
	}

	public void runDuoBaoGe() {
		duoBaoGe.run();
	}

	public void keyDownDuoBaoGe(int key) {
		duoBaoGe.keyDown(key);
	}

	public void keyUpDuoBaoGe(int key) {
		duoBaoGe.keyUp(key);
	}

	public void freeDuoBaoGe() {
		duoBaoGe.free();
		duoBaoGe = null;
	}

	public void initMainCity(HashMap<String, String> bundle) {
		// The first entry builds the city; later entries revive the hidden object.
		if(mainCity==null){
			mainCity = new MainCity(this, bundle);
		}else{
			mainCity.recover();
		}

		// When teach step 0 is still 0, the dialog is advanced on city entry.
		if(Rms.getTEACHSTEP(0)==0){
			mc.dialog.dialogNext();
		}
	}

	public void drawMainCity(Graphics g) {
		mainCity.draw(g);
	}

	public void runMainCity() {
		mainCity.run();
	}

	public void keyDownMainCity(int key) {
		mainCity.keyDown(key);
	}

	public void keyUpMainCity(int key) {
		mainCity.keyUp(key);
	}

	public void freeMainCity() {
		if (mainCity != null) {
			mainCity.free();
			mainCity = null;
		}
	}

	/**
	 * Passes 2 to MainCity's own process_set, keeping the object and its state alive.
	 */
	public void hideMainCity() {
		if (mainCity != null) {
			mainCity.process_set(2);
		}
	}

	public void initBingYing(HashMap<String, String> bundle) {
		bingYing = new BingYing(this, bundle);
	}

	public void drawBingYing(Graphics g) {
		bingYing.draw(g);
	}

	public void runBingYing() {
		bingYing.run();
	}

	public void keyDownBingYing(int key) {
		bingYing.keyDown(key);
	}

	public void keyUpBingYing(int key) {
		bingYing.keyUp(key);
	}

	public void freeBingYing() {
		bingYing.free();
		bingYing = null;
	}

	public void initWuJiangYing(HashMap<String, String> bundle) {
		wuJiangYing = new WuJiangYing(this, bundle);
	}

	public void drawWuJiangYing(Graphics g) {
		wuJiangYing.draw(g);
	}

	public void runWuJiangYing() {
		wuJiangYing.run();
	}

	public void keyDownWuJiangYing(int key) {
		wuJiangYing.keyDown(key);
	}

	public void keyUpWuJiangYing(int key) {
		wuJiangYing.keyUp(key);
	}

	public void freeWuJiangYing() {
		wuJiangYing.free();
		wuJiangYing = null;
	}

	public void initZhanQian(HashMap<String, String> bundle) {
		zhanQian = new ZhanQian(this, bundle);
	}

	public void drawZhanQian(Graphics g) {
		zhanQian.draw(g);
	}

	public void runZhanQian() {
		zhanQian.run();
	}

	public void keyDownZhanQian(int key) {
		zhanQian.keyDown(key);
	}

	public void keyUpZhanQian(int key) {
		zhanQian.keyUp(key);
	}

	public void freeZhanQian() {
		zhanQian.free();
		zhanQian = null;
	}

	public void initWuJiangXuanZe(HashMap<String, String> bundle) {
		wuJiangXuanZe = new WuJiangXuanZe(this, bundle);
	}

	public void drawWuJiangXuanZe(Graphics g) {
		wuJiangXuanZe.draw(g);
	}

	public void runWuJiangXuanZe() {
		wuJiangXuanZe.run();
	}

	public void keyDownWuJiangXuanZe(int key) {
		wuJiangXuanZe.keyDown(key);
	}

	public void keyUpWuJiangXuanZe(int key) {
		wuJiangXuanZe.keyUp(key);
	}

	public void freeWuJiangXuanZe() {
		wuJiangXuanZe.free();
		wuJiangXuanZe = null;
	}

	public void initJiuGuan(HashMap<String, String> bundle) {
		jiuGuan = new JiuGuan(this, bundle);
	}

	public void drawJiuGuan(Graphics g) {
		jiuGuan.draw(g);
	}

	public void runJiuGuan() {
		jiuGuan.run();
	}

	public void keyDownJiuGuan(int key) {
		jiuGuan.keyDown(key);
	}

	public void keyUpJiuGuan(int key) {
		jiuGuan.keyUp(key);
	}

	public void freeJiuGuan() {
		jiuGuan.free();
		jiuGuan = null;
	}

	public void initWorldMap(HashMap<String, String> bundle) {
		worldMap = new WorldMap(this, bundle);
	}

	public void drawWorldMap(Graphics g) {
		worldMap.draw(g);
	}

	public void runWorldMap() {
		worldMap.run();
	}

	public void keyDownWorldMap(int key) {
		worldMap.keyDown(key);
	}

	public void keyUpWorldMap(int key) {
		worldMap.keyUp(key);
	}

	public void freeWorldMap() {
		worldMap.free();
		worldMap = null;
	}

	public void initXiShuXing(HashMap<String, String> bundle) {
		xiShuXing = new XiShuXing(this, bundle);
	}

	public void drawXiShuXing(Graphics g) {
		xiShuXing.draw(g);
	}

	public void runXiShuXing() {
		xiShuXing.run();
	}

	public void keyDownXiShuXing(int key) {
		xiShuXing.keyDown(key);
	}

	public void keyUpXiShuXing(int key) {
		xiShuXing.keyUp(key);
	}

	public void freeXiShuXing() {
		xiShuXing.free();
		xiShuXing = null;
	}


	public void initRongHe(HashMap<String, String> bundle) {
		ronghe = new RongHe(this, bundle);
	}

	public void drawRongHe(Graphics g) {
		ronghe.draw(g);
	}

	public void runRongHe() {
		ronghe.run();
	}

	public void keyDownRongHe(int key) {
		ronghe.keyDown(key);
	}

	public void keyUpRongHe(int key) {
		ronghe.keyUp(key);
	}

	public void freeRongHe() {
		ronghe.free();
		ronghe = null;
	}


	public void initFaBaoZhuangBei(HashMap<String, String> bundle) {
		faBaoZhuangBei = new FaBaoZhuangBei(this, bundle);
	}

	public void drawFaBaoZhuangBei(Graphics g) {
		faBaoZhuangBei.draw(g);
	}

	public void runFaBaoZhuangBei() {
		faBaoZhuangBei.run();
	}

	public void keyDownFaBaoZhuangBei(int key) {
		faBaoZhuangBei.keyDown(key);
	}

	public void keyUpFaBaoZhuangBei(int key) {
		faBaoZhuangBei.keyUp(key);
	}

	public void freeFaBaoZhuangBei() {
		faBaoZhuangBei.free();
		faBaoZhuangBei = null;
	}


	public void initFaBaoTunShi(HashMap<String, String> bundle) {
		faBaoTunShi = new FaBaoTunShi(this, bundle);
	}
	public void drawFaBaoTunShi(Graphics g) {
		faBaoTunShi.draw(g);
	}
	public void runFaBaoTunShi() {
		faBaoTunShi.run();
	}
	public void keyDownFaBaoTunShi(int key) {
		faBaoTunShi.keyDown(key);
	}
	public void keyUpFaBaoTunShi(int key) {
		faBaoTunShi.keyUp(key);
	}
	public void freeFaBaoTunShi() {
		faBaoTunShi.free();
		faBaoTunShi = null;
	}


	public void initJiFenShop(HashMap<String, String> bundle) {
		jiFenShop = new JiFenShop(this, bundle);
	}
	public void drawJiFenShop(Graphics g) {
		jiFenShop.draw(g);
	}
	public void runJiFenShop() {
		jiFenShop.run();
	}
	public void keyDownJiFenShop(int key) {
		jiFenShop.keyDown(key);
	}
	public void keyUpJiFenShop(int key) {
		jiFenShop.keyUp(key);
	}
	public void freeJiFenShop() {
		jiFenShop.free();
		jiFenShop = null;
	}

	public void initXiTianZhiHou(HashMap<String, String> bundle) {
		// The bundle is not used; XiTianZhiHou is built from the canvas alone.
		xiTianZhiHou = new XiTianZhiHou(this);
	}
	public void drawXiTianZhiHou(Graphics g) {
		xiTianZhiHou.draw(g);
	}
	public void runXiTianZhiHou() {
		xiTianZhiHou.run();
	}
	public void keyDownXiTianZhiHou(int key) {
		xiTianZhiHou.keyDown(key);
	}
	public void keyUpXiTianZhiHou(int key) {
		xiTianZhiHou.keyUp(key);
	}

	public void freeXiTianZhiHou() {
		xiTianZhiHou.free();
		xiTianZhiHou = null;
	}

	public void debugKey(int key){
		// Key 12 toggles D.SHOW and key 13 toggles D.NetPr; each toggle shows a toast with the new
		// state.
		switch (key) {
		case 12:
			D.SHOW = !D.SHOW;
			Toas.show(D.SHOW ? "Debug模式已开启" : "Debug模式已关闭");
			break;
		case 13:
			D.NetPr = !D.NetPr;
			Toas.show(D.NetPr ? "局域网出已开启" : "局域网输出模式已关闭");
			break;
		default:
			break;

		}
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width,
			int height) {
		// The first call after construction skips saving; every later size or format change saves
		// first, then rescales.
		if(!isOnce){
			Rms.save();
		}
		isOnce = false;
		MainMIDlet.getInstance().setScale();
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		// A new thread each time, because the previous run returned when isPause was set.
		thread = new Thread(this);
	    isPause = false;
	    thread.start();
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		// Saves before pausing; the frame loop exits at its next isPause check.
		Rms.save();
		isPause = true;
	}

	public void start(){
		// Always starts a fresh thread, so the earlier loop is expected to have ended through
		// isPause before this is called.
		thread = new Thread(this);
		isPause = false;
		thread.start();
	}

	public void onFinish(String url) {
		// The same url goes to six GameData protocol handlers, in this fixed order.
		gameData.ready_protocols(url);
		gameData.cdkey_protocols(url);
		gameData.getCDkey_protocols(url);
		gameData.getCDkeyCount_protocols(url);
		gameData.PASS_protocols(url);
		gameData.See_protocols(url);

	}

	public static MainCanvas getInstance(){
		return MainCanvas.mc;
	}

	public static void runOnMCThread(Runnable runnable){
		// Lets worker or network threads hand code to the frame thread; it runs during the next
		// process call, before the screen's own logic.
		MainCanvas.getInstance().mCThread.addElement(runnable);
	}

	public static boolean hadRunnable(){
		// True when the queue is missing or empty.
		return MainCanvas.getInstance().mCThread == null || MainCanvas.getInstance().mCThread.isEmpty();
	}

	public static void emuTouch(TouchClipListener tcl) {
		// Simulates a press at the centre of the listener's rectangle.
		emuTouch(tcl.getCenterX(), tcl.getCenterY());
	}

	public static void emuTouch(int x, int y) {
		// Only a press is simulated, with no release, and it passes through the same gates and
		// overlay priority as a real touch.
		MainCanvas.getInstance().onTouchDown(x, y);
	}
}

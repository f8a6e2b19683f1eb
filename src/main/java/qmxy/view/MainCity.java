/*
 * Runs the city hub: nine buildings laid out as three rows of three, with one focused building
 * moved by the D-pad and activated by the center key. Activating a building either asks MainCanvas
 * for another screen or opens an overlay (mission, barracks dialog, gift box). Overlays and the
 * FoxMsg dialog are checked before building input, both when drawing and when routing keys. A 100
 * ms Timer delays the sound toggle and the mission overlay, and keyDown ignores every key while it
 * is pending. Saved tutorial steps in Rms can open a screen or dialog as soon as the city is
 * built.
 */
package qmxy.view;

import android.graphics.Bitmap;
import android.graphics.Paint;

import iptv.animat.DCharacter;
import iptv.data.Bit;
import iptv.data.Rms;
import iptv.data.UserDefault;
import iptv.function.BoxCallBack;
import iptv.function.PercentFick;
import iptv.function.TouchClipAdapter;
import iptv.main.MainCanvas;
import iptv.main.MainMIDlet;
import iptv.module.FoxMsg;
import iptv.utils.ImageCreat;
import iptv.utils.Tools;

import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

import javax.microedition.lcdui.Graphics;

import mjxy.gameui.Say;

public class MainCity {

	/**
	 * Set by process_set and consumed on the next run, so state changes take effect one frame
	 * later.
	 */
	boolean procesSet;
	private int state;
	private static final int STATE_CHOOSE_BUILDING = 0;
	private static final int STATE_MISSION = 1;
	public static final int STATE_NULL = 2;
	int toState;
	private DCharacter[] buildings;
	private Bitmap background;
	private byte msgFocusIndex = 0;
	private int focus;

	private boolean showGiftBox;
	private BuyGiftBox box;
	private FoxMsg fmsg;
	/**
	 * Screen positions indexed like focus, row by row: indexes 0-2 are the top row, 3-5 the
	 * middle, 6-8 the bottom.
	 */
	private final int[][] buildingLocal = { { 233, 166 }, { 719, 160 },
			{ 1092, 169 }, { 230, 426 }, { 664, 429 }, { 1154, 415 },
			{ 207, 631 }, { 671, 650 }, { 1113, 636 } };

	private final String[] str_buildingRes = { "city/duobaoge.role",
			"city/renwu.role", "city/wujiangying.role", "city/shangren.role",
			"city/jiuguan.role", "city/bingying.role",
			"city/xinshoubaoxiang.role", "city/shengyin.role",
			"city/xuanguan.role" };
	private Mission mission;
	private boolean showMission;
	private PercentFick fick_star;
	private BingYingDialog bingYingDialog;
	private MainCanvas mc;

	/**
	 * Buildings must exist before setDire and refreshBox touch them; recover may leave the city
	 * right away for a tutorial step.
	 */
	public MainCity(MainCanvas context, HashMap<String, String> h) {
		mc = context;
		background = Tools.creatBitmap("city/city_0.png");
		buildings = new DCharacter[str_buildingRes.length];
		for (int i = 0; i < buildings.length; i++) {
			buildings[i] = new DCharacter(str_buildingRes[i], 9);
		}
		fmsg = new FoxMsg();
		process_set(STATE_CHOOSE_BUILDING);
		checkMission();
		focus = 4;
		setDire();
		recover();
		bingYingDialog = new BingYingDialog();
		
		showMission = false;
		fick_star = new PercentFick((byte) 16);
		// Consumes the gold set on the splash screen and resets it so a rebuilt city doesn't add
		// it again.
		if (Logo.TODOADDGOLD > 0) {
			Rms.changeGold(Logo.TODOADDGOLD,"TBG比赛初始设定");
			Logo.TODOADDGOLD = 0;
		}
		refreshBox();
	}

	private void refreshBox() {
		// Picks the box sprite from two saved flags: neither set gives the starting box, BOX1 only
		// the newcomer box, both the top box.
		String type = "city/chushibaoxiang.role";
		if (UserDefault.getBoolean("BOX1")) {
			if (UserDefault.getBoolean("BOX2")) {
				type = "city/zhizunbaoxiang.role";
			} else {
				type = "city/xinshoubaoxiang.role";
			}
		}
		DCharacter box = new DCharacter(type, 9);
		// Copies the old slot's direction so the focus highlight survives the swap.
		box.setDire(buildings[6].direCur);
		buildings[6] = box;
	}

	// continues the city tutorial from the saved step
	public void recover() {
		switch (Rms.getTEACHSTEP(0)) {
		// Step 2 advances to step 3 and opens the tavern screen through focus 4.
		case 2: 
			Rms.setTEACHSTEP(0, 3);
			focus = 4;
			buildQuest();
			break;
		case 3: {
			// Step 3 opens a type-0 gift box and jumps the step to 5.
			showBuyGiftBox(0);
			Rms.setTEACHSTEP(0, 5);
		}
			break;
		case 4: 
			// Step 4 grants one of item 4, shows dialog 4, and then a forced touch whose release
			// moves to step 3 and opens the tavern.
			Rms.changeItem(4,1);
			Say.show((byte) 4,new Runnable() {
				@Override
				public void run() { 
					MainCanvas.getInstance().forceTouch.show(640, 400, 100, new TouchClipAdapter() {
						@Override
						public boolean onTouch(int x, int y) {
							return false;
						}
						@Override
						public boolean onReleased(int x, int y) {
							Rms.setTEACHSTEP(0, 3);
							focus = 4;
							buildQuest();
							return false;
						}
						@Override
						public boolean onDrag(int x, int y) {
							return false;
						}
					} );
				}
			});
			break;
		default:
			break;
		}
	}

	protected void checkMission() {
		// True when any saved mission is finishable; it drives the star over the mission building.
		missionSuccess = false;
		for (int i = 0; i < Rms.MISSIONDATAS.size(); i++) {
			if (Rms.MISSIONDATAS.elementAt(i).finishable()) {
				missionSuccess = true;
				break;
			}
		}
	}

	private void drawMissinStar(Graphics g) {
		// Advanced every frame, even while the star is hidden, so the pulse keeps running.
		fick_star.run();
		if (missionSuccess) {
			// Maps the pulse to an alpha and clamps it to 0-255, e.g. numerator 50 gives 80 * 255
			// / 100 = 204.
			int tAlpha = (fick_star.getNumerator() + 30) * 255 / 100;
			if (tAlpha < 0) {
				tAlpha = 0;
			} else if (tAlpha > 255) {
				tAlpha = 255;
			}
			Paint alphaPaint = new Paint();
			alphaPaint.setStyle(Paint.Style.STROKE);
			alphaPaint.setAlpha(fick_star.getNumerator() * 255 / 100);
			alphaPaint.setAlpha(tAlpha);
			g.getCanvas().drawBitmap(
					ImageCreat.getImage("gui/ui_61.png").getBitmap(),
					buildingLocal[1][0] - 30, buildingLocal[1][1] - 40,
					alphaPaint);
		}
	}

	boolean missionSuccess;

	public void draw(Graphics g) {
		// 绘背景
		Tools.drawImage(g, background, 0, 0);

		// 绘建筑
		for (int i = 0; i < buildings.length; i++) {
			buildings[i].paint(g, buildingLocal[i][0], buildingLocal[i][1]);
		}

		// 绘任务完成提示标志
		drawMissinStar(g);

		// 绘对话框
		if (showMission) {
			mission.draw(g);
		} else if(bingYingDialog.isShow()){
			bingYingDialog.draw(g);
		} else {
			if (fmsg.isShow()) {
				fmsg.draw(g, msgFocusIndex);
			} else if (showGiftBox) {
				box.draw(g);
			}
		}
	}

	public void run() {

		if (procesSet) {
			procesSet = false;
			do_process_set();
		}
		if (showMission) {
			mission.run();
		}
		if (showGiftBox) {
			box.run();
		}
	}

	private void do_process_set() {
		this.state = this.toState;
	}

	Timer runOnDelaytimer ;
	public void keyDown(int keyCode) {
		// A pending delayed action blocks all input until its timer clears itself.
		if(runOnDelaytimer != null){
			return;
		}
		// Key priority differs from draw order: FoxMsg, then gift box, then mission, then
		// barracks.
		if (fmsg.isShow()) {
			fmsg.key(keyCode);
		} else if (showGiftBox) {
			box.keyDown(keyCode);
		} else {
			if (showMission) {
				mission.keyDown(keyCode);
				return;
			} else if(bingYingDialog.isShow()){
				bingYingDialog.keyDown(keyCode);
				return;
			} else {
				switch (keyCode) {
				// Right and left step through indexes in order, so right from 2 moves to 3 at the
				// start of the next row.
				case 22:
					if (focus < buildings.length - 1) {
						focus++;
						setDire();
					}
					break;
				case 21:
					if (focus > 0) {
						focus--;
						setDire();
					}
					break;
				case 19:
					// Up subtracts a row only from the lower two rows, e.g. focus 4 moves to 1.
					if (focus > 2) {
						focus -= 3;
						setDire();
					}
					break;
				case 20:
					// Down adds a row only from the upper two rows, e.g. focus 4 moves to 7.
					if (focus < 6) {
						focus += 3;
						setDire();
					}
					break;
				case 23:
					buildQuest();
					break;
				case 4:
					showQuitDialog();
					break;
				case 82: // 菜单键: 主菜单
					mc.process_set(MainCanvas.SCREEN_MENU, new HashMap<String, String>());
					break;
				default:
					break;
				}
			}
		}
	}

	private void setDire() {
		for (int i = 0; i < buildings.length; i++) {
			switch (i) {
			case 7:
			{
				// Direction 1 marks the focused building and 0 the others; the sound building adds
				// 2 while music is off, giving it separate muted frames.
				int dire = i == focus ? 1 : 0;
				if (!Bit.isMusic) {
					dire += 2;
				}
				buildings[i].setDire(dire);
			}
				break;
			default:
				buildings[i].setDire(i == focus ? 1 : 0);
				break;
			}
		}
	}

	private void buildQuest() {
		switch (focus) {
		case 0: // 夺宝阁
			mc.process_set(MainCanvas.SCREEN_DUOBAOGE, null);
			break;
		case 1: // 任务
			showMission();
			break;
		case 2: // 武将营
			mc.process_set(MainCanvas.SCREEN_WUJIANGYING, null);
			break;
		case 3: // 商人
			mc.process_set(MainCanvas.SCREEN_SHOP, null);
			break;
		case 4: // 酒馆
			mc.process_set(MainCanvas.SCREEN_JIUGUAN, null);
			break;
		case 5: // 兵营
			bingYingDialog.show();
			break;
		case 6: // 宝箱
			int type = 1;
			if (UserDefault.getBoolean("BOX1")) {
				if (UserDefault.getBoolean("BOX2")) {
					type = 3;
				} else {
					type = 2;
				}
			}
			showBuyGiftBox(type);
			break;
		case 7: // 声音
			// Runs after 100 ms on the canvas thread; it toggles music, refreshes the sound
			// building frames, then cancels and clears the timer so keys work again.
			if (runOnDelaytimer  == null) {
				runOnDelaytimer  = new Timer();
				runOnDelaytimer .schedule(new TimerTask() {
					@Override
					public void run() {
						MainCanvas.runOnMCThread(new Runnable() {
							@Override
							public void run() {
								Bit.isMusic = !Bit.isMusic;
								if (Bit.isMusic) {
									MainCanvas.getInstance().music.setIndex(-1);
									MainCanvas.getInstance().music.loop(0);
								} else {
									MainCanvas.getInstance().music
											.music_stop();
								}
								setDire();
								runOnDelaytimer.cancel();
								runOnDelaytimer = null;
							}
						});
					}
				}, 100);
			}
			break;
		case 8: // 玄关
			mc.process_set(MainCanvas.SCREEN_WORLDMAP, null);
			break;
		default:
			break;
		}
	}

	private void setFrogState() {
	}

	public void free() {
	}

	public void process_set(int toState) {
		// Deferred: the state changes on the next run, not here.
		this.toState = toState;
		procesSet = true;
	}

	public void keyUp(int keyCode) {

	}

	public void showBuyGiftBox(int type) {
		// A new box is built on every call. Closing frees it and refreshes slot 6.
		box = new BuyGiftBox(type, new BoxCallBack() {
			@Override
			public void onClose(boolean isCanceled) {
				closeBuyGiftBox();
			}
		});
		showGiftBox = true;
	}

	public void closeBuyGiftBox() {
		// The box is freed later on the canvas thread, while the sprite is refreshed now so newly
		// set box flags show at once.
		showGiftBox = false;
		MainCanvas.runOnMCThread(new Runnable() {
			@Override
			public void run() {
				box.free();
				box = null;
			}
		});
		refreshBox();
	}

	public void showQuitDialog() {
		// Confirming destroys the app; the other choice just closes the dialog.
		fmsg.showReply("小白：大王，您真的要离开小白了么？", new Runnable() {
			@Override
			public void run() {
				MainMIDlet.getInstance().destroyApp(true);
			}
		}, new Runnable() {
			@Override
			public void run() {
				fmsg.close();
			}
		});
		fmsg.setCmdID(1);
	}

	private void showMission() {
		// The mission is built at once but shown only after 100 ms, and only if no other delayed
		// action is pending.
		mission = new Mission(mc);
		if (runOnDelaytimer  == null) {
			runOnDelaytimer  = new Timer();
			runOnDelaytimer .schedule(new TimerTask() {
				@Override
				public void run() {
					MainCanvas.runOnMCThread(new Runnable() {
						@Override
						public void run() {
							showMission = true;
							runOnDelaytimer.cancel();
							runOnDelaytimer = null;
						}
					});
				}
			}, 100);
		}
	}

	void closeMission() {
		// Frees the mission, so it must be rebuilt by showMission before it is drawn or run again.
		showMission = false;
		mission.free();
		mission = null;
	}

	public void showForceTouch() {
		MainCanvas.getInstance().forceTouch.setOKPosition(1112,690);
		// On release it sets JiuGuan.FREE and activates building 8, which opens the world map; the
		// tutorial step is saved as 1 before any touch.
		MainCanvas.getInstance().forceTouch.show(1112, 608, 68, new TouchClipAdapter() {
			@Override
			public boolean onTouch(int x, int y) {
				return false;
			}
			
			@Override
			public boolean onReleased(int x, int y) {
				focus = 8;
				JiuGuan.FREE = true;
				buildQuest();
				return false;
			}
			
			@Override
			public boolean onDrag(int x, int y) {
				return false;
			}
		} );
		Rms.setTEACHSTEP(0, 1);
	}

}

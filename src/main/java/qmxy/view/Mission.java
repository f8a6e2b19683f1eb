/*
 * Runs the mission list screen and the static helpers that keep the saved mission list
 * Rms.MISSIONDATAS up to date. The constructor builds the widgets in init, then
 * process_set(STATE_NORMAL) registers the list and back touch areas with MainCanvas. After that
 * the host calls run, draw and keyDown. A tap or confirm key on a row's right card goes to
 * checkColWithMission. It pays the reward through onMissionSuccess or the random 法宝 path, resets
 * the mission, and moves viewStatus to a message-box state. process_set then swaps which touch
 * listeners mc holds. sbResult carries the message text, and buffData carries the new 法宝 from
 * checkColWithMission to do_吞噬.
 */
package qmxy.view;

import android.graphics.Bitmap;

import iptv.data.Bit;
import iptv.data.BuffData;
import iptv.data.MissionData;
import iptv.data.Rms;
import iptv.data.XmlData;
import iptv.debug.D;
import iptv.function.Clip;
import iptv.function.Collision;
import iptv.function.TouchClipAdapter;
import iptv.function.TouchClipListener;
import iptv.main.MainCanvas;
import iptv.module.BackView;
import iptv.module.BackorB;
import iptv.module.Msg;
import iptv.module.OKorA;
import iptv.module.RoundRect;
import iptv.utils.Father;
import iptv.utils.ImageCreat;
import iptv.utils.Tools;

import java.util.HashMap;
import java.util.Vector;

import javax.microedition.lcdui.Graphics;

/**
 * Implements TouchClipAdapter itself, so the list area's press, drag and release events arrive at
 * the onTouch, onDrag and onReleased methods below through tc_bg.
 */
public class Mission implements Father, TouchClipAdapter {
	/**
	 * Compared with get任务级别(); sort() orders the list ascending by this value, so level 0 rows
	 * come first.
	 */
	public static final byte L_主线任务 = 0;
	public static final byte L_支线任务 = 1;
	public static final byte L_日常任务 = 2;

	/**
	 * Mission IDs are matched against getID() by existMission and getMission, and
	 * getMissionNameSrc uses them to index options_title. addMission and addMissionNotSave use the
	 * same value as an index into XmlData.missionData.
	 */
	public static final byte T_通天塔 = 0;
	public static final byte T_黑风山 = 1;
	public static final byte T_白骨岭 = 2;
	public static final byte T_车迟国 = 3;
	public static final byte T_东海龙宫 = 4;
	public static final byte T_阎罗殿 = 5;
	public static final byte T_南天门 = 6;
	public static final byte T_盘丝洞 = 7;
	public static final byte T_平顶山 = 8;
	public static final byte T_火焰山 = 9;
	public static final byte T_狮驼岭 = 10;
	public static final byte T_花果山 = 11;
	public static final byte T_五庄观 = 12;
	public static final byte T_小兵升级 = 13;
	public static final byte T_武将升级 = 14;
	public static final byte T_10000铜钱 = 15;
	public static final byte T_寻宝 = 16;
	public static final byte T_强力技能 = 17;
	public static final byte T_广交朋友 = 18;
	public static final byte T_蟠桃妙用 = 19;
	public static final byte T_武将洗属性 = 20;
	public static final byte T_获得更多的关卡评星 = 21;
	public static final byte T_武将等级提升 = 22;
	public static final byte T_总共击杀敌方士兵 = 23;
	public static final byte T_总共击杀敌方武将 = 24;

	/**
	 * Reward types are compared with get奖励类型() in onMissionSuccess and checkColWithMission;
	 * getItemIndex also uses types 0 to 5 as indexes into its own table.
	 */
	public static final byte P_九转真魂丹 = 0;
	public static final byte P_五雷轰顶 = 1;
	public static final byte P_10000铜钱 = 2;
	public static final byte P_蟠桃 = 3;
	public static final byte P_猴儿酒 = 4;
	public static final byte P_琼浆玉液 = 5;
	public static final byte P_铜钱 = 6;
	public static final byte P_酒馆兑换积分 = 7;
	public static final byte P_孙悟空等级 = 8;
	public static final byte P_步兵等级_弓兵等级 = 9;
	public static final byte P_随机法宝 = 10;
	public static final byte P_九转真魂丹_五雷轰顶 = 11;

	// 任务名图片, 下标为任务ID
	private final String[] options_title = {

	"font/zi_116.png",
			"font/zi_104.png",
			"font/zi_105.png",
			"font/zi_106.png",
			"font/zi_107.png",
			"font/zi_108.png",
			"font/zi_109.png",
			"font/zi_110.png",
			"font/zi_111.png",
			"font/zi_112.png",
			"font/zi_113.png",
			"font/zi_114.png",
			"font/zi_115.png",
			"font/zi_117.png",
			"font/zi_118.png",
			"font/zi_143.png",
			"font/zi_120.png",
			"font/zi_121.png",
			"font/zi_122.png",
			"font/zi_123.png",
			"font/zi_124.png",
			"font/zi_99.png",

			"font/zi_100.png",
			"font/zi_98.png",
			"font/zi_101.png"

	};

	/**
	 * Row pitch: each card is drawn 110 px high, leaving a 22 px gap. maxOffset, the scroll bar,
	 * fixOffset and the hit tests all use this value.
	 */
	private final int listH = 132; // 每条个任务的显示高度
	/** 列表规格 */
	private Clip listClip;
	/** 当前焦点 */
	private int focus;
	/** 焦点y */
	private int focusY;
	/** 列表y偏移值 */
	private int yOffset;
	/** 最大偏移值 */
	private int maxOffset = 0;
	/**
	 * bmp_down is scaled to the list width and 58 px high; bmp_up is its vertical flip. drawList
	 * slides them in as edge shadows.
	 */
	private Bitmap bmp_down, bmp_up;
	private RoundRect rr_棕, rr_黄;
	private FocusRect focusRect;
	/**
	 * Both OK buttons sit at the same spot; drawButton picks one from the focused mission's
	 * _满足前往条件().
	 */
	private OKorA oKorASelect, oKorAGoTo;
	private BackorB backorB;
	private BackView backView;
	private Msg msg;// 用来显示确定取消按钮提示界面的面板

	/**
	 * Set in setButtonFocus: 1 when the tips or yes button is focused, 2 for no, 0 otherwise. draw
	 * passes it on to msg.draw.
	 */
	private byte msgFocusIndex;// 用来显示提示按键的索引

	// 拖动移动偏移的最小识别
	private final int drag_minValue = 10;
	// 是否拖拽中
	private boolean draged = false;

	/**
	 * Each listener is registered with mc only while its state is active; process_set and free add
	 * and remove them.
	 */
	private TouchClipListener tc_back, tc_bg, tc_msgTips, tc_msgY, tc_msgN;

	private MainCanvas mc;

	/**
	 * init must run before process_set, because process_set registers tc_bg and tc_back, and init
	 * creates them.
	 */
	public Mission(MainCanvas mc) {
		this.mc = mc;
		init();
		initData();
		process_set(STATE_NORMAL);
		// CHECK 引导
		if (Rms.getTEACHSTEP(6) == 0) {
			// The step is marked before the dialog opens, so later visits skip the guide.
			Rms.setTEACHSTEP(6, 1);
			mc.dialog.showDialogWithStep(9);
		}
	}

	/** 界面的状态 */
	private byte viewStatus = -128;
	/**
	 * STATE_SAYGIVEITEM and STATE_ask吞噬 both show msg; draw and run treat them alike and differ
	 * only in which listeners are registered.
	 */
	private static final byte STATE_NORMAL = 0;// 界面正常显示
	private static final byte STATE_SAYGIVEITEM = 1;// 没有吞噬前的奖励
	private static final byte STATE_ask吞噬 = 2;// 提示是否吞噬的信息框
	/**
	 * Filled by checkColWithMission on the random 法宝 path and read by do_吞噬 once the user
	 * confirms.
	 */
	private BuffData buffData;// 新生成的法宝

	/**
	 * The first switch removes the listeners of the state being entered, so re-adding them below
	 * does not register them twice. The value -128 matches no case, so free() uses it to change
	 * only viewStatus.
	 */
	public void process_set(byte _state) {
		// 状态移除
		switch (_state) {
		case STATE_NORMAL:
			mc.removeTouchClipListener(tc_bg);
			mc.removeTouchClipListener(tc_back);
			break;
		case STATE_SAYGIVEITEM:
			mc.removeTouchClipListener(tc_msgTips);
			break;
		case STATE_ask吞噬:
			mc.removeTouchClipListener(tc_msgY);
			mc.removeTouchClipListener(tc_msgN);
			break;
		}
		// 状态启用
		viewStatus = _state;
		switch (_state) {
		case STATE_NORMAL:
			mc.addTouchClipListener(tc_bg);
			mc.addTouchClipListener(tc_back);
			break;
		case STATE_SAYGIVEITEM:
			// sbResult must already hold the text. Type 1 is the single-button box and type 2 the
			// yes/no box; msgKey reads the same numbers back through getMsgType.
			msg.show(sbResult.toString(), (byte) 1, _state);
			mc.addTouchClipListener(tc_msgTips);
			break;
		case STATE_ask吞噬:
			msg.show(sbResult.toString(), (byte) 2, _state);
			mc.addTouchClipListener(tc_msgY);
			mc.addTouchClipListener(tc_msgN);
			break;
		}
	}

	public void init() {
		// 设置返回按钮
		backView = new BackView("title/biaoti_8.png", 1168, Bit.SCREEN_HEIGHT);
		// 提示框
		msg = new Msg();

		// The list area starts at (116,120) and is 1048 by 528 px. Every row, shadow and
		// scroll-bar position below is relative to it.
		listClip = new Clip(116, 120, 1048, 528);
		focus = 0;
		yOffset = 0;
		bmp_down = Tools.scaleBitmap("gui/ui_57.png", listClip.w, 58);
		bmp_up = Tools.getFlipVBitmap(bmp_down);

		// Must come after listClip and msg exist, because tc_bg wraps listClip and the message
		// listeners wrap msg's button clips.
		initTouchClipListener();

		// Lowest allowed yOffset. For example, with 6 missions, 6*132 = 792, and 792 - 528 = 264,
		// so maxOffset is -264.
		maxOffset = -(Rms.MISSIONDATAS.size() * listH - listClip.h);

		// Preloads every title image that drawList may draw through getMissionNameSrc.
		for (int i = 0; i < options_title.length; i++) {
			ImageCreat.addImage(options_title[i]);
		}

		ImageCreat.addImage("font/zi_94.png");
		ImageCreat.addImage("font/zi_95.png");
		ImageCreat.addImage("gui/ui_63.png");
		// 棕
		rr_棕 = RoundRect.makeDefault((byte) 3);
		// 黄
		rr_黄 = RoundRect.makeDefault((byte) 9);

		focusRect = new FocusRect(1048, 120);
		oKorASelect = new OKorA(268, 670, "gui/zi_198.png");
		oKorAGoTo = new OKorA(268, 670, "gui/ui_63.png");
		backorB = new BackorB(728, 670, "gui/zi_196.png");
		// fixOffset sets focusY for focus 0, and sort reorders the shared list by mission level
		// before the first draw.
		fixOffset();
		sort();
	}

	private void initTouchClipListener() {
		// A 212 by 80 area at (976,635); only the release does anything, calling goBack.
		tc_back = new TouchClipListener(976, 635, 212, 80,
				new TouchClipAdapter() {

					public boolean onTouch(int x, int y) {
						return true;
					}

					public boolean onReleased(int x, int y) {
						goBack();
						return true;
					}

					public boolean onDrag(int x, int y) {
						return true;
					}
				});
		// Uses this class as the adapter, so list touches reach onTouch, onDrag and onReleased.
		tc_bg = new TouchClipListener(listClip, this);

		// Acts only in STATE_SAYGIVEITEM. It returns to the normal list and reports whether the
		// release was handled.
		tc_msgTips = new TouchClipListener(msg.getBtnClipTips(),
				new TouchClipAdapter() {

					public boolean onTouch(int x, int y) {
						return false;
					}

					public boolean onReleased(int x, int y) {
						boolean b = false;
						switch (viewStatus) {
						case STATE_SAYGIVEITEM:
							process_set(STATE_NORMAL);
							b = true;
							break;
						}
						return b;
					}

					public boolean onDrag(int x, int y) {
						return false;
					}
				});

		// do_吞噬 must run before process_set, because it rewrites sbResult and process_set then
		// shows that text in the result box.
		tc_msgY = new TouchClipListener(msg.getBtnClipY(),
				new TouchClipAdapter() {

					public boolean onTouch(int x, int y) {
						return false;
					}

					public boolean onReleased(int x, int y) {
						boolean b = true;
						switch (viewStatus) {
						case STATE_ask吞噬:
							msg.close();
							do_吞噬();
							process_set(STATE_SAYGIVEITEM);
							break;
						default:
							b = false;
						}
						return b;
					}

					public boolean onDrag(int x, int y) {
						return false;
					}
				});

		// Declining returns to the list and leaves the stored 法宝 slot unchanged.
		tc_msgN = new TouchClipListener(msg.getBtnClipN(),
				new TouchClipAdapter() {

					public boolean onTouch(int x, int y) {
						return false;
					}

					public boolean onReleased(int x, int y) {
						boolean b = false;
						switch (viewStatus) {
						case STATE_ask吞噬:
							msg.close();
							process_set(STATE_NORMAL);
							b = true;
							break;
						}
						return b;
					}

					public boolean onDrag(int x, int y) {
						return false;
					}
				});
	}

	/**
	 * Passes a tenth of each of the five stats of buffData to Rms.changeBuffData, fields 1 to 5 of
	 * slot getID()-1. The division is integer, so a stat of 25 gives 2 and a stat of 9 gives 0. It
	 * then rebuilds sbResult, listing only stats whose tenth is above zero.
	 */
	protected void do_吞噬() {
		Rms.changeBuffData(buffData.getID() - 1, 1, buffData.get力量() / 10);
		Rms.changeBuffData(buffData.getID() - 1, 2, buffData.get根骨() / 10);
		Rms.changeBuffData(buffData.getID() - 1, 3, buffData.get机敏() / 10);
		Rms.changeBuffData(buffData.getID() - 1, 4, buffData.get道行() / 10);
		Rms.changeBuffData(buffData.getID() - 1, 5, buffData.get统帅() / 10);

		sbResult = new StringBuffer();
		sbResult.append("[" + buffData.get法宝名称() + "]融合成功!\n");
		// Counts the stats already listed; a newline follows every second one, so three stats read
		// "力量+2根骨+3\n机敏+1" with no separator inside a line.
		int br = 0;// 用来控制换行
		if (buffData.get力量() / 10 > 0) {
			sbResult.append("力量+" + (buffData.get力量() / 10));
			br++;
			if (br % 2 == 0 && br != 0) {
				sbResult.append("\n");
			}
		}
		if (buffData.get根骨() / 10 > 0) {
			sbResult.append("根骨+" + (buffData.get根骨() / 10));
			br++;
			if (br % 2 == 0 && br != 0) {
				sbResult.append("\n");
			}
		}
		if (buffData.get机敏() / 10 > 0) {
			sbResult.append("机敏+" + (buffData.get机敏() / 10));
			br++;
			if (br % 2 == 0 && br != 0) {
				sbResult.append("\n");
			}
		}
		if (buffData.get道行() / 10 > 0) {
			sbResult.append("道行+" + (buffData.get道行() / 10));
			br++;
			if (br % 2 == 0 && br != 0) {
				sbResult.append("\n");
			}
		}
		if (buffData.get统帅() / 10 > 0) {
			sbResult.append("统帅+" + (buffData.get统帅() / 10));
			br++;
			if (br % 2 == 0 && br != 0) {
				sbResult.append("\n");
			}
		}
	}

	public void initData() {

	}

	/**
	 * Removes all five listeners whatever the current state. It then clears viewStatus through
	 * process_set(-128), runs goBack, and releases two images loaded in init.
	 */
	public void free() {
		mc.removeTouchClipListener(tc_bg);
		mc.removeTouchClipListener(tc_back);

		mc.removeTouchClipListener(tc_msgTips);
		mc.removeTouchClipListener(tc_msgY);
		mc.removeTouchClipListener(tc_msgN);
		process_set((byte) -128);
		goBack();

		ImageCreat.removeImage("font/zi_94.png");
		ImageCreat.removeImage("font/zi_95.png");
	}

	/**
	 * The tips and yes buttons share index 1; tips is checked first.
	 */
	private void setButtonFocus() {
		if (tc_msgTips.onFocus() || tc_msgY.onFocus()) {
			msgFocusIndex = 1;
		} else if (tc_msgN.onFocus()) {
			msgFocusIndex = 2;
		} else {
			msgFocusIndex = 0;
		}
	}

	/**
	 * The list is drawn first, so the buttons or the message box appear on top. The box is drawn
	 * only while msg.isShow() is true.
	 */
	public void draw(Graphics g) {
		// 左侧的导航
		backView.draw(g);
		// 任务列表
		drawList(g);

		switch (viewStatus) {
		case STATE_NORMAL:
			drawButton(g);
			break;
		case STATE_SAYGIVEITEM:
		case STATE_ask吞噬:
			if (msg.isShow()) {
				msg.draw(g, msgFocusIndex);
			}
		}
	}

	/**
	 * 游戏体 任务列表
	 */
	private void drawList(Graphics g) {
		// Clipping cuts off rows that are scrolled partly outside the list area.
		g.setClip(listClip);
		MissionData missionData;
		String src;
		for (int i = 0; i < Rms.MISSIONDATAS.size(); i++) {
			missionData = (MissionData) Rms.MISSIONDATAS.elementAt(i);
			// Finishable rows use the 黄 frame and the others the 棕 frame. The right card is 196
			// wide at x+836, and checkColWithMission uses the same rectangle as its hit area.
			if (missionData.finishable()) {
				// Row top is listClip.y + yOffset + i*listH; for example, row 2 at yOffset -132 is
				// at 120 - 132 + 264 = 252.
				rr_黄.draw(g, listClip.x, listClip.y + yOffset + i * listH, 814,
						110);

				rr_黄.draw(g, listClip.x + 836, listClip.y + yOffset + i
						* listH, 196, 110);
				// The status label appears only while the row's achievement is not active.
				if (!missionData.成就已激活()) {
					Tools.drawImage(g, "font/zi_95.png", listClip.x + 857,
							listClip.y + 30 + yOffset + i * listH, 20);
				}

			} else {
				rr_棕.draw(g, listClip.x, listClip.y + yOffset + i * listH, 814,
						110);
				rr_棕.draw(g, listClip.x + 836, listClip.y + yOffset + i
						* listH, 196, 110);
				if (!missionData.成就已激活()) {
					Tools.drawImage(g, "font/zi_102.png", listClip.x + 857,
							listClip.y + 30 + yOffset + i * listH, 20);
				}
			}
			// 标题 任务名
			src = getMissionNameSrc(missionData.getID());
			// IDs outside options_title fall back to the plain-text mission name.
			if (src == null) {
				Tools.drawString(g, missionData.get任务名称(), listClip.x + 40,
						listClip.y + 16 + yOffset + i * listH, 0xFF000000, 20);
			} else {
				Tools.drawImage(g, src, listClip.x + 24, listClip.y + 16 + yOffset + i
						* listH, 20);
			}
			// 内容
			if (missionData.成就已激活()) {
				// Once the achievement is active, the reward line is replaced by the achievement
				// name in red.
				Tools.drawString(g,
						"激活成就:" + get成就(missionData.get上限成就()),
						listClip.x + 20, listClip.y + 54 + yOffset + i
								* listH, 0xFFFF0000, 20);
			} else {
				Tools.drawString(g, missionData.get奖励描述(), listClip.x + 20,
						listClip.y + 54 + yOffset + i * listH, 0xFF000000, 20);
			}

			// Main and side missions show their condition text from get过关条件; daily missions show a
			// done/target counter such as "3/10".
			switch (missionData.get任务级别()) {
			case L_主线任务:
			case L_支线任务:

				// 达成条件
				Tools.drawString(g, get过关条件(missionData.getID()),
						listClip.x + 210, listClip.y + 11 + yOffset + i
								* listH, 0xFF000000, 20);
				break;
			case L_日常任务:
				Tools.drawString(g,
						new StringBuilder()
								.append(missionData.get已完成数量()).append("/")
								.append(missionData.get目标数量()).toString(),
						listClip.x + 456, listClip.y + 12 + yOffset + i
								* listH, 0xFF000000, 20);
				break;
			}

		}

		// 上阴影
		int tmpy = listClip.y - bmp_up.getHeight() - yOffset;
		// The top shadow starts 58 px above the clip at yOffset 0 and is hidden there. At yOffset
		// -30 it sits at 92 with 30 px showing; from -58 down it is held at listClip.y.
		if (tmpy > listClip.y) {
			tmpy = listClip.y;
		}
		g.drawImage(bmp_up, listClip.x, tmpy);

		// 下阴影
		tmpy = listClip.y + listClip.h + maxOffset - yOffset;
		// The bottom shadow is just below the clip when yOffset equals maxOffset. Otherwise it is
		// clamped to 590 (648 - 58); with maxOffset -264 and yOffset 0 the raw value is 384, so it
		// is drawn at 590.
		if (tmpy < (listClip.y + listClip.h - bmp_down.getHeight())) {
			tmpy = listClip.y + listClip.h - bmp_down.getHeight();
		}
		g.drawImage(bmp_down, listClip.x, tmpy);

		// 滚动条
		Tools.drawRect(g, listClip.x + listClip.w - 10, listClip.y, 9,
				listClip.h - 1, 0xFFFFFFFF);
		// Thumb length is h*h/th - 2, and its top is y - yOffset*h/th + 1. With 6 missions (th =
		// 792) the thumb is 350 long; at yOffset -264 its top is 120 + 176 + 1 = 297.
		int th = Rms.MISSIONDATAS.size() * listH;
		Tools.fillRect(g, listClip.x + listClip.w - 8, listClip.y - yOffset
				* listClip.h / th + 1, 6, listClip.h * listClip.h / th - 2,
				0xFFFFFFFF);
		// Clipping is lifted before the focus frame is drawn, so the frame centred at focusY is
		// not cut by the list area.
		g.noClip();
		focusRect.draw(g, Bit.SCREEN_WIDTH / 2, focusY);
	}

	/** 获得成就 */
	private String get成就(int i) {
		// Only values 1 to 3 have a name; any other value yields an empty string.
		String s = "";
		switch (i) {
		case 1:
			s = "齐天大圣";
			break;
		case 2:
			s = "舍我其谁";
			break;
		case 3:
			s = "得道升天";
			break;
		}
		return s;
	}

	/** 获取任务名图片地址 */
	private String getMissionNameSrc(int id) {
		return (id >= 0 && id < options_title.length) ? options_title[id]
				: null;
	}

	/**
	 * Shows the go-to button when the focused mission meets its go-to condition, and the select
	 * button otherwise.
	 */
	private void drawButton(Graphics g) {
		if (((MissionData) Rms.MISSIONDATAS.elementAt(focus))
				._满足前往条件()) {
			oKorAGoTo.draw(g);
		} else {
			oKorASelect.draw(g);
		}

		backorB.draw(g);
	}

	/**
	 * Called each frame. In the list it applies any drag offset; in the message states it
	 * refreshes which button is highlighted.
	 */
	public void run() {
		switch (viewStatus) {
		case STATE_NORMAL:
			setOffY();
			break;
		case STATE_SAYGIVEITEM:
		case STATE_ask吞噬:
			setButtonFocus();
			break;
		}
	}

	/**
	 * 这个获取一个随机法宝
	 **/
	private BuffData getNewFaBao() {
		// Loads the 法宝 table, picks one entry at random and clears the table again, so the table
		// only lives for this call.
		XmlData.readBuffData();
		BuffData faBao = (BuffData) Tools.getRandomElement(XmlData.buffData);
		XmlData.clearBuffData();

		return faBao;
	}

	/**
	 * While msg is shown, every key goes to msgKey whatever viewStatus is. Otherwise only
	 * STATE_NORMAL reacts to keys.
	 */
	public void keyDown(int keyCode) {
		System.out.println(keyCode);
		System.out.println(1);
		if (msg.isShow()) {// 如果提示框有被显示
			System.out.println(2);
			msgKey(keyCode);
		} else {
			// 正常界面
			System.out.println(3);
			switch (viewStatus) {
			case STATE_NORMAL:
				System.out.println(4);
				normal_keyDown(keyCode);
				break;
			case STATE_SAYGIVEITEM:
				System.out.println(6);
				break;
			case STATE_ask吞噬:
				System.out.println(5);
				break;
			}
		}
	}

	/**
	 * Key 4 fires the declining listener for the box type: tips for type 1, no for type 2. Key 23
	 * fires the button selected by getCmdID. Other keys go to msg.key.
	 */
	private void msgKey(int keyCode) {

		switch (keyCode) {
		case 4:
			switch (msg.getMsgType()) {
			case 1:
				tc_msgTips.run();
				break;
			case 2:
				tc_msgN.run();
				break;
			}
			msg.close();
			break;
		case 23: {
			switch (msg.getMsgType()) {
			case 1:
				tc_msgTips.run();
				break;
			case 2:
				switch (msg.getCmdID()) {
				case 0:
					tc_msgY.run();
					// This is the only branch that returns before msg.close(). The yes handler in
					// tc_msgY closes the box itself and then opens the result box through
					// process_set.
					return;
				case 1:
					tc_msgN.run();
					break;
				}
				break;
			}
			msg.close();
		}
			break;
		default:
			msg.key(keyCode);
			break;
		}
	}

	/**
	 * Keys 19 and 21 move the focus up one row and 20 and 22 move it down, each bounded to the
	 * list and followed by fixOffset. Key 23 acts on the focused row, and key 4 closes the screen
	 * through mainCity.
	 */
	private void normal_keyDown(int keyCode) {
		switch (keyCode) {
		case 4:
			mc.mainCity.closeMission();
			break;
		case 19:
		case 21:
			if (focus > 0) {
				focus--;
				fixOffset();
			}
			break;
		case 20:
		case 22:
			if (focus < Rms.MISSIONDATAS.size() - 1) {
				focus++;
				fixOffset();
			}
			break;
		case 23:
			checkColWithMission();
			break;
		default:

			break;
		}
	}

	private void checkColWithMission() {
		// x 1000 lies inside the right card (952 to 1148), and focusY is the focused row's centre,
		// so the key press hits the same area a tap on that card would.
		checkColWithMission(1000, focusY);
	}

	/**
	 * focusY is the row centre (55 of the 110-px card). Moving past the clip scrolls exactly one
	 * row: focus 4 at yOffset 0 gives 120+528+55=703, beyond 648, so yOffset becomes -132 and
	 * focusY 571. Scrolling repeats row by row until the focused row centre is inside the clip.
	 */
	private void fixOffset() {
		focusY = listClip.y + yOffset + focus * listH + 55;
		while (focusY > listClip.y + listClip.h) {
			focusY -= listH;
			yOffset -= listH;
		}
		// The mirror case when moving up. For example, focus 0 at yOffset -132 gives 120 - 132 +
		// 55 = 43, which is below 120, so yOffset becomes 0 and focusY becomes 175.
		while (focusY < listClip.y) {
			focusY += listH;
			yOffset += listH;
		}
	}

	public void keyUp(int keyCode) {

	}

	/**
	 * Drops only the back listener, then asks mainCity to recheck missions; any exception from
	 * that call is ignored.
	 */
	public void goBack() {
		mc.removeTouchClipListener(tc_back);

		try {
			MainCanvas.getInstance().mainCity.checkMission();
		} catch (Exception e) {
		}
	}

	/**
	 * Loads the XML table if needed, calls puts() on every entry, adds every daily mission plus
	 * mission 1, sorts, and saves once at the end.
	 */
	public static void addDefaultMission() {
		if (XmlData.missionData == null) {
			XmlData.readMissionData();
		}
		for (int i = 0; i < XmlData.missionData.size(); i++) {
			XmlData.missionData.elementAt(i).puts();
		}

		// 日常任务
		for (byte i = 0; i < XmlData.missionData.size(); i++) {
			if (((MissionData) XmlData.missionData.elementAt(i)).get任务级别() == Mission.L_日常任务) {
				addMissionNotSave(i);
			}
		}

		// addMissionNotSave skips IDs already present, so repeated calls add no duplicates.
		addMissionNotSave((byte) 1);// 初始任务
		sort();
		Rms.save();
	}

	/** 为任务进行排序 */
	public static void sort() {
		Vector<MissionData> tmp = new Vector<MissionData>();
		MissionData tmpData;
		while (!Rms.MISSIONDATAS.isEmpty()) {
			tmpData = null;
			for (int i = 0; i < Rms.MISSIONDATAS.size(); i++) {

				if (tmpData == null
						|| tmpData.get任务级别() > ((MissionData) Rms.MISSIONDATAS
								.elementAt(i)).get任务级别()) {
					tmpData = (MissionData) Rms.MISSIONDATAS.elementAt(i);
				}
			}
			tmp.addElement(tmpData);
			Rms.MISSIONDATAS.removeElement(tmpData);
		}
		Rms.MISSIONDATAS = tmp;
	}

	/**
	 * 添加新任务
	 * 
	 * @param type
	 *            任务类型
	 */
	public static void addMission(byte type) {
		// Throws for a type outside 0 to size-1. Adds the XmlData element only if that ID is not
		// yet in the list, and saves in either case.
		if (XmlData.missionData == null) {
			XmlData.readMissionData();
		}
		if (type < 0 || type > XmlData.missionData.size() - 1) {
			throw new IllegalArgumentException("非法类型,请传入0~24的byte数据!");
		}

		if (!existMission(type)) {
			Rms.MISSIONDATAS.addElement(XmlData.missionData.elementAt(type));
		}
		Rms.save();
	}

	/**
	 * 添加新任务,不进行即时存档
	 * 
	 * @param type
	 *            任务类型
	 */
	public static void addMissionNotSave(byte type) {
		// Same checks as addMission but without saving; addDefaultMission saves once after several
		// calls.
		if (XmlData.missionData == null) {
			XmlData.readMissionData();
		}
		if (type < 0 || type > XmlData.missionData.size() - 1) {
			throw new IllegalArgumentException("非法类型,请传入0~24的byte数据!");
		}

		if (!existMission(type)) {
			Rms.MISSIONDATAS.addElement(XmlData.missionData.elementAt(type));
		}
	}

	/**
	 * 任务完成
	 * 
	 * @param type
	 *            任务类型
	 */
	public static String onMissionSuccess(byte type) {
		// Returns null when the mission is not in the list. Otherwise it pays the reward for its
		// type, saves, and returns the reward text. The random 法宝 type pays nothing here and
		// returns an empty string; checkColWithMission handles it.
		if (XmlData.missionData == null) {
			XmlData.readMissionData();
		}
		if (type < 0 || type > XmlData.missionData.size() - 1) {
			throw new IllegalArgumentException();
		}

		MissionData missionData = getMission(type);
		// 发放奖品
		if (missionData == null) {
			return null;
		} else {
			StringBuffer sb = new StringBuffer();
			switch (missionData.get奖励类型()) {
			case P_铜钱:
				Rms.changeGold(missionData.get奖励数量(), "完成[" + missionData.get任务名称()
						+ "]任务奖励铜钱");
				sb.append(missionData.get奖励数量() + "铜钱");
				break;
			case P_10000铜钱:
				sb.append("铜钱X10000");
				Rms.changeGold(10000, "完成[" + missionData.get任务名称()
						+ "]任务奖励铜钱");
				break;
			case P_九转真魂丹:
			case P_五雷轰顶:
			case P_猴儿酒:
				// getItemIndex turns the reward type into the Shop item index used for both the
				// stock change and the name.
				Rms.changeItem(getItemIndex(missionData),
						missionData.get奖励数量());
				sb.append(tr(Shop.str_itemsName[getItemIndex(missionData)])
						+ "X" + missionData.get奖励数量());
				break;
			case P_酒馆兑换积分:
				Rms.changeScore(missionData.get奖励数量());
				sb.append(missionData.get奖励数量() + "积分");
				break;
			case P_九转真魂丹_五雷轰顶:
				Rms.changeItem(1, missionData.get奖励数量());
				Rms.changeItem(2, missionData.get奖励数量());
				sb.append(tr(Shop.str_itemsName[1]) + "X"
						+ missionData.get奖励数量());
				sb.append(",");
				sb.append(tr(Shop.str_itemsName[2]) + "X"
						+ missionData.get奖励数量());
				break;
			case P_蟠桃:
				Rms.changeItem(getItemIndex(missionData),
						missionData.get奖励数量());
				sb.append(tr(Shop.str_itemsName[getItemIndex(missionData)])
						+ "X" + missionData.get奖励数量());
				break;
			case P_孙悟空等级:
				// Only the first hero whose ID is 1 is raised; the break stops the search there.
				for (int i = 0; i < Rms.HERO.length; i++) {
					if (Rms.HERO[i] != null && Rms.HERO[i].getID() == 1) {
						Rms.HERO[i].set等级(Rms.HERO[i].get等级()
								+ missionData.get奖励数量());
						break;
					}
				}
				sb.append("孙悟空等级+" + missionData.get奖励数量());
				break;
			case P_步兵等级_弓兵等级:
				Rms.changeSoldierLevel(0, missionData.get奖励数量());
				Rms.changeSoldierLevel(1, missionData.get奖励数量());
				sb.append("步兵等级+" + missionData.get奖励数量() + "，骑兵等级+"
						+ missionData.get奖励数量());
				break;
			case P_随机法宝:
				break;
			default:
				throw new IllegalArgumentException("不存在该奖励类型"
						+ missionData.get奖励类型() + "!");
			}

			Rms.save();
			return sb.toString();
		}
	}

	/**
	 * 去掉物品名称中的数量后缀
	 * 
	 * @param string
	 *            物品名称
	 */
	private static String tr(String string) {
		// Maps the three listed shop names with a count suffix to the bare name; any other string
		// is returned unchanged.
		switch (string) {
		case "九转真魂丹×3":
			return "九转真魂丹";
		case "五雷轰顶×3":
			return "五雷轰顶";
		case "蟠桃×5":
			return "蟠桃";
		}
		return string;
	}

	private static int getItemIndex(MissionData missionData) {
		int 奖励类型 = missionData.get奖励类型();
		// Indexed by reward type: 0→1, 1→2, 2→7, 3→3, 4→4, 5→5. For example, P_蟠桃 (3) gives item 3
		// and P_猴儿酒 (4) gives item 4.
		int[] items = { 1, 2, 7, 3, 4, 5 };// 奖励类型对应物品数组中的下标
		return items[奖励类型];
	}

	/**
	 * 重置任务
	 * 
	 * @param type
	 *            任务类型
	 * 
	 * @return true 重置成功
	 */
	public static boolean resetMission(byte type) {
		// Main and side missions are removed without saving. The four listed daily IDs advance
		// through nextMission, and any other daily ID throws. Returns false only when the mission
		// is not in the list.
		MissionData missionData = getMission(type);
		if (missionData == null) {
			return false;
		}
		switch (missionData.get任务级别()) {
		case L_主线任务:
			removeMission(missionData);
			break;
		case L_支线任务:
			removeMission(missionData);
			break;
		case L_日常任务:
			switch (missionData.getID()) {
			case Mission.T_获得更多的关卡评星:
				missionData.nextMission();
				break;
			case Mission.T_武将等级提升:
				missionData.nextMission();
				break;
			case Mission.T_总共击杀敌方士兵:
				missionData.nextMission();
				break;
			case Mission.T_总共击杀敌方武将:
				missionData.nextMission();
				break;
			default:
				throw new IllegalArgumentException("日常任务中不包含该任务 id="
						+ missionData.getID() + ",请检查数据文件!");

			}
			break;
		}
		return true;
	}

	/**
	 * 删除任务 用于主线或支线
	 * 
	 * @param type
	 *            任务类型
	 * @return true 如果任务存在且删除成功 false 任务不存在或删除失败
	 */
	public static boolean removeMission(byte type) {
		// Removes the first entry with a matching ID and saves at once.
		for (int i = 0; i < Rms.MISSIONDATAS.size(); i++) {
			if (((MissionData) Rms.MISSIONDATAS.elementAt(i)).getID() == type) {
				Rms.MISSIONDATAS.removeElementAt(i);
				Rms.save();
				return true;
			}
		}
		return false;
	}

	/**
	 * 删除任务 用于主线或支线, 不进行存档
	 * 
	 * @param missionData
	 *            要删除的任务
	 * @return 总是返回false
	 */
	public static boolean removeMission(MissionData missionData) {
		// Removes the first element equal to missionData. It neither saves nor reports the result;
		// the return value is always false.
		Rms.MISSIONDATAS.removeElement(missionData);
		return false;
	}

	/**
	 * 检查任务是否已经存在
	 * 
	 * @param type
	 *            任务类型
	 * @return true 存在 false 不存在
	 */
	public static boolean existMission(byte type) {
		// Linear scan by ID; true as soon as one entry matches.
		for (int i = 0; i < Rms.MISSIONDATAS.size(); i++) {
			if (((MissionData) Rms.MISSIONDATAS.elementAt(i)).getID() == type) {
				return true;
			}
		}
		return false;
	}

	/**
	 * 获取指定类型的任务
	 * 
	 * @param type
	 *            任务类型
	 * @return 如果不存在则返回null
	 */
	public static MissionData getMission(byte type) {
		// Returns the first entry whose ID matches, or null when there is none.
		for (int i = 0; i < Rms.MISSIONDATAS.size(); i++) {
			if (((MissionData) Rms.MISSIONDATAS.elementAt(i)).getID() == type) {
				return (MissionData) Rms.MISSIONDATAS.elementAt(i);
			}
		}
		return null;
	}

	/**
	 * 武将升级
	 * 
	 * @param level
	 *            升级后的等级
	 */
	public static void onHeroUpgrade(int level) {
		// Progress keeps the highest level reported; a lower level leaves it unchanged. Nothing is
		// saved here.
		MissionData missionData = getMission(T_武将等级提升);
		if (missionData == null) {
			return;
		}
		if (level > missionData.get已完成数量()) {
			missionData.set已完成数量(level);
		}
	}

	/** 拖动时的位置 */
	private int logY;
	/**
	 * yOffset at the moment of the press; drags are measured from it.
	 */
	private int logYOffset;
	private int dragingYOffset;

	/**
	 * Records the press position and current offset. logY - y is zero here, so dragingYOffset
	 * starts equal to yOffset.
	 */
	public boolean onTouch(int x, int y) {
		logY = y;
		logYOffset = yOffset;
		dragingYOffset = logYOffset + logY - y;
		draged = false;
		return true;
	}

	/**
	 * A release counts as a tap only if the finger never moved past drag_minValue and tc_bg still
	 * reports a push.
	 */
	public boolean onReleased(int x, int y) {
		boolean b = false;
		logYOffset = 0;
		logY = 0;
		if (!draged) {
			if (tc_bg.onPush()) {
				draged = false;
				b = checkColWithMission(x, y);
			}
		}
		return b;
	}

	/**
	 * Until the finger moves more than 10 px from the press, nothing scrolls. After that the
	 * offset follows the finger: pressing at y 400 with offset -132 and moving to 350 gives -182.
	 * run applies it through setOffY.
	 */
	public boolean onDrag(int x, int y) {
		if (draged) {
			dragingYOffset = logYOffset - logY + y;
		} else {
			if (Math.abs(y - logY) > drag_minValue) {
				draged = true;
			}
		}
		return false;
	}

	/**
	 * Checks each row. On the right card, a finishable row whose achievement is not active pays
	 * out and resets; otherwise a row that meets its go-to condition switches view. A 94 by 54
	 * area at x+700, y+50 in the left card also switches view.
	 */
	private boolean checkColWithMission(int x, int y) {

		MissionData missionData;
		for (byte i = 0; i < Rms.MISSIONDATAS.size(); i++) {
			missionData = (MissionData) Rms.MISSIONDATAS.elementAt(i);
			if (Collision.colAndColDian(x, y, listClip.x + 836, listClip.y
					+ yOffset + i * listH, 196, 110)) { // 点击了“完成”
				if (missionData.finishable()) {// 如果条件全部满足
					if (!missionData.成就已激活()) {
						// A new 法宝 is stored with its full stats and flag field 0 set to 1. If the
						// slot's flag is already non-zero, the user is asked about 吞噬 instead.
						if (missionData.get奖励类型() == P_随机法宝) {
							sbResult = new StringBuffer();

							buffData = getNewFaBao();// 随机获得一个法宝
							if (Rms.getBuffData(buffData.getID() - 1, 0) == 0) {// 如果法宝不存在,才给加上
								Rms.setBuffData(buffData.getID() - 1, 0, 1);
								Rms.setBuffData(buffData.getID() - 1, 1,
										buffData.get力量());
								Rms.setBuffData(buffData.getID() - 1, 2,
										buffData.get根骨());
								Rms.setBuffData(buffData.getID() - 1, 3,
										buffData.get机敏());
								Rms.setBuffData(buffData.getID() - 1, 4,
										buffData.get道行());
								Rms.setBuffData(buffData.getID() - 1, 5,
										buffData.get统帅());

								sbResult.append("恭喜您完成任务!\n奖励随机法宝。[");
								sbResult.append(buffData.get法宝名称());
								sbResult.append("]已放入背包");
								process_set(STATE_SAYGIVEITEM);
							} else {
								sbResult.append("恭喜您完成任务!\n奖励随机法宝。[");
								sbResult.append(buffData.get法宝名称());
								sbResult.append("]已存在,是否进行吞噬?");
								process_set(STATE_ask吞噬);
							}
						} else {
							sbResult = new StringBuffer();
							sbResult.append("恭喜您完成任务!\n");
							sbResult.append("任务奖励:");
							sbResult
									.append(Mission
											.onMissionSuccess((byte) missionData
													.get任务类型()));
							// 显示物品奖励
							process_set(STATE_SAYGIVEITEM);
						}

						// Runs on every reward path, including the 吞噬 question, so the mission is
						// removed or advanced before the user answers.
						resetMission((byte) missionData.get任务类型());// 重置任务
						MainCanvas.getInstance().sound.play(15);
						// The list may have shrunk, so the scroll limit is recomputed and the
						// focus is pulled back to the last row if needed.
						maxOffset = -(Rms.MISSIONDATAS.size() * listH - listClip.h);
						if (focus > Rms.MISSIONDATAS.size() - 1) {
							focus = Rms.MISSIONDATAS.size() - 1;
							fixOffset();
						}
						return true;
					}
				}
				if ((missionData._满足前往条件())) {
					// Passes "nextView" = "7" in the bundle; a goWhere of 3 also adds shopIndex 8.
					HashMap<String, String> bundle = new HashMap<String, String>();
					bundle.put("nextView", "7");
					byte nextView = (byte) missionData.getGoWhere();
					switch (nextView) {
					case 3:
						bundle.put("shopIndex", String.valueOf(8));
						break;
					}

					mc.process_set(nextView, bundle);
					return true;
				}
			} else if (Collision.colAndColDian(x, y, listClip.x + 700,
					listClip.y + yOffset + i * listH + 50, 94, 54)) {
				if ((missionData._满足前往条件())) {
					HashMap<String, String> bundle = new HashMap<String, String>();
					bundle.put("nextView", "7");
					byte nextView = (byte) missionData.getGoWhere();
					switch (nextView) {
					case 3:
						bundle.put("shopIndex", String.valueOf(8));
						break;
					}

					mc.process_set(nextView, bundle);
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * 任务事件, 按任务类型更新任务进度
	 * 
	 * @param type
	 *            任务类型
	 */
	public static void MissionEvent(byte type) {
		// Only logs when the mission is missing. Stage missions also only log; the counting
		// missions add one; the star mission recounts its total; the hero-level mission is updated
		// by onHeroUpgrade instead.
		MissionData missionData = getMission(type);

		if (missionData == null) {
			D.pl("没有此类任务!");
		} else {
			D.pl("MissionEvent type=" + type);
			switch (type) {
			case T_通天塔:
			case T_黑风山:
			case T_白骨岭:
			case T_车迟国:
			case T_东海龙宫:
			case T_阎罗殿:
			case T_南天门:
			case T_盘丝洞:
			case T_平顶山:
			case T_火焰山:
			case T_狮驼岭:
			case T_花果山:
			case T_五庄观:
				D.pl("此任务应当在对话中完成");
				break;

			case T_小兵升级:
			case T_武将升级:
			case T_10000铜钱:
			case T_寻宝:
			case T_强力技能:
			case T_广交朋友:
			case T_蟠桃妙用:
			case T_武将洗属性:
			case T_总共击杀敌方士兵:
			case T_总共击杀敌方武将:
				D.pl("此任务为累计任务");
				missionData.add已完成数量();
				break;
			case T_获得更多的关卡评星:
				D.pl("此任务为关卡评星");
				// Counts every non-zero entry across all three levels of the pass-stage data and
				// stores the total, replacing the old progress rather than adding to it.
				int count = 0;
				for (int i = 0; i < Rms.getPassStageLength(); i++) {
					for (int j = 0; j < Rms.getPassStageLength(i); j++) {
						for (int k = 0; k < Rms.getPassStageLength(i, j); k++) {
							if (Rms.getPassStage(i, j, k) != 0) {
								count++;
							}
						}
					}
				}
				missionData.set已完成数量(count);
				break;
			case T_武将等级提升:
				D.pl("这个任务营调用onHeroUpgrade()");
				break;
			default:
				throw new IllegalArgumentException("非法类型,请传入0~24的byte数据!");
			}
		}
	}

	/**
	 * 击杀数统计任务事件
	 * 
	 * @param count
	 *            击杀小兵的数量
	 */
	public static void Mission_T_总共击杀敌方士兵(int count) {
		// Rejects negative counts, then adds the whole count to the progress in one call.
		if (count < 0) {
			throw new IllegalArgumentException("小兵数量不能小于0");
		}
		MissionData missionData = getMission(Mission.T_总共击杀敌方士兵);
		if (missionData == null) {
			D.pl("没有此类任务!");
		} else {
			missionData.add已完成数量(count);
		}
	}

	/** 提示框显示的文本 */
	StringBuffer sbResult = new StringBuffer();

	/***************************************************************************
	 * ^v 拖动列表
	 **************************************************************************/
	/** 设置y偏移 */
	private void setOffY() {
		// Applies the drag offset only while the list is still pressed and a drag has been
		// recognised.
		if (tc_bg.onPush() && draged) {
			setOffY(dragingYOffset);
		}
	}

	/**
	 * Clamps to the range maxOffset to 0. With maxOffset -264, -300 becomes -264 and 40 becomes 0.
	 */
	private void setOffY(int offy) {
		if (offy > 0) {
			offy = 0;
		} else if (offy < maxOffset) {
			offy = maxOffset;
		}
		yOffset = offy;
	}

	/** 获取过关条件 */
	private String get过关条件(int ID) {
		// Returns the condition text for the stage and counting missions; any ID not listed
		// returns an empty string.
		String s;
		switch (ID) {
		case Mission.T_东海龙宫:
			s = "关卡东海龙宫第2小关武将战取得胜利";
			break;
		case Mission.T_阎罗殿:
			s = "关卡阎罗殿第3小关武将战取得胜利";
			break;
		case Mission.T_南天门:
			s = "关南天门第2小关武将战取得胜利";
			break;
		case Mission.T_盘丝洞:
			s = "关卡盘丝洞第2小关武将战取得胜利";
			break;
		case Mission.T_平顶山:
			s = "关卡平顶山第2小关武将战取得胜利";
			break;
		case Mission.T_火焰山:
			s = "关卡火焰山第3小关武将战取得胜利";
			break;
		case Mission.T_狮驼岭:
			s = "关卡狮驼岭第3小关武将战取得胜利";
			break;
		case Mission.T_花果山:
			s = "关卡花果山武将战取得胜利";
			break;
		case Mission.T_五庄观:
			s = "关卡五庄观武将战取得胜利";
			break;
		case Mission.T_白骨岭:
			s = "关卡白骨岭武将战取得胜利";
			break;
		case Mission.T_车迟国:
			s = "关卡车迟国武将战取得胜利";
			break;
		case Mission.T_黑风山:
			s = "关卡黑风山武将战取得胜利";
			break;
		case Mission.T_通天塔:
			s = "打过通天塔第100层";
			break;
		case Mission.T_小兵升级:
			s = "使用铜钱为任意兵种增加1000经验";
			break;
		case Mission.T_武将升级:
			s = "使用铜钱为任意武将增加1000经验";
			break;
		case Mission.T_10000铜钱:
			s = "商城中购买20000铜钱";
			break;
		case Mission.T_寻宝:
			s = "使用铜钱进行一次寻宝";
			break;
		case Mission.T_强力技能:
			s = "在战斗中使用一次五雷轰顶技能";
			break;
		case Mission.T_广交朋友:
			s = "在酒馆宴请一次武将";
			break;
		case Mission.T_蟠桃妙用:
			s = "给任意一个武将食用蟠桃";
			break;
		case Mission.T_武将洗属性:
			s = "在武将营里为任意武将洗属性";
			break;
		default:
			s = "";
		}
		return s;
	}

}

/*
 * Shows a paged help screen with three pages of fixed text, switched by D-pad keys or by touching
 * the left and right arrow areas. init builds the views and registers three touch areas on the
 * MainCanvas, and free unregisters them. The current page decides the text drawn, the page counter
 * and which arrows are enabled. Leaving goes to the game or to the main city, depending on the
 * static BACKTOGAME flag.
 */
package qmxy.view;

import android.graphics.NinePatch;
import android.view.KeyEvent;

import iptv.function.TouchClipAdapter;
import iptv.function.TouchClipListener;
import iptv.main.MainCanvas;
import iptv.module.Arrows;
import iptv.module.BackView;
import iptv.module.BackorB;
import iptv.module.Fraction;
import iptv.utils.Father;
import iptv.utils.ImageCreat;
import iptv.utils.Tools;

import java.util.HashMap;

import javax.microedition.lcdui.Graphics;

/**
 * <p>
 * Title: Help.java
 * </p>
 * <p>
 * Description: 游戏帮助界面
 * </p>
 * 
 */
public class Help implements Father {
	/**
	 * Static and public, so it outlives this screen. goBack reads it to choose the game screen
	 * over the main city and then clears it, so the next opening returns to the main city unless
	 * the flag is set again.
	 */
	public static boolean BACKTOGAME = false;

	// ---------------外部界面调用变量---------------------
	public MainCanvas mc;
	private BackView backView;

	// 当前帮助页，默认0
	private int page;

	// 左右切换箭头
	private Arrows arrows;

	// 当前页显示/总页
	private Fraction fraction;

	// 9.png
	private NinePatch np_buttonBgOn, np_buttonBgLose;

	int color = 0xffffffff;
	int sColor = 0xffffffff;
	boolean storke = false;

	private TouchClipListener tc_back, tc_left, tc_right;

	public Help(MainCanvas mc, HashMap<String, String> data) {
		this.mc = mc;
		init();
		initData();
	}

	@Override
	public void init() {
		backView = new BackView("title/biaoti_0.png");
		arrows = Arrows.makeLR(220, 644, 476, 644);
		// page is still 0 here, so the left arrow starts disabled and the right one enabled.
		arrows.setMove(page > 0, page < 2);

		fraction = Fraction.makeDefault(388, 676);
		ImageCreat.addImage("gui/an_0.png");
		np_buttonBgOn = Tools.make9Patch("gui/an_1.9.png");
		np_buttonBgLose = Tools.make9Patch("gui/an_0.9.png");

		// Releasing a touch inside this area leaves the screen through goBack; the left and right
		// areas below page the same way the D-pad does.
		tc_back = new TouchClipListener(976, 635, 212, 80,
				new TouchClipAdapter() {

					public boolean onTouch(final int x, final int y) {
						return true;
					}

					public boolean onReleased(final int x, final int y) {
						goBack();
						return true;
					}

					public boolean onDrag(final int x, final int y) {
						return true;
					}
				});

		tc_left = new TouchClipListener(190, 638, 149, 81,
				new TouchClipAdapter() {

					public boolean onTouch(final int x, final int y) {
						return true;
					}

					public boolean onReleased(final int x, final int y) {
						turnLeft();
						return true;
					}

					public boolean onDrag(final int x, final int y) {
						return true;
					}
				});

		tc_right = new TouchClipListener(452, 638, 149, 81,
				new TouchClipAdapter() {

					public boolean onTouch(final int x, final int y) {
						return true;
					}

					public boolean onReleased(final int x, final int y) {
						turnRight();
						return true;
					}

					public boolean onDrag(final int x, final int y) {
						return false;
					}
				});

		// These registrations stay active until free removes them, so free has to run when the
		// screen is left.
		mc.addTouchClipListener(tc_back);
		mc.addTouchClipListener(tc_left);
		mc.addTouchClipListener(tc_right);

		backorBFanHui = new BackorB(914, 670, "gui/zi_196.png");

	}

	@Override
	public void initData() {
	}

	@Override
	public void free() {
		backView.free();
		backView = null;
		arrows.free();
		arrows = null;
		fraction.free();
		fraction = null;

		this.mc.removeTouchClipListener(tc_back);
		this.mc.removeTouchClipListener(tc_left);
		this.mc.removeTouchClipListener(tc_right);

	}

	@Override
	public void draw(Graphics g) {
		backView.draw(g);
		arrows.draw(g);
		// Shows page + 1 against a fixed total of 3; for example, page 1 is shown as 2 of 3.
		fraction.draw(g, page + 1, 3, 96);
		// 按钮
		drawButton(g);
		switch (page) {
		case 0:
			Tools.drawString(
					g,
					"《萌将西游》为一款集轻松、搞笑、休闲为一体的策略养成游戏。本作是以西游记为背景，玩家在游戏中要建设自己的主城，通过武将养成和兵种的养成不断提高自己的实力，在关卡中玩家需要打败游戏中的各路神仙妖怪，最终揭开唐僧失踪之谜。\n\n游戏背景：\n故事发生在师徒四人西天取经回来之后。王母娘娘在天庭举办最新一届蟠桃盛会，各路神仙为了获得更多的蟠桃，你争我夺，最后连妖族也参与进来，天庭大乱，许多蟠桃不翼而飞，王母盛怒。八戒收到了蟠桃会大乱的消息，本想拉着孙悟空一起去趁乱打劫，没想到这时候沙和尚来了，弱弱的说了一句：大师兄~师父又被妖怪抓走了。。。",
					100, 100, 1100, 44, color, 36,
					storke, sColor);
			break;
		case 1:
			Tools.drawString(
					g,
					"主城介绍：\n玩家主城里共有5个主要功能。\n1，  武将营：在这里可以查看自己的武将，进行武将的升级、强化、融合。\n2，  兵营：在这里可以查看自己的小兵，进行小兵升级的操作。\n3，  酒馆：在这里可以宴请各方豪杰，刷新武将。\n4，  神秘商人：花钱购买道具的地方。\n5，  多宝阁：法宝系统。\n\n还有 “出征”、 “任务”、“排行榜”、“声音开关”4个选择按钮。",
					100, 100, 1000, 44, color, 36,
					storke, sColor);
			break;
		case 2:
			Tools.drawString(
					g,
					"种族相克： \n鬼克仙、仙克妖、妖克鬼\n玩家出战武将是哪个族，玩家兵种就是哪个族的属性。\n此克制关系适用于兵与兵之间，兵与将之间，将与将之间。\n\n武将融合：\n在武将大营里玩家可以用武将融合的方式打造自己的最强武将！玩家需要牺牲掉一个已有的武将融合给自己心仪的武将，诞生的新武将属性将更加优秀！\n在主城的酒馆里可以不断的宴请各方豪杰，获得不同的武将喔~",
					100, 100, 1000, 44, color, 36,
					storke, sColor);
			break;
		case 3:
			Tools.drawString(
					g,
					"排行榜：\n排行榜记录的是玩家通天塔单关最高得分。",
					100, 100, 1000, 44, color, 36,
					storke, sColor);

			break;
		default:
			break;
		}
	}

	private BackorB backorBFanHui;

	private void drawButton(Graphics g) {
		backorBFanHui.draw(g);
	}

	@Override
	public void run() {
		arrows.run();
	}

	@Override
	public void keyDown(int _key) {
		// Up is treated like left and down like right, so either axis of the D-pad pages through
		// the help.
		switch (_key) {
		case KeyEvent.KEYCODE_DPAD_LEFT:
		case KeyEvent.KEYCODE_DPAD_UP:
			turnLeft();
			break;
		case KeyEvent.KEYCODE_DPAD_RIGHT:
		case KeyEvent.KEYCODE_DPAD_DOWN:
			turnRight();
			break;
		case KeyEvent.KEYCODE_BACK:
			goBack();
			break;
		}
	}

	@Override
	public void keyUp(int _key) {
	}

	/**
	 * Stops at page 0 and refreshes the arrows after each move: the left arrow shows only above
	 * page 0, the right one only below page 2.
	 */
	private void turnLeft() {
		if (page > 0) {
			page--;
			arrows.setMove(page > 0, page < 2 ? true : false);
		}
	}

	private void turnRight() {
		// Page 2 is the last reachable page, and at it this does nothing; from page 1 it moves to
		// page 2 and disables the right arrow.
		if (page < 2) {
			page++;
			arrows.setMove(page > 0, page < 2 ? true : false);
		}
	}

	@Override
	public void goBack() {
		if (BACKTOGAME) {
			mc.process_set(MainCanvas.SCREEN_GAME, new HashMap<String, String>());
		} else {
			mc.process_set(MainCanvas.SCREEN_MAINCITY, new HashMap<String, String>());
		}
		BACKTOGAME = false;
	}

	@Override
	public void process_set(byte _state) {
	}

}

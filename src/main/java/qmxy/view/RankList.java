/*
 * Leaderboard screen. On creation it requests ranking data through mc.gameData, then each frame
 * draws whatever has arrived. It shows a downloading notice while Bit.NETTING is set, a no-ranking
 * notice while PASS_RankList is null, and otherwise up to eight rows per page. index is the first
 * row of the current page and moves by PAGE_NUM through the left and right touch areas. page, the
 * last page number, is recomputed in drawMessage, which draw() calls before fraction shows it. The
 * back button or keys 4 and 7 return to the main city.
 */
package qmxy.view;

import android.graphics.NinePatch;
import android.util.Log;

import iptv.data.Bit;
import iptv.data.Rms;
import iptv.debug.D;
import iptv.function.TouchClipAdapter;
import iptv.function.TouchClipListener;
import iptv.main.MainCanvas;
import iptv.module.Arrows;
import iptv.module.BackView;
import iptv.module.Fraction;
import iptv.utils.Father;
import iptv.utils.ImageCreat;
import iptv.utils.Tools;

import java.util.HashMap;

import javax.microedition.lcdui.Graphics;

public class RankList implements Father {
	public MainCanvas mc;

	/**
	 * Rows per page. index always moves in steps of this size.
	 */
	public static final int PAGE_NUM = 8;

	private NinePatch np_buttonBgOn;
	private NinePatch np_buttonBgLose;

	private TouchClipListener tc_back;
	private TouchClipListener tc_left;
	private TouchClipListener tc_right;

	private BackView backView;
	private Fraction fraction;

	private Arrows arrows;

	// 文字颜色
	public int color = 0xffffff;

	/**
	 * Zero-based list position of the first row on the current page: 0, 8, 16 and so on.
	 */
	public int index = 0;

	/**
	 * Zero-based number of the last page. It stays -1 until the list is first drawn, so the page
	 * total shown starts at 0.
	 */
	public int page = -1;

	/**
	 * The "my rank" line. It is built once from the received values and reused on later frames.
	 */
	private String mine;

	/**
	 * 说明:RankList的构造函数<br>
	 */
	public RankList(MainCanvas mc, HashMap<String, String> bundle) {
		this.mc = mc;
		init();
		initData();
		mc.gameData.See_send("0", "1", "30");
		Log.e("排行榜", "已发送");
		// Teach step 7 is set to 1 here, so the step 10 dialog appears only on the first visit.
		if (Rms.getTEACHSTEP(7) == 0) {
			Rms.setTEACHSTEP(7, 1);
			mc.dialog.showDialogWithStep(10);
		}
	}

	/**
	 * 说明:初始化背景，按钮和监听<br>
	 */
	public void init() {

		backView = new BackView("title/biaoti_15.png");
		arrows = Arrows.makeLR(210, 646, 500, 646);
		arrows.setMove(true, true);
		fraction = Fraction.makeDefault(400, 680);

		ImageCreat.addImage("font/zi_0.png");

		np_buttonBgOn = Tools.make9Patch("gui/an_1.9.png");
		np_buttonBgLose = Tools.make9Patch("gui/an_0.9.png");

		// Back button at (976, 635), 212x80. Releasing it goes to the main city with a null
		// bundle.
		tc_back = new TouchClipListener(976, 635, 212, 80, new TouchClipAdapter() {

			@Override
			public boolean onTouch(int x, int y) {
				return true;
			}

			@Override
			public boolean onReleased(int x, int y) {
				mc.process_set(MainCanvas.SCREEN_MAINCITY, null);
				return true;
			}

			@Override
			public boolean onDrag(int x, int y) {
				return true;
			}
		});

		// Left hotspot covering x 190 to 339, around the left arrow drawn at x 210.
		tc_left = new TouchClipListener(190, 638, 149, 81, new TouchClipAdapter() {

			@Override
			public boolean onTouch(int x, int y) {
				return true;
			}

			@Override
			public boolean onReleased(int x, int y) {
				turnLeft();
				return true;
			}

			@Override
			public boolean onDrag(int x, int y) {
				return true;
			}
		});

		// Right hotspot covering x 452 to 601, around the right arrow drawn at x 500.
		tc_right = new TouchClipListener(452, 638, 149, 81, new TouchClipAdapter() {

			@Override
			public boolean onTouch(int x, int y) {
				return true;
			}

			@Override
			public boolean onReleased(int x, int y) {
				turnRight();
				return false;
			}

			@Override
			public boolean onDrag(int x, int y) {
				return false;
			}
		});
		mc.addTouchClipListener(tc_back);
		mc.addTouchClipListener(tc_left);
		mc.addTouchClipListener(tc_right);

	}

	/*** 初始化游戏数据 **/
	public void initData() {

	}

	/*** 释放游戏数据，卸载游戏数据 **/
	public void free() {
		backView.free();
		arrows.free();

		backView = null;
		arrows = null;
		fraction.free();
		fraction = null;

	}

	/*** 绘制游戏数据 **/
	public void draw(Graphics g) {
		// 绘制背景
		Tools.fillScreen(g, 0xff000000);

		backView.draw(g);

		// 绘制返回主界面按钮
		drawButtonPaihang(g);

		// 绘制排行内容
		drawRanklist(g);

		arrows.draw(g);

		// Shows the current page over the total. With 20 entries, page = 19 / 8 = 2, so the total
		// reads 3.
		fraction.draw(g, index / 8 + 1, page + 1, 96);
	}

	/** 绘制排行内容 */
	public void drawRanklist(Graphics g) {
		drawMessage(g);
		drawMyMessage(g);
	}

	/** 绘制排行榜各项内容 */
	public void drawMessage(Graphics g) {
		Tools.drawString(g, "排名", 150, 175, 0, 36, color);
		Tools.drawString(g, "用户名", 400, 175, 0, 36, color);
		Tools.drawString(g, "分数", 900, 175, 0, 36, color);
		if (Bit.NETTING) {
			// 绘制下载中
			Tools.drawString(g, "数据下载中...", Bit.SCREEN_WIDTH / 2 - 100, 350, 20, 40, color);
			Log.e("排行榜", "数据下载中");
		} else if (MainCanvas.getInstance().gameData.PASS_RankList == null) {
			// 无排行
			Tools.drawString(g, "暂无排行", Bit.SCREEN_WIDTH / 2 - 100, 350, 20, 40, color);

		} else {
			if (mine == null) {
				mine = "我的排名:  ";
				// A rank or score of "0" means none and is replaced by the no-rank or no-score
				// text.
				if (mc.gameData.PASS_MyRankNo.equalsIgnoreCase("0")) {
					mine += "暂无排名";
				} else {
					mine += mc.gameData.PASS_MyRankNo;
				}
				mine += "   分数: ";
				if (mc.gameData.PASS_MyScore.equalsIgnoreCase("0")) {
					mine += "暂无得分";
				} else {
					mine += mc.gameData.PASS_MyScore;
				}
				D.pl(mine);
			}
			if (MainCanvas.getInstance().gameData.PASS_RankList != null
					&& MainCanvas.getInstance().gameData.PASS_RankList.length != 0) {
				// page = (length - 1) / 8, so 8 entries give 0 and 9 give 1.
				page = (MainCanvas.getInstance().gameData.PASS_RankList.length - 1) / PAGE_NUM;
				for (int i = 0; i < PAGE_NUM; i++) {
					// Rows beyond position 30 or past the end of the list are skipped, so the last
					// page may be partly empty. For example, 20 entries with index 16 draw ranks
					// 17 to 20.
					if (index + i >= 30 || index + i > MainCanvas.getInstance().gameData.PASS_RankList.length - 1)
						continue;
					g.setColor(color);
					g.drawString(Integer.toString(i + 1 + index), 150, i * 45 + 240, 0);
					// Column 1 of a row is the user id, masked by changeUserId. Column 3 is the
					// score.
					g.drawString(changeUserId(MainCanvas.getInstance().gameData.PASS_RankList[index + i][1]), 400,
							i * 45 + 240, 0);// 用户名
					g.drawString(MainCanvas.getInstance().gameData.PASS_RankList[index + i][3], 900, i * 45 + 240, 0);
				}
			} else {
				// An empty list sets page to 0, so the total reads 1.
				page = 0;
			}
		}
	}

	/** 绘制我的排行 */
	public void drawMyMessage(Graphics g) {
		// Nothing is drawn until the list and both personal values exist.
		if (MainCanvas.getInstance().gameData.PASS_RankList == null
				|| MainCanvas.getInstance().gameData.PASS_MyRankNo == null
				|| MainCanvas.getInstance().gameData.PASS_MyScore == null) {
			return;
		}
		Tools.drawString(g, mine, 120, 110, 0, 36, color);
		Tools.drawString(g, "排行榜的成绩是玩家通天塔单关最高得分", 120, 595, 20, 36, color);
	}

	/** 绘制排行按钮 */
	private void drawButtonPaihang(Graphics g) {
		if (tc_back.onFocus()) {
			Tools.draw9Patch(g, np_buttonBgOn, tc_back);
		} else {
			Tools.draw9Patch(g, np_buttonBgLose, tc_back);
		}
		Tools.drawImage(g, "font/zi_0.png", tc_back.getCenterX(), tc_back.getCenterY(), 96);

	}

	/*** 游戏的逻辑 **/
	public void run() {
		arrows.run();
	}

	/*** 游戏按键的抬起时的逻辑 **/
	public void keyUp(int keyCode) {
	}

	/*** 游戏按键的按下时的逻辑 **/
	public void keyDown(int keyCode) {
		switch (keyCode) {
		// Keys 4 and 7 leave for the main city.
		case 4:
		case 7:
			mc.process_set(MainCanvas.SCREEN_MAINCITY, new HashMap<String, String>());
			break;
		default:
			break;
		}
	}

	/** 转向左 */
	private void turnLeft() {
		// Moves back one page. On the first page it does nothing.
		if (index >= PAGE_NUM) {
			index = index - PAGE_NUM;
		}
	}

	/** 转向右 */
	private void turnRight() {
		if (MainCanvas.getInstance().gameData.PASS_RankList != null) {
			// The last page is page. For example, 16 entries give page 1 and index at most 8,
			// while 20 entries let index reach 16.
			if (index / PAGE_NUM < page)
				index = index + PAGE_NUM;
		}
	}

	public void process_set(byte type) {
	}

	public void goBack() {

	}

	/**
	 * Keeps the first four and last four characters and adds one star per character beyond eight,
	 * so "abcdefghij" gives "abcd**ghij". An id shorter than four characters comes back unchanged.
	 * Lengths 4 to 7 repeat the overlapping characters, so "abcdef" gives "abcdcdef".
	 */
	public String drawID(String id) {
		String head;// 截真实ID的头部
		String tail = "";// 截真实ID的尾部
		int temp = id.length();

		if (id.length() >= 4) {
			head = id.substring(0, 4);
			tail = id.substring(temp - 4, temp);

		} else {
			head = id;
		}
		return head + getAA(temp - 8) + tail;
	}

	/**
	 * Returns value stars, or an empty string for zero or negative values.
	 */
	public String getAA(int value) {
		String temp = "";
		if (value > 0) {
			for (int i = 0; i < value; i++) {
				temp = temp + "*";
			}
			return temp;
		} else {
			return temp;
		}
	}

	// 隐藏用户ID中间部分，保留前三位和后三位
	public String changeUserId(String userid) {
		String result = "";
		// An id of ten or more characters becomes its first three characters, four stars and its
		// last three, so "abcdefghijk" gives "abc****ijk". Shorter ids are returned as they are.
		if (userid.length() >= 10) {
			result = result + userid.substring(0, 3);
			result = result + "****";
			result = result + userid.substring(userid.length() - 3);
			return result;
		} else {
			return userid;
		}
	}
}

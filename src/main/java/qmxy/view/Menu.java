/*
 * Main menu screen that slides into place and then handles key navigation. init sets the ten grid
 * labels, the start label and the animation state. Each run() tick lowers offset from 10 to 0, and
 * draw() uses offset to push the logo, the grid rows and the start button away from where they
 * come to rest. Once offset reaches 0, run() advances the blink counter instead, and keyDown()
 * begins accepting keys, moving index and restarting the blink. The select key passes a screen
 * constant to MainCanvas.process_set or shuts the app down.
 */
package qmxy.view;

import iptv.data.Bit;
import iptv.main.MainCanvas;
import iptv.main.MainMIDlet;
import iptv.utils.Father;
import iptv.utils.ImageCreat;
import iptv.utils.Tools;

import java.util.HashMap;

import javax.microedition.lcdui.Graphics;

/**
 * Main menu: a "开始游戏" button above a 2-column, 5-row grid of ten options. The menu slides into
 * place while offset counts down to 0.
 */
public class Menu implements Father {
	MainCanvas mc;

	private static final byte VIEW_MENU = 0;

	private String img_logo;
	private String[] img_option;
	private String img_option_start;
	private byte index;// 选项的标号
	/**
	 * Set to 10 by init and lowered by one per run() tick. Every slide distance in draw() is a
	 * multiple of it, and keys are ignored until it is 0.
	 */
	private int offset;// 位移的中间值
	/**
	 * Cycles through 0..7 once the slide ends. light() is true for 0..3, so the selection shows
	 * red for 4 ticks and green for 4. Starting at 12 makes the first fick() wrap it straight to
	 * 0.
	 */
	private int counter;// 闪的计数器

	public Menu(MainCanvas mc, HashMap<String, String> bundle) {
		this.mc = mc;
		init();
		process_set(VIEW_MENU);

	}

	@Override
	public void init() {
		img_option = new String[10];
		img_option[0] = "充值";
		img_option[1] = "人物查看";
		img_option[2] = "摇摇乐";
		img_option[3] = "游戏商城";
		img_option[4] = "相册";
		img_option[5] = "游戏排行";
		img_option[6] = "游戏帮助";
		img_option[7] = "退出游戏";
		img_option[8] = "关于";
		img_option[9] = "意见反馈";
		img_option_start = "开始游戏";
		img_logo = "LOGO";

		// -1 selects the start button above the grid. 0..9 select grid cells, where the column is
		// index % 2 and the row is index / 2.
		index = -1;
		offset = 10;
		counter = 12;
	}

	@Override
	public void initData() {

	}

	@Override
	public void free() {
		for (int i = 0; i < img_option.length; i++) {
			img_option[i] = null;
		}
		img_option = null;

		// Releases the menu's images from the ImageCreat cache by path.
		ImageCreat.removeImage("/gui/logos.png");
		ImageCreat.removeImage("/font/renwuchakan_s.png");
		ImageCreat.removeImage("/gui/youxichongzhi.png");
		ImageCreat.removeImage("/font/kaishiyouxi.png");
		ImageCreat.removeImage("/font/yaoyaole3.png");

		ImageCreat.removeImage("/font/youxishangcheng.png");
		ImageCreat.removeImage("/font/xiangce.png");
		ImageCreat.removeImage("/font/youxipaihang.png");
		ImageCreat.removeImage("/font/youxibangzhu2.png");
		ImageCreat.removeImage("/font/tuichuyouxi.png");
		ImageCreat.removeImage("/gui/anniu_1.png");
		ImageCreat.removeImage("/gui/anniu_2.png");
		ImageCreat.removeImage("/gui/fengmianbeijingtu.png");
		ImageCreat.removeImage("/load/shoucang.png");
		img_logo = null;
		img_option_start = null;
	}

	@Override
	public void process_set(byte type) {

	}

	@Override
	public void draw(Graphics g) {
		Tools.fillScreen(g, 0xc7edcc); // 绘制背景
		// The logo moves right by 64 px per step, from SCREEN_WIDTH / 2 - 640 at offset 10 to
		// SCREEN_WIDTH / 2 at 0.
		Tools.drawString(g, img_logo, (Bit.SCREEN_WIDTH >> 1) - offset * 64, 120, 255, 80);// 绘制logo
		drawMenu(g);
	}

	/** 绘制字符 */
	private void drawMenu(Graphics g) {
		for (int i = 0; i < img_option.length; i++) { // 绘制选项的背景
			// Cell x is the screen centre minus 250, plus 300 per column. Even rows start
			// offset*60 px to the left and odd rows offset*60 px to the right, so at offset 10
			// neighbouring rows enter from opposite sides 600 px away. Row y is 238 plus 70 per
			// row.
			Tools.fillRect(
					g,
					(Bit.SCREEN_WIDTH >> 1) - 250
							+ (i % 2) * 300
							- ((i / 2) % 2 == 0 ? offset * 60 : -offset * 60),
					(i / 2) * 70 + 238, 200, 40, i == index && light() ? 0xff0000 : 0x00ff00);
			// Text x uses -150 instead of -250, which is the middle of the 200 px cell, and text y
			// sits 12 px below the cell top.
			Tools.drawString(
					g,
					img_option[i],

					(Bit.SCREEN_WIDTH >> 1) - 150
							+ (i % 2) * 300
							- ((i / 2) % 2 == 0 ? offset * 60 : -offset * 60),
					(i / 2) * 70 + 250, 0xffffff, 80);// 绘制选项的文字
		}

		// The start button drops from y 152 - 170 = -18 at offset 10 to 152 at rest.
		Tools.fillRect(g, (Bit.SCREEN_WIDTH / 2) - 100, 152 - offset * 17, 200,
				40, -1 == index && light() ? 0xff0000 : 0x00ff00);
		Tools.drawString(g, img_option_start, Bit.SCREEN_WIDTH >> 1,
				164 - offset * 17, 0xffffff, 80);
	}

	@Override
	public void run() {
		move();
	}

	/** 位移的函数 */
	private void move() {
		if (offset > 0) {
			offset--;
		} else {
			fick();
		}
	}

	@Override
	public void keyDown(int keyCode) {
		menu_keyDown(keyCode);
	}

	/** 处理主菜单的按键 */
	public void menu_keyDown(int keyCode) {
		if (offset <= 0) {
			switch (keyCode) {
			case 19:
				// Up from the top row (0, 1) or from the start button selects the start button.
				// Otherwise it moves up one row by subtracting 2.
				if (index < 2) {
					index = -1;
				} else {
					index = (byte) (index > 1 ? index - 2 : index);
				}
				reFick();
				break;
			case 20:
				// Down from the start button enters cell 0. The bottom row (8, 9) stays put.
				if (index == -1) {
					index = 0;
				} else {
					index = (byte) (index < img_option.length - 2 ? index + 2
							: index);
				}
				reFick();
				break;
			// Left from the start button enters cell 0. Left from an odd (right-column) cell moves
			// to the even cell in the same row, and even cells stay where they are.
			case 21:
				if (index == -1) {
					index = 0;

				} else {
					index = (byte) (index % 2 == 0 ? index : index - 1);
				}
				reFick();
				break;
			// Right from the start button enters cell 1. Right from an even cell moves to the odd
			// cell beside it.
			case 22:
				if (index == -1) {
					index = 1;
				} else {
					index = (byte) (index % 2 != 0 ? index : index + 1);
				}

				reFick();
				break;
			case 23:// 选择的键
				switch (index) {
				case -1:// 开始游戏
					mc.process_set(MainCanvas.SCREEN_MAINCITY,
							new HashMap<String, String>());
					break;
				case 0:// 充值
					mc.process_set(MainCanvas.SCREEN_CHARGE,
							new HashMap<String, String>());
					break;
				case 3:// 游戏商城
					mc.process_set(MainCanvas.SCREEN_SHOP,
							new HashMap<String, String>());
					break;
				case 5:// 游戏排行
					mc.process_set(MainCanvas.SCREEN_RANKLIST, null);
					break;
				case 6:// 游戏帮助
					mc.process_set(MainCanvas.SCREEN_HELP,
							new HashMap<String, String>());
					break;
				case 7: // 退出游戏
					// Clears Bit.running, then asks the MIDlet to destroy itself unconditionally
					// (true).
					Bit.running = false;
					MainMIDlet.getInstance().destroyApp(true);
					break;
				case 8:// 关于
					mc.process_set(MainCanvas.SCREEN_ABOUT,
							new HashMap<String, String>());
					break;
				case 9:// 意见反馈
					mc.process_set(MainCanvas.SCREEN_FEEDBACK,
							new HashMap<String, String>());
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
		if (offset > 0) {
			return;
		}
	}

	/** 选中项是否闪的控制 */
	public boolean light() {
		return counter < 4 ? true : false;
	}

	/** 闪的控制 */
	public void fick() {
		// Wrapping after 7 gives an 8-tick blink cycle.
		counter++;
		if (counter > 7) {
			counter = 0;
		}
	}

	/** 设置闪的控制 */
	public void reFick() {
		// Setting 0 makes light() true for the next four ticks, so a newly moved selection lights
		// up at once.
		counter = 0;
	}

	@Override
	public void goBack() {

	}

}

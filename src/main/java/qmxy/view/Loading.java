/*
 * Shows a loading screen with a centered logo, a progress bar revealed by clipping, a monkey
 * sprite that rides along the bar with a small bounce, a percentage and one random tip. Each draw
 * call paints the frame and then calls run, so painting also advances a small state machine. The
 * bar fills to 90% on its own, waits until MainCanvas.processLock is false, then fills to full
 * width. finish reports the end state so the owner can leave this screen.
 */
package qmxy.view;

import android.graphics.Bitmap;

import iptv.data.Bit;
import iptv.function.PercentFick;
import iptv.main.MainCanvas;
import iptv.utils.Father;
import iptv.utils.Tools;

import java.util.HashMap;

import javax.microedition.lcdui.Graphics;

public class Loading implements Father {

	private static final byte STATE_MOVE1 = 0;
	private static final byte STATE_WAIT = 1;
	private static final byte STATE_MOVE2 = 2;
	private static final byte STATE_FINISH = 3;

	private Bitmap bitmap_logo;
	private Bitmap bitmap_monkey;
	private Bitmap bitmap_bar;
	
	private Bitmap bitmap_num;
	private Bitmap bitmap_percentage;
	
	public String[] tip = { "鬼克仙、仙克妖、妖克鬼",  "排行榜记录的是玩家通天塔单关最高得分", "为武将装备法宝是提高实力的捷径" };
	public int tipIndex = 0;
	private Bitmap bitmap_barBg;
	/**
	 * Filled width of the bar in pixels; it grows by speed each frame and is capped at the bar
	 * background width in STATE_MOVE2.
	 */
	private int process;
	private final byte speed = 8;
	private byte state;
	private PercentFick pFick;

	private MainCanvas mc;

	public Loading(MainCanvas context, HashMap<String, String> h) {
		init();
		mc = context;
	}

	public void process_set(byte state) {

	}

	public void init() {
		try {
			bitmap_logo = Tools.creatBitmap("load/loading5.png");
			bitmap_monkey = Tools.creatBitmap("load/loading1.png");
			bitmap_bar = Tools.creatBitmap("load/loading2.png");
			bitmap_barBg = Tools.creatBitmap("load/loading3.png");
			bitmap_percentage = Tools.creatBitmap("load/loading4.png");
			
			bitmap_num = Tools.creatBitmap("game/m1.png");
		} catch (Exception e) {
			e.printStackTrace();
		}
		process = 0;
		pFick = new PercentFick((byte) 10);
		// Picks the one tip that stays on screen for this loading screen's whole life.
		tipIndex = Tools.getRandom(0, tip.length);
	}

	public void initData() {
	}

	/**
	 * Recycles and nulls every bitmap; draw and run read these fields, so neither may be called
	 * after free.
	 */
	public void free() {
		if (bitmap_monkey != null) {
			bitmap_monkey.recycle();
			bitmap_monkey = null;
		}
		if (bitmap_bar != null) {
			bitmap_bar.recycle();
			bitmap_bar = null;
		}
		if (bitmap_barBg != null) {
			bitmap_barBg.recycle();
			bitmap_barBg = null;
		}
		if (bitmap_logo != null) {
			bitmap_logo.recycle();
			bitmap_logo = null;
		}
		if (bitmap_percentage != null) {
			bitmap_percentage.recycle();
			bitmap_percentage = null;
		}
		if (bitmap_num != null) {
			bitmap_num.recycle();
			bitmap_num = null;
		}
		
	}

	public void draw(Graphics g) {
		Tools.fillScreen(g, 0xff000000);

		// draw logo
		g.drawImage(bitmap_logo, (Bit.SCREEN_WIDTH - bitmap_logo.getWidth()) >> 1, 270 - bitmap_logo.getHeight() / 2);

		g.drawImage(bitmap_barBg, 162, 502);
		// The clip width equals process, so only the filled part of the bar image shows over its
		// background.
		g.setClip(162, 502, process, bitmap_bar.getHeight());
		g.drawImage(bitmap_bar, 162, 502);
		g.noClip();
		// The monkey moves right with the bar; its vertical bounce is 20% of the PercentFick
		// numerator, e.g. a numerator of 50 lowers it by 10 pixels.
		g.drawImage(bitmap_monkey, 100 + process, 368 + (pFick.getNumerator() * 20 / 100));
		// The percentage is measured against the bar image width, e.g. process 400 on an 800-pixel
		// bar draws 40.
		Tools.drawNum(g, bitmap_num, process * 100 / bitmap_bar.getWidth(), 674, 574, 2);
		g.drawImage(bitmap_percentage, 674, 577);
		g.setColor(0xFFFFFF);
		g.setFont(Tools.FONT_HEIGHT);
		Tools.drawString(g, tip[tipIndex], Bit.SCREEN_WIDTH >> 1, 630, 0xffFFFFFF, 96);
		run();
	}

	public void run() {
		switch (state) {
		case STATE_MOVE1:
			// With an 800-pixel background, for example, the bar stops at 720, reached after 90
			// steps of 8 pixels.
			if (process < bitmap_barBg.getWidth() * 90 / 100) {
				process += speed;
			} else {
				// Moves to STATE_WAIT; if the canvas lock is already released, the second
				// increment skips straight to STATE_MOVE2 in the same frame.
				state++;
				if (!mc.processLock) {// 异步进程 等待
					state++;
				}
			}
			break;
		case STATE_WAIT:
			if (!mc.processLock) {
				state++;
			}
			break;
		case STATE_MOVE2:
			if (process < bitmap_barBg.getWidth()) {
				process += speed;
			} else {
				// Clamps the overshoot of the last 8-pixel step so the bar ends exactly at full
				// width before the state becomes STATE_FINISH.
				process = bitmap_barBg.getWidth();
				state++;
			}
			break;
		case STATE_FINISH:
			break;
		default:
			break;
		}
		pFick.run();
	}

	public void keyDown(int keyCode) {
	}

	public void keyUp(int keyCode) {
	}

	public boolean finish() {
		return state == STATE_FINISH;
	}

	@Override
	public void goBack() {
	}

}

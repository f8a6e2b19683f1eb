/*
 * Tracks stamina hearts, up to five, stored in UserDefault together with the time of the last
 * refill, and draws them with a countdown to the next one. The count and timestamp are static, so
 * every instance and the static peach and spend methods share and re-read the same persisted
 * state. Refill happens only inside draw: once six minutes have passed, one heart is added and the
 * clock restarts.
 */
package iptv.module;

import android.graphics.Bitmap;

import iptv.data.UserDefault;
import iptv.utils.Father;
import iptv.utils.Tools;

import java.text.SimpleDateFormat;
import java.util.TimeZone;

import javax.microedition.lcdui.Graphics;

public class TiLiZhi implements Father {
	public static final int MAX_HEART = 5;

	private static int curHeart;
	private static long lastTime;
	public static final int COOLDOWN_MILLIS = 6 * 60 * 1000;// 6分钟
	public static final String RMS_TA = "HEART_TIME";// 心上一次恢复的时间
	public static final String RMS_AC = "HEART_AMOUNT";// 心当前的值

	private Bitmap heart_red, heart_blk;

	private int x, y;

	private Bitmap tiLiZhi, daoJiShi;

	public TiLiZhi() {
		init();
	}

	@Override
	public void init() {
		curHeart = UserDefault.getInt(RMS_AC);// 心的当前值
		try {
			// A missing or unparsable stored time, or a stored 0, starts the clock now.
			lastTime = Long.parseLong(UserDefault.getString(RMS_TA));
		} catch (Exception e) {
			initTimeMillis();
		}
		heart_red = Tools.creatBitmap("gui/tili1.png");
		heart_blk = Tools.creatBitmap("gui/tili2.png");
		tiLiZhi = Tools.creatBitmap("gui/zi_230.png");
		daoJiShi = Tools.creatBitmap("gui/zi_231.png");
		if (lastTime == 0)
			initTimeMillis();
	}

	private void initTimeMillis() {
		lastTime = System.currentTimeMillis();
		UserDefault.putString(RMS_TA, "" + lastTime);
	}

	@Override
	public void initData() {

	}

	@Override
	public void free() {
		if (heart_red != null)
			heart_red.recycle();
		if (heart_blk != null)
			heart_blk.recycle();
		if (tiLiZhi != null)
			tiLiZhi.recycle();
		if (daoJiShi != null)
			daoJiShi.recycle();
	}

	@Override
	public void draw(Graphics g) {

		long now = 0;
		now = System.currentTimeMillis();
		// Each check adds one heart and resets lastTime to now, so a 30-minute gap still yields
		// only one heart. While the player is at five hearts, the clock keeps restarting.
		if (now >= lastTime + COOLDOWN_MILLIS) {
			addHeart();
		}

		Tools.drawImage(g, tiLiZhi, x, y + 6);
		// 画红心
		for (int i = 0; i < MAX_HEART; i++) {
			Tools.drawImage(g, heart_blk, x + 156 + i * 54, y);
		}
		// Red hearts cover the first curHeart of the five dark slots, which are placed 54 pixels
		// apart starting at x + 156.
		for (int i = 0; i < curHeart; i++) {
			Tools.drawImage(g, heart_red, x + 156 + i * 54, y);
		}

		if (curHeart < MAX_HEART) {
			g.setFont(Tools.FONT_LARGE);
			g.setColor(0);
			Tools.drawImage(g, daoJiShi, x, y + 44);
			Tools.drawString(g, getTime(), x + 260, y + 38, 0, 0);
		}

	}

	private String format(long time) {
		SimpleDateFormat sdf = new SimpleDateFormat("mm:ss");
		// The remaining time is formatted as a clock reading; the whole-hour zone offset leaves
		// mm:ss intact, so 125000 ms shows 02:05.
		sdf.setTimeZone(TimeZone.getTimeZone("GMT+8"));
		return sdf.format(time);
	}

	public void addHeart() {
		lastTime = System.currentTimeMillis();
		UserDefault.putString(RMS_TA, lastTime + "");
		curHeart = UserDefault.getInt(RMS_AC);
		if (curHeart < MAX_HEART) {
			curHeart++;
			UserDefault.putInt(RMS_AC, curHeart);
		}
	}

	/**
	 * 吃桃子加血
	 * 
	 */
	public static void addHeartByPeach() {
		curHeart = UserDefault.getInt(RMS_AC);
		if (curHeart < MAX_HEART) {
			curHeart++;
			UserDefault.putInt(RMS_AC, curHeart);
		}
	}

	/**
	 * 
	 * @return 是否成功减一颗心
	 */
	public static boolean useAHeart() {
		boolean b = false;
		curHeart = UserDefault.getInt(RMS_AC);
		if (curHeart > 0) {
			curHeart--;
			UserDefault.putInt(RMS_AC, curHeart);
			b = true;
			// Spending a heart when at five restarts the clock, so the first refill comes six
			// minutes after that spend, not from an old timestamp.
			if (curHeart == MAX_HEART - 1) {
				lastTime = System.currentTimeMillis();
				UserDefault.putString(RMS_TA, lastTime + "");
			}
		}
		return b;
	}

	@Override
	public void run() {
	}

	@Override
	public void keyDown(int keyCode) {
	}

	@Override
	public void keyUp(int keyCode) {
	}

	@Override
	public void goBack() {
	}

	public void setPosition(int x, int y) {
		this.x = x;
		this.y = y;
	}

	@Override
	public void process_set(byte _state) {
	}

	public String getTime() {

		long cur = System.currentTimeMillis();
		long l = lastTime + COOLDOWN_MILLIS - cur;

		return format(l);
	}

}

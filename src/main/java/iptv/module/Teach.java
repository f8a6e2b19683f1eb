/*
 * Shows a hand pointer bitmap that bobs diagonally near a set position to guide the player. show
 * loads the bitmap and turns display on, run moves it while shown, and close or free recycles it;
 * init simply closes.
 */
package iptv.module;

import android.graphics.Bitmap;

import iptv.utils.Father;
import iptv.utils.Tools;

import javax.microedition.lcdui.Graphics;

/**
 * 显示帮助
 */
public class Teach implements Father {

	private Bitmap shou;
	private int ox, oy;
	protected boolean show;
	private int speed = 4, offset = 0;
	private final int maxOffset = 20;
	private boolean anyKeyToClose;
	public Teach() {

	}

	@Override
	public void process_set(byte _state) {
	}

	@Override
	public void init() {
		close();
	}

	public void show() {
		shou = Tools.creatBitmap("teach/shou1.png");
		show = true;
	}

	/**
	 * This resets anyKeyToClose to false, so setCloseOnAnyKey must be called after this to take
	 * effect.
	 */
	public void show(int xx, int yy) {
		setPosition(xx, yy);
		setAnyKeyToClose(false);
		show();
	}

	/**
	 * 任意键都可以关闭提示，默认为false
	 */
	public void setCloseOnAnyKey(boolean b) {
		setAnyKeyToClose(b);
	}

	public void close() {
		show = false;
		offset = 0;
		// Close restarts the bob at speed 2 instead of the initial 4.
		speed = 2;
		free();
	}

	@Override
	public void initData() {
	}

	@Override
	public void free() {
		if (shou != null) {
			shou.recycle();
			shou = null;
		}
	}

	public void setPosition(int xx, int yy) {
		this.setOx(xx);
		this.setOy(yy);
	}

	@Override
	public void draw(Graphics g) {
		draw(g, getOx(), getOy());
	}

	public void draw(Graphics g, int xx, int yy) {
		// Integer.MIN_VALUE as x acts as a close request, not a position.
		if (xx == Integer.MIN_VALUE) {
			close();
		} else {
			if (show) {
				g.getCanvas().drawBitmap(shou, xx + offset, yy + offset, null);
			}
		}
	}

	@Override
	public void run() {
		if (show) {
			move();
		}
	}

	/**
	 * At speed 2 the offset climbs 2, 4, ... 20, flips, falls to -20 and flips again, so the hand
	 * swings 20 pixels either side of its position.
	 */
	private void move() {
		offset += speed;
		if (Math.abs(offset) >= maxOffset) {
			speed = -speed;
		}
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

	public boolean showing() {
		return show;
	}

	public int getOx() {
		return ox;
	}

	public void setOx(int ox) {
		this.ox = ox;
	}

	public int getOy() {
		return oy;
	}

	public void setOy(int oy) {
		this.oy = oy;
	}

	public void show(OKorA zhaoMu) {
		show(zhaoMu.getX() + 42, zhaoMu.getY() + 12);
	}

	public boolean isAnyKeyToClose(){
		return anyKeyToClose;
	}

	public void setAnyKeyToClose(boolean closeOnAnyKey) {
		this.anyKeyToClose = closeOnAnyKey;
	}
}

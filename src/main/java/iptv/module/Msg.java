/*
 * Draws a modal message box centred on a dimmed screen, with either one tip button or a confirm
 * and cancel pair along its bottom edge. show loads the box image, the label images and the button
 * nine-patches once, and sets visibility from the type; close hides the box and releases them
 * through free. Keys move cmdID between the two buttons, touch focus is passed to draw by the
 * caller, and the clip methods give the button rectangles.
 */
package iptv.module;

import android.graphics.NinePatch;
import android.graphics.Rect;
import android.view.KeyEvent;

import iptv.data.Bit;
import iptv.function.Clip;
import iptv.utils.ImageCreat;
import iptv.utils.Tools;

import javax.microedition.lcdui.Graphics;

/**
 * 屏幕中央的消息框。类型1为只有确定的提示，类型2为确定/取消；类型0只加载资源，不显示。
 * getCmdID 为按键选中的按钮：0确定，1取消。draw 的焦点序号：1确定(或提示)，2取消，0无。
 */
public class Msg {
	private static final int W = 640, H = 440, BW = 220, BH = 80;
	/**
	 * The box and buttons are fixed at class load from the screen size, and BY places the button
	 * row flush with the box's bottom edge.
	 */
	private static final int X = (Bit.SCREEN_WIDTH - W) / 2, Y = (Bit.SCREEN_HEIGHT - H) / 2, BY = Y + H - BH;
	private String[] imgName = { "gui/ui_0.png", "font/zi_1.png", "font/zi_0.png" };
	private NinePatch np_buttonBgOn, np_buttonBgLose;
	private boolean isShow = false;
	private byte msgType = -1;
	private int cmdID = 0;
	private String msgInfo = "";
	/** 供调用者存放的焦点序号 */
	public byte focusIndex;

	/** event is not used. */
	public void setMsg(String str, byte type, byte event) {
		msgInfo = str;
		msgType = type;
	}

	public void setMsgInfo(String str) {
		msgInfo = str;
	}

	public void show(String str, byte type, byte event) {
		setMsg(str, type, event);
		show();
	}

	public void show() {
		// Every show starts with confirm selected.
		cmdID = 0;
		// Images are referenced once while loaded, so repeated show or close calls stay balanced.
		if (np_buttonBgOn == null) {
			for (int i = 0; i < imgName.length; i++) {
				ImageCreat.addImage(imgName[i]);
			}
			np_buttonBgOn = Tools.make9Patch("gui/an_1.9.png");
			np_buttonBgLose = Tools.make9Patch("gui/an_0.9.png");
		}
		isShow = msgType != 0;
	}

	public void close() {
		isShow = false;
		cmdID = 0;
		free();
	}

	public void free() {
		// Returns early when nothing is loaded, so a close after an earlier close or free does not
		// remove the images twice.
		if (np_buttonBgOn == null) return;
		for (int i = 0; i < imgName.length; i++) {
			ImageCreat.removeImage(imgName[i]);
		}
		np_buttonBgOn = null;
		np_buttonBgLose = null;
	}

	public boolean isShow() {
		return isShow;
	}

	public byte getMsgType() {
		return msgType;
	}

	public int getCmdID() {
		return cmdID;
	}

	public void setCmdID(int i) {
		cmdID = i;
	}

	/** 左右键在确定与取消之间切换 */
	public void key(int keyCode) {
		// Only the two-button type reacts, and any other key leaves the selection as it is.
		if (msgType != 2) return;
		switch (keyCode) {
		case KeyEvent.KEYCODE_DPAD_LEFT:
			cmdID = 0;
			break;
		case KeyEvent.KEYCODE_DPAD_RIGHT:
			cmdID = 1;
			break;
		}
	}

	public Rect getRect() {
		return new Rect(X, Y, X + W, Y + H);
	}

	public Clip getBtnClipTips() {
		return new Clip((Bit.SCREEN_WIDTH - BW) >> 1, BY, BW, BH);
	}

	public Clip getBtnClipY() {
		// The confirm and cancel buttons sit 20 pixels to either side of the screen centre,
		// leaving a 40-pixel gap between them.
		return new Clip((Bit.SCREEN_WIDTH >> 1) - 20 - BW, BY, BW, BH);
	}

	public Clip getBtnClipN() {
		return new Clip((Bit.SCREEN_WIDTH >> 1) + 20, BY, BW, BH);
	}

	public void draw(Graphics g, int focus) {
		if (!isShow) return;
		Tools.fillScreen(g, 0xff000000, 0x80);
		Tools.drawImage(g, imgName[0], Bit.SCREEN_WIDTH >> 1, Y + H / 2, 96);
		Tools.drawString(g, msgInfo, X + 60, Y + 50, W - 120, 40, 0xffffffff, 36, true, 0xff000000);
		if (msgType == 1) {
			drawButton(g, getBtnClipTips(), imgName[1], true);
		} else if (msgType == 2) {
			// A touched button is lit; with no touch focus the key selection is lit.
			drawButton(g, getBtnClipY(), imgName[1], focus == 1 || (focus == 0 && cmdID == 0));
			drawButton(g, getBtnClipN(), imgName[2], focus == 2 || (focus == 0 && cmdID == 1));
		}
	}

	private void drawButton(Graphics g, Clip c, String label, boolean on) {
		Tools.draw9Patch(g, on ? np_buttonBgOn : np_buttonBgLose, c.x, c.y, c.w, c.h);
		Tools.drawImage(g, label, c.getCenterX(), c.getCenterY(), 96);
	}
}

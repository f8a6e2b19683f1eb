/*
 * Runs a message dialog along the bottom of the screen. setMsg and its overloads store the text, a
 * type that picks the buttons and key handling, and an event code. show() loads the images and
 * marks the dialog shown. draw is called once per frame: it first calls run to advance the blink
 * counter and the countdown, then draws the dimmed strip, the buttons and the text, which slides
 * in and then appears one character per frame. key moves the selection and, in confirm/cancel
 * dialogs, runs the chosen Runnable once before close(). close() resets the state and, except for
 * TYPE_CORNER, frees the images, so show() must be called again before the next draw.
 */
package iptv.module;

import android.graphics.NinePatch;
import android.graphics.Paint;
import android.view.KeyEvent;

import iptv.data.Bit;
import iptv.function.Clip;
import iptv.utils.ImageCreat;
import iptv.utils.Tools;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class FoxMsg {
	/**
	 * The type selects the branch in draw and in key; TYPE_CORNER draws nothing, is never marked
	 * shown, and keeps its images on close().
	 */
	public static final byte TYPE_CORNER = (byte) 0;
	public static final byte TYPE_TIPS = (byte) 1;
	public static final byte TYPE_REPLY = (byte) 2;
	public static final byte TYPE_TEACHER = (byte) 3;
	public static final byte TYPE_NONE = (byte) 16;
	public static final byte TYPE_TRIPLE = (byte) 17;
	public static final byte TYPE_ZJPAY = (byte) 18;
	public static final byte TYPE_VANISH = (byte) 19;

	public static final byte ZI_确定 = 1;
	public static final byte ZI_取消 = 2;
	/**
	 * The same button size is used for drawing in drawKuang and for the touch rectangles from the
	 * getBtnClip methods.
	 */
	private final int buttonWidth = 220;
	private final int buttonHeight = 80;
	public int loopTime;
	/**
	 * Selected button: in reply dialogs 0 is the confirm button and 1 is the cancel button; triple
	 * dialogs cycle through 0 to 2.
	 */
	private int cmdID = 0;

	private boolean isShow = false;
	private byte msgType = -1;
	private byte msgEvent = -1;
	private String numberString;
	private int sellMoney = 0;
	private int maxNum = 0;// 最大出购数量
	private int myGold;
	/** 用于边集显示坐标 */
	private int top;
	private String msgInfo;
	private int itemID;
	private int itemNum;
	/**
	 * time is the seconds left; t1 is the start time in milliseconds and t2 the starting seconds,
	 * both captured in show().
	 */
	private int time = 0;
	private int t2 = 0;
	private long t1 = 0;

	/**
	 * Each callback runs at most once, because key nulls it after running it and close() nulls
	 * both.
	 */
	private Runnable onConfirm;
	private Runnable onCancel;

	public void setMsgv(String str, byte msgt, byte msgEvent) {
		setMsg("提示", str, msgt, msgEvent);
		// Resetting oldtime starts the 2000 ms lifetime that draw gives TYPE_VANISH dialogs; the
		// other setMsg overloads leave oldtime as it was.
		oldtime = System.currentTimeMillis();
	}

	/**
	 * 设置弹出对话框的状态
	 * 
	 * @param str
	 *            要显示的文字
	 * @param msgt
	 *            弹出对话框的类型，这个参数将决定显示的按钮
	 * @param msgEvent
	 *            消息对话框的事件
	 */
	public void setMsg(String str, byte msgt, byte msgEvent) {
		setMsg(null, str, msgt, msgEvent);
	}

	/**
	 * 显示对话框
	 * 
	 * @param str
	 *            要显示的文字
	 * @param type
	 *            对话框的类型
	 * @param event
	 *            对话框的事件
	 */
	public void show(String str, byte type, byte event) {
		setMsg(str, type, event);
		show();
	}

	/**
	 * 显示确认/取消对话框
	 * 
	 * @param str
	 *            要显示的文字
	 * @param onConfirm
	 *            确定时执行
	 * @param onCancel
	 *            取消时执行
	 * @param event
	 *            对话框的事件
	 */
	public void showReply(String str, Runnable onConfirm, Runnable onCancel, byte event) {
		// The callbacks are stored after setMsg and before show(), which resets the selection to 0
		// so confirm is preselected.
		setMsg(str, TYPE_REPLY, event);
		this.onConfirm = onConfirm;
		this.onCancel = onCancel;
		show();
	}

	/**
	 * 显示确认/取消对话框
	 * 
	 * @param str
	 *            要显示的文字
	 * @param onConfirm
	 *            确定时执行
	 * @param onCancel
	 *            取消时执行
	 */
	public void showReply(String str, Runnable onConfirm, Runnable onCancel) {
		setMsg(str, TYPE_REPLY, (byte) 0);
		this.onConfirm = onConfirm;
		this.onCancel = onCancel;
		show();
	}

	public void setMsg(String str, byte type, byte event, String ok, String no) {
		setMsg("提示", str, type, event);
	}

	public void setMsg(String str, String itemName, String desNum, String price, byte type, byte event, int money,
			int zjMoney, int maxNum) {
		setMyGold(zjMoney);
		setSellMoney(money);
		setMaxNum(maxNum);
		// maxNum must be set first because setNumber clamps to it; -1 is then stored as "-1",
		// which getNumber reads as 1.
		setNumber(-1);
		setCmdID(FoxMsg.ZI_确定);
		setMsg("提示", str, type, event);
	}

	public void setMsg(String str, String msg, String zjMoney, byte type, byte event) {
		setCmdID(ZI_确定);
		setMsg(str, type, event);
	}

	/**
	 * 设置弹出对话框的状态
	 * 
	 * @param str
	 *            要显示的文字
	 * @param type
	 *            弹出对话框的类型，这个参数将决定显示的按钮
	 * @param msgEvent
	 *            消息对话框的事件
	 */
	public void setMsg(String title, String str, byte type, byte msgEvent) {
		setStrMsg(str);
		setMsgType(type);
		setMsgEvent(msgEvent);
		setTop(Bit.SCREEN_HEIGHT / 2 - 50);
		// A strIndex of -10 starts a 10-frame slide-in: drawKuang shifts the background left by
		// width*strIndex/10, and drawStrings counts up to 0 before any character appears.
		strIndex = -10;
	}

	/**
	 * 设置弹出对话框的状态,可显示物品ID;
	 * 
	 * @param str
	 *            要显示的文字
	 * @param type
	 *            弹出对话框的类型，这个参数将决定显示的按钮
	 * @param msgEvent
	 *            消息对话框的事件
	 * @param id
	 *            道具编号
	 * @param num
	 *            道具个数
	 */
	public void setMsg(String str, byte type, byte msgEvent, int id, int num, boolean isShowItem) {
		setMsg(str, type, msgEvent);
		setItemID(id);
		setItemNum(num);
		setShowIcon(isShowItem);
	}

	/** 显示时间的弹出框 */
	public void setMsg(String str, byte type, byte msgEvent, int time) {
		setMsg(str, type, msgEvent);
		setTime(time);
	}

	private Image itemImage;
	private int value;
	private Image img_x, img_num;

	/** 加载图片的方法 */
	public void loadRes() {
		// Only tips, teacher, reply and triple dialogs register the images in imgName; the two
		// button nine-patches are built for every type.
		switch (getMsgType()) {
			case TYPE_TIPS:
			case TYPE_TEACHER:
				for (int i = 0; i < imgName.length; i++) {
					ImageCreat.addImage(imgName[i]);
				}
				break;
			case TYPE_REPLY:
			case TYPE_TRIPLE:
				for (int i = 0; i < imgName.length; i++) {
					ImageCreat.addImage(imgName[i]);
				}
				break;
		}

		np_buttonBgOn = Tools.make9Patch("gui/an_1.9.png");
		np_buttonBgLose = Tools.make9Patch("gui/an_0.9.png");

	}

	private NinePatch np_buttonBgOn, np_buttonBgLose;

	/**
	 * Index 0 is the strip background and indexes 1 and 2 are the button labels; reply buttons use
	 * imgName[i + 1].
	 */
	private String[] imgName = { "dialog/b_p0.png", // 背景框
			"font/zi_1.png", // 确定
			"font/zi_0.png" // 取消
	};

	private int strIndex = 0;

	/**
	 * 画对话框的方法
	 * 
	 * @param g
	 */
	public void draw(Graphics g, byte selected_menu) {
		// Calling run here advances the blink frame and the countdown once for each frame drawn.
		run();
		switch (getMsgType()) {
			case TYPE_CORNER:
				break;
			case TYPE_TIPS:
				drawKuang(g, selected_menu);
				drawStrings(g);// 写字
				break;
			case TYPE_REPLY:
				drawKuang(g, selected_menu);
				drawStrings(g);
				// The item row appears only after setItemImage: the icon sits left of centre, the
				// multiply sign at the centre and then the number, all bottom-aligned at y = 305.
				if (itemImage != null) {
					Tools.drawImage(g, itemImage, Bit.SCREEN_WIDTH / 2 - itemImage.getWidth() - 20, 305
							- itemImage.getHeight(), 0);
					Tools.drawImage(g, img_x, Bit.SCREEN_WIDTH / 2, 305 - img_x.getHeight(), 0);
					Tools.drawNum(g, img_num, value, Bit.SCREEN_WIDTH / 2 + img_x.getWidth() + 10, 305
							- img_num.getHeight(), 0);
				}
				break;
			case TYPE_TEACHER:
				drawKuang(g, selected_menu);
				drawStrings(g);// 写字
				break;
			case TYPE_NONE:
				drawKuang(g, selected_menu);
				drawStrings(g);
				break;
			case TYPE_TRIPLE:
				drawKuang(g, selected_menu);
				drawStrings(g);
				break;
			case TYPE_ZJPAY:
				drawKuang(g, selected_menu);
				// A pay dialog draws only the strip and buttons, and pins top to 189 on every
				// frame.
				top = 189;
				break;
			case TYPE_VANISH:
				long currentTime = System.currentTimeMillis();
				// A vanish dialog closes itself, which also frees its images, once 2000 ms have
				// passed since oldtime was last set.
				if (currentTime - oldtime < 2000) {
					// 绘制消息框
					drawKuang(g, selected_menu);
					drawStrings(g);// 写字
				} else {
					this.close();
				}
				break;
		}

	}

	/**
	 * 逐字显示消息文字
	 */
	private void drawStrings(Graphics g) {
		// Example with "abc": 10 calls only count strIndex up from -10 to 0; then the calls draw
		// "", "a" and "ab", and from strIndex 3 on the full text is drawn every frame.
		if (strIndex < 0) {
			strIndex++;
		} else if (strIndex < msgInfo.length()) {
			Tools.drawString(g, msgInfo.substring(0, strIndex), 10, 604, 840, 38, 0xffFFFFFF, 36, true, 0xff000000);
			strIndex++;
		} else {
			Tools.drawString(g, msgInfo, 10, 604, 840, 38, 0xffFFFFFF, 36, true, 0xff000000);
		}
	}

	Paint paint = new Paint();

	/**
	 * 绘制对话框
	 * 
	 * @param g
	 */
	public void drawKuang(Graphics g, byte selected_menu) {
		drawKuang(g);
	}

	public void drawKuang(Graphics g) {
		// Paint starts out black, so alpha 128 dims the strip from y = 600 to the bottom of the
		// screen.
		paint.setAlpha(128);
		g.getCanvas().drawRect(0, 600, Bit.SCREEN_WIDTH, Bit.SCREEN_HEIGHT, paint);

		if (strIndex < 0) {
			// With strIndex at -10 the background starts one full width to the left, at -5 it is
			// half a width left, and it rests at x = 0 once the text starts.
			Tools.drawImage(g, imgName[0], ImageCreat.getWidth(imgName[0]) * strIndex / 10, 600, 6);
		} else {

			Tools.drawImage(g, imgName[0], 0, 600, 6);
		}

		// shan is true for 3 frames out of every 6, which makes the selected button blink.
		boolean shan = (Math.abs(frame) % 6) < 3;
		switch (msgType) {
			case TYPE_TIPS:
			case TYPE_TEACHER:
				Tools.draw9Patch(g, shan ? np_buttonBgOn : np_buttonBgLose, (Bit.SCREEN_WIDTH - buttonWidth) >> 1,640,buttonWidth, buttonHeight);
				Tools.drawImage(g, imgName[1], Bit.SCREEN_WIDTH >> 1, 640 + buttonHeight / 2, 96);// 确定
				break;
			case TYPE_REPLY:				
				for (int i = 0; i < 2; i++) {
					// The buttons are centred at x = 880 and x = 1120, so their left edges are 770
					// and 1010, matching getBtnClipY and getBtnClipN; an unselected button always
					// uses the off patch.
					Tools.draw9Patch(g, cmdID == i && shan ? np_buttonBgOn : np_buttonBgLose, (880 + i * 240 - buttonWidth / 2), 640,buttonWidth, buttonHeight);
					Tools.drawImage(g, imgName[i + 1], (880 + i * 240), 640 + buttonHeight / 2, 96);
				}

				break;
		}
	}

	public Clip getBtnClipTips() {
		// This matches the single centred button that drawKuang draws for tips and teacher
		// dialogs.
		return new Clip((Bit.SCREEN_WIDTH - buttonWidth) >> 1, 640, buttonWidth, buttonHeight);
	}

	public Clip getBtnClipY() {
		return new Clip(770, 640, buttonWidth, buttonHeight);
	}

	public Clip getBtnClipN() {
		return new Clip(1010, 640, buttonWidth, buttonHeight);
	}

	private int frame = 0;

	private long oldtime;
	public void key(int keyCode) {
		switch (getMsgType()) {
			// Tips and teacher dialogs react only to the centre key, which closes them without
			// running a callback.
			case TYPE_TIPS:
			case TYPE_TEACHER:
				switch (keyCode) {
					case KeyEvent.KEYCODE_DPAD_CENTER:
						close();
						break;
				}
				break;
			case TYPE_REPLY:
			case TYPE_ZJPAY:
				switch (keyCode) {
					// Back and the 0 key both cancel, whatever button is selected.
					case KeyEvent.KEYCODE_BACK:
					case KeyEvent.KEYCODE_0:
						if (onCancel != null) {
							onCancel.run();
							onCancel = null;
						}
						close();
						break;
					case KeyEvent.KEYCODE_DPAD_LEFT:
						// The selection is clamped to 0..1 and does not wrap.
						if (getCmdID() > 0)
							setCmdID(getCmdID() - 1);
						break;

					case KeyEvent.KEYCODE_DPAD_RIGHT:
						if (getCmdID() < 1)
							setCmdID(getCmdID() + 1);
						break;
					case KeyEvent.KEYCODE_DPAD_CENTER:
						// The callback is chosen by the selection, and the dialog closes even when
						// that callback is null.
						switch (getCmdID()) {
							case 0:
								if (onConfirm != null) {
									onConfirm.run();
									onConfirm = null;
								}
								break;
							case 1:
								if (onCancel != null) {
									onCancel.run();
									onCancel = null;
								}
								break;
						}
						close();
						break;
				}
				break;
			// Triple dialogs wrap the selection through 0, 1 and 2 and have no key that closes
			// them here.
			case TYPE_TRIPLE:
				switch (keyCode) {
					case KeyEvent.KEYCODE_DPAD_LEFT:
						if (cmdID == 0) {
							cmdID = 2;
						} else {
							cmdID--;
						}
						break;
					case KeyEvent.KEYCODE_DPAD_RIGHT:
						if (cmdID == 2) {
							cmdID = 0;
						} else {
							cmdID++;
						}
						break;
				}

				break;

		}
	}

	public void run() {
		frame++;

		// 倒计时
		if (getTime() > 0) {
			int t = (int) ((System.currentTimeMillis() - t1) / 1000);
			setTime(t2 - t);
		} else {
			setTime(0);
		}

	}

	public void close() {
		onConfirm = null;
		onCancel = null;
		// An empty string, rather than null, leaves drawStrings something to measure if it is
		// drawn again.
		setStrMsg("");
		setMsgEvent((byte) -1);
		setShow(false);
		setCmdID(0);
		if (getMsgType() != TYPE_CORNER) {
			this.free();
		}
	}

	/**
	 * Dropping the references and removing the registered images means loadRes, called through
	 * show(), must run before the next draw.
	 */
	public void free() {
		if (itemImage != null) {
			itemImage = null;
		}

		img_x = null;
		img_num = null;

		for (int i = 0; i < imgName.length; i++) {
			ImageCreat.removeImage(imgName[i]);
		}

		np_buttonBgLose = null;
		np_buttonBgOn = null;
	}

	public void show() {
		// Resources are reloaded on every show() because close() may have freed them; the
		// countdown snapshot is taken only when a positive time was set beforehand.
		cmdID = 0;
		loadRes();

		if (getMsgType() != TYPE_CORNER) {
			setShow(true);
		}

		// 赋值到毫秒
		if (getTime() > 0) {
			t1 = System.currentTimeMillis();
			t2 = getTime();
		}

	}

	/** 返回当前选中的按钮 */
	public int getCmdID() {
		return cmdID;
	}

	/** 设置当前选中的按钮 */
	public void setCmdID(int i) {
		cmdID = i;
	}

	/** 是否显示 */
	public boolean isShow() {
		return isShow;
	}

	public byte getMsgType() {
		return msgType;
	}

	public int getMaxNum() {
		return maxNum;
	}

	// 设置最大出购数量
	public void setMaxNum(int maxNum) {
		this.maxNum = maxNum;
	}

	public int getSellMoney() {
		return sellMoney;
	}

	public void setSellMoney(int sellMoney) {
		this.sellMoney = sellMoney;
	}

	public void setShow(boolean ish) {
		isShow = ish;
	}

	public void setMsgType(byte mt) {

		msgType = mt;
	}

	public byte getMsgEvent() {
		return msgEvent;
	}

	public void setMsgEvent(byte msgEvent1) {
		this.msgEvent = msgEvent1;
	}

	public String getStrMsg() {
		// String.valueOf on a null message returns the text "null".
		return String.valueOf(msgInfo);
	}

	public void setStrMsg(String str) {
		msgInfo = str;
	}

	public int getNumber() {
		// An empty string reads as 0, the "-1" default from setNumber(-1) reads as 1, and anything
		// else is parsed as an integer.
		if (numberString.equals(""))
			return 0;
		return numberString.equals("-1") ? 1 : Integer.parseInt(numberString);
	}

	public String getNumberString() {
		return numberString.equals("-1") ? "1" : numberString;
	}

	public void setNumber(int n) {
		// Only the upper bound is enforced: with maxNum 5, n = 8 stores "5", while n = -1 stays
		// "-1".
		n = n > getMaxNum() ? getMaxNum() : n;
		numberString = new StringBuilder().append(n).toString();
	}

	/**
	 * 输入的字符串
	 */
	private String inputStr = "";

	public String getString() {
		return inputStr;
	}

	public void setString(String is) {
		inputStr = is;
	}

	public int getMyGold() {
		return myGold;
	}

	public void setMyGold(int myGold) {
		this.myGold = myGold;
	}

	public int getItemID() {
		return itemID;
	}

	public void setItemID(int itemID) {
		this.itemID = itemID;
	}

	public int getItemNum() {
		return itemNum;
	}

	public void setItemNum(int itemNum) {
		this.itemNum = itemNum;
	}

	public int getTime() {
		return time;
	}

	public void setTime(int time) {
		this.time = time;
	}

	private boolean showIcon = true;

	public boolean isShowIcon() {
		return showIcon;
	}

	public void setShowIcon(boolean isShowIcon) {
		this.showIcon = isShowIcon;
	}

	public int getTop() {
		return top;
	}

	public void setTop(int top) {
		this.top = top;
	}

	public void setOldTime(long old) {
		this.oldtime = old;
	}

	/**
	 * These images are drawn only by reply dialogs, next to value, and free() drops them.
	 */
	public void setItemImage(String item, String x, String num, int value) {
		itemImage = ImageCreat.createImage(item);
		img_x = ImageCreat.createImage(x);
		img_num = ImageCreat.createImage(num);
		this.value = value;
	}
}

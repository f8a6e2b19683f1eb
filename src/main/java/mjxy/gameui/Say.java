/*
 * Keeps one shared popup, reached through MainCanvas.getInstance().say, that shows either a text
 * tip or a reward tip made of two bitmaps, with any queued Drawables painted on top. The static
 * show methods load reward bitmaps when needed, open the Msg and may store a one-shot onClose
 * callback. A release anywhere on the full-screen clip, or the back or D-pad center key, calls
 * close. close shuts the Msg, drops the queued Drawables and recycles the bitmaps before it runs
 * the callback. run refreshes the focus index each tick, and draw paints the Msg, then the
 * bitmaps, then the Drawables.
 */
package mjxy.gameui;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import iptv.data.Bit;
import iptv.function.Clip;
import iptv.function.TouchClipAdapter;
import iptv.function.TouchClipListener;
import iptv.main.MainCanvas;
import iptv.module.Msg;
import iptv.utils.Father;
import iptv.utils.Tools;

import java.util.Stack;

import javax.microedition.lcdui.Graphics;

public class Say implements Father{
	/**<br>500铜钱
	 * */
	public static final byte JIANGLI_500铜钱 = 1;
	/**<br>五雷轰顶x3
	 * */
	public static final byte JIANGLI_五雷轰顶x3 = 2;
	/**<br>孙悟空等级
	 * */
	public static final byte JIANGLI_孙悟空等级x1 = 3;
	/**<br>猴儿酒
	 * */
	public static final byte JIANGLI_猴儿酒 = 4; 
	
	private Msg msg;
	/**
	 * Reward type whose bitmaps are loaded; 0 means none, and draw and freeRes then skip the
	 * bitmaps.
	 */
	private byte jiangLi;
	private Bitmap bmp_jiangli;
	private Bitmap bmp_jiangli1;
	/**
	 * 1 while the full-screen clip has focus, else 0; it is passed to Msg.draw.
	 */
	private byte msgFocusIndex;
	private TouchClipListener tc_Tips;
	/**
	 * Runs once on the next close and is then cleared.
	 */
	private Runnable onClose;
	private Stack<Drawable> drawAbles;
	
	public Say(){
		init();
		initData();
	}

	@Override
	public void init() {
		msg = new Msg();
		drawAbles = new Stack<Drawable>();
		// Releasing anywhere on screen closes the popup and consumes the event; touches and drags
		// are not consumed.
		setTc_Tips(new TouchClipListener(Clip.getFullScreenClip(), new TouchClipAdapter() {
			@Override
			public boolean onTouch(int x, int y) {
				return false;
			}
			@Override
			public boolean onReleased(int x, int y) {
				close();
				return true;
			}
			@Override
			public boolean onDrag(int x, int y) {
				return false;
			}
			
		}));
	}
	
	public void close(){
		msg.close();
		drawAbles.removeAllElements();
		// freeRes resets jiangLi to 0, so later draws no longer touch the recycled bitmaps.
		freeRes();
		if(onClose != null){
			onClose.run();
			onClose = null;
		}
	}
	
	/**
	 * 设置普通提示<br>
	 * @param str
	 */
	public static void show(String str){
		MainCanvas.getInstance().say.msg.show(str,(byte)1,(byte)0);
	}
	/**
	 * 添加随提示框一起绘制的Drawable<br>
	 * @param drawable
	 */
	public static void addDrawAble(Drawable drawable){
		MainCanvas.getInstance().say.drawAbles.addElement(drawable);

	}
	/**<br>设置获得奖励提示<br>
	 * 按奖励类型加载显示的图片<br>
	 * @param type 奖励类型
	 */
	public static void show(byte type){
		MainCanvas.getInstance().say.loadRes(type);
		// Bitmaps are loaded before the Msg opens, so the first frame already has them; the empty
		// text leaves only the images.
		MainCanvas.getInstance().say.msg.show("", (byte)1, (byte)0);
		
	}
	public static void show(String str,Runnable onCloseListener){
		show(str);
		// Set after show, so it replaces any earlier callback; the overloads without a Runnable
		// leave an earlier callback in place.
		MainCanvas.getInstance().say.onClose = onCloseListener;
	}
	public static void show(byte type,Runnable onCloseListener){
		show(type);
		MainCanvas.getInstance().say.onClose = onCloseListener;
	}
	/**
	 * A type outside the four constants is stored but loads nothing, and draw and freeRes then
	 * ignore it.
	 */
	private void loadRes(byte type) {
		jiangLi = type;
		switch (jiangLi) {
			case JIANGLI_500铜钱:
				bmp_jiangli = Tools.creatBitmap("font/zi_145.png");
				bmp_jiangli1 = Tools.creatBitmap("font/zi_146.png");
				break;
			case JIANGLI_五雷轰顶x3:
				bmp_jiangli = Tools.creatBitmap("font/zi_145.png");
				bmp_jiangli1 = Tools.creatBitmap("font/zi_147.png");
				break;
			case JIANGLI_孙悟空等级x1:
				bmp_jiangli = Tools.creatBitmap("font/zi_145.png");
				bmp_jiangli1 = Tools.creatBitmap("font/zi_148.png");
				break;
			case JIANGLI_猴儿酒:
				bmp_jiangli = Tools.creatBitmap("font/zi_145.png");
				bmp_jiangli1 = Tools.creatBitmap("font/zi_73.png");
				break;
		}
	}
	private void freeRes(){
		switch (jiangLi) {
		case JIANGLI_500铜钱:
		case JIANGLI_五雷轰顶x3:
		case JIANGLI_孙悟空等级x1:
		case JIANGLI_猴儿酒:
			bmp_jiangli.recycle();
			bmp_jiangli1.recycle();
			bmp_jiangli =null;
			bmp_jiangli1 = null;
			break;
		}
		jiangLi = 0;
	}
	
	
	public boolean isShow() {
		return msg.isShow();
	}

	private void setButtonFocus() {
		if(getTc_Tips().onFocus()){
			msgFocusIndex = 1;
		}else{
			msgFocusIndex = 0;
		}
	}
	@Override
	public void process_set(byte _state) {
	}
	@Override
	public void initData() {
	}
	@Override
	public void free() {
		if(msg != null){
			msg.free();
			msg = null;
		}
		if (null != getTc_Tips()) {
			MainCanvas.getInstance().removeTouchClipListener(getTc_Tips());
			setTc_Tips(null);
		}
	}
	@Override
	public void draw(Graphics g) {
		msg.draw(g,msgFocusIndex);
		switch (jiangLi) {
		case JIANGLI_500铜钱:
		case JIANGLI_五雷轰顶x3:
		case JIANGLI_孙悟空等级x1:
		case JIANGLI_猴儿酒:
			// Centered horizontally: a 400-wide image on a 1280-wide screen starts at x
			// (1280-400)>>1 = 440.
			Tools.drawImage(g, bmp_jiangli, (Bit.SCREEN_WIDTH-bmp_jiangli.getWidth())>>1, 280);
			Tools.drawImage(g, bmp_jiangli1, (Bit.SCREEN_WIDTH-bmp_jiangli1.getWidth())>>1, 400);
			break;
		}
		for (int i = 0; i < drawAbles.size(); i++) {
			// Drawables paint straight onto the Android Canvas behind g, above the message and the
			// bitmaps.
			drawAbles.elementAt(i).draw(g.getCanvas());
		}
	}

	@Override
	public void run() {
		setButtonFocus();
	}
	@Override
	public void keyDown(int keyCode) {
		// Android key codes: 23 is the D-pad center, so it and back both close the popup.
		switch (keyCode) {
		
		case 4://返回按键
		case 23:
			close();
			break;

		}
	
	}
	@Override
	public void keyUp(int keyCode) {
	}
	@Override
	public void goBack() {
	}
	public TouchClipListener getTc_Tips() {
		return tc_Tips;
	}
	public void setTc_Tips(TouchClipListener tc_Tips) {
		this.tc_Tips = tc_Tips;
	}
	
	
}

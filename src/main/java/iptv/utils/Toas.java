package iptv.utils;

import android.os.Bundle;
import android.os.Message;
import android.widget.Toast;

import iptv.debug.D;
import iptv.main.MainMIDlet;

public class Toas {
	/**<p>说  明 ：浮起吐司<br>
	 * <p>方法名：浮起吐司<br>
	 * <p>参  数：
	 * @param msg 信息
	 */
	public static void show(String msg) {
		show(msg, Toast.LENGTH_SHORT);
	}
	
	/**<p>说  明 ：居中吐司<br>
	 * <p>方法名：居中吐司<br>
	 * <p>参  数：
	 * @param msg 信息
	 */
	public static void centerShow(String msg) {
		centerShow(msg, Toast.LENGTH_SHORT);
	}
	
	/**<p>说  明 ：显示常用数值 <br>
	 * <p>方法名：显示常用数值 <br>
	 * <p>参  数：<br>
	 */
	public static void show(boolean msg) {
		show(msg+"");
	}
	/**<p>说  明 ：显示常用数值 <br>
	 * <p>方法名：显示常用数值 <br>
	 * <p>参  数：<br>
	 */
	public static void show(int msg) {
		show(msg+"");
	}
	/**<p>说  明 ：显示常用数值 <br>
	 * <p>方法名：显示常用数值 <br>
	 * <p>参  数：<br>
	 */
	public static void show(long msg) {
		show(msg+"");
	}
	/**<p>说  明 ：显示常用数值 <br>
	 * <p>方法名：显示常用数值 <br>
	 * <p>参  数：<br>
	 */
	public static void show(byte msg) {
		show(msg+"");
	}
	/**<p>说  明 ：提示没写 <br>
	 * <p>方法名：提示没写 <br>
	 * <p>参  数：<br>
	 */
	@Deprecated
	public static void fuck() {
		if(D.SHOW)
			show("fuck");
	}

	public static void hack() {
		show("请不要使用作弊工具!");
	}
	
	/**<p>说  明 ：提示没写 <br>
	 * <p>方法名：提示没写 <br>
	 * <p>参  数：<br>
	 */
	@Deprecated
	public static void dev() {
		show("开发中...");
	}	
	
	/**<p>说  明 ：提示没写 <br>
	 * <p>方法名：提示没写 <br>
	 * <p>参  数：<br>
	 */
	@Deprecated
	public static void dev(String msg) {
		show("["+msg+"]开发中...");
	}
	
	public static void show(String msg , int length) {
		Message m = new Message();
		// what carries the toast duration, not a message kind. The Bundle key ("toast", "ctoast"
		// or "msg") is the only thing that differs between the kinds.
		m.what = length;
		Bundle data = new Bundle();
		data.putString("toast", msg);
		m.setData(data);
		D.v("Toas", msg);
		// MainMIDlet.getInstance() must already return an instance with a handler before the first
		// call.
		MainMIDlet.getInstance().messageHandler.sendMessage(m);
	}
	
	public static void Msg(String title, String text) {
		Message m = new Message();
		m.what = Toast.LENGTH_SHORT;
		Bundle data = new Bundle();
		// Title and text travel as one string joined by this separator, so the receiving side has
		// to split on the same literal.
		String a = title + "sb250" + text;
		data.putString("msg", a);
		m.setData(data);
		D.v("Toas", a);
		MainMIDlet.getInstance().messageHandler.sendMessage(m);
	}
	
	public static void centerShow(String msg , int length) {
		Message m = new Message();
		m.what = length;
		Bundle data = new Bundle();
		data.putString("ctoast", msg);
		m.setData(data);
		D.v("centerToas", msg);
		MainMIDlet.getInstance().messageHandler.sendMessage(m);
	}
}

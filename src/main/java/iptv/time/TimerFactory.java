package iptv.time;

import java.util.Vector;

/**
 * <p>文件命：<br>
 * TimerFactory.java
 * <p>描    述：<br>
 * 冷却时间容器,暂不支持暂停
 */
public class TimerFactory{
	
	/**所有冷却时间*/
	public static Vector<Timer> vector;
	
	
	
	/**
	 * @see 构造
	 */
	public TimerFactory() {
		// The list is static but created here, so a factory must be built before the static add
		// and create methods are used. Building another factory drops every registered timer.
		vector = new Vector<Timer>();
	}

	/**
	 * <p>说  明 ：添加 
	 * <p>方法名：添加 
	 */
	public static void addCollDown(Timer timer) {
		vector.addElement(timer);
	}
	
	/**
	 * <p>说  明 ：新建 
	 * <p>方法名：新建 
	 */
	public static Timer createTimer() {
		Timer Timer = new Timer();
		addCollDown(Timer);
		return Timer;
	}
	
	/**
	 * <p>说  明 ：建立 
	 * <p>方法名：建立 
	 */
	public static Timer createTimer(int maxTime) {
		Timer timer = createTimer();
		timer.setMax(maxTime);
		return timer;
	}
	
	/**
	 * <p>说  明 ：所有冷却时间更新
	 * <p>方法名：所有冷却时间更新
	 */
	public void run() {
		if(vector != null){
			Timer coll;
			// A freed timer still gets one last run() before it leaves the list. The i-- keeps the
			// next element from being skipped.
			for(int i=0;i<vector.size();i++){
				coll = (Timer) vector.elementAt(i);
				coll.run();
				if(coll.isFree){
					vector.removeElementAt(i);
					i--;
				}
			}
		}
	}
	
	/**
	 * <p>说  明 ：清空 
	 * <p>方法名：清空 
	 */
	public void removeAll() {
		if(!vector.isEmpty())
			vector.removeAllElements();
	}
	
}

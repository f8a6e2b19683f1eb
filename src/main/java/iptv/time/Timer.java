package iptv.time;

/**<p>
 * <p>文件命：Timer.java
 * <p>描    述：时间计时器
 */
public class Timer {
	
	/**是否开始*/
	public boolean isRun;
	/**是否处于冷却时间*/
	public boolean isCD = true;
	/**当前时间*/
	public double time;
	/**最大时间*/
	public long maxTime;
	/**是否可删除*/
	public boolean isFree;
	
	
	/**<p>说  明 ：构造方法
	 * <p>方法名：行动发令枪
	 * */
	public Timer() {
	}
	
	/**<p>说  明 ：设置开始时间
	 * <p>方法名：发令枪计时开始
	 * */
	public void start() {
		isRun = true;
	}

	/**<p>说  明 ：设置开始时间
	 * <p>方法名：发令枪计时开始
	 * */
	public void start(int maxTime) {
		isRun = true;
		this.maxTime = maxTime*2;
		this.time = 0;
		this.isCD = false;
	}
	
	/**<p>说  明 ：设置最大时间
	 * <p>方法名：发令枪计时开始
	 * @param maxTime 最大时间*/
	public void setMax(int maxTime) {
		this.maxTime = maxTime*2;
		isCD = true;
	}
	
	/**<p>说  明 ：设置开始时间
	 * <p>方法名：发令枪计时开始
	 * */
	public void restart() {
		isRun = true;
		this.time = 0;
		this.isCD = false;
	}
	
	/**<p>说  明 ：是否像开始冷却
	 * <p>方法名：发令枪计时开始
	 * */
	public boolean isCD() {
		return isCD;
	}
	

	/**<p>说  明 ：即将准备就绪
	 * <p>方法名：即将准备就绪
	 * */
	public void ready() {
		isRun = false;
		this.time = maxTime;
		this.isCD = false;
	}
	
	/**
	 * <p>说  明 ：更新计时
	 * <p>方法名：计时器更新
	 */
	public void run() {
		if(isRun) {
			time+=2;
			// A maxTime of 0 stops the timer and enters cooldown on its first tick.
			if(maxTime != 0){
				// Reaching or passing maxTime ends the run and sets isCD. Time stays at the value
				// reached and is not clamped.
				if(time >= maxTime) {
					isRun = false;
					isCD = true;
				}
			}else{
				isRun = false;
				isCD = true;
			}
		}
	}
	
	/**<p>说  明 ：发令枪复位
	 * <p>方法名：发令枪发令
	 * */
	public void reset() {
		isRun = false;
		time = 0;
	}	

	
	/**<p>说  明 ：获得当前计时时间
	 * <p>方法名： 获得时间
	 * @return 当前计时时间
	 */
	public int getTime() {
		return (int)time;
	}
	
	/**<p>说  明 ：获取时间(1秒～1个单位)
	 * <p>方法名： 获取时间(1秒～1个单位)
	 */
	public int getSec(){
		return (int)time / 2;
	}
	
	/**<p>说  明 ：格式输出时间
	 * <p>方法名： 获得时分秒
	 * @return 时分秒
	 */
	public String getStrTime() {
		return formatTime((int)time);
	}

	
	/**<p>说  明 ： 获得冷却时间
	 * <p>方法名： 获得冷却时间
	 * @return 冷却时间
	 */
	public int getRCDTime() {
		return (int)(maxTime-time);
	}

	
	/**<p>说  明 ： 获得冷却时间
	 * <p>方法名： 获得冷却时间
	 * @return 冷却时间
	 */
	public String getStrRCDTime() {
		return formatTime((int)(maxTime-time));
	}
	
	/**<p>说  明 ：获得冷却时间百分比
	 * <p>方法名：获得冷却时间百分比
	 * @return 百分比
	 * */
	public int getPercentage() {
		// Remaining share of maxTime. For example, maxTime 6 and time 2 give (6-2)*100/6 = 66.
		return (int) ((maxTime-time)*100 / maxTime);
	}

	
	
	/**<p>说  明 ： 格式化时间
	 * <p>方法名： 格式化时间
	 * @param time 时间
	 * @return 时：分：秒：毫秒
	 */
	public String formatTime(long time) {
		// Input is read as hundredths, so 6125 gives 61 seconds and 1 minute, formatted as
		// "00:01:01:25". Hours wrap at 100.
		long millisecond = time, second, minute, hour;
		second = millisecond / 100;
		minute = second / 60;
		hour = minute / 60;

		String time_millisecond, time_second, time_minute, time_hour, time_run;
		time_millisecond = format(millisecond, 100);
		time_second = format(second, 60);
		time_minute = format(minute, 60);
		time_hour = format(hour, 100);

		time_run = time_hour + ":" + time_minute + ":" + time_second + ":" + time_millisecond;

		return time_run;
	}
	
	public String format(long time, int m) {
		// Pads one-digit remainders, so format(7, 60) gives "07".
		if (time % m < 10){
			return "0" + time % m;
		}
		return time % m + "";
	}
	/**
	 * <p>说  明 ：释放
	 */
	public void free() {
		isFree = true;
	}
	
	public void forceCoolDown(){
		time = maxTime;
		isRun = false;
		isCD = true;
	}
}

/*
 * Holds one floating combat number. Each run() call lifts it 8 pixels and cuts its 25-tick life by
 * 2, and getAlpha() fades it in step with that life.
 */
package iptv.function;

public class Blood {
	public int x;
	public int y;
	public int value;
	public byte type;
	public byte timeOut;
	public boolean byEnemy;
	public static final byte TYPE_ADD = 0;
	public static final byte TYPE_LESS = 1;
	public static final byte TYPE_BaoJi = 2;
	public static final byte TYPE_ShanBi = 3;

	public Blood(int value, int x, int y, byte type, boolean byEnemy) {
		this.x = x;
		this.y = y;
		this.type = type;
		this.timeOut = 25;
		this.value = value;
		this.byEnemy = byEnemy;
	}

	public Blood(int x, int y, boolean byEnemy) {
		this.x = x;
		this.y = y;
		this.type = 3;
		this.timeOut = 25;
		this.value = 0;
		this.byEnemy = byEnemy;
	}

	public void run() {
		this.y -= 8;
		this.timeOut -= 2;
		// Type 2 turns into type 1 on the second run(): timeOut goes 25→23, which is not below 22,
		// then 23→21, which is.
		if ((this.type == 2) && (this.timeOut < 22))
			this.type = 1;
	}

	public int getAlpha() {
		// Alpha is proportional to the life left, starting at 255. For example, timeOut 21 gives
		// 21*255/25 = 214.
		return this.timeOut * 255 / 25;
	}
}

/*
 * Bounces a counter between 0 and 100 by step, reversing direction at each end.
 */
package iptv.function;

/**
 * 百分比往返计数：每次run分子加减step，在0与100之间来回。
 */
public class PercentFick {
	private int numerator = 0;
	private int step;

	public PercentFick(byte step) {
		this.step = step;
	}

	public void run() {
		// With step 30 the counter goes 30, 60, 90, then 100 clamped and reversed, then 70, 40,
		// 10, 0.
		numerator += step;
		if (numerator >= 100) {
			numerator = 100;
			step = -step;
		} else if (numerator <= 0) {
			numerator = 0;
			step = -step;
		}
	}

	public int getNumerator() {
		return numerator;
	}
}

/*
 * Records the time between successive draw calls in a 20-slot ring, then prints the latest span,
 * the average, and the frame rate derived from that average.
 */
package iptv.module;

import android.graphics.Paint;

import javax.microedition.lcdui.Graphics;

/**
 * 调试用帧时显示：最近一帧与最近20帧平均的间隔(ms)及帧率，画在左上角。
 */
public class JGCS {
	private long last;
	private int[] spans = new int[20];
	private int index, count;
	private Paint paint;

	public JGCS() {
		paint = new Paint();
		paint.setColor(0xff00ff00);
		paint.setTextSize(24);
	}

	public void draw(Graphics g) {
		long now = System.currentTimeMillis();
		if (last > 0) {
			spans[index] = (int) (now - last);
			index = (index + 1) % spans.length;
			if (count < spans.length) count++;
		}
		last = now;
		// lockCanvas may have returned null; there is nothing to draw on then.
		if (count == 0 || g == null || g.getCanvas() == null) return;
		int sum = 0;
		for (int i = 0; i < count; i++) {
			sum += spans[i];
		}
		// Only the filled slots are summed, and these are the first count ones. The floor of 1
		// keeps 1000 / avg from dividing by zero; for example, spans of 16, 17 and 18 give avg 17
		// and 58 fps.
		int avg = Math.max(1, sum / count);
		int cur = spans[(index + spans.length - 1) % spans.length];
		g.getCanvas().drawText(cur + "ms  avg " + avg + "ms  " + 1000 / avg + "fps", 10, 30, paint);
	}

	public void free() {
		paint = null;
		spans = null;
	}
}

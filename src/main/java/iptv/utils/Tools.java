/*
 * Static helpers for the screens. They draw images by path through ImageCreat, draw nine-patch
 * buttons laid over TouchClipListener rectangles, draw digit strips, translucent fills and sized,
 * outlined or wrapped text. They also make random picks, fit a parabola through three points, pack
 * GZIP+Base64 strings, and reach the clipboard, the vibrator and the process through the
 * MainMIDlet instance. The text and fill helpers change the Paint returned by g.getPaint() and put
 * its size, style or alpha back after use.
 */
package iptv.utils;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.NinePatch;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Vibrator;
import android.util.Base64;
import android.util.Log;

import iptv.data.Bit;
import iptv.function.TouchClipListener;
import iptv.main.MainMIDlet;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.List;
import java.util.Random;
import java.util.Vector;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * 绘图与杂项工具。锚点用项目自己的位：LEFT 4, RIGHT 8, TOP 16, BOTTOM 2, VCENTER 32, HCENTER 64。
 * 对齐参数 align：0 左，1 居中，2 右（y 为顶边）。
 */
public class Tools {
	public static final Font FONT_LARGE = Font.getFont(0, 0, 36);
	public static final Font FONT_SMALL = Font.getFont(0, 0, 28);
	public static final Font FONT_HEIGHT = Font.getFont(0, 0, 32);

	private static final Random random = new Random();
	/**
	 * Maps an align value of 0, 1 or 2 to a top-left, top-centre or top-right anchor. Any other
	 * index throws ArrayIndexOutOfBoundsException.
	 */
	private static final int[] ALIGN = { Graphics.TOP | Graphics.LEFT, Graphics.TOP | Graphics.HCENTER,
			Graphics.TOP | Graphics.RIGHT };

	// ================ 图片

	public static void drawImage(Graphics g, String name, int x, int y) {
		drawImage(g, name, x, y, 0);
	}

	public static void drawImage(Graphics g, String name, int x, int y, int anchor) {
		// The image comes from ImageCreat.getImage, so the first draw of a new path loads it and
		// adds a reference that only removeImage releases.
		g.drawImage(ImageCreat.getImage(name), x, y, anchor);
	}

	public static void drawImage(Graphics g, Bitmap bmp, int x, int y) {
		g.drawImage(bmp, x, y);
	}

	public static void drawImage(Graphics g, Bitmap bmp, int x, int y, int anchor) {
		g.drawImage(bmp, x, y, anchor);
	}

	public static void drawImage(Graphics g, Image img, int x, int y, int anchor) {
		g.drawImage(img, x, y, anchor);
	}

	/** 从资源读取位图，缺少时记日志并返回 null */
	public static Bitmap creatBitmap(String name) {
		try {
			// Asset paths take no leading slash, so "/a.png" is opened as "a.png".
			InputStream in = MainMIDlet.getInstance().getAssets().open(name.startsWith("/") ? name.substring(1) : name);
			try {
				return BitmapFactory.decodeStream(in);
			} finally {
				in.close();
			}
		} catch (Exception e) {
			Log.e("resName", name);
			return null;
		}
	}

	public static Bitmap createBitmap(int w, int h) {
		return Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
	}

	public static Bitmap scaleBitmap(Bitmap bmp, float sx, float sy) {
		Matrix m = new Matrix();
		m.postScale(sx, sy);
		// Builds a new bitmap through the scale matrix, with filtering on for smoother scaling.
		return Bitmap.createBitmap(bmp, 0, 0, bmp.getWidth(), bmp.getHeight(), m, true);
	}

	public static Bitmap scaleBitmap(Bitmap bmp, int w, int h) {
		return Bitmap.createScaledBitmap(bmp, w, h, true);
	}

	public static Bitmap scaleBitmap(String name, float sx, float sy) {
		return scaleBitmap(creatBitmap(name), sx, sy);
	}

	public static Bitmap scaleBitmap(String name, int w, int h) {
		return scaleBitmap(creatBitmap(name), w, h);
	}

	/** 上下翻转 */
	public static Bitmap getFlipVBitmap(Bitmap bmp) {
		// A y scale of -1 mirrors the rows while the x scale of 1 keeps the width.
		return scaleBitmap(bmp, 1f, -1f);
	}

	// ================ 点九图与按钮

	/** 资源里的点九图带编译过的 nine-patch chunk */
	public static NinePatch make9Patch(String name) {
		Bitmap b = creatBitmap(name);
		// A missing asset gives null instead of a NinePatch.
		return b == null ? null : new NinePatch(b, b.getNinePatchChunk(), name);
	}

	public static void draw9Patch(Graphics g, NinePatch np, int x, int y, int w, int h) {
		np.draw(g.getCanvas(), new Rect(x, y, x + w, y + h));
	}

	public static void draw9Patch(Graphics g, NinePatch np, TouchClipListener tcl) {
		np.draw(g.getCanvas(), tcl.getRect());
	}

	/** 按下的按钮用 on 背景，其余用 lose 背景，图片居中 */
	public static void drawButton(Graphics g, TouchClipListener tcl, String name, NinePatch on, NinePatch lose) {
		draw9Patch(g, tcl.onFocus() ? on : lose, tcl);
		// Anchor 96 is VCENTER|HCENTER, so the label image sits centred on the button.
		drawImage(g, name, tcl.getCenterX(), tcl.getCenterY(), 96);
	}

	public static void drawButton(Graphics g, TouchClipListener tcl, Bitmap bmp, NinePatch on, NinePatch lose) {
		draw9Patch(g, tcl.onFocus() ? on : lose, tcl);
		drawImage(g, bmp, tcl.getCenterX(), tcl.getCenterY(), 96);
	}

	/** 只画第 index 个按钮 */
	public static void drawButton(Graphics g, TouchClipListener[] tcl, String[] names, NinePatch on, NinePatch lose,
			int index) {
		drawButton(g, tcl[index], names[index], on, lose);
	}

	public static void drawButtons(Graphics g, TouchClipListener[] tcl, String[] names, NinePatch on, NinePatch lose) {
		for (int i = 0; i < tcl.length; i++) {
			drawButton(g, tcl[i], names[i], on, lose);
		}
	}

	// ================ 数字

	public static void drawNum(Graphics g, Image img, int num, int x, int y, int align) {
		drawNum(g, img.getBitmap(), num, x, y, align);
	}

	/** 数字条由十个等宽格子组成，格 d 为数字 d */
	public static void drawNum(Graphics g, Bitmap bmp, int num, int x, int y, int align) {
		String s = String.valueOf(num);
		// Each cell is one tenth of the strip width. With a 200 px strip and num 305, the cells
		// are 20 px wide, the number is 60 px wide, and digit 3 is cut from columns 60 to 80. num
		// is written in decimal, so every character must be a digit.
		int w = bmp.getWidth() / 10, h = bmp.getHeight();
		x = Graphics.anchorX(x, w * s.length(), ALIGN[align]);
		for (int i = 0; i < s.length(); i++) {
			int d = s.charAt(i) - '0';
			g.getCanvas().drawBitmap(bmp, new Rect(d * w, 0, d * w + w, h), new Rect(x + i * w, y, x + i * w + w, y + h),
					null);
		}
	}

	// ================ 矩形

	public static void fillRect(Graphics g, int x, int y, int w, int h, int color) {
		g.setColor(color);
		g.fillRect(x, y, w, h);
	}

	public static void drawRect(Graphics g, int x, int y, int w, int h, int color) {
		g.setColor(color);
		g.drawRect(x, y, w, h);
	}

	public static void fillScreen(Graphics g, int color) {
		fillRect(g, 0, 0, Bit.SCREEN_WIDTH, Bit.SCREEN_HEIGHT, color);
	}

	/** 以透明度 alpha（0..255）铺满全屏 */
	public static void fillScreen(Graphics g, int color, int alpha) {
		Paint p = g.getPaint();
		// The mask drops the colour's own alpha and puts the given alpha in the top byte. For
		// example, (0, 0x80) gives 0x80000000, which is half-transparent black.
		p.setColor(color & 0xffffff | alpha << 24);
		g.fillRect(0, 0, Bit.SCREEN_WIDTH, Bit.SCREEN_HEIGHT);
		// The Paint is also used by later drawing, so its alpha goes back to opaque.
		p.setAlpha(255);
	}

	public static void noClip(Graphics g) {
		g.noClip();
	}

	// ================ 文字

	/** 用当前字体 */
	public static void drawString(Graphics g, String s, int x, int y, int color, int anchor) {
		text(g, s, x, y, color, false, 0, anchor);
	}

	public static void drawString(Graphics g, String s, int x, int y, int anchor, int size, int color) {
		// The text size is saved and restored because the Paint is shared with other drawing.
		float old = g.getPaint().getTextSize();
		g.getPaint().setTextSize(size);
		text(g, s, x, y, color, false, 0, anchor);
		g.getPaint().setTextSize(old);
	}

	public static void drawString(Graphics g, String s, int x, int y, int color, int size, boolean stroke,
			int strokeColor) {
		drawString(g, s, x, y, color, size, stroke, strokeColor, 0);
	}

	public static void drawString(Graphics g, String s, int x, int y, int color, int size, boolean stroke,
			int strokeColor, int align) {
		float old = g.getPaint().getTextSize();
		g.getPaint().setTextSize(size);
		// Unlike the overloads that take an anchor directly, this one takes an align index into
		// ALIGN.
		text(g, s, x, y, color, stroke, strokeColor, ALIGN[align]);
		g.getPaint().setTextSize(old);
	}

	/** 在宽 w 的框内自动换行（也按 '\n' 换行），行距 lineH */
	public static void drawString(Graphics g, String s, int x, int y, int w, int lineH, int color, int size,
			boolean stroke, int strokeColor) {
		Paint p = g.getPaint();
		float old = p.getTextSize();
		p.setTextSize(size);
		Vector<String> lines = split(s, p, w);
		for (int i = 0; i < lines.size(); i++) {
			// Every line is drawn with anchor 0 at x, and each line sits lineH below the one
			// before it.
			text(g, lines.elementAt(i), x, y + i * lineH, color, stroke, strokeColor, 0);
		}
		p.setTextSize(old);
	}

	private static void text(Graphics g, String s, int x, int y, int color, boolean stroke, int strokeColor, int anchor) {
		Paint p = g.getPaint();
		// The outline is drawn first with a 3 px stroke, and then the fill is drawn over it so the
		// outline shows only around the glyphs. Style and width are reset to FILL and 0
		// afterwards.
		if (stroke) {
			p.setStyle(Paint.Style.STROKE);
			p.setStrokeWidth(3);
			g.setColor(strokeColor);
			g.drawString(s, x, y, anchor);
			p.setStyle(Paint.Style.FILL);
			p.setStrokeWidth(0);
		}
		g.setColor(color);
		g.drawString(s, x, y, anchor);
	}

	/**
	 * These are punctuation marks that split keeps from starting a line.
	 */
	private static final String NO_HEAD = "，。、：；！？）》」』”’,.:;!?)";

	/** 按宽度与 '\n' 拆成多行 */
	private static Vector<String> split(String s, Paint p, int w) {
		Vector<String> v = new Vector<String>();
		int start = 0;
		for (int i = 0; i < s.length(); i++) {
			char c = s.charAt(i);
			if (c == '\n') {
				v.addElement(s.substring(start, i));
				start = i + 1;
			} else if (i > start && p.measureText(s, start, i + 1) > w) {
				// 行首不放标点：把上一个字一起移到下一行
				int b = NO_HEAD.indexOf(c) >= 0 && i - 1 > start ? i - 1 : i;
				v.addElement(s.substring(start, b));
				start = b;
			}
		}
		// The rest is always added, so an empty string gives one empty line and a trailing '\n'
		// gives an empty last line.
		v.addElement(s.substring(start));
		return v;
	}

	/** 按字号 size 把文字折成宽度不超过 w 的多行，以 '\n' 分隔 */
	public static String getStrByWidth(String s, int w, int size) {
		// A new Paint with only the text size set is used, so the lines break by the same split
		// rule as the wrapping drawString.
		Paint p = new Paint();
		p.setTextSize(size);
		StringBuilder sb = new StringBuilder();
		Vector<String> lines = split(s, p, w);
		for (int i = 0; i < lines.size(); i++) {
			sb.append(i > 0 ? "\n" : "").append(lines.elementAt(i));
		}
		return sb.toString();
	}

	// ================ 随机

	/** [min, max) 内的随机整数 */
	public static int getRandom(int min, int max) {
		// max must be greater than min, or nextInt throws. For example, getRandom(3, 7) returns a
		// value from 3 to 6.
		return min + random.nextInt(max - min);
	}

	/** 0..99 */
	public static int getRandomPercentage() {
		return random.nextInt(100);
	}

	public static byte getRandomElement(byte[] b) {
		// An empty array or list makes nextInt(0) throw.
		return b[random.nextInt(b.length)];
	}

	public static <T> T getRandomElement(List<T> v) {
		return v.get(random.nextInt(v.size()));
	}

	/** 按权重随机取下标 */
	public static int getRandomIndex(int[] weights) {
		// The dice roll is reduced by each weight in turn, and the first index that takes it below
		// 0 wins. With weights {5, 0, 3}, a roll of 4 gives 0, a roll of 6 gives 2, and the zero
		// weight is never chosen. If all weights are 0, the sum is 0 and nextInt throws.
		int dice = getRandom(0, getSum(weights));
		for (int i = 0; i < weights.length; i++) {
			dice -= weights[i];
			if (dice < 0) {
				return i;
			}
		}
		return weights.length - 1;
	}

	public static int getSum(int[] a) {
		int sum = 0;
		for (int i = 0; i < a.length; i++) {
			sum += a[i];
		}
		return sum;
	}

	/** 过三点的抛物线 y = a*x*x + b*x + c，返回 {a, b, c} */
	public static double[] getParabola(int x1, int y1, int x2, int y2, int x3, int y3) {
		// c is eliminated by taking the differences between point pairs, and a is solved from the
		// two difference equations. The points (0,0), (1,1) and (2,4) give a = -2 / -2 = 1. All
		// three x values must be distinct, or the division yields infinity or NaN.
		double a = ((double) (y1 - y2) * (x2 - x3) - (double) (y2 - y3) * (x1 - x2))
				/ ((double) (x1 * x1 - x2 * x2) * (x2 - x3) - (double) (x2 * x2 - x3 * x3) * (x1 - x2));
		// b comes from the first difference equation once a is known, and c then comes from the
		// first point. For y = x², b and c both come out as 0.
		double b = ((y1 - y2) - a * (x1 * x1 - x2 * x2)) / (x1 - x2);
		return new double[] { a, b, y1 - a * x1 * x1 - b * x1 };
	}

	// ================ 存档压缩

	/** GZIP 后 Base64 */
	public static String zip(String s) {
		try {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			GZIPOutputStream gz = new GZIPOutputStream(out);
			gz.write(s.getBytes("UTF-8"));
			// Closing the stream writes the GZIP trailer, which must happen before the bytes are
			// read out. NO_WRAP keeps the Base64 output on one line.
			gz.close();
			return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	/** zip 的逆过程，不能解开时返回 null */
	public static String unZip(String s) {
		try {
			GZIPInputStream in = new GZIPInputStream(new ByteArrayInputStream(Base64.decode(s, Base64.NO_WRAP)));
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buf = new byte[1024];
			// read returns -1 at the end of the stream, which ends the copy loop.
			for (int n; (n = in.read(buf)) > 0;) {
				out.write(buf, 0, n);
			}
			in.close();
			return out.toString("UTF-8");
		} catch (Exception e) {
			return null;
		}
	}

	// ================ 系统

	public static void copy(String s) {
		ClipboardManager cm = (ClipboardManager) MainMIDlet.getInstance().getSystemService(Context.CLIPBOARD_SERVICE);
		cm.setPrimaryClip(ClipData.newPlainText("text", s));
	}

	public static String paste() {
		ClipboardManager cm = (ClipboardManager) MainMIDlet.getInstance().getSystemService(Context.CLIPBOARD_SERVICE);
		ClipData clip = cm.getPrimaryClip();
		// An empty clipboard gives "" instead of null. coerceToText turns a non-text item into
		// text.
		if (clip == null || clip.getItemCount() == 0) {
			return "";
		}
		return String.valueOf(clip.getItemAt(0).coerceToText(MainMIDlet.getInstance()));
	}

	public static void vibrate() {
		vibrate(100);
	}

	public static void vibrate(int ms) {
		Vibrator v = (Vibrator) MainMIDlet.getInstance().getSystemService(Context.VIBRATOR_SERVICE);
		v.vibrate(ms);
	}

	/** 生成15位的设备编号 */
	public static String makeIMEI() {
		StringBuilder sb = new StringBuilder("86");
		// The "86" prefix plus 13 random digits makes the 15 characters.
		while (sb.length() < 15) {
			sb.append(random.nextInt(10));
		}
		return sb.toString();
	}

	/** 发现被篡改的数值：不存档，直接结束进程 */
	public static void illegalValue() {
		Log.e("mjxy", "illegal value");
		// The process ends at once, so nothing after this call runs and unsaved state is lost.
		android.os.Process.killProcess(android.os.Process.myPid());
	}
}

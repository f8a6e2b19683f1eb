package iptv.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;

import javax.microedition.lcdui.Graphics;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import iptv.GameTestRunner;

/** Where the screens' text lands when they draw it through Tools. */
@RunWith(GameTestRunner.class)
@Config(qualifiers = "w1280dp-h720dp-land-mdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ToolsTest {
	private Bitmap bmp = Bitmap.createBitmap(600, 300, Bitmap.Config.ARGB_8888);
	private Graphics g = new Graphics(new Canvas(bmp), new Paint(Paint.ANTI_ALIAS_FLAG));

	/** The box around every drawn pixel. */
	private Rect ink() {
		Rect r = new Rect(bmp.getWidth(), bmp.getHeight(), -1, -1);
		for (int y = 0; y < bmp.getHeight(); y++)
			for (int x = 0; x < bmp.getWidth(); x++)
				if (Color.alpha(bmp.getPixel(x, y)) > 100)
					r.set(Math.min(r.left, x), Math.min(r.top, y), Math.max(r.right, x), Math.max(r.bottom, y));
		bmp.eraseColor(0);
		return r;
	}

	@Test
	public void textLandsWhereItsAnchorSays() {
		g.getPaint().setTextSize(30);
		// RankList's headings: anchor 0 is top-left.
		Tools.drawString(g, "排名", 150, 100, 0, 36, 0xffffffff);
		Rect r = ink();
		assertTrue(r.toShortString(), Math.abs(r.left - 150) <= 4 && r.top >= 100 && r.top < 112);
		// GongGao's notice: 66 is h-centre bottom.
		Tools.drawString(g, "公告", 300, 200, 66, 40, 0xffffffff);
		r = ink();
		assertTrue(r.toShortString(), Math.abs(r.centerX() - 300) <= 3 && r.bottom <= 200 && r.bottom > 180);
		// Menu's items use the frame's font, which the sized calls above left as it was, and an
		// RGB colour: 80 is h-centre top.
		assertEquals(30, (int) g.getPaint().getTextSize());
		Tools.drawString(g, "开始游戏", 300, 150, 0xffffff, 80);
		r = ink();
		assertTrue(r.toShortString(), Math.abs(r.centerX() - 300) <= 3 && r.top >= 150 && r.top < 162);
		// WuJiangXuanZe's names: align 2 puts the right edge on x, y stays the top.
		Tools.drawString(g, "武将", 400, 50, -1, 24, true, 0xff000000, 2);
		r = ink();
		assertTrue(r.toShortString(), r.right <= 401 && r.right > 394 && r.top >= 48 && r.top < 60);
	}

	@Test
	public void wrappedTextKeepsToItsBoxAndLines() {
		// Help, About and the message boxes: 30 px characters in a 100 px box give three a line;
		// '\n' starts a new line.
		Tools.drawString(g, "一二三四五六七\n八", 10, 0, 100, 40, 0xffffffff, 30, true, 0xff000000);
		Rect all = ink();
		assertTrue(all.toShortString(), all.left >= 8 && all.right <= 111);
		assertTrue(all.toShortString(), all.bottom > 120 && all.bottom < 160);
		assertEquals("一二三\n四五六\n七\n八", Tools.getStrByWidth("一二三四五六七\n八", 100, 30));
		// A comma never starts a line: the character before it goes down with it.
		assertEquals("甲乙\n丙，丁\n戊己。", Tools.getStrByWidth("甲乙丙，丁戊己。", 100, 30));
	}
}

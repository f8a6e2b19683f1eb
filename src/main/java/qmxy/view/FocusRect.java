/*
 * Draws a four-corner focus frame around a widget whose center is passed to draw, with corners
 * that bounce in and out. Each draw call paints the corners and then advances the shared bounce
 * offset, so the animation pace follows how often draw is called.
 */
package qmxy.view;

import android.graphics.Bitmap;

import iptv.utils.Tools;

import javax.microedition.lcdui.Graphics;

/**
 * @ClassName: FocusRect
 * @Description: 简单的四角聚焦框
 * 
 */
public class FocusRect {
	/** 反弹长度最大值 */
	private final int OFFSET_MAX_VALUE = 6;
	/** 聚焦框四个角的图片 */
	private Bitmap[] rect;
	/** 左上角、右上角、左下角、右下角的反弹偏移 */
	private int offset;
	/** 反弹速度 */
	private int speed;
	/** 被聚焦框的宽与高 */
	private int w, h;

	public FocusRect(final int w, final int h) {
		this.w = w;
		this.h = h;
		offset = 0;
		speed = 2;
		Bitmap bmp = Tools.creatBitmap("role/xuankuang.png");
		rect = new Bitmap[4];
		// Each tile is a 27x27 cut from one corner of the sheet; draw subtracts the same 27 to
		// align the right and bottom tiles with the frame's edges.
		rect[0] = Bitmap.createBitmap(bmp, 0, 0, 27, 27);
		rect[1] = Bitmap.createBitmap(bmp, 104, 0, 27, 27);
		rect[2] = Bitmap.createBitmap(bmp, 0, 102, 27, 27);
		rect[3] = Bitmap.createBitmap(bmp, 104, 102, 27, 27);
		bmp.recycle();
	}

	/**
	 * 被聚焦部件大小改变
	 */
	public void setSize(final int w, final int h) {
		this.w = w;
		this.h = h;
	}

	/**
	 * 绘制聚焦效果；四个角分四次绘制
	 * 
	 * @param g
	 * @param rectX
	 *            聚焦部件中心X
	 * @param rectY
	 *            聚焦部件中心Y
	 */
	public void draw(final Graphics g, final int rectX, final int rectY) {
		Tools.drawImage(g, rect[0], rectX - w / 2 - offset, rectY - h / 2
				- offset);
		Tools.drawImage(g, rect[1], rectX - 27 + w / 2 + offset, rectY - h / 2
				- offset);
		Tools.drawImage(g, rect[2], rectX - w / 2 - offset, rectY - 27 + h / 2
				+ offset);
		Tools.drawImage(g, rect[3], rectX - 27 + w / 2 + offset, rectY - 27
				+ h / 2 + offset);
		// The offset moves by 2 and reverses at ±6: it goes 0, 2, 4, 6, then 4, 2, 0, -2, -4, -6,
		// then back up, so the corners move up to 6 pixels out and in.
		offset += speed;
		if (Math.abs(offset) >= OFFSET_MAX_VALUE) {
			speed = -speed;
		}
	}

	/**
	 * 释放资源
	 */
	public void recycle() {
		for (int i = 0; i < rect.length; i++) {
			rect[i].recycle();
			rect[i] = null;
		}
		rect = null;
	}

	/**
	 * 聚焦框宽度
	 */
	public int getWidth() {
		return w;
	}

	/**
	 * 聚焦框高度
	 */
	public int getHeight() {
		return h;
	}

}

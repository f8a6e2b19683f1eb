/*
 * Lays items out left to right in one row. Each addImage or addElement places its item at the
 * running startX and then advances startX by the item's width, so getWidth() is the total row
 * width. draw hands the row's location to every item in insertion order, and recycle releases the
 * items and removes them from the front.
 */
package iptv.module;

import java.util.Stack;

import javax.microedition.lcdui.Graphics;

public class LineBitmap {
	protected int startX = 0;
	private int x, y;
	private Stack<BitmapWithPositopn> bitmaps;

	public LineBitmap() {
		bitmaps = new Stack<BitmapWithPositopn>();
	}

	public LineBitmap(int x, int y) {
		this();
		setLocation(x, y);
	}

	public void setLocation(int x, int y) {
		setX(x);
		setY(y);
	}

	public void addImage(String path) {
		BitmapWithPositopn bitmap = new BitmapWithPositopn(path, startX,
				getY());
		// Example: after a 40-wide image startX is 40, so the next image is placed at x = 40.
		startX += bitmap.getWidth();
		bitmaps.addElement(bitmap);

	}

	public void draw(Graphics g) {
		for (int i = 0; i < bitmaps.size(); i++) {
			bitmaps.elementAt(i).draw(g, getX(), getY());
		}
	}

	public void recycle() {
		while (!bitmaps.isEmpty()) {
			bitmaps.elementAt(0).recycle();
			bitmaps.removeElementAt(0);
		}
	}

	public void addElement(int width) {
		// This appends a Space item of the given width, e.g. a width of 10 after a 40-wide image
		// puts the next item at 50.
		bitmaps.addElement(new Space(startX, getY(), width, 1));
		startX += width;
	}

	public int getWidth() {
		return startX;
	}

	public int getX() {
		return x;
	}

	public void setX(int x) {
		this.x = x;
	}

	public int getY() {
		return y;
	}

	public void setY(int y) {
		this.y = y;
	}
}

/*
 * Builds one horizontal row of images: three fixed hint images followed by the caller's image,
 * optionally moved to a given location.
 */
package iptv.module;

public class BackorB extends LineBitmap {
	/**
	 * 返回提示图片加上指定图片，并设置位置
	 */
	public BackorB(int x, int y, String bitmapPath) {
		this(bitmapPath);
		setLocation(x, y);
	}

	/**
	 * 依次排列返回提示图片与指定图片
	 */
	public BackorB(String bitmapPath) {
		addImage("gui/back.png");
		addImage("gui/zi_195.png");
		addImage("gui/b.png");
		addImage(bitmapPath);
	}

}

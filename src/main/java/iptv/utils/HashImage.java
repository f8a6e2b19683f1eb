package iptv.utils;

import android.util.Log;

import javax.microedition.lcdui.Image;

/**
 * <p>
 * 文件名：<br>
 * HashImage.java
 * <p>
 * 描 述：<br>
 * 哈希图片
 * <p>
 * 说 明：<br>
 * (引用数)当图片被任何对象引用时会增加一个引用，失去任何引用时会减少引用数 当引用数为0时可以从总图片哈希表中移除
 */
class HashImage {
	/** 图片名字 */
	public String name;
	/** 引用数 */
	public int useCount;
	/** 图片文件 */
	public Image image;
	/** 图片允许从硬吧删除 */
	public boolean isLoad;

	/**
	 * <p>说 明 ：建立资源图片 <br>
	 * <p>方法名：建立资源图片 <br>
	 * <p>参  数：<br>
	 * @param name 图片名字
	 */
	public HashImage(String name) {
		try {
			// Name and count are set before loading, so a failed load still leaves an entry with
			// useCount 1 and a null image.
			this.name = name;
			useCount = 1;
			image = Image.createImage(name);
		} catch (Exception e) {
			int s = name.lastIndexOf('/');
			if (s != -1) {
				// Only the logged text is cut down to the file name; this.name keeps the full
				// path.
				name = name.substring(s + 1);
			}
			Log.e("resName", name);
			e.printStackTrace();
		}
	}

	/**
	 * <p>说 明 ：图片 <br>
	 * <p>方法名：图片 <br>
	 * <p>参  数：<br>
	 */
	public Image getImage() {
		return image;
	}

	/**
	 * <p>说 明 ：图片释放 <br>
	 * <p>方法名：图片释放 <br>
	 * <p>参  数：<br>
	 */
	public void remove() {
		isLoad = false;
		image = null;
	}
}

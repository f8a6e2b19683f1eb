/*
 * Caches loaded images by path with a use count so that screens can share one copy, and raises
 * static flags while a queue drain runs. getImage, and so getWidth and getHeight, adds a reference
 * when it has to load a path it has not seen. A screen that only draws by name therefore still
 * needs a matching removeImage.
 */
package iptv.utils;

import java.util.Hashtable;
import java.util.Vector;

import javax.microedition.lcdui.Image;

/**
 * <p>
 * 文件名：<br>
 * ImageCreat.java
 * <p>
 * 描 述：<br>
 * 图片总哈希表，以资源路径为键，按引用数管理 HashImage
 * <p>
 * 说 明：<br>
 * addImage 只把路径排入 vImage，由 loadAllImage 统一加载（切换界面时或下一帧）；createImage 立即加载。
 * 每次 add/create 增加一个引用，removeImage 减少一个，引用数为0时从哈希表移除。
 */
public class ImageCreat {
	/** 图片总哈希表 */
	private static final Hashtable<String, HashImage> hImage = new Hashtable<String, HashImage>();
	/** 等待加载的图片路径 */
	public static final Vector<String> vImage = new Vector<String>();
	/** 界面切换加载中：挡住输入与逻辑，只画加载界面 */
	public static boolean isSwitch;
	/** 加载中：在界面上叠画加载界面 */
	public static boolean isLoading;

	/** 排入待加载队列 */
	public static void addImage(String name) {
		vImage.addElement(name);
	}

	/** 加载队列里的全部图片 */
	public static void loadAllImage(boolean isSwitch, boolean isLoading) {
		ImageCreat.isSwitch = isSwitch;
		ImageCreat.isLoading = isLoading;
		while (vImage.size() > 0) {
			// Paths load in queue order. A path queued twice is created once and then counted
			// twice.
			createImage(vImage.remove(0));
		}
		ImageCreat.isSwitch = false;
		ImageCreat.isLoading = false;
	}

	/** 立即取得图片并增加一个引用 */
	public static synchronized Image createImage(String name) {
		HashImage hi = hImage.get(name);
		if (hi == null) {
			hi = new HashImage(name);
			hImage.put(name, hi);
		} else {
			hi.useCount++;
		}
		return hi.getImage();
	}

	/** 取得图片；尚未加载的立即加载 */
	public static Image getImage(String name) {
		HashImage hi = hImage.get(name);
		// Only an absent path goes through createImage and gains a reference. A loaded path is
		// returned and its count stays the same.
		return hi == null ? createImage(name) : hi.getImage();
	}

	public static int getWidth(String name) {
		Image img = getImage(name);
		return img == null ? 0 : img.getWidth();
	}

	public static int getHeight(String name) {
		Image img = getImage(name);
		return img == null ? 0 : img.getHeight();
	}

	/** 减少一个引用，引用数为0时释放 */
	public static synchronized void removeImage(String name) {
		// A path still waiting in the queue was never counted. One queued copy is dropped and no
		// count changes. A null name does nothing.
		if (name == null || vImage.removeElement(name)) {
			return;
		}
		HashImage hi = hImage.get(name);
		if (hi != null && --hi.useCount <= 0) {
			hImage.remove(name);
			hi.remove();
		}
	}
}

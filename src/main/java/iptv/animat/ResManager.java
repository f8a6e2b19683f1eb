/*
 * Loads game assets from the Android asset folder and keeps two static caches: animation objects
 * keyed by the name the caller passes, and opened asset streams keyed by full asset path.
 * getDAnimat goes through openDataFileStream and openFileStream, so each file shares one stream
 * object that is rewound on every open. The length-prefixed readers then cut blocks out of such a
 * stream.
 */
package iptv.animat;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import iptv.main.MainMIDlet;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Hashtable;

/**
 * 
 * 资源管理器
 * 
 */
public class ResManager {
	/**
	 * DAnimat 缓存
	 */
	public static Hashtable<String, DAnimat> animatContain = new Hashtable<String, DAnimat>();
	/**
	 * 文件流缓存
	 */
	public static Hashtable<String, InputStream> inputStreamContain = new Hashtable<String, InputStream>();

	/**
	 * 获取 Animation，失败时返回 null
	 */
	public static DAnimat getDAnimat(String filename, int ftype) {
		try {
			// The animation is built only on a miss; if the DAnimat constructor throws, nothing is
			// cached and null is returned, so a later call tries again.
			if (!animatContain.containsKey(filename)) {
				animatContain.put(filename, new DAnimat(openDataFileStream(filename), filename, ftype));
			}
			return animatContain.get(filename);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}
	/**
	 * 移除所有动画（当前不做任何操作）
	 */
	public static void removeAllAnimation() {
	}
	/**
	 * 移除文件流缓存
	 */
	public static void removeAllIStream() {
		// A failed close is only printed, so the loop still closes the remaining streams before
		// the map is emptied.
		for (InputStream is : inputStreamContain.values()) {
			try {
				is.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		inputStreamContain.clear();
	}
	/**
	 * 移除指定动画
	 */
	public static void remove(String key) {
		if(animatContain.containsKey(key)){
			animatContain.remove(key);
		}
	}
	/**
	 * 打开 InputStream，缓存的流会先重置到开头
	 */
	public static InputStream openFileStream(String filename) throws IOException {
		if (!inputStreamContain.containsKey(filename)) {
			inputStreamContain.put(filename, MainMIDlet.getInstance().getAssets().open(filename));
		}
		// Every caller gets the same cached object, so opening a file again rewinds the stream
		// under any earlier reader still using it.
		inputStreamContain.get(filename).reset();
		return inputStreamContain.get(filename);
	}

	/**
	 * 获取 Bitmap
	 */
	public static Bitmap getBitMap(String res) throws IOException {
		// The stream stays open in the cache after decoding; only removeAllIStream closes it.
		return BitmapFactory.decodeStream(openFileStream(res));
	}
	/**
	 * 创建 DataStream，缺少 ".role" 后缀时自动补上
	 */
	public static DataInputStream openDataFileStream(String filename) throws Exception {
		if (filename.indexOf(".role") < 0) {
			filename += ".role";
		}
		return new DataInputStream(openFileStream(filename));
	}

	/**
	 * 读取以长度开头的数据块
	 */
	public static byte[] openStream(DataInputStream is) throws IOException {
		return openStream(is, 0);
	}

	/**
	 * Skips off bytes, reads a four-byte big-endian length, then exactly that many bytes: 00 00 00
	 * 03 followed by three bytes yields a three-byte array. readFully throws EOFException if the
	 * stream ends first.
	 */
	public static byte[] openStream(DataInputStream is, int off)
			throws IOException {
		is.skip(off);
		int size = is.readInt();
		byte[] data = new byte[size];
		is.readFully(data);
		return data;
	}
	
	public static DataInputStream loadSubStream(DataInputStream dis)
			throws IOException {
		// Copies one length-prefixed block into memory so it can be parsed on its own.
		return new DataInputStream(new ByteArrayInputStream(openStream(dis)));
	}
}

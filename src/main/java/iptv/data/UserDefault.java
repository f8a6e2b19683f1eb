/*
 * Stores and reads single ints, booleans and strings in the app's private preferences file
 * "userdefault", committing each write at once. Keys that were never written read as 0, false or
 * an empty string.
 */
package iptv.data;

import android.content.SharedPreferences;

import iptv.main.MainMIDlet;

/**
 * 小的键值存储, 保存在 SharedPreferences "userdefault" 中, 重启后仍在.
 */
public class UserDefault {
	private static SharedPreferences get() {
		// Mode 0 is Context.MODE_PRIVATE, and MainMIDlet.getInstance() must already be set.
		return MainMIDlet.getInstance().getSharedPreferences("userdefault", 0);
	}

	public static void putInt(String key, int value) {
		get().edit().putInt(key, value).commit();
	}

	public static int getInt(String key) {
		return get().getInt(key, 0);
	}

	public static void putBoolean(String key, boolean value) {
		get().edit().putBoolean(key, value).commit();
	}

	public static boolean getBoolean(String key) {
		return get().getBoolean(key, false);
	}

	public static void putString(String key, String value) {
		get().edit().putString(key, value).commit();
	}

	public static String getString(String key) {
		return get().getString(key, "");
	}
}

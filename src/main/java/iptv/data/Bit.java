/*
 * Holds global constants and mutable static state for the game: screen size, remote-control key
 * codes, resource type ids, asset folder names, price tables and stage data. Everything is static,
 * so any class reads and writes the same values without an instance. The nested CHARGE and STAGE
 * classes group the lookup tables.
 */
package iptv.data;

import android.view.KeyEvent;

public class Bit {
public final static String VERSION 			= "v1.0.0";
/**
 * Not final, so the 1280 by 720 defaults can be overwritten at run time, and every reader then
 * sees the new size.
 */
public static int SCREEN_WIDTH 			= 1280;
public static int SCREEN_HEIGHT 			= 720;

// key code
public static final byte KEY_IPTV_BACK = 0;

/**
 * These come from Android's KeyEvent, so they can be compared directly with the keyCode delivered
 * in a key event.
 */
public static final int KEY_UP = KeyEvent.KEYCODE_DPAD_UP;
public static final int KEY_DOWN = KeyEvent.KEYCODE_DPAD_DOWN;
public static final int KEY_LEFT = KeyEvent.KEYCODE_DPAD_LEFT;
public static final int KEY_RIGHT = KeyEvent.KEYCODE_DPAD_RIGHT;
public static final int KEY_ENTER = KeyEvent.KEYCODE_DPAD_CENTER;
public static final int KEY_BACK = KeyEvent.KEYCODE_BACK;

/**
 * Android numbers KEYCODE_0 to KEYCODE_9 consecutively, so a digit is keyCode minus KEY_CODE0; for
 * example, KEY_CODE7 minus KEY_CODE0 is 7.
 */
public static final int KEY_CODE0 = KeyEvent.KEYCODE_0;
public static final int KEY_CODE1 = KeyEvent.KEYCODE_1;
public static final int KEY_CODE2 = KeyEvent.KEYCODE_2;
public static final int KEY_CODE3 = KeyEvent.KEYCODE_3;
public static final int KEY_CODE4 = KeyEvent.KEYCODE_4;
public static final int KEY_CODE5 = KeyEvent.KEYCODE_5;
public static final int KEY_CODE6 = KeyEvent.KEYCODE_6;
public static final int KEY_CODE7 = KeyEvent.KEYCODE_7;
public static final int KEY_CODE8 = KeyEvent.KEYCODE_8;
public static final int KEY_CODE9 = KeyEvent.KEYCODE_9;

/**操作间隔*/
public static final int INTERVAL				= 50;
//获取图片类型
public static final byte TYPE_ROLE				= 1;
/**
 * Type ids run from 1 to 12 with no gaps, so none of them is 0.
 */
public static final byte TYPE_PLAYER			= 2;
public static final byte TYPE_ICON				= 3;
public static final byte TYPE_SKILL				= 4;
public static final byte TYPE_ENEMY				= 5;
public static final byte TYPE_MAP				= 6;
public static final byte TYPE_BULLET			= 7;
public static final byte TYPE_EFFECT			= 8;
public static final byte TYPE_CITY				= 9;
public static final byte TYPE_GUI				= 10;
public static final byte TYPE_ICONIC				= 11;
public static final byte TYPE_FACE				= 12;

/** 硬件键盘遥控器返回键 */
public static final byte KEY_BACKHUAWEI				= -11;
/**
 * Written as the literal 67, which equals Android's KeyEvent.KEYCODE_DEL.
 */
public static final int KEY_DEL				        = 67; //删除键
/**
 * These back-key values are negative bytes, so none can equal the KeyEvent-based codes above,
 * which are all positive.
 */
public final static byte KEY_BACK_32 				= -8;
public final static byte KEY_BACK_1308 			= -31;
public final static byte KEY_BACK_IPTV_IPB2150 	= -32;
/**货币类型*/
public static String HUOBI							= "元";

//资源路径
public static final String URL_ROLE				= "role";//人物
/**
 * Paths are relative to the asset root; the player, enemy and icon folders sit under "role".
 */
public static final String URL_PLAYER			= "role/player";//人物
public static final String URL_ENEMY			= "role/enemy";//妖怪
public static final String URL_ICON				= "role/icon";//头像
public static final String URL_SKILL			= "skill";//技能
public static final String URL_MAP				= "map";//地图
public static final String URL_BULLET			= "bullet";//子弹
public static final String URL_ICONIC			= "iconic";//图标
public static final String URL_EFFECT			= "effect";//效果
public static final String URL_CITY				= "city";//城池
public static final String URL_UI				= "gui";//ui图
public static final String URL_FACE				= "face";//心相

public static boolean isGameVictory= false;
public static boolean running = true;
public static int framenum = 30;
public static int FPS = 0;
public static boolean NETTING = false; // 标志联网状态
public static boolean NETERROR = false; // 标志同一联网错误只提醒一次

/**音乐控制*/
public static boolean isMusic = true;

//===============游戏物品属性===================

public static final class CHARGE{

	/**计费代码*/
	public static final byte PRICE[] = {1,2,5,10}; 
	/**
	 * PRICE and YUANBAO are parallel four-entry tables in which the same index pairs a price with
	 * an amount; index 2 gives 5 and 60. Both are byte arrays, so no entry can exceed 127 without
	 * a cast.
	 */
	public static final byte YUANBAO[] = {10,20,60,120}; 
}

/** 关卡 */
public static final class STAGE {
	/** 种族 */
	public static final byte RACE_猴 = 0;
	public static final byte RACE_鬼 = 1;
	public static final byte RACE_仙 = 2;
	public static final byte RACE_妖 = 3;
	public static final byte RACE_海鲜 = 4;

	/** 3种类型 */
	public static final byte t遭遇战 = 0;
	/**
	 * The battle type ids 0 to 2 double as indexes into TYPE, so TYPE[t攻城战] is "攻城战".
	 */
	public static final byte t武将战 = 1;
	public static final byte t攻城战 = 2;

	/** 名字 */
	public static final String TYPE[] = { "遭遇战", "武将战", "攻城战" };
	
	/** 副本地图 */
	public static final byte[] MAPID = {1, 2, 3, 4, 5, 6, 5, 1, 2, 3, 1, 3};
	/**
	 * In MAPID, maps 1 and 3 each occur three times and maps 2 and 5 twice, so several stages
	 * reuse one map.
	 */
	public static final String[] BUILDNAME = {"黑风山", "白骨岭", "车迟国", "东海龙宫", "阎罗殿", "南天门", "盘丝洞", "平顶山 ","火焰山", "狮驼岭", "花果山", "五庄观", "通天塔"};
	/**
	 * BOSSID below is ragged: each row lists one to three boss ids, and row 4 holds 11, 12 and 13.
	 */
	public static final String[] CASTLETYPE = {"mu", "mu", "di", "hai","di", "shi","di", "mu","mu", "di","mu","di" };
	
	/** Boss图 */
	public static final byte[][] BOSSID = { { 6 }, { 7 }, { 8 }, { 9, 10 }, { 11, 12, 13 }, { 14, 15 }, { 16, 17 }, { 18, 19 }, { 20, 21, 22 },{ 23, 24, 25 }, { 26 }, { 27 }};
};

}

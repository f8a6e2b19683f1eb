/*
 * Plays short sound effects from a fixed table of asset paths through one SoundPool, where each
 * int constant is an index into that table. The constructor loads every path into the pool and
 * maps its index to the pool's sample id. start plays a sample, if Bit.isMusic allows it, and
 * keeps the stream id it returns, so setVolume and stop can later act on that stream. play also
 * records the time of the call, and play间隔 uses those times to skip a sound requested again within
 * its minimum interval.
 */
package j2ab.android.music;

import android.content.res.AssetFileDescriptor;
import android.media.AudioManager;
import android.media.SoundPool;

import iptv.data.Bit;
import iptv.debug.D;
import iptv.main.MainMIDlet;

import java.io.IOException;
import java.util.HashMap;

public class Sound {
	/**
	 * Order matters: each constant below is a position in this array, from SOUND_砍 at 0 to
	 * SOUND_CAST at 52.
	 */
	public static final String res[] = { "sound/bubingheyingxiongjizhong.ogg", // 砍
			"sound/shejian.ogg", // 射
			"sound/shejianjizhong.ogg", // 射中
			"sound/shushigongji.ogg",
			"sound/siwang.ogg", // 死
			"sound/toushijizhong.ogg", // 爆炸
			"sound/jiaxie.ogg",
			"sound/shanghaijineng.ogg",
			"sound/anniu.ogg",
			"sound/frog.ogg",
			"sound/bird.ogg", // 鸟
			"sound/shushijizhong.ogg", "sound/toushirengchu.ogg", "sound/shengli.ogg", "sound/shibai.mp3",// 失败
			"sound/chubingchenggong.ogg", "sound/chubingbuchenggong.ogg",
			"sound/j_p1.mp3", "sound/j_p2.mp3", "sound/j_p3.mp3", "sound/j_p4.mp3", "sound/j_p5.mp3",
			"sound/j_p6.mp3", "sound/j_p7.mp3", "sound/j_p8.mp3", "sound/j_p9.mp3", "sound/j_p10.mp3",
			"sound/j_p11.mp3", "sound/j_p12.mp3", "sound/j_p13.mp3", "sound/j_p14.mp3", "sound/j_p15.mp3",
			"sound/j_p16.mp3", "sound/j_p17.mp3", "sound/j_p18.mp3", "sound/j_p19.mp3", "sound/j_p20.mp3",
			"sound/j_p21.mp3", "sound/j_p22.mp3", "sound/j_p23.mp3", "sound/j_p24.mp3",
			"sound/01.mp3", "sound/02.mp3", "sound/03.mp3", "sound/04.mp3", "sound/05.mp3",
			"sound/skill31.mp3", "sound/skill32.mp3", "sound/bossdie.ogg",
			"sound/j_p25.mp3", "sound/j_p26.mp3", "sound/j_p27.mp3", "sound/cast.mp3" };
	public static final int SOUND_砍 = 0;
	public static final int SOUND_射 = 1;
	public static final int SOUND_射中 = 2;
	public static final int SOUND_法师 = 3;
	public static final int SOUND_死 = 4;
	public static final int SOUND_爆炸 = 5;
	// 真魂
	public static final int SOUND_九转真魂丹 = 6;
	// 技能和攻击
	public static final int SOUND_技能攻击 = 7;
	public static final int SOUND_按钮 = 8;
	public static final int SOUND_呱 = 9;
	public static final int SOUND_鸟 = 10;
	public static final int SOUND_法中 = 11;
	public static final int SOUND_投 = 12;
	// 出兵
	public static final int SOUND_战斗胜利 = 13;
	public static final int SOUND_战斗失败 = 14;
	public static final int SOUND_成功 = 15;
	public static final int SOUND_失败 = 16;
	// 灵魂技能的部分
	public static final int SKIll1 = 17;
	public static final int SKIll2 = 18;
	public static final int SKIll3 = 19;
	public static final int SKIll4 = 20;
	public static final int SKIll5 = 21;
	public static final int SKIll6 = 22;
	public static final int SKIll7 = 23;
	public static final int SKIll8 = 24;
	public static final int SKIll9 = 25;
	public static final int SKIll10 = 26;
	public static final int SKIll11 = 27;
	public static final int SKIll12 = 28;
	public static final int SKIll13 = 29;
	public static final int SKIll14 = 30;
	public static final int SKIll15 = 31;
	public static final int SKIll16 = 32;
	public static final int SKIll17 = 33;
	public static final int SKIll18 = 34;
	public static final int SKIll19 = 35;
	public static final int SKIll20 = 36;
	public static final int SKIll21 = 37;
	public static final int SKIll22 = 38;
	public static final int SKIll23 = 39;
	public static final int SKIll24 = 40;
	// 出兵
	public static final int SOUND_出兵1步兵 = 41;
	public static final int SOUND_出兵2弓兵 = 42;
	public static final int SOUND_出兵3骑兵 = 43;
	public static final int SOUND_出兵4术士 = 44;
	public static final int SOUND_出兵5投石车 = 45;
	public static final int m11_1 = 46;
	public static final int m11_2 = 47;
	public static final int SOUND_BOSS死 = 48;
	public static final int SKIll25 = 49;
	public static final int SKIll26 = 50;
	public static final int SKIll27 = 51;

	public static final int SOUND_CAST = 52;
	/**
	 * Minimum gap in milliseconds between two play间隔 calls for one index; only eight indices get
	 * 200, the rest stay 0.
	 */
	private static final int _播放间隔[];
	private static long _最后播放时间[];

	static {
		_播放间隔 = new int[53];
		_播放间隔[SOUND_砍] = 200;
		_播放间隔[SOUND_射] = 200;
		_播放间隔[SOUND_射中] = 200;
		_播放间隔[SOUND_法师] = 200;
		_播放间隔[SOUND_死] = 200;
		_播放间隔[SOUND_爆炸] = 200;
		_播放间隔[SOUND_法中] = 200;
		_播放间隔[SOUND_投] = 200;
		// Every last-play time starts at 0, so the first play间隔 call for any index always plays.
		_最后播放时间 = initTime();
	}

	private static long[] initTime() {
		long[] _播放时间 = new long[_播放间隔.length];
		for (int i = 0; i < _播放时间.length; i++) {
			_播放时间[i] = 0;
		}
		return _播放时间;
	}

	/**
	 * At most 11 effect streams can sound at the same time.
	 */
	public SoundPool soundPool = new SoundPool(11, AudioManager.STREAM_MUSIC, 100);// 音效池
	public HashMap<Integer, Integer> soundPoolMap = new HashMap<Integer, Integer>();// 音乐 资源索引表,添加音效
	/**
	 * Holds only the latest stream id per index, so if one effect overlaps itself, stop and
	 * setVolume reach only the newest play.
	 */
	private HashMap<Integer, Integer> streamMap = new HashMap<Integer, Integer>();

	public Sound() {
		for (int i = 0; i < res.length; i++) {
			try {
				AssetFileDescriptor afd = MainMIDlet.getInstance().getAssets().openFd(res[i]);
				try {
					// SoundPool loads asynchronously; the descriptor is closed in finally whether
					// or not load throws.
					soundPoolMap.put(i, soundPool.load(afd, 0));
				} finally {
					afd.close();
				}
			} catch (IOException e) {
				// A file that fails to open is logged and skipped, so its index gets no entry in
				// soundPoolMap.
				D.pl(e);
			}
		}
	}

	public void start(int index, int loop) {
		if (Bit.isMusic) {
			// Plays at priority 1 and normal rate; loop 0 plays once, and a negative loop repeats
			// until stopped.
			streamMap.put(index, soundPool.play(soundPoolMap.get(index), 5.0f, 5.0f, 1, loop, 1.0f));
		}
	}

	public void play(int index) {
		start(index, 0);
		// The time is recorded even when Bit.isMusic blocks playback, so throttling still counts
		// that call.
		_最后播放时间[index] = System.currentTimeMillis();
	}

	public void play间隔(int index) {
		// Example: interval 200 and last play at 1000 ms, so a call at 1150 or 1200 is skipped and
		// one at 1201 plays.
		if (System.currentTimeMillis() > _播放间隔[index] + _最后播放时间[index]) {
			play(index);
		}
	}

	// 设置声音
	public void setVolume(final int index) {
		soundPool.setVolume(streamOf(index), 0.9f, 0.9f);
	}

	// 设置声音
	public void setVolume(final int index, float lVolume, float rVolume) {
		soundPool.setVolume(streamOf(index), lVolume, rVolume);
	}

	// 停止音效
	public void stop(final int index) {
		soundPool.stop(streamOf(index));
	}

	/**
	 * Returns 0 for an index that was never started, and SoundPool's stop and setVolume have no
	 * effect on stream id 0.
	 */
	private int streamOf(int index) {
		Integer id = streamMap.get(index);
		return id == null ? 0 : id;
	}

}

/*
 * Plays one background track at a time from the app's assets through a single MediaPlayer created
 * when the object is built. The index field records which track is loaded; music_start(int,
 * boolean) and loop skip any request for that same index and rebuild the player only for a
 * different one. A track is loaded by reset, setDataSource from an asset descriptor, setLooping,
 * then prepare and start. Bit.isMusic gates every load, and music_stop clears the index so any
 * track can be loaded again.
 */
package j2ab.android.music;

import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.media.MediaPlayer;

import iptv.data.Bit;
import iptv.main.MainMIDlet;

public class Music {
	public MediaPlayer player;// 播放器
	// -------------------------------------------------------------
	public static final String SOUND_RES[] = { "sound/fengmian.mp3", "sound/xuanguan.ogg", "sound/zhandou.mp3" };
	public static final int SOUND_FENGMIAN = 0;
	public static final int SOUND_XUANGUAN = 1;
	public static final int SOUND_ZHANDOU = 2;

	// 索引
	private int index = -1;
	
	public Music()
	{
		music_load();
	}

	// 初始化 播放声音
	public void music_load() {
		player = new MediaPlayer();
	}
	
	
	
	
	/**背景音乐
	 * @param index
	 * @param isLoop
	 */
	public void music_start(int index , boolean isLoop) {
		// Asking for the track that is already selected does nothing. music_stop clears
		// the index, so the same track can be restarted this way after a stop.
		if(Bit.isMusic&& getIndex()!=index)
		{
			try{
				// The index is stored before loading, so if the load throws, it still holds the
				// new value and repeat calls for it are skipped until music_stop clears it.
				setIndex(index);
		        player.reset();  //重新恢复成未初始化状态                       
		        // 获取AssetManager  
		        AssetManager am = MainMIDlet.DEFAULT_ACTIVITY.getAssets();  
		        // 访问mp3文件  
		        AssetFileDescriptor afd = am.openFd(SOUND_RES[index]);  
		        // 设置数据源，参数从左到右分别是文件标识、FileDescriptor、开始位置、长度  
		        player.setDataSource(afd.getFileDescriptor(), afd.getStartOffset() ,afd.getLength()); 
		        // The player has taken its data source by the time setDataSource returns, so the
		        // asset descriptor can be closed here.
		        afd.close();
		        player.setLooping(isLoop);              
		        music_start();  //开始播放
		        setVolume(5f);
			}catch(Exception e)
			{
				e.printStackTrace();
			}
		}
	}
	
	/**
	 * Same steps as music_start(int, boolean), with looping always on.
	 */
	public void loop(int index)
	{
		if(Bit.isMusic && getIndex()!=index)
		{
			try {
				setIndex(index);
		        player.reset();  //重新恢复成未初始化状态                       
		        // 获取AssetManager  
		        AssetManager am = MainMIDlet.DEFAULT_ACTIVITY.getAssets();  
		        // 访问mp3文件  
		        AssetFileDescriptor afd = am.openFd(SOUND_RES[index]);  
		        // 设置数据源，参数从左到右分别是文件标识、FileDescriptor、开始位置、长度  
		        player.setDataSource(afd.getFileDescriptor(), afd.getStartOffset() ,afd.getLength()); 
		        afd.close();
		        player.setLooping(true);              
		        music_start();  //开始播放
		        setVolume(5f);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	

	// 开始态播放音乐
	public void music_start() {
		try {
			// prepare runs synchronously and must finish before start; a failure in either is only
			// printed, leaving the track silent.
			player.prepare();// 装载播放器
			player.start();// 播放音乐
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	// 关闭音乐
	public void music_stop() {
		try {

			// Resetting to -1, which no track uses, lets the next music_start or loop call for any
			// track go through.
			setIndex(-1);
			player.stop();// 停止播放
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	/**背景音乐楔
	 * @param vol
	 */
	public void setVolume(float vol)
	{
		try 
		{
			player.setVolume(vol, vol);
		} catch(Exception e)
		{
			e.printStackTrace();
		}
	}

	public int getIndex() {
		return index;
	}

	public void setIndex(int index) {
		this.index = index;
	}

}

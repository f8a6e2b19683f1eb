package mjxy.gameui;

import iptv.data.Bit;
import iptv.data.Rms;
import iptv.utils.Father;
import iptv.utils.ImageCreat;
import iptv.utils.Tools;

import javax.microedition.lcdui.Graphics;

import qmxy.view.WorldMap;

/**
 * World map message after the last stage is first cleared (Rms stage-clear flag 1). The text goes
 * through the shared Say overlay, which takes the keys and the tap; closing it marks the flag 2 so
 * it shows once, saves, and lets the map free this dialog. The map draws the win banner under it.
 */
public class SayStageClear implements Father {
	private static final String BANNER = "gui/ui_19.png";
	protected WorldMap wm;

	public SayStageClear(WorldMap wm) {
		this.wm = wm;
		init();
	}

	protected String text() {
		return "恭喜你通关了全部关卡！";
	}

	protected void done() {
		Rms.setStageClear(2);
		wm.process_free_stageclear(WorldMap.FREE_STAGECLEAR);
	}

	@Override
	public void init() {
		ImageCreat.addImage(BANNER);
		Say.show(text(), new Runnable() {
			@Override
			public void run() {
				done();
				Rms.save();
			}
		});
	}

	@Override
	public void initData() {
	}

	@Override
	public void free() {
		ImageCreat.removeImage(BANNER);
		wm = null;
	}

	@Override
	public void draw(Graphics g) {
		Tools.drawImage(g, BANNER, Bit.SCREEN_WIDTH / 2, 150, 96);
	}

	@Override
	public void run() {
	}

	@Override
	public void keyDown(int keyCode) {
	}

	@Override
	public void keyUp(int keyCode) {
	}

	@Override
	public void process_set(byte state) {
	}

	@Override
	public void goBack() {
	}
}

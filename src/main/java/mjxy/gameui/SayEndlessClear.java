package mjxy.gameui;

import iptv.data.Rms;

import qmxy.view.WorldMap;

/**
 * The same message for the first clear of the endless tower (Rms endless-clear flag 1).
 */
public class SayEndlessClear extends SayStageClear {
	public SayEndlessClear(WorldMap wm) {
		super(wm);
	}

	@Override
	protected String text() {
		return "恭喜你登顶通天塔！";
	}

	@Override
	protected void done() {
		Rms.setEndLessClear(2);
		wm.process_free_stageclear(WorldMap.FREE_ENDLESSCLEAR);
	}
}

package mjxy.gameui;

import iptv.animat.DCharacter;
import iptv.data.Bit;
import iptv.data.BossData;
import iptv.main.MainCanvas;
import iptv.utils.Father;

import java.util.HashMap;

import javax.microedition.lcdui.Graphics;

import qmxy.game.MainGame;
import qmxy.view.RongHe;

/**
 * Offered after a battle when the defeated boss is a hero already owned (mg.bossExistIndex): the
 * shared Ask dialog asks whether to fuse the captured card into it, over the boss's portrait. Yes
 * opens the fusion screen in forced mode, no goes back to the world map.
 */
public class AskRongHe implements Father {
	private MainGame mg;
	private DCharacter dc_boss;

	public AskRongHe(MainGame mg) {
		this.mg = mg;
		init();
	}

	@Override
	public void init() {
		final BossData data = mg.spriteManager.boss.data;
		dc_boss = new DCharacter("iconic/pj" + data.getID() + ".role", 11);
		Ask.show("你已拥有武将[" + data.get角色名() + "]，是否将其融合？", new Runnable() {
			@Override
			public void run() {
				RongHe.tmpBossData = data;
				HashMap<String, String> bundle = new HashMap<String, String>();
				bundle.put("force", "1");
				bundle.put("nextView", "13");
				bundle.put("index", String.valueOf(mg.bossExistIndex));
				mg.isFree = true;
				mg.mc.process_set(MainCanvas.SCREEN_RONGHE, bundle);
			}
		}, new Runnable() {
			@Override
			public void run() {
				mg.isFree = true;
				mg.mc.process_set(MainCanvas.SCREEN_WORLDMAP, null);
			}
		});
	}

	@Override
	public void initData() {
	}

	@Override
	public void free() {
		dc_boss.remove();
		dc_boss = null;
	}

	@Override
	public void draw(Graphics g) {
		dc_boss.paint(g, Bit.SCREEN_WIDTH / 2, Bit.SCREEN_HEIGHT / 2);
	}

	@Override
	public void run() {
	}

	/** Keys go to the Ask dialog while it shows. */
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

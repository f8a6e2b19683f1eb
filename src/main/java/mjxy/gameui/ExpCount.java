package mjxy.gameui;

import iptv.data.Bit;
import iptv.data.Rms;
import iptv.utils.Tools;

import javax.microedition.lcdui.Graphics;

import qmxy.game.MainGame;

/**
 * Tally after a win: the experience the hero and each soldier type earned (already added to the
 * saves by Sprite.hit), level-ups since the battle began, and the gold, which is paid here.
 */
public class ExpCount extends GainItem {
	private static final String[] NAME = { "武将", "步兵", "骑兵", "弓兵", "术士", "巨猿" };
	/** Numbers count up over the first COUNT_UP frames. */
	private static final int COUNT_UP = 25;
	private int count;

	public ExpCount(MainGame mg) {
		super(mg);
		Rms.changeGold(mg.countGold, "战斗胜利");
		Rms.save();
	}

	@Override
	protected void nextView() {
		mg.process_set(MainGame.GAME_V获得物品);
	}

	@Override
	protected void drawContent(Graphics g) {
		int step = Math.min(count, COUNT_UP);
		Tools.drawString(g, "经验统计", Bit.SCREEN_WIDTH / 2, 180, 96, 40, 0xffffffff);
		for (int i = 0; i < NAME.length; i++) {
			int level = i == 0 ? mg.spriteManager.hero.data.get等级() : Rms.getSoldierLevel(i - 1);
			Tools.drawString(g, NAME[i] + "  经验+" + mg.countExp[i] * step / COUNT_UP
					+ (level > mg.initalLevel[i] ? "  升级!" : ""), 420, 220 + i * 38, 20, 28, 0xffffffff);
		}
		Tools.drawString(g, "铜钱+" + mg.countGold * step / COUNT_UP, 420, 452, 20, 28, 0xffffcc00);
	}

	@Override
	public void run() {
		count++;
	}
}

package mjxy.gameui;

import android.graphics.Paint;

import iptv.main.MainCanvas;
import iptv.utils.Father;

import javax.microedition.lcdui.Graphics;

import qmxy.game.MainGame;
import qmxy.sprite.Boss;

/**
 * Light bursting from the dying boss while the screen darkens: RAYS beams that turn slowly and
 * grow longer and brighter each drawn frame. Like SayVictory it advances one step per draw call.
 */
public class BossDieEffect implements Father {
	private static final int RAYS = 12;
	private Paint paint;
	private int count;

	public BossDieEffect() {
		init();
	}

	@Override
	public void init() {
		paint = new Paint();
		paint.setColor(0xffffffff);
		paint.setStrokeWidth(6);
		paint.setAntiAlias(true);
		count = 0;
	}

	@Override
	public void initData() {
	}

	@Override
	public void free() {
		paint = null;
	}

	@Override
	public void draw(Graphics g) {
		Boss boss = MainCanvas.mc.mg.spriteManager.boss;
		int cx = boss.getX() - MainGame.offset, cy = boss.getY() - 60;
		int length = 40 + count * 12;
		paint.setAlpha(Math.min(255, 60 + count * 6));
		for (int i = 0; i < RAYS; i++) {
			double a = Math.PI * 2 * i / RAYS + count * 0.05;
			g.getCanvas().drawLine(cx, cy, cx + (float) (Math.cos(a) * length), cy + (float) (Math.sin(a) * length), paint);
		}
		count++;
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

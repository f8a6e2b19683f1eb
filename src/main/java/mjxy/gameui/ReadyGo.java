package mjxy.gameui;

import iptv.data.Bit;
import iptv.utils.Father;
import iptv.utils.Tools;

import javax.microedition.lcdui.Graphics;

/**
 * Count-in at the start of a battle: "准备" then "开战!", each growing to full size. Like
 * SayVictory it advances one step per draw call; MainGame waits on isFinished().
 */
public class ReadyGo implements Father {
	private static final int READY = 24, GO = 16;
	private int count;

	public ReadyGo() {
		init();
	}

	@Override
	public void init() {
		count = 0;
	}

	@Override
	public void initData() {
	}

	@Override
	public void free() {
	}

	@Override
	public void draw(Graphics g) {
		if (count < READY) {
			drawWord(g, "准备", count, READY);
		} else {
			drawWord(g, "开战!", count - READY, GO);
		}
		count++;
	}

	/**
	 * The size grows from 40 to 120 over the first half of the word's frames, then holds.
	 */
	private void drawWord(Graphics g, String word, int step, int length) {
		int size = 40 + 80 * Math.min(step, length / 2) / (length / 2);
		Tools.drawString(g, word, Bit.SCREEN_WIDTH / 2, Bit.SCREEN_HEIGHT / 2, 96, size, 0xffffcc00);
	}

	public boolean isFinished() {
		return count >= READY + GO;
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

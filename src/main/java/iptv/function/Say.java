/*
 * Runs a timed speech bubble above a sprite. run() is called repeatedly. While hidden and the
 * timer reports isCD(), startShow() either shows a random line with a 15 timer, if a live sprite
 * is set, or resets. While shown, expiry resets to hidden with a 100 timer. After each startShow()
 * the sprite manager is asked, through setSaySprite(), to pick the next speaker. draw(Graphics)
 * paints the bubble for that sprite, and draw(Graphics, Boss) paints a boss's own text the same
 * way.
 */
package iptv.function;

import android.graphics.NinePatch;
import android.graphics.Paint;

import iptv.main.MainCanvas;
import iptv.time.Timer;
import iptv.time.TimerFactory;
import iptv.utils.Tools;

import javax.microedition.lcdui.Graphics;

import qmxy.game.MainGame;
import qmxy.sprite.Boss;
import qmxy.sprite.Sprite;

public class Say {
	private int boxWidth;
	public Sprite s;
	private String str;
	private final int LEFT = 10;
	private final int TOP = 10;
	private final int BOTTOM = 24;
	private final int FONT_SIZE = 24;
	private boolean show = false;
	private Timer time = TimerFactory.createTimer();
	private NinePatch np_sayBg;

	public Say() {
		this.np_sayBg = Tools.make9Patch("gui/say.9.png");
		resetTime();
	}

	private void resetTime() {
		// The sprite is cleared along with the text, so a new speaker must be set before the next
		// line can show.
		this.str = null;
		this.s = null;
		this.show = false;
		this.time.start(100);
	}

	private void startShow() {
		if (noID()) {
			resetTime();
		} else {
			this.str = getWord();
			this.show = true;
			this.time.start(15);
		}
		// Runs after both outcomes, so a speaker is requested even after a failed attempt.
		MainCanvas.mc.mg.spriteManager.setSaySprite();
	}

	public boolean noID() {
		return (this.s == null) || (this.s.isDeath());
	}

	public void setSayID(Sprite sayS) {
		this.s = sayS;
	}

	public boolean isShow() {
		return this.show;
	}

	public void draw(Graphics g) {
		// Dead and freed sprites are skipped too, because their speaker may have changed since
		// startShow().
		if ((!this.show) || (this.s == null)
				|| (this.s.isDeath())
				|| (this.s.isFree())) {
			return;
		}
		Paint paint = new Paint();
		paint.setTextAlign(Paint.Align.CENTER);
		paint.setTextSize(24.0F);
		paint.setColor(-16777216);
		int offX;
		// Shifts the text one pixel right per character beyond ten. For example, 14 characters
		// shift it 4 pixels.
		if (this.str.length() > 10)
			offX = this.str.length() - 10;
		else {
			offX = 0;
		}
		// The box is the measured text width plus 20 pixels.
		this.boxWidth = ((int) (20.0F + paint.measureText(this.str)));
		draw9Patch(g, this.s.getX() - MainGame.offset,
				this.s.getY() - 176, this.boxWidth, 24);
		g.getCanvas().drawText(
				this.str,
				this.s.getX() - MainGame.offset + offX,
				this.s.getY() - 176 + 12 + 6,
				paint);
	}

	private void draw9Patch(Graphics g, int x, int y, int w, int h) {
		// The centre moves right by 5% of the width, and the left edge is that centre minus half
		// the width minus 10. For x=500 and w=200, i=510 and the left edge is 400. The height
		// becomes h+34.
		int i = x + w * 5 / 100;
		Tools.draw9Patch(g, this.np_sayBg, i - w / 2 - 10, y - h / 2, w, h + 10
				+ 24);
	}

	public void run() {
		if (this.show) {
			if (this.time.isCD())
				resetTime();
		} else if (this.time.isCD())
			startShow();
	}

	public void draw(Graphics g, Boss boss) {
		if (!boss.saying()) {
			return;
		}
		Paint paint = new Paint();
		paint.setTextAlign(Paint.Align.CENTER);
		paint.setTextSize(24.0F);
		paint.setColor(-16777216);
		int offX;
		if (boss.getSayStr().length() > 10)
			offX = boss.getSayStr().length() - 10;
		else {
			offX = 0;
		}
		this.boxWidth = ((int) (20.0F + paint.measureText(boss.getSayStr())));
		draw9Patch(g, boss.getX() - MainGame.offset, boss.getY() - 176,
				this.boxWidth, 24);
		g.getCanvas().drawText(
				boss.getSayStr(),
				boss.getX() - MainGame.offset + offX,
				boss.getY() - 176 + 12 + 6,
				paint);
	}

	private String getWord() {
		String[] words = { "再往前走会死么", "勇往直前", "老子信了你的邪", "我想回家", "为何放弃治疗", "涨姿势了",
				"小伙伴们都惊呆了", "一切以生命为重", "不抛弃~不放弃~", "不要迷恋哥", "碉堡了", "帅人不计小人过",
				"长得跟闹着玩似的", "这事不赖我", "大王~再打我一次", "再往前走会死么", "我内心几乎是崩溃的", "Duang~",
				"世界那么大，我想去看看~", "你们城里人真会玩", "We are伐木累", "这都是命啊~",
				"然而这并没有什么卵用~" };
		String s;
		try {
			// If the index falls outside the array, the catch uses the first line.
			s = words[Tools.getRandom(0, words.length)];
		} catch (Exception e) {
			s = words[0];
		}
		return s;
	}
}

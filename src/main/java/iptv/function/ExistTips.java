/*
 * Queues hero names taken from BossData pairs and announces them through mjxy.gameui.Say. With two
 * or more names, show() builds a single text line listing them all. With exactly one, it shows
 * empty text and registers this Drawable, whose draw() paints fixed text at fixed canvas positions
 * with the name in two colours. Names stay queued after show().
 */
package iptv.function;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;

import iptv.data.BossData;

import java.util.Stack;

public class ExistTips extends Drawable {
	private Stack<HeroName> heroes = new Stack();

	/**
	 * The name comes from b1. color1 follows b1's tier and color2 follows b2's.
	 */
	public void putHero(BossData b1, BossData b2) {
		this.heroes.addElement(new HeroName(b1.get角色名(), getColor(b1),
				getColor(b2)));
	}

	private int getColor(BossData boss) {
		// Tiers 1–4 map to fixed ARGB colours, and any other tier keeps -1.
		int color = -1;
		switch (boss.get星阶()) {
		case 1:
			color = -16711936;
			break;
		case 2:
			color = -16776961;
			break;
		case 3:
			color = Color.rgb(255, 0, 255);
			break;
		case 4:
			color = Color.rgb(255, 124, 3);
		}
		return color;
	}

	public void show() {
		if (this.heroes.size() <= 0) {
			return;
		}
		if (this.heroes.size() > 1) {
			StringBuffer sb = new StringBuffer();
			sb.append("获得");
			for (int i = 0; i < this.heroes.size(); i++) {
				sb.append(((HeroName) this.heroes.elementAt(i)).name);
				// The separator is left out after the last name.
				if (i != this.heroes.size() - 1) {
					sb.append("、");
				}
			}
			sb.append("将自动与已有武将融合。");
			mjxy.gameui.Say.show(sb.toString());
			return;
		}
		mjxy.gameui.Say.show("");
		mjxy.gameui.Say.addDrawAble(this);
	}

	/**
	 * Reads only element 0, so at least one hero must be queued. show() registers this drawable
	 * only when exactly one is queued.
	 */
	public void draw(Canvas c) {
		Paint p = new Paint();
		p.setTextAlign(Paint.Align.LEFT);
		p.setTextSize(36.0F);
		p.setColor(-1);
		c.drawText("获得新的武将", 400.0F, 300.0F, p);
		c.drawText("将自", 770.0F, 300.0F, p);
		c.drawText("动与现有同名武将", 400.0F, 350.0F, p);
		c.drawText("融合。", 400.0F, 400.0F, p);
		p.setTextAlign(Paint.Align.CENTER);
		p.setColor(((HeroName) this.heroes.elementAt(0)).color1);
		c.drawText(((HeroName) this.heroes.elementAt(0)).name, 686.0F, 300.0F,
				p);
		p.setColor(((HeroName) this.heroes.elementAt(0)).color2);
		c.drawText(((HeroName) this.heroes.elementAt(0)).name, 764.0F, 350.0F,
				p);
	}

	public int getOpacity() {
		return 255;
	}

	/**
	 * Alpha and colour-filter requests are ignored.
	 */
	public void setAlpha(int arg0) {
	}

	public void setColorFilter(ColorFilter arg0) {
	}
}

/*
 * Keeps a list of Effect objects. The addEffect overloads build one, scaled when asked, and append
 * it. draw() renders the effects each frame and drops any that report isFree(). free() empties the
 * list and sets it to null, so any later call on this manager throws a NullPointerException.
 */
package iptv.function;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

import qmxy.sprite.Effect;

public class EffectManager {
	public Vector<Effect> v_effect = new Vector();

	public void addEffect(int x, int y, String res) {
		this.v_effect.addElement(new Effect(x, y, res));
	}

	public void addEffect(int x, int y, byte type, String res) {
		this.v_effect.addElement(new Effect(x, y, type, res));
	}

	public void addEffect(int x, int y, byte type, String res, float scale) {
		this.v_effect.addElement(new Effect(x, y, type, res).scale(scale));
	}

	public void addEffect(int x, int y, String res, byte dire) {
		this.v_effect.addElement(new Effect(x, y, res, dire));
	}

	public void addEffect(int x, int y, String res, byte dire, float scale) {
		this.v_effect.addElement(new Effect(x, y, res, dire).scale(scale));
	}

	public void addEffect(int x, int y, String res, float scale) {
		this.v_effect.addElement(new Effect(x, y, res).scale(scale));
	}

	public void draw(Graphics g) {
		// Removing index i shifts the later items left, so i-- keeps the next effect from being
		// skipped. Effects that are off screen stay in the list but are not drawn.
		for (int i = 0; i < this.v_effect.size(); i++) {
			Effect e = (Effect) this.v_effect.elementAt(i);
			if (e.isFree()) {
				e.free();
				this.v_effect.removeElementAt(i);
				i--;
			} else if (e.isColScreen()) {
				e.draw(g);
			}
		}
	}

	public void removeAllEffect() {
		// Each effect gets free() before it leaves the list.
		while (this.v_effect.size() > 0) {
			Effect e = (Effect) this.v_effect.elementAt(0);
			e.free();
			this.v_effect.removeElementAt(0);
		}
		this.v_effect.removeAllElements();
	}

	public void free() {
		removeAllEffect();
		this.v_effect = null;
	}
}

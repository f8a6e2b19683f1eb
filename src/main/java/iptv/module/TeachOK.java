/*
 * Replaces the hand bitmap with an animated gui/okk.role character drawn at the exact position,
 * without the bob offset.
 */
package iptv.module;

import iptv.animat.DCharacter;

import javax.microedition.lcdui.Graphics;

public class TeachOK extends Teach {
	DCharacter dc_ok;

	public TeachOK() {

	}

	@Override
	public void show(int xx, int yy) {
		// super.show(xx, yy) dispatches to the overridden show(), which already creates one
		// character; this method removes it and builds a second.
		super.show(xx, yy);
		if (dc_ok != null) {
			dc_ok.remove();
		}
		dc_ok = new DCharacter("gui/okk.role", 10);
	}

	@Override
	public void show() {
		super.show();
		dc_ok = new DCharacter("gui/okk.role", 10);
	}

	@Override
	public void close() {
		try {
			// super.close calls the overridden free, which removes and clears dc_ok, so the check
			// below finds null.
			super.close();
			if (dc_ok != null) {
				dc_ok.remove();
			}
		} catch (Exception e) {
		}
	}

	@Override
	public void draw(Graphics g, int xx, int yy) {
		if (xx == Integer.MIN_VALUE) {
			close();
		} else if (show) {
			dc_ok.paint(g, xx, yy);
		}
	}

	@Override
	public void free() {
		super.free();
		if (dc_ok != null) {
			dc_ok.remove();
		}
		dc_ok = null;
	}
}

/*
 * Draws one animation at several stored points, each Point preallocated by the constructor.
 */
package iptv.animat;

import android.graphics.Point;

import javax.microedition.lcdui.Graphics;

public class DcGroup extends DCharacter
{
	private Point[] point;
	public DcGroup(String name,int loadAnimat,int num)
	{
		super(name, loadAnimat);
		point = new Point[num];
		for(int i = 0;i<point.length;i++){
			point[i] = new Point();
		}
	}
	
	public Point getPoint(int index) {
		return point[index];
	}
	
	public void setPoint(int index,Point p) {
		point[index] = p;
	}
	
	@Override
	public void remove() {
		super.remove();
		point = null;
	}

	public void setPoint(int index,int x, int y) {
		point[index].set(x, y);
	}

	public void paint(Graphics g, int index) {
		// Uses paintOnly, so every index shows the same frame; advance the animation separately
		// once per tick.
		paintOnly(g, getPoint(index).x, getPoint(index).y);
	}
	
	public int length(){
		return point.length;
	}
}

/*
 * Plays a one-shot animation at a world position: draw paints it shifted by the camera offset and
 * sets isFree once the animation is over, after which the owner calls free to release it. The
 * constructors differ only in the second DCharacter argument, 7 unless given, and an optional
 * starting direction.
 */
package qmxy.sprite;

import iptv.animat.DCharacter;
import iptv.data.Bit;
import iptv.function.Collision;

import javax.microedition.lcdui.Graphics;

import qmxy.game.MainGame;

public class Effect {

	boolean isFree;

	private int x,y;
	
	private DCharacter dc_effect;

	public Effect(int x,int y,String res) {
		this.x=x;
		this.y=y;
		dc_effect=new DCharacter(res,7);
	}
	
	public Effect(int x,int y,byte offset,String res) {
		this.x=x;
		this.y=y;
		dc_effect=new DCharacter(res,offset);
	}
	
	public Effect(int x,int y,String res,byte dire) {
		this.x=x;
		this.y=y;
		dc_effect=new DCharacter(res,7);
		dc_effect.setDire(dire);
	}
	
	public void draw(Graphics g){
		dc_effect.paint(g,x-MainGame.offset,y);
		if (dc_effect.isOver()) {
			isFree=true;
		}
	}
	
	public void free(){
		dc_effect.remove();
		dc_effect=null;
	}

	public boolean isFree() {
		return isFree;
	}
	
	public boolean isColScreen(){
		return Collision.isCollScreen(dc_effect);
	}

	/**
	 * Tests the raw world coordinates, without the camera offset.
	 */
	public boolean isInScreen() {
		return x>=0&&y>=0
				&&x<=Bit.SCREEN_WIDTH
				&&y<=Bit.SCREEN_HEIGHT;
	}
	
	/**
	 * Returns this so it can be chained onto a constructor.
	 */
	public Effect scale(float scale){
		dc_effect.scaleBitmap(scale);
		return this;
	}

	@Override
	public String toString(){
		return ""+x+" "+y;
	}
}

/*
 * A projectile fired from one sprite toward another, taking the shooter's type, attack and crit
 * rate. The constructor scales the shooter-to-target vector to about 30 pixels per frame; type 5
 * instead follows a parabola through the start, an apex raised by half the horizontal distance,
 * and the target x at start height, with isOver reporting arrival at boomX. getUrl picks the
 * animation from the bullet type and race.
 */
package qmxy.sprite;

import iptv.animat.DCharacter;
import iptv.data.Bit;
import iptv.utils.Tools;

import javax.microedition.lcdui.Graphics;

import qmxy.game.MainGame;

public class Bullet extends Sprite {

	public final int baseSpeed=30;

	int speed_x;
	int speed_y;
	
	int boomX;
	
	double[] points;
	
	int tempY;

	public Bullet(Sprite sp, Sprite enemy,byte race) {
		setX(sp.getX());
		setY(sp.getY()-24);
		// Zero distance sets free and returns before any animation is created.
		int r=(int) Math.sqrt(
				(sp.getX()-enemy.getX())*(sp.getX()-enemy.getX())
				+(sp.getY()-enemy.getY())*(sp.getY()-enemy.getY()));
		if (r==0) {
			this.free=true;
			return;
		}
		// Integer components: dx 300 and dy -400 give r 500 and speeds 18 and -24.
		speed_x=(enemy.getX()-sp.getX())*baseSpeed/r;
		speed_y=(enemy.getY()-sp.getY())*baseSpeed/r;
		
		type=sp.type;

		setBaseAtk(sp.getBaseAtk());
		setBaoJiLv(sp.getBaoJiLv());
		dCharacter = new DCharacter(
				getUrl(race,type),
				7);
		switch (type) {
			// parabolic bullet
			case 5:
				attackClip=186;
				setPoints(enemy.getX()-sp.getX());
			break;
		}
	}

	public void run() {
		move();
	}
	
	public void move(){
		switch (type) {
		case 5:
			changeX(speed_x);
			tempY+=speed_y;
			// y is the arc at the current x plus tempY, which adds any height gap between shooter
			// and target as a straight-line drift.
			setY((int)(points[0]*getX()*getX()+points[1]*getX()+points[2])+tempY);
			break;
		default:
			changeX(speed_x);
			changeY(speed_y);
			break;
		}
		dCharacter.logicAnimation(getX()-MainGame.offset,getY());
	}

	public void draw(Graphics g) {
		if (!free) {
			dCharacter.drawAnimation(g);
		}
	}
	
	public void attack() {
	}
	
	public boolean isOutOfContext(){
		// Only vertical bounds are tested, with 100 pixels of slack above the screen.
		return getY() + getColH()<-100 || getY() - getColH()>Bit.SCREEN_HEIGHT;
	}
	
	public void free(){
		super.free();
		points=null;
	}

	public boolean isOver() {
		// Arrival means within one horizontal step of boomX.
		return Math.abs(Math.abs(getX())-Math.abs(boomX))<Math.abs(speed_x);
	}

	public void setPoints(int w) {
		// boomX is one step past the target; the arc peaks above the midpoint, so w = 400 gives an
		// apex 200 pixels above the start.
		boomX=getX()+w+speed_x;
		points=Tools.getParabola(getX(),getY(),getX()+w/2, getY()-Math.abs(w)/2, getX()+w, getY());
	}
	
	/**
	 * Type 7 reuses the type 3 art; unknown types and races fall back to default sprites.
	 */
	private String getUrl(byte race,byte bulletType){
		String race_name;
		switch (bulletType) {
		case 3:
			switch (race) {
			case 0:
				race_name="bullet_1_2";
				break;
			case 1:
				race_name="bullet_2_2";
				break;
			case 2:
				race_name="bullet_3_2";
				break;
			case 3:
				race_name="bullet_5_2";
				break;
			case 4:
				race_name="bullet_5_2";
				break;
			default:
				race_name="bullet_3_2";
				break;
			}
			break;
		case 4:
			race_name="bullet_f";
			break;
		case 5:
			switch (race) {
			case 0:
				race_name="bullet_1_5";
				break;
			case 1:
				race_name="bullet_2_5";
				break;
			case 2:
				race_name="bullet_3_5";
				break;
			case 3:
				race_name="bullet_4_5";
				break;
			case 4:
				race_name="bullet_5_5";
				break;
			default:
				race_name="bullet_1_5";
				break;
			}
			break;
		case 7:
			return getUrl(race,(byte) 3);
		default:
			race_name="bullet_3_2";
			break;
		}
		return "bullet/"+race_name+".role";
	}
}

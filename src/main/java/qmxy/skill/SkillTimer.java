/*
 * Holds one timed status effect on a sprite. The effect type indexes both the animation path table
 * and the per-type draw offset table, and the duration, given in tenths of a second, is turned
 * into a frame count that timeRun ticks down until finish reports true.
 */
package qmxy.skill;

import iptv.animat.DCharacter;
import iptv.main.MainCanvas;

import javax.microedition.lcdui.Graphics;

import qmxy.game.MainGame;

public class SkillTimer {

	public final String[] str_effect={
			"skill/xuanyun.role",
			"skill/hunshui.role",
			"skill/xuanyun.role",
			"skill/xuanyun.role",
			"skill/wudi.role",
			"skill/j25_2.role",
			"skill/wudi.role"
	};
	
	//无法移动
	public static final byte SKILLEFFECT_无法移动=0;
	//昏睡
	public static final byte SKILLEFFECT_昏睡=1;
	//僵直
	public static final byte SKILLEFFECT_僵直=2;
	//晕眩
	public static final byte SKILLEFFECT_晕眩=3;
	//无敌
	public static final byte SKILLEFFECT_无敌=4;
	//旋风
	public static final byte SKILLEFFECT_旋风=5;
	//伤害降低百分之60
	public static final byte SKILLEFFECT_伤害减少百分之六十=6;
	
	private byte skillEffect;
	
	private int timer;
	
	private DCharacter dc_effect;
	
	public SkillTimer(byte skillEffect,int timer) {
		this.skillEffect=skillEffect;
		// Frames per second is 1000/sleep, truncated first; with sleep 50 and timer 30 that is
		// 20*30/10 = 60 frames.
		this.timer=(int)(1000L/MainCanvas.getInstance().sleep)*timer/10;
		this.dc_effect=new DCharacter(str_effect[skillEffect],4);
		this.dc_effect.scaleBitmap(2f);
	}
	
	/**
	 * True only once the count drops below zero, so a count of 0 still lasts one more tick.
	 */
	public boolean finish(){
		return timer<0;
	}
	
	public byte getEffectType(){
		return skillEffect;
	}
	
	/**
	 * Counting stops at -1, so finish stays true.
	 */
	public void timeRun(){
		if (timer>=0) {
			timer--;
		}
	}
	
	public void draw(Graphics g,int x,int y){
		// Subtracting MainGame.offset turns the world x into a screen x.
		dc_effect.paint(g, x-MainGame.offset+offset[skillEffect][0], offset[skillEffect][1]+y);
	}
	
	public void free(){
		timer=0;
		dc_effect.remove();
		dc_effect=null;
	}
	
	/**
	 * Per-type {dx, dy} draw shifts, one row per effect constant in the same order.
	 */
	public final int[][] offset={
		{0, 0},
		{0, 0},
		{0, 0},
		{0, 0},
		{0, 40},
		{-40, 88},
		{0, 40}
	};
	
}

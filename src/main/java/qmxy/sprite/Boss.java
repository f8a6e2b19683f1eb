/*
 * Builds a general for either side from BossData and runs its combat, speech and death behaviour
 * each frame. The constructor turns the data's four final attributes, plus up to two buffs on the
 * camp side or a difficulty multiplier on the other, into dodge, crit, HP, MP, attack, skill
 * power, attack and sight ranges and attack cooldown. run updates HP and animation, handles the
 * attack state and alternates a speech timer between a random silence and a 40-tick line. After
 * death, deathRun plays a death animation for one side or a short arc for the other before setting
 * free. Movement signs are reversed: speed is negative, so LMove adds it and RMove subtracts it.
 */
package qmxy.sprite;

import iptv.animat.DCharacter;
import iptv.data.BossData;
import iptv.data.Rms;
import iptv.debug.D;
import iptv.time.Timer;
import iptv.time.TimerFactory;
import iptv.utils.Tools;

import javax.microedition.lcdui.Graphics;

import qmxy.game.MainGame;
import qmxy.skill.SkillTimer;

public class Boss extends Sprite {

	/** 攻击帧数 **/
	public static final byte ATTACKFRAME=3;
	
	public boolean sayPretendB;
	
	private boolean saying;
	
	protected int zoomID; // 缩放幅度

	private int death_xSpeed = 14;
	private int death_ySpeed = -27;
	private int step=18;

	public BossData data;
	
	/** 妖族 **/
	public static final byte 种族_妖=3;
	/** 仙族 **/
	public static final byte 种族_仙=2;
	/** 鬼族 **/
	public static final byte 种族_鬼=1;
	
	private Timer sayTimer;
	
	public Boss(int x, int y, BossData data,byte type,boolean camp,float _boss难度系数) {
		this.type = type;
		this.data = data;
		setX(x);
		setY(y);
		if (camp) {
			setSpeed(-1.4f);
		}else{
			setSpeed(-3f);
		}

		int tmp力量=data.getFinal力量();
		int tmp根骨=data.getFinal根骨();
		int tmp机敏=data.getFinal机敏();
		int tmp道行=data.getFinal道行();
		// A buff index below zero means no buff; otherwise columns 1 to 4 of its buff data add to
		// the four attributes.
		if (camp) {
			if (this.data.getBuff1index()>=0) {
				tmp力量+=Rms.getBuffData(this.data.getBuff1index(),1);
				tmp根骨+=Rms.getBuffData(this.data.getBuff1index(),2);
				tmp机敏+=Rms.getBuffData(this.data.getBuff1index(),3);
				tmp道行+=Rms.getBuffData(this.data.getBuff1index(),4);
			}
			if (this.data.getBuff2index()>=0) {
				tmp力量+=Rms.getBuffData(this.data.getBuff2index(),1);
				tmp根骨+=Rms.getBuffData(this.data.getBuff2index(),2);
				tmp机敏+=Rms.getBuffData(this.data.getBuff2index(),3);
				tmp道行+=Rms.getBuffData(this.data.getBuff2index(),4);
			}
		}else{
			// Compound assignment casts back to int, truncating: 45 × 1.5 gives 67.
			tmp力量*=_boss难度系数;
			tmp根骨*=_boss难度系数;
			tmp机敏*=_boss难度系数;
			tmp道行*=_boss难度系数;
		}
		
		this.camp=camp;


		// Example: 机敏 30 gives dodge and crit 10; 根骨 20 gives HP 1100; 道行 10 gives MP 70 and skill
		// power 230; 力量 15 gives attack 145.
		setShanBiLv(tmp机敏/3);
		setBaoJiLv(tmp机敏/3);
		setTotalHP(tmp根骨*30+500);
		setTotalMP(tmp道行*2+50);
		// Applied before setHP, so the boss still starts at full health.
		if (type==10&&this.data.hasBuff(26)) {
			changeTotalHP(getTotalHP()*30/100);
		}
		setBaseAtk(tmp力量*3+100);
		setBaseSp(tmp道行*3+200);
		setHP(getTotalHP());
		setMP(getTotalMP());

		// Ranges are in 88-pixel units, attack range stretched by 5/4: 2 gives 220 pixels, sight 5
		// gives 440.
		attackClip=this.data.get攻击距离()*88*5/4;
		
		visibleClip=this.data.get侦测距离()*88;

		attackCD=TimerFactory.createTimer();
		
		sayTimer=TimerFactory.createTimer();

		// Starts in silence, so the first line comes after a random 100 to 300 ticks.
		shutUp();
		
		if (type==10&&this.data.hasBuff(21)) {
			// Cuts the cooldown by 30% in integer math: 10 becomes 7, but 3 stays 3 because
			// 3*30/100 is 0.
			attackCD.setMax(this.data.get攻击间隔_秒_()-this.data.get攻击间隔_秒_()*30/100);
		}else{
			attackCD.setMax(this.data.get攻击间隔_秒_());
		}

		dCharacter = new DCharacter(
				"role/player_" + this.data.getID() + ".role",
				1);
		
		setDire((byte) 0);
		
		if (type==10) {
			if (D.NUTTERMODE) {
				attackCD.setMax(1);
				setShanBiLv(100);
				setBaoJiLv(100);
				// 1073741823 is 2^30−1.
				setTotalHP(1073741823);
				setHP(1073741823);
				setTotalMP(1073741823);
				setMP(1073741823);
				setBaseAtk(1073741823);
				setSpeed(getSpeed()*10);
			}
		}
	}

	public void run() {
		hpRun();
		dCharacter.logicAnimation(getX() - MainGame.offset, getY()+20);
		// A dead boss skips attacking and speech; deathRun alone decides when free is set.
		if (death) {
			deathRun();
			return;
		}
		switch (state) {
		// attacking
		case 2:
			if (isCD()) {
				attackCD.restart();
				this.setDire((byte) 2);
			}
			if (dCharacter.isOver()) {
				this.setDire((byte) 0);
				state = 1;
			}
			break;
		}
		run_say();
	}

	/**
	 * For the camp side: direction 3 plays, and when it ends direction 4 is set and the boss is
	 * freed. For the other side: 18 steps of 14 pixels right while the vertical speed runs -27,
	 * -24 … 24, ending 252 pixels right and 27 pixels above the start, then free.
	 */
	private void deathRun() {
		if (camp) {
			setDire((byte) 3);
			if (dCharacter.isOver()) {
				setDire((byte) 4);
				free = true;
			}
		} else {
			if (step > 0) {
				if (dCharacter.isOver() && dCharacter.direCur == 9) {
					setDire((byte) 4);
				}
				changeX(death_xSpeed);
				changeY(death_ySpeed);
				death_ySpeed += 3;
				step--;
			} else if (step > 0) {
				step--;
			} else {
				free = true;
			}
		}
	}

	/**
	 * Each expiry flips the mode: silence ends in say, and a 40-tick line ends in shutUp.
	 */
	private void run_say() {
		if (saying) {
			if (sayTimer.isCD()) {
				shutUp();
			}
		}else{
			if (sayTimer.isCD()) {
				say();
			}
		}
	}
	
	public void say(){
		if (!death) {
			saying = true;
			sayPretendB=false;
			sayTimer.start(40);
		}
	}
	
	public boolean saying(){
		return saying;
	}
	
	public void pretendB(){
		if (!death) {
			saying = true;
			sayPretendB=true;
			sayTimer.start(40);
		}
	}
	
	/**
	 * Empty once dead; the taunt after pretendB, the catchphrase after say.
	 */
	public String getSayStr(){
		return death?"":sayPretendB?this.data.get叫嚣():this.data.get口头禅();
	}
	
	public void shutUp(){
		saying=false;
		sayTimer.start(Tools.getRandom(100, 300));
	}
	
	public void LMove() {
		if (death) {
			return;
		}
		if (skillEffectExist(SkillTimer.SKILLEFFECT_僵直)
				|| skillEffectExist(SkillTimer.SKILLEFFECT_无法移动)
				|| skillEffectExist(SkillTimer.SKILLEFFECT_昏睡)
				|| skillEffectExist(SkillTimer.SKILLEFFECT_晕眩)) {
			setDire((byte) 0);
		} else{
			if (state != 0) {
				state = 0;
			}
			changeX(getSpeed());
		}
	}
	
	/**
	 * Knockback moves five times the speed against LMove's sign and uses up backPX; at speed -3
	 * that is 15 pixels right and backPX minus 15.
	 */
	public void LBackMove() {
		setDire((byte) 0);
		changeX(-getSpeed()*10/2);
		setBackPX(getBackPX()-Math.abs(-getSpeed()*10/2));
	}
	
	public void RBackMove() {
		setDire((byte) 0);
		changeX(getSpeed()*10/2);
		setBackPX(getBackPX()-Math.abs(-getSpeed()*10/2));
	}
	
	/**
	 * Same rules as LMove at a quarter of the speed.
	 */
	public void LSlowMove() {
		if (death) {
			return;
		}
		if (skillEffectExist(SkillTimer.SKILLEFFECT_僵直)
				|| skillEffectExist(SkillTimer.SKILLEFFECT_无法移动)
				|| skillEffectExist(SkillTimer.SKILLEFFECT_昏睡)
				|| skillEffectExist(SkillTimer.SKILLEFFECT_晕眩)) {
			setDire((byte) 0);
		} else{
			if (state != 0) {
				state = 0;
			}
			changeX(getSpeed()/4);
		}
	}
	
	public void RMove() {
		if (death) {
			return;
		}
		if (skillEffectExist(SkillTimer.SKILLEFFECT_僵直)
				|| skillEffectExist(SkillTimer.SKILLEFFECT_无法移动)
				|| skillEffectExist(SkillTimer.SKILLEFFECT_昏睡)
				|| skillEffectExist(SkillTimer.SKILLEFFECT_晕眩)) {
			setDire((byte) 0);
		} else{
			if (state != 0) {
				state = 0;
			}
			changeX(-getSpeed());
		}
	}
	
	public void RSlowMove() {
		if (death) {
			return;
		}
		if (skillEffectExist(SkillTimer.SKILLEFFECT_僵直)
				|| skillEffectExist(SkillTimer.SKILLEFFECT_无法移动)
				|| skillEffectExist(SkillTimer.SKILLEFFECT_昏睡)
				|| skillEffectExist(SkillTimer.SKILLEFFECT_晕眩)) {
			setDire((byte) 0);
		} else{
			if (state != 0) {
				state = 0;
			}
			changeX(-getSpeed()/4);
		}
	}
	
	public void draw(Graphics g) {
		dCharacter.drawAnimation(g);
		if (!isDeath()) {
			if (hpDisplay()) {
				Tools.fillRect(
						g,
						getX() - MainGame.offset - 10,
						getY() - 88,
						30,
						3,
						0X38000C);
				Tools.fillRect(
						g,
						getX() - MainGame.offset - 10,
						getY() - 88,
						30 * getHP()
								/ getTotalHP(),
						3,
						0xff0000);
			}
			// Debug overlay showing the type and its name.
			if (D.SHOW) {
				Tools.drawString(
						g,
						""+type+getTypeName(),
						getX() - MainGame.offset - 10,
						getY() - 88+24,
						0xcc00ff,
						0);
			}
		}
		drawSkillEffects(g);
	}

	@Override
	public void attack() {
		// An attack starts only once the knockback distance is used up (backPX at or below 0).
		if (!(getBackPX()>0f)) {
			state=2;
		}
	}
	
	@Override
	protected void turnBack() {
		// Turning around is allowed only while on screen.
		if (inScreen()) {
			super.turnBack();
		}
	}
	
	public boolean skillCastable(){
		// The threshold grows by 2 per ID above 1: 70 for ID 1, 80 for ID 6.
		return Tools.getRandomPercentage()<70+(this.data.getID()-1)*2;
	}

}

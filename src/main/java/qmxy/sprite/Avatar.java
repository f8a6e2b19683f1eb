/*
 * Builds a temporary fighter for either side from a fraction of the hero's stats and a fixed
 * lifetime. The constructor copies the hero's stats scaled by 0.70, with attack further scaled by
 * 0.9, then adds that side's skill-power buff. run counts the lifetime down, marks the avatar dead
 * when it runs out and sets free on the following call. comeOn slides the three monkey variants
 * vertically into their lanes over ten calls while coming reports whether that entry is still
 * running; the dog and ox variants finish it at once. Left and right movement is blocked while any
 * of four control effects is active.
 */
package qmxy.sprite;

import iptv.animat.DCharacter;
import iptv.main.MainCanvas;
import iptv.time.TimerFactory;
import iptv.utils.Tools;

import javax.microedition.lcdui.Graphics;

import qmxy.game.MainGame;
import qmxy.skill.SkillTimer;

public class Avatar extends Sprite {

	public static final byte AVATAR_猴下=0x0;
	public static final byte AVATAR_猴中=0x1;
	public static final byte AVATAR_猴上=0x2;
	public static final byte AVATAR_狗=0x3;
	public static final byte AVATAR_牛=0x4;
	
	/** 攻击帧数 **/
	public static final byte ATTACKFRAME=3;
	
	public int zoomID; // 缩放幅度
	
	private final float 分身属性比例=0.70F;

	protected byte aType;

	private int comingSpeed;

	public Avatar(int x,int y, int deathTimer, byte aType,boolean isOwn) {
		super();
		type = 14;
		this.aType=aType;
		setX(x);
		setY(y);
		camp=isOwn;
		setSpeed(9f);
		
		// Each stat is 70% of the hero's; HP and MP start at 70% of those totals, which is 49% of
		// the hero's maxima, and attack is 0.9 × 0.7 = 0.63 of the hero's.
		setShanBiLv((int) (MainCanvas.mc.mg.spriteManager.hero.getShanBiLv()*分身属性比例));
		setBaoJiLv((int) (MainCanvas.mc.mg.spriteManager.hero.getBaoJiLv()*分身属性比例));
		setTotalHP((int) (MainCanvas.mc.mg.spriteManager.hero.getTotalHP()*分身属性比例));
		setTotalMP((int) (MainCanvas.mc.mg.spriteManager.hero.getTotalMP()*分身属性比例));
		setHP((int) (getTotalHP()*分身属性比例));
		setMP((int) (getTotalMP()*分身属性比例));
		setBaseAtk((int) (MainCanvas.mc.mg.spriteManager.hero.getBaseAtk()*0.9f*分身属性比例));
		
		
		attackClip=176;
		
		visibleClip=176;
		
		attackCD=TimerFactory.createTimer();
		attackCD.setMax(1);
		
		// The lifetime argument is multiplied by 20 run calls; 5 gives 100.
		this.deathTimer=deathTimer*20;
		
		count=0;
		
		// The side's buff raises attack by a percentage with integer math: 200 with a 25% buff
		// becomes 200 + 200*25/100 = 250.
		if (isOwn) {
			if (MainCanvas.getInstance().mg.cs_own!=null) {
				setBaseAtk(getBaseAtk()+getBaseAtk()*
						MainCanvas.getInstance().mg.cs_own.buff技能威力增加比例/100);
			}
		}else{
			if (MainCanvas.getInstance().mg.cs_enemy!=null) {
				setBaseAtk(getBaseAtk()+getBaseAtk()*
						MainCanvas.getInstance().mg.cs_enemy.buff技能威力增加比例/100);
			}
		}

		dCharacter = new DCharacter("role/player_1.role",1);
	}

	@Override
	public void run() {
		hpRun();
		// The counter drops before the death checks, so with deathTimer 100 the avatar is marked
		// dead on the 101st call and freed on the 102nd.
		deathTimer--;
		dCharacter.logicAnimation(getX() - MainGame.offset, getY()+20);
		
		if (death) {
			free=true;
			return;
		} else if (deathTimer < 0) {
			death = true;
			return;
		}

		// Only the attack state is handled: when the cooldown allows, it restarts the cooldown and
		// plays direction 2, then returns to direction 0 and state 1 when that animation ends.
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

	}

	/**
	 * A control effect only resets the direction to 0; otherwise a living avatar switches to state
	 * 0 and moves left by its speed.
	 */
	public void LMove() {
		if (skillEffectExist(SkillTimer.SKILLEFFECT_僵直)
				|| skillEffectExist(SkillTimer.SKILLEFFECT_无法移动)
				|| skillEffectExist(SkillTimer.SKILLEFFECT_昏睡)
				|| skillEffectExist(SkillTimer.SKILLEFFECT_晕眩)) {
			setDire((byte) 0);
		} else if (!death) {
			if (state != 0) {
				state = 0;
			}
			changeX(-getSpeed());
		}
	}

	public void RMove() {
		if (skillEffectExist(SkillTimer.SKILLEFFECT_僵直)
				|| skillEffectExist(SkillTimer.SKILLEFFECT_无法移动)
				|| skillEffectExist(SkillTimer.SKILLEFFECT_昏睡)
				|| skillEffectExist(SkillTimer.SKILLEFFECT_晕眩)) {
			setDire((byte) 0);
		} else if (!death) {
			if (state != 0) {
				state = 0;
			}
			changeX(getSpeed());
		}
	}

	@Override
	public void draw(Graphics g) {
		dCharacter.drawAnimation(g);
		if (!isDeath()) {
			// The HP bar is a 30-pixel dark track with a red fill of 30*HP/TotalHP; 35 of 70 HP
			// gives 15 pixels, since multiplying first keeps precision.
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
		}
		drawSkillEffects(g);
	}

	/**
	 * True during the first 10 comeOn calls; dog and ox set count to 127 so it ends immediately.
	 */
	public boolean coming(){
		return count<10;
	}
	
	private int deathTimer;
	
	private byte count;
	
	public void comeOn() {
		switch (aType) {
		case Avatar.AVATAR_猴下:
		case Avatar.AVATAR_猴中:
		case Avatar.AVATAR_猴上:
			// The step is fixed on the first call so ten steps reach lane y = (aType*2+1)*88+160,
			// that is 248, 424 or 600; from y 448 to lane 0 each step is 20, and integer division
			// can leave the last few pixels uncovered.
			if (count==0) {
				comingSpeed=(getY()-((aType*2+1)*88+160))/10;
			}
			changeY(-comingSpeed);
			count++;
			break;
		case Avatar.AVATAR_狗:
		case Avatar.AVATAR_牛:
			count=127;
			break;
		}
	}
	
	@Override
	public void attack() {
		state=2;
	}

}

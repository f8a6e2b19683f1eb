/*
 * Drives one allied soldier in battle. The constructor turns soldier data, the saved soldier level
 * and 统帅 into attack, HP, dodge, crit and ranges, then applies unlocked passives before filling
 * HP. Each frame run advances the animation and either the attack cycle (state 2, entered through
 * attack) or the death sequence picked by deathMode. move and backMove shift the sprite along x,
 * and draw renders it with camera offset MainGame.offset.
 */
package qmxy.sprite;

import iptv.animat.DCharacter;
import iptv.data.Rms;
import iptv.data.SoldierData;
import iptv.debug.D;
import iptv.time.TimerFactory;
import iptv.utils.Tools;

import javax.microedition.lcdui.Graphics;

import qmxy.game.MainGame;

/**
 * 队友类
 */
public class Teammate extends Sprite {

	/**
	 * Death arc for deathMode 1: y speed rises by 3 per step, so over 12 steps it runs -18 to 15,
	 * giving a net y change of -18 while x moves -288.
	 */
	private int death_xSpeed = -24, death_ySpeed = -18, step = 12;// 死亡x,y轴速度,步数

	public Teammate(int x, int y, byte type, SoldierData data, int 统帅, boolean camp) {
		setX(x);
		setY(y);
		setSpeed(8);
		this.type = type;
		this.camp = camp;
		// Each attribute grows by a tenth per saved level, with integer division; 力量 20 at level 3
		// gives 20 + 60/10 = 26. The Rms index is type - 1.
		int tmp力量 = data.get力量() + data.get力量() * Rms.getSoldierLevel(type - 1) / 10;
		int tmp根骨 = data.get根骨() + data.get根骨() * Rms.getSoldierLevel(type - 1) / 10;
		int tmp机敏 = data.get机敏() + data.get机敏() * Rms.getSoldierLevel(type - 1) / 10;
		setShanBiLv(tmp机敏 / 3);
		setBaoJiLv(tmp机敏 / 3);
		// 统帅 adds one percent per 3 points; 力量 26 with 统帅 30 gives (52 + 50) * 110 / 100 = 112.
		setBaseAtk((tmp力量 * 2 + 50) * (统帅 / 3 + 100) / 100);
		setTotalHP((tmp根骨 * 14 + 60) * (统帅 / 3 + 100) / 100);
		// A range value of 5 gives 44 pixels, or 64 for types 1 and 2.
		if (type == 1 || type == 2)
			attackClip = data.get攻击距离() * 88 / 10 + 20;// 攻击范围
		else
			attackClip = data.get攻击距离() * 88 / 10; // 攻击范围
		visibleClip = data.get侦测距离() * 88;// 侦测范围
		attackCD = TimerFactory.createTimer();
		attackCD.setMax(data.get攻击间隔_秒_());// 攻击速度
		zoomID = 0;
		state = 0;// 待机

		dCharacter = new DCharacter("role/enemy_1_" + type + ".role", 1);
		// Passives run before setHP so the sprite starts at the boosted total HP.
		checkSkill();
		setHP(getTotalHP());// 设置血量
	}

	public void run() {
		// 加血run
		hpRun();
		dCharacter.logicAnimation(getX() - MainGame.offset, getY());
		if (death) {
			deathRun();
		} else {
			switch (state) {
			case 0:
				break;
			case 2:
				// A new attack animation starts only when the cooldown has elapsed; when it
				// finishes the sprite idles until the next one.
				if (isCD() == true) {
					attackCD.restart();// 重启计时
					setDire((byte) 2);// 攻击
				}
				if (dCharacter.isOver()) {
					setDire((byte) 0);// 待机
				}
				break;
			}
		}
	}

	/**
	 * 死亡logic
	 */
	private void deathRun() {
		switch (deathMode) {
		case 0:
			setDire((byte) 3);
			if (dCharacter.isOver()) {
				setDire((byte) 4);
				free = true;
			}
			break;
		case 1:
			if (step > 0) {
				// Direction 3 is set only until direction 4 takes over, so the finished animation
				// is not restarted.
				if (dCharacter.direCur != 4) {
					setDire((byte) 3);
				}
				if (dCharacter.isOver()) {
					setDire((byte) 4);
				}
				changeX(death_xSpeed);
				changeY(death_ySpeed);
				death_ySpeed = death_ySpeed + 3;// 重力加速度
				step--;
			} else if (step > -10) {
				step--;
			} else {
				free = true;
			}
			break;
		case 2:
			setDire((byte) 0);
			// The sprite drifts left 44 per frame until off screen, then is marked dead and
			// released.
			if (inScreen()) {
				changeY(death_flySpeed_y);
				changeX(-44.0F);
			} else {
				death = true;
				free = true;
			}
			break;
		}
	}

	public void move() {
		// While any of skill effects 0 to 3 is present the sprite is held in place.
		if (skillEffectExist((byte) 2) || skillEffectExist((byte) 0) || skillEffectExist((byte) 1) || skillEffectExist((byte) 3)) {
			// 控制状态
			setDire((byte) 0);
		} else {

			switch (type) {
			case 1:
			case 2:
			case 3:
			case 5:
				if (!death) {
					// Moving cancels an attack state; types outside 1 to 5 do not move here.
					if (state != 0) {
						state = 0;
					}
					changeX(getSpeed());
				}
				break;
			case 4:
				if (!death) {
					if (state != 0) {
						state = 0;
					}
					changeX(getSpeed());
				}
				break;
			}
		}
	}

	/**
	 * 向后移动
	 */
	public void backMove() {
		if (death) {
			if (dCharacter.isOver()) {
				free = true;
			}
		} else {
			changeX(-getSpeed());
			setDire((byte) 0);
		}
	}

	public void draw(Graphics g) {
		dCharacter.drawAnimation(g);
		if (isDeath() == false) {
			if (hpDisplay()) {
				Tools.fillRect(g, getX() - MainGame.offset - 10, getY() - 88, 30, 3, 0x38000c);
				// Fill is 30 pixels scaled by current over total HP; 150 of 300 draws 15.
				Tools.fillRect(g, getX() - MainGame.offset - 10, getY() - 88, getHP() * 30 / getTotalHP(), 3, 0xff0000);
			}
			if (D.SHOW)
				Tools.drawString(g, type + "" + getTypeName(), getX() - MainGame.offset - 10, getY() - 64, 66, 40, 0xccff);
		}
		drawSkillEffects(g);
	}

	public void attack() {
		state = 2;// 攻击
	}

	@Override
	public void free() {
		super.free();
	}

	/**
	 * Reads passives at index type - 1; a slot counts if opened or at level 1 or more. Boosts on
	 * one stat compound in slot order: for type 1, HP 1000 becomes 1050, then 1365, truncating
	 * each step.
	 */
	private void checkSkill() {
		switch (type) {
		case 1:
			for (int i = 0; i < Rms.getBeiDongLength(0); i++) {
				if (Rms.getBeiDongIsOpened(0, i) == 1 || Rms.getBeiDong(0, i) >= 1) {
					switch (i) {
					case 0:
						changeTotalHP(getTotalHP() * 5 / 100);
						break;
					case 1:
						changeShanBiLv(getShanBiLv() * 10 / 100);
						break;
					case 2:
						changeBaseAtk(getBaseAtk() * 10 / 100);
						break;
					case 3:
						changeTotalHP(getTotalHP() * 30 / 100);
						break;
					}
				}
			}
			break;
		case 2:
			for (int i = 0; i < Rms.getBeiDongLength(1); i++) {
				if (Rms.getBeiDongIsOpened(1, i) == 1 || Rms.getBeiDong(1, i) >= 1) {
					switch (i) {
					case 0:
						changeTotalHP(getTotalHP() * 5 / 100);
						break;
					case 1:
						changeBaoJiLv(getBaoJiLv() * 10 / 100);
						break;
					case 2:
						changeBaseAtk(getBaseAtk() * 10 / 100);
						break;
					case 3:
						changeShanBiLv(getShanBiLv() * 20 / 100);
						break;
					}
				}
			}
			break;
		case 3:
			for (int i = 0; i < Rms.getBeiDongLength(2); i++) {
				if (Rms.getBeiDongIsOpened(2, i) == 1 || Rms.getBeiDong(2, i) >= 1) {
					switch (i) {
					case 0:
						changeTotalHP(getTotalHP() * 5 / 100);
						break;
					case 1:
						changeBaoJiLv(getBaoJiLv() * 10 / 100);
						break;
					case 2:
						changeBaseAtk(getBaseAtk() * 10 / 100);
						break;
					case 3:
						changeBaoJiLv(getBaoJiLv() * 20 / 100);
						break;
					}
				}
			}
			break;
		case 4:
			for (int i = 0; i < Rms.getBeiDongLength(3); i++) {
				if (Rms.getBeiDongIsOpened(3, i) == 1 || Rms.getBeiDong(3, i) >= 1) {
					switch (i) {
					case 0:
						changeTotalHP(getTotalHP() * 5 / 100);
						break;
					case 1:
						changeBaseAtk(getBaseAtk() * 10 / 100);
						break;
					case 2:
						changeBaoJiLv(getBaoJiLv() * 10 / 100);
						break;
					case 3:
						changeBaseAtk(getBaseAtk() * 20 / 100);
						break;
					}
				}
			}
			break;
		case 5:
			for (int i = 0; i < Rms.getBeiDongLength(4); i++) {
				if (Rms.getBeiDongIsOpened(4, i) == 1 || Rms.getBeiDong(4, i) >= 1) {
					switch (i) {
					case 0:
						changeTotalHP(getTotalHP() * 5 / 100);
						break;
					case 1:
						changeBaoJiLv(getBaoJiLv() * 10 / 100);
						break;
					case 2:
						changeBaseAtk(getBaseAtk() * 10 / 100);
						break;
					case 3:
						changeShanBiLv(getShanBiLv() * 20 / 100);
						break;
					}
				}
			}
			break;
		}
	}
}

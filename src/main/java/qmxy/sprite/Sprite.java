/*
 * Sprite is the base battle unit that keeps a unit's position, health, mana, speed and combat
 * stats, works out its hit boxes, and applies incoming damage. Structure types (TYPE_城墙, TYPE_箭塔,
 * TYPE_城门) use a fixed 88-pixel box; other types take their boxes and animation from dCharacter.
 * The hit method runs in a fixed order: immunity checks, damage reductions, sound, floating
 * numbers, the HP change, then death rewards and the choice of death mode. Timed skill effects sit
 * in st_underSkill and repeated damage in timer_keepHit; run_SkillEffectTime and run_keepHit
 * advance them each frame. Several methods read and write game-wide state through MainCanvas.mc.mg
 * and its spriteManager.
 */
package qmxy.sprite;

import iptv.animat.DCharacter;
import iptv.data.Rms;
import iptv.function.Collision;
import iptv.main.MainCanvas;
import iptv.time.Timer;
import iptv.time.TimerFactory;
import iptv.utils.Tools;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

import qmxy.game.MainGame;
import qmxy.skill.SkillTimer;
import qmxy.view.Mission;

public class Sprite
{
	/**
	 * The camp field is compared against these two values; getDire maps CAMP_友军 to direction 1 and
	 * CAMP_敌军 to 0.
	 */
	public static final boolean CAMP_友军 = true;
	public static final boolean CAMP_敌军 = false;

	/////精灵类型///////////////////////////////
	public static final byte TYPE_步兵 = 1;
	public static final byte TYPE_骑兵 = 2;
	public static final byte TYPE_弓兵 = 3;
	public static final byte TYPE_术士 = 4;
	public static final byte TYPE_投石车 = 5;
	public static final byte TYPE_城墙 = 6;
	public static final byte TYPE_箭塔 = 7;
	public static final byte TYPE_城门 = 8;
	public static final byte TYPE_敌将 = 9;
	public static final byte TYPE_英雄 = 10;

	/**
	 * Damage-source codes passed to hit as byType. They share the byte range with the unit types
	 * above, which are also passed as byType when a unit of that type deals the damage.
	 */
	public static final byte TYPE_ByHeroSkill = 11;
	public static final byte TYPE_ByBossSkill = 12;
	public static final byte TYPE_By芭蕉扇 = 13;
	public static final byte TYPE_AVATAR = 14;
	///////////////////////////////////////////
	public static final byte STATE_RUN = 0;
	public static final byte STATE_STAND = 1;
	public static final byte STATE_ATTACK = 2;

	public static final byte[] SIZE = new byte[] { 1, 1, 1, 1, 5, 1, 1, 1, 1, 1 };

	public static final byte ATTACKFRAME = 3;

	public static final byte DC_STAND = 0;
	public static final byte DC_MOVE = 1;
	public static final byte DC_ATTACK = 2;
	public static final byte DC_DEATH = 3;
	/**
	 * The class-qualified name lets this refer to DC_EAT before its declaration, so DC_OVER
	 * evaluates to 4.
	 */
	public static final byte DC_OVER = Sprite.DC_EAT + 1;
	public static final byte DC_EAT = 3;

	/**
	 * Experience for killing each type, read as EXPS[type - 1]: types 1 to 4 give 5, TYPE_投石车 (5)
	 * gives EXPS[4] = 10, and the rest give 0.
	 */
	public static final int[] EXPS = new int[] { 5, 5, 5, 5, 10, 0, 0, 0, 0, 0 };

	public static final byte DEATH_NORMAL = 0;
	public static final byte DEATH_JUMP = 1;
	public static final byte DEATH_FLY = 2;

	/**
	 * Stored with LIMIT added; read them through getX and getY.
	 */
	private float x, y;

	private int HP;

	private int MP;

	private int totalHP;

	private int totalMP;

	private float speed;

	public byte type;

	public boolean free;

	public boolean death;

	public boolean camp;

	public byte state;

	public int zoomID;

	/**
	 * Sight radius; canVisible compares its square with a squared distance.
	 */
	public int visibleClip;
	public int attackClip; // 攻击范围
	/**
	 * A null timer makes isCD return false.
	 */
	public Timer attackCD;

	public Timer timer_keepHit;
	/**
	 * Remaining repeated hits, each dealing keepHitAtk when timer_keepHit reports isCD.
	 */
	public int keepHit;
	public int keepHitAtk;

	/**
	 * Created lazily by addSkillEffect and holds at most one SkillTimer per effect type.
	 */
	public Vector<SkillTimer> st_underSkill;

	/**
	 * Set once in the death branch of hit.
	 */
	public byte deathMode;
	protected int death_flySpeed_y;

	/**
	 * Supplies boxes and animation for non-structure types; null after free.
	 */
	public DCharacter dCharacter;

	public Sprite()
	{
		// Starts with backPX at 0 so hit is not blocked for TYPE_敌将 or TYPE_英雄.
		setBackPX(0);
	}

	/**
	 * Structures return an 88-wide box centred on x (x - 44), moved into screen space by
	 * subtracting the scroll offset MainGame.offset. For example, x 500 with offset 100 gives 356.
	 */
	public int getColX()
	{
		switch (type)
		{
		case TYPE_城墙:
		case TYPE_箭塔:
		case TYPE_城门:
			return getX() - MainGame.offset - 44;
		default:
			return dCharacter.getColX();
		}
	}

	/**
	 * The structure box starts 88 above y, so its bottom edge sits on y.
	 */
	public int getColY()
	{
		switch (type)
		{
		case TYPE_城墙:
		case TYPE_箭塔:
		case TYPE_城门:
			return getY() - 88;
		default:
			return dCharacter.getColY();
		}
	}

	public int getColW()
	{
		switch (type)
		{
		case TYPE_城墙:
		case TYPE_箭塔:
		case TYPE_城门:
			return 88;
		default:
			return dCharacter.getColW();
		}
	}

	public int getColH()
	{
		switch (type)
		{
		case TYPE_城墙:
		case TYPE_箭塔:
		case TYPE_城门:
			return 88;
		default:
			return dCharacter.getColH();
		}
	}

	/**
	 * For structures the attack box is the same 88 by 88 box as the collision box.
	 */
	public int getAtkX()
	{
		switch (type)
		{
		case TYPE_城墙:
		case TYPE_箭塔:
		case TYPE_城门:
			return getX() - MainGame.offset - 44;
		default:
			return dCharacter.getAtkX();
		}
	}

	public int getAtkY()
	{
		switch (type)
		{
		case TYPE_城墙:
		case TYPE_箭塔:
		case TYPE_城门:
			return getY() - 88;
		default:
			return dCharacter.getAtkY();
		}
	}

	public int getAtkW()
	{
		switch (type)
		{
		case TYPE_城墙:
		case TYPE_箭塔:
		case TYPE_城门:
			return 88;
		default:
			return dCharacter.getAtkW();
		}
	}

	public int getAtkH()
	{
		switch (type)
		{
		case TYPE_城墙:
		case TYPE_箭塔:
		case TYPE_城门:
			return 88;
		default:
			return dCharacter.getAtkH();
		}
	}

	/*
	 * ======================================= 返回攻击力
	 * =======================================
	 */
	public int getAtk()
	{
		// The two buff doublings stack. For example, base 50 with buff 14 (population at most 10)
		// and buff 18 (hero below 20% HP) gives 200. Only friendly units are boosted.
		int tmpAtk = getBaseAtk();
		if (camp == CAMP_友军)
			switch (type)
			{
			case TYPE_步兵:
			case TYPE_骑兵:
			case TYPE_弓兵:
			case TYPE_术士:
			case TYPE_投石车:
				if (MainCanvas.mc.mg.spriteManager.hero.data.hasBuff(14)
						&& MainCanvas.mc.mg.spriteManager.getPopulation() <= 10)
					tmpAtk *= 2;
				if (MainCanvas.mc.mg.spriteManager.hero.data.hasBuff(18)
						&& MainCanvas.mc.mg.spriteManager.hero.getHPPercent() < 20)
					tmpAtk *= 2;
				break;
			case TYPE_英雄:
				if (MainCanvas.mc.mg.spriteManager.hero.data.hasBuff(17)
						&& MainCanvas.mc.mg.spriteManager.hero.getHPPercent() < 20)
					tmpAtk *= 2;
				break;
			}
		return tmpAtk;
	}

	/*
	 * ======================================= 是否在屏幕内
	 * =======================================
	 */
	public boolean inScreen()
	{
		return Collision.isCollScreen(this);
	}

	/*
	 * ======================================= 是否死亡
	 * =======================================
	 */
	public boolean isDeath()
	{
		return death;
	}

	/*
	 * ======================================= 是否空闲
	 * =======================================
	 */
	public boolean isFree()
	{
		return free;
	}

	/*
	 * ======================================= 能否攻击到目标
	 * =======================================
	 */
	public boolean canAttack(Sprite sprite)
	{
		return canAttack(distance(sprite));
	}

	public boolean canAttack(int distance)
	{
		// The check uses squared values and a strict comparison. With attackClip 30 a target at
		// squared distance 900 is out of reach and one at 899 is in reach.
		return attackClip * attackClip > distance;
	}

	/*
	 * ======================================= 目标是否在视野内
	 * =======================================
	 */
	public boolean canVisible(Sprite sprite)
	{
		return canVisible(distance(sprite));
	}

	public boolean canVisible(Sprite sprite, int visibleClip)
	{
		return canVisible(distance(sprite), visibleClip);
	}

	public boolean canVisible(int distance)
	{
		return visibleClip * visibleClip > distance;
	}

	/**
	 * Same test as above, but with a radius given by the caller instead of the field.
	 */
	public boolean canVisible(int distance, int vosobleClip)
	{
		return vosobleClip * vosobleClip > distance;
	}

	/*
	 * ======================================= 求两点间距离（求二次方）
	 * =======================================
	 */
	public int distance(Sprite sprite)
	{
		// Returns the squared distance with no square root; a gap of 3 by 4 gives 25. Compare it
		// only against squared radii.
		int w = Math.abs(sprite.getX() - getX());
		int h = Math.abs(sprite.getY() - getY());
		return w * w + h * h;
	}

	public int distance(int xx, int yy)
	{
		int w = Math.abs(xx - getX());
		int h = Math.abs(yy - getY());
		return w * w + h * h;
	}

	/*
	 * ======================================= 获得角色当前帧号
	 * =======================================
	 */
	public int getFrameIndex()
	{
		return dCharacter.frame;
	}

	/*
	 * =======================================受到伤害的总记录
	 * =======================================
	 */
	private int lessHPCount;

	/*
	 * ======================================= 伤害处理
	 * =======================================
	 */
	public int serinalID = ++SERINAL;

	/**
	 * Shared counter that the serinalID initializer bumps once per construction, so the instances
	 * get serials 1, 2, 3 and so on.
	 */
	public static int SERINAL;

	/** Each frame's update; the kinds of sprite give their own. */
	public void run() {
	}

	/** Draws the sprite; the kinds of sprite give their own. */
	public void draw(Graphics g) {
	}

	/** Starts an attack; the kinds of sprite that fight give their own. */
	public void attack() {
	}

	/**
	 * Uses the global sprite manager.
	 */
	public void hit(int eAtk, boolean baoji, byte byType)
	{
		hit(eAtk, baoji, MainCanvas.mc.mg.spriteManager, byType);
	}

	public void hit(int eAtk, boolean baoji, SpriteManager sm, byte byType)
	{
		// While retreating (backPX above 0), TYPE_敌将 and TYPE_英雄 ignore hits completely.
		if ((type == TYPE_敌将 || type == TYPE_英雄) && getBackPX() > 0)
			return;
		// HP is captured before damage so the threshold buffs at the end can spot a downward
		// crossing.
		int oldHP = getHP();
		// Effect 4 turns the hit into a floating number only. This early return also skips the
		// removal of effect 1 at the end.
		if (skillEffectExist((byte) 4))
		{
			sm.flyBlood.addFlyBlood(getX(), getY(), camp);// 追加飞血
			return;
		}
		// Integer 60% cut: 100 becomes 40.
		if (skillEffectExist((byte) 6))
			eAtk -= (eAtk * 60) / 100;
		if (type == TYPE_英雄)
		{
			// Applied after effect 6, so the cuts multiply: 100 becomes 40, then 28.
			if (sm.hero.data.hasBuff(5))
				eAtk -= (eAtk * 30) / 100;
			if (byType == TYPE_ByHeroSkill)
			{
				// There is a 20% chance that a skill hit shows its number and an effect but deals
				// no damage.
				if (sm.hero.data.hasBuff(15) && Tools.getRandomPercentage() < 20)
				{
					sm.flyBlood.addFlyBlood(eAtk, getX(), getY(), baoji ? (byte) 3 : (byte) 2, camp);
					sm.mc.mg.effectManager.addEffect(getX(), getY() - 29, "skill/j6_1.role", 2.0f);
					return;
				}
				else if (sm.hero.data.hasBuff(27))
					eAtk -= (eAtk * 50) / 100;
			}
			else if (sm.hero.data.hasBuff(20) && Tools.getRandomPercentage() < 20)
				return;
		}
		// The sound depends on the attacker's type; other byType values play nothing here.
		switch (byType)
		{
		case TYPE_步兵:
		case TYPE_骑兵:
		case TYPE_英雄:
		case TYPE_AVATAR:
			MainCanvas.getInstance().sound.play间隔(0);
			break;
		case TYPE_弓兵:
		case TYPE_箭塔:
			MainCanvas.getInstance().sound.play间隔(2);
			break;

		}
		// Enemies take damage only while the hero is alive. Friendly units take damage regardless.
		if (camp == CAMP_敌军)
		{
			if (!sm.hero.isDeath())
			{
				sm.flyBlood.addFlyBlood(eAtk, getX(), getY(), baoji ? (byte) 1 : (byte) 2, camp);
				sm.mc.mg.effectManager.addEffect(getX() - 29, getY(), "bullet/sword1.role", getDire(), 2.0f);
				changeHP(-eAtk);
			}
		}
		else
		{

				sm.flyBlood.addFlyBlood(eAtk, getX(), getY(), baoji ? (byte) 1 : (byte) 2, camp);
				sm.mc.mg.effectManager.addEffect(getX() - 29, getY(), "bullet/sword1.role", getDire(), 2.0f);
				changeHP(-eAtk);

		}
		// The death flag guard makes the rewards and death mode run only once per death.
		if (getHP() <= 0 && death == false)
		{
			MainCanvas.getInstance().sound.play间隔(4);

			if (camp == CAMP_敌军)
			{
				switch (byType)
				{
				case TYPE_步兵:
				case TYPE_骑兵:
				case TYPE_弓兵:
				case TYPE_术士:
				case TYPE_投石车:
					// The experience slot is keyed by the attacker's soldier type and the amount
					// by the victim's type. For example, TYPE_步兵 killing TYPE_投石车 adds 10 to
					// countExp[1].
					Rms.addExp(byType, EXPS[(type - 1)]);
					MainCanvas.mc.mg.countExp[byType] += EXPS[(type - 1)];
					break;
				case TYPE_英雄:
				case TYPE_ByHeroSkill:
				case TYPE_By芭蕉扇:
				case TYPE_AVATAR:
					if (sm.hero.data.hasBuff(2))
					{
						// Buff 2 adds 50% with integer rounding: 5 becomes 5 + 2 = 7. Hero-side
						// experience is counted in countExp[0].
						sm.hero.data.add经验(EXPS[(type - 1)] + ((EXPS[(type - 1)] * 50) / 100));
						sm.mc.mg.countExp[0] += EXPS[(type - 1)] + ((EXPS[(type - 1)] * 50) / 100);
					}
					else
					{
						sm.hero.data.add经验(EXPS[(type - 1)]);
						sm.mc.mg.countExp[0] += EXPS[(type - 1)];
					}

					break;
				}
				switch (type)
				{
				case TYPE_步兵:
				case TYPE_骑兵:
				case TYPE_弓兵:
				case TYPE_术士:
				case TYPE_投石车:
					MainCanvas.mc.mg.countGold += 2;
					MainCanvas.mc.mg.killSoldCount++;
					break;
				case Sprite.TYPE_敌将:
					// Gold grows with _小兵难度系数 and is truncated to int; a factor of 1.5 gives 45.
					MainCanvas.mc.mg.countGold += (int) (30 + 10 * sm._小兵难度系数);
					Mission.MissionEvent((byte) 24);
					break;
				}
			}
			// Clamps overkill so HP never stays negative after death.
			setHP(0);
			death = true;
			switch (byType)
			{
			case TYPE_英雄:
			case TYPE_ByHeroSkill:
			case TYPE_ByBossSkill:
			case TYPE_敌将:
				switch (type)
				{
				case TYPE_城墙:
				case TYPE_箭塔:
				case TYPE_城门:
					deathMode = DEATH_NORMAL;
					break;
				default:
					deathMode = DEATH_JUMP;
					break;
				}
				break;
			case TYPE_By芭蕉扇:
			{
				// Effect 5 is given an effectively endless duration. The vertical speed comes from
				// an 88-pixel row index: y 512 gives row (512 - 248) / 88 = 3, so the speed is (1
				// * 88) / 5 = 17, and y 424 gives row 2 and speed 0.
				deathMode = DEATH_FLY;
				addSkillEffect((byte) 5, Integer.MAX_VALUE);
				int line = ((getY() - 88 - 160) / 88);
				death_flySpeed_y = ((line - 2) * 88) / 5;
			}
				break;
			default:
				deathMode = DEATH_NORMAL;
				break;
			}
			// This runs after death is set, so a 25% revive to full HP clears death before the
			// hero's defeat handling below.
			if (type == Sprite.TYPE_英雄 && sm.hero.data.hasBuff(16)
					&& Tools.getRandomPercentage() < 25)
			{
				setHP(getTotalHP());
				death = false;
			}
			if (type == Sprite.TYPE_英雄 && death)
			{
				// A hero that stays dead uses up one remaining revive chance and switches to
				// process 4. With no chances left, it sets payIndex 9 and switches to process 20.
				if (sm.mc.mg._剩余复活机会 > 0)
				{
					sm.mc.mg._剩余复活机会--;
					sm.mc.mg.process_set((byte) 4);
				}
				else
				{
					sm.mc.mg.gameUI.payIndex = 9;
					sm.mc.mg.process_set((byte) 20);
				}
			}
		}
		// Post-hit buffs for a surviving hero.
		if (death == false && type == Sprite.TYPE_英雄)
		{
			if (sm.hero.data.hasBuff(11) && Tools.getRandomPercentage() < 20)
				treat(300);
			// Both sides of the comparison are strict, so this fires only on a downward crossing.
			// With total 1000, going from HP 200 to 100 (20% to 10%) grants effect 4 for 50.
			// Starting from exactly 15% does not trigger it.
			if (sm.hero.data.hasBuff(13) && (oldHP * 100) / getTotalHP() > 15
					&& (getHP() * 100) / getTotalHP() < 15)
				addSkillEffect((byte) 4, 50);
			if (sm.hero.data.hasBuff(19) && (oldHP * 100) / getTotalHP() > 20
					&& (getHP() * 100) / getTotalHP() < 20)
				setMP(getTotalMP());
		}
		// Any hit that gets this far clears effect 1.
		removeSkillEffect((byte) 1);
	}

	/*
	 * ======================================= 在减员时判断是否允许其撤退
	 * =======================================
	 */
	private void checkHP(int eatk)
	{
		// Only damage counts, because changeHP calls this only for negative changes. After taking
		// a third of total HP (300 of 900), the counter resets and the unit retreats.
		if (type == TYPE_敌将 || type == TYPE_英雄)
		{
			lessHPCount += Math.abs(eatk);
			if (lessHPCount >= (getTotalHP() / 3))
			{
				lessHPCount = 0;
				turnBack();
			}
		}
	}

	/*
	 * ======================================= 退却
	 * =======================================
	 */
	protected void turnBack()
	{
		// The backPX value set here makes hit ignore this unit until it returns to 0. The unit
		// also drops its zoomID and stands.
		switch (type)
		{
		case Sprite.TYPE_敌将:
			setBackPX(150);
			break;
		case Sprite.TYPE_英雄:
			setBackPX(100);
			break;
		}
		zoomID = -1;
		state = Sprite.STATE_STAND;
	}

	/*
	 * ======================================= 获得当前角色朝向
	 * =======================================
	 */
	private byte getDire()
	{
		return (byte) (camp == Sprite.CAMP_友军 ? 1 : 0);
	}

	/*
	 * ======================================= 角色治愈
	 * =======================================
	 */
	public void treat(int addHPValue)
	{
		// Healing does not feed the retreat counter. HP is clamped after the change, but the
		// floating number shows the requested amount: treat(300) at 950 of 1000 shows 300 and ends
		// at 1000.
		changeHP(addHPValue);
		showHP();
		if (getHP() > getTotalHP())
			setHP(getTotalHP());
		MainCanvas.mc.mg.spriteManager.flyBlood.addFlyBlood(addHPValue, getX(), getY(),
			(byte) 0, camp);
	}

	/*
	 * ======================================= 角色治愈满血不需要计算
	 * =======================================
	 */
	public void treatFull()
	{
		// The heal amount is the missing HP, so the floating number matches the amount actually
		// restored.
		int addHPValue = getTotalHP() - getHP();
		changeHP(addHPValue);
		showHP();
		if (getHP() > getTotalHP())
			setHP(getTotalHP());
		MainCanvas.mc.mg.spriteManager.flyBlood.addFlyBlood(addHPValue, getX(), getY(),
			(byte) 0, camp);
	}

	/*
	 * ======================================= 角色增加魔法值
	 * =======================================
	 */
	public void addMp(int mp)
	{
		// Caps mana at the total, like treat; there is no lower bound.
		changeMP(mp);
		if (getMP() > getTotalMP())
			setMP(getTotalMP());
	}

	/*
	 * ======================================= 角色能否攻击
	 * =======================================
	 */
	public boolean isCD()
	{
		return attackCD == null ? false : attackCD.isCD();
	}

	/*
	 * =======================================血条显示
	 * =======================================
	 */
	public byte hpCD = 0;

	/*
	 * ======================================= 有血条的单位显示血条
	 * =======================================
	 */
	public void showHP()
	{
		// hpRun counts this down only when hpDisplay is true, and hpDisplay returns false here.
		hpCD = 20;
	}

	/*
	 * ======================================= 是否显示血条
	 * =======================================
	 */
	public boolean hpDisplay()
	{
		return false;
	}

	/*
	 * ======================================= 血条时间去除
	 * =======================================
	 */
	public void hpRun()
	{
		if (hpDisplay())
		{
			--hpCD;
		}
	}

	/*
	 * ======================================= 人物持续动画运行
	 * =======================================
	 */
	public void logicAnimation()
	{
		// Walls and gates do not animate. The tower is anchored 88 above y. Once a dead unit's
		// animation is over, only its location is updated, so the final frame holds.
		switch (type)
		{
		case TYPE_城墙:
		case TYPE_城门:
			break;
		case TYPE_箭塔:
			if (death && dCharacter.isOver())
				dCharacter.setLocation(getX() - MainGame.offset, getY() - 88);
			else
				dCharacter.logicAnimation(getX() - MainGame.offset, getY() - 88);
			break;
		default:
			if (death && dCharacter.isOver())
				dCharacter.setLocation(getX() - MainGame.offset, getY());
			else
				dCharacter.logicAnimation(getX() - MainGame.offset, getY());
		}
	}

	public void setDire(byte dire)
	{
		if (dCharacter != null)
			switch (type)
			{
			case Sprite.TYPE_敌将:
				// TYPE_敌将 uses a direction index shifted by 5.
				dCharacter.setDire(dire + 5);
				break;
			case TYPE_城墙:
			case TYPE_城门:
				break;
			default:
				dCharacter.setDire(dire);
				break;
			}
	}

	/*
	 * ======================================= 角色释放资源
	 * =======================================
	 */
	public void free()
	{
		// Timers are flagged isFree before their references are dropped. Skill effects are freed
		// before the vector is nulled, and keepHit is reset so run_keepHit never touches a null
		// timer.
		if (dCharacter != null)
		{
			dCharacter.remove();
			dCharacter = null;
		}
		if (attackCD != null)
		{
			attackCD.isFree = true;
			attackCD = null;
		}
		if (timer_keepHit != null)
		{
			timer_keepHit.isFree = true;
			timer_keepHit = null;
			keepHit = 0;
		}
		removeAllSkillEffect();
		st_underSkill = null;
	}

	/*
	 * =======================================连续攻击 技能
	 * =======================================
	 */

	public void keepHit(int atk, int count, int time)
	{
		// Structures are immune. The existing timer is reused, and a new call replaces any pending
		// count and damage.
		switch (type)
		{

		case TYPE_城墙:
		case TYPE_箭塔:
		case TYPE_城门:
			break;
		default:
			if (timer_keepHit == null)
				timer_keepHit = TimerFactory.createTimer();
			keepHit = count;
			keepHitAtk = atk;
			timer_keepHit.start(time);
			break;
		}
	}

	/*
	 * ======================================= 加技能效果
	 * =======================================
	 */
	public void addSkillEffect(byte effectType, int time)
	{
		switch (type)
		{
		case TYPE_城墙:
		case TYPE_箭塔:
		case TYPE_城门:
			break;
		default:
			// Removing an effect of the same type first keeps at most one effect per type, so
			// re-adding refreshes its duration. Effects 0 to 2 also reset the direction to 0.
			if (st_underSkill == null)
				st_underSkill = new Vector<SkillTimer>();
			removeSkillEffect(effectType);
			st_underSkill.addElement(new SkillTimer(effectType, time));
			switch (effectType)
			{
			case 0:
			case 1:
			case 2:
				setDire((byte) 0);
				break;
			}
			break;

		}
	}

	/*
	 * ======================================= 删除所有技能效果
	 * =======================================
	 */
	public void removeAllSkillEffect()
	{
		if (st_underSkill != null)
		{
			// Each SkillTimer is freed before the list is cleared. keepHit is also zeroed, which
			// cancels pending repeated hits.
			for (int i = 0; i < st_underSkill.size(); i++)
				st_underSkill.elementAt(i).free();
			st_underSkill.removeAllElements();
			keepHit = 0;
		}
	}

	/*
	 * ======================================= 删除指定技能效果
	 * =======================================
	 */
	public void removeSkillEffect(byte effectType)
	{
		if (st_underSkill != null)
		{
			// Removes only the first match, which is enough because addSkillEffect keeps effect
			// types unique.
			int exIndex = effectExistIndex(effectType);
			if (exIndex != -1)
			{
				st_underSkill.elementAt(exIndex).free();
				st_underSkill.removeElementAt(exIndex);
			}
		}
	}

	/*
	 * ======================================= 画技能效果
	 * =======================================
	 */
	public void drawSkillEffects(Graphics g)
	{
		// Effects are drawn 88 above the sprite's y.
		if (st_underSkill != null)
			for (int i = 0; i < st_underSkill.size(); i++)
				st_underSkill.elementAt(i).draw(g, getX(), getY() - 88);
	}

	/*
	 * ======================================= 技能效果是否存在
	 * =======================================
	 */
	private int effectExistIndex(byte effectType)
	{
		if (st_underSkill != null)
		{
			for (int i = 0; i < st_underSkill.size(); i++)
			{
				if (st_underSkill.elementAt(i).getEffectType() == effectType)
					return i;
			}
			return -1;
		}
		return -1;
	}

	public boolean skillEffectExist(byte effectType)
	{
		if (st_underSkill != null)
		{
			for (int i = 0; i < st_underSkill.size(); i++)
			{
				if (st_underSkill.elementAt(i).getEffectType() == effectType)
					return true;
			}
			return false;
		}
		return false;
	}

	/*
	 * ======================================= 持续攻击time
	 * =======================================
	 */
	public void run_keepHit(SpriteManager sm)
	{
		// Needs timer_keepHit to be set whenever keepHit is above 0, which keepHit guarantees. The
		// damage source is chosen by camp: friendly units are hit as TYPE_ByBossSkill and enemies
		// as TYPE_ByHeroSkill.
		if (keepHit > 0 && timer_keepHit.isCD)
		{
			hit(keepHitAtk, false, sm, camp == CAMP_友军 ? TYPE_ByBossSkill : TYPE_ByHeroSkill);
			timer_keepHit.restart();
			keepHit--;
		}
	}

	/*
	 * ======================================= 技能持续time
	 * =======================================
	 */
	public void run_SkillEffectTime()
	{
		if (st_underSkill != null)
		{
			for (int i = 0; i < st_underSkill.size(); i++)
			{
				SkillTimer skillTimer = st_underSkill.elementAt(i);
				// After a removal, i-- keeps the next element from being skipped when the list
				// shifts down.
				if (skillTimer.finish())
				{
					skillTimer.free();
					st_underSkill.removeElementAt(i);
					i--;
				}
				else
					skillTimer.timeRun();
			}
		}
	}

	/*
	 * ======================================= 获得类型名称
	 * =======================================
	 */
	public String getTypeName()
	{
		String s = "";
		switch (type)
		{
		case TYPE_步兵:
			s = "步";
			break;
		case TYPE_骑兵:
			s = "骑";
			break;
		case TYPE_弓兵:
			s = "弓";
			break;
		case TYPE_术士:
			s = "术";
			break;
		case TYPE_投石车:
			s = "投";
			break;
		case TYPE_城墙:
			s = "墙";
			break;
		case TYPE_箭塔:
			s = "塔";
			break;
		case TYPE_城门:
			s = "门";
			break;
		case TYPE_敌将:
			s = "将";
			break;
		case TYPE_英雄:
			s = "英雄";
			break;
		default:
			s = "N/A";
			break;
		}
		return s;
	}

	/*
	 * ======================================= 得到当前血量百分比 有可能扣血不够1点显示满血
	 * =======================================
	 */
	public int getHPPercent()
	{
		// Integer percentage that needs a nonzero total: 999 of 1000 gives 99, and 1 of 1000 gives
		// 0.
		return (getHP() * 100) / getTotalHP();
	}

	/*
	 * ======================================= 是否是小兵
	 * =======================================
	 */
	public static boolean isSoidler(int type)
	{
		// True for types 1 to 5.
		return type == TYPE_弓兵 || type == TYPE_术士 || type == TYPE_步兵 || type == TYPE_骑兵
				|| type == TYPE_投石车;
	}

	/*
	 * ======================================= 是否可被攻击
	 * =======================================
	 */
	public boolean canAttackable()
	{
		// Untargetable while dead or under effect 1, 2 or 3.
		return !(isDeath() || skillEffectExist((byte) 2)
				|| skillEffectExist((byte) 1) || skillEffectExist((byte) 3));
	}

	/*
	 * ======================================= 死亡飞入地狱
	 * =======================================
	 */
	public void fly()
	{
		// Deals exactly the current HP as a TYPE_By芭蕉扇 hit. A unit with effect 6 takes only 40% of
		// it and survives.
		hit(getHP(), true, TYPE_By芭蕉扇);
	}

	/**
	 * Every numeric stat except backPX is stored with this offset added. Setters add it and
	 * getters subtract it, while change methods add raw deltas: setHP(100) stores 5654,
	 * changeHP(-30) makes it 5624, and getHP returns 70.
	 */
	public static final int LIMIT = 5554;

	public void setX(float rx)
	{
		x = LIMIT + rx;
	}

	public void changeX(float rx)
	{
		x += rx;
	}

	public int getX()
	{
		return (int) (x - LIMIT);
	}

	public void setY(float ry)
	{
		y = LIMIT + ry;
	}

	public void changeY(float ry)
	{
		y += ry;
	}

	public int getY()
	{
		return (int) (y - LIMIT);
	}

	public void setHP(int rHP)
	{
		this.HP = rHP + LIMIT;
	}

	public void changeHP(int rHP)
	{
		// Negative changes go to the retreat counter before HP is adjusted.
		if (rHP < 0)
			checkHP(rHP);
		this.HP += rHP;
	}

	public int getHP()
	{
		return this.HP - LIMIT;
	}

	public void setMP(int rMP)
	{
		this.MP = rMP + LIMIT;
	}

	public void changeMP(int rMP)
	{
		this.MP += rMP;
	}

	public int getMP()
	{
		return this.MP - LIMIT;
	}

	public void setTotalHP(int tHP)
	{
		this.totalHP = tHP + LIMIT;
	}

	public void changeTotalHP(int tHP)
	{
		this.totalHP += tHP;
	}

	public int getTotalHP()
	{
		return this.totalHP - LIMIT;
	}

	public void setTotalMP(int tMP)
	{
		this.totalMP = tMP + LIMIT;
	}

	public void changeTotalMP(int tMP)
	{
		this.totalMP += tMP;
	}

	public int getTotalMP()
	{
		return this.totalMP - LIMIT;
	}

	public void setSpeed(float f)
	{
		this.speed = f + LIMIT;
	}

	public void changeSpeed(int rs)
	{
		this.speed += rs;
	}

	public float getSpeed()
	{
		return this.speed - LIMIT;
	}

	/*
	 * ======================================= 基础数值
	 * =======================================
	 */

	private int baseAtk;

	private int baseSp;

	private int shanBiLv;

	private int baoJiLv;

	public void setBaseAtk(int bAtk)
	{
		this.baseAtk = bAtk + LIMIT;
	}

	public void changeBaseAtk(int bAtk)
	{
		this.baseAtk += bAtk;
	}

	public int getBaseAtk()
	{
		return this.baseAtk - LIMIT;
	}

	public void setBaseSp(int bSp)
	{
		this.baseSp = bSp + LIMIT;
	}

	public void changeBaseSp(int bSp)
	{
		this.baseSp += bSp;
	}

	public int getBaseSp()
	{
		return this.baseSp - LIMIT;
	}

	public void setShanBiLv(int sbl)
	{
		// Capped at 60 on set. changeShanBiLv caps only from above, so there is no lower bound.
		this.shanBiLv = (sbl > 60 ? 60 : sbl) + LIMIT;
	}

	public void changeShanBiLv(int sbl)
	{
		this.shanBiLv += sbl;
		if (getShanBiLv() > 60)
			setShanBiLv(60);
	}

	public int getShanBiLv()
	{
		return this.shanBiLv - LIMIT;
	}

	public void setBaoJiLv(int bjl)
	{
		this.baoJiLv = (bjl > 60 ? 60 : bjl) + LIMIT;
	}

	public void changeBaoJiLv(int bjl)
	{
		this.baoJiLv += bjl;
		if (getBaoJiLv() > 60)
			setBaoJiLv(60);
	}

	public int getBaoJiLv()
	{
		return this.baoJiLv - LIMIT;
	}

	/**
	 * Stored without the LIMIT offset; any value above 0 blocks hits on TYPE_敌将 and TYPE_英雄.
	 */
	private float backPX;

	public float getBackPX()
	{
		return backPX;
	}

	public void setBackPX(float backPX)
	{
		this.backPX = backPX;
	}
}

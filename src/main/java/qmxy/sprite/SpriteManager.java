package qmxy.sprite;

import iptv.data.Bit;
import iptv.data.Rms;
import iptv.data.SoldierData;
import iptv.data.XMLRead;
import iptv.data.XmlData;
import iptv.function.Blood;
import iptv.function.Collision;
import iptv.function.Say;
import iptv.main.MainCanvas;
import iptv.time.Timer;
import iptv.time.TimerFactory;
import iptv.utils.ImageCreat;
import iptv.utils.Tools;

import java.util.Collections;
import java.util.Comparator;
import java.util.Vector;

import javax.microedition.lcdui.Graphics;

import qmxy.game.MainGame;
import qmxy.skill.CastSkill;

/**
 * The battle's sprites: hero and boss, both camps' soldiers, avatars and bullets. run() is one
 * battle tick: spawning, AI, attacks, removal of freed sprites, camera and the win check. Positions
 * are world pixels; the field is WIDTH long with five lanes 88 apart from y 248.
 */
public class SpriteManager {
	private static final int WIDTH = 2560, LANE0 = 248, LANES = 5;
	private static final int SKILL_MP = 50, SKILL_CD = 150;
	private static final int[] SOLDIER_CD = { 20, 25, 30, 40, 80 };

	public MainCanvas mc;
	public Boss hero, boss;
	public Timer timer_heroSkillCD, timer_skill2CD, timer_skill3CD;
	public FlyBlood flyBlood = new FlyBlood();
	/** Enemy soldiers of this battle, and those not yet killed. */
	public int enemyCount, enemyCount_cur;
	public float _小兵难度系数;

	private byte type, race;
	private Vector<SoldierData> soldierData;
	private Vector<Teammate> v_teammate = new Vector<Teammate>();
	private Vector<Enemy> v_enemy = new Vector<Enemy>();
	private Vector<Avatar> v_avatar = new Vector<Avatar>();
	private Vector<Bullet> v_bullet = new Vector<Bullet>();
	/** The stage's enemies in the order they come: {layout row, soldier type}. */
	private Vector<byte[]> v_layout = new Vector<byte[]>();
	private Timer[] timer_soldierCD = new Timer[5];
	private Timer timer_bossSkillCD, timer_enemy;
	private int population, maxPOPU, enemySpawned, tick;
	/** The boss joins the fight (and is drawn) only after GAME_SHOWBOSS; never in type 0. */
	private boolean bossActive, started;
	/** Set in the first tutorial battle until its skill-3 lesson has been given. */
	private boolean teachSkill3 = Rms.getTEACHSTEP(0) == 0;
	private Say say;

	public SpriteManager(MainCanvas mc, byte heroIndex, byte bossID, byte build, byte stage, byte type) {
		this.mc = mc;
		this.type = type;
		_小兵难度系数 = build > 11 ? 2 + Rms.getEndLessLevel() * 0.2f : 1 + build * 0.15f + stage * 0.1f + type * 0.2f;
		hero = new Boss(0, LANE0 + 2 * 88, Rms.HERO[heroIndex], Sprite.TYPE_英雄, Sprite.CAMP_友军, 1);
		XmlData.readBossData();
		boss = new Boss(WIDTH - 200, LANE0 + 2 * 88, XmlData.bossData.elementAt(bossID - 1), Sprite.TYPE_敌将,
				Sprite.CAMP_敌军, _小兵难度系数);
		race = (byte) boss.data.get种族();
		XmlData.readSoldierData();
		soldierData = XmlData.soldierData;
		// The layout that ZhanQian counts: endless floors use build 11's. Its last column comes
		// first, top row first.
		byte[][] layout = XMLRead.ReadLocationXML(build > 11 ? 11 : build, stage);
		for (int j = layout[0].length - 1; j >= 0; j--) {
			for (byte i = 0; i < layout.length; i++) {
				if (layout[i][j] > 0) {
					v_layout.addElement(new byte[] { i, layout[i][j] });
				}
			}
		}
		enemyCount = enemyCount_cur = v_layout.size();
		maxPOPU = 50 + hero.data.getFinal额外带兵IncludeBuff();
		population = 20;
		timer_heroSkillCD = readyTimer(80);
		timer_skill2CD = readyTimer(SKILL_CD);
		timer_skill3CD = readyTimer(SKILL_CD);
		for (int i = 0; i < timer_soldierCD.length; i++) {
			timer_soldierCD[i] = readyTimer(SOLDIER_CD[i]);
		}
		timer_enemy = readyTimer(50);
		timer_bossSkillCD = TimerFactory.createTimer();
		timer_bossSkillCD.start(200);
		ImageCreat.addImage("game/shanbi.png");
		say = new Say();
	}

	/** A timer that is ready now: percentage 0, isCD true. */
	private Timer readyTimer(int max) {
		Timer t = TimerFactory.createTimer(max);
		t.forceCoolDown();
		return t;
	}

	/**
	 * Soldiers march in the three middle lanes, the rows of a stage's layout: the hero, in the
	 * middle one, reaches all three, so no enemy is left out of reach.
	 */
	private int lane() {
		return LANE0 + Tools.getRandom(1, LANES - 1) * 88;
	}

	public void run() {
		if (!started) {
			// Castle parts read mc.mg, which is only set once MainGame is built.
			started = true;
			if (type == Bit.STAGE.t攻城战) {
				buildCastle();
			}
		}
		if (++tick % 6 == 0 && population < maxPOPU) {
			population++;
		}
		if (tick % 10 == 0) {
			hero.addMp(1);
			boss.addMp(1);
		}
		spawnEnemy();
		// The skill-3 lesson comes after the skill lesson and its cast, once half of the enemies
		// are gone. The tick ends there, so no cast (the boss's, called at the same half) blocks
		// the lesson's key.
		if (teachSkill3 && mc.mg.wait5s == 0 && !mc.mg.gameUI.isCastSkill && enemyCount_cur <= enemyCount / 2) {
			teachSkill3 = false;
			mc.mg.teachForSkill3();
			return;
		}
		runHero();
		if (bossActive) {
			runBoss();
		}
		vectorsRun();
		MainGame.needOffset = Math.max(0, Math.min(WIDTH - Bit.SCREEN_WIDTH, hero.getX() - MainGame.LEFT));
		checkState();
	}

	private void buildCastle() {
		// Gate in the middle lane, towers on the outer lanes, walls between.
		for (int i = 0; i < LANES; i++) {
			byte t = i == 2 ? Sprite.TYPE_城门 : i % 2 == 0 ? Sprite.TYPE_箭塔 : Sprite.TYPE_城墙;
			v_enemy.addElement(newEnemy(WIDTH - 400, LANE0 + i * 88, t));
		}
	}

	private Enemy newEnemy(int x, int y, byte t) {
		return new Enemy(x, y, t, soldierData.elementAt(t - 1), boss.data.getFinal统帅(), Sprite.CAMP_敌军, race,
				_小兵难度系数);
	}

	private void spawnEnemy() {
		if (enemySpawned < enemyCount && timer_enemy.isCD() && v_enemy.size() < 12) {
			timer_enemy.restart();
			byte[] cell = v_layout.elementAt(enemySpawned++);
			v_enemy.addElement(newEnemy(WIDTH, LANE0 + (cell[0] + 1) * 88, cell[1]));
		}
	}

	/**
	 * Type 0 is won when every enemy soldier is gone. Other types call the boss in once half of
	 * them are killed, and are won by its death.
	 */
	private void checkState() {
		if (type == Bit.STAGE.t遭遇战) {
			if (enemyCount_cur <= 0) {
				mc.mg.process_set(MainGame.GAME_VICTORY);
			}
		} else if (!bossActive) {
			if (enemyCount_cur <= enemyCount / 2) {
				bossActive = true;
				boss.setX(Math.min(WIDTH - 100, hero.getX() + Bit.SCREEN_WIDTH));
				boss.run();
				mc.mg.process_set(MainGame.GAME_SHOWBOSS);
			}
		} else if (boss.isDeath()) {
			mc.mg.process_set(MainGame.GAME_SHOWBOSSDIE);
		}
	}

	private void runHero() {
		boolean armed = armed(hero);
		hero.run();
		effects(hero);
		if (armed && !hero.isCD()) {
			strike(hero);
		}
		if (hero.isDeath()) {
			return;
		}
		if (hero.getBackPX() > 0) {
			hero.RBackMove();
		} else {
			fight(hero);
		}
	}

	private void runBoss() {
		boolean armed = armed(boss);
		boss.run();
		effects(boss);
		if (armed && !boss.isCD()) {
			strike(boss);
		}
		if (boss.isDeath()) {
			return;
		}
		if (boss.getBackPX() > 0) {
			boss.LBackMove();
		} else if (boss.getMP() >= SKILL_MP && timer_bossSkillCD.isCD() && mc.mg.cs_enemy == null
				&& !CastSkill.isCastingSkill && boss.inScreen() && boss.skillCastable()) {
			boss.changeMP(-SKILL_MP);
			timer_bossSkillCD.restart();
			mc.mg.cs_enemy = new CastSkill(boss, CastSkill.SKILLTYPE_武将技);
		} else {
			fight(boss);
		}
	}

	/**
	 * Attacks the nearest foe in range, else walks toward the nearest one in sight, else toward
	 * the nearest one anywhere (the boss slowly), so no foe is left behind.
	 */
	private void fight(Boss b) {
		Sprite t = nearest(b, b.visibleClip);
		if (t != null && b.canAttack(t)) {
			b.attack();
			return;
		}
		boolean fast = t != null || b.camp;
		if (t == null) {
			t = nearest(b, WIDTH);
		}
		if (t == null) {
			if (b.state != Sprite.STATE_ATTACK) {
				b.setDire((byte) 0);
			}
		} else {
			b.setDire((byte) 1);
			if (t.getX() > b.getX()) {
				if (fast) {
					b.RMove();
				} else {
					b.RSlowMove();
				}
			} else if (fast) {
				b.LMove();
			} else {
				b.LSlowMove();
			}
		}
	}

	/** True while waiting in attack state with the cooldown ready: the next run() strikes. */
	private boolean armed(Sprite s) {
		return s.state == Sprite.STATE_ATTACK && s.isCD();
	}

	private void effects(Sprite s) {
		s.run_keepHit(this);
		s.run_SkillEffectTime();
	}

	/** One attack: archers, sorcerers, catapults and towers shoot, everything else hits at once. */
	private void strike(Sprite s) {
		Sprite t = nearest(s, s.attackClip);
		if (t == null) {
			return;
		}
		switch (s.type) {
		case Sprite.TYPE_弓兵:
		case Sprite.TYPE_术士:
		case Sprite.TYPE_投石车:
		case Sprite.TYPE_箭塔:
			Bullet b = new Bullet(s, t, s.camp ? 0 : race);
			if (!b.isFree()) {
				b.camp = s.camp;
				v_bullet.addElement(b);
			}
			break;
		default:
			damage(s, t, s.getAtk());
			break;
		}
	}

	/** Dodge by the target's rate, crit (double) by the attacker's. */
	private void damage(Sprite from, Sprite to, int atk) {
		if (Tools.getRandomPercentage() < to.getShanBiLv()) {
			flyBlood.addFlyBlood(to.getX(), to.getY(), to.camp);
			return;
		}
		boolean baoji = Tools.getRandomPercentage() < from.getBaoJiLv();
		to.hit(baoji ? atk * 2 : atk, baoji, this, from.type);
	}

	/** Nearest attackable sprite of the other camp closer than range, or null. */
	private Sprite nearest(Sprite s, int range) {
		Sprite best = null;
		int bestD = range * range;
		Vector<Sprite> foes = camp(!s.camp);
		for (int i = 0; i < foes.size(); i++) {
			Sprite f = foes.elementAt(i);
			int d = s.distance(f);
			if (f.canAttackable() && d < bestD) {
				best = f;
				bestD = d;
			}
		}
		return best;
	}

	/** Living sprites of one camp, its leader included while in play. */
	private Vector<Sprite> camp(boolean own) {
		Vector<Sprite> v = new Vector<Sprite>();
		if (own) {
			v.addAll(v_teammate);
			v.addElement(hero);
		} else {
			v.addAll(v_enemy);
			if (bossActive) {
				v.addElement(boss);
			}
		}
		for (int i = 0; i < v_avatar.size(); i++) {
			if (v_avatar.elementAt(i).camp == own) {
				v.addElement(v_avatar.elementAt(i));
			}
		}
		for (int i = v.size() - 1; i >= 0; i--) {
			if (v.elementAt(i).isDeath()) {
				v.removeElementAt(i);
			}
		}
		return v;
	}

	/**
	 * One update of soldiers, avatars and bullets: animation, attacks, AI and removal of freed
	 * sprites. A removed enemy soldier counts down enemyCount_cur.
	 */
	public void vectorsRun() {
		for (int i = 0; i < v_teammate.size(); i++) {
			Teammate t = v_teammate.elementAt(i);
			boolean armed = armed(t);
			t.run();
			effects(t);
			if (armed && !t.isCD()) {
				strike(t);
			}
			if (t.isFree()) {
				t.free();
				v_teammate.removeElementAt(i--);
			} else if (!t.isDeath()) {
				Sprite e = nearest(t, t.visibleClip);
				if (e != null && t.canAttack(e)) {
					t.attack();
				} else if (t.getX() < WIDTH) {
					t.setDire((byte) 1);
					t.move();
				} else {
					t.setDire((byte) 0);
				}
			}
		}
		for (int i = 0; i < v_enemy.size(); i++) {
			Enemy e = v_enemy.elementAt(i);
			boolean armed = armed(e);
			e.run();
			effects(e);
			if (armed && !e.isCD()) {
				strike(e);
			}
			if (e.isFree()) {
				if (Sprite.isSoidler(e.type)) {
					enemyCount_cur--;
				}
				e.free();
				v_enemy.removeElementAt(i--);
			} else if (!e.isDeath() && (Sprite.isSoidler(e.type) || e.type == Sprite.TYPE_箭塔)) {
				Sprite t = nearest(e, e.visibleClip);
				if (t != null && e.canAttack(t)) {
					e.attack();
				} else if (e.getX() > 40) {
					e.setDire((byte) 1);
					e.move();
				} else {
					e.setDire((byte) 0);
				}
			}
		}
		for (int i = 0; i < v_avatar.size(); i++) {
			Avatar a = v_avatar.elementAt(i);
			boolean armed = armed(a);
			a.run();
			effects(a);
			if (armed && !a.isCD()) {
				strike(a);
			}
			if (a.isFree()) {
				a.free();
				v_avatar.removeElementAt(i--);
			} else if (!a.isDeath()) {
				Sprite t = nearest(a, a.visibleClip);
				if (a.coming()) {
					a.comeOn();
				} else if (t != null && a.canAttack(t)) {
					a.attack();
				} else {
					a.setDire((byte) 1);
					if (t != null ? t.getX() > a.getX() : a.camp) {
						a.RMove();
					} else {
						a.LMove();
					}
				}
			}
		}
		for (int i = 0; i < v_bullet.size(); i++) {
			Bullet b = v_bullet.elementAt(i);
			b.run();
			boolean gone = b.isOutOfContext() || b.getX() < MainGame.offset - 200
					|| b.getX() > MainGame.offset + Bit.SCREEN_WIDTH + 200;
			Vector<Sprite> foes = camp(!b.camp);
			if (b.type == Sprite.TYPE_投石车) {
				// A catapult stone bursts where it lands and hits every foe within its attackClip.
				if (b.isOver()) {
					for (int j = 0; j < foes.size(); j++) {
						if (foes.elementAt(j).canAttackable() && b.canAttack(foes.elementAt(j))) {
							damage(b, foes.elementAt(j), b.getAtk());
						}
					}
					mc.mg.effectManager.addEffect(b.getX(), b.getY(), "bullet/bomb1.role");
					gone = true;
				}
			} else {
				for (int j = 0; j < foes.size(); j++) {
					Sprite f = foes.elementAt(j);
					if (f.canAttackable() && (Collision.colAndCol(b, f) || b.distance(f) < 40 * 40)) {
						damage(b, f, b.getAtk());
						gone = true;
						break;
					}
				}
			}
			if (gone) {
				b.free();
				v_bullet.removeElementAt(i--);
			}
		}
		flyBlood.run();
		say.run();
	}

	/** Sprites drawn back to front by y, then bullets, damage numbers and speech. */
	public void draw(Graphics g) {
		Vector<Sprite> v = new Vector<Sprite>();
		v.addAll(v_enemy);
		v.addAll(v_teammate);
		v.addAll(v_avatar);
		v.addElement(hero);
		if (bossActive) {
			v.addElement(boss);
		}
		Collections.sort(v, new Comparator<Sprite>() {
			@Override
			public int compare(Sprite a, Sprite b) {
				return a.getY() - b.getY();
			}
		});
		for (int i = 0; i < v.size(); i++) {
			Sprite s = v.elementAt(i);
			if (s instanceof Boss) {
				((Boss) s).draw(g);
			} else if (s instanceof Teammate) {
				((Teammate) s).draw(g);
			} else if (s instanceof Enemy) {
				((Enemy) s).draw(g);
			} else {
				((Avatar) s).draw(g);
			}
		}
		for (int i = 0; i < v_bullet.size(); i++) {
			v_bullet.elementAt(i).draw(g);
		}
		flyBlood.draw(g);
		say.draw(g);
		say.draw(g, hero);
		if (bossActive) {
			say.draw(g, boss);
		}
	}

	/** Animation only, no AI: used by the result and cut-scene states. */
	public void logicAnimation() {
		logicAnimationWithoutBoss();
		if (bossActive) {
			boss.run();
		}
	}

	public void logicAnimationWithoutBoss() {
		hero.run();
		for (int i = 0; i < v_teammate.size(); i++) {
			v_teammate.elementAt(i).logicAnimation();
		}
		for (int i = 0; i < v_enemy.size(); i++) {
			v_enemy.elementAt(i).logicAnimation();
		}
		for (int i = 0; i < v_avatar.size(); i++) {
			v_avatar.elementAt(i).logicAnimation();
		}
		flyBlood.run();
	}

	/** Every living sprite stops and stands. */
	public void standAll() {
		Vector<Sprite> v = camp(true);
		v.addAll(camp(false));
		for (int i = 0; i < v.size(); i++) {
			v.elementAt(i).state = Sprite.STATE_STAND;
		}
	}

	public void setDire(byte dire) {
		Vector<Sprite> v = camp(true);
		v.addAll(camp(false));
		for (int i = 0; i < v.size(); i++) {
			v.elementAt(i).setDire(dire);
		}
	}

	/** Picks the next soldier to speak in the chatter bubble. */
	public void setSaySprite() {
		if (!v_teammate.isEmpty()) {
			say.setSayID(v_teammate.elementAt(Tools.getRandom(0, v_teammate.size())));
		}
	}

	/** Hero skill: costs SKILL_MP; CastSkill starts timer_heroSkillCD when it pays out. */
	public void skill1() {
		if (hero.getMP() >= SKILL_MP && !hero.isDeath()) {
			hero.changeMP(-SKILL_MP);
			mc.mg.cs_own = new CastSkill(hero, CastSkill.SKILLTYPE_武将技);
		} else {
			mc.sound.play(16);
		}
	}

	/** 九转真魂丹: the hero is healed to full and cleared of skill effects. */
	public void skill2() {
		hero.treatFull();
		hero.removeAllSkillEffect();
		timer_skill2CD.start(SKILL_CD);
		mc.mg.cs_own = new CastSkill(hero, CastSkill.SKILLTYPE_九转真魂丹);
	}

	/** 五雷轰顶: CastSkill hits every enemy on screen. */
	public void skill3() {
		timer_skill3CD.start(SKILL_CD);
		mc.mg.cs_own = new CastSkill(hero, CastSkill.SKILLTYPE_全屏杀);
	}

	/** Adds a soldier of type 1-5 at the left screen edge and starts its button cooldown. */
	public void addSoldier(byte type) {
		timer_soldierCD[type - 1].restart();
		Teammate t = new Teammate(MainGame.offset, lane(), type, soldierData.elementAt(type - 1),
				hero.data.getFinal统帅IncludeBuff(), Sprite.CAMP_友军);
		t.logicAnimation();
		v_teammate.addElement(t);
	}

	/** Monkey avatars of the hero skill; they belong to the camp whose cast is paying out. */
	public void addAvatar(int x, int y, int deathTimer, byte aType) {
		Avatar a = new Avatar(x, y, deathTimer, aType, mc.mg.cs_enemy == null || mc.mg.cs_enemy.isOver);
		a.logicAnimation();
		v_avatar.addElement(a);
	}

	public boolean isCoolDown(byte index) {
		return timer_soldierCD[index].isCD();
	}

	/** Remaining cooldown of soldier button index, 100 just used down to 0 ready. */
	public int getCDPercentage(int index) {
		return timer_soldierCD[index].getPercentage();
	}

	public int getPopulation() {
		return population;
	}

	public int getMaxPOPU() {
		return maxPOPU;
	}

	public void changePopulation(int p) {
		population += p;
	}

	/** Leftmost living enemy, or the boss when there is none. */
	public Sprite getLeftEnemy() {
		Sprite s = boss;
		Vector<Sprite> v = camp(false);
		for (int i = 0; i < v.size(); i++) {
			if (v.elementAt(i).getX() < s.getX() || s == boss && !bossActive) {
				s = v.elementAt(i);
			}
		}
		return s;
	}

	/** Rightmost living own sprite; the hero counts. */
	public Sprite getRightTeammateIncludeHero() {
		Sprite s = hero;
		Vector<Sprite> v = camp(true);
		for (int i = 0; i < v.size(); i++) {
			if (v.elementAt(i).getX() > s.getX()) {
				s = v.elementAt(i);
			}
		}
		return s;
	}

	public Vector<Sprite> getAllInScreenEnemyIncludeBoss() {
		return inScreen(camp(false));
	}

	public Vector<Sprite> getAllInScreenTeammateIncludeBoss() {
		return inScreen(camp(true));
	}

	private Vector<Sprite> inScreen(Vector<Sprite> v) {
		for (int i = v.size() - 1; i >= 0; i--) {
			if (!v.elementAt(i).inScreen()) {
				v.removeElementAt(i);
			}
		}
		return v;
	}

	/** Living sprites of the side a cast by isHero's camp targets, within distance of x, y. */
	public Vector<Sprite> getAllInDistance(int x, int y, int distance, boolean isHero) {
		Vector<Sprite> v = camp(!isHero);
		for (int i = v.size() - 1; i >= 0; i--) {
			if (v.elementAt(i).distance(x, y) >= distance * distance) {
				v.removeElementAt(i);
			}
		}
		return v;
	}

	/** Floating damage, heal and dodge marks over sprites. */
	public class FlyBlood {
		private final int[] COLOR = { 0xff00ff00, 0xffff0000, 0xffffff00 };
		private Vector<Blood> v_blood = new Vector<Blood>();

		public void addFlyBlood(int value, int x, int y, byte type, boolean byEnemy) {
			v_blood.addElement(new Blood(value, x, y, type, byEnemy));
		}

		/** A dodge or an absorbed hit, drawn as the shanbi mark. */
		public void addFlyBlood(int x, int y, boolean byEnemy) {
			v_blood.addElement(new Blood(x, y, byEnemy));
		}

		void run() {
			for (int i = 0; i < v_blood.size(); i++) {
				v_blood.elementAt(i).run();
				if (v_blood.elementAt(i).timeOut <= 0) {
					v_blood.removeElementAt(i--);
				}
			}
		}

		void draw(Graphics g) {
			for (int i = 0; i < v_blood.size(); i++) {
				Blood b = v_blood.elementAt(i);
				int x = b.x - MainGame.offset, y = b.y - 88;
				if (b.type == Blood.TYPE_ShanBi) {
					Tools.drawImage(g, "game/shanbi.png", x, y, 96);
				} else {
					// Alpha fades with timeOut; crits are drawn larger.
					Tools.drawString(g, (b.type == Blood.TYPE_ADD ? "+" : "-") + b.value, x, y, 96,
							b.type == Blood.TYPE_BaoJi ? 40 : 28, (b.getAlpha() << 24) | (COLOR[b.type] & 0xffffff));
				}
			}
		}
	}
}

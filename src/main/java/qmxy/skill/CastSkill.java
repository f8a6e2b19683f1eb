/*
 * Runs one special-skill cast as a per-tick state machine driven by the caller through run and
 * draw. The constructor and init pick targets, load the animations for the caster's ID and skill
 * type, and total the treasure bonus. run advances the shared step counter. For type 0, steps 0 to
 * 60 play a full-screen close-up of the caster, which draw renders through drawFullScreenEffect.
 * Past step 60, run and draw work through the animation phases, where each phase ends when its
 * field becomes null. When every phase field is null, runCastOver applies the damage or effects
 * once, clears the static isCastingSkill flag and sets isOver.
 */
package qmxy.skill;

import android.graphics.Color;
import android.graphics.Paint;

import iptv.animat.DCharacter;
import iptv.animat.DcGroup;
import iptv.data.Bit;
import iptv.main.MainCanvas;
import iptv.utils.ImageCreat;
import iptv.utils.Tools;

import java.util.Timer;
import java.util.TimerTask;
import java.util.Vector;

import javax.microedition.lcdui.Graphics;

import qmxy.game.MainGame;
import qmxy.sprite.Boss;
import qmxy.sprite.Sprite;

public class CastSkill {
	/**
	 * The three type codes pick the branches in the constructor, init, run and runCastOver. Only
	 * type 0 starts at step 0 and plays the close-up; the other two start at step 61.
	 */
	public static final byte SKILLTYPE_武将技 = 0;
	public static final byte SKILLTYPE_九转真魂丹 = 1;
	public static final byte SKILLTYPE_全屏杀 = 2;

	/**
	 * Phase animations. draw paints only the first non-null one in the order dc_skill_1,
	 * dc_skill_2, dc_arr_skill_2, dc_skill_3, dc_arr_skill_3. Each run routine sets its field to
	 * null when that phase is done, which is what moves the cast on to the next phase.
	 */
	private DCharacter dc_skill_1, dc_skill_2, dc_skill_3;
	private DcGroup dc_arr_skill_2, dc_arr_skill_3;
	/**
	 * Caster portrait used only by the close-up; runCastOver removes it on the first tick at step
	 * 61 or later.
	 */
	private DCharacter dc_hero;
	/**
	 * skill_x is a world x: placement code subtracts MainGame.offset to get a screen x. skill_y is
	 * fixed at 380 by initSkillXY.
	 */
	int skill_x, skill_y;
	/**
	 * Hold counter that phase routines decrement every tick. Most remove an animation only when it
	 * is finished and delay is at most zero, so a phase lasts the longer of the animation and
	 * delay+1 ticks. It defaults to 0 for IDs that never set it.
	 */
	int delay;
	/**
	 * Targets chosen in init. runCastOver damages them, and runDc_arr_skill_2 reads their
	 * positions each tick for IDs outside 1, 5 and 22.
	 */
	Vector<Sprite> v_sp;
	/**
	 * Moving coordinate for the drop phases. It is vertical in runDc_skill_2_Drop and
	 * runDc_skill_4_Drop, and horizontal in runDc_skill_x_Drop. It starts at 0, or at SCREEN_WIDTH
	 * for enemy casts of IDs 5 and 22.
	 */
	int drop_y;
	/**
	 * Grows by 10 after every move, so successive moves are 10, 20, 30 and so on, giving positions
	 * 10, 30, 60, 100 from a start of 0.
	 */
	int drop_speed = 10;
	/**
	 * Set by the constructor and consumed by draw the first time step exceeds 60, so the delayed
	 * sound starts once.
	 */
	boolean scheduleSound = false;

	/** 正在释放武将技标志 */
	public static boolean isCastingSkill;
	/** 武将技是否播放完成 */
	public boolean isOver = false;
	/**
	 * bossID is read once from boss.data here and selects the case in init, run and runCastOver.
	 */
	private byte skillType;
	private Boss boss;
	private int bossID;
	/**
	 * Copied from boss.camp. When true, targets are taken from the enemy side; when false, from
	 * the player's side.
	 */
	boolean isHero;// 是否是己方技能
	/** 根据特效来源识别己方技能还是敌方技能 */
	private byte byType;

	/**
	 * init must run before scale(2), because scale only enlarges animations that already exist and
	 * skips null fields.
	 */
	public CastSkill(Boss boss, byte skillType) {
		// Static and shared by every instance; only runCastOver clears it, after the cast's effect
		// has been applied.
		isCastingSkill = true;
		this.skillType = skillType;
		this.boss = boss;
		bossID = boss.data.getID();
		isHero = boss.camp;

		// 使用己方玩家队列的技能
		if (isHero) {
			// byType is passed as the last argument of every hit call in runCastOver: 11 when
			// boss.camp is true, 12 otherwise.
			byType = 11;
		} else {
			byType = 12;
		}

		// Type 0 starts at step 0 to play the close-up and preloads its name image. Types 1 and 2
		// start at 61, above the close-up range, so draw and run go straight to the animation
		// phases and never load the empty name.
		switch (skillType) {
		case SKILLTYPE_武将技:
			step = step_strctfp = 0;
			ImageCreat.createImage(getSkillName());
			break;
		case SKILLTYPE_九转真魂丹:
		case SKILLTYPE_全屏杀:
			step = step_strctfp = 61;
			break;
		default:
			break;
		}

		// 全屏特写
		ImageCreat.createImage("skill/shiguang.png");
		// Portrait file is picked by ID; direction 1 is used when the caster is not on boss.camp's
		// side.
		dc_hero = new DCharacter("iconic/pj" + bossID + ".role", 11);
		dc_hero.setDire((!(boss.camp)) ? 1 : 0);

		// One Paint is reused for every rect and bitmap in drawFullScreenEffect, so each branch
		// sets colour and alpha again before drawing.
		paint = new Paint();
		init(bossID);

		// 全屏杀技法
		if (skillType == SKILLTYPE_全屏杀) {
			// The cue chosen here plays at once. The ID-specific cue from soundEffect follows
			// about 500 ms after the close-up ends, through scheduleSound.
			MainCanvas.getInstance().sound.play(46);
		} else {
			MainCanvas.getInstance().sound.play(52);
		}

		// 放大技能动画
		scale(2);

		// 标记稍后播放音效
		scheduleSound = true;
	}

	/**
	 * Copied from step_strctfp at the end of every run. Values up to 60 select the close-up;
	 * larger values select the animation phases.
	 */
	int step;

	/**
	 * Each of the five animation fields is scaled only if init created it for this ID.
	 */
	private void scale(float ratio) {
		if (dc_skill_1 != null) {
			dc_skill_1.scaleBitmap(ratio);
		}
		if (dc_skill_2 != null) {
			dc_skill_2.scaleBitmap(ratio);
		}
		if (dc_skill_3 != null) {
			dc_skill_3.scaleBitmap(ratio);
		}
		if (dc_arr_skill_2 != null) {
			dc_arr_skill_2.scaleBitmap(ratio);
		}
		if (dc_arr_skill_3 != null) {
			dc_arr_skill_3.scaleBitmap(ratio);
		}
	}

	/**
	 * initSkillXY must come first, since IDs 6 to 8 gather targets around skill_x. Each case loads
	 * a first animation plus one or two follow-up animations, and sets delay and drop_y where the
	 * matching run routine needs them.
	 */
	public void init(int bossID) {

		initSkillXY();

		switch (skillType) {
		case SKILLTYPE_武将技:
			switch (bossID) {
			case 1:
				dc_skill_1 = createDCharacter("skill/j1_1.role", isHero);
				dc_arr_skill_2 = createDCharacterArr("skill/j1_2.role", 3,
						isHero);
				break;
			case 2:
				delay = 10;
				v_sp = getAllInScreenEnemyTarget(isHero);
				dc_skill_1 = createDCharacter("skill/j2_1.role", isHero);
				dc_skill_2 = createDCharacter("skill/j2_2.role", isHero);
				break;
			case 3:
				delay = 30;
				v_sp = getAllInScreenEnemyTarget(isHero);
				dc_skill_1 = createDCharacter("skill/j3_1.role", isHero);
				dc_arr_skill_2 = createDCharacterArr("skill/j3_2.role", 9,
						isHero);
				break;
			case 4:
				delay = 10;
				v_sp = getAllInScreenEnemyTarget(isHero);
				dc_skill_1 = createDCharacter("skill/j4_1.role", isHero);
				dc_skill_2 = createDCharacter("skill/j4_2.role", isHero);
				break;
			case 5:
				delay = 4;
				v_sp = getAllInScreenEnemyTarget(isHero);
				dc_skill_1 = createDCharacter("skill/j5_1.role", isHero);
				dc_skill_2 = createDCharacter("skill/j5_2.role", isHero);
				if (!isHero) {
					// The enemy version of ID 5 starts its horizontal sweep at the right screen
					// edge and moves left in runDc_skill_x_Drop.
					drop_y = Bit.SCREEN_WIDTH;
				}
				break;
			case 6:
				delay = 3;
				// IDs 6 to 8 take targets from getAllInDistance around a point 44 below skill_y
				// with distance 150, not from the whole screen.
				v_sp = getAllInDistanceTarget(skill_x, skill_y + 44, 150,
						isHero);
				dc_skill_1 = createDCharacter("skill/j6_1.role", isHero);
				dc_skill_2 = createDCharacter("skill/j6_2.role", isHero);
				break;
			case 7:
				delay = 2;
				v_sp = getAllInDistanceTarget(skill_x, skill_y + 44, 150,
						isHero);
				dc_skill_1 = createDCharacter("skill/j7_1.role", isHero);
				dc_arr_skill_2 = createDCharacterArr("skill/j7_2.role", 9,
						isHero);
				dc_arr_skill_3 = createDCharacterArr("skill/j7_3.role", 9,
						isHero);
				break;
			case 8:
				v_sp = getAllInDistanceTarget(skill_x, skill_y + 44, 150,
						isHero);
				dc_skill_1 = createDCharacter("skill/j8_1.role", isHero);
				dc_skill_2 = createDCharacter("skill/j8_2.role", isHero);
				break;
			case 9:
				v_sp = getAllInScreenEnemyTarget(isHero);
				dc_skill_1 = createDCharacter("skill/j9_1.role", isHero);
				dc_arr_skill_2 = createDCharacterArr("skill/j9_2.role", 9,
						isHero);
				break;
			case 10:
				v_sp = getAllInScreenEnemyTarget(isHero);
				dc_skill_1 = createDCharacter("skill/j10_1.role", isHero);
				dc_arr_skill_2 = createDCharacterArr("skill/j10_2.role", 9,
						isHero);
				break;
			case 11:
				v_sp = getAllInScreenEnemyTarget(isHero);
				dc_skill_1 = createDCharacter("skill/j11_1.role", isHero);
				// The group gets one copy per target, so runDc_arr_skill_2 can place copy i on
				// target i. With no targets the group is empty and is removed on its first tick.
				dc_arr_skill_2 = createDCharacterArr("skill/j11_2.role",
						v_sp.size(), isHero);
				break;
			case 12:
				v_sp = getAllInScreenEnemyTarget(isHero);
				dc_skill_1 = createDCharacter("skill/j12_1.role", isHero);
				dc_arr_skill_2 = createDCharacterArr("skill/j12_2.role", 9,
						isHero);
				break;
			case 13:
				v_sp = getAllInScreenEnemyTarget(isHero);
				dc_skill_1 = createDCharacter("skill/j13_1.role", isHero);
				dc_skill_2 = createDCharacter("skill/j13_2.role", isHero);
				break;
			case 14:
				delay = 10;
				v_sp = getAllInScreenEnemyTarget(isHero);
				dc_skill_1 = createDCharacter("skill/j14_1.role", isHero);
				dc_skill_2 = createDCharacter("skill/j14_2.role", isHero);
				break;
			case 15:
				delay = 10;
				v_sp = getAllInScreenEnemyTarget(isHero);
				dc_skill_1 = createDCharacter("skill/j15_1.role", isHero);
				dc_skill_2 = createDCharacter("skill/j15_2.role", isHero);
				break;
			case 16:
				delay = 10;
				v_sp = getAllInScreenEnemyTarget(isHero);
				dc_skill_1 = createDCharacter("skill/j16_1.role", isHero);
				dc_skill_2 = createDCharacter("skill/j16_2.role", isHero);
				break;
			case 17:
				v_sp = getAllInScreenEnemyTarget(isHero);
				dc_skill_1 = createDCharacter("skill/j17_1.role", isHero);
				dc_arr_skill_2 = createDCharacterArr("skill/j17_2.role", 9,
						isHero);
				break;
			case 18:
				// Up to three soldiers at the near end of the x-sorted target list; see
				// getPreSold.
				v_sp = getPreSold(isHero, 3);
				dc_skill_1 = createDCharacter("skill/j18_1.role", isHero);
				dc_arr_skill_2 = createDCharacterArr("skill/j18_2.role",
						v_sp.size(), isHero);
				break;
			case 19:
				v_sp = getPreSold(isHero, 3);
				dc_skill_1 = createDCharacter("skill/j19_1.role", isHero);
				dc_arr_skill_2 = createDCharacterArr("skill/j19_2.role",
						v_sp.size(), isHero);
				break;
			case 20:
				v_sp = getAllInScreenEnemyTarget(isHero);
				dc_skill_1 = createDCharacter("skill/j20_1.role", isHero);
				dc_arr_skill_2 = createDCharacterArr("skill/j20_3.role", 9,
						isHero);
				break;
			case 21:
				delay = 2;
				v_sp = getPreSold(isHero, 5);
				dc_skill_1 = createDCharacter("skill/j21_1.role", isHero);
				dc_arr_skill_2 = createDCharacterArr("skill/j21_2.role", 9,
						isHero);
				dc_arr_skill_3 = createDCharacterArr("skill/j21_3.role", 9,
						isHero);
				break;
			case 22:

				delay = 4;
				v_sp = getAllInScreenEnemyTarget(isHero);
				dc_skill_1 = createDCharacter("skill/j22_1.role", isHero);
				dc_skill_2 = createDCharacter("skill/j22_2.role", isHero);
				// The own-side sweep starts at x 0 and moves right. The enemy sweep starts at
				// SCREEN_WIDTH, moves left, and turns the sprite to direction 1.
				if (isHero) {
					drop_y = 0;
				} else {
					drop_y = Bit.SCREEN_WIDTH;
					dc_skill_2.setDire(1);
				}
				break;
			case 23:
				v_sp = getPreSold(isHero, 3);
				dc_skill_1 = createDCharacter("skill/j23_1.role", isHero);
				dc_arr_skill_2 = createDCharacterArr("skill/j23_2.role",
						v_sp.size(), isHero);
				break;
			case 24:
				v_sp = getAllInScreenEnemyTarget(isHero);
				dc_skill_1 = createDCharacter("skill/j24_1.role", isHero);
				dc_arr_skill_2 = createDCharacterArr("skill/j24_2.role", 9,
						isHero);
				break;
			case 25:
				v_sp = getAllInScreenEnemyTarget(isHero);
				dc_skill_1 = createDCharacter("skill/j25_1.role", isHero);
				dc_arr_skill_2 = createDCharacterArr("skill/j25_2.role", 9,
						isHero);
				break;
			case 26:
				v_sp = getAllInScreenEnemyTarget(isHero);
				dc_skill_1 = createDCharacter("skill/j26_1.role", isHero);
				dc_skill_2 = createDCharacter("skill/j26_2.role", isHero);
				break;
			case 27:
				// ID 27 collects the caster's own side here. runCastOver gives those units an
				// effect, then queries the opposing side again for the damage.
				v_sp = getAllInScreenEnemyTarget(!isHero);
				dc_skill_1 = createDCharacter("skill/j27_1.role", isHero);
				dc_skill_2 = createDCharacter("skill/j27_2.role", isHero);
				dc_skill_3 = createDCharacter("skill/j27_3.role", isHero);
				break;
			}
			break;
		case SKILLTYPE_九转真魂丹:
			break;
		case SKILLTYPE_全屏杀:
			// The full-screen kill reuses ID 3's opening animation plus a nine-copy grid, and hits
			// every eligible on-screen opponent.
			v_sp = getAllInScreenEnemyTarget(isHero);
			dc_skill_1 = createDCharacter("skill/j3_1.role", isHero);
			dc_arr_skill_2 = createDCharacterArr("skill/fufei2_1.role", 9,
					isHero);
			break;
		default:
			break;
		}

		// Each row is a treasure index and the percent it adds to skill damage. Indexes not in the
		// table add nothing.
		int[][] 佩戴此物技能威力增加百分之的法宝 = { { 1, 30 }, { 3, 30 }, { 6, 30 },
				{ 7, 30 }, { 8, 30 }, { 10, 40 }, { 24, 25 } };
		// Reset before summing, so calling init again does not stack the bonus.
		buff技能威力增加比例 = 0;
		for (int i = 0; i < 佩戴此物技能威力增加百分之的法宝.length; i++) {
			// The break keeps one match per slot, and both buff slots add. For example, buff1
			// index 10 and buff2 index 1 give 40 + 30 = 70.
			if (boss.data.getBuff1index() == 佩戴此物技能威力增加百分之的法宝[i][0]) {
				buff技能威力增加比例 += 佩戴此物技能威力增加百分之的法宝[i][1];
				break;
			}
		}
		for (int i = 0; i < 佩戴此物技能威力增加百分之的法宝.length; i++) {
			if (boss.data.getBuff2index() == 佩戴此物技能威力增加百分之的法宝[i][0]) {
				buff技能威力增加比例 += 佩戴此物技能威力增加百分之的法宝[i][1];
				break;
			}
		}
	}

	private void initSkillXY() {
		// The own-side cast centres between the leftmost on-screen enemy and the right edge. The
		// enemy cast centres between the left edge and the rightmost teammate.
		if (isHero) {
			skill_x = MainCanvas.mc.mg.spriteManager.getLeftEnemy()
					.getX();
			// Screen x of the anchor sprite. Java's % keeps the sign, so a sprite left of
			// MainGame.offset gives a negative offX.
			int offX = (skill_x - MainGame.offset) % Bit.SCREEN_WIDTH;
			// Example: width 1280, offset 1000, enemy x 1600 gives offX 600, so skill_x = 1600 +
			// 340 = 1940, which is screen x 940.
			skill_x += (Bit.SCREEN_WIDTH - offX) / 2;
		} else {
			skill_x = MainCanvas.mc.mg.spriteManager
					.getRightTeammateIncludeHero().getX();
			int offX = (skill_x - MainGame.offset) % Bit.SCREEN_WIDTH;
			// Example: offset 1000, teammate x 1400 gives offX 400, so skill_x = 1200, which is
			// screen x 200.
			skill_x -= offX / 2;
		}
		skill_y = 380;
	}

	private DCharacter createDCharacter(String path, boolean isHero) {
		DCharacter dc = new DCharacter(path, 4);
		if (!isHero) {
			// Enemy casts use the action index halfway through actions; for example, 8 actions
			// gives direction 4.
			dc.setDire(dc.actions.length / 2);
		}
		return dc;
	}

	private DcGroup createDCharacterArr(String path, int size, boolean isHero) {
		// size sets how many copies the group holds; runDc_arr_skill_2 and run9RadioDc_skill_23
		// place each copy by index.
		DcGroup dc = new DcGroup(path, 4, size);
		if (!isHero) {
			dc.setDire(dc.actions.length / 2);
		}
		return dc;
	}

	Paint paint;

	/**
	 * Steps above 60 draw one phase animation per frame; steps 60 and below draw the close-up
	 * instead.
	 */
	public void draw(Graphics g) {
		{
			if (step > 60) {
				// 特写结束后延时播放音效
				if (scheduleSound) {
					scheduleSound = false;
					// Each cast gets its own Timer thread, which fires soundEffect once after 500
					// ms and then cancels itself so the thread can end.
					final Timer timer = new Timer();
					timer.schedule(new TimerTask() {
						@Override
						public void run() {
							soundEffect();
							timer.cancel();
						}
					}, 500);

				}

				// The else-if chain draws only the earliest unfinished phase, matching the order
				// in which the run routines clear them.
				if (dc_skill_1 != null) {
					dc_skill_1.drawAnimation(g);
				}

				else if (dc_skill_2 != null) {
					dc_skill_2.drawAnimation(g);
				}

				else if (dc_arr_skill_2 != null) {
					for (int i = 0; i < dc_arr_skill_2.length(); i++) {
						dc_arr_skill_2.paint(g, i);
					}
				}

				else if (dc_skill_3 != null) {
					dc_skill_3.drawAnimation(g);
				}

				else if (dc_arr_skill_3 != null) {
					for (int i = 0; i < dc_arr_skill_3.length(); i++) {
						dc_arr_skill_3.paint(g, i);
					}
				}
			} else {
				drawFullScreenEffect(g);
			}
		}
	}

	/**
	 * Four timed stages, mirrored for the enemy side. Steps 0 to 9 fade in black bands, 10 to 19
	 * slide the portrait and name in, 20 to 49 let them drift, and 50 to 59 fade the bands out
	 * while both slide away. At step 60 nothing matches and nothing is drawn.
	 */
	private void drawFullScreenEffect(Graphics g) {

		// 己方施放技能
		if (boss.camp) {
			// Only the bands above y 200 and below the strip darken, so the strip stays visible.
			// Alpha is 255*step/10; for example, step 5 gives 127.
			if (step < 10) {
				paint.setColor(Color.BLACK);
				paint.setAlpha(255 * step / 10);
				g.getCanvas().drawRect(0, 0, Bit.SCREEN_WIDTH, 200, paint);
				g.getCanvas().drawRect(0,
						200 + ImageCreat.getHeight("skill/shiguang.png"),
						Bit.SCREEN_WIDTH, Bit.SCREEN_HEIGHT, paint);
				// Width/tileWidth + 2 tiles starting at -xOffset cover the screen for any xOffset
				// below one tile width. For example, width 1280 and tile 300 give 6 tiles reaching
				// at least 1500.
				for (int i = 0; i < (Bit.SCREEN_WIDTH / ImageCreat
						.getWidth("skill/shiguang.png")) + 2; i++) {
					g.getCanvas().drawBitmap(
							ImageCreat.getImage("skill/shiguang.png")
									.getBitmap(),
							i * ImageCreat.getWidth("skill/shiguang.png")
									- xOffset, 200, paint);
				}
			} else if (step < 20) {
				paint.setColor(Color.BLACK);
				paint.setAlpha(255);
				g.getCanvas().drawRect(0, 0, Bit.SCREEN_WIDTH,
						Bit.SCREEN_HEIGHT, paint);
				for (int i = 0; i < (Bit.SCREEN_WIDTH / ImageCreat
						.getWidth("skill/shiguang.png")) + 2; i++) {
					g.getCanvas().drawBitmap(
							ImageCreat.getImage("skill/shiguang.png")
									.getBitmap(),
							i * ImageCreat.getWidth("skill/shiguang.png")
									- xOffset, 200, paint);
				}
				// The portrait enters from the left at 60 px per step: step 10 is at x 0, 14 at
				// 240, 18 at 480.
				dc_hero.paint(g, (step - 10) * 60, 580);
				paint.setColor(Color.WHITE);
				paint.setTypeface(Tools.FONT_LARGE.getTypefacePaint()
						.getTypeface());
				paint.setUnderlineText(Tools.FONT_LARGE.getTypefacePaint()
						.isUnderlineText());
				paint.setTextSize(Tools.FONT_LARGE.getSize());
				// The name image moves left from 120 px short of the right edge, mirroring the
				// portrait.
				g.getCanvas().drawBitmap(
						ImageCreat.getImage(getSkillName()).getBitmap(),
						Bit.SCREEN_WIDTH - (step - 10) * 60 - 120, 200, paint);
			} else if (step < 50) {
				paint.setColor(Color.BLACK);
				paint.setAlpha(255);
				g.getCanvas().drawRect(0, 0, Bit.SCREEN_WIDTH,
						Bit.SCREEN_HEIGHT, paint);
				for (int i = 0; i < (Bit.SCREEN_WIDTH / ImageCreat
						.getWidth("skill/shiguang.png")) + 2; i++) {
					g.getCanvas().drawBitmap(
							ImageCreat.getImage("skill/shiguang.png")
									.getBitmap(),
							i * ImageCreat.getWidth("skill/shiguang.png")
									- xOffset, 200, paint);
				}
				// Slow drift of one pixel per step from x 600; step 22 is 602, step 46 is 626.
				dc_hero.paint(g, step - 20 + 600, 580);
				paint.setColor(Color.WHITE);
				paint.setTypeface(Tools.FONT_LARGE.getTypefacePaint()
						.getTypeface());
				paint.setUnderlineText(Tools.FONT_LARGE.getTypefacePaint()
						.isUnderlineText());
				paint.setTextSize(Tools.FONT_LARGE.getSize());
				g.getCanvas().drawBitmap(
						ImageCreat.getImage(getSkillName()).getBitmap(),
						Bit.SCREEN_WIDTH - (step - 20 + 600) - 120, 200, paint);
			} else if (step < 60) {
				paint.setColor(Color.BLACK);
				// Alpha falls from 255 at step 50 to 128 at step 55, because 5*255/10 truncates to
				// 127.
				paint.setAlpha(255 - (step - 50) * 255 / 10);
				g.getCanvas().drawRect(0, 0, Bit.SCREEN_WIDTH, 200, paint);
				g.getCanvas().drawRect(0,
						200 + ImageCreat.getHeight("skill/shiguang.png"),
						Bit.SCREEN_WIDTH, Bit.SCREEN_HEIGHT, paint);
				for (int i = 0; i < (Bit.SCREEN_WIDTH / ImageCreat
						.getWidth("skill/shiguang.png"))
						+ 2; i++) {
					g.getCanvas().drawBitmap(
							ImageCreat.getImage("skill/shiguang.png")
									.getBitmap(),
							i * ImageCreat.getWidth("skill/shiguang.png")
									- xOffset, 200, paint);
				}
				// Leaves to the right at 60 px per step; step 50 is x 630, step 55 is x 930.
				dc_hero.paint(g, (step - 40) * 60 + 30, 580);
				paint.setColor(Color.WHITE);
				paint.setTypeface(Tools.FONT_LARGE.getTypefacePaint()
						.getTypeface());
				paint.setUnderlineText(Tools.FONT_LARGE.getTypefacePaint()
						.isUnderlineText());
				paint.setTextSize(Tools.FONT_LARGE.getSize());
				// Needed because setColor(Color.WHITE) above resets alpha to 255; without it the
				// name would stop fading.
				paint.setAlpha(255 - (step - 50) * 255 / 10);
				g.getCanvas().drawBitmap(
						ImageCreat.getImage(getSkillName()).getBitmap(),
						Bit.SCREEN_WIDTH - ((step - 40) * 60 + 30) - 120, 200,
						paint);
			}
		}
		// 敌方施放技能
		else {
			// Enemy casts mirror the positions: the portrait is drawn from the right edge inward
			// and the name from the left.
			if (step < 10) {
				paint.setColor(Color.BLACK);
				paint.setAlpha(255 * step / 10);
				g.getCanvas().drawRect(0, 0, Bit.SCREEN_WIDTH, 200, paint);
				g.getCanvas().drawRect(0,
						200 + ImageCreat.getHeight("skill/shiguang.png"),
						Bit.SCREEN_WIDTH, Bit.SCREEN_HEIGHT, paint);
				for (int i = 0; i < (Bit.SCREEN_WIDTH / ImageCreat
						.getWidth("skill/shiguang.png")) + 2; i++) {
					g.getCanvas().drawBitmap(
							ImageCreat.getImage("skill/shiguang.png")
									.getBitmap(),
							i * ImageCreat.getWidth("skill/shiguang.png")
									- xOffset, 200, paint);
				}
			} else if (step < 20) {
				paint.setColor(Color.BLACK);
				paint.setAlpha(255);
				g.getCanvas().drawRect(0, 0, Bit.SCREEN_WIDTH,
						Bit.SCREEN_HEIGHT, paint);
				for (int i = 0; i < (Bit.SCREEN_WIDTH / ImageCreat
						.getWidth("skill/shiguang.png")) + 2; i++) {
					g.getCanvas().drawBitmap(
							ImageCreat.getImage("skill/shiguang.png")
									.getBitmap(),
							i * ImageCreat.getWidth("skill/shiguang.png")
									- xOffset, 200, paint);
				}
				dc_hero.paint(g, Bit.SCREEN_WIDTH - (step - 10) * 60,
						580);
				paint.setColor(Color.WHITE);
				paint.setTypeface(Tools.FONT_LARGE.getTypefacePaint()
						.getTypeface());
				paint.setUnderlineText(Tools.FONT_LARGE.getTypefacePaint()
						.isUnderlineText());
				paint.setTextSize(Tools.FONT_LARGE.getSize());
				// The name's right edge follows (step-10)*60, so it starts just off the left edge
				// at step 10.
				g.getCanvas().drawBitmap(
						ImageCreat.getImage(getSkillName()).getBitmap(),
						(step - 10) * 60 - ImageCreat.getWidth(getSkillName()),
						200, paint);
			} else if (step < 50) {
				paint.setColor(Color.BLACK);
				paint.setAlpha(255);
				g.getCanvas().drawRect(0, 0, Bit.SCREEN_WIDTH,
						Bit.SCREEN_HEIGHT, paint);
				for (int i = 0; i < (Bit.SCREEN_WIDTH / ImageCreat
						.getWidth("skill/shiguang.png")) + 2; i++) {
					g.getCanvas().drawBitmap(
							ImageCreat.getImage("skill/shiguang.png")
									.getBitmap(),
							i * ImageCreat.getWidth("skill/shiguang.png")
									- xOffset, 200, paint);
				}
				dc_hero.paint(g, Bit.SCREEN_WIDTH - (step - 20 + 600),
						580);
				paint.setColor(Color.WHITE);
				paint.setTypeface(Tools.FONT_LARGE.getTypefacePaint()
						.getTypeface());
				paint.setUnderlineText(Tools.FONT_LARGE.getTypefacePaint()
						.isUnderlineText());
				paint.setTextSize(Tools.FONT_LARGE.getSize());
				g.getCanvas().drawBitmap(
						ImageCreat.getImage(getSkillName()).getBitmap(),
						(step - 20 + 600) - ImageCreat.getWidth(getSkillName()),
						200, paint);
			} else if (step < 60) {
				paint.setColor(Color.BLACK);
				paint.setAlpha(255 - (step - 50) * 255 / 10);
				g.getCanvas().drawRect(0, 0, Bit.SCREEN_WIDTH, 200, paint);
				g.getCanvas().drawRect(0,
						200 + ImageCreat.getHeight("skill/shiguang.png"),
						Bit.SCREEN_WIDTH, Bit.SCREEN_HEIGHT, paint);
				for (int i = 0; i < (Bit.SCREEN_WIDTH / ImageCreat
						.getWidth("skill/shiguang.png"))
						+ 2; i++) {
					g.getCanvas().drawBitmap(
							ImageCreat.getImage("skill/shiguang.png")
									.getBitmap(),
							i * ImageCreat.getWidth("skill/shiguang.png")
									- xOffset, 200, paint);
				}
				// Mirror of the own-side exit: the portrait moves left at 60 px per step while
				// fading.
				dc_hero.paint(g, Bit.SCREEN_WIDTH - ((step - 40) * 60 + 30),
						580);
				paint.setColor(Color.WHITE);
				paint.setTypeface(Tools.FONT_LARGE.getTypefacePaint()
						.getTypeface());
				paint.setUnderlineText(Tools.FONT_LARGE.getTypefacePaint()
						.isUnderlineText());
				paint.setTextSize(Tools.FONT_LARGE.getSize());
				paint.setAlpha(255 - (step - 50) * 255 / 10);
				g.getCanvas().drawBitmap(
						ImageCreat.getImage(getSkillName()).getBitmap(),
						((step - 40) * 60 + 30)
								- ImageCreat.getWidth(getSkillName()), 200,
						paint);
			}
		}
	}

	int step_strctfp;
	int xOffset;

	/**
	 * Called once per tick. It updates the strip scroll, runs the current phase once step is 61 or
	 * more, checks for completion, then advances step.
	 */
	public void run() {
		// Scrolls the strip 40 px per step, wrapping at the tile width. For example, tile 200 and
		// step 12 give 480 % 200 = 80.
		xOffset = step * 40
				% ImageCreat.getWidth("skill/shiguang.png");
		if (step >= 61) {
			if (dc_skill_1 != null) {
				// The opening animation follows the caster's own screen position. Once finished,
				// it is removed and the ID-specific follow-up routine takes over from the next
				// tick.
				dc_skill_1.logicAnimation(boss.getX() - MainGame.offset,
						skill_y);
				if (dc_skill_1.isOver()) {
					dc_skill_1.remove();
					dc_skill_1 = null;
				}
			} else {
				switch (skillType) {
				case SKILLTYPE_武将技:
					switch (bossID) {
					case 1:
						runDc_arr_skill_2(-44);
						break;
					case 2:
						runDc_skill_2_Drop();
						break;
					case 3:
						run9RadioDcDrop_skill_3(44, 44);
						break;
					case 4:
						runDc_skill_4_Drop();
						break;
					case 5:
						runDc_skill_x_Drop();
						break;
					case 6:
						runDc_skill_4_Drop();
						break;
					case 7:
						run9RadioDc_skill_23(44, 44);
						break;
					case 8:
						runDc_skill_2(44);
						break;
					case 9:
						run9RadioDc_skill_23(44, 44);
						break;
					case 10:
						run9RadioDc_skill_23(44, 44);
						break;
					case 11:
						runDc_arr_skill_2(0);
						break;
					case 12:
						run9RadioDc_skill_23(44, 44);
						break;
					case 13:
						runDc_skill_2(0);
						break;
					case 14:
						runDc_skill_2_Drop();
						break;
					case 15:
						runDc_skill_2_Drop();
						break;
					case 16:
						runDc_skill_16(0);
						break;
					case 17:
						run9RadioDc_skill_23(44, 44);
						break;
					case 18:
						runDc_arr_skill_2(-44);
						break;
					case 19:
						runDc_arr_skill_2(-44);
						break;
					case 20:
						run9RadioDc_skill_23(44, 44);
						break;
					case 21:
						run9RadioDc_skill_23(44, 0);
						break;
					case 22:
						runDc_skill_x_Drop();
						break;
					case 23:
						runDc_arr_skill_2(-44);
						break;
					case 24:
						run9RadioDc_skill_23(44, 44);
						break;
					case 25:
						run9RadioDc_skill_23(44, 44);
						break;
					case 26:
						runDc_skill_2(0);
						break;
					case 27:
						runDc_skill_2(44);
						runDc_skill_3();
						break;
					}
					break;
				case SKILLTYPE_九转真魂丹:
					break;
				case SKILLTYPE_全屏杀:
					run9RadioDc_skill_23(44, 44);
					break;
				default:
					break;
				}
			}
			// Runs every tick past the close-up. It does nothing useful until all five animation
			// fields are null.
			runCastOver();
		}
		// The step sequence from 0 is 0, 5, 10, 14, ... 46, 50, 55, 60, 64. The +5 stages are the
		// fades, and 64 is the first animation tick.
		if (step < 10 || (step >= 50 && step < 60)) {
			step_strctfp = (int) (step_strctfp + 5.0F);
		} else {
			step_strctfp = (int) (step_strctfp + 4.0F);
		}
		step = step_strctfp;
	}

	/**
	 * Places the second animation at skill_x, or at the caster's own x for ID 27. It is removed
	 * when finished and delay is at most zero; otherwise delay counts down.
	 */
	private void runDc_skill_2(int offY) {
		if (dc_skill_2 != null) {
			if (bossID == 27) {
				dc_skill_2.logicAnimation(boss.getX() - MainGame.offset, skill_y
						+ offY);
			} else {
				dc_skill_2.logicAnimation(skill_x - MainGame.offset, skill_y
						+ offY);
			}

			if (dc_skill_2.isOver() && delay <= 0) {
				dc_skill_2.remove();
				dc_skill_2 = null;
			} else {
				delay--;
			}
		}
	}

	/**
	 * Same placement and removal rule as runDc_skill_2; used by ID 16.
	 */
	private void runDc_skill_16(int offY) {
		if (dc_skill_2 != null) {
			if (bossID == 27) {
				dc_skill_2.logicAnimation(boss.getX() - MainGame.offset, skill_y
						+ offY);
			} else {
				dc_skill_2.logicAnimation(skill_x - MainGame.offset, skill_y
						+ offY);
			}

			if (dc_skill_2.isOver() && delay <= 0) {
				
				dc_skill_2.remove();
				dc_skill_2 = null;
			} else {
				delay--;
			}
		}
	}

	/**
	 * Starts only after dc_skill_2 is gone. For ID 27 it runs in the same tick that runDc_skill_2
	 * clears dc_skill_2, so the third animation follows without a gap.
	 */
	private void runDc_skill_3() {
		if (dc_skill_2 == null) {
			if (dc_skill_3 != null) {
				if (bossID == 27) {
					dc_skill_3.logicAnimation(boss.getX() - MainGame.offset,
							skill_y);
				} else {
					dc_skill_3.logicAnimation(skill_x - MainGame.offset,
							skill_y);
				}

				if (dc_skill_3.isOver() && delay <= 0) {
					dc_skill_3.remove();
					dc_skill_3 = null;
				} else {
					delay--;
				}
			}
		}
	}

	/**
	 * Horizontal sweep at y 424 for IDs 5 and 22, using drop_y as the x.
	 */
	private void runDc_skill_x_Drop() {
		if (dc_skill_2 != null) {

			dc_skill_2.logicAnimation(drop_y, 424);
			// && binds tighter than ||, so this reads as: the own-side sweep is still within the
			// right edge, or the enemy sweep is still at or right of x 0.
			if (isHero && (drop_y <= Bit.SCREEN_WIDTH)
					|| (!isHero && drop_y >= 0)) {
				// Movement waits delay+1 ticks. With width 1280, the own-side sweep reaches
				// 5n(n+1): 1200 after 15 moves and 1360 after 16, which leaves the range.
				if (delay < 0) {
					if (isHero) {
						drop_y += drop_speed;
					} else {
						drop_y -= drop_speed;
					}
					drop_speed += 10;
					if (drop_y >= Bit.SCREEN_WIDTH + 320) {
						drop_y = Bit.SCREEN_WIDTH;
					}
				} else {
					delay--;
				}
			} else {
				// After the sweep leaves the screen, the sprite stays until its animation finishes
				// and delay is at most zero.
				if (dc_skill_2.isOver() && delay <= 0) {
					dc_skill_2.remove();
					dc_skill_2 = null;
				} else {
					delay--;
				}
			}
		}

	}

	/**
	 * Vertical fall for IDs 2, 14 and 15. It accelerates 10, 30, 60, 100, 150, 210, 280, 360, and
	 * the next move to 450 is clamped to skill_y 380.
	 */
	private void runDc_skill_2_Drop() {
		if (dc_skill_2 != null) {

			dc_skill_2.logicAnimation(skill_x - MainGame.offset, drop_y);
			// The landing check uses equality, which the clamp below guarantees once the fall
			// passes skill_y.
			if (drop_y == skill_y) {
				if (dc_skill_2.isOver() && delay <= 0) {
					dc_skill_2.remove();
					dc_skill_2 = null;
				} else {
					delay--;
				}
			}

			else {
				drop_y += drop_speed;
				drop_speed += 10;
				if (drop_y >= skill_y) {
					drop_y = skill_y;
				}
			}

		}
	}

	private void runDc_skill_4_Drop() {
		if (dc_skill_2 != null) {

			dc_skill_2.logicAnimation(skill_x - MainGame.offset, drop_y);
			if (drop_y == skill_y) {
				if (dc_skill_2.isOver() && delay <= 0) {
					dc_skill_2.remove();
					dc_skill_2 = null;
				} else {
					delay--;
				}
			}

			else {
				drop_y += drop_speed;
				drop_speed += 10;
				if (drop_y >= skill_y) {
					drop_y = skill_y;
					// Runs only on the clamp tick, since later ticks take the landed branch. The
					// sprite therefore advances to the next direction exactly once on landing.
					dc_skill_2.setDire(dc_skill_2.direCur + 1);
				}
			}

		}
	}

	private void runDc_arr_skill_2(int offY2) {
		if (dc_arr_skill_2 != null) {

			// For these IDs, the first three copies form a column 176 px ahead of the caster, with
			// y offsets 0, -176 and +176 plus offY2.
			if (bossID == 1 || bossID == 5 || bossID == 22) {
				int offX = (isHero ? 176 : -176);
				for (int i = 0; i < dc_arr_skill_2.length(); i++) {
					if (i == 0) {
						dc_arr_skill_2.setPoint(i, boss.getX()
								- MainGame.offset + offX, boss.getY() + offY2);
					} else if (i == 1) {
						dc_arr_skill_2.setPoint(i, boss.getX()
								- MainGame.offset + offX, boss.getY() - 176
								+ offY2);
					} else if (i == 2) {
						dc_arr_skill_2.setPoint(i, boss.getX()
								- MainGame.offset + offX, boss.getY() + 176
								+ offY2);
					}
				}
			}

			else {
				// One copy per target at the target's screen position. This relies on the group
				// holding no more copies than v_sp has targets.
				for (int i = 0; i < dc_arr_skill_2.length(); i++) {
					dc_arr_skill_2.setPoint(i, v_sp.elementAt(i).getX()
							- MainGame.offset, v_sp.elementAt(i).getY() + offY2);
				}
			}

			dc_arr_skill_2.nextFrame();
			// An empty group, as when sized by v_sp.size() with no targets, is removed without
			// waiting.
			if (dc_arr_skill_2.length() > 0) {
				if (dc_arr_skill_2.isOver() && delay <= 0) {
					dc_arr_skill_2.remove();
					dc_arr_skill_2 = null;
				} else {
					delay--;
				}
			} else {
				dc_arr_skill_2.remove();
				dc_arr_skill_2 = null;
			}
		}
	}

	/**
	 * Lays nine copies on a 3x3 grid with 170 px spacing around skill_x.
	 */
	private void run9RadioDc_skill_23(int offY2, int offY3) {
		int radio = 170;
		if (dc_arr_skill_2 != null) {
			for (int i = 0; i < dc_arr_skill_2.length(); i++) {
				// Column i%3 and row i/3 each give -170, 0 or +170. For example, with offY2 44 and
				// skill_y 380, the rows sit at y 194, 364 and 534.
				dc_arr_skill_2.setPoint(i, skill_x - MainGame.offset - radio
						+ i % 3 * radio, skill_y + offY2 - radio - 60 + i / 3
						* radio);
			}
			dc_arr_skill_2.nextFrame();
			// The first grid ends as soon as its animation finishes, ignoring delay. The second
			// grid then starts and does use delay.
			if (dc_arr_skill_2.isOver()) {
				dc_arr_skill_2.remove();
				dc_arr_skill_2 = null;
			}
		} else if (dc_arr_skill_3 != null) {
			for (int i = 0; i < dc_arr_skill_3.length(); i++) {
				dc_arr_skill_3.setPoint(i, skill_x - MainGame.offset - radio
						+ i % 3 * radio, skill_y + offY3 - radio - 20 + i / 3
						* radio);
			}
			dc_arr_skill_3.nextFrame();
			if (dc_arr_skill_3.isOver() && delay <= 0) {
				dc_arr_skill_3.remove();
				dc_arr_skill_3 = null;
			} else {
				delay--;
			}
		}
	}

	private void add9RadioDc_skill_27(int offY2) {

		int radio = 170;
		for (int i = 0; i < 9; i++) {

			// Hands nine one-off effects to effectManager at the same grid positions, in world
			// coordinates, so they need no offset subtraction.
			MainCanvas.mc.mg.effectManager.addEffect(skill_x - radio
					+ i % 3 * radio, skill_y + offY2 - radio - 60 + i / 3
					* radio, (byte) 4,
					"skill/j27_2.role", 2);
		}
	}

	/**
	 * ID 3's grid drifts right 8 px per tick and is shifted 100 px left and 20 px up compared with
	 * the plain grid.
	 */
	private void run9RadioDcDrop_skill_3(int offY2, int offY3) {
		int radio = 170;
		skill_x += 8;
		if (dc_arr_skill_2 != null) {
			for (int i = 0; i < dc_arr_skill_2.length(); i++) {
				dc_arr_skill_2.setPoint(i, skill_x - MainGame.offset - 100
						- radio + i % 3 * radio, skill_y + offY2 - radio - 20
						+ i / 3 * radio);
			}
			dc_arr_skill_2.nextFrame();
			// Ends on delay alone, not on the animation. Starting from 30, it is removed on the
			// 32nd tick, when delay has reached -1.
			if (delay < 0) {
				dc_arr_skill_2.remove();
				dc_arr_skill_2 = null;
			}
			delay--;
		}
	}

	/**
	 * Applies the cast's effect once all phases have finished.
	 */
	private void runCastOver() {
		// The portrait is only drawn during the close-up, so it is released on the first tick past
		// step 60.
		if (dc_hero != null) {
			dc_hero.remove();
			dc_hero = null;
		}

		// The static flag is cleared at the end of this block, so later ticks skip it and the
		// effect lands once.
		if ((isCastingSkill) && dc_skill_1 == null && dc_skill_2 == null
				&& dc_skill_3 == null && dc_arr_skill_2 == null
				&& dc_arr_skill_3 == null) {

			Tools.vibrate(50);
			switch (skillType) {
			case SKILLTYPE_武将技:
				switch (bossID) {
				case 1:
					// ID 1 deals no damage here; it adds three avatars at the caster's position,
					// passing 8 and codes 2, 1 and 0.
					MainCanvas.mc.mg.spriteManager
							.addAvatar(boss.getX(), boss.getY(), 8, (byte) 2);
					MainCanvas.mc.mg.spriteManager
							.addAvatar(boss.getX(), boss.getY(), 8, (byte) 1);
					MainCanvas.mc.mg.spriteManager
							.addAvatar(boss.getX(), boss.getY(), 8, (byte) 0);
					break;
				case 2:
					for (int i = 0; i < v_sp.size(); i++) {
						// Most IDs hit only targets whose type is 10, 9 or a soldier type; other
						// sprites in v_sp are skipped.
						int type = v_sp.elementAt(i).type;
						if (type == 10 || type == 9
								|| Sprite.isSoidler(type)) {
							v_sp.elementAt(i).hit(getFinalAtk(boss.getAtk()),
									false, byType);
						}
					}
					break;
				case 3:
					for (int i = 0; i < v_sp.size(); i++) {
						int type = v_sp.elementAt(i).type;
						if (type == 10 || type == 9
								|| Sprite.isSoidler(type)) {
							v_sp.elementAt(i).hit(getFinalAtk(boss.getAtk()),
									false, byType);
						}
					}
					break;
				case 4:
					for (int i = 0; i < v_sp.size(); i++) {
						int type = v_sp.elementAt(i).type;
						if (type == 10 || type == 9
								|| Sprite.isSoidler(type)) {
							// Passes 80% of attack to keepHit with the arguments 2 and 10, plus
							// skill effect 0 with 30.
							v_sp.elementAt(i).keepHit(
									getFinalAtk(boss.getAtk() * 8 / 10), 2, 10);
							v_sp
									.elementAt(i)
									.addSkillEffect(
											(byte) 0,
											30);
						}
					}
					break;
				case 5:
					for (int i = 0; i < v_sp.size(); i++) {
						int type = v_sp.elementAt(i).type;
						if (type == 10 || type == 9
								|| Sprite.isSoidler(type)) {
							v_sp.elementAt(i).hit(getFinalAtk(boss.getAtk()),
									false, byType);
						}
					}
					break;
				case 6:
					for (int i = 0; i < v_sp.size(); i++) {
						int type = v_sp.elementAt(i).type;
						if (type == 10 || type == 9
								|| Sprite.isSoidler(type)) {
							v_sp.elementAt(i).hit(getFinalAtk(boss.getAtk()),
									false, byType);
						}
					}
					break;
				case 7:
					for (int i = 0; i < v_sp.size(); i++) {
						int type = v_sp.elementAt(i).type;
						if (type == 10 || type == 9
								|| Sprite.isSoidler(type)) {
							v_sp.elementAt(i).hit(getFinalAtk(boss.getAtk()),
									false, byType);
						}
					}
					break;
				case 8:
					for (int i = 0; i < v_sp.size(); i++) {
						int type = v_sp.elementAt(i).type;
						if (type == 10 || type == 9
								|| Sprite.isSoidler(type)) {
							v_sp.elementAt(i).hit(getFinalAtk(boss.getAtk()),
									false, byType);
						}
					}
					break;
				case 9:
					for (int i = 0; i < v_sp.size(); i++) {
						int type = v_sp.elementAt(i).type;
						if (type == 10 || type == 9
								|| Sprite.isSoidler(type)) {
							v_sp.elementAt(i)
									.keepHit(
											getFinalAtk(boss.getAtk() * 2 / 5),
											3, 10);
						}
					}
					break;
				case 10:
					for (int i = 0; i < v_sp.size(); i++) {
						int type = v_sp.elementAt(i).type;
						if (type == 10 || type == 9
								|| Sprite.isSoidler(type)) {
							v_sp.elementAt(i).keepHit(
									getFinalAtk(boss.getAtk() * 2 / 5), 3, 10);
						}
					}
					break;
				case 11:
					for (int i = 0; i < v_sp.size(); i++) {
						int type = v_sp.elementAt(i).type;
						if (type == 10 || type == 9
								|| Sprite.isSoidler(type)) {
							v_sp.elementAt(i).keepHit(
									getFinalAtk(boss.getAtk() * 2 / 5), 3, 10);
						}
					}
					break;
				case 12:
					for (int i = 0; i < v_sp.size(); i++) {
						int type = v_sp.elementAt(i).type;
						if (type == 10 || type == 9
								|| Sprite.isSoidler(type)) {
							v_sp.elementAt(i).hit(getFinalAtk(boss.getAtk()),
									false, byType);
							v_sp
									.elementAt(i)
									.addSkillEffect(
											(byte) 1,
											60);
						}
					}
					break;
				case 13:
					for (int i = 0; i < v_sp.size(); i++) {
						int type = v_sp.elementAt(i).type;
						if (type == 10 || type == 9
								|| Sprite.isSoidler(type)) {
							v_sp.elementAt(i).hit(getFinalAtk(boss.getAtk()),
									false, byType);
						}
					}
					break;
				case 14:
					for (int i = 0; i < v_sp.size(); i++) {
						int type = v_sp.elementAt(i).type;
						if (type == 10 || type == 9
								|| Sprite.isSoidler(type)) {
							v_sp.elementAt(i).hit(getFinalAtk(boss.getAtk()),
									false, byType);
						}
					}
					break;
				case 15:
					for (int i = 0; i < v_sp.size(); i++) {
						int type = v_sp.elementAt(i).type;
						if (type == 10 || type == 9
								|| Sprite.isSoidler(type)) {
							v_sp.elementAt(i).hit(getFinalAtk(boss.getAtk()),
									false, byType);
						}
					}
					break;
				case 16:
					for (int i = 0; i < v_sp.size(); i++) {
						int type = v_sp.elementAt(i).type;
						if (type == 10 || type == 9
								|| Sprite.isSoidler(type)) {
							v_sp.elementAt(i)
									.addSkillEffect(
											(byte) 2,
											60);
							v_sp.elementAt(i).hit(getFinalAtk(boss.getAtk()),
									false, byType);
						}
					}
					break;
				case 17:
					for (int i = 0; i < v_sp.size(); i++) {
						int type = v_sp.elementAt(i).type;
						if (type == 10 || type == 9
								|| Sprite.isSoidler(type)) {
							v_sp
									.elementAt(i)
									.addSkillEffect(
											(byte) 0,
											60);
							v_sp.elementAt(i).hit(getFinalAtk(boss.getAtk()),
									false, byType);
						}
					}
					break;
				case 18:
					for (int i = 0; i < v_sp.size(); i++) {
						byte type = v_sp.elementAt(i).type;
						// These IDs hit each chosen soldier for its current HP raised by the
						// bonus, with no type filter.
						v_sp.elementAt(i).hit(
								getFinalAtk(v_sp.elementAt(i).getHP()), false,
								byType);
					}
					// Also strikes the opposing leader for double attack, but only if it is alive
					// and on screen: the boss for own-side casts, the hero otherwise.
					if (isHero) {
						if (!MainCanvas.getInstance().mg.spriteManager.boss
								.isDeath()
								&& MainCanvas.getInstance().mg.spriteManager.boss
										.inScreen()) {
							MainCanvas.getInstance().mg.spriteManager.boss
									.hit(getFinalAtk(boss.getAtk() * 2), false,
											byType);
						}
					} else {
						if (!MainCanvas.getInstance().mg.spriteManager.hero
								.isDeath()
								&& MainCanvas.getInstance().mg.spriteManager.hero
										.inScreen()) {
							MainCanvas.getInstance().mg.spriteManager.hero
									.hit(getFinalAtk(boss.getAtk() * 2), false,
											byType);
						}
					}
					break;
				case 19:
					for (int i = 0; i < v_sp.size(); i++) {
						byte type = v_sp.elementAt(i).type;
						v_sp.elementAt(i).hit(
								getFinalAtk(v_sp.elementAt(i).getHP()), false,
								byType);
					}
					if (isHero) {
						if (!MainCanvas.getInstance().mg.spriteManager.boss
								.isDeath()
								&& MainCanvas.getInstance().mg.spriteManager.boss
										.inScreen()) {
							MainCanvas.getInstance().mg.spriteManager.boss
									.hit(getFinalAtk(boss.getAtk() * 2), false,
											byType);
						}
					} else {
						if (!MainCanvas.getInstance().mg.spriteManager.hero
								.isDeath()
								&& MainCanvas.getInstance().mg.spriteManager.hero
										.inScreen()) {
							MainCanvas.getInstance().mg.spriteManager.hero
									.hit(getFinalAtk(boss.getAtk() * 2), false,
											byType);
						}
					}
					break;
				case 20:
					for (int i = 0; i < v_sp.size(); i++) {
						int type = v_sp.elementAt(i).type;
						if (type == 10 || type == 9
								|| Sprite.isSoidler(type)) {
							v_sp.elementAt(i).hit(getFinalAtk(boss.getAtk()),
									false, byType);
							// The keepHit amount is a fixed 100 and does not get the treasure
							// bonus.
							v_sp.elementAt(i).keepHit(100, 5, 10);
						}
					}
					break;
				case 21:
					for (int i = 0; i < v_sp.size(); i++) {
						// ID 21 does not damage its up-to-five soldiers; it calls fly on them and
						// hits only the opposing leader.
						v_sp.elementAt(i).fly();
					}
					if (isHero) {
						if (!MainCanvas.getInstance().mg.spriteManager.boss
								.isDeath()
								&& MainCanvas.getInstance().mg.spriteManager.boss
										.inScreen()) {
							MainCanvas.getInstance().mg.spriteManager.boss
									.hit(getFinalAtk(boss.getAtk()), false,
											byType);
						}
					} else {
						if (!MainCanvas.getInstance().mg.spriteManager.hero
								.isDeath()
								&& MainCanvas.getInstance().mg.spriteManager.hero
										.inScreen()) {
							MainCanvas.getInstance().mg.spriteManager.hero
									.hit(getFinalAtk(boss.getAtk()), false,
											byType);
						}
					}
					break;
				case 22:
					for (int i = 0; i < v_sp.size(); i++) {
						int type = v_sp.elementAt(i).type;
						if (type == 10 || type == 9
								|| Sprite.isSoidler(type)) {
							v_sp.elementAt(i).hit(getFinalAtk(boss.getAtk()),
									false, byType);
						}
					}
					break;
				case 23:
					for (int i = 0; i < v_sp.size(); i++) {
						byte type = v_sp.elementAt(i).type;
						v_sp.elementAt(i).hit(
								getFinalAtk(v_sp.elementAt(i).getHP()), false,
								byType);
					}
					if (isHero) {
						if (!MainCanvas.getInstance().mg.spriteManager.boss
								.isDeath()
								&& MainCanvas.getInstance().mg.spriteManager.boss
										.inScreen()) {
							MainCanvas.getInstance().mg.spriteManager.boss
									.hit(getFinalAtk(boss.getAtk() * 2), false,
											byType);
						}
					} else {
						if (!MainCanvas.getInstance().mg.spriteManager.hero
								.isDeath()
								&& MainCanvas.getInstance().mg.spriteManager.hero
										.inScreen()) {
							MainCanvas.getInstance().mg.spriteManager.hero
									.hit(getFinalAtk(boss.getAtk() * 2), false,
											byType);
						}
					}
					break;
				case 24:
					for (int i = 0; i < v_sp.size(); i++) {
						int type = v_sp.elementAt(i).type;
						if (type == 10 || type == 9
								|| Sprite.isSoidler(type)) {
							v_sp.elementAt(i).hit(
									getFinalAtk(boss.getAtk() * 2), false,
									byType);
							v_sp
									.elementAt(i)
									.addSkillEffect(
											(byte) 3,
											20);
						}
					}
					break;
				case 25:
					for (int i = 0; i < v_sp.size(); i++) {
						int type = v_sp.elementAt(i).type;
						if (type == 10 || type == 9
								|| Sprite.isSoidler(type)) {
							v_sp.elementAt(i).hit(
									getFinalAtk(boss.getAtk() * 2), false,
									byType);
						}
					}
					break;
				case 26:
					for (int i = 0; i < v_sp.size(); i++) {
						int type = v_sp.elementAt(i).type;
						if (type == 10 || type == 9
								|| Sprite.isSoidler(type)) {
							v_sp.elementAt(i).hit(
									getFinalAtk(boss.getAtk() * 2), false,
									byType);
						}
					}
					break;
				case 27:
					// Effect 6 goes to every unit on the caster's own side gathered in init, with
					// no type filter.
					for (int i = 0; i < v_sp.size(); i++) {
						v_sp
								.elementAt(i)
								.addSkillEffect(
										(byte) 6,
										50);
					}
					// Replaces v_sp with the opposing side before dealing double damage to every
					// unit there, again without a type filter.
					v_sp = getAllInScreenEnemyTarget(isHero);
					for (int i = 0; i < v_sp.size(); i++) {

						v_sp.elementAt(i).hit(
								getFinalAtk(boss.getAtk() * 2), false, byType);
					}
					add9RadioDc_skill_27(44);
					break;
				}
				break;
			case SKILLTYPE_九转真魂丹:
				// The pill type has no targets; it only plays the ID's sound cue.
				soundEffect();
				break;
			case SKILLTYPE_全屏杀:
				MainCanvas.getInstance().sound.play(47);
				for (int i = 0; i < v_sp.size(); i++) {
					int type = v_sp.elementAt(i).type;
					if (type == 10 || type == 9
							|| Sprite.isSoidler(type)) {
						// Base damage is 3.9 times attack with integer truncation; for example,
						// attack 100 gives 390 before the bonus.
						v_sp.elementAt(i).hit(
								getFinalAtk(boss.getAtk() * 39 / 10), false,
								byType);
					}
				}
				break;
			default:
				break;
			}
			// Clearing the static flag and setting isOver marks the cast finished for other code
			// that reads them.
			isCastingSkill = false;
			isOver = true;
			// Only own-side general skills start the hero skill cooldown, passing 80.
			if (boss.camp && skillType == SKILLTYPE_武将技) {
				MainCanvas.mc.mg.spriteManager.timer_heroSkillCD
						.start(80);
			}
		}
	}

	/** 根据玩家的法宝增加技能威力 */
	public int buff技能威力增加比例;

	/** 按法宝加成计算最终技能伤害 */
	private int getFinalAtk(int skill_baseAtk) {
		// Adds the percent bonus with integer division. For example, base 250 with 70 gives 175 +
		// 250 = 425, and base 5 with 25 gives 1 + 5 = 6.
		return skill_baseAtk * buff技能威力增加比例 / 100 + skill_baseAtk;
	}

	/**
	 * Own-side casts get on-screen enemies; enemy casts get on-screen teammates. Both lists
	 * include the leader.
	 */
	private Vector<Sprite> getAllInScreenEnemyTarget(boolean isHero) {
		return isHero ? MainCanvas.mc.mg.spriteManager
				.getAllInScreenEnemyIncludeBoss()
				: MainCanvas.mc.mg.spriteManager
						.getAllInScreenTeammateIncludeBoss();
	}

	private Vector<Sprite> getPreSold(boolean isHero, int count) {
		Vector<Sprite> v1 = getAllInScreenEnemyTarget(isHero);

		// Copies the vector into an array so it can be sorted in place by x.
		Sprite[] s = new Sprite[v1.size()];
		for (int i = 0; i < s.length; i++) {
			Sprite sprite = (Sprite) v1.elementAt(i);
			s[i] = sprite;
		}
		// An exchange sort into ascending x. For example, x values 300, 100, 200 become 100, 200,
		// 300.
		for (int i = 0; i < s.length - 1; i++) {
			for (int j = i + 1; j < s.length; j++) {
				if (s[i].getX() > s[j].getX()) {
					Sprite tmp = s[i];
					s[i] = s[j];
					s[j] = tmp;
				}
			}
		}

		v1 = new Vector<Sprite>();
		for (int i = 0; i < s.length; i++) {
			// Stops at count picks. Non-soldiers are skipped, so the result may be shorter, and it
			// is empty when there are no targets.
			if (v1.size() >= count) {
				break;
			}
			// Own-side casts read from the left end and enemy casts from the right end. With 100,
			// 200, 300 and count 2, that gives 100 then 200, or 300 then 200.
			Sprite ss = s[(isHero ? i : s.length - 1 - i)];
			if (Sprite.isSoidler(ss.type)) {
				v1.addElement(ss);
			}
		}
		return v1;
	}

	private Vector<Sprite> getAllInDistanceTarget(int x, int y, int distance,
			boolean isHero) {
		return MainCanvas.mc.mg.spriteManager.getAllInDistance(x, y,
				distance, isHero);
	}

	private void soundEffect() {
		soundEffect(bossID);
	}

	public static void soundEffect(int id) {
		// IDs up to 24 map to sound id+16, and higher IDs to id+24; for example, 5 gives 21 and 27
		// gives 51.
		int i = (id > 24 ? id + 8 : id);
		MainCanvas.getInstance().sound.play(i + 16);
	}

	/**
	 * Builds the path of the skill-name image, which the constructor preloads and the close-up
	 * draws.
	 */
	public String getSkillName() {
		int bossID = boss.data.getID();
		String s;
		switch (skillType) {
		case SKILLTYPE_武将技:
			s = "skill/playerj" + boss.data.getID() + ".png";
			break;
		default:
			// Other skill types return an empty path. They never reach the close-up, which is the
			// only code that loads this image.
			s = "";
			break;
		}
		return s;
	}
}

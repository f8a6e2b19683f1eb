/*
 * Draws the battle heads-up display and turns taps and key presses on its eight buttons into game
 * actions. The constructor builds the image names and face animations, then init loads images,
 * number renderers and touch areas. Each touch area's index is also a focus value: 0 is the hero
 * skill, 1 to 5 are the soldier buttons, and 6 and 7 are the two item skills. keyDown moves focus
 * across them and activates the focused one. Handlers read mc.mg.gameState to tell normal play (2)
 * from the guided states (8, 14, 18, 24), and some switch the state. The hero skill is only
 * flagged by the handlers and fired later by run().
 */
package mjxy.gameui;

import iptv.animat.DCharacter;
import iptv.data.Bit;
import iptv.data.Rms;
import iptv.debug.D;
import iptv.function.TouchClipAdapter;
import iptv.function.TouchClipListener;
import iptv.main.MainCanvas;
import iptv.module.Fraction;
import iptv.module.Num;
import iptv.utils.Father;
import iptv.utils.ImageCreat;
import iptv.utils.Tools;

import java.util.HashMap;

import javax.microedition.lcdui.Graphics;

import mm.qmxy.net.Account;

import qmxy.skill.CastSkill;
import qmxy.sprite.Sprite;
import qmxy.view.FocusRect;
import qmxy.view.Mission;

public class GameUI implements Father {
	//当前选中的按钮
	public int focus;
	//英雄施法
	public boolean isCastSkill;
	//购买道具的编号
	public byte payIndex;
	//兵的名字
	private String[] name = {
		"步", "弓", "骑", "术", "投",
	};
	//按钮布局
	private final int buttonsY = 567;
	/**
	 * x positions come from startX and btnDistance: skill 2 at 48, skill 3 at 202 and the hero
	 * skill at 356; soldier buttons start at 510 and step by 154, so the last is at 1126.
	 */
	private final int startX = 48;
	private final int btnDistance = 154;
	private final int soldBtnStartX = 510;
	final int offsetY = 15;
	final int numYOffset = 15;
	private MainCanvas mc;
	//图片 资源
	private String[] res;
	private Fraction fraction_hp, fraction_mp;
	private Num number_yel, number_blu;
	private FocusRect focusRect;
	//人物形像
	private DCharacter dc_heroFace;
	private DCharacter dc_bossFace;
	private DCharacter dc_effect;
	//各种点击区域
	public TouchClipListener[] touchClips;
	protected TouchClipListener tc_sound;
	
	public GameUI(MainCanvas _mc, HashMap<String, String> bundle) {
		mc = _mc;
		//初始化所有图片资源名称
		res = new String[16];
		for (int i=0; i<res.length; i++) {
			// i=0 gives game/i1.png, i=1 game/i1_2.png, i=12 game/i7.png and i=15 game/i8_2.png.
			if (i%2==0) {
				res[i] = "game/i" + (i / 2 + 1) + ".png";
			}
			else {
				res[i] = "game/i" + (i / 2 + 1) + "_2.png";
			}
		}
		//头像
		dc_heroFace = new DCharacter("face/pt"+(String)bundle.get("heroIndex")+".role", 12);
		dc_bossFace = new DCharacter("face/pt"+(String)bundle.get("bossIndex")+".role", 12);
		dc_effect = new DCharacter("skill/j1_2.role", 4);
		dc_effect.scaleBitmap(2.0f);
		dc_heroFace.setDire(0);
		dc_bossFace.setDire(1);
		for (int i=0; i<4; i++) {
			ImageCreat.addImage("game/blood"+(i+1)+".png");
		}
		ImageCreat.addImage("game/i10.png");
		ImageCreat.addImage("game/shengyin_0.png");
		ImageCreat.addImage("game/shengyin_1.png");
		// init runs last because it loads the res images and sizes the touch areas from them.
		init();
	}

	@Override
	public void init() {
		fraction_hp = new Fraction("game/num3.png", "game/g1.png", 0, 0);
		fraction_mp = new Fraction("game/num2.png", "game/g1.png", 0, 0);
		for (int i=0; i<res.length; i++) {
			ImageCreat.addImage(res[i]);
		}
		number_yel = new Num("game/num1.png");
		number_blu = new Num("game/num2.png");
		//初始化所有触摸区域
		initTouchClip();
		//第一次进入游戏时的UI技能引导界面
		if (Rms.getTEACHSTEP(0) == 0) {
			mc.dialog.showDialogWithStep(2);
		}
		//选框
		focusRect = new FocusRect(ImageCreat.getWidth(res[0]), ImageCreat.getHeight(res[0]));
		focus = 1;
	}
	
	private void initTouchClip() {
		touchClips = new TouchClipListener[8];
		// 英雄技能
		touchClips[0] = new TouchClipListener(startX + 2*btnDistance, buttonsY, ImageCreat.getWidth(res[0]), ImageCreat.getHeight(res[0]),
			new TouchClipAdapter() {
				@Override
				public boolean onTouch(int x, int y) {
					return false;
				}
				
				@Override
				public boolean onReleased(int x, int y) {
					// Ignored while CastSkill.isCastingSkill is set. In state 2 the cooldown must
					// be ready, or sound 16 plays. Guided state 8 skips the cooldown check, logs
					// the step and returns play to state 2. Returns true only when the cast was
					// accepted.
					boolean result = false;
					//放技能
					if (!CastSkill.isCastingSkill) {
						if (mc.mg.gameState == 2){
							if (mc.mg.spriteManager.timer_heroSkillCD.isCD()) {
								isCastSkill = true;
								result = true;
							}
							else {
								//冷却中，播放提示音
								MainCanvas.mc.sound.play(16);
							}
						}
						else if (mc.mg.gameState == 8) {
							isCastSkill = true;
							Account.event("new3_fightskill");
							mc.mg.process_set((byte) 2);
							result = true;
						}
					}
					return result;
				}
				
				@Override
				public boolean onDrag(int x, int y) {
					return false;
				}
			});

		//招兵按钮
		for (byte i=0; i<5; i++) {
			// Copied into a final local so each anonymous handler keeps its own soldier number.
			final byte buttonIndex = i;
			// (i+1)<<1 picks the soldier's even image: button 0 uses res[2] and button 4 uses
			// res[10].
			touchClips[buttonIndex + 1] = new TouchClipListener(soldBtnStartX + i * btnDistance, buttonsY, ImageCreat.getWidth(res[(buttonIndex + 1) << 1]), ImageCreat.getHeight(res[(buttonIndex + 1) << 1]),
				new TouchClipAdapter() {
					@Override
					public boolean onTouch(int x, int y) {
						return false;
					}
					
					@Override
					public boolean onReleased(final int x, final int y) {
						if (!CastSkill.isCastingSkill) {
							// Locked soldiers (level 0) ignore taps. State 14 first returns to
							// play, and state 24 accepts only button 0 through force_addSoldier.
							// The handler always returns false.
							if (Rms.getSoldierLevel(buttonIndex) > 0) {
								switch (mc.mg.gameState) {
								case 2:
									mc.mg.do_addSoldier(buttonIndex);
									break;
								case 14:
									mc.mg.process_set((byte) 2);
									mc.mg.do_addSoldier(buttonIndex);
									break;
								case 24:
									if (buttonIndex == 0) {
										mc.mg.process_set((byte) 2);
										mc.mg.force_addSoldier(buttonIndex);
									}
									break;
								}
							}
						}
						return false;
					}
					
					@Override
					public boolean onDrag(int x, int y) {
						return false;
					}
				});
			//技能2按钮
			touchClips[6] = new TouchClipListener(startX, buttonsY, ImageCreat.getWidth(res[12]), ImageCreat.getHeight(res[12]),
				new TouchClipAdapter() {
					@Override
					public boolean onTouch(int x, int y) {
						return false;
					}
					
					@Override
					public boolean onReleased(int x, int y) {
						// Works only in state 2 with the skill 2 timer reporting isCD. If item 1
						// is owned, one is spent, the timer's ready() is called and skill2 runs.
						// With none owned, payIndex becomes 1 and state 20 is entered, and the tap
						// still counts as handled.
						boolean result = false;
						if (!CastSkill.isCastingSkill) {
							if (mc.mg.gameState == 2 && mc.mg.spriteManager.timer_skill2CD.isCD()) {
								//存在道具
								if (Rms.getItem(1) > 0) {
									Rms.changeItem(1, -1);
									Account.use(1);
									mc.mg.spriteManager.timer_skill2CD.ready();
									mc.mg.spriteManager.skill2();
								}
								else {
									payIndex = 1;
									mc.mg.process_set((byte) 20);
								}
								result = true;
							}
							else {
								MainCanvas.mc.sound.play(16);
							}
						}
						return result;
					}
					
					@Override
					public boolean onDrag(int x, int y) {
						return false;
					}
				});
			//技能3按钮
			touchClips[7] = new TouchClipListener(startX + btnDistance, buttonsY, ImageCreat.getWidth(res[14]), ImageCreat.getHeight(res[14]),
				new TouchClipAdapter() {
					@Override
					public boolean onTouch(int x, int y) {
						return false;
					}
					
					@Override
					public boolean onReleased(int x, int y) {
						// Same pattern as skill 2 with item 2, plus mission event 17. Guided state
						// 18 casts without any cooldown or item check and returns to state 2.
						// Every other path that reaches the end plays sound 16 and returns false.
						boolean result = false;
						if (!CastSkill.isCastingSkill) {
							if (mc.mg.gameState == 2) {
								if (mc.mg.spriteManager.timer_skill3CD.isCD()) {
									//存在道具
									if (Rms.getItem(2) > 0) {
										Rms.changeItem(2, -1);
										Account.use(2);
										mc.mg.spriteManager.timer_skill3CD.ready();
										Mission.MissionEvent((byte) 17);
										mc.mg.spriteManager.skill3();
									}
									else {
										payIndex = 2;
										mc.mg.process_set((byte) 20);
									}
									return true;
								}
							}
							else if (mc.mg.gameState == 18) {
								//新手无CD
								mc.mg.spriteManager.timer_skill3CD.ready();
								mc.mg.spriteManager.skill3();
								Account.event("new4_fightskillpay");
								mc.mg.process_set((byte) 2);
								return true;
							}
							MainCanvas.mc.sound.play(16);
						}
						return result;
					}
					
					@Override
					public boolean onDrag(int x, int y) {
						return false;
					}
				});
		}
		
		//音乐控制
		tc_sound = new TouchClipListener(450,20,93,85, new TouchClipAdapter() {
			
			@Override
			public boolean onTouch(int x, int y) {
				return false;
			}
			
			@Override
			public boolean onReleased(int x, int y) {
				// The flag is flipped first, then the player is started or paused to match; pause
				// is called only while it is playing.
				Bit.isMusic=!Bit.isMusic;
				if (Bit.isMusic) {
					MainCanvas.getInstance().music.player.start();
				} else {
					if (MainCanvas.getInstance().music.player.isPlaying()) {
						MainCanvas.getInstance().music.player.pause();
					}
				}
				return true;
			}
			
			@Override
			public boolean onDrag(int x, int y) {
				return false;
			}
		});
		
		// Registers the eight buttons and the sound toggle with the canvas.
		addAllTouchClipListener();
	}

	public void addAllTouchClipListener() {
		mc.addTouchClipListener(touchClips);
		mc.addTouchClipListener(tc_sound);
	}

	public void removeAllTouchClipListener() {
		mc.removeTouchClipListener(touchClips);
	}

	@Override
	public void initData() {
	}

	@Override
	public void process_set(byte state) {
	}

	@Override
	public void free() {
		// Releases the blood and button images loaded earlier, then drops references, so the
		// object must not be drawn after this.
		for (int i=0; i<4; i++) {
			ImageCreat.removeImage("game/blood"+(i+1)+".png");
		}
		for (int i=0; i<res.length; i++) {
			ImageCreat.removeImage(res[i]);
		}
		fraction_hp.free();
		fraction_mp.free();
		fraction_hp = null;
		fraction_mp = null;
		number_yel.free();
		number_yel = null;
		dc_heroFace = null;
		dc_bossFace = null;
		for (int i=0; i<res.length; i++) {
			res[i] = null;
		}
		res = null;
		mc = null;
	}

	@Override
	public void goBack() {

	}

	@Override
	public void draw(Graphics g) {
		// Order matters: bars first, then button icons, then the focus frame on top.
		drawBar(g);
		drawIcon(g);
		drawFocus(g);
	}

	private void drawFocus(Graphics g) {
		focusRect.draw(g, touchClips[focus].getCenterX(), touchClips[focus].getCenterY());
	}
	
	private void drawBar(Graphics g) {
		//英雄人物头像
		dc_heroFace.paint(g, 64, 135);
		//英雄血条
		Tools.drawImage(g, "game/blood1.png", 124, 53);
		Tools.drawImage(g, "game/blood3.png", 124, 113);
		// The clip width scales the bar by current over total: a 200-pixel bar with 30 of 120 HP
		// shows 50 pixels from the left.
		g.setClip(124,53,ImageCreat.getWidth("game/blood2.png") * mc.mg.spriteManager.hero.getHP() / mc.mg.spriteManager.hero.getTotalHP(),ImageCreat.getHeight("game/blood2.png"));
		Tools.drawImage(g, "game/blood2.png", 124, 53);
		g.setClip(124,113,ImageCreat.getWidth("game/blood4.png") * mc.mg.spriteManager.hero.getMP() / mc.mg.spriteManager.hero.getTotalMP(),ImageCreat.getHeight("game/blood4.png"));
		Tools.drawImage(g, "game/blood4.png", 124, 113);
		g.noClip();
		//英雄血条数字
		fraction_hp.draw(g, 274, 17, mc.mg.spriteManager.hero.getHP(), mc.mg.spriteManager.hero.getTotalHP(), 80);
		//英雄魔法数字
		fraction_mp.draw(g, 274, 79, mc.mg.spriteManager.hero.getMP(), mc.mg.spriteManager.hero.getTotalMP(), 80);
		//人口图标
		Tools.drawImage(g, "game/i10.png", 217, 155, 96);
		//剩余人口数字
		fraction_hp.draw(g, 388, 157, mc.mg.spriteManager.getMaxPOPU()-mc.mg.spriteManager.getPopulation(), mc.mg.spriteManager.getMaxPOPU(), 96);
		//敌人数量图标
		Tools.drawImage(g, "game/i10.png", 917, 155, 96);
		//敌人数量数字
		fraction_hp.draw(g, 1088, 157, mc.mg.spriteManager.enemyCount_cur, mc.mg.spriteManager.enemyCount, 96);
		//BOSS战
		if (mc.mg._战役类型 != 0) {
			// Boss fights (non-zero battle type) add the boss face, bars and numbers on the right.
			dc_bossFace.paint(g, Bit.SCREEN_WIDTH - 64, 135);
			//血条
			Tools.drawImage(g, "game/blood1.png", 824, 53);
			Tools.drawImage(g, "game/blood3.png", 824, 113);
			// Boss bars drain toward the right edge, because the clip starts past the lost share.
			// A 200-pixel bar with 30 of 120 HP starts at 824+150=974 and is 50 wide.
			g.setClip(ImageCreat.getWidth("game/blood2.png")*(mc.mg.spriteManager.boss.getTotalHP()-mc.mg.spriteManager.boss.getHP())/mc.mg.spriteManager.boss.getTotalHP()+824,53,ImageCreat.getWidth("game/blood2.png") * mc.mg.spriteManager.boss.getHP() / mc.mg.spriteManager.boss.getTotalHP(),ImageCreat.getHeight("game/blood2.png"));
			Tools.drawImage(g, "game/blood2.png", 824, 53);
			g.setClip(ImageCreat.getWidth("game/blood4.png")*(mc.mg.spriteManager.boss.getTotalMP()-mc.mg.spriteManager.boss.getMP())/mc.mg.spriteManager.boss.getTotalMP()+824,113,ImageCreat.getWidth("game/blood4.png") * mc.mg.spriteManager.boss.getMP() / mc.mg.spriteManager.boss.getTotalMP(),ImageCreat.getHeight("game/blood4.png"));
			Tools.drawImage(g, "game/blood4.png", 824, 113);
			g.noClip();
			fraction_hp.draw(g, 980, 17, mc.mg.spriteManager.boss.getHP(), mc.mg.spriteManager.boss.getTotalHP(), 80);
			fraction_mp.draw(g, 980, 79, mc.mg.spriteManager.boss.getMP(), mc.mg.spriteManager.boss.getTotalMP(), 80);
		}
	}
	
	private void drawIcon(Graphics g) {
		//技能
		Tools.drawImage(g, res[1], startX+2*btnDistance, 570);
		// The _2 image is drawn whole, and the plain image goes over it only when MP is at least
		// 50. That overlay is clipped from the top by the cooldown percentage: at 40 it starts 61
		// pixels down (40*154/100) and is 93 high.
		if (mc.mg.spriteManager.hero.getMP() >= 50) {
			g.setClip(startX+2*btnDistance, mc.mg.spriteManager.timer_heroSkillCD.getPercentage()*btnDistance/100+570, btnDistance, btnDistance-mc.mg.spriteManager.timer_heroSkillCD.getPercentage()*btnDistance/100);
			Tools.drawImage(g, res[0], startX+2*btnDistance, 570);
			g.noClip();
		}
		// Skills 2 and 3 use the same overlay without the MP condition.
		Tools.drawImage(g, res[13], startX, 570);
		g.setClip(startX, mc.mg.spriteManager.timer_skill2CD.getPercentage()*btnDistance/100+570, btnDistance, btnDistance-mc.mg.spriteManager.timer_skill2CD.getPercentage()*btnDistance/100);
		Tools.drawImage(g, res[12], startX, 570);
		g.noClip();
		Tools.drawImage(g, res[15], startX+btnDistance, 570);
		g.setClip(startX+btnDistance, mc.mg.spriteManager.timer_skill3CD.getPercentage()*btnDistance/100+570, btnDistance, btnDistance-mc.mg.spriteManager.timer_skill3CD.getPercentage()*btnDistance/100);
		Tools.drawImage(g, res[14], startX+btnDistance, 570);
		g.noClip();
		//招兵图标
		for (int i=0; i<10; i+=2) {
			// Even i walks the five soldiers (i/2 is 0 to 4) and draws res[i+2], the even image,
			// for each unlocked one.
			if (Rms.getSoldierLevel(i/2)>0) {
				Tools.drawImage(g, res[i + 2], soldBtnStartX + i/2*btnDistance, 570, 20);
			}
		}
		//招兵cd
		for (int i=1; i<=10; i+=2) {
			// Odd i reaches the same soldiers and draws the _2 image over them. When population is
			// at least Sprite.SIZE for that soldier, the overlay is cut to a height of res[2]'s
			// width times the cooldown percentage over 100. Otherwise it is drawn whole.
			if (Rms.getSoldierLevel(i/2)>0) {
				if (mc.mg.spriteManager.getPopulation()>=Sprite.SIZE[i/2]) {
					g.setClip(soldBtnStartX + i/2*btnDistance, 570,btnDistance, ImageCreat.getWidth(res[2])*mc.mg.spriteManager.getCDPercentage(i/2)/100);
				}
				else {
					Tools.noClip(g);
				}
				Tools.drawImage(g, res[i + 2], soldBtnStartX + i/2*btnDistance, 570, 20);
			}
		}
		// The clip is reset before the numbers; the counts of items 1 and 2 sit under the skill 2
		// and skill 3 buttons.
		Tools.noClip(g);
		number_blu.draw(g, 386, 675, 50);
		//技能道具数量
		number_yel.draw(g, 101, 675, Rms.getItem(1), 80);
		number_yel.draw(g, 255, 675, Rms.getItem(2), 80);
		//低血量提示特效
		if (mc.mg.spriteManager.hero.getHPPercent()<20 && mc.mg.spriteManager.hero.getHP()>0) {
			// The warning effect shows only while the hero is alive and below 20 percent HP.
			dc_effect.paintOnly(g, 101, 638);
		}
		//引导状态下的按钮提示特效
		if (mc.mg.gameState == 24) {
			// Guided states mark the button area they wait for: 24 marks two spots, 8 the hero
			// skill area and 18 the skill 3 area.
			dc_effect.paintOnly(g, 273, 638);
			dc_effect.paintOnly(g, 563, 638);
		}
		else if (mc.mg.gameState == 8) {
			dc_effect.paintOnly(g, 409, 638);
		}
		else if (mc.mg.gameState == 18) {
			dc_effect.paintOnly(g, 255, 638);
		}
		// Advanced once per draw, whether or not any effect was painted.
		dc_effect.nextFrame();
		// Debug builds label the soldier buttons with their short names.
		if (D.SHOW) {
			for (int i=0; i<name.length; i++) {
				Tools.drawString(g, name[i], soldBtnStartX+i*btnDistance, 570, 20, 36, 0x00ff00);
			}
		}
	}
	
	@Override
	public void run() {
		//放技能
		if (isCastSkill) {
			// The cast happens in the update pass rather than in the input handlers, and clearing
			// the flag limits it to one cast per request.
			mc.mg.spriteManager.skill1();
			isCastSkill = false;
		}
	}
	
	@Override
	public void keyDown(int keyCode) {
		// Key 21 moves focus back, 22 moves it forward and 23 activates the focused button; each
		// acts only in the states listed.
		switch (keyCode) {
		case 21:
			switch (mc.mg.gameState) {
			case 2:
				// The backward order is 7, 6, then the highest unlocked soldier, down through 1 to
				// 0, and round to 7.
				if (focus != 6) {
					if (focus == 0) {
						focus = 7;
					}
					else {
						focus--;
					}
				}
				else {
					// Scans down from slot 5 until Rms reports an unlocked soldier at index-1. For
					// example, with soldiers 0 to 2 unlocked, focus lands on 3.
					int index = 5;
					while(true) {
						if (Rms.getSoldierLevel(index-1) > 0) {
							break;
						}
						index--;
					}
					focus = index;
				}
				break;
			case 14:
				// Guided state 14 never moves focus below 1.
				if (focus > 1) {
					if (focus != 6) {
						if (focus != 0) {
							focus--;
						}
					}
					else {
						int index = 5;
						while(true) {
							if (Rms.getSoldierLevel(index-1) > 0) {
								break;
							}
							index--;
						}
						focus = index;
					}
				}
				break;
			}
			break;
			
		case 22:
			switch (mc.mg.gameState) {
			case 2:
				// The forward order is 0, then soldier buttons while the next one is unlocked,
				// then 6, 7 and back to 0. Focus f maps to soldier f-1, so getSoldierLevel(focus)
				// checks the next button. For example, from focus 2 with soldier 2 locked, focus
				// jumps to 6.
				if (focus != 7) {
					if (focus == 0 || focus == 5 || focus == 6) {
						focus++;
					}
					else {
						if (Rms.getSoldierLevel(focus)>0) {
							focus++;
						}
						else {
							focus = 6;
						}
					}
				}
				else {
					focus = 0;
				}
				break;
			case 14:
				// In state 14 focus advances only up to 5 and stops at the last unlocked soldier.
				if (focus < 5) {
					if (focus != 7) {
						if (focus == 0 || focus == 5 || focus == 6) {
							focus++;
						}
						else {
							if (Rms.getSoldierLevel(focus)>0) {
								focus++;
							}
						}
					}
				}
				break;
			}
			break;
			
		case 23:
			switch (mc.mg.gameState) {
			case 2:
				// The same actions as the touch handlers for each focus value; default maps focus
				// 1 to 5 onto soldiers 0 to 4.
				switch (focus) {
				case 0:
					if (mc.mg.gameState == 2){
						if (mc.mg.spriteManager.timer_heroSkillCD.isCD()) {
							isCastSkill = true;
						}
						else {
							//冷却中，播放提示音
							MainCanvas.mc.sound.play(16);
						}
					}
					else if (mc.mg.gameState == 8) {
						isCastSkill = true;
						Account.event("new3_fightskill");
						mc.mg.process_set((byte) 2);
					}
					break;
				case 6:
					if (mc.mg.gameState == 2 && mc.mg.spriteManager.timer_skill2CD.isCD()) {
						//存在道具
						if (Rms.getItem(1) > 0) {
							Rms.changeItem(1, -1);
							Account.use(1);
							mc.mg.spriteManager.timer_skill2CD.ready();
							mc.mg.spriteManager.skill2();
						}
						else {
							payIndex = 1;
							mc.mg.process_set((byte) 20);
						}
					}
					else {
						MainCanvas.mc.sound.play(16);
					}
					break;
				case 7:
					if (mc.mg.gameState == 2){
						if (mc.mg.spriteManager.timer_skill3CD.isCD()) {
							//存在道具
							if (Rms.getItem(2) > 0) {
								Rms.changeItem(2, -1);
								Account.use(2);
								mc.mg.spriteManager.timer_skill3CD.ready();
								Mission.MissionEvent((byte) 17);
								mc.mg.spriteManager.skill3();
							}
							else {
								payIndex = 2;
								mc.mg.process_set((byte) 20);
							}
							// This break skips the cooldown sound only when the cast or the
							// purchase path ran.
							break;
						}
					}
					else if (mc.mg.gameState == 18) {
						//新手无CD
						mc.mg.spriteManager.timer_skill3CD.ready();
						mc.mg.spriteManager.skill3();
						Account.event("new4_fightskillpay");
						mc.mg.process_set((byte) 2);
						break;
					}
					MainCanvas.mc.sound.play(16);
					break;
				default:
					mc.mg.do_addSoldier((byte)(focus-1));
				}
				break;
			case 14:
				// State 14 returns to play before adding the focused soldier, while state 24
				// forces soldier 0 whatever the focus.
				mc.mg.process_set((byte) 2);
				mc.mg.do_addSoldier((byte)(focus-1));
				break;
			case 24:
				mc.mg.process_set((byte) 2);
				mc.mg.force_addSoldier((byte)0);
				break;
			}
			break;
		}
	}

	@Override
	public void keyUp(int keyCode) {
	}
	
	public byte getFocus() {
		// Narrowed to byte, which holds any focus value from 0 to 7.
		return (byte)focus;
	}
}

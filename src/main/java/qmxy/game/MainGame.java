/*
 * Runs one battle as a state machine over the byte codes below, from the entry walk-in through
 * fighting, teaching prompts, payment dialogs and the victory or defeat screens. State changes are
 * deferred: process_set only records the target, and run() applies it at the start of the next
 * tick through do_process_set, which calls the old state's _free and then the new state's _init.
 * draw, run, keyDown and keyUp each dispatch on gameState to that state's handler, and most
 * screens draw the map and sprites under their own overlay. The camera scroll lives in the static
 * offset/needOffset pair, which fixOffset eases and map.setOffset applies. After a win, the shown
 * chain goes from victory to GAME_V战后统计, and GAME_V获得物品 and GAME_V解锁小兵 pass straight on to the
 * next screen when there is nothing to show.
 */
package qmxy.game;

import android.graphics.Paint;

import iptv.data.Bit;
import iptv.data.Rms;
import iptv.data.XmlData;
import iptv.debug.D;
import iptv.function.BoxCallBack;
import iptv.function.EffectManager;
import iptv.main.MainCanvas;
import iptv.main.MainMIDlet;
import iptv.module.Bubble;
import iptv.module.Num;
import iptv.utils.Toas;
import iptv.utils.Tools;

import java.util.HashMap;
import java.util.Vector;

import javax.microedition.lcdui.Graphics;

import mjxy.gameui.AskFuHuo;
import mjxy.gameui.AskRongHe;
import mjxy.gameui.BossDieEffect;
import mjxy.gameui.ChooseCard;
import mjxy.gameui.ExpCount;
import mjxy.gameui.GainItem;
import mjxy.gameui.GameUI;
import mjxy.gameui.ReadyGo;
import mjxy.gameui.RecallBoss;
import mjxy.gameui.SaleOnDefeat;
import mjxy.gameui.SayDefeat;
import mjxy.gameui.SayVictory;
import mjxy.gameui.StrokeAnalysis;
import mjxy.gameui.UnlockSoldier;

import mm.qmxy.net.Account;
import mm.qmxy.net.PayListener;

import mode.ExtendsR;

import qmxy.map.Map;
import qmxy.skill.CastSkill;
import qmxy.sprite.Sprite;
import qmxy.sprite.SpriteManager;
import qmxy.view.BuyGiftBox;
import qmxy.view.Mission;
import qmxy.view.PauseMenu;

public class MainGame {
	/**
	 * State codes run from 0 to 26 through this chain and are all distinct; none equals -128, so
	 * an unset gameState matches no case in any dispatch switch.
	 */
	public final static byte GAME_READY = 0, GAME_START = 1, GAME_RUN = GAME_READY + 2, GAME_PAUSE = GAME_RUN + 1,
	GAME_REVIVE = GAME_PAUSE + 1, GAME_MSG = GAME_REVIVE + 1, GAME_VICTORY = GAME_MSG + 1, GAME_DEFEAT = GAME_VICTORY + 1,
	GAME_TEACHSKILL1 = GAME_DEFEAT + 1, GAME_V战后统计 = GAME_TEACHSKILL1 + 1, GAME_V经验统计 = GAME_V战后统计 + 1,
	GAME_V获得物品 = GAME_V经验统计 + 1, GAME_V擒获武将 = GAME_V获得物品 + 1, GAME_SHOWBOSS = GAME_V擒获武将 + 1,
	GAME_WAIT = GAME_SHOWBOSS + 1, GAME_V解锁小兵 = GAME_WAIT + 1, GAME_SHOWBOSSDIE = GAME_V解锁小兵 + 1,
	GAME_V询问融合 = GAME_SHOWBOSSDIE + 1, GAME_TEACHSKILL3 = GAME_V询问融合 + 1,
	GAME_V什么都木有 = GAME_TEACHSKILL3 + 1, GAME_V询问购买 = GAME_V什么都木有 + 1, GAME_DIE = GAME_V询问购买 + 1,
	GAME_WAITPAY = GAME_DIE + 1, GAME_PAUSE_T = GAME_WAITPAY + 1, GAME_TEACHA = GAME_PAUSE_T + 1,
	GAME_SALE = GAME_TEACHA + 1, GAME_CARD = GAME_SALE + 1;

	public final static float GAME_SPEED = 2.0f;
	/**
	 * LEFT is the x the hero walks to before the countdown in ready_run, and UP is the height
	 * passed to Tools.fillScreen by the teaching screens.
	 */
	public final static int RIGHT = 785, LEFT = 320, UP = 160, CELLSIZE = 88;

	/**
	 * -128 means no state yet: nothing is run, drawn or freed until the first queued transition is
	 * applied.
	 */
	public byte gameState = -128;// 设置游戏初始化状态

	public EffectManager effectManager;
	public byte unlockIndex;
	public int[] initalLevel;
	/**
	 * Tutorial frame countdown, armed to 331 in init on the first teaching step; run_draw lowers
	 * it only while no skill is casting, fires teachForAddSoldier at 330 and teachForSkill at 1.
	 */
	public int wait5s = 0;
	/**
	 * Six counters zeroed by initData, alongside initalLevel's six slots.
	 */
	public int[] countExp;
	public int countGold;
	public int killSoldCount;
	/**
	 * Slot indexes into giveItem's tables that succeeded, not the item numbers themselves; rebuilt
	 * on each giveItem call.
	 */
	public Vector<Byte> v_itemID;
	/**
	 * Pending transition: nextIndex holds the target and nextState says one is waiting; run()
	 * consumes both.
	 */
	public byte nextIndex;
	public boolean nextState;
	/**
	 * Set true whenever the battle is being left (victory, defeat, sale, or a jump to another
	 * screen).
	 */
	public boolean isFree;
	public byte STAGE_2 = 0, BUILD = 0, wuJinBossIndex = 0, HEROINDEX = 0;
	public byte _战役类型 = 0;
	public int _剩余复活机会;

	/**
	 * Frame counter for the black/white flash in showBossDie_draw; starts at 10 and counts down
	 * one per frame.
	 */
	private int shan;
	private boolean showOver;

	/**
	 * Alpha added to the darkening overlay per frame while the boss is dying.
	 */
	private int alphaStep = 4;
	int pAlpha;
	public int bossExistIndex;
	private Paint alphaPaint;
	/**
	 * Counts frames once the camera rests on the dying boss; reset to 32 whenever the camera is
	 * still moving.
	 */
	private int deathLoop;

	public PauseMenu pauseMenu;
	private Bubble bubble;

	private SayVictory victory;
	public GameUI gameUI;
	public Map map;

	public SpriteManager spriteManager;

	/**
	 * Current and target horizontal scroll; static, so initData and free reset them for the next
	 * battle.
	 */
	public static int offset = 0;
	public static int needOffset = 0;
	/**
	 * fixOffset moves at most offSpeed * 2 per call, 10 with the default.
	 */
	public byte offSpeed = 5;

	private ReadyGo readyGo;

	private RecallBoss recallBoss;

	public final int[] payCode = { 1, 2, 0 };

	/**
	 * Active skill casts; while either is unfinished run_run freezes sprites, scroll and UI, and
	 * each is dropped once isOver.
	 */
	public CastSkill cs_own, cs_enemy;
	private StrokeAnalysis strokeAnalysis;
	private ChooseCard chooseCard;
	private UnlockSoldier unlockSoldier;
	private SayDefeat defeat;
	private SaleOnDefeat sale;
	private ExpCount expCount;
	private GainItem gainItem;
	private AskFuHuo revive;
	private AskRongHe askRongHe;
	public HashMap<String, String> bundle;
	public MainCanvas mc;
	private BuyGiftBox buyGiftBox;

	public static byte DIFF = 0;

	/**
	 * init must come first because initData reads spriteManager.hero; GAME_READY is only queued
	 * here and is entered on the first run() call.
	 */
	public MainGame(MainCanvas _mc, HashMap<String, String> map) {
		mc = _mc;
		this.bundle = map;
		this.init();
		this.initData();
		process_set(GAME_READY);
	}

	/**
	 * Every bundle key read here must be present and fit in a byte, otherwise Byte.parseByte
	 * throws NumberFormatException.
	 */
	public void init() {
		this.isFree = false;
		XmlData.clearAllData();
		Bit.isGameVictory = false;
		STAGE_2 = Byte.parseByte(bundle.get("stage"));
		BUILD = Byte.parseByte(bundle.get("build"));
		_战役类型 = Byte.parseByte(bundle.get("type"));

		map = new Map(BUILD, _战役类型);
		HEROINDEX = Byte.parseByte(bundle.get("heroIndex"));

		// Builds above 11 take their boss from the bundle's wujinbossindex; the others look it up
		// in Bit.STAGE.BOSSID by build and stage.
		if (BUILD > 11) {
			wuJinBossIndex = Byte.parseByte(bundle.get("wujinbossindex"));
			spriteManager = new SpriteManager(mc, HEROINDEX, wuJinBossIndex,
					BUILD, STAGE_2, _战役类型);
		} else {
			spriteManager = new SpriteManager(mc, HEROINDEX,
					Bit.STAGE.BOSSID[BUILD][STAGE_2], BUILD, STAGE_2,
					_战役类型);
		}

		effectManager = new EffectManager();
		new Num("game/num1.png");
		// GameUI gets the hero and boss data IDs as strings, so the sprite manager has to exist
		// before this point.
		HashMap<String, String> m = new HashMap<String, String>();
		m.put("heroIndex", new StringBuilder(String.valueOf(spriteManager.hero.data.getID())).toString());
		m.put("bossIndex", new StringBuilder(String.valueOf(spriteManager.boss.data.getID())).toString());
		gameUI = new GameUI(mc, m);
		_剩余复活机会 = 1;
		// The first teaching step arms the tutorial countdown read by run_draw.
		if (Rms.getTEACHSTEP(0) == 0) {
			wait5s = 331;
		}

		Account.startLevel(BUILD, STAGE_2, _战役类型);
	}

	public void initData() {
		// Setting -128 again means the first do_process_set finds no _free handler to call.
		this.gameState = -128;

		offset = 0;
		needOffset = 0;
		offSpeed = 5;
		initalLevel = new int[6];
		countGold = 0;
		killSoldCount = 0;
		// Slot 0 holds the hero's level and slots 1 to 5 hold soldier levels 0 to 4 from storage,
		// snapshotted at battle start.
		initalLevel[0] = spriteManager.hero.data.get等级();
		for (int i = 1; i < initalLevel.length; ++i) {
			initalLevel[i] = Rms.getSoldierLevel(i - 1);
		}
		countExp = new int[6];
		for (int i = 0; i < countExp.length; ++i) {
			countExp[i] = 0;
		}
	}

	/**
	 * Rolls each of the six slots in order against its chance, keeping at most four: once four
	 * slots have passed, later slots are not rolled. Each hit records the slot index and adds one
	 * of that slot's item number to storage. For builds above 11 every chance rises by one, so
	 * slot 3 goes from 5 to 6 and slot 2 from 0 to 1.
	 */
	public void giveItem() {
		byte[] _概率 = { 1, 1, 0, 5, 1, 1 };
		int[] _物品编号 = { 1, 2, 7, 3, 4, 5 };

		if (BUILD > 11) {
			for (int i = 0; i < _概率.length; ++i) {
				_概率[i] = (byte) (_概率[i] + 1);
			}
		}

		v_itemID = new Vector<Byte>();
		for (byte i = 0; i < _概率.length; ++i) {
			if (v_itemID.size() < 4) {
				if (Tools.getRandomPercentage() < _概率[i]) {
					v_itemID.addElement(new Byte(i));
					Rms.changeItem(_物品编号[i], 1);
				}
			}
		}
	}

	/**
	 * Only records the request, so a second call in the same tick overwrites the first; calls made
	 * from draw, key or payment handlers take effect at the next run().
	 */
	public void process_set(byte index) {
		nextIndex = index;
		nextState = true;
	}

	/**
	 * Frees the current state, switches gameState, then initialises the new one; GAME_PAUSE_T and
	 * GAME_V什么都木有 have no _free or _init step.
	 */
	public void do_process_set(byte index) {
		switch (gameState) {
		case GAME_READY:
			ready_free();
			break;
		case GAME_START:
			start_free();
			break;
		case GAME_RUN:
		case GAME_DIE:
			run_free();
			break;
		case GAME_PAUSE:
			pause_free();
			break;
		case GAME_REVIVE:
			revive_free();
			break;
		case GAME_MSG:
			msg_free();
			break;
		case GAME_VICTORY:
			victory_free();
			break;
		case GAME_DEFEAT:
			defeat_free();
		case GAME_SALE:
			sale_free();
			break;
		case GAME_TEACHSKILL1:
			teachSkill1_free();
			break;
		case GAME_V战后统计:
			v战后统计_free();
			break;
		case GAME_V经验统计:
			v经验统计_free();
			break;
		case GAME_V获得物品:
			v获得物品_free();
			break;
		case GAME_V擒获武将:
			v擒获武将_free();
			break;
		case GAME_SHOWBOSS:
			showBoss_free();
			break;
		case GAME_WAIT:
			wait_free();
			break;
		case GAME_V解锁小兵:
			v解锁小兵_free();
			break;
		case GAME_SHOWBOSSDIE:
			showBossDie_free();
			break;
		case GAME_V询问融合:
			v询问融合_free();
			break;
		case GAME_TEACHSKILL3:
			teachSkill3_free();
			break;
		case GAME_V询问购买:
			v询问购买_free();
			break;
		case GAME_WAITPAY:
			waitPay_free();
			break;
		case GAME_TEACHA:
			teachA_free();
			break;
		case GAME_CARD:
			card_free();
			break;
		}
		this.gameState = index;
		switch (gameState) {
		// GAME_DIE shares the running battle's init, tick and draw.
		case GAME_DIE:
		case GAME_RUN:
			run_init();
			break;
		case GAME_READY:
			ready_init();
			break;
		case GAME_START:
			start_init();
			break;

		case GAME_PAUSE:
			pause_init();
			break;
		case GAME_REVIVE:
			revive_init();
			break;
		case GAME_MSG:
			msg_init();
			break;
		case GAME_VICTORY:
			victory_init();
			break;
		case GAME_DEFEAT:
			defeat_init();
			break;
		case GAME_TEACHSKILL1:
			teachSkill1_init();
			break;
		case GAME_V战后统计:
			v战后统计_init();
			break;
		case GAME_V经验统计:
			v经验统计_init();
			break;
		case GAME_V获得物品:
			// Items are rolled on entering this screen; with none won it queues the unlock screen
			// for the next tick instead of showing GainItem.
			giveItem();// 给予物品
			if (this.v_itemID.isEmpty()) {
				process_set(GAME_V解锁小兵);
			} else {
				v获得物品_init();
			}
			break;
		case GAME_SHOWBOSS:
			showBoss_init();
			break;
		case GAME_WAIT:
			wait_init();
			break;

		case GAME_V解锁小兵:
			// -1 means nothing was unlocked. Only types 1 and up on builds 0 to 2 unlock soldiers:
			// every still-locked slot among the first 3, 4 or 5 is set to level 1, and unlockIndex
			// becomes that count. For example build 1 with soldier 3 at level 0 sets it to 1 and
			// unlockIndex to 4; if all were unlocked the capture screen is queued instead.
			this.unlockIndex = -1;
			if (_战役类型 >= 1) {
				switch (BUILD) {
				default:
					break;
				case 0:
					for (int i = 0; i < 3; ++i) {
						if (Rms.getSoldierLevel(i) == 0) {
							Rms.setSoldierLevel(i, 1);
							this.unlockIndex = 3;
						}
					}
					break;
				case 1:
					for (int i = 0; i < 4; ++i) {
						if (Rms.getSoldierLevel(i) == 0) {
							Rms.setSoldierLevel(i, 1);
							this.unlockIndex = 4;
						}
					}
					break;
				case 2:
					for (int i = 0; i < 5; ++i) {
						if (Rms.getSoldierLevel(i) == 0) {
							Rms.setSoldierLevel(i, 1);
							this.unlockIndex = 5;
						}
					}
					break;
				}
			}

			if (this.unlockIndex == -1) {
				process_set(GAME_V擒获武将);
			} else {
				v解锁小兵_init();
			}
			break;
		case GAME_SHOWBOSSDIE:
			showBossDie_init();
			break;
		case GAME_V询问融合:
			v询问融合_init();
			break;
		case GAME_TEACHSKILL3:
			teachSkill3_init();
			break;
		case GAME_V询问购买:
			v询问购买_init();
			break;
		case GAME_WAITPAY:
			waitPay_init();
			break;
		case GAME_TEACHA:
			teachA_init();
			break;
		case GAME_SALE:
			sale_init();
			break;
		case GAME_CARD:
			card_init();
			break;
		case GAME_V擒获武将:
			// Type 0 and builds above 11 skip the capture screen: build 111 with type 1 goes to
			// GAME_V什么都木有 and opens the mission dialog, the rest leave for the world map, or the
			// main city while on the first teaching step.
			if (_战役类型 == 0 || BUILD > 11) {
				isFree = true;
				if (BUILD > 11 && _战役类型 == 1
						&& BUILD == 111) {
					process_set(GAME_V什么都木有);
					mc.dialog.showMissionAndDialogWithLevel(BUILD);
				} else {
					if (Rms.getTEACHSTEP(0) != 0) {
						isFree = true;
						mc.process_set(MainCanvas.SCREEN_WORLDMAP, null);
					} else {
						isFree = true;
						mc.process_set(MainCanvas.SCREEN_MAINCITY, null);
					}
				}
			} else {
				v擒获武将_init();
			}
			break;
		}
	}

	public void draw(Graphics g) {

		// Exceptions from a state's drawing are swallowed so the effect layer below is still drawn
		// every frame, in every state.
		try {
			switch (gameState) {
			case GAME_READY:
				ready_draw(g);
				break;
			case GAME_START:
				start_draw(g);
				break;
			case GAME_RUN:
			case GAME_DIE:
				run_draw(g);
				break;
			case GAME_PAUSE:
				// Pause draws the frozen battle under the menu; GAME_PAUSE_T draws the frozen
				// battle alone.
				run_draw(g);
				pause_draw(g);
				break;
			case GAME_PAUSE_T:
				run_draw(g);
				break;

			case GAME_REVIVE:
				revive_draw(g);
				break;
			case GAME_MSG:
				msg_draw(g);
				break;
			case GAME_VICTORY:
				victory_draw(g);
				break;
			case GAME_DEFEAT:
				defeat_draw(g);
				break;
			case GAME_SALE:
				sale_draw(g);
				break;
			case GAME_TEACHSKILL1:
				teachSkill1_draw(g);
				break;
			case GAME_V战后统计:
				v战后统计_draw(g);
				break;
			case GAME_V经验统计:
				v经验统计_draw(g);
				break;
			case GAME_V获得物品:
				v获得物品_draw(g);
				break;
			case GAME_V擒获武将:
				v擒获武将_draw(g);
				break;
			case GAME_SHOWBOSS:
				showBoss_draw(g);
				break;
			case GAME_WAIT:
				wait_draw(g);
				break;
			case GAME_V解锁小兵:
				v解锁小兵_draw(g);
				break;
			case GAME_SHOWBOSSDIE:
				showBossDie_draw(g);
				break;
			case GAME_V询问融合:
				v询问融合_draw(g);
				break;
			case GAME_TEACHSKILL3:
				teachSkill3_draw(g);
				break;
			case GAME_V询问购买:
				v询问购买_draw(g);
				break;
			case GAME_WAITPAY:
				waitPay_draw(g);
				break;
			case GAME_TEACHA:
				teachA_draw(g);
				break;
			case GAME_V什么都木有:
				map.draw(g);
				break;
			case GAME_CARD:
				card_draw(g);
				break;
			}
		} catch (Exception e) {

		}
		effectManager.draw(g);
	}

	public void run() {
		// The pending transition is applied before this tick's logic, so a new state's _init
		// always runs before its first _run.
		if (nextState) {
			nextState = false;
			do_process_set(nextIndex);
		}

		try {
			// GAME_WAITPAY and GAME_V什么都木有 have no tick handler, so the scene stays frozen until
			// something queues another state.
			switch (gameState) {
			case GAME_READY:
				ready_run();
				break;
			case GAME_START:
				start_run();
				break;
			case GAME_RUN:
			case GAME_DIE:
				run_run();
				break;
			case GAME_PAUSE:
				pause_run();
				break;
			case GAME_PAUSE_T:
				pause_t_run();
				break;
			case GAME_REVIVE:
				revive_run();
				break;
			case GAME_MSG:
				msg_run();
				break;
			case GAME_VICTORY:
				victory_run();
				break;
			case GAME_DEFEAT:
				defeat_run();
				break;
			case GAME_SALE:
				sale_run();
				break;
			case GAME_TEACHSKILL1:
				teachSkill1_run();
				break;
			case GAME_V战后统计:
				v战后统计_run();
				break;
			case GAME_V经验统计:
				v经验统计_run();
				break;
			case GAME_V获得物品:
				v获得物品_run();
				break;
			case GAME_V擒获武将:
				v擒获武将_run();
				break;
			case GAME_SHOWBOSS:
				showBoss_run();
				break;
			case GAME_WAIT:
				wait_run();
				break;
			case GAME_V解锁小兵:
				v解锁小兵_run();
				break;
			case GAME_SHOWBOSSDIE:
				showBossDie_run();
				break;
			case GAME_V询问融合:
				v询问融合_run();
				break;
			case GAME_TEACHSKILL3:
				teachSkill3_run();
				break;
			case GAME_V询问购买:
				v询问购买_run();
				break;
			case GAME_TEACHA:
				teachA_run();
				break;
			case GAME_CARD:
				card_run();
				break;
			}
		} catch (Exception e) {

		}
	}

	public void keyDown(int keyCode) {
		// Every key press is ignored while a skill cast is in progress.
		if (CastSkill.isCastingSkill) {
			return;
		}
		switch (gameState) {
		// The three teaching screens are driven from here: key code 23 leaves them for GAME_RUN.
		case GAME_TEACHA:
			switch (keyCode) {
			case 23:
				MainGame.this.process_set(MainGame.GAME_RUN);
				// Forced spawn of soldier index 1, made even when population is short.
				MainGame.this.force_addSoldier((byte) 1);
				break;
			}
			break;
		case GAME_TEACHSKILL1:
			switch (keyCode) {
			case 23:
				gameUI.isCastSkill = true;
				Account.event("new3_fightskill");
				mc.mg.process_set(MainGame.GAME_RUN);
				break;
			}
			break;
		case GAME_TEACHSKILL3:
			switch (keyCode) {
			case 23:
				// The skill cooldown is made ready first so skill3 can be cast straight away.
				mc.mg.spriteManager.timer_skill3CD.ready();
				mc.mg.spriteManager.skill3();
				Account.event("new4_fightskillpay");
				mc.mg.process_set(MainGame.GAME_RUN);
				break;
			}
			break;
		default:
			switch (gameState) {
			case GAME_READY:
				ready_keyDown(keyCode);
				break;
			case GAME_START:
				start_keyDown(keyCode);
				break;
			case GAME_RUN:
				run_keyDown(keyCode);
				break;
			case GAME_PAUSE:
				pause_keyDown(keyCode);
				break;
			case GAME_REVIVE:
				revive_keyDown(keyCode);
				break;
			case GAME_MSG:
				msg_keyDown(keyCode);
				break;
			case GAME_VICTORY:
				victory_keyDown(keyCode);
				break;
			case GAME_DEFEAT:
				defeat_keyDown(keyCode);
				break;
			case GAME_SALE:
				sale_keyDown(keyCode);
				break;
			case GAME_TEACHSKILL1:
				teachSkill1_keyDown(keyCode);
				break;
			case GAME_V战后统计:
				v战后统计_keyDown(keyCode);
				break;
			case GAME_V经验统计:
				v经验统计_keyDown(keyCode);
				break;
			case GAME_V获得物品:
				v获得物品_keyDown(keyCode);
				break;
			case GAME_V擒获武将:
				v擒获武将_keyDown(keyCode);
				break;
			case GAME_SHOWBOSS:
				showBoss_keyDown(keyCode);
				break;
			case GAME_WAIT:
				wait_keyDown(keyCode);
				break;
			case GAME_V解锁小兵:
				v解锁小兵_keyDown(keyCode);
				break;
			case GAME_SHOWBOSSDIE:
				showBossDie_keyDown(keyCode);
				break;
			case GAME_V询问融合:
				v询问融合_keyDown(keyCode);
				break;
			case GAME_TEACHSKILL3:
				teachSkill3_keyDown(keyCode);
				break;
			case GAME_V询问购买:
				v询问购买_keyDown(keyCode);
				break;
			case GAME_TEACHA:
				teachA_keyDown(keyCode);
				break;
			case GAME_CARD:
				card_keyDown(keyCode);
				break;
			}
			break;
		}
	}

	public void keyUp(int keyCode) {
		// GAME_DIE, GAME_V询问融合, GAME_V询问购买 and GAME_WAITPAY have no key-up handling, so releases
		// there are dropped.
		switch (gameState) {
		case GAME_READY:
			ready_keyUp(keyCode);
			break;
		case GAME_START:
			start_keyUp(keyCode);
			break;
		case GAME_RUN:
			run_keyUp(keyCode);
			break;
		case GAME_PAUSE:
			pause_keyUp(keyCode);
			break;
		case GAME_REVIVE:
			revive_keyUp(keyCode);
			break;
		case GAME_MSG:
			msg_keyUp(keyCode);
			break;
		case GAME_VICTORY:
			victory_keyUp(keyCode);
			break;
		case GAME_DEFEAT:
			defeat_keyUp(keyCode);
			break;
		case GAME_SALE:
			sale_keyUp(keyCode);
			break;
		case GAME_TEACHSKILL1:
			teachSkill1_keyUp(keyCode);
			break;
		case GAME_V战后统计:
			v战后统计_keyUp(keyCode);
			break;
		case GAME_V经验统计:
			v经验统计_keyUp(keyCode);
			break;
		case GAME_V获得物品:
			v获得物品_keyUp(keyCode);
			break;
		case GAME_V擒获武将:
			v擒获武将_keyUp(keyCode);
			break;
		case GAME_SHOWBOSS:
			showBoss_keyUp(keyCode);
			break;
		case GAME_WAIT:
			wait_keyUp(keyCode);
			break;
		case GAME_V解锁小兵:
			v解锁小兵_keyUp(keyCode);
			break;
		case GAME_SHOWBOSSDIE:
			showBossDie_keyUp(keyCode);
			break;
		case GAME_TEACHSKILL3:
			teachSkill3_keyUp(keyCode);
			break;
		case GAME_TEACHA:
			teachA_keyUp(keyCode);
			break;
		case GAME_CARD:
			card_keyUp(keyCode);
			break;
		}
	}

	/**
	 * Releases the current state's screen and resets the shared static scroll so the next battle
	 * starts unscrolled.
	 */
	public void free() {
		switch (gameState) {
		case GAME_READY:
			ready_free();
			break;
		case GAME_START:
			start_free();
			break;
		case GAME_RUN:
		case GAME_DIE:
			run_free();
			break;
		case GAME_PAUSE:
			pause_free();
			break;
		case GAME_REVIVE:
			revive_free();
			break;
		case GAME_MSG:
			msg_free();
			break;
		case GAME_VICTORY:
			victory_free();
			break;
		case GAME_DEFEAT:
			defeat_free();
			break;
		case GAME_SALE:
			sale_free();
			break;
		case GAME_TEACHSKILL1:
			teachSkill1_free();
			break;
		case GAME_V战后统计:
			v战后统计_free();
			break;
		case GAME_V经验统计:
			v经验统计_free();
			break;
		case GAME_V获得物品:
			v获得物品_free();
			break;
		case GAME_V擒获武将:
			v擒获武将_free();
			break;
		case GAME_WAIT:
			wait_free();
			break;
		case GAME_V解锁小兵:
			v解锁小兵_free();
			break;
		case GAME_SHOWBOSSDIE:
			showBossDie_free();
			break;
		case GAME_V询问融合:
			v询问融合_free();
			break;
		case GAME_TEACHSKILL3:
			teachSkill3_free();
			break;
		case GAME_V询问购买:
			v询问购买_free();
			break;
		case GAME_WAITPAY:
			waitPay_free();
			break;
		case GAME_TEACHA:
			teachA_free();
			break;
		case GAME_CARD:
			card_free();
			break;
		}
		needOffset = 0;
		offset = 0;
	}

	private void fixOffset() {
		// Step size is the remaining distance capped at offSpeed * 2: from offset 0 to needOffset
		// 25 with offSpeed 5 the calls move 10, 10 and then 5.
		int speed = (int) (Math.abs(offset - needOffset) > (offSpeed * 2) ? (offSpeed * 2)
				: Math.abs(offset - needOffset));
		if (offset > needOffset) {
			offset -= speed;
		} else if (offset < needOffset) {
			offset += speed;
		}
	}

	private boolean noOffset() {
		// Compares magnitudes within one step: offset 18 against needOffset 25 differs by 7, under
		// 10, so the camera counts as arrived.
		return Math.abs(Math.abs(offset) - Math.abs(needOffset)) < Math.abs(offSpeed * 2);
	}

	/**
	 * True while either side's cast exists and has not finished.
	 */
	private boolean skilling() {
		boolean skilling = false;
		if (cs_own != null && !cs_own.isOver) {
			skilling = true;
		}
		if (cs_enemy != null && !cs_enemy.isOver) {
			skilling = true;
		}
		return skilling;
	}

	/**
	 * 原地复活,HP,MP满,清除所有负面状态
	 */
	public void _原地满状态复活() {
		spriteManager.hero.setHP(spriteManager.hero.getTotalHP());
		spriteManager.hero.setMP(spriteManager.hero.getTotalMP());
		spriteManager.hero.removeAllSkillEffect();
		// State 1, facing 0 and cleared death/free flags put the hero straight back into the
		// fight.
		spriteManager.hero.state = 1;
		spriteManager.hero.setDire((byte) 0);
		spriteManager.hero.death = false;
		spriteManager.hero.free = false;
	}

	public void ready_init() {
		// A fresh countdown is built each time the entry state is entered.
		readyGo = new ReadyGo();
	}

	public void ready_draw(Graphics g) {
		map.draw(g);
		spriteManager.draw(g);
		// The countdown shows only once the hero has reached LEFT and finished speaking.
		if (spriteManager.hero.getX() >= LEFT && !spriteManager.hero.saying() && !readyGo.isFinished()) {
			readyGo.draw(g);
		}
	}

	public void ready_run() {
		spriteManager.hero.run();
		fixOffset();
		map.setOffset(offset);
		// Pending knockback is played out before any walking.
		if (spriteManager.hero.getBackPX() > 0) {
			spriteManager.hero.RBackMove();
		} else {
			if (spriteManager.hero.getX() < LEFT) {
				// Three steps per tick while facing direction 1; on reaching LEFT the hero turns
				// to face 0 and starts pretendB.
				spriteManager.hero.RMove();
				spriteManager.hero.RMove();
				spriteManager.hero.RMove();
				spriteManager.hero.setDire((byte) 1);
				if (spriteManager.hero.getX() >= LEFT) {
					spriteManager.hero.setDire((byte) 0);
					spriteManager.hero.pretendB();
					spriteManager.hero.setDire((byte) 0);
				}
			} else {
				if (!spriteManager.hero.saying() && readyGo.isFinished()) {
					// The first teaching step goes straight to the battle, later ones wait on
					// GAME_WAIT.
					if (Rms.getTEACHSTEP(0) == 0) {
						process_set(MainGame.GAME_RUN);
					} else {
						process_set(MainGame.GAME_WAIT);
					}
				}
			}
		}
	}

	public void ready_keyDown(int keyCode) {

	}

	public void ready_keyUp(int keyCode) {

	}

	public void ready_free() {
	}

	public void wait_init() {
		Toas.show("请点击按钮出兵");
		// The pointer is parked off-screen here; wait_draw places it over the focused button.
		mc.teach.show(-100, -100);
	}

	public void wait_draw(Graphics g) {
		map.draw(g);
		spriteManager.draw(g);
		gameUI.draw(g);
		// The teaching pointer follows the focused button's centre x at a fixed y of 686.
		mc.teach.draw(g, gameUI.touchClips[gameUI.focus].getCenterX(), 686);
	}

	public void wait_run() {
		// Only the hero animates while waiting; other sprites are not run.
		spriteManager.hero.run();
		fixOffset();
		map.setOffset(offset);
	}

	public void wait_keyDown(int keyCode) {
		gameUI.keyDown(keyCode);
	}

	public void wait_keyUp(int keyCode) {

	}

	public void wait_free() {
		mc.teach.close();
	}

	public void waitPay_init() {

	}

	public void waitPay_draw(Graphics g) {
		map.draw(g);
		spriteManager.draw(g);
		gameUI.draw(g);
		// The loading view is drawn over the battle until a payment callback queues the next
		// state.
		mc.loadView.draw(g);
	}

	public void waitPay_free() {
		mc.loadView.free();
	}

	private BossDieEffect bde;

	public void showBossDie_init() {
		spriteManager.boss.shutUp();
		spriteManager.hero.shutUp();
		spriteManager.boss.sayPretendB = false;
		spriteManager.vectorsRun();
		spriteManager.standAll();
		spriteManager.setDire((byte) 0);
		spriteManager.hero.state = 1;
		spriteManager.boss.state = 1;
		// Targets a scroll that centres the boss on screen; the camera eases there over later
		// ticks.
		needOffset = spriteManager.boss.getX() - Bit.SCREEN_WIDTH / 2;
		showOver = false;
		// Starting at 32 means the boss-death sequence runs once the camera has arrived.
		deathLoop = 32;
		shan = 10;
		pAlpha = 0;
		alphaPaint = new Paint();
		MainCanvas.getInstance().music.music_stop();
		mc.sound.play(48);

		bde = new BossDieEffect();
		D.pl("showBossDie_init()");
	}

	public void showBossDie_draw(Graphics g) {
		// Until the camera reaches the boss, the normal scene is drawn.
		if (noOffset()) {
			// 移动到BOSSX处，之后闪烁白光，死亡
			if (deathLoop < 32) {
				// 消失动画
				map.draw(g);

				alphaPaint.setColor(0);
				alphaPaint.setAlpha(deathLoop * alphaStep);
				g.getCanvas().drawRect(0, 0, Bit.SCREEN_WIDTH, Bit.SCREEN_HEIGHT, alphaPaint);
				spriteManager.boss.draw(g);
			} else if (!spriteManager.boss.isFree()) {// 如果BOSS未被释放,就继续把BOSS消失.
				// 全屏变黑动画
				alphaPaint.setColor(0);
				alphaPaint.setAlpha(pAlpha);
				g.getCanvas().drawRect(0, 0, Bit.SCREEN_WIDTH, Bit.SCREEN_HEIGHT, alphaPaint);
				if (pAlpha >= 255) {
					pAlpha = 255;
				} else {
					pAlpha += alphaStep;
				}
				bde.draw(g);
				spriteManager.boss.draw(g);
			} else {

				// Once the boss is freed, ten frames alternate full-screen white (even counts) and
				// black, vibrating on the first.
				if (shan > 0) {
					if (shan == 10) {
						Tools.vibrate();
					}
					Tools.fillRect(g, 0, 0, Bit.SCREEN_WIDTH, Bit.SCREEN_HEIGHT, (shan % 2) == 0 ? 0xffffffff
							: 0xff000000);
					spriteManager.boss.draw(g);
					shan--;
				} else {
					// After the flashes the plain scene is drawn and showOver lets the run step
					// move to victory.
					if (shan < 255) {
						// 消失动画
						map.draw(g);
						spriteManager.boss.draw(g);
						showOver = true;
					} else {
						map.draw(g);
						alphaPaint.setColor(0);
						int v = shan + 255;
						if (v < 0) {
							v = 0;
						}
						alphaPaint.setAlpha(v);
						g.getCanvas().drawRect(0, 0, Bit.SCREEN_WIDTH, Bit.SCREEN_HEIGHT, alphaPaint);
						spriteManager.boss.draw(g);
						shan -= alphaStep;
					}
				}
			}
		} else {
			map.draw(g);
			spriteManager.draw(g);
		}
	}

	public void showBossDie_run() {
		// Victory is queued only after the flash sequence is done and the camera has settled.
		if (showOver) {
			// 动画结束
			if (noOffset()) {
				process_set(GAME_VICTORY);
			}
		} else {
			if (noOffset()) {
				// 到达BOSS位置
				if (deathLoop >= 32 && !spriteManager.boss.isFree()) {
					if (spriteManager.boss.dCharacter.direCur != 9) {
						spriteManager.boss.setDire((byte) 3);
					}
					// HP is held at Integer.MIN_VALUE each tick, and the boss animates only on
					// every fourth frame.
					spriteManager.boss.setHP(Integer.MIN_VALUE);
					if (deathLoop % 4 == 0) {
						spriteManager.boss.run();
					}
				}
				deathLoop++;
			} else {
				deathLoop = 32;
			}
		}
		// When the boss's direction-8 animation ends it is switched to direction 4.
		if (spriteManager.boss.dCharacter.direCur == 8
				&& spriteManager.boss.dCharacter.isOver()) {
			spriteManager.boss.setDire((byte) 4);
		}
		// Three fixOffset calls per tick let the camera move up to 30 pixels a tick.
		fixOffset();
		fixOffset();
		fixOffset();
		spriteManager.logicAnimationWithoutBoss();
		map.setOffset(offset);
	}

	public void showBossDie_keyDown(int keyCode) {

	}

	public void showBossDie_keyUp(int keyCode) {

	}

	public void showBossDie_free() {
		alphaPaint = null;
	}

	public void showBoss_init() {
		spriteManager.boss.shutUp();
		spriteManager.hero.shutUp();
		spriteManager.boss.sayPretendB = false;
		spriteManager.vectorsRun();
		spriteManager.standAll();
		spriteManager.setDire((byte) 0);
		spriteManager.hero.state = 1;
		spriteManager.boss.state = 1;
		// Both offset and needOffset are set, so the camera jumps to the boss at once instead of
		// easing.
		needOffset = spriteManager.boss.getX() - Bit.SCREEN_WIDTH / 2;
		offset = spriteManager.boss.getX() - Bit.SCREEN_WIDTH / 2;
		showOver = false;
		D.pl("showBoss_init()");
	}

	public void showBoss_draw(Graphics g) {
		map.draw(g);
		spriteManager.draw(g);
	}

	public void showBoss_run() {
		spriteManager.boss.run();
		if (showOver) {
			// 动画结束
			if (noOffset()) {
				// The battle starts once the intro is over and the camera is settled.
				process_set(GAME_RUN);
			}
		} else {
			// Waits for the camera and for the boss's speech; the first pass starts pretendB, and
			// the pass after sayPretendB is set snaps the camera back to the hero and marks the
			// intro over.
			if (noOffset() && !spriteManager.boss.saying()) {
				// 到达BOSS位置
				if (spriteManager.boss.sayPretendB) {
					showOver = true;
					needOffset = spriteManager.hero.getX() - 320;
					offset = spriteManager.hero.getX() - 320;
				} else {
					spriteManager.boss.pretendB();
				}
			}
			fixOffset();
		}
		fixOffset();
		fixOffset();
		fixOffset();
		map.setOffset(offset);
		spriteManager.logicAnimation();
	}

	public void showBoss_keyDown(int keyCode) {
	}

	public void showBoss_keyUp(int keyCode) {

	}

	public void showBoss_free() {

	}

	public void start_init() {
	}

	public void start_draw(Graphics g) {

	}

	public void start_run() {

	}

	public void start_keyDown(int keyCode) {

	}

	public void start_keyUp(int keyCode) {

	}

	public void start_free() {

	}

	public void run_init() {
	}

	public void run_draw(Graphics g) {

		map.draw(g);
		spriteManager.draw(g);
		gameUI.draw(g);
		if (cs_own != null) {
			cs_own.draw(g);
		}
		if (cs_enemy != null) {
			cs_enemy.draw(g);
		}

		// 新手教学倒计时: 先教出兵, 倒数结束后教技能
		if (wait5s > 0 && !CastSkill.isCastingSkill) {
			if (wait5s == 1) {
				wait5s = 0;
				teachForSkill();
			} else if (wait5s == 330) {
				teachForAddSoldier();
				wait5s--;
			} else {
				wait5s--;
			}
		}
	}

	public void run_run() {
		// While a cast plays, sprites, scroll and UI stand still, but the casts keep advancing;
		// the battle resumes on the tick after both are over.
		if (!skilling()) {
			spriteManager.run();
			fixOffset();
			map.setOffset(offset);
			gameUI.run();
		}
		if (cs_own != null) {
			cs_own.run();
			if (cs_own.isOver) {
				cs_own = null;
			}
		}
		if (cs_enemy != null) {
			cs_enemy.run();
			if (cs_enemy.isOver) {
				cs_enemy = null;
			}
		}
	}

	public void run_keyDown(int keyCode) {
		switch (keyCode) {
		case 4:
			// Key code 4 opens the pause menu only after the first teaching step.
			if (Rms.getTEACHSTEP(0) > 0) {
				process_set(MainGame.GAME_PAUSE);
			}
			break;
		default:
			gameUI.keyDown(keyCode);
		}
	}

	/**
	 * A spawn needs the slot's cooldown ready and enough population. Cost is Sprite.SIZE[index]
	 * times 5, or times 2 for index 4: a SIZE of 3 costs 15, or 6 for index 4. The cost is
	 * deducted before the soldier is added; any failure plays sound 16.
	 */
	public void do_addSoldier(byte index) {
		if (spriteManager.isCoolDown(index)) {
			int psize;
			switch (index + 1) {
			case 5:
				psize = (Sprite.SIZE[index]) * 2;
				break;
			default:
				psize = (Sprite.SIZE[index]) * 5;
				break;
			}
			if (spriteManager.getPopulation() >= psize) {
				spriteManager.changePopulation(-psize);
				addSprite(index);
			} else {
				MainCanvas.getInstance().sound.play(16);
			}
		} else {
			MainCanvas.getInstance().sound.play(16);
		}
	}

	/**
	 * Skips the cooldown check and always spawns; when population is short it spawns without
	 * deducting anything.
	 */
	public void force_addSoldier(byte index) {
		int psize;
		switch (index + 1) {
		case 5:
			psize = (Sprite.SIZE[index]) * 2;
			break;
		default:
			psize = (Sprite.SIZE[index]) * 5;
			break;
		}
		if (spriteManager.getPopulation() >= psize) {
			spriteManager.changePopulation(-psize);
			addSprite(index);
		} else {
			MainCanvas.getInstance().sound.play(16);
			addSprite(index);
		}
	}

	/**
	 * Maps button index 0 to 4 onto soldier types 1 to 5, each with its own sound; other values
	 * add nothing.
	 */
	private void addSprite(byte type) {
		switch (type) {
		case 0:
			spriteManager.addSoldier((byte) 1);
			MainCanvas.getInstance().sound.play(41);
			break;
		case 1:
			spriteManager.addSoldier((byte) 2);
			MainCanvas.getInstance().sound.play(43);
			break;
		case 2:
			spriteManager.addSoldier((byte) 3);
			MainCanvas.getInstance().sound.play(42);
			break;
		case 3:
			spriteManager.addSoldier((byte) 4);
			MainCanvas.getInstance().sound.play(44);
			break;
		case 4:
			spriteManager.addSoldier((byte) 5);
			MainCanvas.getInstance().sound.play(45);
			break;
		}
	}

	public void run_keyUp(int keyCode) {
	}

	public void run_free() {

	}

	public void pause_init() {
		HashMap<String, String> m = new HashMap<String, String>();
		// A fresh menu is built on each pause and released again in pause_free.
		pauseMenu = new PauseMenu(mc, m);
	}

	public void pause_draw(Graphics g) {
		pauseMenu.draw(g);
	}

	public void pause_run() {
		map.setOffset(offset);
		pauseMenu.run();
		// Returns to the battle as soon as the menu reports it has finished.
		if (pauseMenu.isFinish()) {
			process_set(GAME_RUN);
		}
	}

	public void pause_t_run() {
		// Only reapplies the scroll; no sprite or UI logic runs in this state.
		map.setOffset(offset);
	}

	public void pause_keyDown(int keyCode) {
		pauseMenu.keyDown(keyCode);
	}

	public void pause_keyUp(int keyCode) {
		pauseMenu.keyUp(keyCode);
	}

	public void pause_free() {
		if (pauseMenu != null) {
			pauseMenu.free();
			pauseMenu = null;
		}
	}

	public void revive_init() {
		// Each entry builds a new revive dialog, which gets this game instance.
		revive = new AskFuHuo(this);
	}

	public void revive_draw(Graphics g) {
		map.draw(g);
		spriteManager.draw(g);
		revive.draw(g);
	}

	public void revive_run() {
		revive.run();
	}

	public void revive_keyDown(int keyCode) {
		revive.keyDown(keyCode);
	}

	public void revive_keyUp(int keyCode) {
		revive.keyUp(keyCode);
	}

	public void revive_free() {
		if (revive != null) {
			revive.free();
			revive = null;
		}
	}

	public void v询问融合_init() {
		askRongHe = new AskRongHe(this);
	}

	public void v询问融合_draw(Graphics g) {
		map.draw(g);
		spriteManager.draw(g);
		askRongHe.draw(g);
	}

	public void v询问融合_run() {
		askRongHe.run();
	}

	public void v询问融合_keyDown(int keyCode) {
		askRongHe.keyDown(keyCode);
	}

	public void v询问融合evive_keyUp(int keyCode) {
		askRongHe.keyUp(keyCode);
	}

	public void v询问融合_free() {
		if (askRongHe != null) {
			askRongHe.free();
			askRongHe = null;
		}
	}

	public void v询问购买_init() {
		// Chooses the gift box and the state to return to from gameUI.payIndex: 1 and 2 go back to
		// the battle, 9 offers box 0, then 1, then 5 depending on which gifts are already taken
		// and returns to defeat, 13 and 14 return to waiting, and 16 uses -128 to mean leave for
		// the main city.
		int boxID;
		byte backTo;
		switch (gameUI.payIndex) {
		case 1:
		case 2:
			boxID = 4;
			backTo = GAME_RUN;
			break;
		case 9:
			if (Rms.getGift新手() == 0) {
				boxID = 0;
			} else if (Rms.getGift至尊() == 0) {
				boxID = 1;
			} else {
				boxID = 5;
			}
			backTo = GAME_DEFEAT;
			break;
		case 13:
			boxID = 2;
			backTo = GAME_WAIT;
			break;
		case 14:
			boxID = 3;
			backTo = GAME_WAIT;
			break;
		case 16:
			boxID = 5;
			backTo = -128;
			break;
		default:
			boxID = 4;
			backTo = GAME_RUN;
			break;
		}
		final byte finalBackTo = backTo;
		buyGiftBox = new BuyGiftBox(boxID, new BoxCallBack() {
			@Override
			public void onClose(boolean isCanceled) {
				// Runs on every close, cancelled or not.
				if (finalBackTo == -128) {
					isFree = true;
					mc.process_set(MainCanvas.SCREEN_MAINCITY, null);
				} else {
					process_set(finalBackTo);
				}
			}
		});
	}

	public void v询问购买_draw(Graphics g) {
		map.draw(g);
		spriteManager.draw(g);
		buyGiftBox.draw(g);
	}

	public void v询问购买_run() {
		buyGiftBox.run();
	}

	public void v询问购买_keyDown(int keyCode) {
		buyGiftBox.keyDown(keyCode);
	}

	public void v询问购买evive_keyUp(int keyCode) {
	}

	public void v询问购买_free() {
		buyGiftBox.free();
		buyGiftBox = null;
	}

	public void do_支付() {
		// The revive dialog stays up during payment; every other state switches to the waiting
		// screen.
		if (gameState != MainGame.GAME_REVIVE) {
			process_set(GAME_WAITPAY);
		}
		MainMIDlet.getInstance().mmOrder(gameUI.payIndex,
				new PayListener() {

					@Override
					public void onSuccess(String result) {
						// Success applies the purchase and then returns to the battle.
						onPaySuccess(gameUI.payIndex);
						process_set(MainGame.GAME_RUN);
					}

					@Override
					public void onFailed(String result) {
						Toas.show("订购失败!"+ExtendsR.SIM_ERR_CODE);
						onPayFailed(gameUI.payIndex);
					}

					@Override
					public void onCancel(String result) {
						Toas.show("订购失败!");
						onPayFailed(gameUI.payIndex);
					}
				});
	}

	/**
	 * Index 0 revives in place, 1 casts skill2 at once and adds two of item 1, and 2 casts skill3,
	 * raises mission event 17 and adds two of item 2. Analytics are skipped in FREEMODE, and other
	 * indexes change nothing.
	 */
	public void onPaySuccess(int index) {
		switch (index) {
		case 0:
			_原地满状态复活();
			if (!D.FREEMODE) {
				Account.event(Account.E购买_战斗内复活);
				Account.use(0);
			}
			break;
		case 1:
			mc.mg.spriteManager.timer_skill2CD.ready();
			mc.mg.spriteManager.skill2();
			Rms.changeItem(1, 2);
			if (!D.FREEMODE) {
				Account.event(Account.E购买_九转真魂丹);
				Account.use(1);
			}
			break;
		case 2:
			mc.mg.spriteManager.timer_skill3CD.ready();
			Mission.MissionEvent((byte) 17);
			mc.mg.spriteManager.skill3();
			Rms.changeItem(2, 2);
			if (!D.FREEMODE) {
				Account.event(Account.E购买_五雷轰顶);
				Account.use(2);
			}
			break;
		}
	}

	public void onPayFailed(int index) {
		switch (index) {
		case 0:
			// A failed revive purchase turns into the gift offer (payIndex 9), which returns to
			// defeat when closed.
			gameUI.payIndex = 9;
			process_set(GAME_V询问购买);
			break;
		case 1:
		case 2:
			process_set(GAME_RUN);
			break;
		}
	}

	public void victory_init() {
		Bit.isGameVictory = true;
		MainCanvas.getInstance().music.music_stop();
		// The stage-clear flag is set once, for the last boss of build 11 in type 2, the first
		// time it is beaten; this check must run before setPassStage marks the stage passed.
		if ((Rms.getStageClear() == 0) && (BUILD == 11)
				&& (STAGE_2 == Bit.STAGE.BOSSID[BUILD].length - 1)
				&& (_战役类型 == 2)
				&& (Rms.getPassStage(BUILD, STAGE_2, _战役类型) == 0)) {
			Rms.changeStageClear(1);
		}

		if (Rms.getEndLessClear() == 0 && BUILD == 111) {
			Rms.changeEndLessClear(1);
		}
		// Only builds below 12 record a passed stage and raise mission event 21.
		if (BUILD < 12) {
			Rms.setPassStage(BUILD, STAGE_2, _战役类型, 1);
			Mission.MissionEvent((byte) 21);
		}
		victory = new SayVictory(this);

		Rms.openNextLevel(BUILD, STAGE_2, _战役类型);

		MainCanvas.getInstance().sound.play(13);
		isFree = true;
		Mission.Mission_T_总共击杀敌方士兵(killSoldCount);

		spriteManager.standAll();
		spriteManager.setDire((byte) 0);
		Account.finishLevel(BUILD, STAGE_2, _战役类型);
		// Saved last so every progress change above is persisted together.
		Rms.save();
	}

	public void victory_draw(Graphics g) {
		map.draw(g);
		spriteManager.draw(g);
		victory.draw(g);
	}

	public void victory_run() {
		spriteManager.logicAnimation();
		victory.run();
	}

	public void victory_keyDown(int keyCode) {
		switch (keyCode) {
		case 4:
		case 23:
			// Key codes 4 and 23 continue to the statistics screen only after the victory
			// animation has finished.
			if (victory.isFinished()) {
				process_set(GAME_V战后统计);
			}
			break;
		}
	}

	public void victory_keyUp(int keyCode) {
		victory.keyUp(keyCode);
	}

	public void victory_free() {
		if (victory != null) {
			victory.free();
			victory = null;
		}
	}

	public void defeat_init() {
		Bit.isGameVictory = false;
		MainCanvas.getInstance().music.music_stop();
		defeat = new SayDefeat(this);
		isFree = true;
		Mission.Mission_T_总共击杀敌方士兵(killSoldCount);
		MainCanvas.getInstance().sound.play(14);
		// Pushes the hero's recovery time 599999 ms past now.
		spriteManager.hero.data.setRecoveryTime(System.currentTimeMillis() + 599999L);

		spriteManager.standAll();
		spriteManager.setDire((byte) 0);
		Rms.save();

		Account.failLevel(BUILD, STAGE_2, _战役类型);
	}

	public void defeat_draw(Graphics g) {
		map.draw(g);
		spriteManager.draw(g);
		defeat.draw(g);
	}

	public void defeat_run() {
		spriteManager.logicAnimation();
		defeat.run();
	}

	public void defeat_keyDown(int keyCode) {
		defeat.keyDown(keyCode);
	}

	public void defeat_keyUp(int keyCode) {
		defeat.keyUp(keyCode);
	}

	public void defeat_free() {
		if (defeat != null) {
			defeat.free();
			defeat = null;
		}
	}

	public void sale_init() {
		Bit.isGameVictory = false;
		MainCanvas.getInstance().music.music_stop();
		sale = new SaleOnDefeat(this);
		isFree = true;
		Mission.Mission_T_总共击杀敌方士兵(killSoldCount);
		MainCanvas.getInstance().sound.play(14);
		spriteManager.hero.data.setRecoveryTime(System.currentTimeMillis() + 599999L);

		// Unlike defeat, the stand-down and save run on a new thread and no failed level is
		// reported.
		Thread t = new Thread(new Runnable() {
			@Override
			public void run() {
				spriteManager.standAll();
				spriteManager.setDire((byte) 0);
				Rms.save();
			}
		});
		t.start();
	}

	public void sale_draw(Graphics g) {
		map.draw(g);
		spriteManager.draw(g);
		sale.draw(g);
	}

	public void sale_run() {
		spriteManager.logicAnimation();
		sale.run();
	}

	/**
	 * Key presses are ignored here; only releases reach the sale screen.
	 */
	public void sale_keyDown(int keyCode) {
	}

	public void sale_keyUp(int keyCode) {
		sale.keyUp(keyCode);
	}

	public void sale_free() {
		if (sale != null) {
			sale.free();
			sale = null;
		}
	}

	public void card_init() {
		chooseCard = new ChooseCard(this);
	}

	public void card_draw(Graphics g) {
		map.draw(g);
		spriteManager.draw(g);
		chooseCard.draw(g);
	}

	public void card_run() {
		spriteManager.logicAnimation();
		chooseCard.run();
	}

	public void card_keyDown(int keyCode) {
		chooseCard.keyDown(keyCode);
	}

	public void card_keyUp(int keyCode) {
		chooseCard.keyUp(keyCode);
	}

	public void card_free() {
		if (chooseCard != null) {
			chooseCard.free();
			chooseCard = null;
		}
	}

	public void msg_init() {

	}

	public void msg_draw(Graphics g) {

	}

	public void msg_run() {

	}

	public void msg_keyDown(int keyCode) {

	}

	public void msg_keyUp(int keyCode) {

	}

	public void msg_free() {

	}

	// -- 战斗教程

	public void teachSkill1_init() {
		// The hero's skill is forced ready so the prompted button works, and the pointer and UI
		// focus both go to button 0.
		spriteManager.timer_heroSkillCD.forceCoolDown();
		mc.teach.show(gameUI.touchClips[0].getCenterX(), 690);
		gameUI.focus = 0;
	}

	public void teachSkill1_draw(Graphics g) {
		map.draw(g);
		spriteManager.draw(g);
		Tools.fillScreen(g, 0, UP);
		gameUI.draw(g);
	}

	public void teachSkill1_run() {
		// Only the scroll moves; the battle stays frozen until key code 23 is pressed.
		fixOffset();
		map.setOffset(offset);
	}

	public void teachSkill1_keyDown(int keyCode) {
	}

	public void teachSkill1_keyUp(int keyCode) {

	}

	public void teachSkill1_free() {
		mc.teach.close();
	}
	// -- 战斗教程

	public void teachA_init() {
		// The same prompt as the skill lesson, aimed at button 1; key code 23 then force-spawns
		// that soldier.
		spriteManager.timer_heroSkillCD.forceCoolDown();
		mc.teach.show(gameUI.touchClips[1].getCenterX(), 690);
		gameUI.focus = 1;
	}

	public void teachA_draw(Graphics g) {
		map.draw(g);
		spriteManager.draw(g);
		Tools.fillScreen(g, 0, UP);
		gameUI.draw(g);
	}

	public void teachA_run() {
		fixOffset();
		map.setOffset(offset);
	}

	public void teachA_keyDown(int keyCode) {
	}

	public void teachA_keyUp(int keyCode) {

	}

	public void teachA_free() {
		mc.teach.close();
	}

	// -- 战斗教程
	public void teachSkill3_init() {
		// skill3 is forced ready and the pointer and focus go to button 7, with the explanatory
		// bubble.
		spriteManager.timer_skill3CD.forceCoolDown();
		bubble = new Bubble(80, 520, 580, 58,
				"\u6280\u80fd\u4e94\u96f7\u8f70\u9876\u53ef\u4ee5\u5bf9\u5c4f\u5e55\u5185\u6240\u6709\u654c\u65b9\u5355\u4f4d\u9020\u6210\u4f24\u5bb3\uff01");
		mc.teach.show(gameUI.touchClips[7].getCenterX(), 690);
		gameUI.focus = 7;
	}

	public void teachSkill3_draw(Graphics g) {
		map.draw(g);
		spriteManager.draw(g);
		Tools.fillScreen(g, 0, UP);
		gameUI.draw(g);
		bubble.draw(g);
	}

	public void teachSkill3_run() {
		fixOffset();
		map.setOffset(offset);
	}

	public void teachSkill3_keyDown(int keyCode) {
	}

	public void teachSkill3_keyUp(int keyCode) {

	}

	public void teachSkill3_free() {
		mc.teach.close();
		// The bubble always exists here, because this runs only when leaving the state whose init
		// created it.
		bubble.free();
		bubble = null;
	}

	// --- 战后统计

	public void v战后统计_init() {
		// Each result screen is built on entry and freed and nulled on exit, with the battle scene
		// drawn beneath it.
		strokeAnalysis = new StrokeAnalysis(this);
	}

	public void v战后统计_draw(Graphics g) {
		map.draw(g);
		spriteManager.draw(g);
		strokeAnalysis.draw(g);
	}

	public void v战后统计_run() {
		strokeAnalysis.run();
	}

	public void v战后统计_keyDown(int keyCode) {
		strokeAnalysis.keyDown(keyCode);
	}

	public void v战后统计_keyUp(int keyCode) {
		strokeAnalysis.keyUp(keyCode);
	}

	public void v战后统计_free() {
		if (strokeAnalysis != null) {
			strokeAnalysis.free();
			strokeAnalysis = null;
		}
	}

	// --- 经验统计

	public void v经验统计_init() {
		expCount = new ExpCount(this);
	}

	public void v经验统计_draw(Graphics g) {
		map.draw(g);
		spriteManager.draw(g);
		expCount.draw(g);
	}

	public void v经验统计_run() {
		expCount.run();
	}

	public void v经验统计_keyDown(int keyCode) {
		expCount.keyDown(keyCode);
	}

	public void v经验统计_keyUp(int keyCode) {
		expCount.keyUp(keyCode);
	}

	public void v经验统计_free() {
		if (expCount != null) {
			expCount.free();
			expCount = null;
		}
	}

	// --- 获得物品

	public void v获得物品_init() {
		gainItem = new GainItem(this);
	}

	public void v获得物品_draw(Graphics g) {
		map.draw(g);
		spriteManager.draw(g);
		gainItem.draw(g);

	}

	public void v获得物品_run() {
		gainItem.run();
	}

	public void v获得物品_keyDown(int keyCode) {
		gainItem.keyDown(keyCode);
	}

	public void v获得物品_keyUp(int keyCode) {
		gainItem.keyUp(keyCode);
	}

	public void v获得物品_free() {
		if (gainItem != null) {
			gainItem.free();
			gainItem = null;
		}
	}

	// --- 解锁小兵

	public void v解锁小兵_init() {
		unlockSoldier = new UnlockSoldier(this);
	}

	public void v解锁小兵_draw(Graphics g) {
		map.draw(g);
		spriteManager.draw(g);
		unlockSoldier.draw(g);

	}

	public void v解锁小兵_run() {
		unlockSoldier.run();
	}

	public void v解锁小兵_keyDown(int keyCode) {
		unlockSoldier.keyDown(keyCode);
	}

	public void v解锁小兵_keyUp(int keyCode) {
		unlockSoldier.keyUp(keyCode);
	}

	public void v解锁小兵_free() {
		if (unlockSoldier != null) {
			unlockSoldier.free();
			unlockSoldier = null;
		}
	}

	// --- 擒获武将

	public void v擒获武将_init() {
		recallBoss = new RecallBoss(this);
	}

	public void v擒获武将_draw(Graphics g) {
		map.draw(g);
		spriteManager.draw(g);
		// A failure while drawing the capture screen is dropped here, after the map and sprites
		// are already drawn.
		try {
			recallBoss.draw(g);

		} catch (Exception e) {

		}
	}

	public void v擒获武将_run() {
		// Guards against ticking after the screen has been freed.
		if (recallBoss != null) {
			recallBoss.run();

		}
	}

	public void v擒获武将_keyDown(int keyCode) {
		recallBoss.keyDown(keyCode);
	}

	public void v擒获武将_keyUp(int keyCode) {
		recallBoss.keyUp(keyCode);
	}

	public void v擒获武将_free() {
		if (recallBoss != null) {
			recallBoss.free();
			recallBoss = null;
		}
	}

	/**
	 * Reports this battle's kill count to the missions.
	 */
	public void addKillSoldCount2MISSION() {
		Mission.Mission_T_总共击杀敌方士兵(killSoldCount);
	}

	// --- 教学事件

	public void teachForSkill() {
		// Fills MP and forces the cooldown, then drops the player's cast and clears the global
		// casting flag so key presses and battle logic are not blocked during the lesson.
		spriteManager.hero.setMP(spriteManager.hero.getTotalMP());
		spriteManager.timer_heroSkillCD.forceCoolDown();
		cs_own = null;
		CastSkill.isCastingSkill = false;
		process_set(MainGame.GAME_TEACHSKILL1);
	}

	public void teachForAddSoldier() {
		process_set(MainGame.GAME_TEACHA);

	}

	public void teachForSkill3() {
		// Clears any cast in progress for the same reason before the skill3 lesson.
		cs_own = null;
		CastSkill.isCastingSkill = false;
		process_set(MainGame.GAME_TEACHSKILL3);
	}
}

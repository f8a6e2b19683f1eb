package qmxy.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import iptv.GameTestRunner;
import iptv.data.Rms;
import iptv.main.MainCanvas;
import iptv.main.MainMIDlet;
import iptv.main.PlayScript;

import java.util.HashMap;
import java.util.Vector;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import qmxy.sprite.Sprite;
import qmxy.sprite.SpriteManager;

/** The battle as the game drives it: sprites, the win and what it pays. */
@RunWith(GameTestRunner.class)
@Config(qualifiers = "w1280dp-h720dp-land-mdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MainGameTest {
	private MainMIDlet activity;
	private MainCanvas mc;

	@Before
	public void setUp() throws Exception {
		activity = PlayScript.start();
		mc = MainCanvas.getInstance();
		assertTrue(PlayScript.waitScreen(MainCanvas.SCREEN_WELCOME, 20000));
		// Past the first lesson: the battle waits for the first soldier.
		Rms.setTEACHSTEP(0, 1);
	}

	private void enter(String type) throws Exception {
		HashMap<String, String> b = new HashMap<String, String>();
		b.put("stage", "0");
		b.put("build", "0");
		b.put("type", type);
		b.put("heroIndex", "0");
		mc.process_setAndLoad(MainCanvas.SCREEN_GAME, b);
		assertTrue(PlayScript.waitScreen(MainCanvas.SCREEN_GAME, 20000));
		assertTrue(waitState(MainGame.GAME_WAIT, 20000));
	}

	@After
	public void tearDown() {
		PlayScript.stop();
	}

	private boolean waitState(byte state, long ms) throws InterruptedException {
		long end = System.currentTimeMillis() + ms;
		while (System.currentTimeMillis() < end) {
			if (mc.mg != null && mc.mg.gameState == state && !mc.mg.nextState) {
				PlayScript.waitMs(100);
				return true;
			}
			PlayScript.waitMs(50);
		}
		return false;
	}

	/**
	 * OK spawns the focused soldier for its population cost; enemies march in, and one killed is
	 * removed from the battle and paid for.
	 */
	@Test
	public void spritesAreUpdatedAndRemovedWhenTheyDie() throws Exception {
		enter("0");
		SpriteManager sm = mc.mg.spriteManager;
		int pop = sm.getPopulation();
		PlayScript.key(activity, 23);
		assertTrue(waitState(MainGame.GAME_RUN, 5000));
		assertTrue(sm.getPopulation() < pop);
		long end = System.currentTimeMillis() + 20000;
		while (sm.getLeftEnemy() == sm.boss && System.currentTimeMillis() < end) {
			PlayScript.waitMs(100);
		}
		Sprite e = sm.getLeftEnemy();
		int x = e.getX();
		PlayScript.waitMs(1000);
		assertTrue(e.getX() < x);
		end = System.currentTimeMillis() + 120000;
		while (sm.enemyCount_cur == sm.enemyCount && System.currentTimeMillis() < end) {
			PlayScript.waitMs(200);
		}
		// Both are read inside the frame's lock, once each kill paid so far has also been removed.
		int killed = 0, gold = -1;
		end = System.currentTimeMillis() + 20000;
		while (System.currentTimeMillis() < end) {
			synchronized (mc.surfaceHolder) {
				killed = sm.enemyCount - sm.enemyCount_cur;
				gold = mc.mg.countGold;
				if (mc.mg.killSoldCount == killed) {
					break;
				}
			}
			PlayScript.waitMs(20);
		}
		assertTrue(killed > 0);
		assertEquals(2 * killed, gold);
	}

	/**
	 * The battle sends its stage's layout (xml/1_1.xml), the count that ZhanQian shows: the last
	 * column first, each cell's type in its row's lane.
	 */
	@Test
	public void theBattleSendsTheStagesLayout() throws Exception {
		enter("0");
		SpriteManager sm = mc.mg.spriteManager;
		assertEquals(6, sm.enemyCount);
		PlayScript.key(activity, 23);
		Vector<Sprite> seen = new Vector<Sprite>();
		StringBuilder got = new StringBuilder();
		long end = System.currentTimeMillis() + 60000;
		while (seen.size() < 6 && System.currentTimeMillis() < end) {
			for (Sprite s : sm.getAllInDistance(0, 0, 100000, true)) {
				if (s != sm.boss && !seen.contains(s)) {
					seen.add(s);
					got.append(s.type).append('@').append(s.getY()).append(' ');
				}
			}
			PlayScript.waitMs(100);
		}
		assertEquals("1@336 2@424 1@512 2@336 1@424 2@512 ", got.toString());
	}

	/**
	 * A won battle goes through the score and the cards to ExpCount, which pays the battle's gold,
	 * and GainItem's roll; then back to the world map, with all of it saved.
	 */
	@Test
	public void wonBattlePaysGoldAndItemsAndIsSaved() throws Exception {
		enter("0");
		MainGame mg = mc.mg;
		mg.spriteManager.enemyCount = mg.spriteManager.enemyCount_cur = 1;
		int gold = Rms.getGold();
		int[] items = new int[Rms.getItemLength()];
		for (int i = 0; i < items.length; i++) {
			items[i] = Rms.getItem(i);
		}
		PlayScript.key(activity, 23);
		assertTrue(waitState(MainGame.GAME_VICTORY, 120000));
		int exp = 0;
		for (int e : mg.countExp) {
			exp += e;
		}
		assertTrue(exp > 0);
		assertEquals(2, mg.countGold);
		PlayScript.waitMs(2000);
		PlayScript.key(activity, 23);
		assertTrue(waitState(MainGame.GAME_V战后统计, 5000));
		PlayScript.key(activity, 23);
		assertTrue(waitState(MainGame.GAME_CARD, 5000));
		PlayScript.key(activity, 4);
		assertTrue(waitState(MainGame.GAME_V经验统计, 5000));
		assertEquals(gold + mg.countGold, Rms.getGold());
		PlayScript.key(activity, 23);
		PlayScript.waitMs(1000);
		if (mg.gameState == MainGame.GAME_V获得物品) {
			PlayScript.key(activity, 23);
		}
		assertTrue(PlayScript.waitScreen(MainCanvas.SCREEN_WORLDMAP, 20000));
		PlayScript.stop();
		Rms.read();
		assertEquals(gold + mg.countGold, Rms.getGold());
		int got = 0;
		for (int i = 0; i < items.length; i++) {
			got += Rms.getItem(i) - items[i];
		}
		assertEquals(mg.v_itemID.size(), got);
		assertEquals(1, Rms.getPassStage(0, 0, 0));
	}

	/** A siege battle starts with its castle: gate, towers and walls at the far end. */
	@Test
	public void siegeBattleBuildsTheCastle() throws Exception {
		enter("2");
		PlayScript.key(activity, 23);
		assertTrue(waitState(MainGame.GAME_RUN, 5000));
		PlayScript.waitMs(500);
		Vector<Sprite> v = mc.mg.spriteManager.getAllInDistance(2160, 424, 200, true);
		int parts = 0;
		for (Sprite s : v) {
			parts += s.type >= Sprite.TYPE_城墙 && s.type <= Sprite.TYPE_城门 ? 1 : 0;
		}
		assertEquals(5, parts);
	}
}

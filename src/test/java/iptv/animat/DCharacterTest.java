package iptv.animat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import iptv.GameTestRunner;
import iptv.main.MainCanvas;
import iptv.main.PlayScript;

import javax.microedition.lcdui.Graphics;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

@RunWith(GameTestRunner.class)
@Config(qualifiers = "w1280dp-h720dp-land-mdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DCharacterTest {

	@Before
	public void setUp() throws Exception {
		PlayScript.start();
		// Screen switches close ResManager's cached streams, so load only once the game has settled.
		assertTrue(PlayScript.waitScreen(MainCanvas.SCREEN_WELCOME, 30000));
		// Streams cached by an earlier test's activity belong to its closed assets.
		ResManager.removeAllIStream();
	}

	@After
	public void tearDown() {
		PlayScript.stop();
	}

	/** An enemy soldier attacks as Enemy.run drives it: setDire(2), then a logicAnimation and an isOver() a tick. */
	@Test
	public void attackStepsThroughItsFramesThenIsOverAndTurnsBack() {
		DCharacter dc = new DCharacter("role/enemy_2_1.role", 1);
		dc.setDire((byte) 2);
		DAnimat.Action attack = dc.actions[2];
		int n = attack.FrameNum;
		int last = -1;
		for (int i = 1; i < n; i++) {
			dc.logicAnimation(600, 400);
			assertEquals(attack.seques[i].id, dc.seques.id);
			assertNotEquals("each step shows a new frame", last, dc.seques.id);
			last = dc.seques.id;
			assertEquals("over just when the last step shows, tick " + i, i == n - 1, dc.isOver());
		}
		// Once over, Enemy turns back to standing, which plays from its start again.
		dc.setDire((byte) 0);
		assertFalse(dc.isOver());
		assertFalse(dc.checkOver());
		dc.logicAnimation(600, 400);
		assertEquals(dc.actions[0].seques[1].id, dc.seques.id);
	}

	/** Enemy.deathRun calls setDire(3) every tick until isOver(): the same direction must not restart it. */
	@Test
	public void deathSetEveryTickStillEnds() {
		DCharacter dc = new DCharacter("role/enemy_3_2.role", 1);
		int ticks = 0;
		do {
			dc.setDire((byte) 3);
			dc.logicAnimation(600, 400);
			ticks++;
		} while (!dc.isOver() && ticks < 50);
		assertEquals(dc.actions[3].FrameNum - 1, ticks);
	}

	/** The hero draws with dire 0 and a boss, from the same player file, with dire 0 + 5 (Sprite.setDire). */
	@Test
	public void heroFacesRightAndBossLeft() {
		int hero = reach("role/player_1.role", 0), boss = reach("role/player_1.role", 5);
		assertTrue("the hero reaches further right", hero > 0);
		assertEquals("the boss is the hero mirrored", -hero, boss, 2);
	}

	/** How much further the drawn sprite reaches right of its anchor than left of it. */
	private static int reach(String role, int dire) {
		Bitmap b = Bitmap.createBitmap(1280, 720, Bitmap.Config.ARGB_8888);
		DCharacter dc = new DCharacter(role, 1);
		dc.setDire(dire);
		dc.paint(new Graphics(new Canvas(b), new Paint()), 640, 500);
		int row = (dc.getColY() + dc.getColH() / 2), l = 640, r = 640;
		while (l > 0 && Color.alpha(b.getPixel(l - 1, row)) != 0) l--;
		while (r < 1279 && Color.alpha(b.getPixel(r + 1, row)) != 0) r++;
		return (r - 640) - (640 - l);
	}
}

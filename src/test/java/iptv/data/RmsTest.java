package iptv.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import iptv.GameTestRunner;
import iptv.main.MainCanvas;
import iptv.main.PlayScript;
import iptv.module.Dialog;
import iptv.utils.Tools;

import java.util.Arrays;

import javax.microedition.lcdui.Graphics;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import qmxy.view.Mission;

@RunWith(GameTestRunner.class)
@Config(qualifiers = "w1280dp-h720dp-land-mdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RmsTest {

	@After
	public void tearDown() {
		PlayScript.stop();
	}

	/** Starts the game with what a previous game left in Rms's statics wiped, and waits until the save is read. */
	private static void startGame() throws Exception {
		Arrays.fill(Rms.HERO, null);
		Rms.MISSIONDATAS = null;
		PlayScript.start();
		assertTrue(PlayScript.waitScreen(MainCanvas.SCREEN_WELCOME, 30000));
	}

	private static void restart() throws Exception {
		PlayScript.stop();
		startGame();
	}

	@Test
	public void newGameGivesTheBossTablesFirstHeroesAndARestartKeepsThem() throws Exception {
		startGame();
		assertEquals(3, Rms.getExistHeroSize());
		assertEquals(1, Rms.HERO[0].getID());
		assertEquals("孙悟空", Rms.HERO[0].get角色名());
		String[] names = new String[3];
		int[] power = new int[3];
		for (int i = 0; i < 3; i++) {
			names[i] = Rms.HERO[i].get角色名();
			power[i] = Rms.HERO[i].getFinal力量();
			assertTrue(power[i] > 0);
		}
		restart();
		assertEquals(3, Rms.getExistHeroSize());
		for (int i = 0; i < 3; i++) {
			assertEquals(names[i], Rms.HERO[i].get角色名());
			assertEquals(power[i], Rms.HERO[i].getFinal力量());
		}
	}

	/** A save that unpacks but holds a field that is no number starts a new game, with the new game's units open. */
	@Test
	public void aSaveWithABrokenFieldStartsANewGameWithItsUnits() throws Exception {
		startGame();
		PlayScript.stop();
		SharedPreferences prefs = RuntimeEnvironment.getApplication().getSharedPreferences("mjxyrms", 0);
		String[] fields = Tools.unZip(prefs.getString("mjxy", null)).split(";", -1);
		fields[0] = "x";
		prefs.edit().putString("mjxy", Tools.zip(String.join(";", fields))).commit();
		startGame();
		assertEquals(1, Rms.getSoldierLevel(1));
		assertEquals(0, Rms.getSoldierLevel(2));
	}

	@Test
	public void missionProgressComesBackAfterARestart() throws Exception {
		startGame();
		int count = Rms.MISSIONDATAS.size();
		Mission.Mission_T_总共击杀敌方士兵(120);
		MissionData m = Mission.getMission(Mission.T_总共击杀敌方士兵);
		assertTrue(m.finishable());
		Mission.resetMission(Mission.T_总共击杀敌方士兵);
		int target = m.get目标数量();
		assertFalse(m.finishable());
		restart();
		assertEquals(count, Rms.MISSIONDATAS.size());
		m = Mission.getMission(Mission.T_总共击杀敌方士兵);
		assertEquals(120, m.get已完成数量());
		assertEquals(target, m.get目标数量());
		assertTrue(Mission.existMission(Mission.T_黑风山));
	}

	@Test
	public void tableEnds() throws Exception {
		startGame();
		Mission.addMission(Mission.T_总共击杀敌方武将);
		try {
			Mission.addMission((byte) (Mission.T_总共击杀敌方武将 + 1));
			fail();
		} catch (IllegalArgumentException expected) {
		}
		// A daily mission past its last stage: its achievement is active and its reward is not given again.
		MissionData m = Mission.getMission(Mission.T_总共击杀敌方武将);
		m.add已完成数量(100000);
		while (!m.成就已激活()) {
			assertTrue(m.finishable());
			Mission.resetMission(Mission.T_总共击杀敌方武将);
		}
		assertTrue(m.finishable());
		assertTrue(m.get目标数量() > 0);
	}

	/** Each branch mission that a screen's tip announces pays that tip's reward through the grant. */
	@Test
	public void branchMissionsPayWhatTheirTipsSay() throws Exception {
		startGame();
		byte[] types = { Mission.T_小兵升级, Mission.T_武将升级, Mission.T_10000铜钱, Mission.T_寻宝 };
		String[] paid = { "孙悟空等级+1", "步兵等级+1，骑兵等级+1", "猴儿酒X1", "500铜钱" };
		for (int i = 0; i < types.length; i++) {
			Mission.addMission(types[i]);
			Mission.MissionEvent(types[i]);
			assertTrue(Mission.getMission(types[i]).finishable());
			int gold = Rms.getGold();
			assertEquals(paid[i], Mission.onMissionSuccess(types[i]));
			assertEquals(gold + (types[i] == Mission.T_寻宝 ? 500 : 0), Rms.getGold());
		}
	}

	/**
	 * The dialogue's mission panels draw: the mainline one after its dialogue has completed the
	 * mission and cleared the mission cache, and the branch one ("m3").
	 */
	@Test
	public void dialogueMissionPanelsDraw() throws Exception {
		startGame();
		PlayScript.stop(); // the render loop ends; the test draws the dialogue's frames itself
		PlayScript.waitMs(300);
		Dialog d = MainCanvas.getInstance().dialog;
		Graphics g = new Graphics(new Canvas(Bitmap.createBitmap(1280, 720, Bitmap.Config.ARGB_8888)), new Paint());
		d.showMissionAndDialogWithLevel(0);
		d.draw(g);
		d.keyDown(23); // a key on the opening mission panel moves on to the dialogue
		d.draw(g);
		d.showDialogAndBranchLineWithLevel(Mission.T_强力技能);
		for (int i = 0; i < 40 && d.showing(); i++) {
			d.draw(g);
			if (i % 10 == 9) {
				d.keyDown(23);
			}
		}
		assertFalse(d.showing());
	}
}

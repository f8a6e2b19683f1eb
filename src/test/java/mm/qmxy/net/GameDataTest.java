package mm.qmxy.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Canvas;
import android.graphics.Paint;

import iptv.GameTestRunner;
import iptv.data.Bit;
import iptv.main.MainCanvas;
import iptv.main.PlayScript;

import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** The rank list as the game's server and the RankList screen give it. */
@RunWith(GameTestRunner.class)
@Config(qualifiers = "w1280dp-h720dp-land-mdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GameDataTest {
	/** The game's surface, keeping the texts of the last frame drawn. */
	public static class TextHolder extends PlayScript.BitmapHolder {
		private volatile List<String> texts = new ArrayList<String>();

		class Rec extends Canvas {
			final List<String> t = new ArrayList<String>();

			Rec() {
				super(bitmap);
			}

			@Override
			public void drawText(String s, float x, float y, Paint p) {
				t.add(s);
			}
		}

		@Override
		public Canvas lockCanvas() {
			return new Rec();
		}

		@Override
		public void unlockCanvasAndPost(Canvas c) {
			if (c instanceof Rec)
				texts = ((Rec) c).t;
		}

		/** Waits up to ms for a frame that does (or does not) show text. */
		public boolean waitText(String text, boolean shown, long ms) throws InterruptedException {
			long end = System.currentTimeMillis() + ms;
			while (System.currentTimeMillis() < end) {
				if (texts.contains(text) == shown)
					return true;
				PlayScript.waitMs(50);
			}
			System.out.println("frame: " + texts);
			return false;
		}

		public static TextHolder install() {
			TextHolder h = new TextHolder();
			MainCanvas.getInstance().surfaceHolder = h;
			return h;
		}
	}

	private MainCanvas mc;
	private TextHolder screen;

	@Before
	public void setUp() throws Exception {
		PlayScript.start();
		mc = MainCanvas.getInstance();
		assertTrue(PlayScript.waitScreen(MainCanvas.SCREEN_WELCOME, 20000));
		screen = TextHolder.install();
	}

	@After
	public void tearDown() {
		PlayScript.stop();
		Bit.NETERROR = false;
	}

	private void upload(String user, int score) throws InterruptedException {
		GameData.userid = user;
		mc.gameData.PASS_send(score);
		for (int i = 0; i < 200 && !mc.gameData.PASS_over2; i++)
			PlayScript.waitMs(50);
		assertTrue(mc.gameData.PASS_over2);
	}

	/** A score uploaded after a better one is listed second, and the screen gives the player that rank. */
	@Test
	public void aSubmittedScoreComesBackInTheRankListWithThePlayersRank() throws Exception {
		upload("rival", 900);
		upload("me", 500);
		assertEquals("2", mc.gameData.PASS_MyRankNo);
		mc.process_set(MainCanvas.SCREEN_RANKLIST, null);
		assertTrue(PlayScript.waitScreen(MainCanvas.SCREEN_RANKLIST, 20000));
		assertTrue(screen.waitText("我的排名:  2   分数: 500", true, 10000));
		List<String> t = screen.texts;
		int me = t.indexOf("me");
		assertTrue(me > 0 && t.get(me - 1).equals("2") && t.get(me + 1).equals("500"));
		assertTrue(t.indexOf("rival") < me);
	}

	/** With no server to answer, the rank list stops loading and says it has nothing. */
	@Test
	public void anUnreachableServerLeavesRankListShowingItsFailureText() throws Exception {
		ServerSocket s = new ServerSocket(0);
		System.setProperty("qmxy.server", "http://127.0.0.1:" + s.getLocalPort());
		s.close();
		mc.process_set(MainCanvas.SCREEN_RANKLIST, null);
		assertTrue(PlayScript.waitScreen(MainCanvas.SCREEN_RANKLIST, 20000));
		assertTrue(screen.waitText("暂无排行", true, 15000));
		assertTrue(screen.waitText("数据下载中...", false, 1000));
	}
}

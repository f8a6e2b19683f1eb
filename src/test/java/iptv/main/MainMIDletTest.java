package iptv.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import iptv.GameTestRunner;
import iptv.data.Rms;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

@RunWith(GameTestRunner.class)
@Config(qualifiers = "w1280dp-h720dp-land-mdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MainMIDletTest {
	@After
	public void tearDown() {
		PlayScript.stop();
	}

	@Test
	public void aNewGameGoesFromTheLogoThroughWelcomeToTheMainCity() throws Exception {
		MainMIDlet activity = PlayScript.start();
		assertTrue(PlayScript.waitScreen(MainCanvas.SCREEN_WELCOME, 15000));
		PlayScript.waitMs(1500);
		PlayScript.key(activity, 23);
		assertTrue(PlayScript.waitScreen(MainCanvas.SCREEN_MAINCITY, 15000));
		// The game's view is scaled to the 1280x720 game screen.
		assertEquals(1f, MainMIDlet.scaleX, 0.01f);
	}

	@Test
	public void theMenuKeyOpensTheMainMenuWhoseHelpAndAboutGoBackToTheCityWithBack() throws Exception {
		MainMIDlet activity = PlayScript.start();
		assertTrue(PlayScript.waitScreen(MainCanvas.SCREEN_WELCOME, 15000));
		// Past the tutorial, the city opens with nothing in front of it.
		Rms.setTEACHSTEP(0, 5);
		PlayScript.waitMs(1500);
		PlayScript.key(activity, 23);
		assertTrue(PlayScript.waitScreen(MainCanvas.SCREEN_MAINCITY, 15000));
		// Four downs reach 游戏帮助 and five 关于; each goes back to the city.
		for (int[] entry : new int[][] { { 4, MainCanvas.SCREEN_HELP }, { 5, MainCanvas.SCREEN_ABOUT } }) {
			PlayScript.key(activity, 82);
			assertTrue(PlayScript.waitScreen(MainCanvas.SCREEN_MENU, 15000));
			PlayScript.waitMs(1000);
			for (int i = 0; i < entry[0]; i++) {
				PlayScript.key(activity, 20);
				PlayScript.waitMs(200);
			}
			PlayScript.key(activity, 23);
			assertTrue(PlayScript.waitScreen(entry[1], 15000));
			PlayScript.key(activity, 4);
			assertTrue(PlayScript.waitScreen(MainCanvas.SCREEN_MAINCITY, 15000));
		}
	}
}

package iptv.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import iptv.GameTestRunner;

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
}

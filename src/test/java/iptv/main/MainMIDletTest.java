package iptv.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import iptv.GameTestRunner;
import iptv.data.Rms;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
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
	public void theMenuKeyOpensTheMainMenuWhoseHelpAboutAndFeedbackGoBackToTheCityWithBack() throws Exception {
		MainMIDlet activity = PlayScript.start();
		assertTrue(PlayScript.waitScreen(MainCanvas.SCREEN_WELCOME, 15000));
		// Past the tutorial, the city opens with nothing in front of it.
		Rms.setTEACHSTEP(0, 5);
		PlayScript.waitMs(1500);
		PlayScript.key(activity, 23);
		assertTrue(PlayScript.waitScreen(MainCanvas.SCREEN_MAINCITY, 15000));
		// Four downs reach 游戏帮助, five 关于, five and a right 意见反馈; each goes back to the city.
		for (int[] entry : new int[][] { { 4, 0, MainCanvas.SCREEN_HELP }, { 5, 0, MainCanvas.SCREEN_ABOUT },
				{ 5, 1, MainCanvas.SCREEN_FEEDBACK } }) {
			PlayScript.key(activity, 82);
			assertTrue(PlayScript.waitScreen(MainCanvas.SCREEN_MENU, 15000));
			PlayScript.waitMs(1000);
			for (int i = 0; i < entry[0] + entry[1]; i++) {
				PlayScript.key(activity, i < entry[0] ? 20 : 22);
				PlayScript.waitMs(200);
			}
			PlayScript.key(activity, 23);
			assertTrue(PlayScript.waitScreen(entry[2], 15000));
			if (entry[2] == MainCanvas.SCREEN_FEEDBACK) {
				// 反馈 opens the mail composer for the 客服邮箱 the page shows.
				PlayScript.touch(activity, 322, 675);
				PlayScript.waitMs(200);
				Intent mail = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
				assertEquals(Intent.ACTION_SENDTO, mail.getAction());
				assertEquals("mailto:service@mail.example", mail.getDataString());
			}
			PlayScript.key(activity, 4);
			assertTrue(PlayScript.waitScreen(MainCanvas.SCREEN_MAINCITY, 15000));
		}
	}
}

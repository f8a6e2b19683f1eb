package qmxy.view;

import static org.junit.Assert.assertTrue;

import iptv.GameTestRunner;
import iptv.data.Rms;
import iptv.main.MainCanvas;
import iptv.main.MainMIDlet;
import iptv.main.PlayScript;

import java.util.HashMap;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

@RunWith(GameTestRunner.class)
@Config(qualifiers = "w1280dp-h720dp-land-mdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WuJiangYingTest {
	private MainMIDlet a;

	@After
	public void tearDown() {
		PlayScript.stop();
	}

	private void keys(int... codes) throws Exception {
		for (int c : codes) {
			PlayScript.key(a, c);
			PlayScript.waitMs(300);
		}
	}

	/** The camps open from the city's buildings, their menus lead on, and back (4) returns step by step. */
	@Test
	public void campsOpenFromTheCityAndGoBack() throws Exception {
		a = PlayScript.start();
		assertTrue(PlayScript.waitScreen(MainCanvas.SCREEN_WELCOME, 30000));
		Rms.setTEACHSTEP(0, 5); // tutorial done, camp hints seen
		Rms.setTEACHSTEP(1, 1);
		MainCanvas.getInstance().process_set(MainCanvas.SCREEN_MAINCITY, new HashMap<String, String>());
		assertTrue(PlayScript.waitScreen(MainCanvas.SCREEN_MAINCITY, 30000));
		keys(19, 22, 23); // from 酒馆 up and right to 武将营
		assertTrue(PlayScript.waitScreen(MainCanvas.SCREEN_WUJIANGYING, 30000));
		keys(23, 20, 20, 23); // SubMenu: 法宝, 升级, 洗属性
		assertTrue(PlayScript.waitScreen(MainCanvas.SCREEN_XISHUXING, 30000));
		keys(4);
		assertTrue(PlayScript.waitScreen(MainCanvas.SCREEN_WUJIANGYING, 30000));
		keys(4);
		assertTrue(PlayScript.waitScreen(MainCanvas.SCREEN_MAINCITY, 30000));
		keys(20, 23, 22, 23); // 兵营 below, its dialog's second button
		assertTrue(PlayScript.waitScreen(MainCanvas.SCREEN_BEIDONGJINENG, 30000));
		keys(4);
		assertTrue(PlayScript.waitScreen(MainCanvas.SCREEN_MAINCITY, 30000));
	}
}

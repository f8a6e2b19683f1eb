package qmxy.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import iptv.GameTestRunner;
import iptv.main.MainCanvas;
import iptv.main.PlayScript;

import java.lang.reflect.Field;
import java.util.HashMap;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

@RunWith(GameTestRunner.class)
@Config(qualifiers = "w1280dp-h720dp-land-mdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ZhanQianTest {

	@After
	public void tearDown() {
		PlayScript.stop();
	}

	/** Opens the pre-battle screen as WorldMap does and gives the enemy count it shows. */
	private static int enemyCount(String build, String stage, String boss) throws Exception {
		MainCanvas mc = MainCanvas.getInstance();
		ZhanQian old = mc.zhanQian;
		HashMap<String, String> bundle = new HashMap<String, String>();
		bundle.put("build", build);
		bundle.put("stage", stage);
		bundle.put("type", "1");
		bundle.put("wujinbossindex", boss);
		mc.process_set(MainCanvas.SCREEN_ZHANQIAN, bundle);
		for (int i = 0; i < 300 && mc.zhanQian == old; i++) {
			PlayScript.waitMs(100);
		}
		assertTrue(PlayScript.waitScreen(MainCanvas.SCREEN_ZHANQIAN, 30000));
		Field f = ZhanQian.class.getDeclaredField("enemyCount");
		f.setAccessible(true);
		return f.getInt(mc.zhanQian);
	}

	@Test
	public void stageLayoutGivesTheEnemyCount() throws Exception {
		PlayScript.start();
		assertTrue(PlayScript.waitScreen(MainCanvas.SCREEN_WELCOME, 30000));
		// 阎罗殿, its third stage: xml/5_3.xml holds 18 soldiers.
		assertEquals(18, enemyCount("4", "2", null));
		// The tower (build 12 and up) reuses 五庄观's layout, xml/12_1.xml with 28, and may call the boss table's last hero.
		assertEquals(28, enemyCount("12", "0", "27"));
	}
}

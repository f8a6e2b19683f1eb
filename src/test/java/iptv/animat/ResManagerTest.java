package iptv.animat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.graphics.Bitmap;

import iptv.GameTestRunner;
import iptv.main.MainCanvas;
import iptv.main.PlayScript;

import java.io.DataInputStream;
import java.io.FileInputStream;
import java.io.IOException;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

@RunWith(GameTestRunner.class)
@Config(qualifiers = "w1280dp-h720dp-land-mdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ResManagerTest {

	@After
	public void tearDown() {
		PlayScript.stop();
	}

	/** Width and height from the PNG's header, as the file under src/main/assets holds them. */
	private static int[] pngSize(String path) throws IOException {
		try (DataInputStream in = new DataInputStream(new FileInputStream("src/main/assets/" + path))) {
			in.skipBytes(16);
			return new int[] { in.readInt(), in.readInt() };
		}
	}

	@Test
	public void loadsImageFromItsPathAtItsSizeAndMissingPathFails() throws Exception {
		PlayScript.start();
		// Screen switches close ResManager's cached streams, so load only once the game has settled.
		assertTrue(PlayScript.waitScreen(MainCanvas.SCREEN_WELCOME, 30000));
		// Streams cached by an earlier test's activity belong to its closed assets.
		ResManager.removeAllIStream();
		int[] size = pngSize("gui/ui_0.png");
		// The second load reads the cached stream again, rewound.
		for (int i = 0; i < 2; i++) {
			Bitmap b = ResManager.getBitMap("gui/ui_0.png");
			assertEquals(size[0], b.getWidth());
			assertEquals(size[1], b.getHeight());
		}
		try {
			ResManager.getBitMap("gui/no_such.png");
			fail("a missing image must throw");
		} catch (IOException expected) {
		}
		// An animation that can't be opened gives null, and nothing is cached under its name.
		assertNull(ResManager.getDAnimat("city/no_such", 9));
		assertFalse(ResManager.animatContain.containsKey("city/no_such"));
	}
}

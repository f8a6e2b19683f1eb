package qmxy.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.EditText;

import iptv.GameTestRunner;
import iptv.data.BossData;
import iptv.data.Rms;
import iptv.main.MainCanvas;
import iptv.main.MainMIDlet;
import iptv.main.PlayScript;

import java.util.HashMap;

import mm.qmxy.net.CDKey;
import mm.qmxy.net.GameData;
import mm.qmxy.net.GameDataTest.TextHolder;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** The shop's purchases (billing answers unpaid) and its redeem-code button. */
@RunWith(GameTestRunner.class)
@Config(qualifiers = "w1280dp-h720dp-land-mdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ShopTest {
	private MainMIDlet activity;
	private TextHolder screen;

	@Before
	public void setUp() throws Exception {
		activity = PlayScript.start();
		assertTrue(PlayScript.waitScreen(MainCanvas.SCREEN_WELCOME, 20000));
		Rms.setTEACHSTEP(5, 1);
		MainCanvas.getInstance().process_set(MainCanvas.SCREEN_SHOP, new HashMap<String, String>());
		assertTrue(PlayScript.waitScreen(MainCanvas.SCREEN_SHOP, 20000));
		screen = TextHolder.install();
	}

	@After
	public void tearDown() {
		PlayScript.stop();
	}

	/** A key press, as far from the last as the game needs to take it. */
	private void press(int key) throws InterruptedException {
		PlayScript.waitMs(300);
		PlayScript.key(activity, key);
	}

	private static int heroes() {
		int n = 0;
		for (BossData b : Rms.HERO)
			n += b == null ? 0 : 1;
		return n;
	}

	private static String dialogTitle() {
		AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
		return d == null ? null : String.valueOf(shadowOf(d).getTitle());
	}

	private boolean waitToast(String text) throws InterruptedException {
		for (int i = 0; i < 200 && !text.equals(ShadowToast.getTextOfLatestToast()); i++)
			PlayScript.waitMs(50);
		return text.equals(ShadowToast.getTextOfLatestToast());
	}

	/** Buying 10000 coins and then a hero pack on the second page ends in the failure message, with nothing gained. */
	@Test
	public void aPurchaseAnsweredUnpaidLeavesItemsAndMoneyUnchanged() throws Exception {
		int gold = Rms.getGold(), heroes = heroes();
		PlayScript.touch(activity, 476, 644);
		press(23);
		assertTrue(screen.waitText("订购失败!", true, 10000));
		press(23);
		assertTrue(screen.waitText("订购失败!", false, 5000));
		press(22);
		press(23);
		assertTrue(screen.waitText("订购失败!", true, 10000));
		assertEquals(gold, Rms.getGold());
		assertEquals(heroes, heroes());
	}

	/**
	 * A code the server gave is accepted once and grants its gift (the 新手 box's: 猴儿酒 and 5000
	 * coins); typed again at the shop's redeem button it is refused and grants nothing.
	 */
	@Test
	public void aRedeemedCodeIsAcceptedOnceAndRefusedTheSecondTime() throws Exception {
		int log = Rms.getCDKEYLOG(0), gold = Rms.getGold(), wine = Rms.getItem(4);
		MainCanvas.getInstance().gameData.getCDKey_send(CDKey.CDKEY_新手礼包);
		for (int i = 0; i < 200 && !"领取成功!".equals(dialogTitle()); i++)
			PlayScript.waitMs(50);
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		assertTrue(waitToast("获得 猴儿酒x1 铜钱*5000"));
		assertEquals(log + 1, Rms.getCDKEYLOG(0));
		assertEquals(gold + 5000, Rms.getGold());
		assertEquals(wine + 1, Rms.getItem(4));

		PlayScript.touch(activity, 1020, 64);
		assertEquals("请输入兑换码", dialogTitle());
		AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
		((EditText) shadowOf(d).getView()).setText(GameData.getCDKey_CDKey);
		d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		assertTrue(waitToast("兑换失败,兑换码无效或已使用!"));
		assertEquals(log + 1, Rms.getCDKEYLOG(0));
		assertEquals(gold + 5000, Rms.getGold());
		assertEquals(wine + 1, Rms.getItem(4));
	}
}

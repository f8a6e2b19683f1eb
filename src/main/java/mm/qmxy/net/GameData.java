package mm.qmxy.net;

import android.util.Log;

import iptv.data.Bit;
import iptv.data.Rms;
import iptv.main.MainCanvas;
import iptv.main.MainMIDlet;
import iptv.utils.Toas;
import qmxy.view.BuyGiftBox;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

/**
 * Client of the game server. Each request runs on its own thread with Bit.NETTING set; the reply
 * text ("command" line, then tab-separated lines) goes to MainCanvas.onFinish. The server address
 * is the system property "qmxy.server".
 */
public class GameData {
	public static final String DEFAULT_SERVER = "http://127.0.0.1:8910";

	public static String userid = "";
	public static String getCDKey_CDKey = "";
	public static String getCDKey_Result = "";
	/**
	 * The box whose gift each code type (CDKey.CDKEY_新手礼包..CDKEY_至尊礼包) grants. 专属礼包 is the
	 * 超值宝箱, whose gift alone holds a 专属法宝 (fabaodata.xml: 九齿钉耙, "猪八戒专属法宝") and a hero.
	 */
	private static final int[] CDKEY_BOX = { BuyGiftBox.BOX_新手宝箱, BuyGiftBox.BOX_超值宝箱, BuyGiftBox.BOX_至尊宝箱 };

	private MainCanvas mc;

	public String[][] PASS_RankList;
	public String PASS_MyRankNo;
	public String PASS_MyScore;
	public boolean PASS_over2;

	public GameData(MainCanvas mc) {
		this.mc = mc;
	}

	/** 排行榜: type, first rank (from 1) and count. */
	public void See_send(String type, String start, String count) {
		send("See", "type=" + type + "&start=" + start + "&count=" + count);
	}

	/** 上传通天塔得分 */
	public void PASS_send(int score) {
		PASS_over2 = false;
		send("PASS", "score=" + score);
	}

	/** 领取兑换码, type is CDKey.CDKEY_新手礼包..CDKEY_至尊礼包. */
	public void getCDKey_send(int type) {
		getCDKey_Result = "";
		send("getCDKey", "type=" + type);
	}

	/** 兑换 */
	public void send_cdkey(String code) {
		send("cdkey", "code=" + enc(code));
	}

	private void send(final String cmd, final String params) {
		Bit.NETTING = true;
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					URL url = new URL(System.getProperty("qmxy.server", DEFAULT_SERVER) + "/" + cmd + "?userid="
							+ enc(userid) + "&" + params);
					HttpURLConnection conn = (HttpURLConnection) url.openConnection();
					ByteArrayOutputStream out = new ByteArrayOutputStream();
					try {
						conn.setConnectTimeout(CDKey.TimeOut);
						conn.setReadTimeout(CDKey.TimeOut);
						InputStream in = conn.getInputStream();
						try {
							byte[] buf = new byte[1024];
							for (int n; (n = in.read(buf)) > 0;)
								out.write(buf, 0, n);
						} finally {
							in.close();
						}
					} finally {
						conn.disconnect();
					}
					mc.onFinish(out.toString("UTF-8"));
				} catch (Exception e) {
					Log.e("GameData", cmd + ": " + e);
					Bit.NETERROR = true;
				} finally {
					Bit.NETTING = false;
				}
			}
		}).start();
	}

	private static String enc(String s) {
		try {
			return URLEncoder.encode(s == null ? "" : s, "UTF-8");
		} catch (Exception e) {
			return "";
		}
	}

	/** Lines of the reply if its first line is cmd, else null. */
	private static String[] lines(String reply, String cmd) {
		String[] l = reply.split("\n");
		return l[0].trim().equals(cmd) ? l : null;
	}

	/** The server refused the request (unknown command or bad value). */
	public void ready_protocols(String reply) {
		String[] l = lines(reply, "ready");
		if (l != null) {
			Log.e("GameData", "refused: " + (l.length > 1 ? l[1] : ""));
			Bit.NETERROR = true;
		}
	}

	/** Second line: the redeemed code's type, 0 if unknown or used. A known one grants its gift. */
	public void cdkey_protocols(String reply) {
		String[] l = lines(reply, "cdkey");
		if (l == null)
			return;
		int type = Integer.parseInt(l[1].trim());
		if (type > 0 && type <= Rms.getCDKEYLOGlength()) {
			Rms.changeCDKEYLOG(type - 1, 1);
			Toas.show("兑换成功!");
			BuyGiftBox.grant(CDKEY_BOX[type - 1]);
			Rms.save();
		} else {
			Toas.show("兑换失败,兑换码无效或已使用!");
		}
	}

	/** Second line: the new code. */
	public void getCDkey_protocols(String reply) {
		String[] l = lines(reply, "getCDKey");
		if (l == null)
			return;
		getCDKey_CDKey = l[1].trim();
		getCDKey_Result = getCDKey_CDKey;
		MainMIDlet.getInstance().runOnUiThread(new Runnable() {
			@Override
			public void run() {
				MainMIDlet.getInstance().showCDKeyDialog();
			}
		});
	}

	/** No new code: second line counts the codes of that kind this user was given already. */
	public void getCDkeyCount_protocols(String reply) {
		String[] l = lines(reply, "getCDKeyCount");
		if (l != null)
			Toas.show("您已领取过" + l[1].trim() + "次该礼包兑换码!");
	}

	/** Second line: my rank and best score ("0" for none). */
	public void PASS_protocols(String reply) {
		String[] l = lines(reply, "PASS");
		if (l == null)
			return;
		String[] me = l[1].split("\t");
		PASS_MyRankNo = me[0];
		PASS_MyScore = me[1];
		PASS_over2 = true;
	}

	/** Second line as in PASS, then rows: rank, user id, time, score. */
	public void See_protocols(String reply) {
		String[] l = lines(reply, "See");
		if (l == null)
			return;
		String[] me = l[1].split("\t");
		PASS_MyRankNo = me[0];
		PASS_MyScore = me[1];
		String[][] list = new String[l.length - 2][];
		for (int i = 0; i < list.length; i++)
			list[i] = l[i + 2].split("\t");
		PASS_RankList = list;
	}
}

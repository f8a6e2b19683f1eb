/*
 * Shows a static information screen over a background. The constructor builds the text once, init
 * loads images and registers a back button with the canvas, and draw renders text and button each
 * frame. Both the button release and key 4 return to the main city screen. free unregisters the
 * button, so it should be called when leaving.
 */
package qmxy.view;

import android.graphics.NinePatch;

import com.selsavan.mjxytv.hometv.R;

import iptv.function.TouchClipAdapter;
import iptv.function.TouchClipListener;
import iptv.main.MainCanvas;
import iptv.module.BackView;
import iptv.utils.Father;
import iptv.utils.ImageCreat;
import iptv.utils.Tools;

import java.util.HashMap;

import javax.microedition.lcdui.Graphics;

import mode.ExtendsR;

public class About implements Father {
	private BackView backView;
	int color = 0xFFFFFFFF, sColor = 0xFFFFFFFF;
	boolean storke = false;
	private TouchClipListener tc_back;
	private NinePatch np_buttonBgOn;// 按钮打开背景
	private NinePatch np_buttonBgLose;// 按钮禁用背景
	public MainCanvas mc;
	String content;

	public About(MainCanvas mc, HashMap<String, String> bundle) {
		this.mc = mc;
		init();
		initData();
		StringBuffer sb = new StringBuffer();
		sb.append("中文名称：萌将西游\n");
		// One line is left out when ExtendsR.spOf(3) is true.
		if (!ExtendsR.spOf(3)) {
			sb.append("公司名称：示例企业\n");
		}
		sb.append("客服电话：4000000000\n");
		sb.append("客服邮箱：support@service.example\n");
		sb.append("客服网站：http://service.example/\n");
		sb.append("版本号:" + ExtendsR.getString(R.string.version) + "\n");
		content = sb.toString();
	}

	@Override
	public void init() {
		backView = new BackView("city/zhu10.png");
		ImageCreat.addImage("gui/an_0.png");
		np_buttonBgOn = Tools.make9Patch("gui/an_1.9.png");
		np_buttonBgLose = Tools.make9Patch("gui/an_0.9.png");
		// The back button hit area is 212 by 80 at (976, 635). Returning true from onTouch and
		// onDrag claims those events, and navigation happens only on release.
		tc_back = new TouchClipListener(976, 635, 212, 80, new TouchClipAdapter() {
			@Override
			public boolean onTouch(int x, int y) {
				return true;
			}

			@Override
			public boolean onReleased(int x, int y) {
				About.this.goBack();
				return true;
			}

			@Override
			public boolean onDrag(int x, int y) {
				return true;
			}
		});
		mc.addTouchClipListener(tc_back);
	}

	@Override
	public void initData() {
	}

	@Override
	public void free() {
		backView.free();
		backView = null;
		content = null;
		// Removes the listener added in init so the canvas no longer routes touches to this
		// screen.
		mc.removeTouchClipListener(tc_back);
	}

	@Override
	public void draw(Graphics g) {
		backView.draw(g);
		Tools.drawString(g, content, 100, 140, 1100, 44, color, 36, storke, sColor);
		drawButton(g);
	}

	private void drawButton(Graphics g) {
		Tools.drawButton(g, tc_back, "font/zi_0.png", np_buttonBgOn, np_buttonBgLose);
	}

	@Override
	public void run() {
	}

	@Override
	public void keyDown(int keyCode) {
		switch (keyCode) {
		case 4:// 返回键
			goBack();
			break;
		}
	}

	@Override
	public void goBack() {
		mc.process_set(MainCanvas.SCREEN_MAINCITY, new HashMap<String, String>());
	}

	@Override
	public void keyUp(int keyCode) {
	}

	@Override
	public void process_set(byte state) {
	}
}

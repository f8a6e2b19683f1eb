/*
 * Shows the announcement screen: a titled background, a fixed button graphic at (977, 683) and the
 * text drawn at the screen center. The constructor does not read its data map. init loads the
 * background and registers the button images that draw later looks up by path.
 */
package qmxy.view;

import iptv.data.Bit;
import iptv.main.MainCanvas;
import iptv.module.BackView;
import iptv.utils.Father;
import iptv.utils.ImageCreat;
import iptv.utils.Tools;

import java.util.HashMap;

import javax.microedition.lcdui.Graphics;

/**
 * <p>
 * Title: GongGao.java
 * </p>
 * <p>
 * Description: 公告界面
 * </p>
 * 
 */
public class GongGao implements Father {
	// ---------------外部界面调用变量---------------------
	public MainCanvas mc;
	private BackView backView;
	public GongGao(MainCanvas mc, HashMap<String, String> data) {
		this.mc = mc;
		init();
		initData();
	}

	@Override
    public void process_set(byte _state) {
    }

	@Override
	public void init() {
		backView = new BackView("title/biaoti_8.png");
		// button
		ImageCreat.addImage("gui/an_0.png");
		ImageCreat.addImage("font/zi_0.png");
	}

	@Override
	public void initData() {
	}

	@Override
	public void free() {
		// Only the background view is released here.
		backView.free();
		backView = null;
	}

	@Override
	public void draw(Graphics g) {
		backView.draw(g);
		// 按钮
		drawButton(g);
		Tools.drawString(g, "公告", Bit.SCREEN_WIDTH >> 1,
                Bit.SCREEN_HEIGHT >> 1, 66, 40, 0xffffffff);
	}

	private void drawButton(Graphics g) {
		Tools.drawImage(g, "gui/an_0.png", 977, 683, 96);
		Tools.drawImage(g,"font/zi_0.png" ,977, 683,96);
	}

	@Override
	public void run() {
	}

	@Override
	public void keyDown(int _key) {
		switch (_key) {
		}
	}

	@Override
	public void keyUp(int _key) {
	}

	@Override
	public void goBack() {
	    // Returns to whatever screen MainCanvas.fromWhere holds, passing an empty parameter map.
	    mc.process_set(MainCanvas.fromWhere, new HashMap<String, String>());
	}
}

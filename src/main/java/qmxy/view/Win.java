/*
 * A screen that draws a titled background, a button made of two images and a centred text. Key
 * code 4 returns to the screen recorded in MainCanvas.fromWhere. Images are registered with
 * ImageCreat in init() so drawButton can draw them by path.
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

public class Win implements Father{
	
	private BackView backView;
	
	public MainCanvas mc;
	
	public Win(MainCanvas mc, HashMap<String, String> bundle) {
		this.mc = mc;

		init();
		initData();
	}

	@Override
	public void init() {
		backView = new BackView("title/biaoti_7.png");
		ImageCreat.addImage("gui/an_0.png");
		ImageCreat.addImage("font/zi_0.png");
	}

	@Override
	public void initData() {
	}

	@Override
	public void free() {
		backView.free();
		
		backView = null;
	}

	@Override
	public void draw(Graphics g) {
		backView.draw(g);
		
		drawButton(g);
		
		Tools.drawString(g, "充值", Bit.SCREEN_WIDTH>>1, Bit.SCREEN_HEIGHT>>1, 66, 40, 0xffffffff);
	}
	
	private void drawButton(Graphics g) {
		// The two images are drawn at the same point, 977 by 683, so the text image overlays the
		// button.
		Tools.drawImage(g, "gui/an_0.png", 1920 - 943, 768 - 85, 0x60);
		Tools.drawImage(g, "font/zi_0.png", 1920 - 943, 768 - 85, 0x60);
	}

	@Override
	public void run() {
		
	}

	@Override
	public void keyDown(int keyCode) {
		switch (keyCode) {
		// Only key code 4 is handled; every other key is ignored.
		case 4:
			goBack();
			break;

		default:
			break;
		}
	}

	@Override
	public void keyUp(int keyCode) {
	}

	@Override
	public void process_set(byte index) {
	}

	@Override
	public void goBack() {
		// Returns to whichever screen MainCanvas.fromWhere names, with an empty bundle.
		mc.process_set(MainCanvas.fromWhere, new HashMap<String, String>());
	}

}

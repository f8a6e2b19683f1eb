/*
 * A splash screen that fades in a full-screen layer, slides two images into place, then fades in a
 * title and QR image while the right image rises. run() advances the state machine once per tick
 * through the fade, slide and wait states, counting the shared offset down from 47, and draw()
 * renders whichever state is current. draw() also counts frames so the account is created on the
 * second frame. A key press leaves for the main city once the account has been created; a touch
 * release in the wait state picks the tutorial or the main city.
 */
package qmxy.view;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Paint;

import iptv.data.Bit;
import iptv.data.Rms;
import iptv.function.PercentFick;
import iptv.function.TouchClipAdapter;
import iptv.main.MainCanvas;
import iptv.main.MainMIDlet;
import iptv.utils.Father;
import iptv.utils.Tools;

import java.util.HashMap;

import javax.microedition.lcdui.Graphics;

import mm.qmxy.net.Account;

import mode.ExtendsR;

public class Welcome implements Father, TouchClipAdapter {
	private PercentFick fick;
	private PercentFick logoFick;
	private Bitmap leftImage;
	private Bitmap rightImage;
	private Bitmap titleImage;
	/**
	 * Tick counter shared by the fade and slide phases: 47 to 15 fades, 15 to 0 slides.
	 */
	private byte offset;

	private static final byte VIEW_MOVE = 0, VIEW_WAIT = 1, VIEW_出 = -1;
	private byte viewState;

	private final byte allStep = 15;
	
	Paint paint;
	
	private Bitmap backgroundImage;
	
	private Bitmap QRCode;
	
	/**
	 * Counted down by draw(); keyDown only navigates once this reaches zero or below.
	 */
	int framesCount = 2;
	
	private MainCanvas mc;
	
	public Welcome(MainCanvas mc, HashMap<String, String> bundle) {
		this.mc = mc;
		
		init();
	}

	@Override
	public void init() {
		leftImage = Tools.creatBitmap("welcome/f0.png");
		rightImage = Tools.creatBitmap("welcome/f1.png");
		titleImage = Tools.creatBitmap("gui/zi_228.png");

		backgroundImage = Tools.creatBitmap("welcome/f3.jpg");
		QRCode = Tools.creatBitmap("logo/erwei.png");
		// Listens over the whole screen, so any release reaches onReleased.
		mc.addTouchClipListener(0, 0, Bit.SCREEN_WIDTH, Bit.SCREEN_HEIGHT, this);
		
		fick = new PercentFick((byte) 8);
		offset = 47;

		viewState = VIEW_出;
	}

	@Override
	public void initData() {
	}

	@Override
	public void free() {
		leftImage.recycle();
		rightImage.recycle();
		titleImage.recycle();
		backgroundImage.recycle();
		QRCode.recycle();
		QRCode = null;
		backgroundImage = null;
		titleImage = null;
		rightImage = null;
		leftImage = null;
		fick = null;
		logoFick = null;
	}

	@Override
	public void draw(Graphics g) {
		Tools.drawImage(g, backgroundImage, 0, 0);
		switch (viewState) {
		case VIEW_出:
			paint = new Paint();
			paint.setStyle(Paint.Style.FILL);
			// This colour has zero alpha, which setAlpha on the next lines replaces.
			paint.setColor(0xffffff);
			// The alpha falls as offset falls: offset 47 gives (47-15)*255/32 = 255, offset 31
			// gives 127 and offset 16 gives 7.
			int aaa = (offset - allStep) * 255 / 32;
			if (aaa > 255) aaa = 255;
			paint.setAlpha(aaa);
			
			// When ExtendsR.spOf(2) holds, the Logo bitmap is drawn with the same fading alpha
			// instead of the white rectangle.
			if (ExtendsR.spOf(2)) {
				paint = new Paint();
				paint.setAlpha(aaa);
				g.getCanvas().drawBitmap(Logo.bmp_ayx, 0, 0, paint);
			} else
				g.getCanvas().drawRect(0, 0, Bit.SCREEN_WIDTH, Bit.SCREEN_HEIGHT, paint);
			
			break;
		case VIEW_MOVE:
			// At offset 15 the left image sits one width off screen (x = -width); at offset 0 it
			// is at x = 0. The right image moves from x = SCREEN_WIDTH to SCREEN_WIDTH - width.
			Tools.drawImage(g, leftImage, 0 - offset * leftImage.getWidth()
					/ allStep, 0);
			Tools.drawImage(g, rightImage, Bit.SCREEN_WIDTH - rightImage.getWidth()
					+ offset * rightImage.getWidth() / allStep,
					Bit.SCREEN_HEIGHT - rightImage.getHeight(), 20);

			break;
		case VIEW_WAIT:

			Tools.drawImage(g, leftImage, 0 - offset * leftImage.getWidth()
					/ allStep, 0);
			System.out.println(Bit.SCREEN_WIDTH + offset * rightImage.getWidth() / allStep + "" + (Bit.SCREEN_HEIGHT - logoFick.getNumerator() / 2));
			// The right image is raised by half of logoFick's numerator, so logoFick must exist;
			// run() creates it on entering this state.
			Tools.drawImage(g, rightImage, Bit.SCREEN_WIDTH - rightImage.getWidth()
					+ offset * rightImage.getWidth() / allStep,
					Bit.SCREEN_HEIGHT - rightImage.getHeight() - logoFick.getNumerator() / 2, 20);
			
			paint = new Paint();
			paint.setStyle(Paint.Style.STROKE);
			// A numerator of 100 gives full alpha 255.
			paint.setAlpha(fick.getNumerator() * 255 / 100);
			
			g.getCanvas().drawBitmap(titleImage, Bit.SCREEN_WIDTH - titleImage.getWidth(), 10, paint);
			Tools.drawImage(g, QRCode, 34, 492);

			break;
		default:
			break;
		}
		
		if (framesCount > 0)
			-- framesCount;
		
		// on the frame the countdown reaches zero, create the account once
		if (framesCount == 0) {
			
			Account.onCreate(MainMIDlet.DEFAULT_ACTIVITY);
			-- framesCount;
		}

	}

	@Override
	public void run() {
		switch (viewState) {
		case VIEW_出:
			// Takes 32 ticks from 47 to 15; the Logo bitmap is released only after this state
			// stops drawing it.
			offset--;
			if (offset <= allStep) {
				viewState = VIEW_MOVE;
				Logo.freeAYXLogo();
			}
			break;
		case VIEW_MOVE:
			offset--;
			if (offset <= 0) {
				viewState = VIEW_WAIT;
				// Created here, before the first VIEW_WAIT draw, which reads it.
				logoFick = new PercentFick((byte) 5);
			}
			break;
		case VIEW_WAIT:
			fick.run();
			logoFick.run();
			break;

		default:
			break;
		}

	}

	@Override
	public void keyDown(int keyCode) {
		switch (keyCode) {
		default:
			if (framesCount <= 0)
				mc.process_set(MainCanvas.SCREEN_MAINCITY, null);
			break;
		}
	}

	@Override
	public void keyUp(int keyCode) {
		switch (keyCode) {
		
		default:
			break;
		}
	}

	@Override
	public void process_set(byte _state) {
	}

	@Override
	public boolean onTouch(int x, int y) {
		return false;
	}

	@Override
	public boolean onReleased(int x, int y) {
		if (viewState != VIEW_WAIT)
			return false;
		
		//弹窗提示打教程
		if (Rms.getTEACHSTEP(0) == 0)
			mc.process_set(MainCanvas.SCREEN_XITIANZHIHOU, new HashMap<String, String>());
		else
			mc.process_set(MainCanvas.SCREEN_MAINCITY, new HashMap<String, String>());
		
		return true;
	}

	@Override
	public boolean onDrag(int x, int y) {
		return false;
	}

	@Override
	public void goBack() {
	}
	
	/**
	 * Returns 0 when the package is not found.
	 */
	public static int getVersionCode(Context context) {
		int versionCode = 0;
		try {
			PackageInfo pi = context.getPackageManager().getPackageInfo(
					context.getPackageName(), 0);
			versionCode = pi.versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}

		return versionCode;
	}

}

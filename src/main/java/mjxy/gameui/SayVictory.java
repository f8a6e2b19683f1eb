/*
 * Plays a victory banner that scales up past full size, shrinks back and grows again before
 * resting, then waits for a tap. The animation advances once per draw call through state and
 * count, with count/10 as the scale. Frames run from 0.2 to 1.1, then from 1.2 down to 0.9, then
 * from 0.8 up to 1.0, and then the banner stays at full size with a prompt image. The full-screen
 * listener is added only on entering STATE_停止, so taps during the animation do nothing; a release
 * after that calls nextView.
 */
package mjxy.gameui;

import android.graphics.Bitmap;
import android.graphics.Matrix;

import iptv.data.Bit;
import iptv.function.Clip;
import iptv.function.TouchClipAdapter;
import iptv.function.TouchClipListener;
import iptv.utils.Father;
import iptv.utils.ImageCreat;
import iptv.utils.Tools;

import javax.microedition.lcdui.Graphics;

import qmxy.game.MainGame;

public class SayVictory implements Father{
	private TouchClipListener tc_fullScreen;
	private final int centerX= Bit.SCREEN_WIDTH/2;
	private final int centerY= Bit.SCREEN_HEIGHT/2;
	private Bitmap bitmap_win;
	private MainGame mg;
	private static final byte STATE_放大 = 0;
	private static final byte STATE_回弹 = 1;
	private static final byte STATE_继续放大 = 2;
	private static final byte STATE_停止 = 3;
	private byte state;
	private byte count;
	public SayVictory(MainGame mg){
		this.mg = mg;
		init();
	}
	
	protected void nextView() {
		mg.process_set((byte)9);
	}
	@Override
	public void process_set(byte _state) {
		
	}

	@Override
	public void init() {
		bitmap_win = Tools.creatBitmap("gui/ui_19.png");
		ImageCreat.createImage("font/zi_75.png");
		state =STATE_放大;
		// A starting value of 2 gives a first frame at scale 0.2.
		count = 2;
		tc_fullScreen = new TouchClipListener(Clip.getFullScreenClip(), new TouchClipAdapter() {
			@Override
			public boolean onTouch(int x, int y) {
				return false;
			}
			@Override
			public boolean onReleased(int x, int y) {
				if(state == STATE_停止){
					nextView();
					
				}
				return false;
			}
			@Override
			public boolean onDrag(int x, int y) {
				return false;
			}
		});
	}

	@Override
	public void initData() {
	}

	@Override
	public void free() {
		if(bitmap_win != null){
			bitmap_win.recycle();
			bitmap_win = null;
		}
		ImageCreat.removeImage("font/zi_75.png");
		mg.mc.removeTouchClipListener(tc_fullScreen);
		tc_fullScreen = null;
		mg = null;
	}

	@Override
	public void draw(Graphics g) {
		switch (state) {
		case STATE_放大:
			drawScales(g);
			count++;
			// Frames at counts 2 to 11 are drawn here; after count 11 is drawn, count becomes 12
			// and the shrink phase starts.
			if(count > 11){
				state = STATE_回弹;
			}
			break;
		case STATE_回弹:
			drawScales(g);
			count--;
			// Counts 12 down to 9 are drawn; count 8 hands over to the last growth phase.
			if(count < 9){
				state = STATE_继续放大;
			}
			break;
		case STATE_继续放大:
			drawScales(g);
			count++;
			if(count > 10){
				state = STATE_停止;
				// Added once, on the switch to the resting state, so taps only count after the
				// animation ends.
				mg.mc.addTouchClipListener(tc_fullScreen);
			}
			break;
		case STATE_停止:
			Tools.drawImage(g, bitmap_win, centerX - (bitmap_win.getWidth()/2), centerY - (bitmap_win.getHeight()/2));
			Tools.drawImage(g, "font/zi_75.png", centerX, 630, 96);
			break;
		}
	}
	private void drawScales(Graphics g) {
		// For example, a 400-wide bitmap at count 5 is drawn 200 wide at x = centerX - 100, which
		// keeps it centered.
		float scale = count / 10.0f;
		int x = (int) (centerX - ((bitmap_win.getWidth() * scale) / 2));
		int y = (int) (centerY - ((bitmap_win.getHeight() * scale) / 2));
		Matrix matrix = new Matrix();
		matrix.postScale(scale, scale);// 长和宽放大缩小的比例
		// Translating after scaling keeps x and y in screen pixels; the other order would scale
		// the offset too.
		matrix.postTranslate(x, y);
		g.getCanvas().drawBitmap(bitmap_win, matrix, null);
	}
	@Override
	public void run() {
		
	}
	@Override
	public void keyDown(int keyCode) {
		
	}
	@Override
	public void keyUp(int keyCode) {
		
	}
	@Override
	public void goBack() {
		
	}
	public boolean isFinished(){
		return state == STATE_停止;
	}

}

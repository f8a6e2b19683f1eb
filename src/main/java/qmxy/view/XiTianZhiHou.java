/*
 * Intro scene that types two lines of story text over a background image, one character per frame,
 * then fades to black and loads the main city screen. A full-screen touch listener shows both
 * lines at once on the first tap and starts the fade on the next. run also starts the fade by
 * itself once waitTime reaches 5000. draw drives both the typing and the fade, so their speed
 * follows the frame rate.
 */
package qmxy.view;

import android.graphics.Paint;

import iptv.data.Bit;
import iptv.function.Clip;
import iptv.function.TouchClipAdapter;
import iptv.function.TouchClipListener;
import iptv.main.MainCanvas;
import iptv.utils.Father;
import iptv.utils.Tools;

import java.util.HashMap;

import javax.microedition.lcdui.Graphics;

public class XiTianZhiHou implements Father{

	private MainCanvas mc;

	
	private TouchClipListener tc_fullScreen;
	
	
	/**
	 * Number of characters of the current line shown so far.
	 */
	private int strIndex = 0;
	private String[] str_dialog = {"师徒四人历尽艰险取得真经，",
			"我们的故事是从西天取经回来之后开始的。"};
	/**
	 * Line being typed; 2 means both lines are complete.
	 */
	private int curStrIndex = 0;
	
	/**
	 * Grows by 50 per run tick, so the fade starts by itself after 100 ticks.
	 */
	private int waitTime = 0;
	private boolean isGoMainCity = false;
	
	private Paint p = new Paint();
	private int alpha = 0;
	
	public XiTianZhiHou(MainCanvas mc) {
		this.mc = mc;
		init();
	}

	@Override
	public void process_set(byte _state) {}

	@Override
	public void init() {		
		tc_fullScreen = new TouchClipListener(Clip.getFullScreenClip(), new TouchClipAdapter() {
			@Override
			public boolean onTouch(int x, int y) {return true;}
			
			@Override
			public boolean onReleased(int x, int y) {
				
					// The first tap only finishes the text. The second sets waitTime to 5000 so
					// run does not start the fade again, then begins the fade.
					if(curStrIndex < 2){//一次需要显示所有字符的情况
						curStrIndex = 2;
					}else if(!isGoMainCity){
						waitTime = 5000;
						isGoMainCity = true;
					}
				return true;
			}
			
			@Override
			public boolean onDrag(int x, int y) {return true;}
		});
		mc.addTouchClipListener(tc_fullScreen);

	}

	@Override
	public void initData() {}

	@Override
	public void free() {
		mc.removeTouchClipListener(tc_fullScreen);
	}

	@Override
	public void draw(Graphics g) {
		Tools.drawImage(g, "gui/ui_56.png", Bit.SCREEN_WIDTH/2, 0, 80);
		drawStrings(g);
				
		// Alpha steps 0, 20, ..., 240, then 260 clamped to 255. The draw after that switches
		// screens, so one fully black frame is shown first.
		if(isGoMainCity){
			if(alpha == 255){
					mc.process_setAndLoad(MainCanvas.SCREEN_MAINCITY, new HashMap<String, String>());
			}
			p.setAlpha(alpha);
			g.getCanvas().drawRect(0, 0, Bit.SCREEN_WIDTH, Bit.SCREEN_HEIGHT, p);
			alpha += 20;
			if(alpha > 255) alpha = 255;			
		}
	}
	
	
	
	private void drawStrings(Graphics g){
		if(curStrIndex < 2){
			// Shows the first strIndex characters and grows strIndex each draw. When it reaches
			// length+1 the whole line has been drawn, and logicNext moves to the next line.
			if(strIndex < str_dialog[curStrIndex].length()+1){
				
				Tools.drawString(g, str_dialog[curStrIndex].substring(0, strIndex), 406-curStrIndex*106, curStrIndex*45+610, 1100, 38, 0xFFFFFFFF, 36, true, 0xFF000000);
				strIndex ++;							
				
				try{
					if(strIndex == str_dialog[curStrIndex].length()+1){							
						logicNext();										
					}
				}catch(Exception e){}				
			}

		}
		
		// Finished lines are drawn in full at fixed positions.
		if(curStrIndex > 0){
			Tools.drawString(g, str_dialog[0], 406, 610, 1100, 38, 0xFFFFFFFF, 36, true, 0xFF000000);
		}
		if(curStrIndex > 1){
			Tools.drawString(g, str_dialog[1], 300, 655, 1100, 38, 0xFFFFFFFF, 36, true, 0xFF000000);
		}
	}
	
	private void logicNext(){
		if(	curStrIndex < 2){
			curStrIndex++;
			strIndex = 0;
		}
	}

	@Override
	public void run() {
		if(waitTime < 5000){
			waitTime += 50;
		}else{
			if(!isGoMainCity){
				// Colour and fill style for the fade overlay, set when run starts the fade.
				p.setColor(0);
				p.setStyle(Paint.Style.FILL);
				
				isGoMainCity = true;
			}
		}
	}

	@Override
	public void keyDown(int keyCode) {
	}

	@Override
	public void keyUp(int keyCode) {}

	@Override
	public void goBack() {}

}

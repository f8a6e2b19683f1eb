/*
 * Tracks one rectangular touch region and forwards gestures inside it to a TouchClipAdapter.
 * push() sets both flags on a press. move() keeps focus while the point stays in bounds and clears
 * both flags once it leaves. drag() forwards only while pushed, and release() calls onReleased
 * only if still focused, then resets. Each instance takes the next value of the shared
 * Sprite.SERINAL counter as its sid.
 */
package iptv.function;

import android.graphics.Rect;

import javax.microedition.lcdui.Graphics;

import qmxy.sprite.Sprite;

public class TouchClipListener{
	//剪裁区域的一些定义,x,y,w,h最好是从原点开始计算
	private boolean onPush,onFocus;
	public int y,x,w,h;
	private TouchClipAdapter adapter;
	public void run(){
		try {
			// Simulates a release at the clip's centre, e.g. x=10, w=20 gives 20; integer division
			// rounds odd sizes down.
			adapter.onReleased(x+w/2,y+h/2);
		} catch (Exception e) {
			System.err.println(e);
		}
	}
	public TouchClipListener(int x,int y,int w,int h,TouchClipAdapter l) {
		this.x = x;
		this.y = y;
		this.w = w;
		this.h = h;
		this.adapter = l;
		onPush = false;
		onFocus = false;
		// sid is the counter plus one, then the counter catches up, so successive listeners get
		// increasing ids.
		sid = Sprite.SERINAL+1;
		Sprite.SERINAL++;
	}
	public TouchClipListener(Clip c,TouchClipAdapter l) {
		this.x = c.x;
		this.y = c.y;
		this.w = c.w;
		this.h = c.h;
		this.adapter = l;
		onPush = false;
		onFocus = false;
		sid = Sprite.SERINAL+1;
		Sprite.SERINAL++;
	}
	
	
	public boolean inClip(int tx,int ty){
		// Both edges are inclusive, so x=10, w=20 accepts tx from 10 to 30, one pixel wider than
		// the w-1 outline drawClip draws.
		return (tx>=x&&tx<=x+w&&ty>=y&&ty<=y+h);
	}
	public void push(){
		onFocus = true;
		onPush = true;
	}
	public void reset(){
		onPush = false;
		onFocus = false;
	}
	public void setBouns(int x,int y,int w,int h){
		this.x = x;
		this.y = y;
		this.w = w;
		this.h = h;
	}
	public void setBouns(Clip c){
		setBouns(c.x,c.y,c.w,c.h);
	}
	public void setBouns(Rect r){
		// Rect keeps right and bottom edges, so width and height are differences; getRect turns
		// them back into edges.
		setBouns(r.left, r.top, r.right - r.left, r.bottom - r.top);
	}
	public void setLocation(int x,int y){
		this.x = x;
		this.y = y;
	}
	public boolean preess(int tx,int ty){
		return adapter.onTouch(tx,ty);
	}
	public boolean release(int tx,int ty){
		boolean ret = false;
		if(onFocus){
			try {
				ret = adapter.onReleased(tx,ty);
			} catch (Exception e) {
				System.err.println(e);
			}
		}else ret = false;
	
		// Runs whether the callback ran, was skipped or threw, so every release ends the gesture.
		reset();
		return ret;
	}
	public void free(){
		// After this, release and drag catch the resulting NullPointerException and return false,
		// while preess lets it propagate.
		adapter = null;
	}
	public void move(int tx,int ty){
		if(inClip(tx,ty)){
			onFocus = true;
		}else{
			onPush = false;
			onFocus = false;
		}
	}
	public boolean drag(int tx,int ty){
		boolean ret = false;
		if (onPush) {
			try {
				ret = adapter.onDrag(tx, ty);
			} catch (Exception e) {
				System.err.println(e);
			}
		}else ret = false;

		return ret;
	}
	public int sid;
	public void drawClip(Graphics g){
		g.setColor(65280);
		g.drawRect(x, y, w - 1, h - 1);
	}
	public boolean onFocus(){
		return onFocus;
	}
	public boolean onPush(){
		return onPush;
	}
	public Rect getRect(){
		return new Rect(x,y,x+w,y+h);
	}
	public TouchClipAdapter getListener(){
		return adapter;
	}
	public int getCenterX(){
		return x + w/2;
	}
	public int getCenterY(){
		return y + h/2;
	}
	public int getX(){
		return x;}
	public int getY(){
		return y;}
}

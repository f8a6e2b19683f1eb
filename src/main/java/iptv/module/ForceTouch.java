/*
 * Shows a forced-tap prompt: the screen is dimmed except for a circular hole, and the pointer icon
 * inherited from TeachOK is drawn on top. Touch, drag and release events go to the stored listener
 * only when they land within radius r of the icon position (getOx(), getOy()), which is not
 * necessarily the hole's centre (arcx, arcy). A release inside that circle, or onEmuTouch, hands
 * the release to the listener and closes the prompt. close() clears the listener, so any later
 * touch returns false until show is called again with a new one.
 */
package iptv.module;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Region;

import iptv.data.Bit;
import iptv.function.TouchClipAdapter;

import javax.microedition.lcdui.Graphics;

/**
 * 触摸屏强制点击框类
 */
public class ForceTouch extends TeachOK implements TouchClipAdapter
{
  int arcx, arcy;
  private TouchClipAdapter listener;
  private int r;

  @Override
  public void init() {
    super.init();
  }

  /**
   * 设置鼠标图标的位置
   */
  public void setOKPosition(int okx, int oky) {
    setPosition(okx, oky);
  }

  /**
   * 显示圆点的位置与大小
   * @param xx 圆点的x坐标
   * @param yy 圆点的y坐标
   * @param rr 圆的半径
   */
  public void show(int xx, int yy, int rr, TouchClipAdapter listener) {
    // The hole geometry is stored before showing, so the next draw already cuts the new circle.
    this.r = rr;
    this.arcx = xx;
    this.arcy = yy;
    setListener(listener);
    this.show();
  }

  @Override
  public void show() {
    super.show();
  }

  @Override
  public void close() {
    super.close();
    setListener(null);
  }

  @Override
  public void initData() {
    super.initData();
  }

	@Override
  public void free() {
		super.free();
	}

	@Override
  public void draw(Graphics g) {
		//画背景
    Canvas canvas = g.getCanvas();
    Paint paint = new Paint();
    paint.setColor(0xff000000);
    paint.setAlpha(128);
    Path path = new Path();
    path.reset();
    path.addCircle(arcx, arcy, r, Path.Direction.CCW);
    // DIFFERENCE removes the circle from the clip, so the half-transparent black rectangle below
    // (alpha 128 of 255) dims everything except the hole.
    canvas.clipPath(path, Region.Op.DIFFERENCE);
    canvas.drawRect(0,0, Bit.SCREEN_WIDTH, Bit.SCREEN_HEIGHT,paint);

    // The clip is cleared so the icon drawn by the superclass is not cut out by the hole.
    g.noClip();
    //画图标
		super.draw(g);
  }

  @Override
  public boolean onTouch(int x, int y) {
    return (getListener() != null && inArc(x, y)) ? getListener().onTouch(x, y) : false;
  }

  /**
   * 模拟触屏
   */
  public void onEmuTouch() {
    try {
      // This fakes a tap at the icon position; with no listener set, the exception is caught and
      // printed, and close() is not reached.
      getListener().onReleased(getOx(), getOy());
      close();
    } catch (Exception e) {
      System.err.println(e);
    }
  }

  @Override
  public boolean onReleased(int x, int y) {
    boolean onReleased;
    if (getListener() != null && inArc(x, y)) {
      onReleased = getListener().onReleased(x, y);
      // The prompt closes only on a release inside the circle; presses and drags inside it are
      // forwarded without closing.
      close();
    } else {
      onReleased = false;
    }

    return onReleased;
  }

  @Override
  public boolean onDrag(int x, int y) {
    return (getListener() != null && inArc(x, y)) ? getListener().onDrag(x, y) : false;
  }

  /**
   * 测试指定的坐标与图标位置<code>(getOx(), getOy())</code>的距离是否不超过半径r。
   * 
   * @param tx 测试点的x坐标
   * @param ty 测试点的y坐标
   * @return <code>true</code>测试点落在了圆内，否则没落在
   */
  private boolean inArc(int tx, int ty) {
    int w = Math.abs(getOx() - tx), h = Math.abs(getOy() - ty);
    // Example: icon at (100,100), r = 30, touch at (118,124): w = 18, h = 24, distance 30, which
    // counts as inside because the test uses <=.
    return Math.sqrt(w * w + h * h) <= r;
  }

  public TouchClipAdapter getListener() {
    return listener;
  }

  public void setListener(TouchClipAdapter listener) {
    this.listener = listener;
  }

 /**
   * 显示OK
   */
  public void show(OKorA m, TouchClipAdapter listener) {
    setListener(listener);
    // The icon is put 42 right of and 12 below the button's top-left corner, and the hole is
    // centred on the middle of the button's top edge with a radius of half its width. Example: a
    // button at (200,300) that is 100 wide gives an icon at (242,312) and a hole at (250,300) with
    // radius 50.
    setPosition(m.getX() + 42, m.getY() + 12);
    
    show(m.getX() + m.getWidth()/2,m.getY(), m.getWidth()/2, listener);
  }
}

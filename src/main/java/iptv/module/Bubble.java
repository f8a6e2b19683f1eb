/*
 * A speech bubble: it stretches a nine-patch background over a fixed box and writes its text
 * inside it, and only init, free and draw of the Father lifecycle do any work.
 */
package iptv.module;

import android.graphics.NinePatch;

import iptv.utils.Father;
import iptv.utils.Tools;

import javax.microedition.lcdui.Graphics;

public class Bubble implements Father {
  private NinePatch np_sayBg;
  private int x;
  private int y;
  private int w;
  private int h;
  private String str;//聊天信息

  public Bubble(int x,int y,int w,int h,String str){
    this.x=x;
    this.y=y;
    this.w=w;
    this.h=h;
    this.str = str;
    // init loads the background, so a bubble can be drawn as soon as it is built; free() later
    // drops both the background and the text.
    init();
  }
  @Override
  public void process_set(byte state) {
  }
  @Override
  public void init() {
    np_sayBg = Tools.make9Patch("gui/say.9.png");
  }

  @Override
  public void initData() {
  }

  @Override
  public void free() {
    np_sayBg=null;
    str=null;
  }

  @Override
  public void draw(Graphics g) {
    draw9Patch(g);
    // The text starts 6 pixels right of and below the bubble's top-left corner, on top of the
    // background drawn just before.
    Tools.drawString(g, str, x+6, y+6, 20, 24, 0xff000000);
  }
  private void draw9Patch(Graphics g) {
    Tools.draw9Patch(g, np_sayBg, x, y, w, h);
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
}

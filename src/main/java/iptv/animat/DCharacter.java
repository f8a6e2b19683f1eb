/*
 * Plays a frame-based sprite animation loaded from ResManager and keeps its collision and attack
 * boxes in screen coordinates. The constructor loads the source bitmaps once. After that, each
 * tick either logicAnimation (advance, reposition, rebuild boxes) or nextFrame followed by
 * setLocation picks the current DSequence into seques, and drawAnimation renders every sprite of
 * that frame from module rectangles cut out of bmp. seques is the state shared between advancing
 * and drawing, so drawAnimation draws nothing until an advance has set it. Scaled bitmaps live in
 * a static cache shared by all instances, which decides who may recycle them.
 */
package iptv.animat;

import android.graphics.Bitmap;
import android.graphics.Rect;

import iptv.data.Bit;
import iptv.debug.D;
import iptv.function.Clip;
import iptv.utils.Tools;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import javax.microedition.lcdui.Graphics;

public class DCharacter extends DElement
{
     /**
      * 顶点坐标
      */
     private int screenX;
     private int screenY;
     /**
      * 碰撞矩形的四角坐标
      */
     private int collisionLeft;
     private int collisionTop;
     private int collisionRight;
     private int collisionBottom;
     /**
      * 碰撞矩形的顶点坐标和宽高
      */
     private int colX,colY,colW,colH;
     /**
      * 攻击矩形的四角坐标
      */
     private int attackLeft;
     private int attackTop;
     private int attackRight;
     private int attackBottom;
     /**
      * 攻击矩形的的顶点坐标和宽高
      */
     private int atkX,atkY,atkW,atkH;
     /**
      * 模块图片
      */
     public Bitmap[] bmp;
     public String[] name;
     /**
      * 动作帧指针
      */
     public DSequence seques=null;
     public int    num; 
     public boolean isStop;

     /**
      * 动画帧播放次数
      */    
     public  int count;
     /**
      * Set once scaleBitmap has swapped bmp for bitmaps owned by the static x2bitmap cache; while
      * it is true, remove and dress leave those bitmaps unrecycled because other instances may
      * hold the same ones.
      */
     private boolean scaled;
     /**
      * 构造函数 从ResManager加载动画数据并创建模块图片
      */
     public DCharacter(String name, int loadAnimat)
     {
         
          // im_idx is filled from srcBit and this.name from nameImage, and bmp[i] is created from
          // name[i].
          DAnimat getAnimat = ResManager.getDAnimat(name,loadAnimat);
          AvatarId = getAnimat.AnimatId;
          im_idx = new String[getAnimat.srcBit.length];
          for (int i = 0; i < getAnimat.srcBit.length; i++)
          {
               im_idx[i] = getAnimat.srcBit[i];
          }
          this.name = new String[getAnimat.nameImage.length];
          bmp = new Bitmap[this.name.length];
          for (int i = 0; i < this.name.length; i++)
          { 
         	  this.name[i] =  getAnimat.nameImage[i];
	         this.bmp[i]  =  Tools.creatBitmap(this.name[i]);
          }
          // Module, action and frame tables are assigned by reference from the DAnimat, not
          // copied.
          nDrawPos = getAnimat.Modules;
          actions = getAnimat.action;
          frames = getAnimat.frames;
          width = 1;
          height = 1;
          buildType = 1;
          EditorType = 1;
          canThrough = false;
          charType = getAnimat.charType;
     }

     public void remove()
     {
         
          // Unscaled bitmaps belong to this instance and are recycled here; scaled ones belong to
          // x2bitmap and are left for recycleAllX2Bitmap. Afterwards name is null, so scaleBitmap
          // must not be called on this instance.
          if (scaled == false){
              for (int i = 0; i < this.bmp.length; i++){
                  bmp[i].recycle();
                  bmp[i] = null;
             }
         }
          for (int i = 0; i < this.name.length; i++){
        	  name[i] =null;
          }
          name = null;
     }

     /**
      * 画动画
      */
     public void drawAnimation(Graphics g)
     {
          if (seques != null)
          {
               int tempX;
               int tempY;
               short[] nDrawPos1;
               for (int i = 0; i < frames[ (seques.id)].sprite.length; i++)
               {
                    // Each module row is {bitmap index, srcX, srcY, width, height}; the sprite
                    // adds its own offset to screenX/screenY plus scrPixcurx/scrPixcury.
                    nDrawPos1 = nDrawPos[frames[ (seques.id)].sprite[i].id];
                    tempX = screenX + scrPixcurx
                        + frames[ (seques.id)].sprite[i].x;
                    tempY = screenY + scrPixcury
                        + frames[ (seques.id)].sprite[i].y;
                    // Trans goes unchanged to drawRegion as its transform; the switch moves the
                    // top-left corner back by the drawn extent on each flipped axis, and for 5, 6
                    // and 7 the drawn width and height are the module's height and width. Example:
                    // Trans 2, sprite x 100, imW 30 gives tempX 70.
                    short Trans=frames[ (seques.id)].sprite[i].trans;
                    int imX = nDrawPos1[1];
                    int imY = nDrawPos1[2];
                    int imW = nDrawPos1[3];
                    int imH = nDrawPos1[4];
                    // 按翻转/旋转方式修正绘制坐标
                    switch (Trans)
                    {
                         case 1:
                              tempY -= imH;
                              break;
                         case 2:
                              tempX -= imW;
                              break;
                         case 3:
                              tempX -= imW;
                              tempY -= imH;
                              break;
                         case 5:
                              tempX -= imH;
                              break;
                         case 6:
                              tempY -= imW;
                              break;
                         case 7:
                              tempX -= imH;
                              tempY -= imW;
                              break;
                    }
                    // The source rectangle is clipped to the bitmap so drawRegion never reads
                    // outside it. Example: bitmap 64 wide, imX 40, imW 30 gives imW 24.
                    if (imX < 0)
                    {
                         imX = 0;
                    }

                    if (imY < 0)
                    {
                         imY = 0;
                    }
                    if (imW + imX > bmp[nDrawPos1[0]].getWidth())
                    {
                         imW = bmp[nDrawPos1[0]].getWidth() - imX;
                    }
                    if (imH + imY > bmp[nDrawPos1[0]].getHeight())
                    {
                         imH = bmp[nDrawPos1[0]].getHeight() - imY;
                    }
                     
                     // Sprites whose clipped box lies wholly off screen are skipped.
                     if (canDraw(tempX, tempY, imW, imH) )
                     {
                         // A module covering its whole bitmap with no transform uses the simpler
                         // drawImage; every other case goes through drawRegion.
                         if (imX == 0 && imY == 0
                             && imW == bmp[nDrawPos1[0]].getWidth()
                             && imH == bmp[nDrawPos1[0]].getHeight()&&Trans==0)
                         {
                             g.drawImage(bmp[nDrawPos1[0]], tempX, tempY,
                                 Graphics.TOP | Graphics.LEFT);
                         }
                         else
                        {
                            g.drawRegion(bmp[nDrawPos1[0]], imX, imY, imW, imH,
                                Trans, tempX, tempY, Graphics.TOP | Graphics.LEFT);
                         }
                     }
                    // In debug mode the boxes are redrawn once per sprite, from the values set by
                    // the last logicAnimation or setLocation.
                    if (D.SHOW)
                    {
                         colKuang(g);
                    }
               }

          }
     }

     /**
      * 以一个指定的Module作为当前帧显示
      * 
      * @param g
      * @param x
      * @param y
      * @param Module
      *        模块帧
      */
     public void drawModel(Graphics g, int x, int y, int Module)
     {
          int tempX;
          int tempY;
          tempX = x;
          tempY = y;
          short[] nDrawPos1;
          // Unlike drawAnimation, x and y are used as given, without screenX or scrPixcurx, and
          // seques is not needed. Trans is fixed at 0, so the switch never moves the corner and a
          // full-bitmap module always takes the drawImage path.
          nDrawPos1 = nDrawPos[Module];
          short Trans=0;
          int imX = nDrawPos1[1];
          int imY = nDrawPos1[2];
          int imW = nDrawPos1[3];
          int imH = nDrawPos1[4];
          // 按翻转/旋转方式修正绘制坐标
          switch (Trans)
          {
               case 1:
                    tempY -= imH;
                    break;
               case 2:
                    tempX -= imW;
                    break;
               case 3:
                    tempX -= imW;
                    tempY -= imH;
                    break;
               case 5:
                    tempX -= imH;
                    break;
               case 6:
                    tempY -= imW;
                    break;
               case 7:
                    tempX -= imH;
                    tempY -= imW;
                    break;
          }
          if (imX < 0)
          {
               imX = 0;
          }

          if (imY < 0)
          {
               imY = 0;
          }
          if (imW + imX > bmp[nDrawPos1[0]].getWidth())
          {
               imW = bmp[nDrawPos1[0]].getWidth() - imX;
          }
          if (imH + imY > bmp[nDrawPos1[0]].getHeight())
          {
               imH = bmp[nDrawPos1[0]].getHeight() - imY;
          }
          if (canDraw(tempX, tempY, imW, imH) )
          {
              if (imX == 0 && imY == 0
                  && imW == bmp[nDrawPos1[0]].getWidth()
                  && imH == bmp[nDrawPos1[0]].getHeight()&&Trans==0)
              {
                  g.drawImage(bmp[nDrawPos1[0]], tempX, tempY,
                      Graphics.TOP | Graphics.LEFT);
              }
              else
             {
                 g.drawRegion(bmp[nDrawPos1[0]], imX, imY, imW, imH,
                     Trans, tempX, tempY, Graphics.TOP | Graphics.LEFT);
              }
          }
     }

     /**
      * 判断显示位置是否合法
      * 
      * @param x
      * @param y
      * @return
      */
     public boolean canDraw(int x, int y, int w, int h)
     {

          // Overlap test against the screen from (0,0) to Bit.SCREEN_WIDTH by Bit.SCREEN_HEIGHT;
          // merely touching an edge does not count. Example: x -10 with w 10 gives x + w of 0, so
          // it returns false.
          return x < Bit.SCREEN_WIDTH && (x + w) > 0 && y < Bit.SCREEN_HEIGHT
              && (y + h) > 0;
              
     }

     /**
      * 画攻击框和碰撞框
      */
     public void colKuang(Graphics g)
     {
          // Green is the collision box, red the attack box, and the red 1x1 square marks the
          // anchor point.
          g.setColor(0x00FF00);
          g.drawRect(colX, colY,colW,colH);
          g.setColor(0xFF0000);
          g.drawRect(atkX, atkY,atkW,atkH);
          g.setColor(0xFF0000);
          g.drawRect(screenX,screenY,1,1);
     }

     /**
      * 逻辑动画 各个碰撞,攻击加位移
      */
     public void logicAnimation(int x, int y)
     {
          // The anchor is stored first so the boxes below follow the new position even when the
          // animation is stopped.
          screenX = x;
          screenY = y;
          
          // When isStop is true the frame counter stays put and seques keeps its last value, which
          // must already be set because the box reads below dereference it.
          if (isStop == false) {
              seques = null;
              // frame is a tick counter: frame >> frameSpeed is the step within the action, so
              // each step lasts 2^frameSpeed ticks, and actions are laid out four per state,
              // indexed stateCur * 4 + direCur. Example: FrameNum 4, frameSpeed 0: frame runs 0,
              // 1, 2, 3, and the call that finds 3 ends the pass.
              if ( (frame >> frameSpeed) < actions[stateCur * 4 + direCur].FrameNum -
                   1)
              {
                   frame++;
              }
              else
              {
                  // At the end of a pass isCirculate sets frame to FrameNum - 1 and otherwise
                  // restarts it at 0; either way isOver is raised and count grows by one. With
                  // frameSpeed 0 and isCirculate true the last step repeats and count rises on
                  // every later call.
                  if (isCirculate == true){
                      frame = actions[stateCur * 4 + direCur].FrameNum - 1;
                  }else{
                 frame = 0;
                  }
                   isOver = true;
                   count++;
              }
              // If frame >> frameSpeed is past the last step, the first sequence is used instead
              // of indexing out of range.
              if ( (frame >> frameSpeed) >= actions[stateCur * 4 + direCur].FrameNum)
              {
                   seques = actions[stateCur * 4 + direCur].seques[0];
              }
              else
              {
                   seques = actions[stateCur * 4 + direCur].seques[frame >>
                       frameSpeed];
              }
          }
          
          // bea and att hold {left, top, right, bottom} relative to the anchor. Example: bea {-10,
          // -40, 10, 0} at (100, 200) gives colX 90, colY 160, colW 20, colH 40.
          collisionBottom = frames[seques.id].bea[3];
          collisionLeft = frames[seques.id].bea[0];
          collisionRight = frames[seques.id].bea[2];
          collisionTop = frames[seques.id].bea[1];
          colX = collisionLeft+screenX;
          colY = collisionTop+screenY;
          colW = collisionRight-collisionLeft;
          colH = collisionBottom-collisionTop;

          attackBottom = frames[seques.id].att[3];
          attackLeft = frames[seques.id].att[0];
          attackRight = frames[seques.id].att[2];
          attackTop = frames[seques.id].att[1];
          atkX = attackLeft+screenX;
          atkY = attackTop+screenY;
          atkW = attackRight-attackLeft;
          atkH = attackBottom-attackTop;
     }
     
     /**
      * Moves both boxes with the anchor using the corner offsets cached by the last logicAnimation
      * or nextFrame, without touching the animation state.
      */
     public void setLocation(int x,int y){
    	 screenX = x;
         screenY = y;
         colX = collisionLeft+screenX;
         colY = collisionTop+screenY;
         colW = collisionRight-collisionLeft;
         colH = collisionBottom-collisionTop;
         atkX = attackLeft+screenX;
         atkY = attackTop+screenY;
         atkW = attackRight-attackLeft;
         atkH = attackBottom-attackTop;
     }
     public void paint(Graphics g,int x,int y)
     {
          // Advances then draws; call once per tick, since every call moves the animation forward.
          logicAnimation(x,y);
          drawAnimation(g);
     }
     public void paintOnly(Graphics g,int x,int y){
    	 // Draws without advancing, so the same frame can be drawn several times within a tick.
    	 setLocation(x,y);
    	 drawAnimation(g);
     }
     public void nextFrame()
     {
         // Same advance as logicAnimation, but neither screenX/screenY nor the absolute boxes
         // change; call setLocation afterwards before reading getColX, getAtkRect or the like.
         if (isStop == false) {
             seques=null;
             if ( (frame >> frameSpeed) < actions[stateCur * 4 + direCur].FrameNum -1){
                 frame++;
             }
             else{
                 if (isCirculate == true){
                     frame = actions[stateCur * 4 + direCur].FrameNum - 1;
                 }
                 else{
                   frame = 0;
                  }
                  isOver = true;
                  count++;
             }
             if ( (frame >> frameSpeed) >= actions[stateCur * 4 + direCur].FrameNum){
                 seques = actions[stateCur * 4 + direCur].seques[0];
             }
             else
             {
               seques = actions[stateCur * 4 + direCur].seques[frame >>
                 frameSpeed];
              }
          }
          
          attackBottom = frames[seques.id].att[3];
          attackLeft = frames[seques.id].att[0];
          attackRight = frames[seques.id].att[2];
          attackTop = frames[seques.id].att[1];
          collisionBottom = frames[seques.id].bea[3];
          collisionLeft = frames[seques.id].bea[0];
          collisionRight = frames[seques.id].bea[2];
          collisionTop = frames[seques.id].bea[1];
     }
     /**
      * 判断当前是否是最后一帧
      * @return 返回是否到最后一帧
      */
     public boolean isOver()
     {
          // Only reads the step index and never changes frame; it sets the isOver field when at or
          // past the last step, and no method in this class sets that field back to false.
          boolean isOutTime=true;
          if ( (frame >> frameSpeed) < actions[stateCur * 4 + direCur].FrameNum - 1)
          {
               isOutTime=false;
          }else{
               isOver = true;
          }
          return isOutTime;
     }
     
     /**
      * 获取动画播放次数
      * @return
      */
     public int  getPlayCount()
     {
          
          return count;
     }

     /**
      * 是否播放动作的当前帧
      *@param fGreen 当前帧
      */
     public boolean isDangQianZhen(int fGreen)
     {
          
          // Compares the step index, not the raw tick: with frameSpeed 1, frames 4 and 5 both
          // match fGreen 2.
          return 	(frame>>frameSpeed)==fGreen;
     }

     
     /**
      * 换衣服 替换图片
      */
     public void dress(String oldDraw,String newDraw)
     {
          
          // Only the first entry whose name equals oldDraw is reloaded.
          for(int i=0;i<im_idx.length;i++){
              if (im_idx[i].equals(oldDraw) == true){
                  // Scaled bitmaps stay owned by the shared cache; the replacement is loaded at
                  // its original size even when scaled is true.
                  if (scaled == false){
                      bmp[i].recycle();
                  }
                  bmp[i] = null;
                  im_idx[i] = newDraw;
                  bmp[i] = Tools.creatBitmap(im_idx[i]);
                  return;
             }
             
          }
          
     }
     /**
      * 检测当前动画是否播放完毕
      * @return
      */
     public boolean checkOver(){
          return isOver;
     }

	/**
	 * 获取碰撞区域左上角x坐标。
	 * @return
	 */
	public int getColX() {
		return colX;
	}

	/**
	 * 设置碰撞区域左上角x坐标
	 * @param colX
	 */
	public void setColX(int colX) {
		this.colX = colX;
	}

	/**
	 * 获取碰撞区域左上角y坐标。
	 * @return
	 */
	public int getColY() {
		return colY;
	}

	/**
	 * 设置碰撞区域左上角y坐标
	 * @param colY
	 */
	public void setColY(int colY) {
		this.colY = colY;
	}

	/**
	 * 获取碰撞区域的宽度
	 * @return
	 */
	public int getColW() {
		return colW;
	}

	/**
	 * 设置碰撞区域的宽度
	 * @param colW
	 */
	public void setColW(int colW) {
		this.colW = colW;
	}

	/**
	 * 获取碰撞区域的高度
	 * @return
	 */
	public int getColH() {
		return colH;
	}

	/**
	 * 设置碰撞区域的高度
	 * @param colH
	 */
	public void setColH(int colH) {
		this.colH = colH;
	}

	/**
	 * 获取攻撃区域左上角x坐标
	 * @return
	 */
	public int getAtkX() {
		return atkX;
	}

	/**
	 * 设置攻击区域左上角x坐标
	 * @param atkX
	 */
	public void setAtkX(int atkX) {
		this.atkX = atkX;
	}

	/**
	 * 获取攻撃区域左上角y坐标
	 * @return
	 */
	public int getAtkY() {
		return atkY;
	}

	/**
	 * 设置攻击区域左上角y坐标
	 * @param atkY
	 */
	public void setAtkY(int atkY) {
		this.atkY = atkY;
	}
	
	/**
	 * 获取攻撃区域宽度
	 * @return
	 */
	public int getAtkW() {
		return atkW;
	}

	/**
	 * 设置攻击区域宽度
	 * @param atkW
	 */
	public void setAtkW(int atkW) {
		this.atkW = atkW;
	}

	/**
	 * 获取攻击区域高度
	 * @return
	 */
	public int getAtkH() {
		return atkH;
	}

	/**
	 * 设置攻击区域高度
	 * @param atkH
	 */
	public void setAtkH(int atkH) {
		this.atkH = atkH;
	}

	public int getX() {
		return screenX;
	}

	public int getY() {
		return screenY;
	}

	/**
	 * 获取动画播放次数值
	 * @return
	 */
	public int getCount() {
		return count;
	}

	/**
	 * 设置动画播放次数值
	 * @param count
	 */
	public void setCount(int count) {
		this.count = count;
	}
	
	/**
	 * 获取攻撃区域
	 * @return Rect
	 */
	public Rect getAtkRect(){
		// Rect takes right and bottom edges, so width and height are added to the corner; Clip
		// receives x, y, width and height as they are.
		return new Rect(atkX, atkY, atkX+atkW, atkY+atkH);
	}
	
	/**
	 * 获取攻撃区域
	 * @return Clip
	 */
	public Clip getAtkClip(){
		return new Clip(atkX, atkY, atkW, atkH);
	}

	/**
	 * 获取碰撞区域
	 * @return Rect
	 */
	public Rect getColRect(){
		return new Rect(colX, colY, colX+colW, colY+colH);
	}
	
	
	/**
	 * 获取碰撞区域
	 * @return Clip
	 */
	public Clip getColClip(){
		return new Clip(colX, colY, colW, colH);
	}

	
	
/**
 * Scaled bitmaps keyed by image name and shared by every instance; the first scale factor used for
 * a name is the one kept.
 */
static HashMap<String, Bitmap> x2bitmap=new HashMap<String, Bitmap>();
	
	/**
	 * 把图片缩放
	 * @param bili 比率
	 */
	public void scaleBitmap(float bili)
	{
		
		// Runs at most once per instance; later calls with another bili do nothing.
		if (scaled == false)
		{
			scaled = true;
			for (int i = 0; i < bmp.length; i++)
			{
				if (bmp[i] != null)
				{
					Bitmap oldBitmap=bmp[i];
					// The unscaled original is recycled once the cache has produced its
					// replacement; null entries stay null.
					bmp[i] =get2XBitmap(name[i],oldBitmap,bili);
					oldBitmap.recycle();
				}
			}
		}
	}
	
	public static Bitmap get2XBitmap(String key,Bitmap srcBitmap,float bili){
		
		Bitmap jcBitmap=x2bitmap.get(key);
		
		// A missing or recycled entry is rebuilt from srcBitmap; otherwise srcBitmap and bili are
		// ignored. Example: a name cached at 2.0 and later asked for at 1.5 returns the 2.0
		// bitmap.
		if(jcBitmap==null||jcBitmap.isRecycled()){
			jcBitmap=Tools.scaleBitmap(srcBitmap, bili, bili);
			x2bitmap.put(key, jcBitmap);
		}
		
		return jcBitmap;
		
	}
	/**
	 * 清空缩放图片缓存
	 */
	public static void clearX2Bitmap()
	{
		// Drops the references without recycling them, so instances holding these bitmaps keep
		// their images, and the next get2XBitmap for a name scales afresh.
		x2bitmap.clear();
	}
	/**
	 * 回收所有缩放图片并清空缓存
	 */
	
	public static void recycleAllX2Bitmap()
	{
		Iterator<Map.Entry<String, Bitmap>> iterator=x2bitmap.entrySet().iterator();
		while(iterator.hasNext()){
			Map.Entry<String, Bitmap> bitmap=iterator.next();
			// Every cached bitmap is recycled, including ones still held in the bmp arrays of
			// scaled instances.
			bitmap.getValue().recycle();
		}
		clearX2Bitmap();
	}
}

/*
 * Picks a scene from the general and stage IDs, registers its two layer images with the image
 * cache, and draws them as a horizontally tiled two-layer scrolling background. The far layer map1
 * is drawn at offset2/2 and the near layer map2 at offset, each three times side by side so the
 * edges stay covered while the offsets wrap. setOffset derives both offsets from one camera
 * position, draw wraps them back into range after painting, and free releases the two images added
 * in the constructor.
 */
package qmxy.map;

import iptv.data.Bit;
import iptv.utils.ImageCreat;
import iptv.utils.Tools;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class Map {

	private String map1;
	
	private String map2;
	
	private int mapBgWidth;
	
	public int offset;
	
	public int offset2;
	
	public int tmpOff;
	
	public Map(byte generalID,byte stageID) {
		int stageid;
		// An out-of-range generalID picks a random MAPID entry instead of indexing past the table.
		if (generalID>=Bit.STAGE.MAPID.length) {
			byte ran=(byte)Tools.getRandom(0, Bit.STAGE.MAPID.length);
			stageid=Bit.STAGE.MAPID[ran];
		}else {
			// General 0 uses fixed scenes 7 and 3 for stages 1 and 2; other stages fall through to
			// MAPID.
			if (generalID==0) {
				switch (stageID) {
				case 1:
					stageid=7;
					break;
				case 2:
					stageid=3;
					break;
				default:
					stageid=Bit.STAGE.MAPID[generalID];
					break;
				}
			}else{
				stageid=Bit.STAGE.MAPID[generalID];
			}
		}
		map1="scene/chang"+stageid+"_1.png";
		map2="scene/chang"+stageid+"_2.png";
		ImageCreat.addImage(map1);
		ImageCreat.addImage(map2);
		// The width of map1 is the tiling period for both layers.
		mapBgWidth=ImageCreat.createImage(map1).getWidth();
		offset2=0;
		offset=0;
	}
	
	public void free(){
		ImageCreat.removeImage(map1);
		ImageCreat.removeImage(map2);
	}
	
	public void draw(Graphics g){
		g.noClip();
		// The copies at minus and plus one width fill the gaps on either side of the main tile.
		Tools.drawImage(g,map1, offset2/2, 0, 20);
		Tools.drawImage(g,map1, offset2/2-mapBgWidth, 0, 20);
		Tools.drawImage(g,map1, offset2/2+mapBgWidth, 0, 20);
		
		Tools.drawImage(g,map2, offset-mapBgWidth, Bit.SCREEN_HEIGHT, 6);
		Tools.drawImage(g,map2, offset+mapBgWidth, Bit.SCREEN_HEIGHT, 6);
		Tools.drawImage(g,map2, offset, Bit.SCREEN_HEIGHT, 6);
		// Wrapping happens after painting, so this frame used the unwrapped value; with width 640,
		// offset 700 becomes 60 and -10 becomes 630.
		if (offset>=mapBgWidth) {
			offset=offset%mapBgWidth;
		}else if(offset<0){
			offset+=mapBgWidth;
		}
		// offset2 wraps at twice the width because it is halved before drawing, so the far layer
		// still repeats every width pixels.
		if (offset2>=mapBgWidth*2) {
			offset2=offset2%(mapBgWidth*2);
		}else if(offset2<0){
			offset2+=mapBgWidth*2;
		}
	}
	
	public void keyUp(int keyCode) {
	}
	
	public void keyDown(int keyCode) {
	}
	
	/**
	 * The horizontal scale maps effectWidth target pixels onto one source tile, and the loop
	 * repeats the tile in source coordinates until toWidth is covered; tile 640, effectWidth 100
	 * and toWidth 300 give scale 0.15625, loop bound 1920 and tiles at 0, 640 and 1280.
	 */
	public Image getMiniMapBg(int toWidth,int toHeight,int effectWidth){
		Image img=Image.createImage(toWidth,toHeight);
		Graphics g=img.getGraphics();
		g.getCanvas().scale(
				(float)effectWidth/ImageCreat.getImage(map2).getWidth(),
				(float)toHeight/ImageCreat.getImage(map2).getHeight());
		for (int i = 0; i <ImageCreat.getImage(map2).getWidth()*toWidth/effectWidth;
				i+= ImageCreat.getImage(map2).getWidth()) {
			g.drawImage(ImageCreat.getImage(map2), i, 0);
		}
		g.getCanvas().save();
		return img;
	}
	
	/**
	 * Camera 1000 with width 640 gives offset -360, which draw wraps to 280, and offset2 -500,
	 * drawn at -250, so the far layer moves at a quarter of the camera speed.
	 */
	public void setOffset(int offset){
		this.offset=-(offset%mapBgWidth);
		this.offset2=-offset/2;
	}
	
}

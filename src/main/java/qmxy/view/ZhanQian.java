/*
 * Shows the pre-battle briefing screen for one stage, driven by the parameter bundle it receives.
 * The constructor parses stage, type and build, takes the boss record from the XML boss list,
 * picks two race-based images, loads font images and counts enemies from the stage layout. Each
 * draw call renders the background, a text layout chosen by battle type, the two buttons and the
 * TiLiZhi widget. Confirming forwards the same bundle to SCREEN_WUJIANGXUNAZE, while going back
 * opens SCREEN_WORLDMAP with no bundle. A build above 11 is treated as endless mode throughout.
 */
package qmxy.view;

import iptv.data.Bit;
import iptv.data.BossData;
import iptv.data.Rms;
import iptv.data.XMLRead;
import iptv.data.XmlData;
import iptv.function.TouchClipAdapter;
import iptv.main.MainCanvas;
import iptv.module.BackView;
import iptv.module.BackorB;
import iptv.module.OKorA;
import iptv.module.TiLiZhi;
import iptv.utils.Father;
import iptv.utils.ImageCreat;
import iptv.utils.Tools;

import java.util.HashMap;

import javax.microedition.lcdui.Graphics;

/**
 * 战前说明界面：显示关卡名、战斗类型、敌人数量、过关条件及BOSS信息
 * 
 * 转跳：
 *   返回键：状态13
 *   确定键：状态17（沿用传入的参数包）
 */
public class ZhanQian implements Father {

	private BackView backView;//背景
	private BackorB backorB;//返回
	private int enemyCount;//敌人数量
	private OKorA oKorA;//确定按钮
	private String imagePath1;//按BOSS种族选取的图片
	private String imagePath2;//按BOSS种族选取的图片
	private String bossImagePath;
	private String typeNames[] = new String[]{"遭遇战","武将战","攻城战"};
	private String 过关条件[] = new String[]{"击败敌方所有士兵","击败敌方武将","攻破敌方城池并击败敌方武将"};
	public MainCanvas mc;
	private HashMap<String, String> bundle;//传来参数的包
	private int stage;
	private int type;
	private int build;
	/**
	 * One-based index into XmlData.bossData; it is only read when build is above 11.
	 */
	private int wuJinBossIndex;	//无尽模式BOSS的序号，用于读取XML
	private BossData bossData;
	private TiLiZhi tiLiZhi;
	
	public ZhanQian(MainCanvas mc, HashMap<String, String> bundle) {
		this.mc = mc;
		this.bundle = bundle;
		// The bundle must hold "stage", "type" and "build" as integer text, since parseInt throws
		// NumberFormatException on a missing key or a non-numeric value.
		stage = Integer.parseInt(bundle.get("stage"));//第几关
		type = Integer.parseInt(bundle.get("type"));//战斗类型：0=遭遇战 1=武将战 2=攻城战
		build = Integer.parseInt(bundle.get("build"));//第几次元
		XmlData.readBossData();
		// Endless mode takes the boss from the bundle's one-based "wujinbossindex", so index 3
		// reads element 2. Other builds look up a one-based boss ID in
		// Bit.STAGE.BOSSID[build][stage].
		if(build > 11){
			wuJinBossIndex = Integer.parseInt(bundle.get("wujinbossindex"));
			bossData = XmlData.bossData.elementAt(wuJinBossIndex-1);
		}else{
			System.out.println(Integer.parseInt(bundle.get("build")));
			System.out.println(stage);
			bossData = XmlData.bossData.elementAt(Bit.STAGE.BOSSID[Integer.parseInt(bundle.get("build"))][stage]-1);
		}
		// The boss record is stored in bossData before the list is cleared, and initImage depends
		// on it, so it must run after this lookup.
		XmlData.clearBossData();
		initImage();
		init();
		initData();
		tiLiZhi = new TiLiZhi();
		tiLiZhi.setPosition(808, 20);

	}
	
	private void initImage(){
		// Races 1 to 3 each pair two of ui_21, ui_22 and ui_23. Any other race leaves both image
		// paths unset.
		switch(bossData.get种族()){
		case 1:
			imagePath1 = "gui/ui_22.png";
			imagePath2 = "gui/ui_23.png";
			break;
		case 2:
			imagePath1 = "gui/ui_23.png";
			imagePath2 = "gui/ui_21.png";
			break;
		case 3:
			imagePath1 = "gui/ui_21.png";
			imagePath2 = "gui/ui_22.png";
			break;
		}
		// The portrait path comes from the boss ID, so ID 12 gives "iconic/pj12.png".
		bossImagePath = "iconic/pj"+bossData.getID()+".png";
	}
	@Override
	public void init() {
		oKorA = new OKorA(453, 670, "gui/zi_216.png");
		backorB = new BackorB(914, 670, "gui/zi_196.png");
		ImageCreat.addImage("font/zi_59.png");
		ImageCreat.addImage("font/zi_60.png");
		ImageCreat.addImage("font/zi_81.png");
		ImageCreat.addImage("font/zi_61.png");
		ImageCreat.addImage("font/zi_62.png");
		ImageCreat.addImage("font/zi_63.png");
		ImageCreat.addImage("iconic/pj9.png");
		backView = new BackView("title/biaoti_2.png");
	
	}

	@Override
	public void initData() {
		byte[][] tmpLocation;
		if(build > 11){
			// Endless builds reuse the layout of build 11 for the same stage number.
			tmpLocation = XMLRead.ReadLocationXML(11, stage);
		}else{
			tmpLocation = XMLRead.ReadLocationXML(build, stage);
		}
		// Each cell above zero counts as one enemy, so a row {0,2,1,0} adds 2. enemyCount only
		// grows, so this loop should run once per instance.
		for (int i = 0; i<tmpLocation.length;i++) {
			for (int j = 0; j<tmpLocation[i].length;j++) {
				if(tmpLocation[i][j]>0){
					enemyCount++;
				}
			}
		}
		
		// While tutorial step 0 equals 1, a forced touch is placed on the OK button. Releasing it
		// does the same as the confirm key, and every handler returns false.
		if(Rms.getTEACHSTEP(0)==1){
			MainCanvas.getInstance().forceTouch.show(oKorA, new TouchClipAdapter() {
				
				@Override
				public boolean onTouch(int x, int y) {
					return false;
				}
				
				@Override
				public boolean onReleased(int x, int y) {
				mc.process_set(MainCanvas.SCREEN_WUJIANGXUNAZE, bundle);
					return false;
				}
				
				@Override
				public boolean onDrag(int x, int y) {
					return false;
				}
			});
		}
	}

	@Override
	public void free() {
		// backView is set to null here, so draw must not be called after free.
		backView.free();
		backView = null;
		backorB.recycle();
		oKorA.recycle();
	}

	@Override
	public void draw(Graphics g) {
		backView.draw(g);
		drawText(g);
		drawButton(g);
		tiLiZhi.draw(g);
	}
	
	private void drawText(Graphics g){
		// Type 0 uses a shorter layout with the clear condition at y 308 and no boss name or
		// portrait. Types 1 and 2 share the default layout, which adds the boss name row and
		// portrait.
		switch(type){
		case 0:
			Tools.drawImage(g, "font/zi_59.png", 108, 142, Graphics.TOP|Graphics.LEFT);
			Tools.drawImage(g, "font/zi_60.png", 474, 142, Graphics.TOP|Graphics.LEFT);
			Tools.drawImage(g, "font/zi_81.png", 768, 142, Graphics.TOP|Graphics.LEFT);
			Tools.drawImage(g, "font/zi_61.png", 108, 310, Graphics.TOP|Graphics.LEFT);
			Tools.drawImage(g, "font/zi_63.png", 108, 478, Graphics.TOP|Graphics.LEFT);
			if(build > 11){
				// The floor shown is the stored endless level plus one, so a stored 4 shows floor
				// 5.
				Tools.drawString(g, "通天塔第"+(Rms.getEndLessLevel()+1)+"层", 229, 140, 0xffffffff, Graphics.TOP|Graphics.LEFT);
			}else{
				// stage is zero-based, so stage 0 is shown as "—1".
				Tools.drawString(g, Bit.STAGE.BUILDNAME[build]+"—"+(stage+1), 229, 140, 0xffffffff, Graphics.TOP|Graphics.LEFT);
			}
			Tools.drawString(g,typeNames[type], 590, 140, 0xffffffff, Graphics.TOP|Graphics.LEFT);
			Tools.drawString(g,enemyCount+"", 1085, 140, 0xffffffff, Graphics.TOP|Graphics.LEFT);
			Tools.drawString(g, 过关条件[type],302, 308, 0xffffffff, Graphics.TOP|Graphics.LEFT);
			Tools.drawImage(g, imagePath1, 464, 498, 96);
			break;
		case 1:
		default:
			Tools.drawImage(g, "font/zi_59.png", 108, 142, Graphics.TOP|Graphics.LEFT);
			Tools.drawImage(g, "font/zi_60.png", 474, 142, Graphics.TOP|Graphics.LEFT);
			Tools.drawImage(g, "font/zi_81.png", 768, 142, Graphics.TOP|Graphics.LEFT);
			Tools.drawImage(g, "font/zi_61.png", 108, 226, Graphics.TOP|Graphics.LEFT);
			Tools.drawImage(g, "font/zi_62.png", 108, 310, Graphics.TOP|Graphics.LEFT);
			Tools.drawImage(g, "font/zi_63.png", 654, 310, Graphics.TOP|Graphics.LEFT);
			Tools.drawImage(g, bossImagePath, 324, 690, 66);
			if(build > 11){
				Tools.drawString(g, "通天塔第"+(Rms.getEndLessLevel()+1)+"层", 229, 140, 0xffffffff, Graphics.TOP|Graphics.LEFT);
			}else{
				Tools.drawString(g, Bit.STAGE.BUILDNAME[build]+"—"+(stage+1), 229, 140, 0xffffffff, Graphics.TOP|Graphics.LEFT);
			}
			Tools.drawString(g,typeNames[type], 590, 140, 0xffffffff, Graphics.TOP|Graphics.LEFT);
			Tools.drawString(g,enemyCount+"", 1085, 140, 0xffffffff, Graphics.TOP|Graphics.LEFT);
			Tools.drawString(g, 过关条件[type],302, 224, 0xffffffff, Graphics.TOP|Graphics.LEFT);
			Tools.drawString(g, bossData.get角色名(),305, 310, 0xffffffff, Graphics.TOP|Graphics.LEFT);
			Tools.drawImage(g, imagePath1, 1010, 330, 96);
			Tools.drawImage(g, imagePath2, 532, 501, 96);
			break;
			
		}
	}
	
	private void drawButton(Graphics g){
		oKorA.draw(g);
		backorB.draw(g);
	}
	
	@Override
	public void run() {

	}

	@Override
	public void keyDown(int keyCode) {
		switch(keyCode){
		// Key 23 behaves like the OK button and forwards the unchanged bundle, while key 4 calls
		// goBack.
		case 23:
			mc.process_set(MainCanvas.SCREEN_WUJIANGXUNAZE, bundle);
			break;
		case 4:
			goBack();
			break;
		}
	}

	@Override
	public void keyUp(int keyCode) {

	}

	@Override
	public void process_set(byte _state) {

	}

	@Override
	public void goBack() {
		// The bundle is dropped here because the world map receives null.
		mc.process_set(MainCanvas.SCREEN_WORLDMAP, null);
	}

}
